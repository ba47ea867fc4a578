/*
 * Binds each member's business summary to a list row: rank and name, ongoing and finished deal
 * counts, finished revenue, last update time, a "new" marker and a circular avatar. Views are
 * looked up once per inflated row and kept in a holder stored in the view's tag. A recycled row
 * therefore skips the lookups and only has its text, marker and image rebound.
 */
package com.app.xmmj.oa.newcrm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.app.xmmj.R;
import com.app.xmmj.oa.newcrm.bean.MemberBusinessInfo;
import com.bumptech.glide.Glide;

public class OABussinessManagementAdapter extends BaseAbsAdapter<MemberBusinessInfo>{

    public OABussinessManagementAdapter(Context mContext) {
        super(mContext);
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MemberBusinessInfo item  = getItem(position);
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_crm_bussiness_management, null);

            holder.customname     = (TextView) view.findViewById(R.id.custom_name);
            holder.companyName     = (TextView) view.findViewById(R.id.company_name);
            holder.peoplename     = (TextView) view.findViewById(R.id.track_people);
            holder.amountnum     = (TextView) view.findViewById(R.id.business_amount);
            holder.tv_bar     = (TextView) view.findViewById(R.id.tv_bar);
            holder.msgtv    = (TextView) view.findViewById(R.id.item_new_tag);
            holder.ivHead    = (ImageView) view.findViewById(R.id.ivHead);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The rank comes from the item's own rank field rather than the list position, so
        // reordering the list does not change the number shown.
        holder.customname.setText("NO." +item.getRank() +"  "+item.getMember_name());
        holder.companyName.setText("进行中单数："+ item.getGoing_num() + "单");
        holder.peoplename.setText("已完成单数："+item.getDone_num()+ "单");
        holder.amountnum.setText("已完成营业额："+item.getDone_amount()+"元");

        // TextUtils.isEmpty covers both null and an empty string, and either case shows a fixed
        // "no update" text after the label instead of leaving it blank.
        if(TextUtils.isEmpty(item.getLast_update_time())) {
            holder.tv_bar.setText("最近更新：暂无更新");
        } else {
            holder.tv_bar.setText("最近更新：" + item.getLast_update_time());
        }
        // Visibility is set in both directions so a recycled row never keeps the marker of an
        // earlier item; only is_new equal to 1 shows it.
        holder.msgtv.setVisibility(item.getIs_new() == 1 ? View.VISIBLE : View.GONE);
        // The default head drawable shows while loading and on failure, and the circle transform
        // crops the avatar round.
        Glide.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.drawable.com_default_head_ic)
                .transform(new GlideCircleTransform(mContext))
                .error(R.drawable.com_default_head_ic)
                .into(holder.ivHead);

        return view;
    }

    private class ViewHolder {
        private TextView customname;
        private TextView companyName;
        private TextView peoplename;
        private TextView amountnum;
        private TextView tv_bar;
        private TextView msgtv;
        private ImageView ivHead;
    }

}
