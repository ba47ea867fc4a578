/*
 * Renders constellation list rows with an icon, a name and a date text. The icon is taken from
 * imgres at the bean's id minus one, so ids are expected to run from 1 to 12.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.HomeConstellationBean;

public class OtherStarListAdapter extends BaseAbsAdapter<HomeConstellationBean> {
    /**
     * There are twelve drawables, and their order is the lookup order: id 1 uses the first entry
     * and id 12 the last. Reordering this array changes which icon each id gets.
     */
    public  int[] imgres=new int[]{R.drawable.home_yang_1,R.drawable.home_niu_3,R.drawable.home_zi_9,
            R.drawable.home_ju_4,R.drawable.home_shi_7, R.drawable.home_chu_2,
            R.drawable.home_ping_11, R.drawable.home_xie_12,R.drawable.home_she_6,
            R.drawable.home_mo_5, R.drawable.home_shui_10,R.drawable.home_shuang_8};
    public OtherStarListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = (View) mInflater.inflate(
                    R.layout.item_other_stars, null);
           holder.icon = (ImageView) convertView.findViewById(R.id.stars_icon);
            holder.name = (TextView) convertView.findViewById(R.id.stars_name_tv);
            holder.time = (TextView) convertView.findViewById(R.id.stars_time_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HomeConstellationBean bean=getItem(position);
        // Example: id 1 reads index 0. An id below 1 or above 12 throws
        // ArrayIndexOutOfBoundsException.
        holder.icon.setImageResource(imgres[bean.getId()-1]);
        holder.name.setText(bean.getName());
        holder.time.setText(bean.getDate());

        return convertView;
    }

    class ViewHolder {
        private ImageView icon;
        private TextView name,time; //名称
    }
}
