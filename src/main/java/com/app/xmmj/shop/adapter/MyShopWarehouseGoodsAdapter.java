/*
 * Lists warehouse goods with a picture and a name, and handles taps on each row's release and
 * delete labels. Each row stores its Goods object in the tags of both labels. The adapter itself
 * is the click listener, so onClick tells the labels apart by view id and reads the item back from
 * the tag. The delete and update request objects are created on the first matching tap and then
 * reused. Their callbacks show a toast and ask the owning activity to reload the goods list on
 * success, or show the failure message otherwise.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.shop.activity.MyShopWarehouseGoodsActivity;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.shop.biz.MyShopDelGoodsBiz;
import com.app.xmmj.shop.biz.MyShopUpdateGoodsBiz;

/**
 * 仓库-商品管理
 */
public class MyShopWarehouseGoodsAdapter extends BaseAbsAdapter<Goods> implements
        View.OnClickListener {

    /**
     * Held so a successful delete or update can call refreshGoodsList and the list reloads.
     */
    private MyShopWarehouseGoodsActivity mActivity;
    private ImageLoader mImageLoader;
    /**
     * Created lazily in onClick on the first tap of the release label, then reused for every later
     * tap.
     */
    private MyShopUpdateGoodsBiz mMysMyShopUpdateGoodsBiz;
    /**
     * Created lazily in onClick on the first tap of the delete label, then reused for every later
     * tap.
     */
    private MyShopDelGoodsBiz mMyShopDelGoodsBiz;

    public MyShopWarehouseGoodsAdapter(Context context, MyShopWarehouseGoodsActivity activity) {
        super(context);
        this.mActivity = activity;
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        Goods goods = getItem(position);
        if (null == convertView) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.my_shop_warehouse_goods_adapter, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.shopIv = (ImageView) convertView.findViewById(R.id.shop_iv);
            holder.putStoreTv = (TextView) convertView.findViewById(R.id.release_tv);
            holder.delTv = (TextView) convertView.findViewById(R.id.del_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Set before DisplayImage so a recycled row does not keep the previous goods picture.
        holder.shopIv.setImageResource(R.drawable.com_default_head_ic);
        mImageLoader.DisplayImage(goods.goods_pic, holder.shopIv, null, false, true);
        // A null or empty name shows as blank text.
        holder.nameTv.setText(TextUtils.isEmpty(goods.goods_name) ? "" : goods.goods_name);
        // The tag carries this row's Goods to onClick. It is set again on every bind because a
        // recycled label still holds the previous item.
        holder.putStoreTv.setTag(goods);
        holder.putStoreTv.setOnClickListener(this);
        holder.delTv.setTag(goods);
        holder.delTv.setOnClickListener(this);
        return convertView;
    }


    private class Holder {
        private TextView nameTv;
        private ImageView shopIv;
        private TextView putStoreTv;
        private TextView delTv;

    }

    @Override
    public void onClick(View v) {
        Goods goods;
        // Both labels share this listener, so the view id picks the action and the tag supplies
        // the item.
        switch (v.getId()) {
            case R.id.del_tv:
                if (null == mMyShopDelGoodsBiz) {
                    // Built once; its success path shows a toast and reloads the list through the
                    // activity.
                    mMyShopDelGoodsBiz = new MyShopDelGoodsBiz(
                            new MyShopDelGoodsBiz.OnDelListener() {
                                @Override
                                public void onDelSuccess(String data) {
                                    ToastUtil.show(mContext, "删除商品成功~");
                                    mActivity.refreshGoodsList();
                                }

                                @Override
                                public void onDelFail(String failMsg, int errorCode) {
                                    ToastUtil.show(mContext, failMsg);
                                }
                            });
                }
                goods = (Goods) v.getTag();
                // Sends the delete for this item's goods_id; the result arrives through the
                // listener above.
                mMyShopDelGoodsBiz.request(goods.goods_id);
                break;
            case R.id.release_tv:
                if (mMysMyShopUpdateGoodsBiz == null) {
                    // Built on the first release tap; its callbacks show a toast and reload the
                    // list, as in the delete path.
                    mMysMyShopUpdateGoodsBiz = new MyShopUpdateGoodsBiz(
                            new MyShopUpdateGoodsBiz.OnUpdateListener() {
                                @Override
                                public void onUpdateSuccess(String data) {
                                    ToastUtil.show(mContext, "上架商品成功~");
                                    mActivity.refreshGoodsList();
                                }

                                @Override
                                public void onUpdateFail(String failMsg, int errorCode) {
                                    ToastUtil.show(mContext, failMsg);

                                }
                            });
                }
                goods = (Goods) v.getTag();
                break;
        }
    }
}
