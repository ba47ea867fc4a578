package com.app.xmmj.oa.widget;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;

/**
 * The empty or error state of a list: a picture and up to two lines of text in the screen's
 * layout, which includes @layout/oa_empty_view (root R.id.oa_empty_view). Calls chain, e.g.
 * setVisible(true).setFirstText("暂无内容").
 */
public class OAEmptyView {

    private final View mView;
    private final ImageView mImage;
    private final TextView mFirstText;
    private final TextView mSecondText;

    public OAEmptyView(Activity activity) {
        // Searches the whole window, so the activity's content view must already be set.
        this(activity.getWindow().getDecorView());
    }

    /** The empty view inside root (a fragment's or a row's view). */
    public OAEmptyView(View root) {
        // root must contain oa_empty_view, or the lookups below throw a NullPointerException.
        mView = root.findViewById(R.id.oa_empty_view);
        mImage = (ImageView) mView.findViewById(R.id.oa_empty_image);
        mFirstText = (TextView) mView.findViewById(R.id.oa_empty_first_text);
        mSecondText = (TextView) mView.findViewById(R.id.oa_empty_second_text);
    }

    public View getmView() {
        return mView;
    }

    /** Shows or hides the whole empty view; shown, it also takes clicks (see setOnClickListener). */
    public OAEmptyView setVisible(boolean visible) {
        mView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public OAEmptyView setFirstText(String text) {
        mFirstText.setText(text);
        return this;
    }

    public OAEmptyView setFirstText(int resId) {
        mFirstText.setText(resId);
        return this;
    }

    /** A second, smaller line under the first; empty hides it. */
    public OAEmptyView setSecondText(String text) {
        mSecondText.setText(text);
        // Null or "" hides the line. setFirstText never hides its line.
        mSecondText.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    /** The picture above the text; setting one shows it. */
    public OAEmptyView setImage(int resId) {
        mImage.setImageResource(resId);
        mImage.setVisibility(View.VISIBLE);
        return this;
    }

    public OAEmptyView setImageVisible(boolean visible) {
        mImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Moves the picture further down the page, for lists whose header leaves the page top empty. */
    public OAEmptyView setImageMargin() {
        // The cast holds only while the image's parent gives margin layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mImage.getLayoutParams();
        // 80dp in pixels. Each call sets the margin again rather than adding to it.
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                mImage.getResources().getDisplayMetrics());
        mImage.setLayoutParams(params);
        return this;
    }

    /** What a tap on the empty view does, e.g. load again after an error. */
    public OAEmptyView setOnClickListener(View.OnClickListener listener) {
        mView.setOnClickListener(listener);
        return this;
    }

    /** Ends a chain of settings; they already show. */
    public OAEmptyView build() {
        return this;
    }
}
