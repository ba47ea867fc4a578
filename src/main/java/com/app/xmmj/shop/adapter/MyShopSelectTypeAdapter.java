/*
 * Fills a list of labelled rows for a choice menu, pairing each string in the data source with an
 * icon picked by a mode number set through setType. Modes 1, 3 and 4 index fixed icon arrays by
 * row position. Mode 2 builds a two-icon list on every bind and rewrites the first label and icon
 * from the flag set through setOpen. getView reads both setters' values on every row, so they must
 * be set before the list draws; any other mode sets no image and only writes the text.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺-选择分类
 *
 */
public class MyShopSelectTypeAdapter extends BaseAbsAdapter<String> {
    /**
     * Mode read by getView's switch: 1, 2, 3 or 4 choose an icon source, while 0, the default,
     * sets no icon.
     */
    private int mType;//分类类型
    /**
     * Read only in mode 2, where it picks the label and icon of row 0.
     */
    private boolean isOpen;
    /**
     * Mode 1 icons, indexed by row position, so the data source may hold at most eight rows in
     * that mode.
     */
    private int[] mIcon = {R.drawable.icon_store, R.drawable.icon_company, R.drawable.shop_icon_team, R.drawable.icon_company,
            R.drawable.shop_icon_news, R.drawable.icon_community, R.drawable.icon_forum, R.drawable.icon_group};
    /**
     * Mode 3 icons: two entries, so at most two rows.
     */
    private int[] mArticleIcons = {R.drawable.shop_icon_preview, R.drawable.shop_icon_publish};
    /**
     * Mode 4 icons: seven entries, indexed by position.
     */
    private int[] mHomeIcons = {R.drawable.icon_discover_contact, R.drawable.icon_discover_phone,
            R.drawable.icon_discover_moment,
            R.drawable.home_chat, R.drawable.home_money, R.drawable.home_scan, R.drawable.home_card};
    /**
     * Rebuilt on every getView call and only used in mode 2; it holds two entries, so mode 2
     * supports rows 0 and 1 only.
     */
    private List<Integer> mIcons;

    public MyShopSelectTypeAdapter(Context context) {
        super(context);
        mIcons = new ArrayList<Integer>();
    }

    public void setType(int type) {
        mType = type;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_text4, null);
            holder.itemImg = (ImageView) convertView.findViewById(R.id.img);
            holder.itemTv = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        List<String> ds = getDataSource();
        // Reset to edit then delete on each call, so the set() below replaces a known first entry
        // instead of the list growing.
        mIcons.clear();
        mIcons.add(R.drawable.icon_edit);
        mIcons.add(R.drawable.icon_delete);
        switch (mType) {
            case 1: {
                holder.itemImg.setImageResource(mIcon[position]);
            }
            break;
            case 2: {//店铺
                if (isOpen) {
                    // Writes into the adapter's own data source, so the backing list itself
                    // changes, not only the screen, and it must have at least one row. Example:
                    // with isOpen true, row 0 reads "开启" with the open icon, and row 1 keeps its
                    // label with the delete icon.
                    ds.set(0, "开启");
                    mIcons.set(0, R.drawable.icon_shop_open);
                } else {//关闭
                    ds.set(0, "关闭");
                    mIcons.set(0, R.drawable.icon_close);
                }
                holder.itemImg.setImageResource(mIcons.get(position));
            }
            break;
            case 3: {//文章
                holder.itemImg.setImageResource(mArticleIcons[position]);
            }
            break;
            case 4: {//首页
                holder.itemImg.setImageResource(mHomeIcons[position]);
            }
            break;
            default: {

            }
            break;
        }
        // Text is read after the mode 2 rewrite, so row 0 shows the replaced label.
        holder.itemTv.setText(ds.get(position));
        return convertView;
    }


    private class ViewHolder {
        private ImageView itemImg;
        private TextView itemTv;
    }

}
