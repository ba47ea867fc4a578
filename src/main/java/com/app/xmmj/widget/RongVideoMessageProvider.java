/*
 * Draws RongVideoMessage items in the chat list as a thumbnail card and opens a player when one is
 * tapped. newView() inflates the video layout, sets a ViewHolder as the view tag and keeps the
 * Context. bindView() picks a left or right background by direction and loads the thumbnail.
 * onItemClick() uses the kept Context to start RongVedioPlayActivity.
 */
package com.app.xmmj.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.xmmj.R;
import com.app.xmmj.activity.RongVedioPlayActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RongVideoMessage.class, showProgress = true, showPortrait = true, centerInHorizontal = false)
public class RongVideoMessageProvider extends IContainerItemProvider.MessageProvider<RongVideoMessage> {
    /**
     * Assigned in newView(), so onItemClick() needs newView() to have run before it can start the
     * player.
     */
    private Context mContext;


    @Override
    public View newView(Context context, ViewGroup group) { //自定义消息的布局
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.de_customize_message_video, null);

        ViewHolder holder = new ViewHolder();
        holder.videoView = (View) view.findViewById(R.id.video_layout);
        holder.img = (ImageView) view.findViewById(R.id.video_iv);

        view.setTag(holder);


        return view;
    }

    @Override
    public void bindView(View v, int position, RongVideoMessage content, UIMessage message) { //填充数据

        ViewHolder holder = (ViewHolder) v.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {// 消息方向，自己发送的
            holder.videoView.setBackgroundResource(R.drawable.rong_video_item_right_bg);
        } else {
            holder.videoView.setBackgroundResource(R.drawable.rong_video_item_left_bg);
        }
        //图片绑定
        ImageLoader.getInstance().displayImage(content.getThumb(), holder.img);

    }

    @Override  //收到消息的提示
    public Spannable getContentSummary(RongVideoMessage data) {
        // Every video message gets the same fixed preview text, whatever its content.
        return new SpannableString("[小视频]");
    }

    @Override
    public void onItemClick(View view, int position, RongVideoMessage content, UIMessage message) {

        // The video URL goes in under the "path" key and the thumbnail URL under
        // "extra:thumbnail".
        Intent intent = new Intent(mContext, RongVedioPlayActivity.class);

        intent.putExtra("path", content.getVedioUrl());
        intent.putExtra("extra:thumbnail", content.getThumb());
        mContext.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position, RongVideoMessage content, UIMessage message) {

    }

    class ViewHolder {

        private View videoView;

        private ImageView img;

    }


}
