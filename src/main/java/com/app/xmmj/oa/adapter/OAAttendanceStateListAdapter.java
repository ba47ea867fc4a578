/*
 * Lists members with avatar, name and a count for one attendance category, chosen by is_normal.
 * Per the case comments, the categories are 0 normal, 1 exception, 2 out, 3 leave, 4 late, 5 early
 * leave, 6 missed clock-in and 7 absenteeism. The count reads "N次，共T" when the bean has a total
 * and "共N次" otherwise. is_normal applies to every row, so it is set before the list draws.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.util.OAImageLoader;
import com.othershe.calendarview.bean.TotalLateInfoBean;

public class OAAttendanceStateListAdapter extends BaseAbsAdapter<TotalLateInfoBean> {
    public int getIs_normal() {
        return is_normal;
    }

    public void setIs_normal(int is_normal) {
        this.is_normal = is_normal;
    }

    /**
     * Defaults to 0, which shows normal-day counts.
     */
    private int is_normal;

    public OAAttendanceStateListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_attendance_state_list_item, null);

            mHolder.userImg = (ImageView) convertView.findViewById(R.id.userImg);
            mHolder.userName = (TextView) convertView.findViewById(R.id.userName);
            mHolder.stateNum = (TextView) convertView.findViewById(R.id.stateNum);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        TotalLateInfoBean bean = getItem(position);

        // The avatar is handed to OAImageLoader with the row's ImageView, so each bind requests
        // the current bean's image for the recycled view.
        OAImageLoader.displayImage(bean.getAvatar(), mHolder.userImg);
        mHolder.userName.setText(bean.getName());
        // Codes 0 to 7 follow the same order as the labels in OAAttendanceTotalAdapter.mContents.
        // A code outside that range sets no count text, so a recycled row keeps its previous
        // count.
        switch (is_normal) {
            case 0://正常
                // TextUtils.isEmpty treats both null and "" as missing. With normal_day "5" and
                // total_num "20" the text is "5次，共20", and with no total it is "共5次".
                if(!TextUtils.isEmpty(bean.getTotal_num())){
                    mHolder.stateNum.setText(bean.getNormal_day() + "次，共" + bean.getTotal_num());
                }else {
                    mHolder.stateNum.setText("共"+bean.getNormal_day()+"次");
                }
                break;
            case 1://异常
                // Each remaining case uses the same two formats, differing only in which bean
                // count it reads.
                if(!TextUtils.isEmpty(bean.getTotal_num())){
                    mHolder.stateNum.setText(bean.getExplain_num() + "次，共" + bean.getTotal_num());
                }else {
                    mHolder.stateNum.setText("共"+bean.getExplain_num()+"次");
                }
                break;
            case 2://外出
                if(!TextUtils.isEmpty(bean.getTotal_num())){
                    mHolder.stateNum.setText(bean.getOut_num() + "次，共" + bean.getTotal_num());
                }else {
                    mHolder.stateNum.setText("共"+bean.getOut_num()+"次");
                }
                break;
            case 3://请假
                if(!TextUtils.isEmpty(bean.getTotal_num())){
                    mHolder.stateNum.setText(bean.getLeave_num() + "次，共" + bean.getTotal_num());
                }else {
                    mHolder.stateNum.setText("共"+bean.getLeave_num()+"次");
                }
                break;
            case 4://迟到
                if(!TextUtils.isEmpty(bean.getTotal_num())){
                    mHolder.stateNum.setText(bean.getLate_num() + "次，共" + bean.getTotal_num());
                }else {
                    mHolder.stateNum.setText("共"+bean.getLate_num()+"次");
                }
                break;
            case 5://早退
                if(!TextUtils.isEmpty(bean.getTotal_num())){
                    mHolder.stateNum.setText(bean.getAdvance_num() + "次，共" + bean.getTotal_num());
                }else {
                    mHolder.stateNum.setText("共"+bean.getAdvance_num()+"次");
                }
                break;
            case 6://缺卡
                if(!TextUtils.isEmpty(bean.getTotal_num())){
                    mHolder.stateNum.setText(bean.getLost_num() + "次，共" + bean.getTotal_num());
                }else {
                    mHolder.stateNum.setText("共"+bean.getLost_num()+"次");
                }
                break;
            case 7://旷工
                if(!TextUtils.isEmpty(bean.getTotal_num())){
                    mHolder.stateNum.setText(bean.getAbsenteeism_num() + "次，共" + bean.getTotal_num());
                }else {
                    mHolder.stateNum.setText("共"+bean.getAbsenteeism_num()+"次");
                }
                break;
        }


        return convertView;
    }

    private class ViewHolder {
        private ImageView userImg;
        private TextView userName, stateNum;
    }
}
