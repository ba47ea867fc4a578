/*
 * Backs a RecyclerView strip in which every position except the last shows a member's avatar,
 * nickname and a delete icon, and the last position is drawn as an add button. Taps go out through
 * onRemoveListener: a delete tap passes its position to onRemove, and an add-tile tap calls
 * onChoice. The caller's list is kept by reference, not copied, so the caller edits that list and
 * then notifies the adapter.
 */
package com.app.xmmj.shop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.shop.bean.ShopMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MemberDiscountCardManageAdapter extends RecyclerView.Adapter<MemberDiscountCardManageAdapter.PhotoViewHolder> {
    private onRemoveListener mListener;
    private ArrayList<ShopMember> mDatas;
    private DisplayImageOptions mOptions;

    public MemberDiscountCardManageAdapter(onRemoveListener listener, ArrayList<ShopMember> datas) {
        mListener = listener;
        mDatas = datas;
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_default_avatar)
                .showImageOnFail(R.drawable.common_default_avatar)
                .showImageForEmptyUri(R.drawable.common_default_avatar)
                .build();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        // The last position always becomes the add tile, whatever member sits there, so the list
        // carries one trailing entry that is never shown. With three entries, positions 0 and 1
        // show members and position 2 shows the add button.
        if (mDatas.size() - 1 == position) {
            holder.delete.setVisibility(View.GONE);
            holder.photo.setImageResource(R.drawable.button_addnew);
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onChoice();
                }
            });
            holder.name.setText("添加");
        } else {
            // A holder recycled from the add tile had its delete icon set to GONE, so it is made
            // visible again here.
            holder.delete.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(mDatas.get(position).nickname);
            ImageLoader.getInstance().displayImage(mDatas.get(position).avatar,
                    holder.photo, mOptions);
        }

        // This listener is bound on every row, including the add tile whose delete icon is hidden.
        // It reports the position captured at this bind.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onRemove(position);
                }
            }
        });
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent passed to inflate, the item root's XML layout_ attributes are not
        // applied, and RecyclerView supplies default params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chose_owner_recycle_view_item, null);
        return new PhotoViewHolder(view);
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photo;
        private ImageView delete;
        private TextView name;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.item_photo);
            delete = (ImageView) itemView.findViewById(R.id.item_delete);
            name = (TextView) itemView.findViewById(R.id.item_name_tv);
        }
    }

    /**
     * onRemove receives the tapped row's position. onChoice fires from the add tile.
     */
    public interface onRemoveListener {
        //删除
        void onRemove(int position);

        //添加更多
        void onChoice();
    }
}
