/*
 * Callback interface whose only method receives a Matrix.
 */
package com.mob.tools.a;

import android.graphics.Matrix;

public interface x {

    void a(Matrix matrix);

}
