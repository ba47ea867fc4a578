/*
 * Shows a grid of log kinds, each pairing a label from the oa_log_manage string array with the
 * icon at the same index in mIcon. Choosing a cell passes its position as the "extra:status" int
 * to OALogQueryActivity, which reads 0, 1 and 2 as daily, weekly and monthly queries. The back
 * text in the title bar finishes the activity.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.utils.TitleBuilder;

public class OALogManageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView mGridView;

    private String[] mItems;
    /**
     * Icons are kept in grid order. Their index is the same position that is sent as the status,
     * so this order must follow the string array.
     */
    private int[] mIcon = new int[]{R.drawable.oa_icon_daily, R.drawable.oa_icon_weekly, R.drawable.oa_icon_monthly};

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_log_mamage);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.log_management)
                .setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mGridView = (GridView) findViewById(R.id.log_grid);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // The array may hold at most three entries, because getView indexes mIcon by the same
        // position as mItems.
        mItems = getResources().getStringArray(R.array.oa_log_manage);
        mGridView.setAdapter(new MyAdapter());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra:status", position);
        startIntent(OALogQueryActivity.class, bundle);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders; onItemClick relies only on the position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell and its ViewHolder when the grid offers one. A new cell is
            // inflated and tagged only when convertView is null.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_item_log_manage, null);
                holder.image = (ImageView) convertView.findViewById(R.id.item_image);
                holder.text = (TextView) convertView.findViewById(R.id.item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.image.setImageResource(mIcon[position]);
            holder.text.setText(mItems[position]);
            return convertView;
        }

        private class ViewHolder {
            private ImageView image;
            private TextView text;
        }
    }
}
