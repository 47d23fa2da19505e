// Stand-in: Glide 3's API names the old support library's FragmentActivity in overloads of
// Glide.with; javac needs the class to pick Glide.with(Context). Nothing in the app extends it.
package android.support.v4.app;

/**
 * Has no fragment manager, unlike the support library's FragmentActivity.
 */
public class FragmentActivity extends android.app.Activity {
}
