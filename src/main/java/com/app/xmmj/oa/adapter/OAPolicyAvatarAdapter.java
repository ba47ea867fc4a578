/*
 * Binds policy member avatars and names into the holders provided by OABaseAvatarAdapter, hiding
 * the arrow and delete controls on every row. Tapping an avatar opens a person detail screen,
 * chosen by whether the member is marked as a friend.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.bean.OAPolicyDetailsBean;
import com.app.xmmj.oa.util.OAImageLoader;

import java.util.ArrayList;

public class OAPolicyAvatarAdapter extends OABaseAvatarAdapter<OAPolicyDetailsBean.MemberBean> {

    public OAPolicyAvatarAdapter(Context context, ArrayList<OAPolicyDetailsBean.MemberBean> datas){
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(BaseAvatarHolder holder, int position) {
        // Both controls are hidden on each bind so recycled holders never show them.
        holder.arrow.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        final OAPolicyDetailsBean.MemberBean bean=mDatas.get(position);
        holder.name.setText(TextUtils.isEmpty(bean.member)?"":bean.member);
        OAImageLoader.displayImage(bean.avatar,holder.avatar);
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Putting the constant first means a null friend value takes the stranger branch;
                // both branches pass bean.id under the same "extra:member_id" key.
                if("1".equals(bean.friend)){
                    Intent intent=new Intent(mContext, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id",bean.id);
                    mContext.startActivity(intent);
                } else{
                    Intent intent=new Intent(mContext, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id",bean.id);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
