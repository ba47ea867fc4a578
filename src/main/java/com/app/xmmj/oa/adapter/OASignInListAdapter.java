/*
 * A list adapter for sign-in records, with items supplied through BaseAbsAdapter's getItem. Each
 * row shows the member's name, the time formatted as HH:mm, the location, the avatar, an optional
 * note and a grid of pictures. Row views are cached in a ViewHolder stored on the row's tag.
 * Tapping the avatar opens a person detail screen with the member id under "extra:member_id". A
 * friend value of "1" opens RongPersonDetailActivity, and any other value opens
 * RongStrangerPersonDetailActivity.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.bean.OASignInListBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.widget.UnScrollGridView;

public class OASignInListAdapter extends BaseAbsAdapter<OASignInListBean.Datas> {

    public OASignInListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when none is recycled; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_sign_in_list, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.remark = (TextView) convertView.findViewById(R.id.item_remark);
            holder.mGridView = (UnScrollGridView) convertView.findViewById(R.id.item_grid);
            holder.address = (TextView) convertView.findViewById(R.id.item_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OASignInListBean.Datas datas = getItem(position);

        holder.name.setText(TextUtils.isEmpty(datas.member_name) ? "" : datas.member_name);
        holder.time.setText(OATimeUtils.getTime(datas.time, "HH:mm"));
        holder.address.setText(!TextUtils.isEmpty(datas.location) ? datas.location : "");
        OAImageLoader.displayImage(datas.avatar, holder.avatar);
        // The note is shown with its prefix only when non-empty; hiding it otherwise keeps a
        // recycled row from showing a previous record's note.
        if (!TextUtils.isEmpty(datas.note)) {
            holder.remark.setVisibility(View.VISIBLE);
            holder.remark.setText("备注 : " + datas.note);

        } else {
            holder.remark.setVisibility(View.GONE);
        }
        // A fresh OAPictureAdapter is built on each bind; the grid is hidden when pics is null or
        // empty.
        if (datas.pics != null && datas.pics.size() > 0) {
            holder.mGridView.setVisibility(View.VISIBLE);
            OAPictureAdapter adapter = new OAPictureAdapter(mContext);
            holder.mGridView.setAdapter(adapter);
            adapter.setDataSource(datas.pics);
        } else {
            holder.mGridView.setVisibility(View.GONE);
        }
        // The listener is rebound on each bind so that it captures this row's current record.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any friend value other than "1", including null, falls through to the stranger
                // screen.
                if ("1".equals(datas.friend)) {
                    Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", datas.member_id);
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext,RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id",datas.member_id);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView time;
        private TextView remark;
        private UnScrollGridView mGridView;
        private TextView address;
    }
}
