/*
 * Binds leaderboard rows in a list, where each item is one of seven ranking bean types from
 * different statistics screens, and every type is drawn the same way: an avatar, a name, a medal
 * image and a rank number. getView reuses rows through a ViewHolder stored as the view's tag,
 * resets the medal, then picks a branch by testing the item at that position with instanceof. The
 * rank number and the medal both come from the list position, not from any field of the bean, so
 * the list must already be sorted in rank order when it reaches the adapter.
 */
package com.app.xmmj.oa.newcrm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAApproverStatisticalBean;
import com.app.xmmj.oa.bean.OALogStatisticalBean;
import com.app.xmmj.oa.bean.OAMeetingStatisticalBean;
import com.app.xmmj.oa.bean.OATaskStatisticalBean;
import com.app.xmmj.oa.hr.bean.OAResumeStatisticalBean;
import com.app.xmmj.oa.newcrm.bean.BusinessRankListBean;
import com.app.xmmj.oa.purchase.bean.PurchaseStatisticalInfoBean;
import com.app.xmmj.oa.util.OAImageLoader;

/**
 * The base adapter is used without a type argument, so getItem yields an untyped item; that is why
 * getView tests each item with instanceof and casts it before reading it.
 */
public class OANewCRMTotalLeaderboardAdapter<T> extends BaseAbsAdapter {


    public OANewCRMTotalLeaderboardAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the row is not attached here; the list attaches the
            // returned view itself.
            convertView = mInflater.inflate(R.layout.item_oa_new_crm_total_leader_board, null);
            holder.userImg = (ImageView) convertView.findViewById(R.id.userImg);
            holder.grade =  (ImageView) convertView.findViewById(R.id.grade);
            holder.userName = (TextView) convertView.findViewById(R.id.userName);
            holder.gradeCount = (TextView) convertView.findViewById(R.id.gradeCount);

            // The holder is kept on the view as its tag, so a reused row skips the four
            // findViewById lookups and is fetched back in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset first because a reused row may still carry a red, light or third-place medal from
        // a top-three position; rows at position 3 and beyond rely on this reset to show no medal.
        holder.grade.setImageDrawable(null);
        // The branches are identical except for the bean type and which id field marks an empty
        // slot. An item of any other type leaves the recycled row showing whatever it last held,
        // apart from the medal, which is cleared above.
        if (getItem(position) instanceof BusinessRankListBean) {
            BusinessRankListBean temp = (BusinessRankListBean) getItem(position);
            // A null or empty member id marks an unfilled slot. Such a row gets the placeholder
            // name, the default avatar and a gray medal whatever its position, and it still
            // receives a rank number below.
            if (TextUtils.isEmpty(temp.getMember_id())) {
                holder.userName.setText("虚位以待");
                holder.userImg.setImageResource(R.drawable.hupahu_moren);
                holder.grade.setImageResource(R.drawable.hua_gray);
            } else {
                // The avatar URL is handed to OAImageLoader; the default avatar drawable is set
                // only on the empty-slot path.
                OAImageLoader.displayImage(temp.getMember_avatar(), holder.userImg);
                holder.userName.setText(temp.getMember_name());
                // Only the first three ranks get a coloured medal. From position 3 on, grade is
                // not set here, so it stays cleared.
                if (position == 0){
                    holder.grade.setImageResource(R.drawable.hua_red);
                } else if (position == 1) {
                    holder.grade.setImageResource(R.drawable.hua_light);
                }else if (position == 2) {
                    holder.grade.setImageResource(R.drawable.hua_third);
                }
            }
            // The rank shown is the position plus one, so position 0 shows "1" and position 9
            // shows "10". This runs for filled and empty slots alike.
            holder.gradeCount.setText((position + 1) + "");
        }  else if (getItem(position) instanceof OAApproverStatisticalBean.RankListBean) {
            OAApproverStatisticalBean.RankListBean temp = (OAApproverStatisticalBean.RankListBean) getItem(position);
            if (TextUtils.isEmpty(temp.getMember_id())) {
                holder.userName.setText("虚位以待");
                holder.userImg.setImageResource(R.drawable.hupahu_moren);
                holder.grade.setImageResource(R.drawable.hua_gray);
            } else {
                OAImageLoader.displayImage(temp.getMember_avatar(), holder.userImg);
                holder.userName.setText(temp.getMember_name());
                if (position == 0){
                    holder.grade.setImageResource(R.drawable.hua_red);
                } else if (position == 1) {
                    holder.grade.setImageResource(R.drawable.hua_light);
                }else if (position == 2) {
                    holder.grade.setImageResource(R.drawable.hua_third);
                }
            }
            holder.gradeCount.setText((position + 1) + "");
        } else if (getItem(position) instanceof OATaskStatisticalBean.RankListBean) {
            OATaskStatisticalBean.RankListBean temp = (OATaskStatisticalBean.RankListBean) getItem(position);
            if (TextUtils.isEmpty(temp.getMember_id())) {
                holder.userName.setText("虚位以待");
                holder.userImg.setImageResource(R.drawable.hupahu_moren);
                holder.grade.setImageResource(R.drawable.hua_gray);
            } else {
                OAImageLoader.displayImage(temp.getMember_avatar(), holder.userImg);
                holder.userName.setText(temp.getMember_name());
                if (position == 0){
                    holder.grade.setImageResource(R.drawable.hua_red);
                } else if (position == 1) {
                    holder.grade.setImageResource(R.drawable.hua_light);
                }else if (position == 2) {
                    holder.grade.setImageResource(R.drawable.hua_third);
                }
            }
            holder.gradeCount.setText((position + 1) + "");
        } else if (getItem(position) instanceof OALogStatisticalBean.RankListBean) {
            OALogStatisticalBean.RankListBean temp = (OALogStatisticalBean.RankListBean) getItem(position);
            if (TextUtils.isEmpty(temp.getMember_id())) {
                holder.userName.setText("虚位以待");
                holder.userImg.setImageResource(R.drawable.hupahu_moren);
                holder.grade.setImageResource(R.drawable.hua_gray);
            } else {
                OAImageLoader.displayImage(temp.getMember_avatar(), holder.userImg);
                holder.userName.setText(temp.getMember_name());
                if (position == 0){
                    holder.grade.setImageResource(R.drawable.hua_red);
                } else if (position == 1) {
                    holder.grade.setImageResource(R.drawable.hua_light);
                }else if (position == 2) {
                    holder.grade.setImageResource(R.drawable.hua_third);
                }
            }
            holder.gradeCount.setText((position + 1) + "");
        } else if (getItem(position) instanceof OAResumeStatisticalBean.RankBean) {
            OAResumeStatisticalBean.RankBean temp = (OAResumeStatisticalBean.RankBean) getItem(position);
            // Unlike the other branches, resume ranks decide an empty slot by the inviter id,
            // while the avatar and name still come from the member fields.
            if (TextUtils.isEmpty(temp.getInvite_member_id())) {
                holder.userName.setText("虚位以待");
                holder.userImg.setImageResource(R.drawable.hupahu_moren);
                holder.grade.setImageResource(R.drawable.hua_gray);
            } else {
                OAImageLoader.displayImage(temp.getMember_avatar(), holder.userImg);
                holder.userName.setText(temp.getMember_name());
                if (position == 0){
                    holder.grade.setImageResource(R.drawable.hua_red);
                } else if (position == 1) {
                    holder.grade.setImageResource(R.drawable.hua_light);
                }else if (position == 2) {
                    holder.grade.setImageResource(R.drawable.hua_third);
                }
            }
            holder.gradeCount.setText((position + 1) + "");
        } else if (getItem(position) instanceof OAMeetingStatisticalBean.RankListBean) {
            OAMeetingStatisticalBean.RankListBean temp = (OAMeetingStatisticalBean.RankListBean) getItem(position);
            if (TextUtils.isEmpty(temp.getMember_id())) {
                holder.userName.setText("虚位以待");
                holder.userImg.setImageResource(R.drawable.hupahu_moren);
                holder.grade.setImageResource(R.drawable.hua_gray);
            } else {
                OAImageLoader.displayImage(temp.getMember_avatar(), holder.userImg);
                holder.userName.setText(temp.getMember_name());
                if (position == 0){
                    holder.grade.setImageResource(R.drawable.hua_red);
                } else if (position == 1) {
                    holder.grade.setImageResource(R.drawable.hua_light);
                }else if (position == 2) {
                    holder.grade.setImageResource(R.drawable.hua_third);
                }
            }
            holder.gradeCount.setText((position + 1) + "");
        } else if (getItem(position) instanceof PurchaseStatisticalInfoBean.BusinessRankListBean) {
            PurchaseStatisticalInfoBean.BusinessRankListBean temp = (PurchaseStatisticalInfoBean.BusinessRankListBean) getItem(position);
            if (TextUtils.isEmpty(temp.getMember_id())) {
                holder.userName.setText("虚位以待");
                holder.userImg.setImageResource(R.drawable.hupahu_moren);
                holder.grade.setImageResource(R.drawable.hua_gray);
            } else {
                OAImageLoader.displayImage(temp.getMember_avatar(), holder.userImg);
                holder.userName.setText(temp.getMember_name());
                if (position == 0){
                    holder.grade.setImageResource(R.drawable.hua_red);
                } else if (position == 1) {
                    holder.grade.setImageResource(R.drawable.hua_light);
                }else if (position == 2) {
                    holder.grade.setImageResource(R.drawable.hua_third);
                }
            }
            holder.gradeCount.setText((position + 1) + "");
        }
        return convertView;
    }


    /**
     * Caches the four child views found once per inflated row; every later bind of that row reads
     * them from here.
     */
    private class ViewHolder {
        private ImageView userImg;
        private ImageView grade;
        private TextView userName;
        private TextView gradeCount;
    }


}
