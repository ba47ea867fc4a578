package com.app.xmmj.city.widget;

import android.content.Context;

/**
 * Unit conversion for the city widgets' drawing.
 */
public class DisplayUtil {

    /** sp to px at the screen's text scale, rounded. */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 rounds to the nearest pixel: 15sp × 1.5 = 22.5 → 23.
        return (int) (spValue * fontScale + 0.5f);
    }
}
