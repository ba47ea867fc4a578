/*
 * Renders one row per paid package bean, with type icon, name, description, expiry, price,
 * bound-store status and a nested list of the package's extensions. It also wires two buttons
 * whose targets depend on whether the package is tied to a store. The outer fromtype flag, set
 * through setfrom before the list draws, decides whether the status text and both buttons appear.
 * Rows are recycled through a ViewHolder kept in the view tag, so every bind sets each field again
 * from the current bean.
 */
package com.app.xmmj.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.group.activity.CreateGroupActivity;
import com.app.xmmj.mine.activity.MinePackageOpenActivity;
import com.app.xmmj.mine.activity.MineRenewFeePackageBuyActivity;
import com.app.xmmj.mine.bean.MineAllPaidPackageBean;
import com.app.xmmj.oa.fragment.MyMasterIndexFragment;
import com.app.xmmj.shop.activity.CompanyInitActivity;
import com.app.xmmj.shop.activity.CreateFeeCompanyActivity;
import com.app.xmmj.shop.activity.MyShopInitActivity;
import com.app.xmmj.widget.UnScrollListView;

/**
 * 个人中心新版套餐
 */

public class MinePackagerIndexAdapter extends BaseAbsAdapter<MineAllPaidPackageBean> {
    /**
     * Read on every bind, so changing it affects rows drawn afterwards; a caller changing it for
     * rows already on screen must also refresh the list.
     */
    private int fromtype=0;//0 有入口   1 无入口

    public MinePackagerIndexAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the flag as given; only 0 shows the entry controls, and any other value hides them.
     */
    public void setfrom(int from){
        fromtype=from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MineAllPaidPackageBean itembean = getItem(position);
        final ViewHolder holder;
        // The holder is created only when a fresh row is inflated, and recycled rows reuse the
        // cached views from the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_mine_package_index, null);
            holder.typeimg = (ImageView)convertView.findViewById(R.id.paidoff_type_image);//类型
            holder.packagename=(TextView)convertView.findViewById(R.id.package_name_tv);//名称
            holder.packagedetail=(TextView)convertView.findViewById(R.id.package_detail_tv);//详情
            holder.packagetime=(TextView)convertView.findViewById(R.id.package_timeout_tv);//时间
            holder.packagestatus=(TextView)convertView.findViewById(R.id.package_bind_status_tv);//是否绑定
            holder.packageprice=(TextView)convertView.findViewById(R.id.package_price_tv);//价格
            holder.packageisusertv=(TextView)convertView.findViewById(R.id.package_is_use_tv);//是否用掉
            holder.mRebuyRl=(RelativeLayout)convertView.findViewById(R.id.package_rebuy_btn_rl);
            holder.mCreateorOpenRl=(RelativeLayout)convertView.findViewById(R.id.package_create_btn_rl);
            holder.mCreateorOpenTv=(TextView)convertView.findViewById(R.id.package_create_btn);
            holder.mExpansionList = (UnScrollListView) convertView.findViewById(R.id.package_expansion_lv);
            holder.packagetotalprice=(TextView)convertView.findViewById(R.id.package_total_price_tv);//原价
            holder.package_rebuy_btn=(TextView)convertView.findViewById(R.id.package_rebuy_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MineAllPaidPackageBean itembean1 = getItem(position);
        // A new expansion adapter is built on every bind, so a recycled row never keeps the
        // previous bean's extension list. The type is passed in together with that bean's own
        // list.
        if (itembean1 != null) {
            MinePackageExpansionAdapter minePackageExpansionAdapter = new MinePackageExpansionAdapter(mContext);
            holder.mExpansionList.setAdapter(minePackageExpansionAdapter);
            minePackageExpansionAdapter.setType(itembean1.getStore_type());
            minePackageExpansionAdapter.setDataSource(itembean1.getCombo_extend_list());
        }

        // Combo id "100" gives the left button the text "更换"; every other combo id gives "续费".
        // Only the label changes here, and the click handler below does not check this id.
        if(itembean.getCombo_id().equals("100")){
            holder.package_rebuy_btn.setText("更换");
        }else{
            holder.package_rebuy_btn.setText("续费");
        }

        // Only store types "1", "3" and "4" set an icon; for any other type the recycled row keeps
        // whatever background it had before.
        if(itembean.getStore_type().equals("1")){
            holder.typeimg.setBackgroundResource(R.drawable.mine_dainpu_xiao);
        }else if(itembean.getStore_type().equals("3")){
            holder.typeimg.setBackgroundResource(R.drawable.mine_gongsi_xiao);
        }else if(itembean.getStore_type().equals("4")){
            holder.typeimg.setBackgroundResource(R.drawable.mine_shehuizuzhi_xiao);
        }
        holder.packagename.setText(itembean.getCombo_name());
        holder.packagedetail.setText("详情："+itembean.getCombo_description());

        // A non-empty relation store id marks the package as bound. The right button then reads
        // "进入" with a green status, and otherwise it reads "创建" with a grey status. The drawable
        // needs its bounds set, because setCompoundDrawables draws nothing for a drawable with
        // empty bounds.
        if (!TextUtils.isEmpty(itembean.getRelation_store_id())) {
            holder.mCreateorOpenTv.setText("进入");
            holder.packagestatus.setTextColor(Color.parseColor("#21d59b"));
            Drawable districtdrawable = mContext.getResources().getDrawable(R.drawable.mine_jinru);
            districtdrawable.setBounds(0, 0, districtdrawable.getMinimumWidth(),districtdrawable.getMinimumHeight());
            holder.mCreateorOpenTv.setCompoundDrawables(districtdrawable, null, null, null);
        } else {
            holder.mCreateorOpenTv.setText("创建");
            holder.packagestatus.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
            Drawable districtdrawable = mContext.getResources().getDrawable(R.drawable.mine_chuanjian);
            districtdrawable.setBounds(0, 0, districtdrawable.getMinimumWidth(),districtdrawable.getMinimumHeight());
            holder.mCreateorOpenTv.setCompoundDrawables(districtdrawable, null, null, null);
        }

        // Expiry flag 0 means still valid. The "used" marker is shown only when entries are
        // enabled, the use flag is 0 and a store is bound.
        if(itembean.getIs_expire()==0){
            if(fromtype==0){
                if(itembean.getIs_use()==0){
                    if (!TextUtils.isEmpty(itembean.getRelation_store_id())) {
                        holder.packageisusertv.setVisibility(View.VISIBLE);
                    }else{
                        holder.packageisusertv.setVisibility(View.GONE);
                    }
                }else{
                    holder.packageisusertv.setVisibility(View.GONE);
                }
            }
            // Expects the expiry time to have at least ten characters, since only its first ten
            // are kept before the "到期" suffix.
            holder.packagetime.setText(itembean.getCombo_expire_time().substring(0, 10) + "到期");
            holder.packagetime.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
        }else{
            holder.packagetime.setText("已过期");
            holder.packagetime.setTextColor(mContext.getResources().getColor(R.color.red_txt));
        }
        holder.packageprice.setText("价格：￥"+itembean.getYear_price()+"/年");
        // The struck-through original price is twice the year price, parsed as a double, so "300"
        // shows as "原价：￥600.0/年".
        holder.packagetotalprice.setText("原价：￥"+Double.valueOf(itembean.getYear_price())*2+"/年");
        // setFlags replaces the paint's whole flag set with strike-through plus anti-alias instead
        // of adding to the existing flags.
        holder.packagetotalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        if(fromtype==0){
            holder.packagestatus.setText(itembean.getRelation_name());
            holder.packagestatus.setVisibility(View.VISIBLE);
            holder.mRebuyRl.setVisibility(View.VISIBLE);
            holder.mCreateorOpenRl.setVisibility(View.VISIBLE);
        }else{
            holder.packagestatus.setVisibility(View.GONE);
            holder.mRebuyRl.setVisibility(View.GONE);
            holder.mCreateorOpenRl.setVisibility(View.GONE);
        }

        // Listeners are reassigned on every bind so their closures capture the current bean rather
        // than the one a recycled row showed before.
        holder.mRebuyRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bound package opens the renewal screen with the store id and relation store
                // type. An unbound one opens the package-open screen, which requires store_type to
                // parse as an integer.
                if (!TextUtils.isEmpty(itembean.getRelation_store_id())) {
                    Intent intent = new Intent(mContext, MineRenewFeePackageBuyActivity.class);
                    intent.putExtra("extra:id", itembean.getRelation_store_id());
                    intent.putExtra("extra:from_where", itembean.getRelation_store_type());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("extra:from_where", Integer.valueOf(itembean.getStore_type()));
                    intent.setClass(mContext, MinePackageOpenActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

        holder.mCreateorOpenRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a bound package: if the foreground activity is already MainActivity, it
                // switches to view 4 and casts that activity's current fragment to
                // MyMasterIndexFragment to pass the store type and id. Otherwise it starts
                // MainActivity in single-top mode with code 400 and the same type and id as
                // extras.
                if (!TextUtils.isEmpty(itembean.getRelation_store_id())) {
                    if (App.getCurrentRunningActivity() instanceof MainActivity) {
                        ((MainActivity) App.getCurrentRunningActivity()).replaceView(4);
                        ((MyMasterIndexFragment) ((MainActivity) App.getCurrentRunningActivity()).getmFragment()).notifydata(Integer.valueOf(itembean.getRelation_store_type()),itembean.getRelation_store_id());
                    } else {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("extra:jpush_code", 400);
                        intent.putExtra("extra:jpush_companytype", Integer.valueOf(itembean.getRelation_store_type()));
                        intent.putExtra("extra:jpush_companyid", itembean.getRelation_store_id());
                        mContext.startActivity(intent);
                    }
                } else {
                    // For an unbound package, the store type picks the creation screen, and each
                    // gets the bean id as "extra:info". Type "3" with combo id "100" goes to the
                    // fee-company screen instead of the usual company setup. Types other than 1, 3
                    // and 4 do nothing on click.
                    if(itembean.getStore_type().equals("1")){
                        Intent intent = new Intent(mContext, MyShopInitActivity.class);
                        intent.putExtra("extra:info",itembean.getId());
                        mContext.startActivity(intent);
                    }else if(itembean.getStore_type().equals("3")) {
                        if(itembean.getCombo_id().equals("100")){
                            Intent intent = new Intent(mContext, CreateFeeCompanyActivity.class);
                            intent.putExtra("extra:info",itembean.getId());
                            mContext.startActivity(intent);
                        }else{
                            Intent intent = new Intent(mContext, CompanyInitActivity.class);
                            intent.putExtra("extra:info",itembean.getId());
                            mContext.startActivity(intent);
                        }
                    }else if(itembean.getStore_type().equals("4")){
                        Intent intent = new Intent(mContext, CreateGroupActivity.class);
                        intent.putExtra("extra:info",itembean.getId());
                        mContext.startActivity(intent);
                    }

                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        private ImageView typeimg;
        private TextView packagename;
        private TextView packagedetail;
        private TextView packagetime;
        private TextView packagestatus;
        private TextView packageprice;
        private TextView packageisusertv;
        private RelativeLayout mRebuyRl;
        private RelativeLayout mCreateorOpenRl;
        private TextView mCreateorOpenTv;
        private UnScrollListView mExpansionList;
        private TextView packagetotalprice;
        private TextView package_rebuy_btn;
    }
}
