package com.mob.tools.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.widget.ImageView.ScaleType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomImageViewTest {
    private w view;
    private Matrix told;

    @Before
    public void setUp() {
        view = new w(RuntimeEnvironment.getApplication());
        view.setScaleType(ScaleType.MATRIX);
        view.layout(0, 0, 200, 200);
        view.setOnMatrixChangedListener(m -> told = new Matrix(m));
    }

    // {scaleX, scaleY, translateX, translateY}
    private static float[] values(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return new float[] {v[Matrix.MSCALE_X], v[Matrix.MSCALE_Y], v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]};
    }

    private void touch(int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] props = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new PointerProperties();
            props[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void setBitmapFitsCentred() {
        view.setBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        assertArrayEquals(new float[] {5, 5, 0, 50}, values(told), 0.001f);
        assertArrayEquals(new float[] {5, 5, 0, 50}, values(view.getImageMatrix()), 0.001f);
    }

    @Test
    public void oneFingerDragsTwoZoomAboutTheirMiddle() {
        view.setBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 30, 50);
        touch(MotionEvent.ACTION_UP, 30, 50);
        assertArrayEquals(new float[] {1, 1, 20, 40}, values(told), 0.001f);

        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_POINTER_2_DOWN, 50, 50, 60, 50);
        touch(MotionEvent.ACTION_MOVE, 45, 50, 65, 50); // twice as far apart, middle (55, 50)
        assertArrayEquals(new float[] {2, 2, 20 * 2 - 55, 40 * 2 - 50}, values(view.getImageMatrix()), 0.001f);
    }

    @Test
    public void tapClicks() {
        int[] clicks = new int[1];
        view.setOnClickListener(v -> clicks[0]++);
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 11, 11);
        assertEquals(1, clicks[0]);
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 60, 60);
        touch(MotionEvent.ACTION_UP, 60, 60);
        assertEquals(1, clicks[0]);
    }
}
