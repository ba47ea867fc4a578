/*
 * Renders the rows of a list of comments and replies, or a blank placeholder row for every
 * position while the empty flag is set. Each real row fills its avatar, names, content and time
 * from an OACommentListBean. Tapping the avatar opens a person-detail screen chosen by the bean's
 * friend field. Tapping the row sends either a delete request or an item click to
 * ItemClickListener, depending on whether the current user wrote that entry.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OACommentListBean;
import com.app.xmmj.oa.util.OAImageLoader;

public class OAReportReplyAdapter extends BaseAbsAdapter<OACommentListBean> {
	private ItemClickListener ItemClickListener;
	/**
	 * When true, getView ignores the item data and returns the placeholder layout for every
	 * position.
	 */
	private boolean isempty ;

	public OAReportReplyAdapter(Context context) {
		super(context);
	}
	public void setempty(boolean isempty){
		this.isempty =isempty;
	}

	@Override
	@SuppressWarnings("deprecation")
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if (!isempty){
			ViewHolder holder;
			// A recycled placeholder row carries no ViewHolder tag, so the tag check sends it down
			// the inflate path instead of casting it.
			if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.oa_report_reply_item, null);
				holder.avatar = (ImageView) view.findViewById(R.id.reply_user_icon);
				holder.name = (TextView) view.findViewById(R.id.reply_name_tv);
				holder.desc = (TextView) view.findViewById(R.id.reply_content_tv);
				holder.time = (TextView) view.findViewById(R.id.reply_time_tv);
				holder.replytv = (TextView) view.findViewById(R.id.reply_tv);
				holder.replyname = (TextView) view.findViewById(R.id.replyed_name_tv);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			}
			final OACommentListBean bean = getItem(position);
			OAImageLoader.displayImage(bean.avatar, holder.avatar);
			holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
			holder.desc.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);
			holder.time.setText(bean.time_format);


			//设置点击头像事件
			holder.avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only the exact string "1" opens the friend screen; any other value,
					// including null, opens the stranger screen, because "1".equals tolerates
					// null.
					if ("1".equals(bean.friend)) {
						Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
						intent.putExtra("extra:member_id", bean.member_id);
						mContext.startActivity(intent);
					} else {
						Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
						intent.putExtra("extra:member_id", bean.member_id);
						mContext.startActivity(intent);
					}
				}
			});

			// Decides the final text of name, replacing what was set above. When reply_member_id
			// is non-empty and not "0", name shows reply_member_name and replyname shows
			// member_name; otherwise they swap. For example, reply_member_id "0" puts member_name
			// in name.
			if (!TextUtils.isEmpty(bean.reply_member_id) && !bean.reply_member_id.equals("0")) {
				holder.name.setText(TextUtils.isEmpty(bean.reply_member_name) ? "" : bean.reply_member_name);
				holder.replyname.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
			}else {
				holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
				holder.replyname.setText(TextUtils.isEmpty(bean.reply_member_name) ? "" : bean.reply_member_name);
			}

			// The reply label shows only when both member_name and reply_member_name are
			// non-empty.
			holder.replytv.setVisibility(!TextUtils.isEmpty(bean.member_name) && !TextUtils.isEmpty(bean.reply_member_name) ? View.VISIBLE : View.GONE);
			// The row click handler is attached only if a listener exists when the row is bound.
			if (ItemClickListener != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The current user's member_id is compared with reply_member_id when that
						// is set (non-empty and not "0"), and with member_id otherwise. A match
						// calls onDeleteReply; anything else calls onItemClick with the bound
						// position.
						if (!TextUtils.isEmpty(bean.reply_member_id) && !bean.reply_member_id.equals("0")){
							if (bean.reply_member_id.equals(DaoSharedPreferences
									.getInstance().getUserInfo().member_id)){
								ItemClickListener.onDeleteReply(bean);
							}else {
								ItemClickListener.onItemClick(position, bean);
							}
						}else {
							if (bean.member_id.equals(DaoSharedPreferences
									.getInstance().getUserInfo().member_id)){
								ItemClickListener.onDeleteReply(bean);
							}else {
								ItemClickListener.onItemClick(position, bean);
							}
						}
					}
				});
			}
		}else {
			// The placeholder is inflated fresh on each call with a single-space text, so no
			// recycled view is reused in this branch.
			view = mInflater.inflate(R.layout.listitem_empey_textview, null);
			TextView tv = (TextView) view.findViewById(R.id.listitem_empty_tv);
			tv.setText(" ");
		}
		return view;
	}

	private class ViewHolder {
		private ImageView avatar;
		private TextView name;
		private TextView time;
		private TextView desc;
		private TextView replytv;
		private TextView replyname;

	}

	public void setOnItemClickListener(ItemClickListener listener) {
		ItemClickListener = listener;
	}

	/**
	 * Callback for row taps: onItemClick for another user's entry, onDeleteReply for the current
	 * user's own entry.
	 */
	public interface ItemClickListener {
		public void onItemClick(int position, OACommentListBean bean);
		public void onDeleteReply(OACommentListBean bean);
	}
}
