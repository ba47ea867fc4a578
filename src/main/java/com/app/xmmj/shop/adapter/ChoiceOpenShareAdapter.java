/*
 * Builds each row of a single-choice list of the user's shops for sharing, using a
 * SingleChoiceView that is reused when the list passes one back. A row shows a type label and
 * colour, a closed tag driven by status, the name, and the logo loaded through Glide.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.widget.SingleChoiceView;
import com.bumptech.glide.Glide;

/**
 * 类描述:选择要分享的商铺适配器
 */
public class ChoiceOpenShareAdapter extends BaseAbsAdapter<MyShopsBean> {


    public ChoiceOpenShareAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyShopsBean shopsBean =getItem(position);
        SingleChoiceView singleChoiceView;
        if(convertView==null){
            singleChoiceView=new SingleChoiceView(mContext);
        }else{
            singleChoiceView=(SingleChoiceView)convertView;
        }
        if(shopsBean!=null){
            // Types 1 and 2 share one label and an orange background; 3, 0, 4 and 6 each get their
            // own label, and 0 and 4 share the green background. A type outside these values
            // leaves whatever label a recycled view already had.
            if(shopsBean.type==1||shopsBean.type==2){
                singleChoiceView.type_tv.setText("店铺");
                singleChoiceView.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_orange);
            }else if(shopsBean.type==3){
                singleChoiceView.type_tv.setText("公司");
                singleChoiceView.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
            }else if(shopsBean.type==0){
                singleChoiceView.type_tv.setText("新闻台");
                singleChoiceView.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
            }else if(shopsBean.type==4){
                singleChoiceView.type_tv.setText("社会组织");
                singleChoiceView.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
            }else if(shopsBean.type==6){
                singleChoiceView.type_tv.setText("家");
                singleChoiceView.type_tv.setBackgroundResource(R.drawable.mycollection_tag_home_bg);
            }
            // Only status "0" shows the closed tag. "1", "-1" and an empty status hide it, and any
            // other value leaves the tag's previous visibility unchanged.
            if(!TextUtils.isEmpty(shopsBean.status)){
                //状态为0时显示关闭标签
                if(shopsBean.status.equals("1")){
                    singleChoiceView.closedshoptag.setVisibility(View.GONE);
                }else if(shopsBean.status.equals("0")){
                    singleChoiceView.closedshoptag.setVisibility(View.VISIBLE);
                }else if(shopsBean.status.equals("-1")){
                    singleChoiceView.closedshoptag.setVisibility(View.GONE);
                }
            }else{
                singleChoiceView.closedshoptag.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(shopsBean.name)){
                singleChoiceView.shopNameTv.setText(shopsBean.name);
            }else{
                singleChoiceView.shopNameTv.setText("");
            }
            // The default head icon is shown while the logo loads and when loading fails.
            Glide.with(mContext)
                    .load(shopsBean.logo)
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(singleChoiceView.shopLogoIv);
        }

        return singleChoiceView;
    }
}
