/*
 * Lists loan records as rows with title, description, amount, borrower, loan type, category, rate,
 * date and an optional picture grid. The row's two actions go outside the adapter. Delete
 * publishes the record id on Event.DELETEPRE for its subscribers. Modify opens
 * OAFinanceAddLoanActivity with the record and waits for a result with REQUEST_CODE_REFRESH.
 * Modify casts mContext to OAFinancePayOrReceiverActivity, so the adapter must be built with that
 * activity as its context.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.rxjava.Event;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.activity.OAFinanceAddLoanActivity;
import com.app.xmmj.oa.activity.OAFinancePayOrReceiverActivity;
import com.app.xmmj.oa.bean.FinanceGetBorrowListBean;
import com.app.xmmj.oa.bean.ImgBean;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.widget.UnScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class FinanceBorrowAdapter extends BaseAbsAdapter<FinanceGetBorrowListBean.BorrowBean> {

    public FinanceBorrowAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The record is read before the view is set up and kept final so the click listeners below
        // can capture it.
        final FinanceGetBorrowListBean.BorrowBean bean = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_finance_loan, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvDescribe = (TextView) convertView.findViewById(R.id.tvDescribe);
            holder.tvLoanTarget = (TextView) convertView.findViewById(R.id.tvLoanTarget);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_modify = (TextView) convertView.findViewById(R.id.tv_modify);
            holder.tvLoanRate = (TextView) convertView.findViewById(R.id.tvLoanRate);
            holder.tvLoanCategory = (TextView) convertView.findViewById(R.id.tvLoanCategory);
            holder.tvLoanType = (TextView) convertView.findViewById(R.id.tvLoanType);
            holder.imageList = (UnScrollGridView) convertView.findViewById(R.id.imageList);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(bean.getTitle());
        holder.tvDescribe.setText(bean.getDescription());
        // Java string concatenation prints "null" for a missing amount or borrower instead of
        // failing.
        holder.tvMoney.setText("借款金额：" + bean.getAmount() + "元");
        holder.tvLoanTarget.setText("借款对象：" + bean.getBorrow_obj());
        // getBorrow_type must not be null because equals is called on it. "1" shows 抵押贷款, "2"
        // 信用贷款, and any other value 往来款.
        if (bean.getBorrow_type().equals("1")) {
            holder.tvLoanType.setText("借款类型：抵押贷款");
        } else if (bean.getBorrow_type().equals("2")) {
            holder.tvLoanType.setText("借款类型：信用贷款");
        } else {
            holder.tvLoanType.setText("借款类型：往来款");
        }
        // Each entry of getPics is wrapped in an ImgBean, so a record with three pictures gives a
        // grid of three items; a new OAImageAdapter is made on every bind.
        if (bean.getPics() != null && bean.getPics().size() > 0) {
            holder.imageList.setVisibility(View.VISIBLE);
            List<ImgBean> list = new ArrayList<>();
            for (int i = 0; i < bean.getPics().size(); i++) {
                ImgBean imgBean = new ImgBean();
                imgBean.setImg(bean.getPics().get(i));
                list.add(imgBean);
            }
            OAImageAdapter adapter = new OAImageAdapter(mContext);
            holder.imageList.setAdapter(adapter);
            adapter.setDataSource(list);
        } else {
            // A null or empty picture list hides the grid so a recycled row does not show the
            // previous record's images.
            holder.imageList.setVisibility(View.GONE);
        }
        // The add time is shown as a date only, in the yyyy年MM月dd日 pattern.
        holder.tvTime.setText(OATimeUtils.getTime(bean.getAdd_time(), "yyyy年MM月dd日"));
        holder.tvLoanCategory.setText("借款类别：" + bean.getCategory_name());
        // The rate gets a percent sign, so a rate of 5 shows as "借款利率：5%".
        holder.tvLoanRate.setText("借款利率：" + bean.getBorrow_rate() + "%");
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the record id is published; this adapter neither removes the row nor
                // refreshes the list.
                Event.DELETEPRE.onNext(bean.getId());
            }
        });
        holder.tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OAFinanceAddLoanActivity.class);
                // putExtra with a bean compiles only if BorrowBean is Serializable or Parcelable;
                // if the context is not an OAFinancePayOrReceiverActivity, the cast throws
                // ClassCastException.
                intent.putExtra("extra:info", bean);
                ((OAFinancePayOrReceiverActivity) mContext).startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_REFRESH);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle, tvDescribe, tvLoanTarget, tvMoney,
                tvTime, tv_delete, tv_modify, tvLoanType,
                tvLoanRate, tvLoanCategory;
        private UnScrollGridView imageList;
    }
}
