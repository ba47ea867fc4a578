package com.app.xmmj.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A pop-up that shows a content view over the screen of the view it is shown from: centred by
 * default, or at the gravity set (for example bottom). A touch outside it, or the back key,
 * closes it; it takes the focus so that its fields can be typed in.
 */
public class PopupView {
    private final PopupWindow mPopupWindow;
    private int mGravity = Gravity.CENTER;

    public PopupView(Context context, View contentView) {
        // The true flag makes the window focusable. That lets its fields take typing and lets the
        // back key close it.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // On older Android versions a PopupWindow closes on an outside touch or the back key only
        // when it has a background. A transparent one keeps it invisible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * The gravity is read when showView runs, so a change applies from the next show.
     */
    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    /** Style of the window's enter and exit animations, such as R.style.PopupViewBottomAnimation. */
    public void setAnimation(int animationStyle) {
        mPopupWindow.setAnimationStyle(animationStyle);
    }

    /** Shows the pop-up in the window of parent. */
    public void showView(View parent) {
        // A second call while the pop-up is showing does nothing, even from another parent.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(parent, mGravity, 0, 0);
        }
    }

    public void dismissView() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }
}
