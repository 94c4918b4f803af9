// Shim: Glide 3.7.0's Glide.with overloads name this support-library class, which javac must see;
// the app never passes one.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
