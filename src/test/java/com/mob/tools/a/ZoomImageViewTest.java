/*
 * Robolectric tests for the w image view. setUp lays it out at 200x200 in MATRIX scale type and
 * copies every matrix the view reports into told. assertMatrix compares only the scale and
 * translation entries. touch builds one multi-pointer event from x, y pairs, giving the pointers
 * ids 0, 1 and so on in order.
 */
package com.mob.tools.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static android.view.MotionEvent.*;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView.ScaleType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomImageViewTest {
    w view;
    Matrix told;

    @Before
    public void setUp() {
        view = new w(RuntimeEnvironment.getApplication());
        view.setScaleType(ScaleType.MATRIX);
        view.layout(0, 0, 200, 200);
        view.setOnMatrixChangedListener(m -> told = new Matrix(m));
    }

    // scale x, y, translate x, y
    static void assertMatrix(Matrix m, float... expected) {
        float[] v = new float[9];
        m.getValues(v);
        // getValues puts scale x at 0, scale y at 4, translate x at 2 and translate y at 5; they
        // are compared within 0.001.
        assertArrayEquals(expected, new float[] {v[0], v[4], v[2], v[5]}, 0.001f);
    }

    void touch(int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] ids = new PointerProperties[n];
        PointerCoords[] at = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            (ids[i] = new PointerProperties()).id = i;
            (at[i] = new PointerCoords()).x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void setBitmapFitsCentred() {
        view.setBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        // A 40x20 bitmap in a 200x200 view scales by 200 / 40 = 5 to 200x100, then is centred
        // vertically by (200 - 100) / 2 = 50.
        assertMatrix(told, 5, 5, 0, 50);
        assertMatrix(view.getImageMatrix(), 5, 5, 0, 50);
    }

    @Test
    public void oneFingerDragsTwoZoomAboutTheirMiddleTheSecondDragsOn() {
        view.setBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        touch(ACTION_DOWN, 10, 10);
        touch(ACTION_MOVE, 30, 50);
        touch(ACTION_UP, 30, 50);
        // Dragging from (10, 10) to (30, 50) moves an unscaled image by (20, 40).
        assertMatrix(told, 1, 1, 20, 40);
        touch(ACTION_DOWN, 50, 50);
        touch(ACTION_POINTER_2_DOWN, 50, 50, 60, 50);
        touch(ACTION_MOVE, 45, 50, 65, 50); // twice as far apart, middle (55, 50)
        // Scaling by 2 about point p turns translation t into 2t - p, so x is 40 - 55 = -15 and y
        // is 80 - 50 = 30.
        assertMatrix(view.getImageMatrix(), 2, 2, 2 * 20 - 55, 2 * 40 - 50);
        touch(ACTION_POINTER_UP, 45, 50, 65, 50); // the first finger lifts, the second drags on
        touch(ACTION_MOVE, 75, 60);
        // The remaining finger moves from (65, 50) to (75, 60), which adds (10, 10) to the
        // translation without rescaling.
        assertMatrix(view.getImageMatrix(), 2, 2, 2 * 20 - 55 + 10, 2 * 40 - 50 + 10);
    }

    @Test
    public void tapWithoutMovingClicks() {
        int[] clicks = new int[1];
        view.setOnClickListener(v -> clicks[0]++);
        touch(ACTION_DOWN, 10, 10);
        // A 1px wobble between down and up still counts as a tap; the 50px move in the second
        // gesture adds no click.
        touch(ACTION_UP, 11, 11);
        touch(ACTION_DOWN, 10, 10);
        touch(ACTION_MOVE, 60, 60);
        touch(ACTION_UP, 60, 60);
        assertEquals(1, clicks[0]);
    }
}
