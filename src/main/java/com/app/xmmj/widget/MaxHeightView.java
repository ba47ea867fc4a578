/*
 * Frame layout that caps its own measured height. Each constructor resets both fields to defaults,
 * may read XML attributes, then calls init to merge the ratio and any absolute height into one
 * pixel cap. onMeasure clamps the incoming height spec to that cap before FrameLayout measures.
 */
package com.app.xmmj.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.app.xmmj.R;
import com.dallavan.common.DensityUtil;

public class MaxHeightView extends FrameLayout {

    private static final float DEFAULT_MAX_HEIGHT = 0;
    private static final float DEFAULT_MAX_RATIO = 0.5f;
    /**
     * Absolute height in pixels; after init it holds the final cap that onMeasure uses.
     */
    private float mMaxHeight;
    private float mMaxRatio;

    public MaxHeightView(Context context) {
        super(context);
        mMaxRatio = DEFAULT_MAX_RATIO;
        mMaxHeight = DEFAULT_MAX_HEIGHT;
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxRatio = DEFAULT_MAX_RATIO;
        mMaxHeight = DEFAULT_MAX_HEIGHT;
        // Attributes must be read before init so XML values take part in the cap.
        initAttrs(context, attrs);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxRatio = DEFAULT_MAX_RATIO;
        mMaxHeight = DEFAULT_MAX_HEIGHT;
        initAttrs(context, attrs);
        init();
    }

    private void init() {
        // Example: if DensityUtil.getScreenHeight returns 2000 and the ratio is 0.5, the ratio cap
        // is 1000; an attribute height of 1200 becomes 1000, while 800 stays 800.
        if (mMaxHeight <= 0) {
            mMaxHeight = mMaxRatio * DensityUtil.getScreenHeight(getContext());
        } else {
            mMaxHeight = Math.min(mMaxHeight, mMaxRatio * DensityUtil.getScreenHeight(getContext()));
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        int count = typedArray.getIndexCount();
        // Only attributes set in XML are visited. Index 0 is read as a pixel dimension, index 1 as
        // a float ratio, and others are ignored.
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0: // 最大高度属性
                    mMaxHeight = typedArray.getDimension(attr, DEFAULT_MAX_HEIGHT);
                    break;
                case 1: // 最大比例属性
                    mMaxRatio = typedArray.getFloat(attr, DEFAULT_MAX_RATIO);
                    break;
            }
        }
        // The TypedArray must not be used after recycling.
        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                if (!(heightSize <= mMaxHeight)) {// 当heightSize大于最大高度时，引入mMaxHeight
                    // The cast drops any fractional pixel, so 1000.7 becomes 1000.
                    heightSize = (int) mMaxHeight;
                }
                break;
            case View.MeasureSpec.UNSPECIFIED:
                // With no parent limit, the view may grow up to the cap but is not forced to it.
                heightSize = (int) mMaxHeight;
                heightMode = View.MeasureSpec.AT_MOST;
                break;
            case View.MeasureSpec.AT_MOST:
                if (!(heightSize <= mMaxHeight)) {// 当heightSize大于最大高度时，引入mMaxHeight
                    heightSize = (int) mMaxHeight;
                }
                break;
        }
        // The original mode is kept except UNSPECIFIED, which becomes AT_MOST the cap, so an
        // EXACTLY spec stays exact at the capped size.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(heightSize, heightMode));
    }

}
