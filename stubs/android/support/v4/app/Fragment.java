// Stand-in: Glide 3's API names the old support library's Fragment in overloads of Glide.with;
// javac needs the class to pick Glide.with(Context). Nothing in the app uses it.
package android.support.v4.app;

/**
 * An empty class, unlike the support library's Fragment with its lifecycle.
 */
public class Fragment {
}
