package com.app.xmmj.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A drop-down that shows a content view just below an anchor view (a menu or filter list);
 * a touch outside it closes it.
 */
public class BelowView {
    private final PopupWindow mPopupWindow;

    public BelowView(Context context, View contentView) {
        // Sized to its content unless setWidth or setHeight are called.
        mPopupWindow = new PopupWindowFixMbug(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with outside-touchable, a non-null background lets a touch outside close the
        // popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void setWidth(int width) {
        mPopupWindow.setWidth(width);
    }

    public void setHeight(int height) {
        mPopupWindow.setHeight(height);
    }

    /**
     * Shows the drop-down below anchor, moved by xOff / yOff pixels; focusable lets it take the
     * keys (and close on back).
     */
    public void showBelowView(View anchor, boolean focusable, int xOff, int yOff) {
        // Set before showing, because focusability does not change a popup that is already shown.
        mPopupWindow.setFocusable(focusable);
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void dismissBelowView() {
        // Does nothing when the popup is not shown.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowBelowView() {
        return mPopupWindow.isShowing();
    }
}
