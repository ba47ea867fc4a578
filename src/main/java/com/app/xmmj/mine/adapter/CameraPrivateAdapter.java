/*
 * Builds list rows for camera entries from the mine_camera_private_item_new layout. getView
 * inflates a row only when no recycled view is given, looks up its child views once and keeps them
 * in a Holder stored as the row's tag. It writes no item data into the row.
 */
package com.app.xmmj.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.mine.bean.MineCameraPrivateBean;

public class CameraPrivateAdapter extends BaseAbsAdapter<MineCameraPrivateBean>{

    public CameraPrivateAdapter(Context context){
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        // A recycled row arrives as convertView with its Holder already in the tag, so inflation
        // and findViewById run only once per row view.
        if(convertView==null){
            holder = new Holder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.mine_camera_private_item_new, null);
            holder.headview = (ImageView) convertView.findViewById(R.id.header_iv);
            holder.nametv = (TextView) convertView.findViewById(R.id.office_name_tv);
            holder.addresstv = (TextView) convertView.findViewById(R.id.address_tv);
            holder.changetv = (TextView) convertView.findViewById(R.id.changes_tv);
            holder.lishiLay = (LinearLayout) convertView.findViewById(R.id.lishi_lay);
            holder.xiaoxiLay = (LinearLayout) convertView.findViewById(R.id.xiaoxi_lay);
            holder.shezhiLay = (LinearLayout) convertView.findViewById(R.id.shezhi_lay);
            // Storing the holder in the tag lets the else branch recover it with a cast; a reused
            // row without this tag would fail that cast.
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Holds the row's child views, found once at inflation, so binding does not repeat
     * findViewById.
     */
    private class Holder{
        private ImageView headview;//头像
        private TextView nametv;//名称
        private TextView addresstv;//地址
        private TextView changetv;//添加共享
        private LinearLayout lishiLay;//历史
        private LinearLayout xiaoxiLay;//消息
        private LinearLayout shezhiLay;//设置
    }
}
