/*
 * Shows the attached photo bitmaps in a grid or strip of cells, each with a delete icon, and has
 * no add cell. The bitmap list belongs to the caller and is read at each bind. A delete tap only
 * reports the position through onRemove, so the caller must remove the bitmap and notify the
 * adapter.
 */
package com.app.xmmj.oa.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.xmmj.R;

import java.util.ArrayList;

public class OALeavePhotoAdapter extends RecyclerView.Adapter<OALeavePhotoAdapter
        .PhotoViewHolder> {

    private onRemoveListener listener;
    private ArrayList<Bitmap> mDatas;

    public OALeavePhotoAdapter(onRemoveListener listener, ArrayList<Bitmap> mDatas) {
        this.listener = listener;
        this.mDatas = mDatas;
    }


    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        holder.photo.setImageBitmap(mDatas.get(position));
        // The position is captured at bind time. After a removal the caller must notify the
        // adapter so that the remaining cells rebind with their new positions.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRemove(position);
                }
            }
        });
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_item_leave_photo,
                null);
        return new PhotoViewHolder(view);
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

    public interface onRemoveListener {
        void onRemove(int position);
    }
}
