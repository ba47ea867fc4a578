/*
 * Paints a support-library text view's text with a left-to-right blue gradient. The gradient is
 * rebuilt as a shader on the view's own text paint whenever layout reports a size change, so its
 * three colors always span the current width.
 */
package com.app.xmmj.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 渐变颜色TextView
 *
 * @Title: GradientTextView.java
 */
public class GradientTextView extends AppCompatTextView {

    private Paint mPaint;
    private LinearGradient mLinearGradient;
    private Matrix mGradientMatrix;

    private int mViewWidth = 0;
    private int mTranslate = 0;


    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The shader depends on getWidth(), so it is only replaced when changed is true. With CLAMP,
     * any text drawn past the width keeps the last color.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 当控件的尺寸发生变化时，会执行该方法
        if (changed) {
            // 初始化渐变色的画笔
            getPaint().setShader(new LinearGradient(
                    0, 0, getWidth(), 0,
                    new int[]{0xFF8CB8F7, 0xFF7EACF2, 0xFF5D95E8},
                    new float[]{0, 0.50f, 1},
                    Shader.TileMode.CLAMP));
        }
    }
}
