/*
 * Lists purchase order categories, one row each with a name and delete and edit buttons. getView
 * binds the category name and stores the row's item in the tag of each button. The adapter itself
 * is the click listener for both buttons. onClick reads the item back from the clicked view's tag
 * and, by view id, forwards it to the OnListener set through setmListener.
 */
package com.app.xmmj.oa.purchase.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.purchase.bean.PurchaseOrderTypeBean;

import java.util.ArrayList;

public class OAPurchaseOrderTypeAdapter extends BaseAbsAdapter<PurchaseOrderTypeBean> implements View.OnClickListener {

    /**
     * Returned by reference from getDeleteList; this class never adds to it, so its contents come
     * only from code holding that reference.
     */
    private ArrayList<String> mTypeId = new ArrayList<>();
    private OnListener mListener;

    public OAPurchaseOrderTypeAdapter(Context context) {
        super(context);
    }

    public void setmListener(OnListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        PurchaseOrderTypeBean item = getItem(position);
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

        // A null or empty category name shows as an empty string rather than the previous row's
        // name.
        holder.nameTv.setText(TextUtils.isEmpty(item.getCategory_name()) ? "" : item.getCategory_name());
        // The tag is reset on every bind, so a recycled row's buttons report the item now at that
        // position and not the one it showed before.
        holder.delTv.setTag(item);
        holder.delTv.setOnClickListener(this);

        holder.editTv.setTag(item);
        holder.editTv.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        PurchaseOrderTypeBean item = (PurchaseOrderTypeBean) v.getTag();
        switch (v.getId()) {
            case R.id.del_tv://删除
                // Without a listener set, clicks are ignored.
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
     * Receives the category item of the row whose delete or edit button was tapped.
     */
    public interface OnListener {
        void onDeleteClick(PurchaseOrderTypeBean item);

        void onEditClick(PurchaseOrderTypeBean item);
    }

    public ArrayList<String> getDeleteList() {
        return mTypeId;
    }

}
