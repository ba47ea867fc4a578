/*
 * Shows a ranked late-arrival board in which each row's rank number comes from its list position,
 * and the top three ranks get distinct medal images. The order of the data source is therefore the
 * ranking. Rows without a member id are drawn as open placeholders with a default avatar and a
 * gray badge.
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
import com.app.xmmj.utils.RoundImageView;
import com.othershe.calendarview.bean.TotalLateInfoBean;

public class OAAttendanceLateAdapter extends BaseAbsAdapter<TotalLateInfoBean> {


    public OAAttendanceLateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TotalLateInfoBean bean = getItem(position);
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_attendance_company_late_item,null);
            holder.userImg = (RoundImageView) convertView.findViewById(R.id.userImg);
            holder.grade = (ImageView) convertView.findViewById(R.id.grade);
            holder.userName = (TextView) convertView.findViewById(R.id.userName);
            holder.gradeCount = (TextView) convertView.findViewById(R.id.gradeCount);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty member_id marks an unfilled slot. The placeholder name, default avatar and gray
        // badge are all set here so that a recycled row drops the previous person.
        if(TextUtils.isEmpty(bean.getMember_id())){
            holder.userName.setText("虚位以待");
            holder.userImg.setImageResource(R.drawable.hupahu_moren);
            holder.grade.setImageResource(R.drawable.hua_gray);
        }else {
            OAImageLoader.displayImage(bean.getAvatar(),holder.userImg);
            holder.userName.setText(bean.getName());
            // Only the first three positions get a medal image. Below that, the badge is cleared.
            if(position == 0){
                holder.grade.setImageResource(R.drawable.hua_red);
            }else if(position == 1){
                holder.grade.setImageResource(R.drawable.hua_light);
            }else if(position == 2){
                holder.grade.setImageResource(R.drawable.hua_third);
            }else {
                holder.grade.setImageDrawable(null);
            }
        }

        // Rank is position plus one and is shown for placeholder rows as well. Appending "" turns
        // the int into text.
        holder.gradeCount.setText(position+1+"");

        return convertView;
    }

    private class ViewHolder{
        private RoundImageView userImg;
        private ImageView grade;
        private TextView userName;
        private TextView gradeCount;


    }
}
