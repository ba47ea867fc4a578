/*
 * Shows the shared one-item menu dialog with its title row hidden and a single copy item. Tapping
 * the item puts the given text on the clipboard as plain text, shows a confirmation toast and
 * closes the dialog; cancel only closes it.
 */
package com.app.xmmj.common;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;

/**
 * Offers to copy a text (a long-pressed message) to the clipboard.
 */
public class CopyCommon {

    public static void showCopyDialog(final Context context, final String content) {
        // The translucent, title-less theme leaves the inflated menu layout to define the dialog's
        // whole look.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(context).inflate(R.layout.common_menu_dialog, null);
        view.findViewById(R.id.title_layout).setVisibility(View.GONE);
        TextView item = (TextView) view.findViewById(R.id.menu_item_tv);
        item.setText(R.string.common_copy);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip carries no label and holds content exactly as passed; each copy
                // replaces the current primary clip.
                cm.setPrimaryClip(ClipData.newPlainText(null, content));
                ToastUtil.show(context, context.getString(R.string.common_copied));
                dialog.dismiss();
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
