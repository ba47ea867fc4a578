/*
 * Builds leaderboard rows for several kinds of statistics in one adapter. Each item is tested by
 * instanceof against seven rank-bean types: business, approval, task, log, resume, meeting and
 * purchase. The matching branch loads a round avatar, sets the member name and writes a summary
 * line that starts with a 1-based rank taken from the position. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.app.xmmj.oa.newcrm.adapter;

import android.content.Context;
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
import com.app.xmmj.utils.GlideLoadUtils;

/**
 * Extends the raw BaseAbsAdapter, so getItem returns Object. Each branch below casts only after
 * its instanceof check, which lets one list hold items of different bean types.
 */
public class OANewCRMLeaderboardListAdapter<T> extends BaseAbsAdapter {

    public OANewCRMLeaderboardListAdapter(Context context) {
        super(context);
    }

    /**
     * The suppression covers the unchecked use of the raw adapter type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold=null;

        // A fresh row is inflated and its three views cached; a recycled row reuses its cached
        // holder, so each branch sets all three views again.
        if(convertView==null){
            hold=new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_oa_new_crm_leaderboard, null);
            hold.userImg=(ImageView) convertView.findViewById(R.id.userImg);
            hold.userName=(TextView) convertView.findViewById(R.id.userName);
            hold.leadertotal=(TextView) convertView.findViewById(R.id.leaderboard_total_tv);
            convertView.setTag(hold);
        }else{
            hold=(ViewHolder) convertView.getTag();
        }
        // The checks run in order and the first matching type decides the row text. An item of
        // none of these types gets no view updated and is returned as is.
        if (getItem(position) instanceof BusinessRankListBean) {
            BusinessRankListBean bean = (BusinessRankListBean) getItem(position);

            GlideLoadUtils.LoadCircleNobordImage(mContext, bean.getMember_avatar(), hold.userImg, R.drawable.com_default_head_ic);
            hold.userName.setText(bean.getMember_name());

            // With position 0, a business count of 3 and an amount of 1200, the line reads "No.1
            // 共3业务单，1200元".
            hold.leadertotal.setText("No."+(position+1)+"  共" + bean.getBusiness_count() + "业务单，" +
                    bean.getBusiness_amount() + "元");
        } else if (getItem(position) instanceof OAApproverStatisticalBean.RankListBean) {
            OAApproverStatisticalBean.RankListBean bean = (OAApproverStatisticalBean.RankListBean) getItem(position);
            //设置审批者名、头像
            GlideLoadUtils.LoadCircleNobordImage(mContext, bean.getMember_avatar(), hold.userImg, R.drawable.com_default_head_ic);
            hold.userName.setText(bean.getMember_name());

            // Approval rows show only a count; with position 4 and count 7 the line reads "No.5
            // 共被审批7个".
            hold.leadertotal.setText("No."+(position+1)+"  共被审批"+bean.getCount()+"个");
        } else if(getItem(position) instanceof OATaskStatisticalBean.RankListBean){
            OATaskStatisticalBean.RankListBean bean = (OATaskStatisticalBean.RankListBean) getItem(position);

            GlideLoadUtils.LoadCircleNobordImage(mContext, bean.getMember_avatar(), hold.userImg, R.drawable.com_default_head_ic);
            hold.userName.setText(bean.getMember_name());

            // Task rows count approved task reviews, using the same getCount field as the approval
            // branch.
            hold.leadertotal.setText("No."+(position+1)+"  任务被审核通过"+bean.getCount()+"次");
        } else if(getItem(position) instanceof OALogStatisticalBean.RankListBean){
            OALogStatisticalBean.RankListBean bean = (OALogStatisticalBean.RankListBean) getItem(position);

            GlideLoadUtils.LoadCircleNobordImage(mContext, bean.getMember_avatar(), hold.userImg, R.drawable.com_default_head_ic);
            hold.userName.setText(bean.getMember_name());

            // Log rows show how many entries the member wrote.
            hold.leadertotal.setText("No."+(position+1)+"  共撰写"+bean.getCount()+"篇");
        } else if (getItem(position) instanceof OAResumeStatisticalBean.RankBean){
            OAResumeStatisticalBean.RankBean rankBean = (OAResumeStatisticalBean.RankBean) getItem(position);
            GlideLoadUtils.LoadCircleNobordImage(mContext, rankBean.getMember_avatar(), hold.userImg, R.drawable.com_default_head_ic);
            hold.userName.setText(rankBean.getMember_name());

            // Resume rows take their number from getSend_count, not getCount, unlike the other
            // count-based branches.
            hold.leadertotal.setText("No."+(position+1)+"  共完成招聘"+rankBean.getSend_count()+"次");
        } else if (getItem(position) instanceof OAMeetingStatisticalBean.RankListBean) {
            OAMeetingStatisticalBean.RankListBean item = (OAMeetingStatisticalBean.RankListBean)getItem(position);
            GlideLoadUtils.LoadCircleNobordImage(mContext, item.getMember_avatar(), hold.userImg, R.drawable.com_default_head_ic);
            hold.userName.setText(item.getMember_name());

            // Meeting rows show how many meetings the member started.
            hold.leadertotal.setText("No."+(position+1)+"  共发起"+item.getCount()+"次会议");
        } else if (getItem(position) instanceof PurchaseStatisticalInfoBean.BusinessRankListBean) {
            PurchaseStatisticalInfoBean.BusinessRankListBean bean = (PurchaseStatisticalInfoBean.BusinessRankListBean) getItem(position);

            GlideLoadUtils.LoadCircleNobordImage(mContext, bean.getMember_avatar(), hold.userImg, R.drawable.com_default_head_ic);
            hold.userName.setText(bean.getMember_name());

            // Purchase rows have the same layout as business rows but say 个采购单, with a space after
            // the comma; with position 1, count 2 and amount 500 the line reads "No.2  共2个采购单，
            // 500元".
            hold.leadertotal.setText("No."+(position+1)+"  共" + bean.getBusiness_count() + "个采购单， " +
                    bean.getBusiness_amount() + "元");
        }

        return convertView;
    }

    private class ViewHolder{
        private ImageView userImg;
        private TextView userName;
        private TextView leadertotal;
    }

}
