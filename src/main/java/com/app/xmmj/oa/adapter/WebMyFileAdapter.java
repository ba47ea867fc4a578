/*
 * Shows each MyFileEntity as a list row with a type icon, its name, a date and a check box.
 * getView reuses recycled rows through a ViewHolder kept in the view tag. It picks the icon from
 * the extension that getSuffix returns. A row click flips the entity's ischeck flag and redraws
 * the list, so the check state lives in the data items rather than in the recycled views.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.group.entity.MyFileEntity;
import com.app.xmmj.oa.util.OATimeUtils;

public class WebMyFileAdapter extends BaseAbsAdapter<MyFileEntity> {

    public WebMyFileAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so a new row is inflated and its
        // child views are found once and cached in the tag. Later binds skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.web_my_file_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyFileEntity item = getItem(position);
        /**
         * .ppt .pptx .pdf
         * .xls .xlsx
         * .doc .docx
         * .png .jpg .gif
         */
        String suffix = getSuffix(item.name);
        if (".ppt".equals(suffix) || ".pptx".equals(suffix) || ".pdf".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.icon_pdf);
        } else if (".xls".equals(suffix) || ".xlsx".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.icon_excel);
        } else if (".doc".equals(suffix) || ".docx".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.icon_word);
        } else if (".png".equals(suffix) || ".jpg".equals(suffix) || ".gif".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.oa_icon_tupian);
        } else {
            holder.icon.setImageResource(R.drawable.oa_icon_tupian);
        }

        holder.name.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
        holder.time.setText(OATimeUtils.getTime(item.time, "yyyy-MM-dd"));
        // The check box always shows the entity's flag, so a reused row never keeps the tick of
        // the item it showed before.
        holder.checkBox.setChecked(item.ischeck);

        // The listener is set again on every bind so that it captures the item at the current
        // position. Without this, a recycled row would toggle the entity it displayed earlier.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.ischeck = !item.ischeck;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView time;
        private CheckBox checkBox;
    }

    /**
     * Takes the text from the last dot to the end, dot included and lowercased. For example,
     * Report.Final.PDF gives lastIndexOf 12 and the suffix .pdf.
     */
    private String getSuffix(String name) {
        String suffix = null;
        if (TextUtils.isEmpty(name))
            return suffix;

        int lastStart = name.lastIndexOf(".");
        if (lastStart < 0)
            return suffix;
        suffix = name.substring(lastStart, name.length()).toLowerCase();
        return suffix;
    }
}
