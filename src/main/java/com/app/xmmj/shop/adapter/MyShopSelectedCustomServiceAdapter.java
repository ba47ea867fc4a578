/*
 * Shows chosen people as avatar-and-name cells in a RecyclerView, followed by one extra add cell,
 * and reports taps through onDeleListener. The item count is the list size plus one, so the
 * position equal to the list size is the add cell. Its onChoice callback asks the host to add
 * entries, and onRemove passes the index of a person to drop. setData only swaps the list
 * reference, so a refresh is left to the caller. The type given at construction decides whether
 * cells show nickname (type 1) or name (any other value).
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.ShopkeeperAndCustomServiceBean;

import java.util.ArrayList;

public class MyShopSelectedCustomServiceAdapter extends RecyclerView.Adapter<MyShopSelectedCustomServiceAdapter.PhotoViewHolder> {
    private ArrayList<ShopkeeperAndCustomServiceBean> mDatas;
    private onDeleListener mListener;
    private Context mContext;
    private ImageLoader mImageLoader;
    /**
     * 1 shows the bean's nickname; any other value shows its name.
     */
    private int type = 1;

    public MyShopSelectedCustomServiceAdapter(Context context, onDeleListener listener, ArrayList<ShopkeeperAndCustomServiceBean> datas, int type) {
        this.mListener = listener;
        this.mDatas = datas;
        this.mContext = context;
        mImageLoader = new ImageLoader(context);
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // One extra row for the add cell; a null list shows nothing, not even that cell. Example:
        // two beans give three rows, and position 2 is the add cell.
        return mDatas != null ? mDatas.size() + 1 : 0;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        // Positions below the list size are people; position equal to the size is the add cell.
        if (mDatas.size() != position) {
            mImageLoader.DisplayImage(mDatas.get(position).avatar, holder.photo, null, false, false);
            if (type == 1) {
                holder.name.setText(mDatas.get(position).nickname);
            } else {
                holder.name.setText(mDatas.get(position).name);
            }

        } else {
            Bitmap b = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.oa_icon_add);
            holder.photo.setImageBitmap(b);

        }
        // An empty list is already covered by position == size, since its only row is position 0.
        if (mDatas.size() == 0 || mDatas.size() == position) {
            holder.dele.setVisibility(View.GONE);
            holder.name.setText("添加");
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rechecked at tap time because a recycled cell keeps this listener with its
                    // old position; once the list has grown, that position is no longer the add
                    // cell and the tap is ignored.
                    if (mDatas.size() == 0 || mDatas.size() == position) {
                        mListener.onChoice();
                    }
                }
            });

        } else {
            holder.dele.setVisibility(View.VISIBLE);
        }
        // Every cell gets this listener, but the button is hidden on the add cell, so onRemove
        // receives the index of a person in the bean list.
        holder.dele.setOnClickListener(new View.OnClickListener() {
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
                .inflate(R.layout.select_customservice_item, null);
        PhotoViewHolder holder = new PhotoViewHolder(view);
        return holder;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photo;
        private ImageView dele;
        private TextView name;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.add_custom_service_iv);
            dele = (ImageView) itemView.findViewById(R.id.dele_iv);
            name = (TextView) itemView.findViewById(R.id.add_custom_service_name_tv);
        }
    }

    /**
     * onRemove gets an index into the bean list; onChoice is fired only from the add cell.
     */
    public interface onDeleListener {
        void onRemove(int position);

        void onChoice();
    }

    /**
     * Replaces the list reference only; the adapter does not refresh itself.
     */
    public void setData(ArrayList<ShopkeeperAndCustomServiceBean> datas) {
        this.mDatas = datas;
    }
}
