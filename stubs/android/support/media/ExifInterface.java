// Shim: Picasso 2.71828 reads a picture's orientation through this support-library class; the
// platform's ExifInterface does the work.
package android.support.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface extends android.media.ExifInterface {
    public ExifInterface(String filename) throws IOException {
        super(filename);
    }

    public ExifInterface(InputStream inputStream) throws IOException {
        super(inputStream);
    }
}
