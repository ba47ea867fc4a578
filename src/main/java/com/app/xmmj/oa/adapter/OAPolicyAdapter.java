/*
 * Shows a numbered list of policy entries with title and date, and switches rows between display
 * modes: drag handles, a new-item marker, and a delete mode where a checkbox replaces the date.
 * The mode flags are plain fields read during getView, so callers set them and then refresh the
 * list. In delete mode each checkbox writes straight into bean.isCheck, and getDeleteId later
 * reads those flags to build its id string.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAPolicyListBean;
import com.app.xmmj.oa.util.OATimeUtils;

import java.util.List;

public class OAPolicyAdapter extends BaseAbsAdapter<OAPolicyListBean> {
    private boolean isDrag = false;
    private boolean isLatest = true;
    private boolean isDelete = false;
    private List<OAPolicyListBean> deleteList;


    public OAPolicyAdapter(Context context) {
        super(context);
    }

    public void setDrag(boolean drag) {
        isDrag = drag;
    }

    public boolean getDrag() {
        return isDrag;
    }

    public void setLatest(boolean isLatest) {
        this.isLatest = isLatest;
    }
    
    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Joins the ids of checked beans in data-source order, each followed by a comma; checked ids 4
     * and 9 give "4,9,". No checked bean, or null or empty data, gives "".
     */
    public String getDeleteId() {
        StringBuilder sb = new StringBuilder();
        if (mDataSource != null && mDataSource.size() > 0) {
            for (OAPolicyListBean bean : mDataSource) {
                if (bean.isCheck) {
                    sb.append(bean.id);
                    sb.append(",");
                }
            }

        }
        return sb.toString();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View v = mInflater.inflate(R.layout.oa_item_policy, null);
        holder.index = (TextView) v.findViewById(R.id.item_index);
        holder.text = (TextView) v.findViewById(R.id.item_text);
        holder.time = (TextView) v.findViewById(R.id.item_time);
        holder.drag = (ImageView) v.findViewById(R.id.item_drag);
        holder.latest = (ImageView) v.findViewById(R.id.item_latest);
        holder.selectck = (CheckBox) v.findViewById(R.id.item_select_ck);
        v.setTag(holder);
        final OAPolicyListBean bean = getItem(position);

        // Shows one-based display positions, not ids, so the first row reads 1 whatever its bean.
        holder.index.setText(String.valueOf(position + 1));
        holder.text.setText((TextUtils.isEmpty(bean.title) ? "" : bean.title));
        holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd"));
        holder.drag.setVisibility((isDrag ? View.VISIBLE : View.GONE));
        // With the marker enabled, a row that is not new uses INVISIBLE so its space stays
        // reserved; with the marker off, GONE removes the view from layout.
        if (isLatest) {
            if(bean.is_new == 1){
                holder.latest.setVisibility(View.VISIBLE);
            } else {
                holder.latest.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.latest.setVisibility(View.GONE);
        }
        
        // Delete mode puts the checkbox in the date's place in the same row.
        holder.selectck.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        holder.time.setVisibility(isDelete ? View.GONE : View.VISIBLE);
        // The checkbox is set from bean.isCheck before the listener is attached, so a newly
        // inflated row shows the bean's checked state.
        holder.selectck.setChecked(bean.isCheck);
        holder.selectck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes back to the bean so the choice survives rebinding and is what getDeleteId
                // reads.
                bean.isCheck = isChecked;
            }
        });
        return v;
    }

    private class ViewHolder {
        private TextView index;
        private TextView text;
        private TextView time;
        private ImageView drag;
        private ImageView latest;
        private CheckBox selectck;
    }

}
