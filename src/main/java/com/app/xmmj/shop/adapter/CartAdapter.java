/*
 * Shows the shopping cart as an expandable list with one group per store (GroupGoods) and one
 * child row per item (Goods), and keeps check marks, quantities and the checked total in step.
 * Taps on a store or item check box go to checkGroupGoods or checkChildGoods. Each of these
 * updates the flags in memory, then calls changeCheckIcon to refresh the caller's select-all icon
 * and report a new total through CartListener, and then redraws the list. Outside edit mode,
 * checking anything in one store unchecks every other store, and each change is passed by goods_id
 * to CartUtilZjz.checkGoods. Quantity buttons and typing write straight into the bound Goods.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.shop.bean.GroupGoods;
import com.app.xmmj.utils.CartUtilZjz;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends BaseExpandableListAdapter {
    /** 是否是编辑状态 */
    public boolean isEdit;
    /** 最近选中的商铺id */
    public String mStoreId;
    public int mSelectGrounpPosition = -1;
    private List<GroupGoods> mDataSource = new ArrayList<>();
    private DisplayImageOptions mDisplayImageOptions;
    private Context mContext;
    private ImageView mNonEditCheckAllIv;
    private ImageView mEditCheckAllIv;
    private CartListener mCartListener;

    /**
     * Builds image options that use the default head icon for failed or empty logo URLs. The two
     * check-all image views belong to the caller; changeCheckIcon writes to whichever matches
     * isEdit.
     */
    public CartAdapter(Context context, ImageView nonEditCheckAllIv, ImageView editCheckAllIv){
        this.mContext = context;
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.com_default_head_ic).showImageForEmptyUri(R.drawable.com_default_head_ic).build();
        mNonEditCheckAllIv = nonEditCheckAllIv;
        mEditCheckAllIv = editCheckAllIv;
    }
    /**
     * Uses the given list directly as the data source, so later setDataSource calls clear and
     * refill the caller's list.
     */
    public CartAdapter(Context context,List<GroupGoods> list){
        this.mContext = context;
        this.mDataSource = list;
    }

    /**
     * Copies the entries into the adapter's own list; passing null leaves the cart empty. The list
     * is redrawn afterwards.
     */
    public void setDataSource(List<GroupGoods> dataSource) {
        mDataSource.clear();
        if(dataSource!=null){
            mDataSource.addAll(dataSource);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return CollectionUtil.isEmpty(mDataSource)?0:mDataSource.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expects every group to carry a non-null goods list.
        return getGroup(groupPosition).goods.size();
    }

    @Override
    public GroupGoods getGroup(int groupPosition) {
        return mDataSource.get(groupPosition);
    }

    @Override
    public Goods getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).goods.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if(convertView==null){
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_group,null);
            holder.checkIv = (ImageView) convertView.findViewById(R.id.cart_group_check_iv);
            holder.groupNameTv = (TextView) convertView.findViewById(R.id.cart_group_name_tv);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }
        final GroupGoods groupGoods = getGroup(groupPosition);
        holder.checkIv.setImageResource(groupGoods.checked? R.drawable.icon_shop_checked:R.drawable.icon_shop_uncheck);
        holder.groupNameTv.setText(groupGoods.store_name);
        holder.checkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkGroupGoods(groupGoods.store_id);
            }
        });
        holder.groupNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreInfo storeInfo = new StoreInfo();
                storeInfo.store_id=groupGoods.store_id;
                storeInfo.store_name=groupGoods.store_name;
                //点击跳到商铺详情页
                Intent intent = new Intent(mContext, CityShopDetailActivity.class);
                intent.putExtra("extra:shop_item", storeInfo);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if(convertView==null){
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_child,null);
            holder.checkIv = (ImageView) convertView.findViewById(R.id.cart_child_check_iv);
            holder.goodsPicRl = (RelativeLayout) convertView.findViewById(R.id.goods_pic_layout);
            holder.goodsIv = (ImageView) convertView.findViewById(R.id.goods_icon);
            holder.cardIv = (ImageView) convertView.findViewById(R.id.card_iv);
            holder.quantityTv = (TextView) convertView.findViewById(R.id.cart_child_quantity_tv);
            holder.changeQuantityRl = (RelativeLayout) convertView.findViewById(R.id.cart_child_quantity_rl);
            holder.reduceIv = (ImageView) convertView.findViewById(R.id.cart_child_reduce_iv);
            holder.quantityEt = (EditText) convertView.findViewById(R.id.cart_child_quantity_et);
            holder.addIv = (ImageView) convertView.findViewById(R.id.cart_child_add_iv);
            holder.originalPriceTv = (TextView) convertView.findViewById(R.id.cart_child_original_price_tv);
            holder.currentPriceTv = (TextView) convertView.findViewById(R.id.cart_child_current_price_tv);
            holder.goodsNameTv = (TextView) convertView.findViewById(R.id.cart_child_goods_name_tv);
            convertView.setTag(holder);
        }else{
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Edit mode swaps the read-only "×n" label for the minus/field/plus editor; the other view
        // is hidden with GONE.
        if (isEdit){
            holder.changeQuantityRl.setVisibility(View.VISIBLE);
            holder.quantityTv.setVisibility(View.GONE);
        }else {
            holder.changeQuantityRl.setVisibility(View.GONE);
            holder.quantityTv.setVisibility(View.VISIBLE);
        }
        final Goods goods = getChild(groupPosition,childPosition);
        ImageLoader.getInstance().displayImage(goods.logo, holder.goodsIv, mDisplayImageOptions);
        holder.checkIv.setImageResource(goods.checked? R.drawable.icon_shop_checked:R.drawable.icon_shop_uncheck);
        holder.quantityTv.setText("×"+goods.goods_num);
        // Without this removal, the setText just below would run the watcher of the Goods this
        // view showed before and overwrite that item's goods_num.
        if(holder.quantityWatcher!=null){
            holder.quantityEt.removeTextChangedListener(holder.quantityWatcher);
        }
        holder.quantityEt.setText(goods.goods_num+"");
        //1=>代表有活动，显示活动价和划线原价
        if("1".equals(goods.discount) || "1".equals(goods.card)){
            holder.currentPriceTv.setText("¥"+goods.goods_pay_price);
            holder.originalPriceTv.setText("¥"+goods.goods_price);
            holder.originalPriceTv.setVisibility(View.VISIBLE);
            holder.originalPriceTv.getPaint().setAntiAlias(true);
            holder.originalPriceTv.getPaint().setFlags( Paint.ANTI_ALIAS_FLAG |Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.currentPriceTv.setText("¥"+goods.goods_price);
            holder.originalPriceTv.setVisibility(View.GONE);
        }
        //1=>代表该商品是会员卡商品
        if (goods.card.equals("1")){
            holder.cardIv.setVisibility(View.VISIBLE);
            holder.goodsPicRl.setBackgroundColor(mContext.getResources().getColor(R.color.service_order_bg_color));
        }else {
            holder.cardIv.setVisibility(View.GONE);
            holder.goodsPicRl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // A missing discount is stored as "0" on the Goods, so the name check below never sees an
        // empty value.
        if(TextUtils.isEmpty(goods.discount)) goods.discount = "0";
        // When discount is not "0", an img tag is appended whose src is the drawable's resource id
        // written as a decimal string. The ImageGetter parses that string back into the id and
        // sizes the icon at its intrinsic width and height.
        holder.goodsNameTv.setText(Html.fromHtml(goods.discount.equals("0") ? goods.goods_name
                        : goods.goods_name +"<img src=\""+ R.drawable.cart_discount_icon+"\">",new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        int id = Integer.parseInt(source);
                        Drawable d = mContext.getResources().getDrawable(id);
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        return d;
                    }
                }, null)
        );

        holder.checkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkChildGoods(goods);
            }
        });
        holder.reduceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Floors at 1, so reduce never makes the count zero. An empty field uses the stored
                // count; a non-numeric one throws NumberFormatException here and in add.
                String str = holder.quantityEt.getText().toString();
                int num = TextUtils.isEmpty(str) ? goods.goods_num : Integer.valueOf(str);
                if(num>1){
                    num--;
                }
                // Writes to the Goods first. The setText that follows also runs the newly attached
                // watcher, which stores the same number again.
                goods.goods_num=num;
                holder.quantityEt.setText(num+"");
            }
        });
        holder.addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = holder.quantityEt.getText().toString();
                int num = TextUtils.isEmpty(str) ? goods.goods_num : Integer.valueOf(str);
                // There is no upper bound here: a field showing 9 becomes 10 and is saved to
                // goods_num.
                num++;
                goods.goods_num = num;
                holder.quantityEt.setText(num+"");
            }
        });
        // The previous watcher is removed before binding, so only the goods shown is written.
        holder.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = holder.quantityEt.getText().toString();
                if(!TextUtils.isEmpty(str)){
                    int num = Integer.valueOf(str);
                    goods.goods_num=num;
                }
            }
        };
        holder.quantityEt.addTextChangedListener(holder.quantityWatcher);

        return convertView;
    }

    /**
     * Toggles every group whose store_id equals storeId and sets all its goods to the group's new
     * state. Groups with a null store_id are skipped. Outside edit mode, each item's new state
     * goes to CartUtilZjz. If the group ends up checked, every other store is cleared.
     */
    protected void checkGroupGoods(String storeId){
        for (GroupGoods groupGoods:mDataSource){
            if(groupGoods.store_id==null) continue;;
            if(groupGoods.store_id.equals(storeId)){
                if(groupGoods.checked){
                    groupGoods.checked=false;
                    for (Goods goods:groupGoods.goods){
                        goods.checked=false;
                        if(!isEdit){
                            CartUtilZjz.getInstance().checkGoods(goods.goods_id,false);
                        }

                    }
                }else{
                    groupGoods.checked=true;
                    for (Goods goods:groupGoods.goods){
                        goods.checked=true;
                        if(!isEdit){
                            CartUtilZjz.getInstance().checkGoods(goods.goods_id,true);

                        }
                    }
                }

                // Only a newly checked store clears the others; unchecking a store leaves the
                // other groups as they are.
                if(!isEdit&&groupGoods.checked){
                    cancelCheckOther(storeId);
                }
            }
        }
        changeCheckIcon();
        notifyDataSetChanged();
    }

    /**
     * 把其他商铺勾选取消
     */
    private void cancelCheckOther(String storeId){
        mStoreId = storeId;
        for (GroupGoods groupGoodsHand:mDataSource){
            if(!storeId.equals(groupGoodsHand.store_id)){

                groupGoodsHand.checked=false;
                for (Goods goods:groupGoodsHand.goods){
                    goods.checked=false;
                    if(!isEdit){
                        CartUtilZjz.getInstance().checkGoods(goods.goods_id,false);
                    }
                }
            }
        }
    }
    /**
     * Flips one item, then sets its store's check to true only if every item in that store is
     * checked. For example, in a store with two items, checking the first leaves the store
     * unchecked, and checking the second makes it checked.
     */
    protected void checkChildGoods(Goods goods){
        goods.checked=!goods.checked;
        if(!isEdit){
            CartUtilZjz.getInstance().checkGoods(goods.goods_id,goods.checked);
        }
        for (GroupGoods groupGoods:mDataSource){
            if(groupGoods.store_id==null) continue;
            if(groupGoods.store_id.equals(goods.store_id)){
                groupGoods.checked=true;
                for (Goods childGoods:groupGoods.goods){
                    if(!childGoods.checked){
                        groupGoods.checked=false;
                        break;
                    }
                }
            }
        }
        // Runs after the group flag is recomputed, so clearing the other stores does not affect
        // the store that owns this item.
        if(!isEdit&&goods.checked){
            cancelCheckOther(goods.store_id);
        }

        changeCheckIcon();
        notifyDataSetChanged();
    }

    /**
     * 根据是否都选中,修改全选图标和计算总价
     */
    public void changeCheckIcon(){
        if(isCheckAll()){
            if(isEdit){
                mEditCheckAllIv.setImageResource(R.drawable.icon_shop_checked);
            }else{
                mNonEditCheckAllIv.setImageResource(R.drawable.icon_shop_checked);
            }
        }else {
            if(isEdit){
                mEditCheckAllIv.setImageResource(R.drawable.icon_shop_uncheck);
            }else{
                mNonEditCheckAllIv.setImageResource(R.drawable.icon_shop_uncheck);
            }
        }
        if(mCartListener!=null){
            BigDecimal bigDecimal=new BigDecimal(0);
            for (GroupGoods groupGoods:mDataSource){
                    for (Goods goods:groupGoods.goods){
                        if (goods.checked){
                            if("1".equals(goods.discount) || "1".equals(goods.card)){
                                bigDecimal = bigDecimal.add(goods.goods_pay_price.multiply(new BigDecimal(goods.goods_num)));
                            }else{
                                bigDecimal = bigDecimal.add(goods.goods_price.multiply(new BigDecimal(goods.goods_num)));
                            }
                        }
                    }
            }
            mCartListener.calculateTotal(bigDecimal.toString());
        }
    }
    /**
     * Sets every group and item to the same state and refreshes the icon and total. These flags
     * change only in memory; CartUtilZjz is not called on this path.
     */
    public void checkAllOrNo(boolean check){
        for (GroupGoods groupGoods:mDataSource){
            groupGoods.checked=check;
            for (Goods goods:groupGoods.goods){
                goods.checked=check;
            }
        }
        changeCheckIcon();
        notifyDataSetChanged();
    }
    /**
     * Checks only the group flags, not the individual items. An empty cart counts as all checked.
     */
    public boolean isCheckAll(){
        for (GroupGoods groupGoods:mDataSource){
            if(!groupGoods.checked)
                return false;
        }
        return true;
    }

    /**
     * 购物车操作监听
     */
    public interface CartListener{

        /** 计算总价 */
        void calculateTotal(String price);
    }

    public void setCartListener(CartListener cartListener){
        mCartListener = cartListener;
    }


    private class GroupViewHolder{
        public ImageView checkIv;
        public TextView groupNameTv;
    }
    private class ChildViewHolder{
        public ImageView checkIv;
        public RelativeLayout goodsPicRl;
        public ImageView goodsIv;
        public ImageView cardIv;
        public RelativeLayout changeQuantityRl;
        public TextView quantityTv;
        public ImageView reduceIv;
        public EditText quantityEt;
        /**
         * Kept on the holder so the next bind of this recycled view can detach it before writing
         * new text.
         */
        public TextWatcher quantityWatcher;
        public ImageView addIv;
        public TextView originalPriceTv;
        public TextView currentPriceTv;
        public TextView goodsNameTv;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
