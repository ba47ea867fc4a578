/*
 * A GridView that measures itself tall enough to show every cell instead of scrolling, so it can
 * sit inside a scrolling parent.
 */
package com.app.xmmj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CompatibilityGridView extends GridView {

    public CompatibilityGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatibilityGridView(Context context) {
        super(context);

    }

    public CompatibilityGridView(Context context, AttributeSet attrs,
                                 int defStyle) {

        super(context, attrs, defStyle);
    }

    /**
     * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two bits
     * store the mode.
     */
    @Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 用最大的 AT_MOST 高度测量，使网格全部展开显示
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
