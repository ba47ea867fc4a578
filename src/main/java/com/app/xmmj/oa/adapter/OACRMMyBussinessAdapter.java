/*
 * Shows a customer's business records as list rows, each with a name, an amount, an owner, a
 * colored tracking status and a "new" tag, plus an action bar that the constructor flag can hide.
 * getView builds the rows through a view-holder, and the edit and transfer buttons start other
 * activities with the row's data as extras. The adapter also owns one popup with a text box, built
 * once in the constructor. Its cancel and confirm buttons route to this class's onClick, which
 * sends non-empty text through remind together with the id field and then clears the box.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OACRMAddBussinessAcitivity;
import com.app.xmmj.oa.activity.SelectMemberRadioActivity;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;
import com.app.xmmj.oa.biz.OACustomerRemindTrackerBiz;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;

/**
 * 点击进入客户详情，点击客户的业务列表
 */

public class OACRMMyBussinessAdapter extends BaseAbsAdapter<CrmCutomerDetailBean.BusinessListBean> implements View.OnClickListener {

    /**
     * Context used for inflating, starting activities and showing toasts.
     */
    private Context mContext;
    /**
     * When true, every row's bottom action bar is hidden.
     */
    private boolean gone;
    /**
     * Customer id passed to the edit screen as extra:id.
     */
    private String mCustomerId;
    /**
     * Popup that holds the reminder text box; initPopup creates it only once.
     */
    private PopupView mView;
    private EditText mReasonEdt;
    /**
     * Id sent with the reminder request when the popup is confirmed.
     */
    private String id;

    /**
     * Tracking-status labels indexed by status minus one, so status 1 maps to index 0 and status 6
     * maps to index 5. A status outside 1..6 makes the lookup in getView throw
     * IndexOutOfBoundsException.
     */
    private ArrayList<String> itemlist = new ArrayList<String>();

    public OACRMMyBussinessAdapter(Context context, String customerId, boolean gone) {
        super(context);
        this.mContext = context;
        mCustomerId = customerId;
        this.gone = gone;
        // The popup is built before any row exists because onClick reads mView and mReasonEdt.
        initPopup();
        itemlist.add("未处理");
        itemlist.add("有意向");
        itemlist.add("拜访约谈中");
        itemlist.add("签约成功");
        itemlist.add("洽谈失败");
        itemlist.add("汇款完成");
    }

    private void initPopup() {
        // The guard makes repeated calls reuse the existing popup.
        if (mView == null) {
            View view = mInflater.inflate(R.layout.oa_item_approve_refuse, null);
            mView = new PopupView(mContext, view);
            TextView title = (TextView) view.findViewById(R.id.operate_title);
            title.setText("请输入提醒内容");
            view.findViewById(R.id.cancel).setOnClickListener(this);
            view.findViewById(R.id.sure).setOnClickListener(this);
            mReasonEdt = (EditText) view.findViewById(R.id.edit_refuse_reason);

            // Touches that reach the popup's root view dismiss it, and returning false leaves the
            // event unconsumed.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mView.dismissView();
                    return false;
                }
            });
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        final CrmCutomerDetailBean.BusinessListBean bean = getItem(position);
        // The child views are inflated and cached only for a new row. Recycled rows reuse the
        // holder stored in the tag, so every field below must be reset on each call.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_crm_customer_detail, null);
            holder.ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
            holder.nametv = (TextView) view.findViewById(R.id.crm_detail_title);
            holder.amountnumtv = (TextView) view.findViewById(R.id.crm_detail_amount);
            holder.statustv = (TextView) view.findViewById(R.id.crm_detail_status);
            holder.msgtv = (TextView) view.findViewById(R.id.item_new_tag);
            holder.crm_detail_person = (TextView) view.findViewById(R.id.crm_detail_person);

            holder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            holder.tv_modify = (TextView) view.findViewById(R.id.tv_modify);
            holder.tv_remind = (TextView) view.findViewById(R.id.tv_remind);
            holder.tv_transfer = (TextView) view.findViewById(R.id.tv_transfer);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.ll_bottom.setVisibility(gone ? View.GONE : View.VISIBLE);
        holder.nametv.setText(bean.getBusiness_name());

        // For an amount of "100", the text is the five-character label followed by "100元". The
        // label span covers 0..5 in the label color, and the value span covers 5..9 in the accent
        // color.
        if (!TextUtils.isEmpty(bean.getAmount())) {
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    "业务金额：" + bean.getAmount() + "元");
            ForegroundColorSpan labelSpan = new ForegroundColorSpan(
                    Color.parseColor("#333333"));
            builder.setSpan(labelSpan, 0, "业务金额：".length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(
                    Color.parseColor("#ef5b5c"));
            builder.setSpan(redSpan, "业务金额：".length(), "业务金额：".length() +
                            (bean.getAmount() + "元").length()
                    , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.amountnumtv.setText(builder);
        } else {
            // The text is cleared rather than skipped, so a recycled row does not keep a previous
            // row's amount.
            holder.amountnumtv.setText("");
        }

        holder.crm_detail_person.setText("业务负责人：" + bean.getTracker_name());
        // The status text is the label plus the itemlist entry, so the status must lie in 1..6 or
        // this lookup throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(
                "跟踪状态：" + itemlist.get(bean.getStatus() - 1));
        ForegroundColorSpan labelSpan = new ForegroundColorSpan(
                Color.parseColor("#333333"));
        builder.setSpan(labelSpan, 0, "跟踪状态：".length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Each status gives the value part its own color. For example, status 3 has a
        // five-character label, so the span runs from 5 to 10. Status 5 uses the same color as the
        // amount value.
        if (bean.getStatus() == 1) {
            ForegroundColorSpan weicl_Span = new ForegroundColorSpan(
                    Color.parseColor("#909090"));
            builder.setSpan(weicl_Span, "跟踪状态：".length(), "跟踪状态：".length() +
                            (itemlist.get(bean.getStatus() - 1)).length()
                    , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 2) {
            ForegroundColorSpan yxx_Span = new ForegroundColorSpan(
                    Color.parseColor("#ad5cf2"));
            builder.setSpan(yxx_Span, "跟踪状态：".length(), "跟踪状态：".length() +
                            (itemlist.get(bean.getStatus() - 1)).length()
                    , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 3) {
            ForegroundColorSpan bfyt_Span = new ForegroundColorSpan(
                    Color.parseColor("#f2a65c"));
            builder.setSpan(bfyt_Span, "跟踪状态：".length(), "跟踪状态：".length() +
                            (itemlist.get(bean.getStatus() - 1)).length()
                    , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 4) {
            ForegroundColorSpan qycg_Span = new ForegroundColorSpan(
                    Color.parseColor("#5cb5f2"));
            builder.setSpan(qycg_Span, "跟踪状态：".length(), "跟踪状态：".length() +
                            (itemlist.get(bean.getStatus() - 1)).length()
                    , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 5) {
            ForegroundColorSpan qtsb_Span = new ForegroundColorSpan(
                    Color.parseColor("#ef5b5c"));
            builder.setSpan(qtsb_Span, "跟踪状态：".length(), "跟踪状态：".length() +
                            (itemlist.get(bean.getStatus() - 1)).length()
                    , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 6) {
            ForegroundColorSpan hkwc_Span = new ForegroundColorSpan(
                    Color.parseColor("#50d76a"));
            builder.setSpan(hkwc_Span, "跟踪状态：".length(), "跟踪状态：".length() +
                            (itemlist.get(bean.getStatus() - 1)).length()
                    , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        holder.statustv.setText(builder);
        // The new tag is shown only when is_new equals 1.
        holder.msgtv.setVisibility(bean.getIs_new() == 1 ? View.VISIBLE : View.GONE);

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Opens the business editor in edit mode, passing the customer id and the whole row bean.
        holder.tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, OACRMAddBussinessAcitivity.class);
                i.putExtra("extra:is_edit", true);
                i.putExtra("extra:id", mCustomerId);
                i.putExtra("extra:info", bean);
                mContext.startActivity(i);
            }
        });
        // Opens member selection in transfer mode (extra:transfer = 1), passing this business's
        // own id rather than the customer id.
        holder.tv_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, SelectMemberRadioActivity.class);
                it.putExtra("extra:transfer", 1);
                it.putExtra("extra:id", bean.getId());
                mContext.startActivity(it);
            }
        });
        holder.tv_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return view;
    }

    private class ViewHolder {
        private TextView nametv;
        private TextView statustv;
        private TextView amountnumtv;
        private TextView msgtv;
        private TextView crm_detail_person;
        private TextView tv_delete, tv_modify, tv_transfer, tv_remind;
        private LinearLayout ll_bottom;
    }


    /**
     * Sends the reminder through OACustomerRemindTrackerBiz. Success and failure both only toast
     * the description from the callback, so the list is not refreshed here.
     */
    private void remind(String id, String reason) {
        OACustomerRemindTrackerBiz biz = new OACustomerRemindTrackerBiz(new OACustomerRemindTrackerBiz.OnListener() {
            @Override
            public void onSuccess(String desc) {
                ToastUtil.show(mContext, desc);
            }

            @Override
            public void onFail(String desc, int requestCode) {
                ToastUtil.show(mContext, desc);
            }
        });
        biz.request(id, reason);
    }

    @Override
    public void onClick(View view) {
        // Handles the popup's cancel and confirm buttons.
        switch (view.getId()) {
            case R.id.cancel:
                mView.dismissView();
                break;
            case R.id.sure:
                String content = mReasonEdt.getText().toString();
                // Empty input returns early, which leaves the popup open and sends nothing.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // The popup is dismissed before the request and the text is cleared after it, so
                // the next opening starts empty.
                mView.dismissView();
                remind(id, content);
                mReasonEdt.setText("");
                break;
            default:
                break;
        }
    }
}
