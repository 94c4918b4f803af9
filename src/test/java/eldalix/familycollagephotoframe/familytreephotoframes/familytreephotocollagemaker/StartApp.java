/*
 * Launches the app's launcher activity under Robolectric and prints the visible views that have
 * ids, so the start screen can be checked from the command line. main runs the single test through
 * JUnitCore, prints each failure's stack trace and exits with 0 on success or 1 otherwise. start
 * finds the launcher activity through the package manager's launch intent, builds it through its
 * lifecycle and hands the content root to print, which walks the view hierarchy depth first.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric from its launcher and prints what the launcher screen shows.
 * Run by the README's start command (`mvn -q test-compile exec:exec`); not a test for surefire.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Running through JUnitCore instead of calling start directly lets RobolectricTestRunner set
     * up the Android environment first; the exit code lets a shell step tell a failure apart.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives the intent for the package's main launcher activity, so
        // the screen is found without naming its class here.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, resume and visible, so the layout is inflated and attached
        // before it is read.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + " (" + activity.getTitle() + "); it shows:");
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // An invisible or gone view returns before its children are visited, so its whole subtree
        // is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id are walked but not printed, and the content root is skipped as the
        // starting point. For example, a TextView with id title showing Hello prints as "
        // TextView title: Hello".
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            String line = "  " + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId());
            System.out.println(view instanceof TextView ? line + ": " + ((TextView) view).getText() : line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
