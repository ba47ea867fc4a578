/*
 * Lists one customer's business deals, each row showing the deal name, owner, a colored amount and
 * a colored tracking status, plus transfer, delete, edit and remind buttons. Transfer, delete and
 * edit go ahead only when the static permission flag in OANewCrmIndexListActivity is set or the
 * deal's tracker is the logged-in member; otherwise a toast reports too little permission. Remind
 * is a two-step flow through shared state. The row's button stores the deal id in the id field and
 * shows one popup built in the constructor. The popup's confirm button, handled by this adapter's
 * onClick, then sends that id with the typed text through OACustomerRemindTrackerBiz.
 */
package com.app.xmmj.oa.newcrm.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.OACRMAddBussinessAcitivity;
import com.app.xmmj.oa.activity.SelectMemberRadioActivity;
import com.app.xmmj.oa.biz.OACustomerRemindTrackerBiz;
import com.app.xmmj.oa.newcrm.activity.OANewCRMPersonBusinessActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.xmmj.oa.newcrm.bean.BusinessListByMemberInfo;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;

public class OACRMOnGoingBusinessAdapter extends BaseAbsAdapter<BusinessListByMemberInfo> implements View.OnClickListener {

    /**
     * The customer the listed deals belong to; it is passed on to the edit screen as its id extra.
     */
    private String mCustomerId;
    /**
     * Status labels in fixed order, so status n maps to index n minus 1; statuses run from 1 to 6.
     */
    private ArrayList<String> itemlist = new ArrayList<String>();
    private Context mContext;

    /**
     * Text field of the remind popup; onClick reads it on confirm and clears it after sending.
     */
    private EditText mReasonEdt;
    private PopupView mView;

    /**
     * Deal id of the row whose remind button was tapped last; confirm reads it, so a tap on
     * another row before confirming replaces it.
     */
    private String id;

    /**
     * mContext has to be assigned before initPopup runs, because the popup view is built with it.
     */
    public OACRMOnGoingBusinessAdapter(Context mContext, String customerId) {
        super(mContext);
        this.mContext = mContext;
        this.mCustomerId = customerId;
        initPopup();

        itemlist.add("未处理");
        itemlist.add("有意向");
        itemlist.add("拜访约谈中");
        itemlist.add("签约成功");
        itemlist.add("洽谈失败");
        itemlist.add("汇款完成");
    }

    private void initPopup() {
        // The null guard builds the popup once per adapter, and every row shares that single
        // popup.
        if (mView == null) {
            View popupLayout = mInflater.inflate(R.layout.oa_item_approve_refuse, null);
            mView = new PopupView(mContext, popupLayout);

            TextView operate = (TextView) popupLayout.findViewById(R.id.operate_title);
            operate.setText("请输入提醒内容");

            popupLayout.findViewById(R.id.cancel).setOnClickListener(this);
            popupLayout.findViewById(R.id.sure).setOnClickListener(this);
            mReasonEdt = (EditText) popupLayout.findViewById(R.id.edit_refuse_reason);
            // A touch that reaches the popup's root layout closes it; returning false leaves the
            // event unconsumed.
            popupLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    mView.dismissView();
                    return false;
                }
            });
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final BusinessListByMemberInfo bean = getItem(position);
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_crm_customer_detail, null);

            holder.nametv     = (TextView) view.findViewById(R.id.crm_detail_title);
            holder.amountnumtv     = (TextView) view.findViewById(R.id.crm_detail_amount);
            holder.statustv     = (TextView) view.findViewById(R.id.crm_detail_status);
            holder.msgtv    = (TextView) view.findViewById(R.id.item_new_tag);
            holder.tv_delete    = (TextView) view.findViewById(R.id.tv_delete);
            holder.tv_modify    = (TextView) view.findViewById(R.id.tv_modify);
            holder.tv_remind    = (TextView) view.findViewById(R.id.tv_remind);
            holder.tv_transfer    = (TextView) view.findViewById(R.id.tv_transfer);
            holder.crm_detail_person    = (TextView) view.findViewById(R.id.crm_detail_person);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.nametv.setText(bean.getBusiness_name());
        holder.crm_detail_person.setText("业务负责人: " + bean.getTracker_name());
        // When the amount is empty this text is cleared, so a recycled row does not keep the
        // previous item's amount.
        if (!TextUtils.isEmpty(bean.getAmount())) {
            // The label prefix is five characters, so span 0 to 5 colors the label and the second
            // span runs from 5 to 5 plus the length of the amount and unit; for an amount of 1200
            // it covers 5 to 10.
            SpannableStringBuilder builder = new SpannableStringBuilder("业务金额：" + bean.getAmount() + "元");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            builder.setSpan(colorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            colorSpan = new ForegroundColorSpan(Color.parseColor("#ef5b5c"));
            builder.setSpan(colorSpan, 5, (bean.getAmount() + "元").length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.amountnumtv.setText(builder);
        } else {
            holder.amountnumtv.setText("");
        }
        // A status of 0 or above 6 has no entry and shows an empty label.
        String statusName = bean.getStatus() >= 1 && bean.getStatus() <= itemlist.size() ? itemlist.get(bean.getStatus() - 1) : "";
        // The label keeps the same five-character prefix, and the value span is set only for
        // statuses 1 to 6, each with its own color and ending at 5 plus the label length; status 2
        // takes the three-character second entry, giving a span from 5 to 8.
        SpannableStringBuilder builder = new SpannableStringBuilder("跟踪状态：" + statusName);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        builder.setSpan(colorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (bean.getStatus() == 1) {
            colorSpan = new ForegroundColorSpan(Color.parseColor("#909090"));
            builder.setSpan(colorSpan, 5, itemlist.get(bean.getStatus() - 1).length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 2) {
            colorSpan = new ForegroundColorSpan(Color.parseColor("#ad5cf2"));
            builder.setSpan(colorSpan, 5, itemlist.get(bean.getStatus() - 1).length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 3) {
            colorSpan = new ForegroundColorSpan(Color.parseColor("#f2a65c"));
            builder.setSpan(colorSpan, 5, itemlist.get(bean.getStatus() - 1).length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 4) {
            colorSpan = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
            builder.setSpan(colorSpan, 5, itemlist.get(bean.getStatus() - 1).length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 5) {
            colorSpan = new ForegroundColorSpan(Color.parseColor("#ef5b5c"));
            builder.setSpan(colorSpan, 5, itemlist.get(bean.getStatus() - 1).length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 6) {
            colorSpan = new ForegroundColorSpan(Color.parseColor("#50d76a"));
            builder.setSpan(colorSpan, 5, itemlist.get(bean.getStatus() - 1).length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        holder.statustv.setText(builder);

        /**
         * 转移
         */
        holder.tv_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracker id is compared with the stored user's member_id through equals, so
                // getTracker_id must not return null here.
                if (OANewCrmIndexListActivity.mPermission || bean.getTracker_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    Intent intent =new Intent(mContext,SelectMemberRadioActivity.class);
                    // The extras open the member picker in transfer mode for this deal's id.
                    intent.putExtra("extra:transfer",1);
                    intent.putExtra("extra:is_self",true);
                    intent.putExtra("extra:id",bean.getId());
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.show(mContext, "您的权限不足");
                }
            }
        });

        holder.msgtv.setVisibility(bean.getIs_new() == 1 ? View.VISIBLE : View.GONE);
        // Any row with is_new equal to 1 sets the host activity's business tag, and nothing here
        // clears it; the cast needs the adapter's context to be an OANewCRMPersonBusinessActivity,
        // or it throws ClassCastException.
        if (bean.getIs_new() == 1) {
            ((OANewCRMPersonBusinessActivity) mContext).setBusinessTag(true);
        }
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OANewCrmIndexListActivity.mPermission || bean.getTracker_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setMessage("是否删除业务单");

                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming only publishes the deal id on Event.DELETE_SINGLE; the
                            // adapter itself neither removes the row nor contacts the server.
                            Event.DELETE_SINGLE.onNext(bean.getId());
                        }
                    });

                    builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                } else {
                    ToastUtil.show(mContext, "您的权限不足");
                }
            }
        });
        holder.tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OANewCrmIndexListActivity.mPermission || bean.getTracker_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    Intent intent =new Intent(mContext, OACRMAddBussinessAcitivity.class);
                    intent.putExtra("extra:is_edit",true);
                    // extra:id carries the customer id rather than the deal id, and the whole deal
                    // goes along as extra:info.
                    intent.putExtra("extra:id",mCustomerId);
                    intent.putExtra("extra:info",bean);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.show(mContext, "您的权限不足");
                }
            }
        });
        holder.tv_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remind has no permission check; the id is kept so the popup's confirm handler
                // knows which deal to send.
                id = bean.getId();
                mView.showView(v);
            }
        });

        return view;
    }

    /**
     * A new biz object is made on every call, and both success and failure simply toast the
     * returned message.
     */
    private void remind(String businessId, String reason) {
        OACustomerRemindTrackerBiz mRemindTrackerBiz = new OACustomerRemindTrackerBiz(new OACustomerRemindTrackerBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(mContext, msg);
            }

            @Override
            public void onFail(String msg, int flag) {
                ToastUtil.show(mContext, msg);
            }
        });

        mRemindTrackerBiz.request(businessId, reason);
    }

    @Override
    public void onClick(View view) {
        // This local id shadows the field, which is why the deal id is read as this.id further
        // down.
        int id = view.getId();
        switch (id) {
            case R.id.cancel:
                mView.dismissView();
                break;
            case R.id.sure:
                // Empty text returns early, which leaves the popup open and sends nothing;
                // otherwise the popup closes, the request goes out with the stored deal id, and
                // the field is cleared for the next remind.
                String reason = mReasonEdt.getText().toString();
                if (TextUtils.isEmpty(reason))
                    return;
                mView.dismissView();
                remind(this.id, reason);
                mReasonEdt.setText("");
                break;
        }
    }

    /**
     * One holder per inflated row, stored in the view's tag so a recycled row skips the
     * findViewById lookups.
     */
    private class ViewHolder {
        private TextView nametv;
        private TextView amountnumtv;
        private TextView statustv;
        private TextView msgtv;
        private TextView tv_delete;
        private TextView tv_modify;
        private TextView tv_remind;
        private TextView tv_transfer;
        private TextView crm_detail_person;
    }
}
