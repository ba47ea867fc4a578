/*
 * Binds a customer's purchase business orders to list rows. Each row shows the name, an amount in
 * two colours, a coloured follow-up status and a "new" tag, and has delete, modify and remind
 * actions. Delete asks for confirmation and then emits the item id on Event.DELETE_PURCHASE.
 * Modify opens OAPurchaseAddOrderActivity in edit mode with the customer id and the item. Remind
 * stores the row's id in a field and opens one shared popup; the popup's sure button sends the
 * typed text through OASupplierRemindTrackerBiz. The context must be an OAPurchaseDetailActivity,
 * because rows marked new cast it.
 */
package com.app.xmmj.oa.purchase.adapter;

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
import com.app.xmmj.oa.biz.OASupplierRemindTrackerBiz;
import com.app.xmmj.oa.purchase.activity.OAPurchaseAddOrderActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseDetailActivity;
import com.app.xmmj.oa.purchase.bean.PurchaseSupplierBean;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;

public class OAPurchaseDetailAdapter extends BaseAbsAdapter<PurchaseSupplierBean.BusinessListBean> implements View.OnClickListener{

    /**
     * Index status-1 gives the label, so status 1 to 5 maps to these five entries in this order. A
     * status of 6, or any value outside 1..5, has no entry here and shows an empty label.
     */
    private ArrayList<String> itemlist = new ArrayList<String>();
    private String mCustomerId;
    /**
     * Business id of the row whose remind button was tapped last; the popup's sure button sends
     * the reminder for this id.
     */
    private String id;
    private Context mContext;
    private PopupView mView;
    /**
     * Text box inside the shared popup that holds the reminder text.
     */
    private EditText mReasonEdt;

    public OAPurchaseDetailAdapter(Context context, String customerid) {
        super(context);
        mContext = context;
        mCustomerId = customerid;
        initPopup();
        itemlist.add("未处理");
        itemlist.add("询价中");
        itemlist.add("送货中");
        itemlist.add("质检合格并确认付款");
        itemlist.add("质检不合格已退货");
    }

    /**
     * Builds the popup once, in the constructor, and all rows share it. A touch that reaches the
     * popup's root view dismisses it, and returning false lets the touch carry on to other
     * handlers.
     */
    private void initPopup() {
        if (mView == null) {
            View view = mInflater.inflate(R.layout.oa_item_approve_refuse, null);
            mView=new PopupView(mContext,view);
            TextView operate_title=(TextView)view.findViewById(R.id.operate_title);
            operate_title.setText("请输入提醒内容");
            view.findViewById(R.id.cancel).setOnClickListener(this);
            view.findViewById(R.id.sure).setOnClickListener(this);
            mReasonEdt=(EditText)view.findViewById(R.id.edit_refuse_reason);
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
    public View getView(int position, View convertView, ViewGroup parent) {

        // Final, so the click listeners set below act on this row's item.
        final PurchaseSupplierBean.BusinessListBean data = getItem(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A view is inflated only when none is recycled; its holder is stored in the tag and
            // reused, so every field below must be set for each item.
            convertView = mInflater.inflate(R.layout.item_crm_customer_detail,null);
            viewHolder.nametv = (TextView) convertView.findViewById(R.id.crm_detail_title);
            viewHolder.amountnumtv = (TextView) convertView.findViewById(R.id.crm_detail_amount);
            viewHolder.statustv = (TextView) convertView.findViewById(R.id.crm_detail_status);
            viewHolder.msgtv = (TextView) convertView.findViewById(R.id.item_new_tag);
            viewHolder.crm_detail_person = (TextView) convertView.findViewById(R.id.crm_detail_person);
            viewHolder.tv_transfer = (TextView) convertView.findViewById(R.id.tv_transfer);
            viewHolder.crm_detail_person = (TextView) convertView.findViewById(R.id.crm_detail_person);
            viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            viewHolder.tv_modify = (TextView) convertView.findViewById(R.id.tv_modify);
            viewHolder.tv_remind= (TextView) convertView.findViewById(R.id.tv_remind);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nametv.setText(data.getBusiness_name());
        // With no amount, the text is cleared, so a recycled row does not keep the amount text
        // from whatever row used that view before.
        if (!TextUtils.isEmpty(data.getAmount())) {
            String amountText = "采购金额：" + data.getAmount()+ "元";
            SpannableStringBuilder style = new SpannableStringBuilder(amountText);
            // The prefix "采购金额：" is 5 characters and spans 0 to 5 in dark grey. For amount "120"
            // the text is "采购金额：120元", 9 characters long, so the red span covers 5 to 9.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5b5c")), 5, 5 + (data.getAmount() + "元").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.amountnumtv.setText(style);
        } else {
            viewHolder.amountnumtv.setText("");
        }
        // Person and transfer views are hidden on every row.
        viewHolder.crm_detail_person.setVisibility(View.GONE);
        viewHolder.tv_transfer.setVisibility(View.GONE);

        // Status 3 gives index 2, "送货中"; status 0 or 7 gives an empty label, so only the prefix
        // shows.
        String statusName = data.getStatus() >= 1 && data.getStatus() <= itemlist.size() ? itemlist.get(data.getStatus() - 1) : "";
        String statusText = "跟进状态：" + statusName;
        SpannableStringBuilder statusStyle = new SpannableStringBuilder(statusText);
        statusStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Each status 1 to 5 colours its label. Status 6 uses statusName's length, which is zero,
        // because 6 has no entry in itemlist.
        if (data.getStatus() == 1) {
            statusStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 5, 5 + itemlist.get(data.getStatus() - 1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (data.getStatus() == 2) {
            statusStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#f2a65c")), 5, 5 + itemlist.get(data.getStatus()-1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (data.getStatus() == 3) {
            statusStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), 5, 5 + itemlist.get(data.getStatus() - 1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (data.getStatus() == 4) {
            statusStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#50d76a")), 5, 5 + itemlist.get(data.getStatus() - 1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (data.getStatus()  == 5) {
            statusStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5b5c")), 5, 5 + itemlist.get(data.getStatus() - 1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (data.getStatus()  == 6) {
            statusStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#50d76a")), 5, 5 + statusName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        viewHolder.statustv.setText(statusStyle);
        // Visibility is set in both cases, so a recycled row does not keep a "new" tag from its
        // earlier item.
        viewHolder.msgtv.setVisibility(data.getIs_new() == 1 ? View.VISIBLE : View.GONE);
        // Any new item flags the hosting detail activity; the cast fails if the adapter was built
        // with another kind of context.
        if (data.getIs_new() == 1) {
            ((OAPurchaseDetailActivity) mContext).setBusinessTag(true);
        }
        // Listeners are set again on each bind, so a recycled row acts on its current item and not
        // an earlier one.
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialog.Builder(mContext).setMessage("是否删除业务单").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The adapter only emits the id; it does not remove the row from its own
                        // data.
                        Event.DELETE_PURCHASE.onNext(data.getId());
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
        viewHolder.tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OAPurchaseAddOrderActivity.class);
                intent.putExtra("extra:is_edit", true);
                // The edit screen gets the customer id under "extra:id" and the whole item under
                // "extra:info".
                intent.putExtra("extra:id", mCustomerId);
                intent.putExtra("extra:info", data);
                mContext.startActivity(intent);

            }
        });
       viewHolder.tv_remind.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The id is stored before the popup opens, so the sure button sends the reminder
               // for this row.
               id=data.getId();
               mView.showView(v);
           }
       });

        return convertView;
    }
    /**
     * A new request object is made for each reminder, and the message from success or failure is
     * shown as a toast.
     */
    private void remind(String businessId,String reason){
        OASupplierRemindTrackerBiz biz=new OASupplierRemindTrackerBiz(new OASupplierRemindTrackerBiz.OnListener() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.show(mContext,data);
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(mContext,msg);
            }
        });
        biz.request(businessId,reason);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure:
                String replayContent = mReasonEdt.getText().toString();
                // With empty text, the popup stays open and nothing is sent.
                if (TextUtils.isEmpty(replayContent)) {
                    return;
                }
                // Dismiss, send, then clear the box, so the next reminder starts with empty text.
                mView.dismissView();
                remind(id,replayContent);
                mReasonEdt.setText("");

                break;
            case R.id.cancel:
                mView.dismissView();
                break;
        }

    }

    /**
     * Caches the row's views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        private TextView nametv;//业务单名称
        private TextView statustv;//跟进状态
        private TextView amountnumtv;//金额
        private TextView crm_detail_person;//负责人
        private TextView tv_transfer;
        private TextView msgtv;
        private TextView tv_delete;
        private TextView tv_modify;
        private TextView tv_remind;
    }


}
