/*
 * Lists permission groups as rows with a name and a left-hand icon, and accepts items of either of
 * two group bean types. For each item of those types, the row's name gets the suffix 权限 and its
 * count view is hidden. The group's id string then picks a drawable from a fixed table. The icon
 * is set only when the id matches an entry, and the drawable is sized before it is attached to the
 * name view.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAPermissionJobListBean;
import com.app.xmmj.oa.bean.PermissionJobListBean;

/**
 * The adapter uses the raw BaseAbsAdapter type, so getItem returns Object and each item's type is
 * tested at runtime.
 */
public class OAPermissionJobAdapter<T> extends BaseAbsAdapter {

	public OAPermissionJobAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_permission, null);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.count = (TextView) convertView.findViewById(R.id.item_count);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Zero means no icon. It stays zero for items of any other type and for ids that are not
		// in the table.
		int resid = 0;

		// Items of the first group type, from PermissionJobListBean, are handled here. Items of
		// the nested MyjobclassBean group type are handled in the next branch.
		if (getItem(position) instanceof PermissionJobListBean.GroupBean)
		{


			final PermissionJobListBean.GroupBean bean = (PermissionJobListBean.GroupBean) getItem(position);
			// For a group named X, the text becomes X权限.
			holder.name.setText(bean.getName() + "权限");
			holder.count.setVisibility(View.GONE);
			// getId() must not be null, because a switch on a null String throws
			// NullPointerException. Several ids share one drawable: for example, "6" and "20" both
			// give qiandao_icon.
			switch (bean.getId()) {
				case "3":
					resid = R.drawable.huamingce_icon;
					break;
				case "5":
					resid = R.drawable.gonggao_icon;
					break;
				case "6":
				case "20":
					resid = R.drawable.qiandao_icon;
					break;
				case "7":
					resid = R.drawable.renwu_icon;
					break;
				case "9":
					resid = R.drawable.huiyi_icon;
					break;
				case "10":
					resid = R.drawable.xinwen_icon;
					break;
				case "11":
					resid = R.drawable.zhidu_icon;
					break;
				case "14":
					resid = R.drawable.toupiao_icon;
					break;
				case "15":
				case "22":
					resid = R.drawable.qiantai_icon;
					break;
				case "16":
				case "21":
					resid = R.drawable.shiye_icon;
					break;
				case "17":
				case "23":
					resid = R.drawable.caiwu;
					break;
				case "18":
				case "24":
					resid = R.drawable.cangku_guanliquan_icon;
					break;
				case "19":
				case "25":
					resid = R.drawable.icon_crm;
					break;
				case "26":
				case "27":
					resid = R.drawable.renshi_icon;
					break;
				case "28":
				case "29":
					resid = R.drawable.permisson_shuju;
					break;
				case "30":
				case "31":
					resid = R.drawable.permisson_caigou;
					break;
				case "32":
					resid = R.drawable.rizhi;
					break;
				case "33":
					resid = R.drawable.jobmanagement;
					break;
				case "34":
					resid = R.drawable.permisson_archive;
					break;
			}

		}
		else if(getItem(position) instanceof OAPermissionJobListBean.MyjobclassBean.GroupBean)
		{
			// This branch gives the nested MyjobclassBean group type the same name suffix and
			// hides its count.
			final OAPermissionJobListBean.MyjobclassBean.GroupBean bean = (OAPermissionJobListBean.MyjobclassBean.GroupBean) getItem(position);
			holder.name.setText(bean.getName() + "权限");
			holder.count.setVisibility(View.GONE);
			// This id-to-drawable table must stay the same as the one above. Otherwise the same
			// group id would show a different icon depending on the bean type.
			switch (bean.getId()) {
				case "3":
					resid = R.drawable.huamingce_icon;
					break;
				case "5":
					resid = R.drawable.gonggao_icon;
					break;
				case "6":
				case "20":
					resid = R.drawable.qiandao_icon;
					break;
				case "7":
					resid = R.drawable.renwu_icon;
					break;
				case "9":
					resid = R.drawable.huiyi_icon;
					break;
				case "10":
					resid = R.drawable.xinwen_icon;
					break;
				case "11":
					resid = R.drawable.zhidu_icon;
					break;
				case "14":
					resid = R.drawable.toupiao_icon;
					break;
				case "15":
				case "22":
					resid = R.drawable.qiantai_icon;
					break;
				case "16":
				case "21":
					resid = R.drawable.shiye_icon;
					break;
				case "17":
				case "23":
					resid = R.drawable.caiwu;
					break;
				case "18":
				case "24":
					resid = R.drawable.cangku_guanliquan_icon;
					break;
				case "19":
				case "25":
					resid = R.drawable.icon_crm;
					break;
				case "26":
				case "27":
					resid = R.drawable.renshi_icon;
					break;
				case "28":
				case "29":
					resid = R.drawable.permisson_shuju;
					break;
				case "30":
				case "31":
					resid = R.drawable.permisson_caigou;
					break;
				case "32":
					resid = R.drawable.rizhi;
					break;
				case "33":
					resid = R.drawable.jobmanagement;
					break;
				case "34":
					resid = R.drawable.permisson_archive;
					break;
			}
		}

		// setCompoundDrawables does not size the drawable itself. Bounds are set to its minimum
		// width and height so the icon shows at that size, left of the name.
		if (resid != 0) {
			Drawable icon = mContext.getResources().getDrawable(resid);
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			holder.name.setCompoundDrawables(icon, null, null, null);
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		private TextView name, count;
	}

}
