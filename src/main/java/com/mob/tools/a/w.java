package com.mob.tools.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class w extends ImageView implements OnTouchListener {
    // 0 无操作, 1 拖动, 2 第二指拖动, 3 缩放
    private int g;
    private int d;
    private Matrix f;
    private Matrix h;
    private float b;
    private float[] c;
    private x e_2;
    private Bitmap a;

    public w(Context context) {
        super(context);
        a(context);
    }

    /** 初始化组件基本数据 */
    private void a(Context context) {
        // 获取可以判定为拖动的最小位移
        d = ViewConfiguration.get(context).getScaledTouchSlop();
        d *= d;

        // 为组件设置触摸拦截器
        setOnTouchListener(this);
    }

    public boolean onTouch(View view, MotionEvent event) {
        try {
            float[] curPoints = null;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // 保存图像矩阵以及起始触点
                    f = new Matrix();
                    f.set(getImageMatrix());

                    // 备份一份矩阵
                    h = new Matrix();
                    h.set(f);

                    c = new float[] {
                            event.getX(0),
                            event.getY(0)
                    };
                    g = 1;
                }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN: {
                    curPoints = new float[] {
                            event.getX(0),
                            event.getY(0)
                    };
                    float[] pts1 = new float[] {
                            event.getX(1),
                            event.getY(1)
                    };
                    float dlt1 = curPoints[0] - pts1[0];
                    float dlt2 = curPoints[1] - pts1[1];
                    b = dlt1 * dlt1 + dlt2 * dlt2;
                    g = 3;
                }
                    break;
                case MotionEvent.ACTION_POINTER_UP: {
                    c = new float[] {
                            event.getX(1),
                            event.getY(1)
                    };
                    h.set(f);
                    g = 2;
                }
                    break;
                case MotionEvent.ACTION_UP: {
                    // 手指离开时通知监听器保存矩阵
                    if (e_2 != null) {
                        e_2.a(f);
                    }

                    curPoints = new float[] {
                            event.getX(0),
                            event.getY(0)
                    };
                    float dlt1 = curPoints[0] - c[0];
                    float dlt2 = curPoints[1] - c[1];
                    if (g == 1 && dlt1 * dlt1 + dlt2 * dlt2 <= d) {
                        // 模拟点击事件
                        performClick();
                    }

                    g = 0;
                }
                    break;
                case MotionEvent.ACTION_POINTER_2_DOWN: {
                    curPoints = new float[] {
                            event.getX(0),
                            event.getY(0)
                    };
                    float[] pts1 = new float[] {
                            event.getX(1),
                            event.getY(1)
                    };
                    float dlt1 = curPoints[0] - pts1[0];
                    float dlt2 = curPoints[1] - pts1[1];
                    b = dlt1 * dlt1 + dlt2 * dlt2;
                    g = 3;
                }
                    break;
                case MotionEvent.ACTION_POINTER_2_UP: {
                    c = new float[] {
                            event.getX(0),
                            event.getY(0)
                    };
                    h.set(f);
                    g = 1;
                }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (g == 1) {
                        curPoints = new float[] {
                                event.getX(0),
                                event.getY(0)
                        };
                        f.set(h);
                        f.postTranslate(curPoints[0] - c[0], curPoints[1]
                                - c[1]);
                    } else if (g == 2) {
                        // the first finger is up: the second one is now at index 0
                        curPoints = new float[] {
                                event.getX(0),
                                event.getY(0)
                        };
                        f.set(h);
                        f.postTranslate(curPoints[0] - c[0], curPoints[1]
                                - c[1]);
                    } else if (g == 3) {
                        float[] pts0 = new float[] {
                                event.getX(0),
                                event.getY(0)
                        };
                        float[] pts1 = new float[] {
                                event.getX(1),
                                event.getY(1)
                        };
                        float dlt1 = pts0[0] - pts1[0];
                        float dlt2 = pts0[1] - pts1[1];
                        float curSpan = dlt1 * dlt1 + dlt2 * dlt2;
                        f.set(h);
                        float sx = (float) Math.sqrt(curSpan / b);
                        curPoints = new float[] {
                                (pts0[0] + pts1[0]) / 2, (pts0[1] + pts1[1]) / 2
                        };
                        f.postScale(sx, sx, curPoints[0], curPoints[1]);
                    }
                    break;
                default:
                    return false;
            }

            setImageMatrix(f);
        } catch (Throwable t) {
            com.mob.tools.e.a().w(t);
        }

        return true;
    }

    /** 设置图像对象 */
    public void setBitmap(Bitmap bmp) {
        a = bmp;

        // 设置图像
        setImageBitmap(a);

        // 获取组件尺寸
        int lw = getWidth();
        int lh = getHeight();
        int[] lVector = new int[] {
                lw, lh
        };

        // 获取图像原始尺寸
        int iw = a.getWidth();
        int ih = a.getHeight();
        int[] iVector = new int[] {
                iw, ih
        };

        // 计算长宽比等比例的可适应组件尺寸后的尺寸
        int[] svector = com.mob.tools.utils.a_2.a(iVector, lVector);

        // 计算图片偏移位置
       int[] pVector = new int[] {
                (lw - svector[0]) / 2, (lh - svector[1]) / 2
        };

        // 计算原始尺寸映射到组件尺寸的缩放
        float[] sParams = new float[] {
                (float) svector[0] / iVector[0], (float) svector[1] / iVector[1]
        };

        // 保存图像的初始矩阵
        f = new Matrix();

        // 应用图像缩放及位置调整
        f.postScale(sParams[0], sParams[1]);
        f.postTranslate(pVector[0], pVector[1]);
        if (e_2 != null) {
            e_2.a(f);
        }
        setImageMatrix(f);
    }

    /** 设置获取矩阵参数的监听器 */
    public void setOnMatrixChangedListener(x l) {
        e_2 = l;
        if (f != null) {
            if (e_2 != null) {
                e_2.a(f);
            }
            setImageMatrix(f);
        }
    }

}
