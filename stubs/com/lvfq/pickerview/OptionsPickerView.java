package com.lvfq.pickerview;

/*
 * Stands in for the options picker of com.lvfq.pickerview, which no registry here serves. Written
 * from the app's calls (province/city and job-type choices): up to three wheels of options, each
 * shown by its toString(); linked, the second wheel shows the list under the first wheel's item
 * and the third the list under the first two. Confirm hands the chosen positions to the
 * OnOptionsSelectListener.
 */

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private List<T> mOptions1;
    private List<?> mOptions2;
    private List<?> mOptions3;
    private boolean mLinkage;
    private NumberPicker mWheel1, mWheel2, mWheel3;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        super(context);
    }

    public void setPicker(List<T> options1Items, List<?> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    /**
     * The columns to choose from; a null list leaves its wheel out. Linked, options2Items holds a
     * list per item of options1Items and options3Items a list of lists; not linked, each is the
     * wheel's own list.
     */
    public void setPicker(List<T> options1Items, List<?> options2Items, List<?> options3Items, boolean linkage) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        mLinkage = linkage;
        removeWheels();
        mWheel1 = addWheel();
        mWheel2 = options2Items == null ? null : addWheel();
        mWheel3 = options2Items == null || options3Items == null ? null : addWheel();
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshWheels();
            }
        };
        mWheel1.setOnValueChangedListener(relink);
        if (mWheel2 != null) {
            mWheel2.setOnValueChangedListener(relink);
        }
        refreshWheels();
    }

    /** The option the first wheel starts on (call after setPicker). */
    public void setSelectOptions(int option1) {
        if (mWheel1 != null && option1 >= 0 && option1 <= mWheel1.getMaxValue()) {
            mWheel1.setValue(option1);
            refreshWheels();
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    private void refreshWheels() {
        setWheelTexts(mWheel1, texts(mOptions1));
        if (mWheel2 != null) {
            setWheelTexts(mWheel2, texts(column2()));
        }
        if (mWheel3 != null) {
            setWheelTexts(mWheel3, texts(column3()));
        }
    }

    private List<?> column2() {
        return mLinkage ? at(mOptions2, mWheel1.getValue()) : mOptions2;
    }

    private List<?> column3() {
        return mLinkage ? at(at(mOptions3, mWheel1.getValue()), mWheel2.getValue()) : mOptions3;
    }

    /** The list at index of lists, or an empty one. */
    private static List<?> at(List<?> lists, int index) {
        if (lists == null || index >= lists.size() || !(lists.get(index) instanceof List)) {
            return Collections.emptyList();
        }
        return (List<?>) lists.get(index);
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                texts.add(String.valueOf(item));
            }
        }
        return texts;
    }

    /** Hands on the chosen positions; nothing when a shown wheel has nothing to choose. */
    @Override
    protected void onConfirm() {
        refreshWheels();
        if (mListener == null || mOptions1 == null || mOptions1.isEmpty()
                || (mWheel2 != null && column2().isEmpty()) || (mWheel3 != null && column3().isEmpty())) {
            return;
        }
        mListener.onOptionsSelect(mWheel1.getValue(), mWheel2 == null ? 0 : mWheel2.getValue(),
                mWheel3 == null ? 0 : mWheel3.getValue());
    }
}
