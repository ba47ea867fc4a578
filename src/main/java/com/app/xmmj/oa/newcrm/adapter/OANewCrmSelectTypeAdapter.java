/*
 * Lists CRM option entries, each with delete and edit buttons; the name shown is the source,
 * intention or category name, chosen by fromtype. The adapter itself serves as the click listener
 * for both buttons: each button carries its row's bean as a tag, and onClick passes that bean to
 * the registered OnListener. getView reads fromtype on every bind, so it should be set before the
 * rows are drawn.
 */
package com.app.xmmj.oa.newcrm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.newcrm.bean.OANewCrmSelectTypeBean;

import java.util.ArrayList;

public class OANewCrmSelectTypeAdapter extends BaseAbsAdapter<OANewCrmSelectTypeBean> implements View.OnClickListener {

    /**
     * May stay null, in which case button clicks are ignored.
     */
    private OnListener mListener;

    public void setmListener(OnListener listener) {
        this.mListener = listener;
    }


    //0 意向来源 1 客户意向 2 客户类型
    private int fromtype = 0;

    public int getFromtype() {
        return fromtype;
    }

    public void setFromtype(int fromtype) {
        this.fromtype = fromtype;
    }

    private ArrayList<String> mTypeId = new ArrayList<String>();

    public OANewCrmSelectTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        OANewCrmSelectTypeBean bean = getItem(position);
        if (null == convertView) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.my_shop_goods_type_adapter, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.delTv = (TextView) convertView.findViewById(R.id.del_tv);
            holder.editTv = (TextView) convertView.findViewById(R.id.edit_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
//     0 意向来源 1 客户意向 2 客户类型
        if (fromtype == 0) {
            // A null or empty name becomes "", which also clears any text left over from a reused
            // row.
            holder.nameTv.setText(!TextUtils.isEmpty(bean.getSource_name()) ? bean.getSource_name() : "");
        } else if (fromtype == 1) {
            holder.nameTv.setText(!TextUtils.isEmpty(bean.getIntention_name()) ? bean.getIntention_name() : "");
        } else {
            // Reached for fromtype 2 and for any other value besides 0 and 1.
            holder.nameTv.setText(!TextUtils.isEmpty(bean.getCategory_name()) ? bean.getCategory_name() : "");
        }
        // The bean is stored on the button itself, so onClick can find the row's item without
        // knowing its position.
        holder.delTv.setTag(bean);
        holder.delTv.setOnClickListener(this);
        holder.editTv.setTag(bean);
        holder.editTv.setOnClickListener(this);
        return convertView;
    }


    @Override
    public void onClick(View v) {
        OANewCrmSelectTypeBean bean = (OANewCrmSelectTypeBean) v.getTag();
        // Only the two button ids are handled; any other view that uses this listener does
        // nothing.
        switch (v.getId()) {
            case R.id.del_tv:
                if (null != mListener) {
                    mListener.onDeleteClick(bean);

                }
                break;
            case R.id.edit_tv:
                if (null != mListener) {
                    mListener.onEditClick(bean);
                }
                break;
        }
    }

    public interface OnListener {
        void onDeleteClick(OANewCrmSelectTypeBean bean);

        void onEditClick(OANewCrmSelectTypeBean bean);
    }

    /**
     * Hands out the field itself rather than a copy, so the caller and the adapter share one list.
     */
    public ArrayList<String> getDeleteList() {
        return mTypeId;
    }


    private class Holder {
        private TextView nameTv, delTv, editTv;
    }


}
