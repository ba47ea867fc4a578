/*
 * Shows an approval's attachments as rows, followed by an add row, up to 20 rows in all. setData
 * replaces the whole list. getCount adds one slot for the add row while fewer than 20 attachments
 * exist; at 20 or more it shows only the first 20 and no add row. Delete taps and add taps go to
 * OnAnnexListener, which receives the position to remove or the add request.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAnnexBean;

import java.util.ArrayList;

/**
 * 审批info
 *
 */
public class ApproveAnnexAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private ArrayList<OAAnnexBean> mList;
	private OnAnnexListener mOnAnnexListener;
	
	public ApproveAnnexAdapter(Context context){
		// mList is created here, so it is non-null from construction on.
		if(mList == null){
			mList = new ArrayList<OAAnnexBean>();
		}
		mInflater = LayoutInflater.from(context);
	}
	
	public void setData(ArrayList<OAAnnexBean> list){
		// A null list is ignored and the current rows stay. An empty list clears them.
		if(list == null){
			return;
		}
		if(mList.size() > 0){
			mList.clear();
		}
		mList.addAll(list);
		notifyDataSetChanged() ;
	}
	
	@Override
	public int getCount() {
		if(mList == null){
			return 1;
		}else {
			// Example: 3 attachments give 4 rows, the last being the add slot. 25 attachments give
			// 20 rows, all of them attachments.
			if(mList.size() >= 20){
				return 20;
			}
			return mList.size() + 1;
		}
	}
	
	@Override
	public OAAnnexBean getItem(int position) {
		return mList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_add_annex, null);
			holder.picture = (ImageView) convertView.findViewById(R.id.item_image);
			holder.delete = (ImageView) convertView.findViewById(R.id.item_delete);
			holder.text = (TextView) convertView.findViewById(R.id.item_text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The last position is the add slot only while fewer than 20 attachments exist. With 3
		// attachments, position 3 is the add row and is never read from mList.
		if(position == getCount() -1 && mList.size() < 20){
			holder.delete.setVisibility(View.GONE);
			holder.picture.setImageResource(R.drawable.oa_icon_annex);
			holder.text.setText("添加");
		}else{
			OAAnnexBean bean = mList.get(position);
			holder.delete.setVisibility(View.VISIBLE);
			holder.picture.setImageResource(R.drawable.oa_icon_note_orange);
			holder.text.setText(TextUtils.isEmpty(bean.name)?"":bean.name);
		}
		
		if((mList == null && position == 0) || (mList != null && mList.size() <= 20)){
			// The removal callback gets the adapter position, which is the index into mList for
			// attachment rows. The add row's delete icon is hidden.
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mOnAnnexListener != null){
						mOnAnnexListener.onRemoveAnnex(position);
					}
				}
			});
		}
		
		if(position == getCount() - 1 && mList.size() < 20){
			// Tapping anywhere on the add row asks the listener to add an attachment.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mOnAnnexListener != null){
						mOnAnnexListener.onAddAnnex();
					}
				}
			});
		}
		return convertView;
	}
	
	private class ViewHolder{
		private ImageView picture;
		private ImageView delete;
		private TextView text;
	}
	
	public void setOnAnnexListener(OnAnnexListener listener){
		mOnAnnexListener = listener;
	}
	
	public interface OnAnnexListener{
		public void onAddAnnex();
		
		public void onRemoveAnnex(int position);
	}
}
