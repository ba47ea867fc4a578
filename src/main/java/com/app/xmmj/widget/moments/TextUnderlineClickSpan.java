/*
 * Clickable text span whose click action is chosen by the Message given to its constructor. With
 * what 1 it shows a toast picked by arg1; with what 2 it opens the Bundle's content string as a
 * URI through an ACTION_VIEW intent. Drawing takes the link colour from a resource and the
 * underline from isShowUnderline.
 */
package com.app.xmmj.widget.moments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.app.xmmj.R;

public class TextUnderlineClickSpan extends ClickableSpan {

    public TextUnderlineClickSpan(Context context, boolean isUnderline, Message message) {
        this.mContext = context;
        this.mMessage = message;
    }

    // 单击事件message的flag
    public static final int FLAG_GO_OTHERS_INFO_ACTIVITY = 1;
    /**
     * The switch in onClick tests the literals 1 and 2, which match FLAG_GO_OTHERS_INFO_ACTIVITY
     * and FLAG_URL_CONCLUDE.
     */
    public static final int FLAG_URL_CONCLUDE = 2;
    public static final int FLAG_FEED_TO_TOPIC = 3;

    // 控制超链接有无下划线, 默认为false, 代表无下划线
    private boolean isShowUnderline = false;

    // 定义HTML文本的超链接颜色, 16进制, 默认浅蓝色
    private int mTextHexColor = 0xff7f93bd;

    private Context mContext;
    private Message mMessage;

    public void setTextColor(int color) {
        this.mTextHexColor = color;
    }

    @Override
    public void onClick(View widget) {

        // Without a message, the click does nothing.
        if (null == mMessage) {
            return;
        }

        switch (mMessage.what) {

            case 1:
                // TextViewSpannableString stores the parsed member id in arg1, so a toast appears
                // only for ids 1 and 2; other ids do nothing.
                if (mMessage.arg1 == 1) {
                    Toast.makeText(mContext, "点击前面", Toast.LENGTH_SHORT).show();
                } else if (mMessage.arg1 == 2) {
                    Toast.makeText(mContext, "点击后面", Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                externalControls((Bundle)mMessage.obj);
                break;

            default:
                break;
        }

    }

    // 外部输入Html的Url地址
    private void externalControls(Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // obj must be a Bundle with a non-null content entry. Surrounding spaces are trimmed
        // before parsing.
        intent.setData(Uri.parse(bundle.getString("content").trim()));
        mContext.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 设置超链接的文本颜色
        ds.setColor(mContext.getResources().getColor(R.color.textview_typelink_selector));
        // 超链接是否需要下划线
        ds.setUnderlineText(isShowUnderline);
    }
}
