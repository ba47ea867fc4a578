package com.app.xmmj.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.activity.CartActivity;
import com.app.xmmj.bean.ShoppingCar;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.utils.CartUtil;
import com.app.xmmj.utils.CustomDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Expandable cart list: one group per ShoppingCar, and its Goods are the children. At most one
 * group at a time may hold checked goods, and that group's index is kept in mSelectGrounpPosition.
 */
public class ShoppingCarAdapter extends BaseExpandableListAdapter {
    private List<ShoppingCar> mDataSource = new ArrayList<ShoppingCar>();
    private Context mContext;
    private ImageLoader mImageLoader;

    /**
     * Index of the group whose goods may be checked, or -1 when nothing is selected. It is public,
     * so outside code can change it without the goods' checked flags following.
     */
    public int mSelectGrounpPosition = -1;

    public ShoppingCarAdapter(Context context) {
        this.mContext = context;
        this.mImageLoader = new ImageLoader(context);
    }

    /**
     * This constructor keeps the caller's list itself, so setDataSource and the delete dialog
     * change that list. It creates mImageLoader as the other constructor does.
     */
    public ShoppingCarAdapter(Context context, List<ShoppingCar> data) {
        this.mContext = context;
        this.mDataSource = data;
        this.mImageLoader = new ImageLoader(context);
    }

    /**
     * Replaces the contents of the current list in place rather than swapping the reference. A
     * null list leaves the cart empty.
     */
    public void setDataSource(List<ShoppingCar> list) {
        this.mDataSource.clear();
        if (list != null) {
            this.mDataSource.addAll(list);
        }

        // A selection follows its store, the one whose goods are checked, to where the new list
        // holds it, and is dropped when no such store is left. Checked flags are cleared only when
        // no group is selected; otherwise the incoming goods keep their flags.
        if (mSelectGrounpPosition != -1) {
            mSelectGrounpPosition = -1;
            for (int i = 0; i < mDataSource.size(); i++)
                for (Goods goods : mDataSource.get(i).goods)
                    if (goods.checked) mSelectGrounpPosition = i;
        }
        if (mSelectGrounpPosition == -1 && !CollectionUtil.isEmpty(mDataSource))
            for (ShoppingCar car : mDataSource) {
                for (Goods goods : car.goods) {
                    goods.checked = false;
                }
            }

        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return CollectionUtil.isEmpty(mDataSource) ? 0 : mDataSource.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every ShoppingCar has a non-null goods list.
        return getGroup(groupPosition).goods.size();
    }


    @Override
    public ShoppingCar getGroup(int groupPosition) {
        return mDataSource.get(groupPosition);
    }

    @Override
    public Goods getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).goods.get(childPosition);
    }

    public int getSelectGroundPosition() {
        return mSelectGrounpPosition;
    }

    /**
     * Tapping the group that is already selected deselects it and unchecks all its goods. Tapping
     * another group unchecks the old group and checks every item in the new one. Passing -1 clears
     * the selection.
     */
    public void setSelectGrounpPosition(int selectChild) {
        if (mSelectGrounpPosition == selectChild) {
            if (mSelectGrounpPosition != -1) {
                List<Goods> slectGoods = getGroup(mSelectGrounpPosition).goods;
                for (Goods goods : slectGoods)
                    goods.checked = false;
                mSelectGrounpPosition = -1;//全取消
            } else {
                // When both values are equal and not -1 the outer branch runs, so here both are -1
                // and this check never passes. The effect is only to keep -1.
                if (mSelectGrounpPosition != -1) {//全选中
                    List<Goods> slectGoods = getGroup(mSelectGrounpPosition).goods;
                    for (Goods goods : slectGoods)
                        goods.checked = true;
                }
                mSelectGrounpPosition = selectChild;
            }
            notifyDataSetChanged();
            return;
        }
        //选中不是当前组
        if (mSelectGrounpPosition != -1) {
            List<Goods> slectGoods = getGroup(mSelectGrounpPosition).goods;
            for (Goods goods : slectGoods)
                goods.checked = false;
        }
        mSelectGrounpPosition = selectChild;
        if (mSelectGrounpPosition != -1) {//全选中
            List<Goods> slectGoods = getGroup(mSelectGrounpPosition).goods;
            for (Goods goods : slectGoods)
                goods.checked = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles one item. Checking an item in a different group first unchecks the previous group,
     * because only one store can be selected at once. If the toggle leaves no item checked in this
     * group, the selection drops back to -1.
     */
    public void changeSelectChildItem(int selectGroundPosition, int childPosition) {
        if (mSelectGrounpPosition != selectGroundPosition && mSelectGrounpPosition != -1) {//取消之前的选中
            List<Goods> slectGoods = getGroup(mSelectGrounpPosition).goods;
            for (Goods goods : slectGoods)
                goods.checked = false;
        }
        mSelectGrounpPosition = selectGroundPosition;
        Goods goods = getChild(selectGroundPosition, childPosition);
        goods.checked = !goods.checked;

        //judge whether all child is cancel
        boolean isAllCancel = true;
        List<Goods> slectGoods = getGroup(selectGroundPosition).goods;
        for (Goods g : slectGoods) {
            if (g.checked) {
                isAllCancel = false;
                break;
            }
        }
        if (isAllCancel)
            mSelectGrounpPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. hasStableIds reports true even though ids shift when a group or
        // item is removed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shopping_car_group, null);
            holder.groupTv = (TextView) convertView.findViewById(R.id.group_tv);
            holder.unslakedTv = (TextView) convertView.findViewById(R.id.unslaked_tv);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        ShoppingCar shoppingcar = getGroup(groupPosition);
        // The notice text is set on every bind because the view may be recycled.
        holder.unslakedTv.setText(mContext.getString(R.string.shopping_car_unslaked));

        BigDecimal totalPrice = CartUtil.getInstance().getShoppingCarTotalAmount(shoppingcar, false);
        // The below-minimum notice shows only for the selected store whose total is still under
        // minprice. For example, a total of 30 against a minprice of 50 shows it. compareTo
        // returns -1 exactly for "less than".
        if (totalPrice.compareTo(shoppingcar.minprice) == -1 && groupPosition == mSelectGrounpPosition) {//未达到金额
            holder.unslakedTv.setVisibility(View.VISIBLE);
        } else {
            holder.unslakedTv.setVisibility(View.GONE);
        }

        Drawable drawable;
        if (groupPosition == mSelectGrounpPosition)
            drawable = mContext.getResources().getDrawable(R.drawable.checkbox_pressed);
        else
            drawable = mContext.getResources().getDrawable(R.drawable.checkbox_normal);

        holder.groupTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // Takes the store name from the first item, so the group must have at least one item.
        holder.groupTv.setText(shoppingcar.goods.get(0).store_name);
        holder.unslakedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;

        if (convertView == null) {
            childHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shopping_car_child, null);
            childHolder.checkIv = (ImageView) convertView.findViewById(R.id.check_iv);
            childHolder.goodsIv = (ImageView) convertView.findViewById(R.id.goods_iv);
            childHolder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            childHolder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            childHolder.minusIv = (ImageView) convertView.findViewById(R.id.minus_iv);
            childHolder.quantityTv = (TextView) convertView.findViewById(R.id.quantity_tv);
            childHolder.addIv = (ImageView) convertView.findViewById(R.id.add_iv);
            childHolder.childLayout = (RelativeLayout) convertView.findViewById(R.id.child_layout);
            childHolder.totalLayout = (RelativeLayout) convertView.findViewById(R.id.total_layout);
            childHolder.totalCountTv = (TextView) convertView.findViewById(R.id.total_count_tv);
            childHolder.totalPriceTv = (TextView) convertView.findViewById(R.id.total_price_tv);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        final Goods item = getChild(groupPosition, childPosition);
        //check goods is be checked
        childHolder.checkIv.setImageResource(item.checked ? R.drawable.checkbox_pressed : R.drawable.checkbox_normal);
        // Resets to the default image before loading, so a recycled view does not show the
        // previous product while the new one loads.
        childHolder.goodsIv.setImageResource(R.drawable.com_default_head_ic);
        mImageLoader.DisplayImage(item.goods_image, childHolder.goodsIv, null, false, true);
        childHolder.nameTv.setText(item.goods_name);
        childHolder.priceTv.setText(mContext.getString(R.string.goods_rprice_format, item.goods_price));
        childHolder.quantityTv.setText("" + (item.goods_num));
        // Only the last child in a group shows the store's totals row.
        if (isLastChild)
            childHolder.totalLayout.setVisibility(View.VISIBLE);
        else
            childHolder.totalLayout.setVisibility(View.GONE);

        childHolder.addIv.setImageResource(R.drawable.btn_plus_normal);

        childHolder.totalCountTv.setText(mContext.getString(R.string.shopping_car_total_count, ""
                + CartUtil.getInstance().getShoppingCartSum(getGroup(groupPosition))));
        // The totals row passes true to getShoppingCarTotalAmount, while the group header passes
        // false.
        childHolder.totalPriceTv.setText(mContext.getString(R.string.goods_rprice_format,
                CartUtil.getInstance().getShoppingCarTotalAmount(getGroup(groupPosition), true)));

        // The listeners below capture this final copy, so they update the holder that was bound
        // for this item.
        final ChildViewHolder holder = childHolder;

        childHolder.minusIv.setOnClickListener(new View.OnClickListener() {
            // One dialog per listener instance, built on the first tap and reused afterwards.
            private Dialog mCustomDialog = null;

            @Override
            public void onClick(View view) {
                // Taking the quantity below 1 asks first, and confirming removes the item from the
                // cart.
                if (item.goods_num == 1) {//show dialog
                    if (mCustomDialog == null) {
                        mCustomDialog = new CustomDialog.Builder(mContext)
                                .setMessage(mContext.getString(R.string.goods_delete_remind)).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CartUtil.getInstance().remove(item, 1);//从购物车中删除商品项
                                        // Removes by object rather than by index, so the
                                        // childPosition captured by the listener cannot point at
                                        // the wrong item.
                                        mDataSource.get(groupPosition).goods.remove(item);//从购物车中删除商品项
                                        // Once the store's last item is gone the whole group is
                                        // removed, and the activity rebuilds its data. Otherwise
                                        // only this store's totals are refreshed.
                                        if (mDataSource.get(groupPosition).goods.size() == 0) {//店铺商品一下删空
                                            mDataSource.remove(groupPosition);
                                            ((CartActivity) mContext).bindData();
                                        } else {
                                            ((CartActivity) mContext).refreshTotalPrice(mDataSource.get(groupPosition), groupPosition);//更新总数量和总价格
                                        }
                                        notifyDataSetChanged();//UI更新
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).create();
                    }
                    mCustomDialog.show();
                } else if (item.goods_num > 0) {
                    CartUtil.getInstance().remove(item, 1);//从购物车中删除商品项
                    notifyDataSetChanged();//通知UI改变
                    holder.quantityTv.setText("" + (CartUtil.getInstance().getPurchaseQuantity(item)));//数量减一
                    holder.addIv.setImageResource(R.drawable.btn_plus_pressed);
                    ((CartActivity) mContext).refreshTotalPrice(mDataSource.get(groupPosition), groupPosition);
                }
            }
        });
        // mContext must be a CartActivity, or these casts throw ClassCastException.
        childHolder.addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartUtil.getInstance().addItem(item, 1);
                holder.quantityTv.setText("" + (CartUtil.getInstance().getPurchaseQuantity(item)));
                holder.addIv.setImageResource(R.drawable.btn_plus_normal);
                notifyDataSetChanged();
                ((CartActivity) mContext).refreshTotalPrice(mDataSource.get(groupPosition), groupPosition);
            }
        });
        childHolder.childLayout.setOnClickListener(new View.OnClickListener() {//勾选事件
            @Override
            public void onClick(View view) {
                changeSelectChildItem(groupPosition, childPosition);
                ((CartActivity) mContext).refreshTotalPrice(mDataSource.get(groupPosition), groupPosition);
            }
        });

        return convertView;
    }

    private class GroupViewHolder {
        public TextView groupTv;
        public TextView unslakedTv;
    }

    private class ChildViewHolder {
        public ImageView checkIv;
        public ImageView goodsIv;
        public TextView nameTv;
        public TextView priceTv;
        public ImageView minusIv;
        public TextView quantityTv;
        public ImageView addIv;
        public RelativeLayout totalLayout;
        public TextView totalCountTv;
        public TextView totalPriceTv;
        public RelativeLayout childLayout;
    }
}
