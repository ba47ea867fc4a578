/*
 * Builds the main menu cells. Each cell pairs an icon from a fixed array with a label from the
 * data source at the same position. A new-message badge can appear on the first cell only.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

import java.util.List;

public class MainMenuAdapter extends BaseAbsAdapter<String> {
    private String newmsgnum;
    public MainMenuAdapter(Context context) {
        super(context);
    }
    /**
     * Indexed directly by position, so the data source can hold at most four entries. A fifth row
     * would index past this array.
     */
    private int[] mHomeIcons = {
            R.drawable.main_qunliao_icon,
            R.drawable.main_shouqian_icon,
            R.drawable.main_saoyisao_icon,
            R.drawable.main_mingpian_icon,
    };
    /**
     * Stores the badge text and redraws all cells. Null or empty text hides the badge.
     */
    public void setnewmsg(String newmsg) {
        this.newmsgnum = newmsg;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_text4, null);
            viewHolder.itemImg = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.itemTv = (TextView) convertView.findViewById(R.id.text);
            viewHolder.msgtv = (TextView) convertView.findViewById(R.id.new_msg_tv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        List<String> data = getDataSource();
        viewHolder.itemImg.setImageResource(mHomeIcons[position]);
        viewHolder.itemTv.setText(data.get(position));
        // The badge shows only at position 0 with non-empty text. Every other case sets GONE, so a
        // recycled cell never keeps a stale badge.
        if (!TextUtils.isEmpty(newmsgnum)&&position==0){
            viewHolder.msgtv.setText(newmsgnum);
            viewHolder.msgtv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.msgtv.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView itemImg;
        private TextView itemTv;
        private TextView msgtv;
    }
}
