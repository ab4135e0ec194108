/*
 * Lets the user drag and pinch-zoom a bitmap in an ImageView by rewriting the image matrix from
 * its own touch listener. setBitmap scales the bitmap to fit, centres it, and uses that matrix as
 * the starting state. Each gesture copies the displayed matrix on ACTION_DOWN and keeps a saved
 * copy. Every move then rebuilds matrix from savedMatrix plus the translation or scale since the
 * last anchor. mode chooses which of these happens, and the x listener receives the matrix from
 * setBitmap, on registration and whenever the last finger lifts.
 */
package com.mob.tools.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.mob.tools.MobLog;
import com.mob.tools.utils.SizeUtils;

public class w extends ImageView implements OnTouchListener {
    // 0 无操作, 1 拖动, 2 第二指拖动, 3 缩放
    private int mode;
    /**
     * Holds the squared touch slop so distance checks can skip a square root. A slop of 8 px is
     * stored as 64.
     */
    private int touchSlopSquare;
    private Matrix matrix;
    private Matrix savedMatrix;
    private float startSpanSquare;
    private float[] startPoint;
    private x matrixListener;
    private Bitmap bitmap;

    public w(Context context) {
        super(context);
        init(context);
    }

    /** 初始化组件基本数据 */
    private void init(Context context) {
        // 获取可以判定为拖动的最小位移
        touchSlopSquare = ViewConfiguration.get(context).getScaledTouchSlop();
        touchSlopSquare *= touchSlopSquare;

        // 为组件设置触摸拦截器
        setOnTouchListener(this);
    }

    /**
     * Handled actions return true so the view keeps receiving the gesture. Unknown actions return
     * false and do not touch the matrix. Thrown errors are logged and still return true.
     */
    public boolean onTouch(View view, MotionEvent event) {
        try {
            float[] curPoints = null;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // 保存图像矩阵以及起始触点
                    matrix = new Matrix();
                    // Starting from the displayed matrix lets a new gesture continue from wherever
                    // the previous one left the image.
                    matrix.set(getImageMatrix());

                    // 备份一份矩阵
                    savedMatrix = new Matrix();
                    savedMatrix.set(matrix);

                    startPoint = new float[] {
                            event.getX(0),
                            event.getY(0)
                    };
                    mode = 1;
                }
                    break;
                // Unmasked getAction matches this only when the new pointer has index 0. The
                // squared span between the two fingers becomes the reference for scaling.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    curPoints = new float[] {
                            event.getX(0),
                            event.getY(0)
                    };
                    float[] second = new float[] {
                            event.getX(1),
                            event.getY(1)
                    };
                    float dx = curPoints[0] - second[0];
                    float dy = curPoints[1] - second[1];
                    startSpanSquare = dx * dx + dy * dy;
                    mode = 3;
                }
                    break;
                // Unmasked, this means pointer index 0 lifted. The finger still down is index 1 in
                // this event and index 0 afterwards. Re-anchoring here at its position, and saving
                // the current matrix, lets the drag continue without a jump.
                case MotionEvent.ACTION_POINTER_UP: {
                    startPoint = new float[] {
                            event.getX(1),
                            event.getY(1)
                    };
                    savedMatrix.set(matrix);
                    mode = 2;
                }
                    break;
                case MotionEvent.ACTION_UP: {
                    // 手指离开时通知监听器保存矩阵
                    if (matrixListener != null) {
                        // The listener receives the matrix each time the last finger lifts.
                        matrixListener.a(matrix);
                    }

                    curPoints = new float[] {
                            event.getX(0),
                            event.getY(0)
                    };
                    float dx = curPoints[0] - startPoint[0];
                    float dy = curPoints[1] - startPoint[1];
                    // Only a one-finger gesture can count as a tap. With a squared slop of 64, a
                    // move of (5,5) gives 50 and clicks, while (6,6) gives 72 and does not.
                    if (mode == 1 && dx * dx + dy * dy <= touchSlopSquare) {
                        // 模拟点击事件
                        performClick();
                    }

                    mode = 0;
                }
                    break;
                // Deprecated constant equal to a pointer-down with index 1, which is the usual
                // second finger. It sets up the scale exactly like the case above.
                case MotionEvent.ACTION_POINTER_2_DOWN: {
                    curPoints = new float[] {
                            event.getX(0),
                            event.getY(0)
                    };
                    float[] second = new float[] {
                            event.getX(1),
                            event.getY(1)
                    };
                    float dx = curPoints[0] - second[0];
                    float dy = curPoints[1] - second[1];
                    startSpanSquare = dx * dx + dy * dy;
                    mode = 3;
                }
                    break;
                // The finger at index 1 lifted, so the drag continues as one-finger mode, anchored
                // at the remaining finger and the current matrix.
                case MotionEvent.ACTION_POINTER_2_UP: {
                    startPoint = new float[] {
                            event.getX(0),
                            event.getY(0)
                    };
                    savedMatrix.set(matrix);
                    mode = 1;
                }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == 1) {
                        curPoints = new float[] {
                                event.getX(0),
                                event.getY(0)
                        };
                        // Rebuilding from savedMatrix on every move makes the translation absolute
                        // rather than cumulative. A start of (100,100) and a current point of
                        // (130,90) translate by (30,-10).
                        matrix.set(savedMatrix);
                        matrix.postTranslate(curPoints[0] - startPoint[0], curPoints[1]
                                - startPoint[1]);
                    } else if (mode == 2) {
                        // the first finger is up: the second one is now at index 0
                        curPoints = new float[] {
                                event.getX(0),
                                event.getY(0)
                        };
                        matrix.set(savedMatrix);
                        matrix.postTranslate(curPoints[0] - startPoint[0], curPoints[1]
                                - startPoint[1]);
                    } else if (mode == 3) {
                        float[] first = new float[] {
                                event.getX(0),
                                event.getY(0)
                        };
                        float[] second = new float[] {
                                event.getX(1),
                                event.getY(1)
                        };
                        float dx = first[0] - second[0];
                        float dy = first[1] - second[1];
                        float spanSquare = dx * dx + dy * dy;
                        matrix.set(savedMatrix);
                        // The square root of the ratio of squared spans is the linear ratio. A
                        // span that grows from 100 px to 150 px gives sqrt(22500/10000) = 1.5,
                        // applied around the midpoint of the two fingers.
                        float scale = (float) Math.sqrt(spanSquare / startSpanSquare);
                        curPoints = new float[] {
                                (first[0] + second[0]) / 2, (first[1] + second[1]) / 2
                        };
                        matrix.postScale(scale, scale, curPoints[0], curPoints[1]);
                    }
                    break;
                default:
                    return false;
            }

            setImageMatrix(matrix);
        } catch (Throwable t) {
            MobLog.getInstance().w(t);
        }

        return true;
    }

    /** 设置图像对象 */
    public void setBitmap(Bitmap bmp) {
        bitmap = bmp;

        // 设置图像
        setImageBitmap(bitmap);

        // 获取组件尺寸
        int viewWidth = getWidth();
        // The view size is read at call time, so the fit reflects whatever size the view has been
        // laid out to by then.
        int viewHeight = getHeight();
        int[] viewSize = new int[] {
                viewWidth, viewHeight
        };

        // 获取图像原始尺寸
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        int[] imageSize = new int[] {
                imageWidth, imageHeight
        };

        // 计算长宽比等比例的可适应组件尺寸后的尺寸
        int[] fittedSize = SizeUtils.fitIn(imageSize, viewSize);

        // 计算图片偏移位置
        int[] offset = new int[] {
                (viewWidth - fittedSize[0]) / 2, (viewHeight - fittedSize[1]) / 2
        };

        // 计算原始尺寸映射到组件尺寸的缩放
        float[] scales = new float[] {
                (float) fittedSize[0] / imageSize[0], (float) fittedSize[1] / imageSize[1]
        };

        // 保存图像的初始矩阵
        matrix = new Matrix();

        // 应用图像缩放及位置调整
        matrix.postScale(scales[0], scales[1]);
        // Scaling first, then translating, keeps the offset in view pixels. For example, if a
        // 2000×1500 image in a 1080×1920 view is fitted to 1080×810, the scale is 0.54 and the
        // offset is (0,555), which centres it vertically.
        matrix.postTranslate(offset[0], offset[1]);
        if (matrixListener != null) {
            matrixListener.a(matrix);
        }
        setImageMatrix(matrix);
    }

    /** 设置获取矩阵参数的监听器 */
    public void setOnMatrixChangedListener(x listener) {
        // Registering a listener immediately replays the current matrix to it and reapplies that
        // matrix, if a bitmap was already set.
        matrixListener = listener;
        if (matrix != null) {
            if (matrixListener != null) {
                matrixListener.a(matrix);
            }
            setImageMatrix(matrix);
        }
    }

}
