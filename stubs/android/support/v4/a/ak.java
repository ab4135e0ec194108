// Stand-in for the app's shrunk support-library fragment transaction: hands on to android.app.FragmentTransaction.
package android.support.v4.a;

import android.app.FragmentTransaction;

public class ak {
    final FragmentTransaction transaction;

    public ak(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    // add
    public ak a(int containerId, n fragment) {
        transaction.add(containerId, fragment);
        return this;
    }

    // hide
    public ak a(n fragment) {
        transaction.hide(fragment);
        return this;
    }

    // show
    public ak b(n fragment) {
        transaction.show(fragment);
        return this;
    }

    // commit
    public int a() {
        return transaction.commit();
    }
}
