/*
 * Shows a short toast from either a literal message or a string resource; the overload is chosen
 * by argument type, so an int argument is always read as a resource id.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.standlib.imagetasklib.bitmaputils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts, from a plain string or a string resource.
 */
public class Toaster {
    public static void make(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void make(Context context, int stringResId) {
        Toast.makeText(context, stringResId, Toast.LENGTH_SHORT).show();
    }
}
