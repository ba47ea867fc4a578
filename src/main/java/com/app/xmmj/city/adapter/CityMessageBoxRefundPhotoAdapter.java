/*
 * A RecyclerView adapter that shows a list of image URLs as photo tiles through the Universal
 * Image Loader singleton. It reuses the add-photo item layout with the delete button hidden, so
 * the tiles are display-only. The URL list is held by reference and can be swapped with setData.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.xmmj.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 退款原因 照片适配器
 */
public class CityMessageBoxRefundPhotoAdapter extends RecyclerView.Adapter<CityMessageBoxRefundPhotoAdapter.PhotoViewHolder> {

    private ArrayList<String> mDatas;
    private Context mContext;

    public CityMessageBoxRefundPhotoAdapter(Context context, ArrayList<String> datas) {
        mDatas = datas;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero tiles.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int postion) {
        // Any position other than the list size shows the URL at that index, and a position equal
        // to the size shows the camera drawable decoded from resources.
        if (mDatas.size() != postion) {
            ImageLoader.getInstance().displayImage(mDatas.get(postion), holder.photo);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_camera);
            holder.photo.setImageBitmap(bitmap);
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_item_add_photo, null);
        return new PhotoViewHolder(convertView);
    }

    /**
     * This only swaps the reference, so the caller must notify the adapter before the new list
     * appears in a bound RecyclerView.
     */
    public void setData(ArrayList<String> datas) {
        mDatas = datas;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photo;
        private ImageView delete;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.item_photo);
            delete = (ImageView) itemView.findViewById(R.id.item_delete);
            // Hidden as each holder is built, so no tile offers removal.
            delete.setVisibility(View.GONE);
        }
    }
}
