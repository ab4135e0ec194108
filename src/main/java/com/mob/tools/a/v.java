package com.mob.tools.a;

class v implements Runnable {
    final u a;

    v(u layout) {
        this.a = layout;
    }

    public void run() {
        a.e();
        a.d();
    }

}
