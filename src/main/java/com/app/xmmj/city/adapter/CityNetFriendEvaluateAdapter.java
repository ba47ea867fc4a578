/*
 * Fills each row of a comment list with the Comment's nickname, time, text, rating icon and
 * avatar. Text fields fall back to "" when null or empty, so a recycled row never keeps the
 * previous comment's text. Avatars load through one ImageLoader created from the adapter's Context
 * and shared by every row.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.Comment;

public class CityNetFriendEvaluateAdapter extends BaseAbsAdapter<Comment>{
    
    private ImageLoader mImageLoader;
    
    
    public CityNetFriendEvaluateAdapter(Context context) {
        super(context);
        // Built once here and reused for every row's avatar, rather than once per getView call.
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        Comment comment = getItem(position);
        
        final ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_net_friend_evaluate_item, null);
            holder.netFriendName = (TextView) convertView.findViewById(R.id.net_friend_name);
            holder.evaluateTime = (TextView) convertView.findViewById(R.id.evaluate_time);
            holder.evaluateContent = (TextView) convertView.findViewById(R.id.evaluate_content);
            holder.netFriendIcon = (ImageView) convertView.findViewById(R.id.net_friend_icon);
            holder.evaluateIcon = (ImageView) convertView.findViewById(R.id.evaluate_icon);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Each text field is set on every bind, including the empty fallback, so nothing from an
        // earlier item stays visible.
        holder.netFriendName.setText(TextUtils.isEmpty(comment.nickname) ? "" :comment.nickname);
        holder.evaluateTime.setText(TextUtils.isEmpty(comment.add_time) ? "" :comment.add_time);
        holder.evaluateContent.setText(TextUtils.isEmpty(comment.comment) ? "" :comment.comment);
        // Only the exact string "1" gets the good icon; any other value, including a null
        // appraise, gets the bad one.
        if("1".equals(comment.appraise)){
            holder.evaluateIcon.setImageResource(R.drawable.detail_haoping);
        }else{
            holder.evaluateIcon.setImageResource(R.drawable.icon_bad_appraise);
        }
        // Loads the avatar URL into netFriendIcon through the shared loader, passing null and the
        // two boolean flags as that loader's display options.
        mImageLoader.DisplayImage(comment.avatar, holder.netFriendIcon,null,false,true);
        return convertView;
    }
    
    private class ViewHolder{
        private TextView netFriendName;
        private TextView evaluateTime;
        private TextView evaluateContent;
        private ImageView netFriendIcon;
        private ImageView evaluateIcon;
        
    }

}
