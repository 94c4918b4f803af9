package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.DcDataUtils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.NoSuchPaddingException;

public class IMGUtils2 {
    private static final String FRAMES = "frames";

    /**
     * The editor's background frames: the image files in the assets folder "frames", in name
     * order. The files are plain images; NoSuchPaddingException is declared for the caller's
     * catch only and never thrown.
     */
    public static ArrayList<Bitmap> IMGDataFrame(Context context) throws IOException, NoSuchPaddingException {
        AssetManager assets = context.getAssets();
        String[] names = assets.list(FRAMES);
        Arrays.sort(names);
        ArrayList<Bitmap> frames = new ArrayList<>();
        for (String name : names) {
            try (InputStream in = assets.open(FRAMES + "/" + name)) {
                frames.add(BitmapFactory.decodeStream(in));
            }
        }
        return frames;
    }
}
