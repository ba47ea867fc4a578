/*
 * Adapts policy members to rows showing an avatar and a name, reusing recycled rows through the
 * ViewHolder stored in each view's tag. It keeps no state and handles no clicks; OAImageLoader
 * loads the image.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAPolicyDetailsBean;
import com.app.xmmj.oa.util.OAImageLoader;

public class OAPolicyAvatarListAdapter extends BaseAbsAdapter<OAPolicyDetailsBean.MemberBean> {

    public OAPolicyAvatarListAdapter(Context context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.oa_item_avatar_list,null);
            holder.avatar=(ImageView)convertView.findViewById(R.id.item_avatar);
            holder.name=(TextView)convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        OAPolicyDetailsBean.MemberBean bean=getItem(position);
        // TextUtils.isEmpty covers both null and empty names, and the text is set either way, so a
        // recycled row never keeps the previous member's name.
        holder.name.setText(TextUtils.isEmpty(bean.member)? "" : bean.member);
        OAImageLoader.displayImage(bean.avatar,holder.avatar);
        return convertView;
    }

    private class ViewHolder{
        private ImageView avatar;
        private TextView name;
    }
}
