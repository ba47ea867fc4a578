/*
 * Draws outlined text by pairing itself with a second TextView built from the same attributes,
 * whose paint strokes the glyphs in white at width 3. The second view is kept in step by
 * forwarding layout params, measure and layout calls and by copying the text on each measure.
 * onDraw paints it first and the normal text on top, so the white stroke shows around the filled
 * letters.
 */
package com.app.xmmj.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 用于实现字体的描边效果.
 */
public class StrokeTextView extends TextView {

    private TextView outlineTextView = null;

    public StrokeTextView(Context context) {
        super(context);
        outlineTextView = new TextView(context);
        this.init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineTextView = new TextView(context, attrs);
        this.init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineTextView = new TextView(context, attrs, defStyle);
        this.init();
    }

    public void init() {
        TextPaint outlinePaint = outlineTextView.getPaint();
        outlinePaint.setStrokeWidth(3);
        outlinePaint.setStyle(Paint.Style.STROKE); // 设置空心
        outlineTextView.setTextColor(Color.parseColor("#ffffff"));
        // Gravity is copied once here; later setGravity calls on this view do not reach the
        // outline.
        outlineTextView.setGravity(this.getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence outlineText = outlineTextView.getText();
        // The text is copied during measure, so a setText that causes a new layout pass also
        // updates the outline.
        if (outlineText == null || !outlineText.equals(this.getText())) {
            outlineTextView.setText(this.getText());
            postInvalidate();
        }
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Uses the same bounds as this view so the two texts line up on the canvas.
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first and the fill over it; in the reverse order the white stroke
        // would paint over the edges of the letters.
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }

}
