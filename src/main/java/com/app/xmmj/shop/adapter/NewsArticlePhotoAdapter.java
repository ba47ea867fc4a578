/*
 * Shows article pictures from a list of image address strings in a RecyclerView, loading each one
 * through the Universal Image Loader singleton. One constructor takes a remove listener for
 * editing; the other takes a preview flag that hides the delete buttons. setData must be called
 * before the list is shown, since an unset list counts as zero items. A delete tap passes the
 * bound position to onRemove, and removing the entry and refreshing are left to the listener's
 * owner.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.xmmj.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewsArticlePhotoAdapter extends RecyclerView.Adapter<NewsArticlePhotoAdapter.PhotoViewHolder> {
	private ArrayList<String> mDatas;
	private onRemoveListener mListener;
	private Context mContext;
	/**
	 * True only when built through the preview constructor; the listener constructor leaves it
	 * false, so delete buttons show.
	 */
	private boolean isPreview;


	public NewsArticlePhotoAdapter(Context context, onRemoveListener listener) {
		this.mListener = listener;
		this.mContext = context;
	}
	public NewsArticlePhotoAdapter(Context context, boolean isPreview) {
		this.mContext = context;
		this.isPreview = isPreview;
	}

	@Override
	public int getItemCount() {
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public void onBindViewHolder(final PhotoViewHolder holder, final int position) {

		// Uses the library's global instance, which must be initialised before the first bind.
		ImageLoader.getInstance().displayImage(mDatas.get(position), holder.photo);
		if (isPreview) {
			holder.delete.setVisibility(View.GONE);
		} else {
			holder.delete.setVisibility(View.VISIBLE);
		}
		// Reports the position captured at this bind; in preview mode the listener is null and the
		// button hidden, so nothing fires.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRemove(position);
				}
			}
		});
	}

	@Override
	public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.news_item_article_picture, null);
		PhotoViewHolder holder = new PhotoViewHolder(view);
		return holder;
	}

	class PhotoViewHolder extends RecyclerView.ViewHolder {
		private ImageView photo;
		private ImageView delete;

		public PhotoViewHolder(View itemView) {
			super(itemView);
			photo = (ImageView) itemView.findViewById(R.id.item_image);
			delete = (ImageView) itemView.findViewById(R.id.item_delete);
		}
	}

	public interface onRemoveListener {
		void onRemove(int position);
	}

	/**
	 * Replaces the list reference without notifying the RecyclerView.
	 */
	public void setData(ArrayList<String> datas) {
		this.mDatas = datas;
	}

}
