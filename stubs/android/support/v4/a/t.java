// Stand-in for the app's shrunk support-library fragment manager: hands on to android.app.FragmentManager.
package android.support.v4.a;

import android.app.FragmentManager;

public class t {
    final FragmentManager manager;

    public t(FragmentManager manager) {
        this.manager = manager;
    }

    // begin a transaction
    public ak a() {
        return new ak(manager.beginTransaction());
    }
}
