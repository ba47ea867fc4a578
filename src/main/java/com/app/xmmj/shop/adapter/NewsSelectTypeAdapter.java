/*
 * Lists article categories by name, with edit and delete labels on each row, and forwards taps on
 * them to one OnTextClickListener. Each tap reports the row position, a click code (1 for edit, 2
 * for delete) and the tapped view. The edit or delete itself is left to the listener's owner.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.ArticleType;

/**
 * 头条 栏目管理
 */

public class NewsSelectTypeAdapter extends BaseAbsAdapter<ArticleType> {

	/**
	 * Optional; when null, taps on edit and delete do nothing.
	 */
	private OnTextClickListener mTextClick;

	public NewsSelectTypeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final so the click listeners can hand the tapped TextView to the callback.
		final ViewHolder holder;
		ArticleType type = getDataSource().get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.news_item_type, null);
			holder.type = (TextView) convertView.findViewById(R.id.type_name_tv);
			holder.delete = (TextView) convertView.findViewById(R.id.delete_tv);
			holder.edit = (TextView) convertView.findViewById(R.id.edit_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.type.setText(type.ac_name);
		// Listeners are replaced on every bind, so a recycled row reports its new position.
		holder.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTextClick != null) {
					mTextClick.onTextClick(position, 1, holder.edit);
				}
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTextClick != null) {
					mTextClick.onTextClick(position, 2, holder.delete);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView type;
		private TextView delete;
		private TextView edit;
	}

	public void setOnTextClickListener(OnTextClickListener listener) {
		this.mTextClick = listener;
	}
	
	public interface OnTextClickListener {
		void onTextClick(int position, int clickType, View view);
	}
}
