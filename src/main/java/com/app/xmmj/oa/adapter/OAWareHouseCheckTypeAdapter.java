/*
 * Lists warehouse goods categories; each row shows a name and edit and delete buttons. The adapter
 * is the click listener of both buttons. Each button's tag holds its row's bean, and onClick
 * chooses the OnListener callback by view id and passes it that bean. Rows are drawn from the base
 * adapter's items through getItem. getGoodsList fills an internal list, and getDeleteList returns
 * a list of ids; getView reads neither of them.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OAWareHouseGoodsCheckTypeActivity;
import com.app.xmmj.oa.bean.WareHouseTypeBean;

import java.util.ArrayList;

public class OAWareHouseCheckTypeAdapter extends BaseAbsAdapter<WareHouseTypeBean> implements View.OnClickListener{
    private OnListener mListener;
    private OAWareHouseGoodsCheckTypeActivity mActivity;
    private ArrayList<String> mTypeId = new ArrayList<>();
    private ArrayList<WareHouseTypeBean> mData = new ArrayList<>();

    public OAWareHouseCheckTypeAdapter(Context context, OAWareHouseGoodsCheckTypeActivity activity) {
        super(context);
        this.mActivity = activity;
    }

    public void setmListener(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * 接收消息返回待修改的数据
     *
     * @param temp
     */
    public void getGoodsList(ArrayList<WareHouseTypeBean> temp) {
        // Clears and then copies, so mData ends up holding temp's elements. An empty temp leaves
        // it empty.
        if (!CollectionUtil.isEmpty(mData)) {
            mData.clear();
        }
        if (!CollectionUtil.isEmpty(temp)) {
            mData.addAll(temp);
        }
    }

    private class Holder {
        private TextView nameTv;
        private TextView editTv, delTv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View view;
        WareHouseTypeBean bean = getItem(position);
        if (convertView == null) {
            holder = new Holder();
            view = mInflater.inflate(R.layout.my_shop_goods_type_adapter, null);
            holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
            holder.delTv = (TextView) view.findViewById(R.id.del_tv);
            holder.editTv = (TextView) view.findViewById(R.id.edit_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }
        holder.nameTv.setText(TextUtils.isEmpty(bean.getCategory_name()) ? "" : bean.getCategory_name());
        // Tagging with the bean rather than the position lets onClick reach the row's data
        // directly. Each bind overwrites the tag, so a recycled view always carries its current
        // bean.
        holder.delTv.setTag(bean);
        holder.delTv.setOnClickListener(this);

        holder.editTv.setTag(bean);
        holder.editTv.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Every view registered by this adapter carries a bean tag, so the cast holds. A click
        // does nothing when no listener is set.
        WareHouseTypeBean bean = (WareHouseTypeBean) view.getTag();
        switch (view.getId()) {
            case R.id.edit_tv:
                if (mListener != null) {
                    mListener.onEditClick(bean);
                }
                break;
            case R.id.del_tv:
                if (mListener != null) {
                    mListener.onDeleteClick(bean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取删除的每个商品的id
     * */
    public ArrayList<String> getDeleteList() {
        // Returns the adapter's own list, not a copy, so callers see later changes and can make
        // their own.
        return mTypeId;
    }

    public interface OnListener {
        void onEditClick(WareHouseTypeBean bean);

        void onDeleteClick(WareHouseTypeBean bean);
    }
}
