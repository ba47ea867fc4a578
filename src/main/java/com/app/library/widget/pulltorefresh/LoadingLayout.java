/*
 * A pull-to-refresh indicator built from an inflated layout, whose labels and content alignment
 * depend on the pull direction. The driving code moves it through pullToRefresh, releaseToRefresh,
 * refreshing and reset. These set the matching label, flip the arrow image, and swap the image for
 * the progress view while refreshing.
 */
package com.app.library.widget.pulltorefresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.R;

/**
 * The header (pull from start) or footer (pull from end) of a PullToRefreshBase: an indicator
 * image, a progress bar and the pull / release / refreshing label.
 */
public class LoadingLayout extends FrameLayout {

    private final View mInner;
    private final ImageView mHeaderImage;
    private final View mHeaderProgress;
    private final TextView mHeaderText;

    private final String mDefaultPullLabel;
    private final String mDefaultReleaseLabel;
    private final String mDefaultRefreshingLabel;
    private String mPullLabel;
    private String mReleaseLabel;
    private String mRefreshingLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);
        mInner = findViewById(R.id.fl_inner);
        mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
        mHeaderProgress = findViewById(R.id.pull_to_refresh_progress);
        mHeaderText = (TextView) findViewById(R.id.pull_to_refresh_text);

        // the header's content sits at its bottom edge, the footer's at its top edge
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInner.getLayoutParams();
        // Only PULL_FROM_END gets the bottom-pull labels and top alignment; every other mode, null
        // included, gets the start labels.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            lp.gravity = Gravity.TOP;
            mDefaultPullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
            mDefaultReleaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
            mDefaultRefreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
        } else {
            lp.gravity = Gravity.BOTTOM;
            mDefaultPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
            mDefaultReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
            mDefaultRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
        }
        // Fills the current labels from the defaults, then reset puts the view in its idle pull
        // state.
        setLabels(null, null, null);
        reset();
    }

    /**
     * Sets the three labels; a null label keeps the default one.
     */
    public void setLabels(String pullLabel, String releaseLabel, String refreshingLabel) {
        mPullLabel = pullLabel != null ? pullLabel : mDefaultPullLabel;
        mReleaseLabel = releaseLabel != null ? releaseLabel : mDefaultReleaseLabel;
        mRefreshingLabel = refreshingLabel != null ? refreshingLabel : mDefaultRefreshingLabel;
        // The pull label is shown at once, replacing whatever state text was displayed.
        mHeaderText.setText(mPullLabel);
    }

    public void setTextColor(ColorStateList color) {
        mHeaderText.setTextColor(color);
    }

    /**
     * The height of the visible content, which is how far the user has to pull.
     */
    public int getContentSize() {
        // Before layout the height is 0, so the measured height is used instead; e.g. content
        // measured at 60 px but not yet laid out returns 60.
        return mInner.getHeight() > 0 ? mInner.getHeight() : mInner.getMeasuredHeight();
    }

    public CharSequence getText() {
        return mHeaderText.getText();
    }

    /**
     * Package-private, as are the other state methods, so only classes in this package drive the
     * states.
     */
    void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
        // releaseToRefresh turns the image 180 degrees; this turns it back.
        mHeaderImage.setRotation(0);
    }

    void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
        mHeaderImage.setRotation(180);
    }

    void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        // INVISIBLE keeps the image's layout space.
        mHeaderImage.setVisibility(View.INVISIBLE);
        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Only reset shows the image again and hides the progress view, so after refreshing it must
     * run before pullToRefresh can display the arrow.
     */
    void reset() {
        mHeaderText.setText(mPullLabel);
        mHeaderImage.setRotation(0);
        mHeaderImage.setVisibility(View.VISIBLE);
        mHeaderProgress.setVisibility(View.GONE);
    }
}
