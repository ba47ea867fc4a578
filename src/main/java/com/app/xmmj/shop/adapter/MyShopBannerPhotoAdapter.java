package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.xmmj.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 上传图片列表: the chosen photos (local paths or urls), each with a delete button, and while
 * fewer than MAX_PHOTO are chosen an add slot at the end that asks the screen for another one.
 */
public class MyShopBannerPhotoAdapter extends RecyclerView.Adapter<MyShopBannerPhotoAdapter.PhotoViewHolder> {
    /** The screens keep at most five photos (a sixth replaces the last). */
    private static final int MAX_PHOTO = 5;
    /**
     * Photos use TYPE_PHOTO; the trailing add slot uses TYPE_ADD.
     */
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    private Context mContext;
    private onRemoveListener mListener;
    private List<String> mDatas;
    private int mAddResId;

    public interface onRemoveListener {
        void onRemove(int position);

        void onChoice();
    }

    public MyShopBannerPhotoAdapter(Context context, onRemoveListener listener, List<String> datas) {
        this(context, listener, datas, R.drawable.oa_icon_newphoto);
    }

    public MyShopBannerPhotoAdapter(Context context, onRemoveListener listener, List<String> datas, int addResId) {
        mContext = context;
        mListener = listener;
        // Keeps the caller's list itself; the screens edit it and then notify.
        mDatas = datas;
        mAddResId = addResId;
    }

    /**
     * Does not notify; the caller refreshes the list after calling it.
     */
    public void setData(List<String> datas) {
        mDatas = datas;
    }

    private int photoCount() {
        // A null list counts as empty, so only the add slot shows.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public int getItemCount() {
        int count = photoCount();
        // For example, 3 photos give 4 items (with the add slot), and 5 photos give 5 items (no
        // add slot).
        return count < MAX_PHOTO ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // The add slot is always the last position.
        return position < photoCount() ? TYPE_PHOTO : TYPE_ADD;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both types share one layout; binding sets the delete button's visibility each time
        // because holders are reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_shop_banner_photo_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.delete.setVisibility(View.GONE);
            holder.photo.setImageResource(mAddResId);
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onChoice();
                    }
                }
            });
            return;
        }
        holder.delete.setVisibility(View.VISIBLE);
        // Clears the add slot's click handler left on a reused holder.
        holder.photo.setOnClickListener(null);
        Glide.with(mContext).load(mDatas.get(position)).placeholder(R.drawable.my_shop_manage_camera_default_ic)
                .error(R.drawable.my_shop_manage_camera_default_ic).into(holder.photo);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is fixed at bind time, so later rows hold stale positions until
                    // the screen notifies after removing.
                    mListener.onRemove(position);
                }
            }
        });
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photo;
        private ImageView delete;

        PhotoViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.item_photo);
            delete = (ImageView) view.findViewById(R.id.item_delete);
        }
    }
}
