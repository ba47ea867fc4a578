/*
 * Binds PeopleRecordListBean items from the item_people_record layout to rows with a circular
 * avatar, a name, a remark and a time. The holder's views are cached in the row's tag. The type
 * field set by setType decides whether the time is shown raw or reformatted. Only that field
 * changes what getView renders.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.PeopleRecordListBean;
import com.app.xmmj.oa.util.OATimeUtils;
import com.bumptech.glide.Glide;

public class PeopleRecordListAdapter extends BaseAbsAdapter<PeopleRecordListBean> {
    private boolean isempty;
    /**
     * Defaults to 3; only the value 2 shows getTime unchanged, and every other value passes it
     * through OATimeUtils with the pattern "yyyy-MM-dd HH:mm".
     */
    private int type = 3;
    private boolean isshowtimeformat = false;


    public PeopleRecordListAdapter(Context mContext) {
        super(mContext);
    }

    public void setshowtimeformat(boolean isshowtimeformat) {
        this.isshowtimeformat = isshowtimeformat;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setempty(boolean isempty) {
        this.isempty = isempty;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the root's layout_* attributes in item_people_record are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_people_record, null);
            holder.headicon = (ImageView) convertView
                    .findViewById(R.id.people_head_icon);
            holder.name = (TextView) convertView
                    .findViewById(R.id.people_name_tv);
            holder.time = (TextView) convertView
                    .findViewById(R.id.people_time_tv);
            holder.tipstv = (TextView) convertView
                    .findViewById(R.id.people_tips_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PeopleRecordListBean reportBean = getItem(position);
        holder.name.setText(reportBean.getName());
        holder.tipstv.setText(reportBean.getRemark());

        if (type == 2) {
            holder.time.setText(reportBean.getTime());
        } else {
            holder.time.setText(OATimeUtils.getTime(reportBean.getTime(), "yyyy-MM-dd HH:mm"));
        }
        // Glide shows the default head while loading and on failure, and applies a circular crop
        // to the avatar.
        Glide.with(mContext).load(reportBean.getAvatar()).placeholder(R.drawable.com_default_head_ic).transform(new GlideCircleTransform(mContext)).error(R.drawable.com_default_head_ic).into(holder.headicon);

        return convertView;
    }


    /**
     * 列表布局view
     */
    class ViewHolder {
        private ImageView headicon; //头像
        private TextView name; //姓名
        private TextView time; //汇报时间
        private TextView tipstv; //汇报内容
    }

}
