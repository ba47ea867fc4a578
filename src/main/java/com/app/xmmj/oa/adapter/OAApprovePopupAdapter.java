/*
 * Lists option strings and, in multi-select mode, adds a checkbox to each row. mVector holds one
 * checked flag per item, matched by index. setMulti(true) fills the flags, setState flips one flag
 * and redraws, and getState joins the checked items with commas. setMulti must be called after the
 * data is set, because it sizes the flags from getCount().
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

import java.util.Vector;

/**
 * @包名 com.app.xmmj.oa.adapter
 * @描述 OA 审批列表数据源
 */
public class OAApprovePopupAdapter extends BaseAbsAdapter<String> {

    /**
     * Checked flags that run parallel to the items: element i belongs to getItem(i).
     */
    private Vector<Boolean> mVector = new Vector<Boolean>();
    private boolean isMulti = false;

    public OAApprovePopupAdapter(Context context) {
        super(context);
    }

    @SuppressWarnings("all")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_approve_popup, null);
            mHolder.text = (TextView) convertView.findViewById(R.id.item_text);
            mHolder.select = (CheckBox) convertView.findViewById(R.id.item_select);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        if (isMulti) {
            mHolder.select.setVisibility(View.VISIBLE);

            // When flags exist, the checkbox mirrors the flag at this position, so the vector must
            // cover every bound position.
            if (mVector != null && mVector.size() > 0)
                mHolder.select.setChecked(mVector.elementAt(position));
        } else {
            mHolder.select.setVisibility(View.GONE);
        }

        String entity = getItem(position);
        mHolder.text.setText(TextUtils.isEmpty(entity) ? "" : entity);

        return convertView;
    }

    private class ViewHolder {
        private TextView text;
        private CheckBox select;
    }

    /**
     * Each call with true appends getCount() false flags to the vector without clearing it. A
     * second call therefore leaves the earlier flags at their indexes and adds more after them.
     */
    public void setMulti(boolean multi) {
        isMulti = multi;

        if (isMulti) {
            for (int i = 0; i < getCount(); i++)
                mVector.add(false);
        }
    }

    /**
     * Example: for items "A", "B" and "C" with B and C checked, the builder holds "B,C,", and
     * dropping the last character gives "B,C". With nothing checked the method returns null, not
     * an empty string.
     */
    public String getState() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < getCount(); i++) {
            if (mVector.elementAt(i))
                builder.append(getItem(i)).append(",");
        }
        String value = builder.toString().trim();

        String result = "";
        // Strips the trailing comma that follows the last appended item.
        if (!TextUtils.isEmpty(value) && value.length() >= 1)
            result = value.substring(0, value.length() - 1);
        if (!TextUtils.isEmpty(result) && result.length() >= 1)
            return result;
        return null;
    }

    public void setState(int index) {
        // Flips the flag at the index, for example false to true, then redraws so the checkboxes
        // reflect the change. The index must lie within the vector.
        mVector.setElementAt(!mVector.elementAt(index), index);
        notifyDataSetChanged();
    }

}
