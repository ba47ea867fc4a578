/*
 * Renders the checkers of an approval as a vertical timeline, one row per entry. Each row shows
 * the checker's name, avatar and time, the time taken since the previous row, a status text whose
 * color and icon follow a numeric code, an optional reason, and an attachment link. Every call
 * inflates a fresh row, so no state carries over from a recycled view. Tapping the attachment link
 * opens an opinion detail screen with the entry and its elapsed time. Tapping the avatar opens a
 * friend or stranger profile, depending on the entry's friend flag.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.activity.ApproveOpinionDetailActivity;
import com.app.xmmj.oa.bean.OAApproveDetailsCheckerBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;

public class OAApprovalResultAdapter extends BaseAbsAdapter<OAApproveDetailsCheckerBean> {

    /**
     * Kept from the constructor's context so getView can resolve status colors.
     */
    private Resources mResources;

    public OAApprovalResultAdapter(Context context) {
        super(context);
        mResources = context.getResources();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so every visibility
        // below starts from the layout's defaults.
        ViewHolder mHolder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.oa_item_approve_result, null);

        mHolder.name = (TextView) convertView.findViewById(R.id.item_approval_name);
        mHolder.result = (TextView) convertView.findViewById(R.id.item_approval_result);
        mHolder.reason = (TextView) convertView.findViewById(R.id.item_approval_tv_reason);
        mHolder.time = (TextView) convertView.findViewById(R.id.item_result_time);
        mHolder.usetime = (TextView) convertView.findViewById(R.id.item_result_usetime);
        mHolder.avatar = (ImageView) convertView.findViewById(R.id.item_approval_avatar);
        mHolder.arrow = (ImageView) convertView.findViewById(R.id.item_approval_arrow);
        mHolder.rl = (RelativeLayout) convertView.findViewById(R.id.item_approval_reason);
        mHolder.lineMargin = convertView.findViewById(R.id.lineMargin);
        mHolder.lineTop = convertView.findViewById(R.id.lineTop);
        mHolder.lineBottom = convertView.findViewById(R.id.lineBottom);
        mHolder.line1 = convertView.findViewById(R.id.line1);
        mHolder.line2 = convertView.findViewById(R.id.line2);
        mHolder.tvFileOrPicture = (TextView) convertView.findViewById(R.id.tvFileOrPicture);
        convertView.setTag(mHolder);
        final OAApproveDetailsCheckerBean mApproveDetailsCheckerBean = getItem(position);
        if (null != mApproveDetailsCheckerBean) {
            mHolder.name.setText(TextUtils.isEmpty(mApproveDetailsCheckerBean.member_name) ? "" : mApproveDetailsCheckerBean.member_name);
            OAImageLoader.displayImage(mApproveDetailsCheckerBean.avatar, mHolder.avatar);

            mHolder.time.setText(OATimeUtils.getTime(mApproveDetailsCheckerBean.time, "yyyy-MM-dd HH:mm"));

            // Both timestamps go through the same "yyyy-MM-dd HH:mm" format before the difference
            // is taken, so seconds are dropped. The first row has no previous entry and keeps the
            // layout's initial text.
            if (position > 0) {
                String string1 = OATimeUtils.getTime(getItem(position - 1).time, "yyyy-MM-dd HH:mm");
                String string2 = OATimeUtils.getTime(mApproveDetailsCheckerBean.time, "yyyy-MM-dd HH:mm");
                String timeDifference = OATimeUtils.getTimeDifference(string1, string2);

                mHolder.usetime.setText(TextUtils.isEmpty(timeDifference) ? "" : timeDifference);
            }

            // Timeline connectors: the first row hides its top segment and the last row hides its
            // bottom segment and margin. For example, with three entries position 0 takes the
            // first branch, 2 the second, and 1 the middle branch. A single entry matches position
            // 0 first, so its bottom segment stays visible.
            if (position == 0) {
                mHolder.lineMargin.setVisibility(View.VISIBLE);
                mHolder.lineTop.setVisibility(View.INVISIBLE);
                mHolder.lineBottom.setVisibility(View.VISIBLE);
            } else if (position == getCount() - 1) {
                mHolder.lineMargin.setVisibility(View.INVISIBLE);
                mHolder.lineTop.setVisibility(View.VISIBLE);
                mHolder.lineBottom.setVisibility(View.INVISIBLE);
            } else {
                mHolder.lineMargin.setVisibility(View.VISIBLE);
                mHolder.lineTop.setVisibility(View.VISIBLE);
                mHolder.lineBottom.setVisibility(View.VISIBLE);
            }

            // The reason container stays visible in both branches; only the reason text and line1
            // switch on whether a reason exists.
            if (TextUtils.isEmpty(mApproveDetailsCheckerBean.reason)) {
                mHolder.line1.setVisibility(View.GONE);
                mHolder.rl.setVisibility(View.VISIBLE);
                mHolder.reason.setVisibility(View.GONE);
                mHolder.reason.setText(mApproveDetailsCheckerBean.reason);
            } else {
                mHolder.line1.setVisibility(View.VISIBLE);
                mHolder.rl.setVisibility(View.VISIBLE);
                mHolder.reason.setVisibility(View.VISIBLE);
                mHolder.reason.setText(mApproveDetailsCheckerBean.reason);
            }

            // The attachment link is shown when either files or pictures has at least one entry; a
            // null list counts as empty.
            if ((mApproveDetailsCheckerBean.files != null && mApproveDetailsCheckerBean.files.size() != 0) || (mApproveDetailsCheckerBean.pics != null && mApproveDetailsCheckerBean.pics.size() != 0)) {
                mHolder.tvFileOrPicture.setVisibility(View.VISIBLE);
                mHolder.line2.setVisibility(View.VISIBLE);
                // The elapsed time is read back from the label into a final local so the click
                // listener can pass it on later. For the first row this is the layout's initial
                // text.
                final String useTime = mHolder.usetime.getText().toString();
                mHolder.tvFileOrPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ApproveOpinionDetailActivity.class);
                        intent.putExtra("extra:approve_opinion_detail", mApproveDetailsCheckerBean);
                        intent.putExtra("extra:approve_opinion_detail_time", useTime);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                mHolder.tvFileOrPicture.setVisibility(View.GONE);
                mHolder.line2.setVisibility(View.GONE);
            }

            mHolder.result.setText(mApproveDetailsCheckerBean.text);

            // Status codes 1 and 2 look the same, and 4 and 6 share a color but use different
            // icons. Any other code leaves the layout's default color and arrow.
            switch (mApproveDetailsCheckerBean.color) {
                case 1:
                    mHolder.result.setTextColor(mResources.getColor(R.color.initiate_application));
                    mHolder.arrow.setImageResource(R.drawable.tongguo_new);
                    break;
                case 2:
                    mHolder.result.setTextColor(mResources.getColor(R.color.initiate_application));
                    mHolder.arrow.setImageResource(R.drawable.tongguo_new);
                    break;
                case 3:
                    mHolder.result.setTextColor(mResources.getColor(R.color.oa_red_for_not_pass));
                    mHolder.arrow.setImageResource(R.drawable.yijujue);
                    break;
                case 4:
                    mHolder.result.setTextColor(mResources.getColor(R.color.approval));
                    mHolder.arrow.setImageResource(R.drawable.shenpizhong);
                    break;
                case 5:
                    mHolder.result.setTextColor(mResources.getColor(R.color.oa_gray_txt));
                    mHolder.arrow.setImageResource(R.drawable.dengdai);
                    break;
                case 6:
                    mHolder.result.setTextColor(mResources.getColor(R.color.approval));
                    mHolder.arrow.setImageResource(R.drawable.yizhuanjiao);
                    break;
                default:
                    break;
            }
        }
        // "1".equals also tolerates a null friend field: null or any other value opens the
        // stranger profile.
        mHolder.avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("1".equals(mApproveDetailsCheckerBean.friend)) {
                    // 是好友，跳转到用户详情页
                    Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", mApproveDetailsCheckerBean.member_id);
                    mContext.startActivity(intent);
                } else {
                    // 是陌生人,跳转到陌生人详情页
                    Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", mApproveDetailsCheckerBean.member_id);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views for this one bind; with fresh inflation on each call it is never read
     * back from the tag.
     */
    private class ViewHolder {
        private TextView name;
        private TextView result;
        private TextView reason;
        private TextView time;
        private TextView usetime;
        private ImageView avatar;
        private ImageView arrow;
        private RelativeLayout rl;
        private View lineMargin;
        private View lineTop;
        private View lineBottom;
        private View line1;
        private View line2;
        private TextView tvFileOrPicture;
    }
}
