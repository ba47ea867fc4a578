package com.app.xmmj.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAHomeNoticationMessageBean;

/**
 * Fixed grid of home entries; position is the icon's index in mIcons, so reordering icons also
 * shifts which badge counts below apply.
 */
public class GroupHomeAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private int[] mIcons;
	private OAHomeNoticationMessageBean mMessage;

	public void setMessage(OAHomeNoticationMessageBean message){
		mMessage = message;
		notifyDataSetChanged();
	}
	
	public GroupHomeAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mIcons = new int[] { 
				R.drawable.icon_group_roster,//组织人员花名册
				R.drawable.oa_icon_announcement,
				R.drawable.icon_group_rule, 
				R.drawable.oa_icon_sign_in,
				R.drawable.oa_icon_approval, 
				R.drawable.oa_icon_report,
				R.drawable.oa_icon_assigned_task, 
				R.drawable.oa_icon_meeting, 
				R.drawable.oa_icon_vote, 
				R.drawable.oa_icon_events,
				R.drawable.oa_icon_reception_manager, 
				R.drawable.oa_icon_permission_details,
				R.drawable.icon_create_sub_group,//创建下级组织
				R.drawable.icon_group_structure //组织结构
		};
	}

	@Override
	public int getCount() {
		// The count comes from the icon array, so the grid always shows every icon whether or not
		// a message has been set.
		return mIcons != null ? mIcons.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.oa_item_home, null);
			holder.icon = (ImageView) view.findViewById(R.id.item_icon);
			holder.msg = (TextView) view.findViewById(R.id.item_new_message_tag);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(mIcons[position]);

		// Badges are set only for positions with a counter (1, 2, 4 to 9, 11); the rest keep
		// whatever their recycled view last showed.
		if(mMessage != null){
			switch (position){
			case 1:
				// A zero or negative count hides the badge but the text is still set.
				holder.msg.setVisibility(mMessage.getNotice() > 0 ? View.VISIBLE : View.GONE);
				holder.msg.setText(String.valueOf(mMessage.getNotice()));
				break;
			case 2:
				holder.msg.setVisibility(mMessage.getRule() > 0 ? View.VISIBLE : View.GONE);
				holder.msg.setText(String.valueOf(mMessage.getRule()));
				break;
			case 4:
				holder.msg.setVisibility(mMessage.getApprove() > 0 ? View.VISIBLE : View.GONE);
				holder.msg.setText(String.valueOf(mMessage.getApprove()));
				break;
			case 5:
				holder.msg.setVisibility(mMessage.getReport() > 0 ? View.VISIBLE : View.GONE);
				holder.msg.setText(String.valueOf(mMessage.getReport()));
				break;
			case 6:
				holder.msg.setVisibility(mMessage.getTask() > 0 ? View.VISIBLE : View.GONE);
				holder.msg.setText(String.valueOf(mMessage.getTask()));
				break;
			case 7:
				holder.msg.setVisibility(mMessage.getMeeting() > 0 ? View.VISIBLE : View.GONE);
				holder.msg.setText(String.valueOf(mMessage.getMeeting()));
				break;
			case 8:
				holder.msg.setVisibility(mMessage.getVote() > 0 ? View.VISIBLE : View.GONE);
				holder.msg.setText(String.valueOf(mMessage.getVote()));
				break;
			case 9:
				holder.msg.setVisibility(mMessage.getEvent() > 0 ? View.VISIBLE : View.GONE);
				holder.msg.setText(String.valueOf(mMessage.getEvent()));
				break;
			case 11:
				holder.msg.setVisibility(mMessage.getPermission() > 0 ? View.VISIBLE : View.GONE);
				holder.msg.setText(String.valueOf(mMessage.getPermission()));
				break;
			default:
				break;
			}
		}
		return view;
	}

	private class ViewHolder {
		private ImageView icon;
		private TextView msg;
	}

}
