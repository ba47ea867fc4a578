/*
 * Binds each business record of a customer to a list row showing its name, owner, amount and
 * colour-coded tracking status, along with transfer, delete, edit and remind actions. Transfer,
 * delete and edit first pass a permission check, then open another screen or a confirm dialog;
 * delete only publishes the record id on an event stream. Remind goes through one popup shared by
 * all rows. Tapping a row's remind button stores that row's id in a field, and the popup's confirm
 * button later reads it to send the reminder. The adapter is itself the click listener for the
 * popup's two buttons.
 */
package com.app.xmmj.oa.adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.OACRMAddBussinessAcitivity;
import com.app.xmmj.oa.activity.SelectMemberRadioActivity;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;
import com.app.xmmj.oa.biz.OACustomerRemindTrackerBiz;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;

public class OACRMDetailAdapter extends BaseAbsAdapter<CrmCutomerDetailBean.BusinessListBean> implements View.OnClickListener {

    private Context mContext;
    private PopupView mView;
    private EditText mReasonEdt;
    /**
     * Id of the record whose remind button was tapped last. It is set in getView's remind handler
     * and read when the popup's confirm button is pressed, so every row shares it.
     */
    private String id;
    /**
     * When true, every row hides its bottom action bar. The two-argument constructor leaves it
     * false, so the actions show.
     */
    private boolean gone;
    /**
     * Status labels in order. A status value n maps to index n - 1, so statuses 1 to 6 are the
     * values a row can show.
     */
    private ArrayList<String> itemlist = new ArrayList<>();
    private String mCustomerId;
    /**
     * Owner id compared with the logged-in user's member_id in the transfer, delete and edit
     * checks. It is set through setTracker_id and must be set before rows are clicked.
     */
    private String tracker_id;

    public void setTracker_id(String tracker_id) {
        this.tracker_id = tracker_id;
    }

    /**
     * Builds the popup once and fills the status labels. The id is the customer id, which is later
     * sent as extra:id when a record is edited.
     */
    public OACRMDetailAdapter(Context context, String id, boolean gone) {
        super(context);
        mContext = context;
        mCustomerId = id;
        this.gone = gone;
        initPopup();
        itemlist.add("未处理");
        itemlist.add("有意向");
        itemlist.add("拜访约谈中");
        itemlist.add("签约成功");
        itemlist.add("洽谈失败");
        itemlist.add("汇款完成");
    }
    /**
     * Same as the three-argument constructor, with gone left at false.
     */
    public OACRMDetailAdapter(Context context, String id) {
        super(context);
        mContext = context;
        mCustomerId = id;
        initPopup();
        itemlist.add("未处理");
        itemlist.add("有意向");
        itemlist.add("拜访约谈中");
        itemlist.add("签约成功");
        itemlist.add("洽谈失败");
        itemlist.add("汇款完成");
    }

    /**
     * Inflates the reminder popup and wires its cancel and confirm buttons to this adapter's
     * onClick. The null check keeps it to a single popup per adapter.
     */
    private void initPopup() {
        if (mView == null) {
            View remindView = mInflater.inflate(R.layout.oa_item_approve_refuse, null);
            mView = new PopupView(mContext, remindView);
            ((TextView) remindView.findViewById(R.id.operate_title)).setText("请输入提醒内容");
            remindView.findViewById(R.id.cancel).setOnClickListener(this);
            remindView.findViewById(R.id.sure).setOnClickListener(this);
            mReasonEdt = remindView.findViewById(R.id.edit_refuse_reason);
            // Any touch on the popup's root view dismisses it. Returning false lets the touch
            // carry on to the child views.
            remindView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mView.dismissView();
                    return false;
                }
            });
        }
    }

    /**
     * Reuses the row's ViewHolder when convertView is recycled, then rebinds every text and click
     * listener for the item at position i. Because the listeners are replaced each time, they
     * always act on the current item's bean.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final CrmCutomerDetailBean.BusinessListBean bean = getItem(i);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_crm_customer_detail, null);
            viewHolder.ll_bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            viewHolder.nametv = convertView.findViewById(R.id.crm_detail_title);
            viewHolder.amountnumtv = convertView.findViewById(R.id.crm_detail_amount);
            viewHolder.statustv = convertView.findViewById(R.id.crm_detail_status);
            viewHolder.msgtv = convertView.findViewById(R.id.item_new_tag);
            viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            viewHolder.tv_modify = (TextView) convertView.findViewById(R.id.tv_modify);
            viewHolder.tv_remind = (TextView) convertView.findViewById(R.id.tv_remind);
            viewHolder.tv_transfer = (TextView) convertView.findViewById(R.id.tv_transfer);
            viewHolder.crm_detail_person = (TextView) convertView.findViewById(R.id.crm_detail_person);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.ll_bottom.setVisibility(gone ? View.GONE : View.VISIBLE);
        viewHolder.nametv.setText(bean.getBusiness_name());
        viewHolder.crm_detail_person.setText("业务负责人: " + bean.getTracker_name());
        // When the amount is empty the text is cleared, so a recycled row does not keep the
        // previous item's amount.
        if (!TextUtils.isEmpty(bean.getAmount())) {
            // The label is 5 characters, so the first span 0..5 colours it dark grey. With amount
            // "1200", the second span 5..10 covers "1200元" in red.
            SpannableStringBuilder spannableString = new SpannableStringBuilder("业务金额：" + bean.getAmount() + "元");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5b5c")), 5, 5 + (bean.getAmount() + "元").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.amountnumtv.setText(spannableString);
        } else {
            viewHolder.amountnumtv.setText("");
        }

        // The label is picked as itemlist.get(status - 1), so getStatus() must be between 1 and 6.
        // For status 3 the text is "跟踪状态：拜访约谈中" and the value span runs 5..10.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("跟踪状态：" + itemlist.get(bean.getStatus() - 1));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Each status gets its own colour on the value part, while the label part keeps the dark
        // grey span set above.
        if (bean.getStatus() == 1) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 5, itemlist.get(bean.getStatus() - 1).length()+ 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 2) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ad5cf2")), 5, itemlist.get(bean.getStatus() - 1).length()+ 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 3) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f2a65c")), 5, itemlist.get(bean.getStatus() - 1).length()+ 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 4) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), 5, itemlist.get(bean.getStatus() - 1).length()+ 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 5) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5b5c")), 5, itemlist.get(bean.getStatus() - 1).length()+ 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 6) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#50d76a")), 5, itemlist.get(bean.getStatus() - 1).length()+ 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        viewHolder.statustv.setText(spannableString);
        viewHolder.tv_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Allowed when the list screen's static mPermission flag is set or when the record
                // owner is the logged-in user; otherwise only a toast is shown. Delete and edit
                // use the same check.
                if(OANewCrmIndexListActivity.mPermission||(tracker_id).equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
                    Intent intent = new Intent(mContext, SelectMemberRadioActivity.class);
                    // Opens member selection in transfer mode for this record's id.
                    intent.putExtra("extra:transfer", 1);
                    intent.putExtra("extra:is_self", true);
                    intent.putExtra("extra:id", bean.getId());
                    mContext.startActivity(intent);
                }else {
                    ToastUtil.show(mContext,"您的权限不足");
                }

            }
        });
        // Shows the new-tag marker only when is_new equals 1.
        viewHolder.msgtv.setVisibility(bean.getIs_new() == 1 ? View.VISIBLE : View.GONE);

        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(OANewCrmIndexListActivity.mPermission||(tracker_id).equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){

                    new CustomDialog.Builder(mContext)
                            .setMessage("是否删除业务单")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only emits the record id on the DELETE_SINGLE event. The
                                    // adapter sends no request itself and does not remove the item
                                    // from its data.
                                    Event.DELETE_SINGLE.onNext(bean.getId());
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }else {
                    ToastUtil.show(mContext,"您的权限不足");
                }

            }
        });
        viewHolder.tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(OANewCrmIndexListActivity.mPermission||(tracker_id).equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){


                    Intent intent = new Intent(mContext, OACRMAddBussinessAcitivity.class);
                    intent.putExtra("extra:is_edit", true);
                    // Edit passes the customer id from the constructor plus the whole record under
                    // extra:info, so the bean has to be storable as an intent extra.
                    intent.putExtra("extra:id", mCustomerId);
                    intent.putExtra("extra:info", bean);
                    mContext.startActivity(intent);
                }else {
                    ToastUtil.show(mContext,"您的权限不足");
                }

            }
        });
        viewHolder.tv_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the row's id before showing the popup, because the popup is shared and
                // onClick reads id later.
                id = bean.getId();
                mView.showView(view);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private LinearLayout ll_bottom;
        private TextView nametv, amountnumtv, statustv, msgtv, tv_delete, tv_modify, tv_remind, tv_transfer, crm_detail_person;
    }

    /**
     * Sends the reminder for one record and shows the result as a toast, both for the success text
     * and for the failure message.
     */
    private void remind(String id, String reason) {
        OACustomerRemindTrackerBiz tracker = new OACustomerRemindTrackerBiz(new OACustomerRemindTrackerBiz.OnListener() {
            @Override
            public void onSuccess(String success) {
                ToastUtil.show(mContext, success);
            }

            @Override
            public void onFail(String msg, int state) {
                ToastUtil.show(mContext, msg);
            }
        });
        tracker.request(id, reason);
    }

    /**
     * Handles only the popup's cancel and confirm buttons; any other view falls through the switch
     * with no effect.
     */
    @Override
    public void onClick(View view) {
        CharSequence content;
        switch (view.getId()) {
            case R.id.cancel:
                mView.dismissView();
                break;
            case R.id.sure:
                content = mReasonEdt.getText().toString();
                // An empty reason returns early, leaving the popup open so the user can type one.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                mView.dismissView();
                remind(id, (String) content);
                // Cleared after sending so that the next popup opens empty.
                mReasonEdt.setText("");
                break;
        }
    }
}
