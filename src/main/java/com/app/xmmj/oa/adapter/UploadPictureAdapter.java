/*
 * Shows picture paths or URLs in a RecyclerView. Display mode loads them with OAImageLoader.
 * Detail mode and edit mode load them with Glide, skipping both memory and disk caches. In edit
 * mode a trailing take-photo row appears while there are fewer than 20 pictures. In detail mode a
 * tap opens ImagePagerActivity with all pictures and the tapped index; in the other modes a tap
 * goes to onPictureListener. setData and setDisplay redraw at once, while setShowDetail waits for
 * the next redraw.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.oa.util.OAImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class UploadPictureAdapter extends RecyclerView.Adapter<UploadPictureAdapter.ViewHolder> {
    /**
     * Created empty in the constructor, so it is never null afterwards.
     */
    private ArrayList<String> mList;

    public UploadPictureAdapter() {
        if (mList == null) {
            mList = new ArrayList<String>();
        }
    }

    private boolean isDisplay = false;
    private boolean isShowDetail = false;

    public void setDisplay(boolean isDisplay) {
        this.isDisplay = isDisplay;
        notifyDataSetChanged();
    }

    public void setShowDetail(boolean showDetail) {
        isShowDetail = showDetail;
    }

    /**
     * A null list is ignored. Otherwise the contents are replaced by the given elements and the
     * rows are redrawn at once.
     */
    public void setData(ArrayList<String> list) {
        if (list == null) {
            return;
        }
        if (mList.size() > 0) {
            this.mList.clear();
        }
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_picture, null);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView picture, delete;

        public ViewHolder(View v) {
            super(v);
            picture = (ImageView) v.findViewById(R.id.item_image);
            delete = (ImageView) v.findViewById(R.id.item_delete);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The context comes from the bound item view, so the adapter keeps no context of its own.
        final Context mContext = holder.itemView.getContext();
        if (isDisplay) {
            holder.delete.setVisibility(View.GONE);
            OAImageLoader.displayImage(mList.get(position), holder.picture, R.drawable.com_default_head_ic);

        } else if (isShowDetail) {
            holder.delete.setVisibility(View.GONE);
            // With both caches skipped, each bind loads the image from its source again.
            Glide.with(mContext)
                    .load(mList.get(position))
                    .centerCrop()
                    .skipMemoryCache(true)//跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//跳过磁盘缓存
                    .placeholder(R.drawable.com_default_head_ic)
                    .into(holder.picture);

        } else if (position == getItemCount() - 1 && mList.size() < 20) {
            holder.delete.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(R.drawable.oa_take_photo)
                    .centerCrop()
                    .skipMemoryCache(true)//跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//跳过磁盘缓存
                    .placeholder(R.drawable.com_default_head_ic)
                    .into(holder.picture);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(mList.get(position))
                    .centerCrop()
                    .skipMemoryCache(true)//跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//跳过磁盘缓存
                    .placeholder(R.drawable.com_default_head_ic)
                    .into(holder.picture);
        }

        // The delete listener is attached only while there are at most 20 pictures. It reports
        // holder.getPosition() at click time, so the index matches the row's current place.
        if ((mList == null && position == 0) || (null != mList && mList.size() <= 20)) {
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPictureListener != null) {
                        mOnPictureListener.onRemovePicture(holder.getPosition());
                    }
                }
            });
        }
        // In detail mode the whole list is copied into an array and passed with the tapped index
        // under "image_urls" and "image_index". The extra "come_from" is set to true.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowDetail) {
                    //显示详情图片
                    if (mList.size() > 0) {
                        String[] urls = new String[mList.size()];
                        for (int i = 0; i < mList.size(); i++) {
                            urls[i] = mList.get(i);
                        }
                        Intent intent = new Intent(mContext,
                                ImagePagerActivity.class);
                        intent.putExtra("image_urls", urls);
                        intent.putExtra("image_index", position);
                        intent.putExtra("come_from", true);
                        mContext.startActivity(intent);
                    }
                } else {
                    if (mOnPictureListener != null) {
                        mOnPictureListener.onAddPicture();
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Outside display and detail modes, the count is the picture count plus one, capped at 20.
        // Example: 3 pictures give 4 rows, and 25 pictures give 20 rows with no take-photo row, so
        // pictures past the twentieth are not shown.
        if (isShowDetail || isDisplay) {
            return mList.size();
        }
        if (null == mList) {
            return 1;
        } else {
            if (mList.size() >= 20) {
                return 20;
            } else {
                return mList.size() + 1;
            }
        }

    }

    /**
     * When null, add and remove taps do nothing.
     */
    private onPictureListener mOnPictureListener;

    public void setOnPictureListener(onPictureListener listener) {
        mOnPictureListener = listener;
    }

    public interface onPictureListener {
        void onAddPicture();

        void onRemovePicture(int position);
    }
}
