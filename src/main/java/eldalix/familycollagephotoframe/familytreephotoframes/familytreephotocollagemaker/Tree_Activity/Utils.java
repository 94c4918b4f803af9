package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity;

import android.os.Environment;

import java.io.File;

public class Utils {
    /**
     * The app's folder in the shared pictures directory, where finished pictures are saved; made
     * if it is not there yet.
     */
    public static File createDirIfNotExists(String folderName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
