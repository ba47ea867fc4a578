/*
 * Shows punch records as rows with part of the punch timestamp, an optional face photo in a small
 * grid, and one of two tip texts. The tip shown depends on whether the list was opened from a
 * totals view. Every row is inflated anew, so nothing from a previous item carries into the next.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.ImgBean;
import com.app.xmmj.oa.bean.OAAttendanceRecordListBean;
import com.app.xmmj.widget.UnScrollGridView;

import java.util.ArrayList;

public class OAAttendanceManeuverAdapter extends BaseAbsAdapter<OAAttendanceRecordListBean> {
    private String nowTime;
    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }
    /**
     * Chooses which tip text is visible: true shows the second one, false the first.
     */
    private boolean isfromtotal = false;
    public boolean isIsfromtotal() {
        return isfromtotal;
    }

    public void setIsfromtotal(boolean isfromtotal) {
        this.isfromtotal = isfromtotal;
    }
    public OAAttendanceManeuverAdapter(Context context) {
        super(context);
    }

    private boolean isMembershow = false;
    public void setMembershow(boolean membershow) {
        isMembershow = membershow;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OAAttendanceRecordListBean bean = getItem(position);
        ViewHolder holder;
        holder = new ViewHolder();
        // A new view is inflated even when convertView is passed in, so the holder stored as a tag
        // is never read back.
        convertView = mInflater.inflate(R.layout.item_oa_attenance_maneuver, null);
        holder.goOutTitle = (TextView) convertView.findViewById(R.id.maneuver_record_time_tv);
        holder.goOutGv = (UnScrollGridView) convertView.findViewById(R.id.maneuver_Gv);
        holder.maneuvertipstv1 =(TextView)convertView.findViewById(R.id.tips1_tv);
        holder.maneuvertipstv2 =(TextView)convertView.findViewById(R.id.tips2_tv);
        convertView.setTag(holder);
        if (isfromtotal){
            holder.maneuvertipstv1.setVisibility(View.GONE);
            holder.maneuvertipstv2.setVisibility(View.VISIBLE);
        }else{
            holder.maneuvertipstv1.setVisibility(View.VISIBLE);
            holder.maneuvertipstv2.setVisibility(View.GONE);
        }
        // Takes characters 10 through 18 of dkdt. The value needs at least 19 characters, or
        // substring throws.
        holder.goOutTitle.setText(bean.getDkdt().substring(10, 19));
        // With a face image, a one-item image adapter is attached to the grid. Without one, the
        // freshly inflated grid stays empty.
        if (!TextUtils.isEmpty(bean.getFace_img())) {
            ArrayList<ImgBean> imgBeanArrayList = new ArrayList<>();
            OAImageAdapter adapter = new OAImageAdapter(mContext);
            holder.goOutGv.setAdapter(adapter);
            ImgBean imgBean = new ImgBean();
            imgBean.setImg(bean.getFace_img());
            imgBeanArrayList.add(imgBean);
            adapter.setDataSource(imgBeanArrayList);
        }
        return convertView;
    }

    private class ViewHolder
    {
        private TextView goOutTitle;
        private TextView maneuvertipstv1,maneuvertipstv2;
        private UnScrollGridView goOutGv;

    }
}
