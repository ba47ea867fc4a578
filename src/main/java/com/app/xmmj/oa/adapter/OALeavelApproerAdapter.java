/*
 * Shows approver names as a chain of cells joined by arrows, ending in an add cell. The visible
 * flag controls whether the arrows and the "add" label appear. That flag is read during every bind
 * and passed along when the add cell is tapped. A tap on a member cell shows that name in a toast.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;

import java.util.ArrayList;

public class OALeavelApproerAdapter extends RecyclerView.Adapter<OALeavelApproerAdapter
        .ApproerViewHolder> {

    private onAddDataListener listener;
    private Context mContext;
    private ArrayList<String> mDatas;
    /**
     * Set only through setVisible, which does not notify the adapter, so the caller must refresh
     * for the change to show.
     */
    private boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public OALeavelApproerAdapter(onAddDataListener listener, ArrayList<String> mDatas) {
        this.listener = listener;
        this.mDatas = mDatas;
    }

    @Override
    public int getItemCount() {
        // One more cell than there are names, used as the add cell; with a null list only that
        // cell is counted.
        return mDatas != null ? mDatas.size() + 1 : 1;
    }

    @Override
    public void onBindViewHolder(ApproerViewHolder holder, int position) {
        holder.setDatas(position);
    }

    @Override
    public ApproerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.oa_item_leavel_approver, null);
        return new ApproerViewHolder(view);
    }

    protected class ApproerViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private ImageView arrow;
        private TextView name;

        public ApproerViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.item_avatar);
            arrow = (ImageView) view.findViewById(R.id.item_arrow);
            name = (TextView) view.findViewById(R.id.item_name);
        }

        public void setDatas(final int position) {
            arrow.setVisibility(visible ? View.VISIBLE : View.GONE);
            // When visible, the last name gets the white arrow and earlier names get the solid
            // arrow. For example, with three names, positions 0 and 1 get solid arrows, 2 gets the
            // white arrow, and 3 is the add cell.
            arrow.setImageResource((visible && position == mDatas.size() - 1) ? R.drawable
                    .oa_icon_white_arrow : R.drawable.oa_icon_solid_arrow);
            // 设置添加的文字
            if (position < mDatas.size()) {
                name.setText(mDatas.get(position));
            } else {
                // The add cell is labelled only when visible; otherwise it shows blank text.
                name.setText(visible ? mContext.getResources().getString(R.string.add) : "");
            }
            // 添加头像
            if (position == mDatas.size()) {
                // This overrides the visibility set above, so the add cell never shows an arrow.
                arrow.setVisibility(View.GONE);
                avatar.setImageResource(R.drawable.oa_icon_add);
            } else {
                // Member cells always show the default head image, because the data holds only
                // names.
                avatar.setImageResource(R.drawable.com_default_head_ic);
            }
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The add cell passes the visible flag to the listener; any other cell shows
                    // its name as a toast.
                    if (position == mDatas.size() && listener != null) {
                        listener.onAddData(visible, position);
                    } else {
                        ToastUtil.show(mContext, mDatas.get(position));
                    }
                }
            });
        }
    }

    public interface onAddDataListener {
        void onAddData(boolean visible, int position);
    }
}
