package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.MyShopComment;
import com.app.xmmj.widget.UnScrollListView;
import com.bumptech.glide.Glide;

/**
 * 店铺评价列表: a buyer comment per row (avatar, nickname, time, grade, text), the replies under
 * it, and a reply button that hands the comment to the fragment's input bar.
 */
public class MyShopEvaluateAdapter extends BaseAbsAdapter<MyShopComment> {

    /**
     * Set through replyBuyer. While it is null, taps on a row's reply button do nothing.
     */
    private ReplyListener mReplyListener;

    public interface ReplyListener {
        void replyBuyer(MyShopComment myShopComment);
    }

    public MyShopEvaluateAdapter(Context context) {
        super(context);
    }

    public void replyBuyer(ReplyListener listener) {
        mReplyListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so that the click listener below reports the comment of this bind, not of the
        // row's first use.
        final MyShopComment item = getItem(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.my_shop_evaluate_item, null);
            holder.avatarIv = (ImageView) convertView.findViewById(R.id.avatar_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.appraiseTv = (TextView) convertView.findViewById(R.id.appraise_tv);
            holder.commentTv = (TextView) convertView.findViewById(R.id.comment_tv);
            holder.replyLv = (UnScrollListView) convertView.findViewById(R.id.reply_lv);
            holder.replyTv = (TextView) convertView.findViewById(R.id.reply_tv);
            // Each row owns one reply adapter. It is created with the row and reused when the row
            // is recycled; only its data is swapped.
            holder.replyAdapter = new MyShopReplyAdapter(mContext);
            holder.replyLv.setAdapter(holder.replyAdapter);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Loading into a recycled ImageView replaces the earlier load on it. A missing or failing
        // avatar shows the default head.
        Glide.with(mContext).load(item.avatar).placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic).into(holder.avatarIv);
        // Every text is set on every bind, blank when missing, so a recycled row never keeps the
        // previous comment's values.
        holder.nameTv.setText(TextUtils.isEmpty(item.nickname) ? "" : item.nickname);
        holder.timeTv.setText(TextUtils.isEmpty(item.add_time) ? "" : item.add_time);
        holder.commentTv.setText(TextUtils.isEmpty(item.comment) ? "" : item.comment);
        // 评论等级: 1 好评, 0 差评
        if ("1".equals(item.appraise)) {
            holder.appraiseTv.setText("好评");
        } else if ("0".equals(item.appraise)) {
            holder.appraiseTv.setText("差评");
        } else {
            // Any other value, null included, blanks the grade.
            holder.appraiseTv.setText("");
        }
        holder.replyAdapter.setDataSource(item.reply);
        // A null or empty reply list hides the inner list so it takes no space.
        holder.replyLv.setVisibility(item.reply != null && item.reply.size() > 0 ? View.VISIBLE : View.GONE);
        // A new listener on each bind, so the button always hands over the comment now shown.
        holder.replyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReplyListener != null) {
                    mReplyListener.replyBuyer(item);
                }
            }
        });
        return convertView;
    }

    private class Holder {
        private ImageView avatarIv;
        private TextView nameTv;
        private TextView timeTv;
        private TextView appraiseTv;
        private TextView commentTv;
        private UnScrollListView replyLv;
        private TextView replyTv;
        private MyShopReplyAdapter replyAdapter;
    }
}
