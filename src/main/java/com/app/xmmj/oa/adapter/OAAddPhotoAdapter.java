/*
 * Shows Bitmaps from the caller's list in a RecyclerView, each with a delete icon that reports its
 * position to onRemoveListener; the caller removes the item from that same list and notifies the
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

public class OAAddPhotoAdapter extends RecyclerView.Adapter<OAAddPhotoAdapter.PhotoViewHolder> {
    private ArrayList<Bitmap> mDatas;
    private onRemoveListener listener;

    /**
     * Keeps the caller's list reference rather than copying it, so removals the caller makes
     * appear after a notify call.
     */
    public OAAddPhotoAdapter(onRemoveListener listener,ArrayList<Bitmap> mList){
        this.listener=listener;
        this.mDatas=mList;
    }

    @Override
    public int getItemCount() {
        return mDatas!=null?mDatas.size():0;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        holder.photo.setImageBitmap(mDatas.get(position));
        // The listener receives the position bound at this bind.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onRemove(position);
                }
            }
        });
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's root params are not applied at inflate time.
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_item_add_photo,null);
        PhotoViewHolder holder=new PhotoViewHolder(view);
        return holder;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photo;
        private ImageView delete;

        public PhotoViewHolder(View view) {
            super(view);
            photo=(ImageView)view.findViewById(R.id.item_photo);
            delete=(ImageView)view.findViewById(R.id.item_delete);
        }
    }

    /**
     * Called with the position of the photo whose delete icon was tapped.
     */
    public interface onRemoveListener{
        public void onRemove(int position);
    }
}
