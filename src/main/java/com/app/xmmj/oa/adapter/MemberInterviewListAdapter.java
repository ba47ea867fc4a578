/*
 * Fills a member list with each person's circular avatar, name, clock-in time and a status label.
 * getView reuses recycled rows through a tagged ViewHolder and rebinds every field on each call.
 * Glide loads the avatar from the bean's URL, showing the default head image while loading and on
 * error. The empty-layout flag can be set from outside but plays no part in the binding shown
 * here.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.IntenviewMemberListBean;
import com.bumptech.glide.Glide;

/**
 * 类描述: 成员面板适配器
 */
public class MemberInterviewListAdapter extends
		BaseAbsAdapter<IntenviewMemberListBean> {
	// 是否用空布局填充
	private boolean isempty;

	public MemberInterviewListAdapter(Context context) {
		super(context);
	}

	public void setempty(boolean isempty){
		this.isempty = isempty;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder 	holder;
		// On first use the row is inflated and its four views cached. Recycled rows take the
		// holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_memeber_interview, null);
			holder.headicon = (ImageView) convertView.findViewById(R.id.people_head_icon);
			holder.name = (TextView) convertView.findViewById(R.id.people_name_tv);
			holder.status = (TextView) convertView.findViewById(R.id.member_status_tv);
			holder.time = (TextView) convertView.findViewById(R.id.people_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		IntenviewMemberListBean bean = getItem(position);
		holder.name.setText(bean.getName());
		holder.time.setText(bean.getDkdt());//打卡时间
		// An is_normal value of "9" overrides the work status with the out-of-office sign-in
		// label. Otherwise only a status of "1" reads as working, and any other value reads as
		// resting.
		if(bean.getIs_normal().equals("9")){//is_normal 为9
			holder.status.setText("外出签到");
		}else {//is_normal 不为9
			holder.status.setText(bean.getStatus().equals("1") ? "工作中" : "休息中");//工作状态 默认休息中
		}
		// Glide is started on every bind, so a recycled ImageView gets the new member's avatar,
		// cropped to a circle by GlideCircleTransform.
		Glide.with(mContext)
				.load(bean.getAvatar())
				.placeholder(R.drawable.com_default_head_ic)//默认头像
				.transform(new GlideCircleTransform(mContext))
				.error(R.drawable.com_default_head_ic)
				.into(holder.headicon);
		return convertView;
	}

	class ViewHolder{
		private  ImageView headicon;//头像
		private  TextView name;//姓名
		private  TextView status;//工作状态
		private  TextView time;//时间
	}

}
