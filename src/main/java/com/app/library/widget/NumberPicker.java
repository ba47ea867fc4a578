/*
 * A compound view that inflates a styleable layout holding increment, decrement and text views,
 * and keeps the value in mValue within mMinValue..mMaxValue. The buttons step the value and wrap
 * from one end to the other, while setValue clamps it. Each change rewrites the text field through
 * updateInputTextView.
 */
package com.app.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.app.library.R;

/**
 * A vertical number picker: the value between an increment button above and a decrement button
 * below; stepping past either end wraps round. Styled through R.styleable.NumberPicker
 * (internalLayout, solidColor, selectionDivider, ...).
 */
public class NumberPicker extends LinearLayout implements View.OnClickListener {

    private final EditText mInputText;
    private int mMinValue;
    private int mMaxValue;
    /**
     * All three start at 0, so the picker shows 0 with a 0..0 range until the range is set.
     */
    private int mValue;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.numberPickerStyle);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Attributes resolve from the XML attrs first, then the theme's defStyle attribute, then
        // the default style resource.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker, defStyle,
                R.style.NPWidget_Holo_Light_NumberPicker);
        int layoutResId = a.getResourceId(R.styleable.NumberPicker_internalLayout,
                R.layout.number_picker_with_selector_wheel);
        int solidColor = a.getColor(R.styleable.NumberPicker_solidColor, 0);
        Drawable selectionDivider = a.getDrawable(R.styleable.NumberPicker_selectionDivider);
        int minWidth = a.getDimensionPixelSize(R.styleable.NumberPicker_internalMinWidth, 0);
        a.recycle();

        // The inflated layout must contain np__increment, np__decrement and np_numberpicker_input,
        // since the lookups below use them directly.
        LayoutInflater.from(context).inflate(layoutResId, this, true);
        findViewById(R.id.np__increment).setOnClickListener(this);
        findViewById(R.id.np__decrement).setOnClickListener(this);
        mInputText = (EditText) findViewById(R.id.np_numberpicker_input);
        mInputText.setBackgroundColor(solidColor);
        if (selectionDivider != null) {
            setDividerDrawable(selectionDivider);
            setShowDividers(SHOW_DIVIDER_MIDDLE);
        }
        setMinimumWidth(minWidth);
        updateInputTextView();
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        // Clamps rather than wraps: with range 1..10, setValue(15) gives 10 and setValue(-3) gives
        // 1.
        mValue = Math.min(Math.max(value, mMinValue), mMaxValue);
        updateInputTextView();
    }

    public int getMinValue() {
        return mMinValue;
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
        // Raising the minimum above the maximum drags the maximum up, so setMinValue and
        // setMaxValue work in either order; e.g. from 0..0, setMinValue(1) makes the range 1..1
        // and the value 1.
        if (mMaxValue < mMinValue) {
            mMaxValue = mMinValue;
        }
        setValue(mValue);
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        if (mMinValue > mMaxValue) {
            mMinValue = mMaxValue;
        }
        setValue(mValue);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.np__increment) {
            // Wraps at the ends: with range 1..5, increment from 5 gives 1 and decrement from 1
            // gives 5.
            mValue = mValue >= mMaxValue ? mMinValue : mValue + 1;
        } else {
            // Any clicked view other than increment counts as decrement; only the two buttons
            // register this listener.
            mValue = mValue <= mMinValue ? mMaxValue : mValue - 1;
        }
        updateInputTextView();
    }

    private void updateInputTextView() {
        // Only the value is written; text typed into the field is not read back, so getValue
        // reflects the buttons and setValue alone.
        mInputText.setText(String.valueOf(mValue));
    }
}
