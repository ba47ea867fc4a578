/*
 * RecyclerView adapter for camera reply lists. Each row shows an avatar, a two-colour "name 回复
 * reply-name" header, the message and a time formatted as yyyy-MM-dd HH:mm. The stored auth value
 * and the constructor's fromtype decide whether the real-name fields or the nickname fields are
 * used. setData replaces the list or appends a page. A listener set through setOnItemClickListener
 * sends clicks on the user's own replies to onDeleteReply and all other clicks to onItemClick.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.xmmj.R;
import com.app.xmmj.bean.CameraReplyListInfo;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.util.OATimeUtils;

import java.util.List;

public class MineCameraReplyListAdapter extends EasyRVAdapter<CameraReplyListInfo.ReplyBean> {
    private ItemClickListener ItemClickListener;
    private int fromtype;

    public MineCameraReplyListAdapter(Context mContext, int fromtype, List<CameraReplyListInfo.ReplyBean> mDatas, int... mLayouts) {
        super(mContext, mDatas, mLayouts);
        this.fromtype = fromtype;
    }

    /**
     * With page1 true the list is cleared and refilled. Otherwise the new items are appended, so
     * 20 items plus a 10-item later page give 30.
     */
    public void setData(List<CameraReplyListInfo.ReplyBean> list, boolean page1) {
        if (page1) {
            clear();
            addAll(list);
        } else
            addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final CameraReplyListInfo.ReplyBean item) {
        if (item != null) {
            holder.setImageUrl(R.id.reply_user_icon, item.getAvatar());
            // Only auth 1 combined with fromtype 1, 2 or 6 uses getName and getReply_name. Every
            // other combination uses the nickname fields below.
            if (DaoSharedPreferences.getInstance().getAuth() == 1 && (fromtype == 1 || fromtype == 2 || fromtype == 6)) {
                String name = item.getName();
                String reply_name = item.getReply_name();
                if (!TextUtils.isEmpty(reply_name)) {
                    // Span ranges for name "Tom" (length 3): colour one over [0,3), the grey
                    // two-character "回复" over [3,5), and colour one again from 5 to the end. name
                    // must be non-null, because its length is taken.
                    SpannableStringBuilder style = new SpannableStringBuilder(name + "回复" + reply_name);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), name.length(), name.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), name.length() + 2, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.setText(R.id.reply_name_tv, style);
                } else
                    holder.setText(R.id.reply_name_tv, name);
            } else {
                String name = item.getNickname();
                String reply_name = item.getReply_nickname();
                if (!TextUtils.isEmpty(reply_name)) {
                    // Same layout as the branch above, applied to nicknames: name, then the two
                    // reply characters, then the reply nickname.
                    SpannableStringBuilder style = new SpannableStringBuilder(name + "回复" + reply_name);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), name.length(), name.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), name.length() + 2, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.setText(R.id.reply_name_tv, style);
                } else
                    holder.setText(R.id.reply_name_tv, name);
            }
            holder.setText(R.id.reply_content_tv, item.getMsg());
            String timestr = OATimeUtils.getTime(item.getTime(), "yyyy-MM-dd HH:mm");
            holder.setText(R.id.reply_time_tv, timestr);
            // The click handler is attached only if a listener exists at bind time. Rows bound
            // before setOnItemClickListener get no handler until they are bound again.
            if (ItemClickListener != null) {
                holder.setOnItemViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A reply whose member_id equals the logged-in user's goes to
                        // onDeleteReply. Any other reply goes to onItemClick with the position
                        // captured at bind time.
                        if (item.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id))
                            ItemClickListener.onDeleteReply(item);
                        else
                            ItemClickListener.onItemClick(position, item);
                    }
                });
            }

        }
    }

    /**
     * Does not rebind existing rows. The listener takes effect on rows bound after this call.
     */
    public void setOnItemClickListener(ItemClickListener ItemClickListener) {
        this.ItemClickListener = ItemClickListener;
    }

    /**
     * Callbacks for row clicks. onDeleteReply receives only the user's own replies, and
     * onItemClick receives everyone else's.
     */
    public interface ItemClickListener {
        void onItemClick(int position, CameraReplyListInfo.ReplyBean item);

        void onDeleteReply(CameraReplyListInfo.ReplyBean item);
    }

}
