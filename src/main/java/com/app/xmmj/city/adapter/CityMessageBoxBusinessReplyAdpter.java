/*
 * Binds comment messages to list rows showing the commenter's avatar, nickname, time and comment
 * text, plus the store's reply when there is one. Tapping a row's reply area toggles the soft
 * keyboard and passes that message's comment to the OnShowEditTextListener given at construction.
 * Rows are reused through a tag-stored holder, and one ImageLoader created in the constructor
 * loads every avatar.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.MessageBoxAppraiseComment;
import com.app.xmmj.city.bean.MessageBoxCommentMessageBean;

/**
 * 功能：商家回复
 */
public class CityMessageBoxBusinessReplyAdpter extends BaseAbsAdapter<MessageBoxCommentMessageBean> {

	/**
	 * Callback to the owner of the list; this adapter calls only onShow, from the reply area's
	 * click, and never onDismiss.
	 */
	public interface OnShowEditTextListener {
		public void onShow(MessageBoxAppraiseComment message);
		
		public void onDismiss();
	}
	
	/**
	 * Kept for the adapter's lifetime and called without a null check, so the constructor argument
	 * must not be null.
	 */
	private OnShowEditTextListener onShowEditTextListener;
	private ImageLoader mImageLoader;

	public CityMessageBoxBusinessReplyAdpter(Context mContext,
			OnShowEditTextListener onShowEditTextListener) {
		super(mContext);
		this.onShowEditTextListener = onShowEditTextListener;
		mImageLoader = new ImageLoader(mContext);
	}

	private class ViewHolder {
		private TextView sellerReplyTv;// 商家回复
		private TextView nameTv;
		private TextView timeTv;//时间
		private TextView refundReasonTv;
		private ImageView iconIv;//头像
		private RelativeLayout replyRela;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// This object is never read; the click handler passes message.comment instead.
		final MessageBoxAppraiseComment data = new MessageBoxAppraiseComment();
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.city_message_box_business_reply_item, null);
			holder.sellerReplyTv = (TextView) convertView.findViewById(R.id.seller_reply_tv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.refundReasonTv = (TextView) convertView.findViewById(R.id.refund_reason_tv);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
			holder.replyRela = (RelativeLayout) convertView.findViewById(R.id.reply_rela);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final MessageBoxCommentMessageBean message = getItem(position);
		// The null check only covers the fields inside it; the reply line checks again, while the
		// click handler below still reads message.
		if (message != null) {
			
			// Inside this block message.comment and its member are dereferenced without checks, so
			// every non-null item must carry both.
			mImageLoader.DisplayImageUnCache(message.comment.member.avatar, holder.iconIv);
			holder.nameTv.setText(message.comment.member.nickname);
			holder.timeTv.setText(message.comment.add_time);
			holder.refundReasonTv.setText(message.comment.comment);
			
		}
		
		// The reply text is rebuilt on every bind, so a recycled row never keeps an old reply. A
		// null message, a missing reply or an empty reply comment each give an empty string;
		// otherwise the reply is prefixed with 店家回复.
		holder.sellerReplyTv.setText(message == null || message.comment.reply == null || TextUtils.isEmpty(message.comment.reply.comment) ? "" :"店家回复: " + message.comment.reply.comment);
		
		// A new listener is set on each bind, replacing the one from the row's previous item, so a
		// tap always refers to the item now shown.
		holder.replyRela.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			    // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown;
			    // the HIDE_NOT_ALWAYS hide flag means a keyboard opened with SHOW_FORCED is not
			    // hidden by this toggle.
			    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				onShowEditTextListener.onShow(message.comment);
			}
		});
		return convertView;
	}
}
