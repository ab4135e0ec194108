// Stand-in for the app's shrunk support-library activity: a plain android.app.Activity.
package android.support.v4.a;

import android.app.Activity;

public class q extends Activity {
    // the fragment manager
    public t f() {
        return new t(getFragmentManager());
    }
}
