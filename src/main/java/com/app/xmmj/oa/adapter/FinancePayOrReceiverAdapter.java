/*
 * Binds pending receivable or payable records into rows, with the flow picked by the from value
 * given at construction. Rows still awaiting confirmation show a bar of delete, modify and confirm
 * actions, and confirmed rows show a dated status line instead. Delete and confirm publish the
 * record id on Event subjects chosen by from. Modify opens OAFinanceAddAccountsActivity for a
 * result started from the hosting OAFinancePrePayActivity, so the adapter's context must be that
 * activity.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.rxjava.Event;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.activity.OAFinanceAddAccountsActivity;
import com.app.xmmj.oa.activity.OAFinancePrePayActivity;
import com.app.xmmj.oa.bean.FinancePreRecordBean;
import com.app.xmmj.oa.bean.ImgBean;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.widget.UnScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待收款记录
 * <p>
 * 收款邀请,支付记录
 */

public class FinancePayOrReceiverAdapter extends BaseAbsAdapter<FinancePreRecordBean.DataBean> {

    /**
     * Flow selector. A value of 0 sends delete and confirm to DELETEPRE and CONFIRM, and any other
     * value sends them to DELETEPRE_PAY and CONFIRM_PAY. The confirm wording switches only on 1.
     */
    private int from;

    public FinancePayOrReceiverAdapter(Context context, int from) {
        super(context);
        this.from = from;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final FinancePreRecordBean.DataBean bean = getItem(position);

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_finance_pay_or_receiver, null);
            holder.tvNameFee = (TextView) convertView.findViewById(R.id.tvNameFee);
            holder.tvDescribe = (TextView) convertView.findViewById(R.id.tvDescribe);
            holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);

            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_modify = (TextView) convertView.findViewById(R.id.tv_modify);
            holder.tv_remind = (TextView) convertView.findViewById(R.id.tv_remind);
            holder.imageList = (UnScrollGridView) convertView.findViewById(R.id.imageList);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            holder.llBottom = (LinearLayout) convertView.findViewById(R.id.llBottom);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Confirm status "1" means still open: the action bar shows and the status line hides, and
        // any other value swaps them. Both are set on every bind so a recycled row does not keep
        // the previous state.
        if (bean.getConfirm_status().equals("1")) {
            holder.llBottom.setVisibility(View.VISIBLE);
            holder.tvStatus.setVisibility(View.GONE);
        } else {
            holder.llBottom.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.VISIBLE);
        }

        holder.tvNameFee.setText(bean.getTitle());
        holder.tvDescribe.setText(bean.getContent());
        // Type "-1" is a receivable that shows amount; any other type is a payable that shows
        // pay_amount. Each has its own color.
        if (bean.getType().equals("-1")) {
            //ff9e73
            holder.tvMoney.setText("应收账款：" + bean.getAmount() + "元");
            holder.tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff9e73));
        } else {
            holder.tvMoney.setText("应付账款：" + bean.getPay_amount() + "元");
            holder.tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_2deaf1));
        }
        // Pictures are a list of strings, read element by element; a non-string element throws
        // ClassCastException.
        if (bean.getPics() == null || bean.getPics().size() <= 0) {
            holder.imageList.setVisibility(View.GONE);
        } else {
            holder.imageList.setVisibility(View.VISIBLE);
            // Each picture is wrapped in an ImgBean and shown through a new OAImageAdapter,
            // attached to the grid before its data is set.
            List<ImgBean> list = new ArrayList<>();
            for (int i = 0; i < bean.getPics().size(); i++) {
                ImgBean image = new ImgBean();
                image.setImg(bean.getPics().get(i));
                list.add(image);
            }
            OAImageAdapter imageAdapter = new OAImageAdapter(mContext);
            holder.imageList.setAdapter(imageAdapter);
            imageAdapter.setDataSource(list);
        }

        holder.tvType.setText("类别：" + bean.getCategory_name());
        // The row date comes from add_time, while the confirmed status line below uses
        // update_time.
        String time = OATimeUtils.getTime(bean.getAdd_time(), "yyyy年MM月dd日");
        holder.tvTime.setText(time);

        // Listeners are rebuilt on each bind and capture the final bean, so clicks on a recycled
        // row act on the record it now shows.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from == 0) {
                    Event.DELETEPRE.onNext(bean.getId());
                } else {
                    Event.DELETEPRE_PAY.onNext(bean.getId());
                }
            }
        });
        holder.tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor receives the flow value and the whole record; the bean must be
                // Serializable or Parcelable for putExtra to accept it. The result comes back to
                // the host under REQUEST_CODE_REFRESH, and the cast throws ClassCastException for
                // any other context.
                Intent intent = new Intent(mContext, OAFinanceAddAccountsActivity.class);
                intent.putExtra("extra:from_where", from);
                intent.putExtra("extra:info", bean);
                ((OAFinancePrePayActivity) mContext).startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_REFRESH);
            }
        });

        // Only from 1 gets the payment wording. Every other value, including 0, gets the receipt
        // wording on both the button and the status line.
        if (from == 1) {
            holder.tv_remind.setText("确认付款");
            holder.tvStatus.setText("已于" + OATimeUtils.getTime(bean.getUpdate_time(), "yyyy年MM月dd日") + "确认付款");
        } else {
            holder.tvStatus.setText("已于" + OATimeUtils.getTime(bean.getUpdate_time(), "yyyy年MM月dd日") + "已确认收款");
            holder.tv_remind.setText("确认收款");
        }
        holder.tv_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from == 0) {
                    Event.CONFIRM.onNext(bean.getId());
                } else {
                    Event.CONFIRM_PAY.onNext(bean.getId());
                }
            }
        });

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when records are added or removed.
        return position;
    }

    private class ViewHolder {
        private TextView tvNameFee, tvDescribe, tvType, tvTime, tvMoney;
        private TextView tv_delete, tv_modify, tv_remind;
        private UnScrollGridView imageList;
        private TextView tvStatus;
        private LinearLayout llBottom;
    }

}
