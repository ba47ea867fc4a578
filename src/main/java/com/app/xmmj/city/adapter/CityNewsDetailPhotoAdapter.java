/*
 * Shows a list of photo URLs in a RecyclerView followed by one trailing camera tile. Each photo
 * loads through Universal Image Loader's shared instance. The add-photo item layout used for every
 * cell has a delete badge, which is hidden on each bind. setData swaps in a new list, and the
 * counts and bindings read that list from then on.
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

public class CityNewsDetailPhotoAdapter extends RecyclerView.Adapter<CityNewsDetailPhotoAdapter.PhotoViewHolder> {

    private Context mContext;
    private ArrayList<String> mDatas;

    public CityNewsDetailPhotoAdapter(Context context, ArrayList<String> strings) {
        mDatas = strings;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // one extra slot for the camera item at the end
        return mDatas == null ? 0 : mDatas.size() + 1;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        // Positions 0 to size - 1 are photos, and position == size is the extra tile added by
        // getItemCount. With 3 URLs, positions 0 to 2 load images and position 3 shows
        // icon_camera. The camera bitmap is decoded from resources each time that tile is bound.
        if (mDatas.size() != position) {
            ImageLoader.getInstance().displayImage(mDatas.get(position), holder.photo);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_camera);
            holder.photo.setImageBitmap(bmp);
        }
        // Hidden on every bind, photo or camera tile, so no cell ever shows the delete badge.
        holder.delete.setVisibility(View.GONE);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_item_add_photo, null);
        return new PhotoViewHolder(view);
    }


    /**
     * Only swaps the list reference and makes no notify call, so the caller must notify the
     * adapter for the RecyclerView to redraw. A null list makes getItemCount return 0.
     */
    public void setData(ArrayList<String> datas) {
        mDatas = datas;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photo;
        private ImageView delete;

        public PhotoViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.item_photo);
            delete = (ImageView) view.findViewById(R.id.item_delete);
        }
    }


}
