/*
 * Binds department entries to rows whose trailing control depends on one adapter-wide mode: a
 * checkbox, an arrow, or neither. setSelect stores the mode and getView reads it on each bind. A
 * row that is already on screen changes only when it is bound again.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OADepartmentListBean;

public class OADepartmentAdapter extends BaseAbsAdapter<OADepartmentListBean> {

	private int visible = 0;//0 是否选择，1下一级，2普通

	public OADepartmentAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Any int is accepted. A value other than 0, 1 or 2 matches no case in getView, so the select
	 * and arrow keep the visibility they got from the layout or from a recycled row.
	 */
	public void setSelect(int select){
		visible = select;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_manage, null);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.arrow = (ImageView) convertView.findViewById(R.id.item_arrow);
			holder.select = (CheckBox) convertView.findViewById(R.id.item_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		OADepartmentListBean bean = getItem(position);
		holder.name.setText(bean.title);
		
		switch (visible) {
		case 0:
			holder.select.setVisibility(View.VISIBLE);
			holder.arrow.setVisibility(View.GONE);
			// Only mode 0 copies the entry's state onto the checkbox. In the other modes the box
			// is hidden and its checked state is left untouched.
			holder.select.setChecked(bean.state);
			break;
		case 1:
			holder.select.setVisibility(View.GONE);
			holder.arrow.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.select.setVisibility(View.GONE);
			holder.arrow.setVisibility(View.GONE);
			break;
		}		
				
		return convertView;
	}

	private class ViewHolder {
		private ImageView arrow;
		private TextView name;
		private CheckBox select;
	}

}
