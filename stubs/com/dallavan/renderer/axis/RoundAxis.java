package com.dallavan.renderer.axis;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): one ring of a dial, drawn
 * round its centre at a share of its radius, the whole circle starting at the top and going
 * clockwise. It is a line (arcLine), a ring split into parts (strokeRing), a disc split into
 * parts (fillRing), or tick marks with their labels inside a circle (innerTicks).
 */

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dallavan.common.DrawHelper;

import java.util.List;

public class RoundAxis extends Axis {

    private enum Kind {ARC_LINE, STROKE_RING, FILL_RING, INNER_TICKS}

    private static final float START_ANGLE = -90;
    private static final float TICK_LENGTH = 10;

    private final Kind mKind;
    private final float mOuterPercentage, mInnerPercentage;
    private final List<Float> mValues;
    private final List<Integer> mColors;
    private final List<String> mLabels;

    private RoundAxis(Kind kind, float outer, float inner, List<Float> values, List<Integer> colors,
                      List<String> labels) {
        mKind = kind;
        mOuterPercentage = outer;
        mInnerPercentage = inner;
        mValues = values;
        mColors = colors;
        mLabels = labels;
    }

    /** A circle at radiusPercentage of the dial's radius. */
    public static RoundAxis arcLine(float radiusPercentage) {
        return new RoundAxis(Kind.ARC_LINE, radiusPercentage, 0, null, null, null);
    }

    /** A ring between the two radii, split by percentages (shares of the circle), in colors. */
    public static RoundAxis strokeRing(float outer, float inner, List<Float> percentages, List<Integer> colors) {
        return new RoundAxis(Kind.STROKE_RING, outer, inner, percentages, colors, null);
    }

    /** A disc split in proportion to values, in colors, with labels (may be null) on its parts. */
    public static RoundAxis fillRing(float radiusPercentage, List<Float> values, List<Integer> colors,
                                     List<String> labels) {
        return new RoundAxis(Kind.FILL_RING, radiusPercentage, 0, values, colors, labels);
    }

    /** Tick marks evenly round a circle, the first and the last at the top, with their labels. */
    public static RoundAxis innerTicks(float radiusPercentage, List<String> labels) {
        return new RoundAxis(Kind.INNER_TICKS, radiusPercentage, 0, null, null, labels);
    }

    public void render(Canvas canvas, float cx, float cy, float radius) {
        float r = radius * mOuterPercentage;
        switch (mKind) {
            case ARC_LINE:
                if (isShowAxisLine()) {
                    canvas.drawCircle(cx, cy, r, getAxisPaint());
                }
                break;
            case STROKE_RING:
                float width = r - radius * mInnerPercentage;
                float mid = r - width / 2;
                Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
                ring.setStyle(Paint.Style.STROKE);
                ring.setStrokeWidth(width);
                drawParts(canvas, new RectF(cx - mid, cy - mid, cx + mid, cy + mid), ring, false, 1f, cx, cy, mid);
                break;
            case FILL_RING:
                float total = 0;
                for (Float v : mValues) {
                    total += v;
                }
                Paint disc = new Paint(Paint.ANTI_ALIAS_FLAG);
                disc.setStyle(Paint.Style.FILL);
                drawParts(canvas, new RectF(cx - r, cy - r, cx + r, cy + r), disc, true, total, cx, cy, r / 2);
                break;
            case INNER_TICKS:
                renderTicks(canvas, cx, cy, r);
                break;
        }
    }

    /** Draws each value's share of whole as an arc, with its label at labelRadius. */
    private void drawParts(Canvas canvas, RectF oval, Paint paint, boolean useCenter, float whole,
                           float cx, float cy, float labelRadius) {
        if (mValues == null || whole <= 0) {
            return;
        }
        float angle = START_ANGLE;
        for (int i = 0; i < mValues.size(); i++) {
            float sweep = mValues.get(i) / whole * 360f;
            if (mColors != null && !mColors.isEmpty()) {
                paint.setColor(mColors.get(i % mColors.size()));
            }
            canvas.drawArc(oval, angle, sweep, useCenter, paint);
            if (isShowAxisLabels() && mLabels != null && i < mLabels.size()) {
                double middle = Math.toRadians(angle + sweep / 2);
                getTickLabelPaint().setTextAlign(Paint.Align.CENTER);
                DrawHelper.getInstance().drawText(canvas, getTickLabelPaint(), mLabels.get(i),
                        cx + (float) (labelRadius * Math.cos(middle)), cy + (float) (labelRadius * Math.sin(middle)));
            }
            angle += sweep;
        }
    }

    private void renderTicks(Canvas canvas, float cx, float cy, float r) {
        if (isShowAxisLine()) {
            canvas.drawCircle(cx, cy, r, getAxisPaint());
        }
        int count = mLabels == null ? 0 : mLabels.size();
        if (count < 2) {
            return;
        }
        float step = 360f / (count - 1);
        Paint labelPaint = getTickLabelPaint();
        labelPaint.setTextAlign(Paint.Align.CENTER);
        float labelRadius = r - TICK_LENGTH - DrawHelper.getInstance().getPaintFontHeight(labelPaint);
        for (int i = 0; i < count; i++) {
            double a = Math.toRadians(START_ANGLE + i * step);
            float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
            if (isShowTickMarks()) {
                canvas.drawLine(cx + r * cos, cy + r * sin, cx + (r - TICK_LENGTH) * cos,
                        cy + (r - TICK_LENGTH) * sin, getTickMarksPaint());
            }
            if (isShowAxisLabels()) {
                DrawHelper.getInstance().drawText(canvas, labelPaint, mLabels.get(i),
                        cx + labelRadius * cos, cy + labelRadius * sin);
            }
        }
    }
}
