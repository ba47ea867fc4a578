package com.app.xmmj.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.app.xmmj.R;

/**
 * Bottom menu of the nearby-people screen with one choice (such as "清除位置信息并退出"): choosing
 * it leaves the screen, so the user is no longer listed with the position it showed.
 */
public class ClearLocationMessageDialog {

    /**
     * This must be an Activity, because choosing the item finishes it.
     */
    private final Activity mContext;

    public ClearLocationMessageDialog(Activity context) {
        mContext = context;
    }

    public void showDialog(boolean isShowTitle, String itemText) {
        // The dialog is full-screen and translucent; the layout gives it the look of a bottom
        // menu.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        View view = mContext.getLayoutInflater().inflate(R.layout.common_menu_dialog, null);
        // When hidden, only the item and cancel are shown.
        view.findViewById(R.id.title_layout).setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        TextView item = (TextView) view.findViewById(R.id.menu_item_tv);
        item.setText(itemText);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so its window closes while the activity is still
                // alive.
                dialog.dismiss();
                mContext.finish();
            }
        });
        view.findViewById(R.id.menu_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
