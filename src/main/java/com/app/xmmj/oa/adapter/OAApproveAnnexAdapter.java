/*
 * Lists annex entries as tiles that each show an icon and a name with a delete button. While there
 * are fewer than five entries, the last position is drawn as an "添加" (add) tile with no delete
 * button. Tapping any tile's picture asks the optional listener to add an annex. Tapping a delete
 * button passes that tile's position to the listener for removal.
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
import com.app.xmmj.oa.bean.OAAnnexBean;

public class OAApproveAnnexAdapter extends BaseAbsAdapter<OAAnnexBean> {

    private onAnnexListener mOnAnnexListener;

    public OAApproveAnnexAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;

        if (null == convertView) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_add_annex, null);
            mHolder.picture = (ImageView) convertView.findViewById(R.id.item_image);
            mHolder.delete = (ImageView) convertView.findViewById(R.id.item_delete);
            mHolder.text = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        if ((getDataSource() == null || getDataSource().size() == 0)) {
            mHolder.delete.setVisibility(View.GONE);
            mHolder.picture.setImageResource(R.drawable.oa_icon_annex);
            mHolder.text.setText("添加");
        }
        // The add tile is drawn only while the list holds fewer than five entries. For example,
        // with three entries positions 0 and 1 are file tiles and position 2 is the add tile. With
        // five entries, all five are file tiles.
        if (position == getDataSource().size() - 1 && getDataSource().size() < 5) {
            mHolder.delete.setVisibility(View.GONE);
            mHolder.picture.setImageResource(R.drawable.oa_icon_annex);
            mHolder.text.setText("添加");
        } else {
            // File tiles use the orange note icon and show the entry's name, blank when empty.
            OAAnnexBean mData = getDataSource().get(position);
            mHolder.delete.setVisibility(View.VISIBLE);
            mHolder.picture.setImageResource(R.drawable.oa_icon_note_orange);

            mHolder.text.setText(TextUtils.isEmpty(mData.name) ? "" : mData.name);
        }

        // The add request comes from the picture of every tile, not just the add tile.
        mHolder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnAnnexListener)
                    mOnAnnexListener.onAddAnnex();
            }
        });
        // The position is captured at bind time. The delete button is hidden on the add tile, so
        // only file tiles can report a removal.
        mHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnAnnexListener)
                    mOnAnnexListener.onRemoveAnnex(position);
            }
        });
        return convertView;

    }

    public void setOnAnnexListener(onAnnexListener l) {
        this.mOnAnnexListener = l;
    }

    /**
     * Callbacks for the tile clicks; the adapter only reports them and does not change its own
     * data.
     */
    public interface onAnnexListener {
        void onAddAnnex();

        void onRemoveAnnex(int position);
    }

    private class ViewHolder {

        private ImageView picture, delete;
        private TextView text;

    }
}
