// Stand-in for the support library's Fragment: the framework's android.app.Fragment.
package android.support.v4.app;

/**
 * Unlike the support library's Fragment, which is no framework Fragment, this one is, so the
 * framework's fragment manager accepts it.
 */
public class Fragment extends android.app.Fragment {
}
