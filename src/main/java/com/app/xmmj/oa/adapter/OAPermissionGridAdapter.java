/*
 * Fills grid cells with a member's avatar and name. The cell layout also holds a delete icon, and
 * it is hidden on every bind. Name and avatar visibility are set in both directions each time, so
 * a recycled cell does not keep the previous member's state.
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
import com.app.xmmj.oa.bean.OAPermissionUserListBean;
import com.app.xmmj.oa.util.OAImageLoader;

public class OAPermissionGridAdapter extends BaseAbsAdapter<OAPermissionUserListBean> {

	public OAPermissionGridAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.oa_item_add_avatar, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_delete);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		// The delete icon is hidden on every bind, so neither new nor recycled cells show it here.
		holder.icon.setVisibility(View.GONE);
		OAPermissionUserListBean bean = getItem(position);
		// An empty name hides the label with INVISIBLE, which keeps its space. A non-empty name
		// makes the label visible again after a recycled cell hid it.
		if (!TextUtils.isEmpty(bean.member_name)) {
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(bean.member_name);
		} else
			holder.name.setVisibility(View.INVISIBLE);
		
		// An empty avatar URL removes the image with GONE. Otherwise the image is shown again and
		// loaded from the URL.
		if (TextUtils.isEmpty(bean.avatar))
			holder.avatar.setVisibility(View.GONE);
		else {
			holder.avatar.setVisibility(View.VISIBLE);
			OAImageLoader.displayImage(bean.avatar, holder.avatar);
		}
		return convertView;
	}
	
	private class ViewHolder {
		private ImageView avatar, icon;
		private TextView name;
	}

}
