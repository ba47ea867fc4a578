/*
 * Renders red-packet messages in the conversation list and decides what a tap opens. bindView
 * picks the bubble side and action label from the message direction and shows the detail text as
 * the title. A tap on a packet this user sent opens the detail screen at once. A tap on a received
 * packet first asks RequestRedPacketBiz for the packet's status, and the callback uses that status
 * to choose between two detail screens. The Context stored in newView is the one every screen is
 * started from.
 */
package com.app.xmmj.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongMySendRedDetailActivity;
import com.app.xmmj.activity.RongOtherSendRedDetailActivity;
import com.app.xmmj.bean.RedPacket;
import com.app.xmmj.biz.RequestRedPacketBiz;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RongRedPacketMessage.class, showPortrait = true, showProgress = true, centerInHorizontal = false)
public class RongRedPacketMessageProvider extends IContainerItemProvider.MessageProvider<RongRedPacketMessage> {

    /**
     * A new request object replaces this one on each tap of a received packet.
     */
    private RequestRedPacketBiz mRedPacketBiz;

    /**
     * Assigned in newView and used by both tap branches to start activities.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.mContext = context;
        // Views are looked up once and cached in the holder, which bindView reads back through the
        // view tag.
        View view = LayoutInflater.from(context).inflate(R.layout.de_customize_message_red_packet, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.title_tv);
        holder.view = view.findViewById(R.id.rc_img);
        holder.content = (TextView) view.findViewById(R.id.content_tv);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, RongRedPacketMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Sent packets get the right bubble and the label "查看红包" (view); received ones get the
        // left bubble and "领取红包" (claim).
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.view.setBackgroundResource(R.drawable.de_ic_bubble_right);
            holder.content.setText("查看红包");
        } else {
            holder.view.setBackgroundResource(R.drawable.de_ic_bubble_left);
            holder.content.setText("领取红包");
        }
        holder.message.setText(content.getDetail());

    }

    @Override
    public Spannable getContentSummary(RongRedPacketMessage data) {
        // The list summary is the bracketed tag followed by the detail text; a detail of "Happy"
        // gives "[星河红包]Happy".
        return new SpannableString("[星河红包]" + data.getDetail());
    }

    @Override
    public void onItemClick(View view, int position, final RongRedPacketMessage content, final UIMessage message) {
        // A packet this user sent skips the status request and opens the sender's detail screen
        // directly.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            Intent intent = new Intent(mContext, RongMySendRedDetailActivity.class);
            intent.putExtra("extra:user_id", content.getRedid());
            intent.putExtra("extra:red_msg", content.getDetail());
            intent.putExtra("extra:red_id", content.getRedid());
            mContext.startActivity(intent);
        } else {
            mRedPacketBiz = new RequestRedPacketBiz(new RequestRedPacketBiz.OnAcceptListener() {
                @Override
                public void onAcceptSuccess(RedPacket redPacket) {
                    // Status "0" or "2" opens the detail screen with the packet's fields as
                    // separate extras; any other status opens the other detail screen with the
                    // whole message as a Parcelable.
                    if (redPacket.status.equals("0") || redPacket.status.equals("2")) {
                        Intent intent = new Intent(mContext, RongMySendRedDetailActivity.class);
                        intent.putExtra("extra:red_msg", content.getDetail());
                        intent.putExtra("extra:user_id", message.getSenderUserId());
                        intent.putExtra("extra:red_name", redPacket.name);
                        intent.putExtra("extra:red_head", content.getHead());
                        intent.putExtra("extra:red_id", content.getRedid());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, RongOtherSendRedDetailActivity.class);
                        // The whole message travels through RongRedPacketMessage's Parcel write
                        // and read pair.
                        intent.putExtra("extra:red_content_item", content);
                        intent.putExtra("extra:red_name", redPacket.name);
                        intent.putExtra("extra:user_id", message.getSenderUserId());
                        mContext.startActivity(intent);
                    }
                }

                @Override
                public void onAcceptFail(String errormsg, int errorcode) {
                    // On failure the error message is shown as a toast and no screen opens.
                    ToastUtil.show(mContext, errormsg);
                }
            });
            // The request takes the packet id and detail text, and navigation happens only in the
            // listener once the response arrives.
            mRedPacketBiz.request(content.getRedid(), content.getDetail());
        }
    }

    @Override
    public void onItemLongClick(View view, int position, RongRedPacketMessage content, UIMessage message) {

    }


    /**
     * Caches the title, action label and bubble views for one inflated item.
     */
    class ViewHolder {
        TextView message;
        TextView content;
        View view;
    }

}
