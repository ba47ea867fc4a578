/*
 * Drives the pull-to-refresh gesture: the header, a wrapper holding the subclass's view and the
 * footer are stacked vertically, and padding pushes the header and footer out of sight.
 * onInterceptTouchEvent takes over a vertical move once the content can't scroll further that way.
 * onTouchEvent then scrolls this layout by half the finger's travel through pullEvent, which moves
 * mState between PULL_TO_REFRESH and RELEASE_TO_REFRESH. Lifting the finger either starts
 * REFRESHING, which parks the header or footer in view and calls the listener, or resets with an
 * animated scroll back to 0; mCurrentMode records which end all of this applies to.
 */
package com.app.library.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.app.library.R;

/**
 * A view that wraps a scrollable view (getRefreshableView()) between a header and a footer. Pulling
 * the content down at its top shows the header (pull / release / refreshing); released past the
 * header's height it starts a refresh (OnRefreshListener.onRefresh, or
 * OnRefreshListener2.onPullDownToRefresh). Pulling up at its end does the same with the footer
 * (OnRefreshListener2.onPullUpToRefresh). The owner ends a refresh with onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The content moves 1/FRICTION of the finger's travel, and a pull is capped at the view height
     * divided by it.
     */
    static final float FRICTION = 2.0f;
    /**
     * Length of every animated scroll, whether back to rest or to the refreshing position.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /** Which directions may be pulled. */
    public enum Mode {
        /** no pulling */
        DISABLED(0x0),
        /** pull down at the top */
        PULL_FROM_START(0x1),
        /** pull up at the end */
        PULL_FROM_END(0x2),
        /** both */
        BOTH(0x3);

        /**
         * Matches the integer of the ptrMode attribute.
         */
        private final int mIntValue;

        Mode(int intValue) {
            mIntValue = intValue;
        }

        /** The value of the ptrMode attribute. */
        static Mode mapIntToValue(int intValue) {
            for (Mode mode : values()) {
                if (mode.mIntValue == intValue) {
                    return mode;
                }
            }
            // A value with no matching mode falls back to pulling from the top.
            return PULL_FROM_START;
        }

        boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * RESET is at rest; PULL_TO_REFRESH holds while the pull is within the header's (or footer's)
     * size and RELEASE_TO_REFRESH once it goes beyond it; REFRESHING lasts until
     * onRefreshComplete.
     */
    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** Called when a refresh starts, whichever end was pulled. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called when a refresh starts, with the end that was pulled. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called when the list comes to rest with its last item visible. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * Movement of this many pixels or fewer is not yet a drag.
     */
    private int mTouchSlop;
    /**
     * mLast* is where a drag was last seen; mInitialMotionY, taken at ACTION_DOWN, is what
     * pullEvent measures the pull from.
     */
    private float mLastMotionX, mLastMotionY;
    private float mInitialMotionX, mInitialMotionY;
    private boolean mIsBeingDragged = false;

    private State mState = State.RESET;
    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * Set by updateUIForMode, setRefreshing and the start of a drag; setState, pullEvent and
     * callRefreshListener use it to pick the header or the footer.
     */
    private Mode mCurrentMode;

    /**
     * Package-private so subclasses reach it directly.
     */
    T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;

    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;

    /**
     * At most one of these two is set at a time; see setOnRefreshListener.
     */
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    /**
     * Non-null only while a smooth scroll may be running.
     */
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /** Creates the view that is wrapped and pulled. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view is scrolled to its top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view is scrolled to its end. */
    protected abstract boolean isReadyForPullEnd();

    /**
     * The order matters. The mode is read before updateUIForMode uses it, the wrapper is added
     * before the header so the header can go in at index 0, and the header and footer exist before
     * any attribute is applied to them.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
            mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0));
        }

        // This runs inside this constructor, before any subclass field initializers, so
        // implementations must not depend on subclass fields.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Height 0 with weight 1 lets the wrapper take whatever height the header and footer
        // leave.
        addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        mHeaderLayout = new LoadingLayout(context, Mode.PULL_FROM_START);
        mFooterLayout = new LoadingLayout(context, Mode.PULL_FROM_END);

        Drawable background = null;
        // ptrRefreshableViewBackground wins; ptrAdapterViewBackground is read only when it is
        // absent.
        if (a.hasValue(R.styleable.PullToRefresh_ptrRefreshableViewBackground)) {
            background = a.getDrawable(R.styleable.PullToRefresh_ptrRefreshableViewBackground);
        } else if (a.hasValue(R.styleable.PullToRefresh_ptrAdapterViewBackground)) {
            background = a.getDrawable(R.styleable.PullToRefresh_ptrAdapterViewBackground);
        }
        if (background != null) {
            mRefreshableView.setBackground(background);
        }
        if (a.hasValue(R.styleable.PullToRefresh_ptrHeaderBackground)) {
            Drawable headerBackground = a.getDrawable(R.styleable.PullToRefresh_ptrHeaderBackground);
            mHeaderLayout.setBackground(headerBackground);
            // The footer gets its own copy from the constant state, so the two views don't share
            // one Drawable instance. Without a constant state the footer gets no background.
            mFooterLayout.setBackground(headerBackground.getConstantState() != null
                    ? headerBackground.getConstantState().newDrawable() : null);
        }
        if (a.hasValue(R.styleable.PullToRefresh_ptrHeaderTextColor)) {
            mHeaderLayout.setTextColor(a.getColorStateList(R.styleable.PullToRefresh_ptrHeaderTextColor));
            mFooterLayout.setTextColor(a.getColorStateList(R.styleable.PullToRefresh_ptrHeaderTextColor));
        }
        // Recycled only after the last read from it.
        a.recycle();

        updateUIForMode();
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** The FrameLayout that holds the refreshable view (and an empty view, if any). */
    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final Mode getMode() {
        return mMode;
    }

    /**
     * The header and footer are rebuilt only when the mode really changes.
     */
    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    /** The end that is being (or was last) pulled. */
    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public final boolean isPullToRefreshEnabled() {
        return mMode.permitsPullToRefresh();
    }

    /**
     * Setting either kind of listener clears the other, so callRefreshListener sees at most one.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Labels of the header; a null label keeps the default one. */
    public void setRefreshLabel(String pullLabel, String releaseLabel, String refreshingLabel) {
        mHeaderLayout.setLabels(pullLabel, releaseLabel, refreshingLabel);
    }

    /** Labels of the footer (pull up to load more); a null label keeps the default one. */
    public void setUpLoadLabel(String pullLabel, String releaseLabel, String refreshingLabel) {
        mFooterLayout.setLabels(pullLabel, releaseLabel, refreshingLabel);
    }

    /** Shows the header as refreshing and calls the refresh listener, as a pull down would. */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            // The header is used unless the mode shows only the footer: PULL_FROM_START, BOTH and
            // DISABLED pick the header, and PULL_FROM_END picks the footer.
            mCurrentMode = mMode.showHeaderLoadingLayout() || !mMode.showFooterLoadingLayout()
                    ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            setState(State.REFRESHING);
        }
    }

    /** Ends the refresh: hides the header or footer again. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * Each state tells the current header or footer what to show. RESET resets both, ends any drag
     * and scrolls back to 0.
     */
    final void setState(State state) {
        mState = state;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                currentLoadingLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                currentLoadingLayout().releaseToRefresh();
                break;
            case REFRESHING:
                currentLoadingLayout().refreshing();
                // A negative scroll reveals the header above the content, a positive one the
                // footer below. The layout stays parked there until onRefreshComplete resets it.
                smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END
                        ? mFooterLayout.getContentSize() : -mHeaderLayout.getContentSize());
                // The listener runs at once, while the scroll animation has only just started.
                callRefreshListener();
                break;
        }
    }

    private LoadingLayout currentLoadingLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    /**
     * OnRefreshListener is checked first. OnRefreshListener2 is told which end was pulled, and
     * anything but PULL_FROM_END counts as a pull down.
     */
    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /**
     * Adds the header and footer that the mode shows, and hides them behind negative padding until
     * the content is pulled.
     */
    private void updateUIForMode() {
        // Both views are removed first, so a mode change never adds either of them twice.
        if (mHeaderLayout.getParent() == this) {
            removeView(mHeaderLayout);
        }
        if (mFooterLayout.getParent() == this) {
            removeView(mFooterLayout);
        }
        // An UNSPECIFIED spec gives the header and footer their natural heights before any layout
        // pass.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int top = 0;
        int bottom = 0;
        if (mMode.showHeaderLoadingLayout()) {
            addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            mHeaderLayout.measure(unspecified, unspecified);
            // A top padding of minus the header height lays the header out above the visible area,
            // and scrolling by a negative amount reveals it. setPadding replaces any top and
            // bottom padding set earlier.
            top = -mHeaderLayout.getMeasuredHeight();
        }
        if (mMode.showFooterLoadingLayout()) {
            addView(mFooterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            mFooterLayout.measure(unspecified, unspecified);
            bottom = -mFooterLayout.getMeasuredHeight();
        }
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
        // In BOTH the start end is the default until a drag picks one.
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                // Either end being reachable is enough here; onInterceptTouchEvent then checks the
                // direction of the move against the matching end.
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        final int action = event.getAction();
        // Ends any drag, and the rest of the gesture is not taken from the children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has begun, every later event of the gesture is taken and goes to
        // onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // no scrolling of the content while it refreshes
                if (isRefreshing()) {
                    // Taking every move during a refresh keeps the content from scrolling under
                    // the parked header or footer.
                    return true;
                }
                if (isReadyForPull()) {
                    final float y = event.getY(), x = event.getX();
                    final float diff = y - mLastMotionY;
                    final float absDiff = Math.abs(diff);
                    // Example with a touch slop of 8: down at y = 100, then a move to y = 112 with
                    // x shifted by 3 gives 12 > 8 and 12 > 3. The positive diff (finger moving
                    // down) starts a header pull if the content is at its top. mLastMotionY isn't
                    // updated before then, so the diff grows from the down point.
                    if (absDiff > mTouchSlop && absDiff > Math.abs(x - mLastMotionX)) {
                        if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            // mInitialMotionY stays at the down point, so the slop already
                            // travelled counts toward the pull.
                            mCurrentMode = Mode.PULL_FROM_START;
                        } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Every gesture starts from scratch, even if a drag flag was left set.
                mLastMotionY = mInitialMotionY = event.getY();
                mLastMotionX = mInitialMotionX = event.getX();
                mIsBeingDragged = false;
                break;
            }
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        // Swallows every event during a refresh, so the content can't be touched until
        // onRefreshComplete.
        if (isRefreshing()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Claims the gesture when the touch lands on this view itself and a pull is
                // possible, so the later moves come here.
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // A refresh starts only if the pull got past the header's or footer's size and
                    // a listener exists; otherwise the content animates back.
                    if (mState == State.RELEASE_TO_REFRESH
                            && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /** Moves the content with the finger (at half its speed) and updates the labels. */
    private void pullEvent() {
        // Example: a height of 1000 gives maximumPull 500. A header pull from y = 100 to y = 340
        // gives min(-240, 0) / 2 = -120, so the view scrolls to -120. With a header content size
        // of 100, 120 > 100 moves PULL_TO_REFRESH to RELEASE_TO_REFRESH. Moving the finger back
        // past the start point clamps the value to 0, which leaves the state as it is.
        final int newScrollValue;
        final int itemDimension;
        final int maximumPull = Math.round(getHeight() / FRICTION);
        if (mCurrentMode == Mode.PULL_FROM_END) {
            newScrollValue = Math.min(maximumPull,
                    Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION));
            itemDimension = mFooterLayout.getContentSize();
        } else {
            newScrollValue = Math.max(-maximumPull,
                    Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION));
            itemDimension = mHeaderLayout.getContentSize();
        }
        // Cancels any animation back to rest so it does not fight the finger.
        stopScrollAnimation();
        scrollTo(0, newScrollValue);
        if (newScrollValue != 0) {
            // Dropping back within the size returns RELEASE_TO_REFRESH to PULL_TO_REFRESH.
            // RELEASE_TO_REFRESH is entered only from PULL_TO_REFRESH.
            if (mState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (mState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private void smoothScrollTo(int scrollValue) {
        stopScrollAnimation();
        // Nothing is animated when the view is already in place; any earlier animator has still
        // been cancelled.
        if (getScrollY() == scrollValue) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), scrollValue);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values.
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    private void stopScrollAnimation() {
        if (mScrollAnimator != null) {
            // Cancelled and dropped, so the next call starts a fresh animator.
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps the animator from scrolling a view that is no longer attached.
        stopScrollAnimation();
        super.onDetachedFromWindow();
    }
}
