/*
 * Renders RongImageMessage rows in a conversation by reusing the video item layout with the play
 * button hidden and loading imageName through Universal Image Loader. newView inflates the layout
 * and caches its views in a ViewHolder stored as the view's tag, which bindView reads back.
 * newView also saves the Context that onItemClick later uses to open ImagePagerActivity on the
 * single image.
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
import com.app.xmmj.activity.ImagePagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RongImageMessage.class, showProgress = true, showPortrait = true, centerInHorizontal = false)
public class RongImageMessageProvider extends IContainerItemProvider.MessageProvider<RongImageMessage> {

	private Context mContext;
	
    class ViewHolder {
        View rootLayout;
    	ImageView img,playBtn;
    }
	@Override
	public View newView(Context context, ViewGroup group) {
		// Overwritten on every newView call; onItemClick uses whichever context was stored last,
		// so it relies on at least one newView having run.
		mContext =context;
        View view = LayoutInflater.from(context).inflate(R.layout.de_customize_message_video, null);
        ViewHolder holder = new ViewHolder();
        holder.rootLayout = view.findViewById(R.id.video_layout);
        holder.img = (ImageView) view.findViewById(R.id.video_iv);
        holder.playBtn = (ImageView) view.findViewById(R.id.play_iv);
        view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, int position, RongImageMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
        	holder.rootLayout.setBackgroundResource(R.drawable.rong_video_item_right_bg);
        } else {
        	holder.rootLayout.setBackgroundResource(R.drawable.rong_video_item_left_bg);
        }
        
        // The shared video layout has a play button, hidden here because image rows have nothing
        // to play.
        holder.playBtn.setVisibility(View.GONE);
        // imageName is passed straight to ImageLoader as the image URI, so it must be an address
        // the loader can resolve.
        ImageLoader.getInstance().displayImage(content.getImageName(), holder.img);
	}

	@Override
	public Spannable getContentSummary(RongImageMessage data) {
		return new SpannableString("[图片]");
	}

	@Override
	public void onItemClick(View view, int position, RongImageMessage content, UIMessage message) {
		// A one-element array with index 0 makes the pager open on this message's image alone.
		String[] image_urls = { content.getImageName() };
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", image_urls);
		intent.putExtra("image_index", 0);
		mContext.startActivity(intent);
	}

	@Override
	public void onItemLongClick(View view, int position, RongImageMessage content, UIMessage message) {

	}
}
