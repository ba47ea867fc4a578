/*
 * Lists member cards, reusing inflated rows through a view holder. The constructor flag picks
 * whether a row is titled with the store name (the member settings page) or the card name (the
 * user's own cards). Each row also shows a discount figure and, when both dates are set, a
 * validity period.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.Card;
import com.app.xmmj.utils.TimeUtil;

/**
 * @description:会员卡Adapter
 */
public class MemberCardAdapter extends BaseAbsAdapter<Card> {

    /**
     * Set once in the constructor and read on every bind to choose the row title.
     */
    private boolean isFromSetting;

    public MemberCardAdapter(Context context,boolean isFromSettings) {
        super(context);
        this.isFromSetting=isFromSettings;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view==null){
            viewHolder=new ViewHolder();
           view=mInflater.inflate(R.layout.member_card_listitem,null);
            viewHolder.cardBgIv=(ImageView)view.findViewById(R.id.card_bg_iv);
            viewHolder.cardNameTv=(TextView)view.findViewById(R.id.crad_name_tv);
            viewHolder.validPeriodTv=(TextView)view.findViewById(R.id.valid_period_tv);
            viewHolder.discountDescribeTv=(TextView)view.findViewById(R.id.discount_describe_tv);
            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)view.getTag();
        }
        Card card=getItem(i);
        if(isFromSetting){
            //来自会员设定页面
            viewHolder.cardNameTv.setText(card.store_name);
        }else{
            //我的会员卡
            viewHolder.cardNameTv.setText(card.card_name);
        }
        // The discount goes through Float parsing and back to a string. A one-digit whole value
        // such as "8" becomes "8.0" and is shortened to "8", while "8.5" stays as it is. "10"
        // becomes "10.0", which is four characters long, so it keeps the ".0". An empty discount
        // leaves the label untouched.
        if((!card.discount.isEmpty()) && card.discount.length()>0){
            String str= String.valueOf(Float.valueOf(card.discount));
            String discount=str;
            int len=str.length();
            if( len==3 && str.endsWith("0")){ //类似8.0为8  9.0为9
                discount=String.valueOf((int)Float.valueOf(card.discount).floatValue());
            }
            viewHolder.discountDescribeTv.setText("折扣:"+discount+"折");
        }
        // The period line is hidden unless both starttime and endtime are present. Each time is
        // shortened with TimeUtil.cutTime before the two are joined.
        if(TextUtils.isEmpty(card.starttime) || TextUtils.isEmpty(card.endtime)){
            viewHolder.validPeriodTv.setVisibility(View.GONE);
        }else{
            viewHolder.validPeriodTv.setVisibility(View.VISIBLE);
            viewHolder.validPeriodTv.setText("有效时间：" + TimeUtil.cutTime(card.starttime) + "至" + TimeUtil.cutTime(card.endtime));
        }
        return view;
    }

    private class ViewHolder{
        ImageView cardBgIv;
        TextView cardNameTv;
        TextView validPeriodTv;
        TextView discountDescribeTv;
    }
}
