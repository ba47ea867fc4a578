/*
 * Scales each page by its distance from the centre. The centred page grows to 1.2x and a page one
 * full width away shrinks to 0.6x, in a straight line between the two.
 */
package com.app.xmmj.widget.ClipViewPager;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.60f;
    public static final float MAX_SCALE = 1.20f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            position = -1;
        }else if(position > 1){
            position = 1;
        }

        // Clamping gives 1 - |position|. For example, position -0.5 gives 0.5, so the scale is 0.6
        // + 0.5 * 0.6 = 0.9.
        float tempScale = position < 0 ? 1 + position : 1 - position;

        float slope = (MAX_SCALE - MIN_SCALE) / 1;
        float scaleValue = MIN_SCALE + tempScale * slope;
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);
        // On SDK versions below 19 the parent is also asked to lay out again after the scale
        // changes.
        if(Build.VERSION.SDK_INT<19) {
            view.getParent().requestLayout();
        }

    }
}
