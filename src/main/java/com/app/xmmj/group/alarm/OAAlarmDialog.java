/*
 * Full-screen alarm dialog with a title, a message and one confirm button. Its view is inflated in
 * the constructor, so the chainable setters work before show(). onCreate only attaches that view,
 * and the back key is left unhandled.
 */
package com.app.xmmj.group.alarm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.xmmj.R;

public class OAAlarmDialog extends Dialog {

    private Context mContext;
    private TextView mTitle, mMessage;
    private Button mConfirm;
    private View mView;

    public OAAlarmDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(
                R.layout.oa_alarm_dialog, null);
        mTitle = mView.findViewById(R.id.dialog_title);
        mMessage = mView.findViewById(R.id.dialog_message);
        mConfirm = mView.findViewById(R.id.dialog_confirm);
        // A String argument selects this class's setTitle(String) overload, which sets the title
        // TextView rather than the window title.
        setTitle("提示信息");
        mMessage.clearFocus();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips Dialog's own back-key handling for this
            // key.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
    }

    public OAAlarmDialog setClickListener(View.OnClickListener listener) {
        mConfirm.setOnClickListener(listener);
        return this;
    }

    public OAAlarmDialog setMessage(String msg) {
        mMessage.setText(msg);
        return this;
    }

    public OAAlarmDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    /**
     * Exposes the confirm button itself for any change the chainable setters do not cover.
     */
    public Button getConfirm() {
        return mConfirm;
    }
}
