/*
 * Renders name-card chat messages in the RongIM conversation list and sends taps to the matching
 * profile screen. newView inflates the card layout, caches its views in a ViewHolder stored as the
 * view tag, and keeps the Context and avatar image options in fields. bindView and onItemClick
 * rely on those fields, so newView must run for this provider before either is used. Sent cards
 * and type "1" cards navigate at once. A type "0" card from someone else first waits for an
 * asynchronous friendship check, whose answer picks the friend or the stranger detail screen.
 */
package com.app.xmmj.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.biz.RongIsFriendRelationBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.setting.activity.SettingBusinessCardActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * des:个人名片消息
 */
@ProviderTag(messageContent = RongNameCardMessage.class, showPortrait = true, showProgress = true, centerInHorizontal = false)
public class RongNameCardMessageProvider extends IContainerItemProvider.MessageProvider<RongNameCardMessage> {

    /**
     * Replaced with a new instance on every tap of a received type "0" card, so only the latest
     * request is referenced here.
     */
    private RongIsFriendRelationBiz mRongIsFriendRelationBiz;

    /**
     * Assigned in newView and used by every click handler to start activities; the context from
     * the most recent newView call is the one used.
     */
    private Context mContext;

    /**
     * Built in newView and passed to ImageLoader in bindView, so it stays null until newView has
     * run once.
     */
    private DisplayImageOptions mDisplayImageOptions;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.de_customize_message_name_card, null);
        ViewHolder holder = new ViewHolder();
        holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
        holder.des_tv = (TextView) view.findViewById(R.id.des_tv);
        holder.headIv = (ImageView) view.findViewById(R.id.head_iv);
        holder.view = view.findViewById(R.id.rc_layout);
        view.setTag(holder);
        // The default head icon covers loading, failure and empty-URI cases, and
        // RoundedBitmapDisplayer(10) rounds the avatar corners with a radius of 10 pixels.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.com_default_head_ic)
                .showImageOnFail(R.drawable.com_default_head_ic)
                .showImageForEmptyUri(R.drawable.com_default_head_ic)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        return view;
    }

    @Override
    public void bindView(View v, int position, RongNameCardMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // The bubble background follows direction: the right-hand card for messages this user
        // sent, the left-hand card otherwise.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.view.setBackgroundResource(R.drawable.rong_name_card_right_bg);
        } else {
            holder.view.setBackgroundResource(R.drawable.rong_name_card_left_bg);
        }
        holder.nameTv.setText(content.getPersonName());
        ImageLoader.getInstance().displayImage(content.getHead(), holder.headIv, mDisplayImageOptions);
        // Only type "1" gets the business-card label ("个人名片"); "0" and every other type show the
        // profile label ("个人资料").
        if (content.getType().equals("1")) {
            holder.des_tv.setText("个人名片");
        } else {
            holder.des_tv.setText("个人资料");
        }

    }

    @Override
    public Spannable getContentSummary(RongNameCardMessage data) {
        // Compares the stored sender id with the logged-in user id. For example, sendId "42" with
        // user id "42" gives "你推荐了" plus the name, while a null sendId always takes the "向你推荐了"
        // wording.
        if (data.getSendId() != null && data.getSendId().equals(DaoSharedPreferences.getInstance().getUserId())) {
            return new SpannableString("你推荐了" + data.getPersonName());
        } else {
            return new SpannableString("向你推荐了" + data.getPersonName());
        }
    }

    @Override
    public void onItemClick(View view, int position, final RongNameCardMessage content, UIMessage message) {
        // Type "0" cards lead to a person detail screen and type "1" cards to the business-card
        // screen; any other type does nothing on tap.
        if (content.getType().equals("0")) {
            // A card this user sent skips the friendship check and opens the friend detail screen
            // directly.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                intent.putExtra("extra:member_id", content.getPersonId());
                mContext.startActivity(intent);
            } else {
                mRongIsFriendRelationBiz = new RongIsFriendRelationBiz(new RongIsFriendRelationBiz.OnIsFriendRelationListener() {
                    @Override
                    public void onAcceptSuccess(String result) {
                        // An empty result ends the callback without opening any screen.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        // A result of "1" opens the friend detail screen; any other non-empty
                        // value opens the stranger detail screen for the same person id.
                        if (result.equals("1")) {
                            Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                            intent.putExtra("extra:member_id", content.getPersonId());
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                            intent.putExtra("extra:member_id", content.getPersonId());
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onAcceptFail(String errormsg, int errorcode) {
                        // On failure the error message from the request is shown as a toast and
                        // nothing opens.
                        ToastUtil.show(mContext, errormsg);
                    }
                });
                // The request starts only after the listener is attached, and navigation happens
                // solely inside that listener.
                mRongIsFriendRelationBiz.request(content.getPersonId());
            }
        } else if (content.getType().equals("1")) {
            Intent intent = new Intent(mContext, SettingBusinessCardActivity.class);
            intent.putExtra("extra:member_id", content.getPersonId());
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, RongNameCardMessage content, UIMessage message) {

    }

    /**
     * Created once per inflated view in newView and read back from the tag in bindView, so
     * rebinding a recycled view skips the findViewById lookups.
     */
    class ViewHolder {
        TextView nameTv;
        TextView des_tv;
        ImageView headIv;
        View view;
    }
}
