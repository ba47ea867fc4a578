package com.app.xmmj.myhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAHomeNoticationMessageBean;

public class MineHomeDetailAdapter extends BaseAbsAdapter<String> {

    private int[] mIcons = {R.drawable.liuyanban, R.drawable.miaoyan, R.drawable.jiaitngchengyuan};

	private OAHomeNoticationMessageBean messageBean;
	private String unreadnum;

    public MineHomeDetailAdapter(Context context,String unreadnum) {
        super(context);
        this.unreadnum=unreadnum;
    }

	public OAHomeNoticationMessageBean getMessageBean() {
		return messageBean;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_home, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			viewHolder.messagetag = (TextView) convertView.findViewById(R.id.item_new_message_tag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.icon.setImageResource(mIcons[position]);
		if(unreadnum!=null){
			if(mIcons[position]==R.drawable.liuyanban){
				int num=Integer.valueOf(unreadnum);
				viewHolder.messagetag.setVisibility(num>0 ? View.VISIBLE : View.GONE);
				viewHolder.messagetag.setText(String.valueOf(unreadnum));
			}
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView icon;
		private TextView messagetag;
	}

}
