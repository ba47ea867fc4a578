/*
 * Draws a pie chart on a white background. Each Info becomes a slice whose sweep is its share of
 * the summed values, with a dot, a leader line and up to two text lines beside it. A tap inside
 * the circle becomes a callback carrying the tapped slice. setData or addData store the list and
 * recompute totalValue before a redraw. onDraw walks the list and advances the shared startAngle
 * field, which drawArc and drawText both read. A tap is resolved by matching the rendered pixel
 * color under the finger against each Info color.
 */
package com.app.xmmj.oa.newcrm.xclchartview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class SectorView extends BaseView {
    private TextPaint paint = new TextPaint();
    private RectF rect = new RectF();
    private List<Info> list;
    private float radius;
    /**
     * Start angle of the slice being drawn, in degrees, where 0 points to three o'clock and angles
     * grow clockwise as in Canvas.drawArc; onDraw advances it per slice and puts it back
     * afterwards.
     */
    private float startAngle = 0;
    private float textSize;
    private boolean isMoved = false;
    private PointF down = new PointF();  //点下的位置
    /**
     * Denominator for every slice angle, recomputed by setData and addData.
     */
    private float totalValue;
    private float lineLenth;
    private float margin;
    private float pointSize;
    private int touchSlop;
    /**
     * True only when the gesture began within radius of the center; a release counts as a click
     * only then.
     */
    private boolean isInCircle;

    public SectorView(Context context) {
        this(context, null);
    }

    public SectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.CYAN);
        textSize = sp2px(10);
        lineLenth = dip2px(60 * 2);
        radius = dip2px(50);
        margin = dip2px(10);
        pointSize = dip2px(2);
        touchSlop = getScaledTouchSlop();
        paint.setStrokeWidth(dip2px(1));
        paint.setTextSize(textSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounding square of the circle, radius on each side of the center, computed after
        // super.onLayout so it uses the center of the current layout.
        rect.left = centerX - radius;
        rect.top = centerY - radius;
        rect.right = centerX + radius;
        rect.bottom = centerY + radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);

        if (list != null && !list.isEmpty()) {
            int size = list.size();
            // Reset on every pass, so the pie does not keep turning across redraws.
            startAngle = 0;

            // With exactly two slices the first is centered at -180 degrees, on the left: values
            // 30 and 10 give a 270 degree first slice, startAngle -180 - 135 = -315, and the
            // second slice is then centered at 0, on the right.
            if (size == 2) {
                //2个扇形的时候特殊处理下
                startAngle = -180 - (list.get(0).value / totalValue * 360) / 2;
            }

            float start = startAngle;

            for (int i = 0; i < size; i++) {
                Info info = list.get(i);
                // Sweep proportional to the value's share, e.g. 25 of a total 100 gives 90
                // degrees.
                float angle = info.value / totalValue * 360;

                drawArc(canvas, info, angle);//画扇形

                canvas.save();
                // Rotating about the center by the mid-angle lets the dot and short line be drawn
                // as if the slice pointed at three o'clock. The reverse rotation about that line's
                // end restores horizontal axes, so drawText draws horizontal lines and upright
                // text measured from that point.
                canvas.rotate(startAngle + angle / 2, centerX, centerY);
                paint.setColor(Color.GRAY);
                //画点
                canvas.drawCircle(centerX + radius + margin, centerY, pointSize, paint);
                //划线
                canvas.drawLine(centerX + radius + margin, centerY, centerX + radius + margin * 2, centerY, paint);
                //反向旋转画文字
                canvas.rotate(-(startAngle + angle / 2), centerX + radius + margin * 2, centerY);

                drawText(canvas, info, angle);

                canvas.restore();
                startAngle += angle;
            }

            startAngle = start;
        }
    }

    /**
     * Filled wedge (useCenter true) in the slice color; that same color is what a tap is matched
     * against.
     */
    private void drawArc(Canvas canvas, Info info, float angle) {
        paint.setColor(info.color);
        canvas.drawArc(rect, startAngle, angle, true, paint);
    }

    private void drawText(Canvas canvas, Info info, float angle) {
        // Mid-angles above -90 and either below 90 or above 270 count as the right side: the line
        // runs right and the text is right-aligned to its end by subtracting the measured width.
        // Others, such as 180 or the -180 of the two-slice case, run left with text starting at
        // the line's far end.
        if (startAngle + angle / 2 > -90 && (startAngle + angle / 2 < 90 || startAngle + angle / 2 > 270)) {
            canvas.drawLine(centerX + radius + margin * 2, centerY, centerX + radius + lineLenth, centerY, paint);
            // The upper line needs both name and percentage; subText is drawn on its own below it,
            // and a color of 0 falls back to gray.
            if (info.name != null && info.percentage != null) {
                if (info.textColor == 0) {
                    paint.setColor(Color.GRAY);
                } else {
                    paint.setColor(info.textColor);
                }
                float width = paint.measureText(info.name + info.percentage);
                canvas.drawText(info.name + info.percentage, centerX + radius + lineLenth - width, centerY - textSize / 2, paint);
            }

            if (info.subText != null) {
                if (info.subTextColot == 0) {
                    paint.setColor(Color.GRAY);
                } else {
                    paint.setColor(info.subTextColot);
                }
                float width = paint.measureText(info.subText);
                canvas.drawText(info.subText, centerX + radius + lineLenth - width, centerY + textSize * 1.2f, paint);
            }
        } else {
            canvas.drawLine(centerX + radius + margin * 2, centerY, centerX + radius - lineLenth / 1.5f, centerY, paint);
            if (info.name != null && info.percentage != null) {
                if (info.textColor == 0) {
                    paint.setColor(Color.GRAY);
                } else {
                    paint.setColor(info.textColor);
                }
                canvas.drawText(info.name + info.percentage, centerX + radius - lineLenth / 1.5f, centerY - textSize / 1.5f, paint);
            }

            if (info.subText != null) {
                if (info.subTextColot == 0) {
                    paint.setColor(Color.GRAY);
                } else {
                    paint.setColor(info.subTextColot);
                }
                canvas.drawText(info.subText, centerX + radius - lineLenth / 1.5f, centerY + textSize * 1.2f, paint);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoved = false;
                isInCircle = false;
                down.x = event.getX();
                down.y = event.getY();
                // Starting inside the circle asks the parent not to intercept, so an enclosing
                // scroller won't take the gesture; this is released on ACTION_UP.
                if (distance(down, new PointF(centerX, centerY)) < radius) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    isInCircle = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so drifting back after passing touchSlop still
                // counts as moved.
                if (distance(down, new PointF(event.getX(), event.getY())) >= touchSlop) isMoved = true;
                break;

            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);

                if (isInCircle && !isMoved) {
                    // Taps on the labels, anti-aliased edges or background yield a color that
                    // matches no Info, so no callback fires.
                    int color = getAngle(event.getX(), event.getY());

                    Info info = getInfoByColor(color);
                    if (mListener != null && info != null) {
                        mListener.onClicked(info);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Returns the ARGB color at (x, y) from the view's drawing cache, or 0 when no cache bitmap is
     * available.
     */
    private int getAngle(float x, float y) {
        setDrawingCacheEnabled(true);
        Bitmap bitmap = getDrawingCache();//绘图后从缓存中读取
        if (bitmap != null) {
            int pixel = bitmap.getPixel((int) x, (int) y);
            return pixel;
        }
        setDrawingCacheEnabled(false); // clear drawing cache
        return 0;
    }

    /**
     * Exact match including alpha; with duplicate colors only the first entry is ever reported.
     */
    private Info getInfoByColor(int color) {
        if (list == null || list.isEmpty()) return null;

        for (Info info : list) {
            if (color == info.color) {
                return info;
            }
        }
        return null;
    }

    private OnSectorClickListener mListener;

    public void setOnSectorClickListener(OnSectorClickListener listener) {
        this.mListener = listener;
    }

    public interface OnSectorClickListener {
        void onClicked(Info info);
    }

    /**
     * Keeps the caller's list by reference; destroying the drawing cache makes the next tap lookup
     * read the new slices.
     */
    public void setData(List<Info> list) {
        this.list = list;

        totalValue = 0;

        for (Info i : list) {
            totalValue += i.value;
        }

        destroyDrawingCache();
        invalidate();
    }

    public void addData(Info info) {
        if (info == null) {
            return;
        }

        if (list == null) {
            list = new ArrayList<>();
        }

        list.add(info);

        totalValue = 0;

        for (Info i : list) {
            totalValue += i.value;
        }

        invalidate();
    }

    /**
     * One slice: color is both fill and hit-test key, value sets the share, name plus percentage
     * form the upper label and subText the lower one.
     */
    public static class Info {
        public int color;
        public float value;
        public String name;
        public String percentage;
        public String subText;
        public int textColor;
        public int subTextColot;
        public String id;

        public Info(int color, float value) {
            this.color = color;
            this.value = value;
        }

        public Info(int color, float value, String name, String percentage) {
            this.color = color;
            this.value = value;
            this.name = name;
            this.percentage = percentage;
        }

        public Info(String id, int color, float value, String name, String percentage, String subText) {
            this.id = id;
            this.color = color;
            this.value = value;
            this.name = name;
            this.percentage = percentage;
            this.subText = subText;
        }

        public Info(int color, float value, String name, String percentage, String subText, int textColor, int subTextColot) {
            this.color = color;
            this.value = value;
            this.name = name;
            this.percentage = percentage;
            this.subText = subText;
            this.textColor = textColor;
            this.subTextColot = subTextColot;
        }
    }
}
