/*
 * Binds OA company messages to list rows in the order message item layout: title, formatted time,
 * body, an unread marker and a type-based icon. getView reuses rows through a tag-stored holder
 * and sets the marker from the read flag. It then calls initIcon, which picks a drawable from the
 * message type.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.MessageBoxOaCompanyMsgListBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 功能：oa消息
 */
public class CityMessageBoxOaMessageAdapter extends BaseAbsAdapter<MessageBoxOaCompanyMsgListBean> {

	public CityMessageBoxOaMessageAdapter(Context mContext) {
		super(mContext);
	}

	private class ViewHolder {
		private TextView nameTv;
        private TextView dateTv;//日期
        private TextView contentTv;//内容
        private ImageView unReadIv;
		private ImageView iconIv;//图标
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.city_message_box_order_message_item, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
			holder.unReadIv = (ImageView) convertView.findViewById(R.id.is_news_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag(); 
		}
		
		final MessageBoxOaCompanyMsgListBean data = getItem(position);
		if (data == null) {
			return convertView;
		}
		
		holder.nameTv.setText(data.title);
		// String.valueOf turns the time into text before formatting, giving the same text as
		// concatenating with an empty string.
		holder.dateTv.setText(OATimeUtils.getTime(String.valueOf(data.time), "yyyy-MM-dd HH:mm:ss"));
		holder.contentTv.setText(data.body);
		//消息阅读状态
		if(data.read == 1){
			// Only read equal to 1 hides the marker; any other value, such as 0, shows it. Both
			// branches run on every bind, so recycled rows are reset.
			holder.unReadIv.setVisibility(View.GONE);
		}else {
			holder.unReadIv.setVisibility(View.VISIBLE);
		}
		//消息图标
		initIcon(holder, data.type);
		return convertView;
	}

	/**
	 * Three ranges choose the icon: 400 to 402 the horn drawable, 403 to 405 the ring drawable,
	 * and 406 to 410 the listen drawable. For example, type 404 matches only the second check. A
	 * type outside 400 to 410 sets nothing, so the icon keeps whatever the layout or the row's
	 * previous use gave it.
	 */
	private void initIcon(ViewHolder holder, int type) {
		if (type == 400 || type == 401 || type == 402) {
			holder.iconIv.setImageResource(R.drawable.city_message_box_oa_horn);
		}
		if (type == 403 || type == 404 || type == 405) {
			holder.iconIv.setImageResource(R.drawable.city_message_box_oa_ring);
		}
		if (type == 406 || type == 407 || type == 408 || type == 409 || type == 410) {
			holder.iconIv.setImageResource(R.drawable.city_message_box_oa_listen);
		}
	}
}
