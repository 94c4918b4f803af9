package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class StaticBitmapUtils {
    /**
     * Decodes the image file that a file path or file: Uri names; null when it cannot be read.
     */
    public static Bitmap decodeFileFromUriToBitmap(Uri uri) {
        return BitmapFactory.decodeFile(uri.getPath());
    }
}
