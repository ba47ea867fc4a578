/*
 * Binds one row per dated photo group, each holding a nested grid of that group's images.
 * Selection events are posted to the handler supplied through setHandler. Tapping a row in
 * multi-choose mode sends what 101 with the group position. Tapping an image sends what 102 with
 * the group and image positions in multi-choose mode; otherwise it opens RongPictureActivity. When
 * the edit flag is set, an image tap instead returns the picked AlbumInfo to
 * RongAlbumChoiceActivity.
 */
package com.app.xmmj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongAlbumChoiceActivity;
import com.app.xmmj.activity.RongPictureActivity;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.AlbumPhoto;
import com.app.xmmj.common.MyGridView;

public class RongAlbumDeatilsAdapter extends BaseAbsAdapter<AlbumPhoto> {

	public RongAlbumDeatilsAdapter(Context context) {
		super(context);
	}
	
	/**
	 * When the flag is true, the activity must be a RongAlbumChoiceActivity, because image taps
	 * cast it to that type.
	 */
	public RongAlbumDeatilsAdapter(Activity activity,Context context, boolean isFromForwarDialog) {
		super(context);
		this.mIsEdite = isFromForwarDialog;
		this.mActivity = activity;
	}
	private Activity mActivity;
	private RongAlbumImageAdapter mAdapter;
	private boolean isVisible = false;
	private boolean mIsEdite = false;
	private boolean multiChoose = false;
	public void setMultiChoose(boolean flag){
		multiChoose = flag;
	}
	private Handler handler;
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	public void setVisible(boolean visible){
		this.isVisible = visible;
	}
	
	/**
	 * Held as a field and reassigned on every bind, so click listeners that read it see the most
	 * recently bound row's holder.
	 */
	private ViewHolder holder = null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.rong_item_album_details, null);
			holder.mBtnSelect = (LinearLayout)convertView.findViewById(R.id.item_album_btn);
			holder.mIvCircle = (ImageView)convertView.findViewById(R.id.item_album_circle);
			holder.mTvDate = (TextView)convertView.findViewById(R.id.item_album_date);
			holder.mGridView = (MyGridView)convertView.findViewById(R.id.item_album_gv);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder)convertView.getTag();
		}
		final AlbumPhoto albumPhoto = getItem(position);
		holder.mTvDate.setText(albumPhoto.addtime);
		// The circle is hidden unless either flag is on, so a recycled view does not keep the
		// visibility it had last.
		if(isVisible){
			holder.mIvCircle.setVisibility(View.VISIBLE);
		}else{
			holder.mIvCircle.setVisibility(View.GONE);
		}
		if(multiChoose){
			holder.mIvCircle.setVisibility(View.VISIBLE);
			// A state of 1 shows the selected icon, and any other value shows the empty circle.
			if(albumPhoto.state == 1){
				holder.mIvCircle.setImageResource(R.drawable.rong_icon_select_ic);
			}else{
				holder.mIvCircle.setImageResource(R.drawable.rong_icon_circles_ic);
			}
			holder.mBtnSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click does not change state itself; it redraws the circle from the
					// current state and posts message 101 with the row position.
					if(albumPhoto.state == 1){
						holder.mIvCircle.setImageResource(R.drawable.rong_icon_select_ic);
					}else{
						holder.mIvCircle.setImageResource(R.drawable.rong_icon_circles);
					}
					Message msg = new Message();
					msg.what = 101;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}
			});
		}
		// A new inner adapter is created on every bind and given this group's photo list, so the
		// grid always shows the current row's images.
		mAdapter = new RongAlbumImageAdapter(mContext);
		holder.mGridView.setAdapter(mAdapter);
		mAdapter.setDataSource(albumPhoto.photo);
		holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, View view,
					final int imagePosition, final long id) {
				// When not editing, multi-choose reports the tap to the handler and otherwise
				// opens the viewer at the tapped index with the group's whole photo list.
				if(!mIsEdite){
					if(multiChoose){
						Message msg = new Message();
						msg.what = 102;
						msg.arg1 = position;
						msg.arg2 = imagePosition;
						handler.sendMessage(msg);
					}else{
						Intent rongFile = new Intent(mContext, RongPictureActivity.class);
						rongFile.putExtra("extra:imagePosition", imagePosition);
						rongFile.putParcelableArrayListExtra("extra:album_info",albumPhoto.photo);
						mContext.startActivity(rongFile);
					}
				}else{
					AlbumInfo image = (AlbumInfo) parent.getItemAtPosition(imagePosition);
					((RongAlbumChoiceActivity)mActivity).finishActivityReturn(image);
				}
			}
		});
		return convertView;
	}
	
	private class ViewHolder{
		private LinearLayout mBtnSelect;
		private ImageView mIvCircle;
		private TextView mTvDate;
		private MyGridView mGridView;
	}

}
