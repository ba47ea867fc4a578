/*
 * Shows a list of businesses with a checkbox on each row, used to pick which ones to transfer. The
 * selection is held in each bean's isCheck flag rather than in the views, so the caller reads the
 * choice back from the beans.
 */
package com.app.xmmj.oa.newcrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;

//转移业务选择
public class OANewChooseTransferBusinessAdapter extends BaseAbsAdapter<CrmCutomerDetailBean.BusinessListBean> {

    public OANewChooseTransferBusinessAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        final CrmCutomerDetailBean.BusinessListBean bean = getItem(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_new_oa_choose_transfer_business, null);
            holder.item_check = (CheckBox) convertView.findViewById(R.id.item_check);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(bean.getBusiness_name());
        // Set on every bind because the checkbox may come from a reused row whose bean had the
        // opposite state.
        holder.item_check.setChecked(bean.isCheck);
        // Registered again on every bind so that a click always flips the bean at the current
        // position. The CheckBox toggles its own display, and this keeps isCheck in step with it.
        holder.item_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.isCheck = !bean.isCheck;
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private CheckBox item_check;
        private TextView tvName;

    }


}
