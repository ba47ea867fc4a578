package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.oa.activity.OALogDetailItemActivity;
import com.app.xmmj.oa.bean.OALogDetailListBean;
import com.app.xmmj.oa.util.OATimeUtils;

public class OALogDetailDailyAdapter extends BaseAbsAdapter<OALogDetailListBean> {
    private Context mContext;
    private ImageLoader mImageLoader;
    private OAPictureAdapter mPictureAdapter;
    private OAAnnexAdapter mAnnexAdapter;
    public OnReplyListener mReplyListener;

    public OALogDetailDailyAdapter(Context context) {
        super(context);
        mContext = context;
        mImageLoader = new ImageLoader(context);
    }

    public OALogDetailDailyAdapter(Context context, OnReplyListener replyListener) {
        super(context);
        mContext = context;
        this.mReplyListener = replyListener;
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView, so the holder and click
        // listener always belong to this row.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_log_detail_daily_item_new, null);
        // With no data the bare inflated layout is returned unfilled.
        if ((mDataSource != null) && (mDataSource.size() > 0)) {
            DailyViewHolder dailyViewHolder;

            dailyViewHolder = new DailyViewHolder(convertView);

            final OALogDetailListBean bean = mDataSource.get(position);
            dailyViewHolder.setParentid(bean.getId());
            dailyViewHolder.titleTv.setText(bean.getTitle());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OALogDetailItemActivity.class);
                    intent.putExtra("come_from", bean);
                    mContext.startActivity(intent);
                }
            });
            // Multiplies seconds into milliseconds in float, which holds only about seven
            // significant digits, so large timestamps may be rounded before the cast to long.
            long commentLong = (long) (bean.getTime() * 1000.0F);
            dailyViewHolder.timeTv.setText(OATimeUtils.getTime(commentLong, "yyyy-MM-dd HH:mm"));
            // The author sees an unread-count badge on their own log; other viewers see only the
            // is_new marker.
            if (App.getInstance().getUserInfo().member_id.equals(bean.getMember_id() + "")) {
                dailyViewHolder.messagetag.setVisibility(View.GONE);
                dailyViewHolder.messagetag2.setVisibility(bean.getUnread_count() > 0 ? View.VISIBLE : View.GONE);
                dailyViewHolder.messagetag2.setText(bean.getUnread_count() + "");
            } else {
                dailyViewHolder.messagetag2.setVisibility(View.GONE);
                dailyViewHolder.messagetag.setVisibility(bean.getIs_new() == 1 ? View.VISIBLE : View.GONE);
            }
        }

        return convertView;
    }

    class DailyViewHolder {

        private int parentid;
        private TextView titleTv;

        private void setParentid(int parentid) {
            this.parentid = parentid;
        }

        private TextView timeTv;
        private TextView messagetag;
        private TextView messagetag2;

        public DailyViewHolder(View convertView) {
            titleTv = (TextView) convertView.findViewById(R.id.log_detail_daily_title);
            timeTv = (TextView) convertView.findViewById(R.id.log_detail_daily_time);
            messagetag = (TextView) convertView.findViewById(R.id.item_new_tag);
            messagetag2 = (TextView) convertView.findViewById(R.id.item_new_tag2);
        }
    }

    /**
     * Not used by this adapter's getView.
     */
    class OADetailDailyCommentHoler extends RecyclerView.ViewHolder {

        private TextView comentTv;

        public OADetailDailyCommentHoler(View convertView) {
            super(convertView);
            comentTv = (TextView) convertView.findViewById(R.id.oa_detail_reply_tv);
        }
    }

    public interface OnReplyListener {
        public void onShowReply(String str);
    }
}
