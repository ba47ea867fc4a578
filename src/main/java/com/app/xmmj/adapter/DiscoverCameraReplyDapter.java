/*
 * Renders comments on a camera post, each row with the commenter's avatar loaded by Glide, a name
 * line, the message and a formatted time. When a reply targets another user, the name line is a
 * colored span string of nickname, 回复 and reply nickname. Otherwise it is the plain nickname. Rows
 * reuse their looked-up views through a ViewHolder tag, and a null item skips all binding.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.bean.CameraReplyListInfo;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.util.OATimeUtils;
import com.bumptech.glide.Glide;

public class DiscoverCameraReplyDapter extends BaseAbsAdapter<CameraReplyListInfo.ReplyBean> {

    public DiscoverCameraReplyDapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated and its four views found once; a recycled row reads them back from
        // its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.camera_reply_list_item,
                    null);
            holder.replyuser = (TextView) convertView.findViewById(R.id.reply_name_tv);
            holder.time = (TextView) convertView.findViewById(R.id.reply_time_tv);
            holder.content = (TextView) convertView.findViewById(R.id.reply_content_tv);
            holder.headiv = (ImageView) convertView.findViewById(R.id.reply_user_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CameraReplyListInfo.ReplyBean bean = getItem(position);

        if (bean != null) {
            Glide.with(mContext)
                    .load(bean.getAvatar())
                    .into(holder.headiv);

            // Both branches of the auth check build the name line in the same way, so a change to
            // one should be mirrored in the other to keep rows alike.
            if (DaoSharedPreferences.getInstance().getAuth() == 1){
                String nickname = bean.getNickname();
                String replyNickname = bean.getReply_nickname();
                if (!TextUtils.isEmpty(replyNickname)) {
                    // Span ranges follow the two-character 回复 joiner. For nickname "Amy" and reply
                    // nickname "Bob", the text "Amy回复Bob" has length 8. Characters 0 to 3 get the
                    // first color, 3 to 5 the second, and 5 to 8 the first again.
                    SpannableStringBuilder builder = new SpannableStringBuilder(nickname+"回复"+replyNickname);
                    //用户名颜色
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    //回复中有回复两个字间隔的字体颜色
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), nickname.length(), nickname.length()+2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    //被回复人的颜色
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), nickname.length()+2, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.replyuser.setText(builder);

                }else {
                    holder.replyuser.setText(nickname);
                }
            }else{
                String nickname = bean.getNickname();
                String replyNickname = bean.getReply_nickname();
                if (!TextUtils.isEmpty(replyNickname)) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(nickname+"回复"+replyNickname);
                    //用户名颜色
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    //回复中有回复两个字间隔的字体颜色
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), nickname.length(), nickname.length()+2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    //被回复人的颜色
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), nickname.length()+2, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.replyuser.setText(builder);

                }else {
                    holder.replyuser.setText(nickname);
                }
            }
            holder.content.setText(bean.getMsg());
            // The time is shown as year-month-day hour:minute through OATimeUtils.
            holder.time.setText(OATimeUtils.getTime(bean.getTime(),"yyyy-MM-dd HH:mm"));
        }

        return convertView;
    }

    /**
     * Holds the four views found once per inflated row and stored as that row's tag.
     */
    private class ViewHolder {
        private TextView replyuser;
        private TextView content;
        private TextView time;
        private ImageView headiv;
    }

}
