/*
 * Binds a list of Compalin items to rows that show a name and a check icon. Row views are
 * recycled, and each keeps its ViewHolder in the view's tag.
 */
package com.app.xmmj.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.bean.Compalin;

public class SettingMyAlbumAdapter extends BaseAbsAdapter<Compalin> {
    /**
     * Reassigned on every getView call, so it only points at the holder of the row bound most
     * recently.
     */
    private ViewHolder holder = null;

    public SettingMyAlbumAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Compalin bean = getItem(position);
        // A new row is inflated and its two child views are looked up once. A recycled row reuses
        // the holder stored by setTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.setting_my_album_item, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.checkIv = (ImageView) convertView.findViewById(R.id.check_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameTv.setText(bean.name);
        // A check of 0 hides the icon, and any other value, such as 1 or -1, shows it. Both
        // branches set visibility because a recycled row keeps its previous state.
        if (bean.check == 0) {
            holder.checkIv.setVisibility(View.GONE);
        } else {
            holder.checkIv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView nameTv;
        private ImageView checkIv;
    }
}
