/*
 * Lists supplier categories, one row each with a name and delete and edit buttons, using the same
 * row layout as the purchase order category list. getView binds the category name and puts the
 * row's item in each button's tag. The adapter handles both buttons' clicks itself: onClick takes
 * the item from the tag and, by view id, forwards it to the OnListener set through setmListener.
 */
package com.app.xmmj.oa.purchase.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.purchase.bean.SupplierTypeBean;

import java.util.ArrayList;

public class OAPurchaseSelectTypeAdapter extends BaseAbsAdapter<SupplierTypeBean> implements View.OnClickListener {

    /**
     * Returned by reference from getDeleteList; this class never adds to it.
     */
    private ArrayList<String> mTypeId = new ArrayList<>();
    private OnListener mListener;

    public OAPurchaseSelectTypeAdapter(Context context) {
        super(context);
    }

    public void setmListener(OnListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        SupplierTypeBean item = getItem(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.my_shop_goods_type_adapter, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.delTv = (TextView) convertView.findViewById(R.id.del_tv);
            holder.editTv = (TextView) convertView.findViewById(R.id.edit_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A null or empty category name is shown as an empty string.
        holder.nameTv.setText(TextUtils.isEmpty(item.getCategory_name()) ? "" : item.getCategory_name());
        // The tag is rebound on each call so a recycled row's buttons carry the current item.
        holder.delTv.setTag(item);
        holder.delTv.setOnClickListener(this);

        holder.editTv.setTag(item);
        holder.editTv.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        SupplierTypeBean item = (SupplierTypeBean) v.getTag();
        switch (v.getId()) {
            case R.id.del_tv://删除
                // Clicks do nothing until a listener is set.
                if (mListener != null) {
                    mListener.onDeleteClick(item);
                }
                break;
            case R.id.edit_tv://编辑
                if (mListener != null) {
                    mListener.onEditClick(item);
                }
                break;
        }
    }

    private class Holder {
        private TextView nameTv;
        private TextView delTv;
        private TextView editTv;
    }

    /**
     * Callback for the delete and edit buttons, given the item from the tapped row.
     */
    public interface OnListener {
        void onDeleteClick(SupplierTypeBean item);

        void onEditClick(SupplierTypeBean item);
    }

    public ArrayList<String> getDeleteList() {
        return mTypeId;
    }

}
