/*
 * Binds each financial record into a list row showing the update time, title, content and
 * category. The amount is colored by whether the record is an expense or an income, and the row
 * also shows the month and day and an optional grid of pictures. Rows are recycled through a
 * ViewHolder kept in the view tag, so each bind rewrites the texts, colors, visibility and
 * listeners for the record now shown. Delete and edit clicks are handed to the hosting
 * OAFinanceDetailActivity, so the adapter must be built with that activity as its context.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OAFinanceDetailActivity;
import com.app.xmmj.oa.bean.FinancialRecordInfo;
import com.app.xmmj.oa.bean.ImgBean;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.widget.UnScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class FinanceDetailAdapter extends BaseAbsAdapter<FinancialRecordInfo> {
    public FinanceDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FinancialRecordInfo bean = getItem(position);

        ViewHolder holder;

        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // stored in its tag and skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.finance_detail_adapter, null);
            holder.financeDel = (TextView) convertView.findViewById(R.id.financeDel);
            holder.financeEdit = (TextView) convertView.findViewById(R.id.financeEdit);
            holder.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
            holder.financeName = (TextView) convertView.findViewById(R.id.financeName);
            holder.financeContent = (TextView) convertView.findViewById(R.id.financeContent);
            holder.financePrice = (TextView) convertView.findViewById(R.id.financePrice);
            holder.financeTimeTxt = (TextView) convertView.findViewById(R.id.financeTimeTxt);
            holder.financeTime = (TextView) convertView.findViewById(R.id.financeTime);
            holder.imageList = (UnScrollGridView) convertView.findViewById(R.id.imageList);
            holder.financeType = (TextView) convertView.findViewById(R.id.financeType);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.dateTv.setText(OATimeUtils.getTime(bean.getUpdate_time(), "yyyy-MM-dd HH:mm:ss"));
        holder.financeName.setText(bean.getTitle());
        holder.financeContent.setText(bean.getContent());
        // Type "2" marks an expense, shown in red with the expense-time label; any other type is
        // treated as income and shown in green.
        if (bean.getType().equals("2")) {
            holder.financeTimeTxt.setText("支出时间");
            holder.financePrice.setTextColor(mContext.getResources().getColor(R.color.red_txt));

            // Expenses prefer pay_amount and fall back to amount when it is null or empty. For
            // example, pay_amount "" with amount "50" shows "50".
            holder.financePrice.setText(!TextUtils.isEmpty(bean.getPay_amount()) ? bean.getPay_amount() : bean.getAmount());
        } else {
            holder.financeTimeTxt.setText("收入时间");
            holder.financePrice.setTextColor(mContext.getResources().getColor(R.color.finace_green));
            holder.financePrice.setText(bean.getAmount());
        }
        // Month and day are joined with their unit characters, so month 3 and day 7 become "3月7日".
        holder.financeTime.setText(bean.getMouth_id() + "月" + bean.getDay_id() + "日");

        // Listeners are set on every bind, so a recycled row acts on the record it now shows
        // rather than the one it was first built for. The cast throws ClassCastException if the
        // context is any other kind of activity.
        holder.financeDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OAFinanceDetailActivity) mContext).showDelDialog(bean.getId());
            }
        });

        holder.financeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OAFinanceDetailActivity) mContext).showEdit(bean);
            }
        });

        // With no pictures the grid is hidden. Otherwise each picture string is wrapped in an
        // ImgBean and shown through a fresh OAImageAdapter, which is attached to the grid before
        // its data is set.
        if (bean.getPics() == null || bean.getPics().length <= 0) {
            holder.imageList.setVisibility(View.GONE);
        } else {
            holder.imageList.setVisibility(View.VISIBLE);

            List<ImgBean> list = new ArrayList<>();
            for (int i = 0; i < bean.getPics().length;i++){
                ImgBean image = new ImgBean();
                image.setImg(bean.getPics()[i]);
                list.add(image);
            }
            OAImageAdapter imageAdapter = new OAImageAdapter(mContext);
            holder.imageList.setAdapter(imageAdapter);
            imageAdapter.setDataSource(list);
        }

        // Only operation 1 shows the delete and edit actions. Both are hidden for any other value,
        // which also resets them on recycled rows.
        if (bean.getOperation() == 1) {
            holder.financeDel.setVisibility(View.VISIBLE);
            holder.financeEdit.setVisibility(View.VISIBLE);
        } else {
            holder.financeDel.setVisibility(View.GONE);
            holder.financeEdit.setVisibility(View.GONE);
        }
        holder.financeType.setText(bean.getCategory_name());

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items are inserted,
        // removed or reordered.
        return position;
    }

    private class ViewHolder {
        private TextView dateTv, financeName, financeContent, financePrice, financeTime, financeTimeTxt;
        private TextView financeDel, financeEdit,financeType;
        private UnScrollGridView imageList;
    }

}
