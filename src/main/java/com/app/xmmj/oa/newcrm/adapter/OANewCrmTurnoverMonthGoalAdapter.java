/*
 * Binds each month's revenue target to a list row and lets the user edit editable months through a
 * dialog. getView fills a row from a GetCreateMonthListInfo. An empty amount shows a placeholder
 * in red and a set amount shows in blue. Only rows whose is_edit equals 1 show the arrow and open
 * showDialog when the amount is tapped. The dialog parses the typed amount, and only a positive
 * value starts a SetTurnoverBiz request; on success the item's amount is replaced with the typed
 * text and the list is redrawn.
 */
package com.app.xmmj.oa.newcrm.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.newcrm.bean.BusinessListByMemberInfo;
import com.app.xmmj.oa.newcrm.bean.GetCreateMonthListInfo;
import com.app.xmmj.oa.newcrm.biz.SetTurnoverBiz;

import java.util.List;

public class OANewCrmTurnoverMonthGoalAdapter extends BaseAbsAdapter<GetCreateMonthListInfo> {

    public OANewCrmTurnoverMonthGoalAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holderView;
        // Declared final so the click listener created below can capture this row's item.
        final GetCreateMonthListInfo mGetCreateMonthListInfo = getItem(position);
        // Rows are recycled: a view is inflated and its children are cached in a ViewHolder tag
        // only when no view is passed in; otherwise the cached holder is reused.
        if (convertView == null) {
            holderView = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_oa_new_crm_turnover_goal, null);
            holderView.tvGoalMoney = (TextView) convertView.findViewById(R.id.tvGoalMoney);
            holderView.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holderView.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }
        // month_id is shown as given with the 月 suffix, so "3" becomes "3月".
        holderView.tvTime.setText(mGetCreateMonthListInfo.getMonth_id() + "月");
        // TextUtils.isEmpty treats both null and "" as no target set.
        if (TextUtils.isEmpty(mGetCreateMonthListInfo.getAmount())) {
            holderView.tvGoalMoney.setText("未设定目标");
            holderView.tvGoalMoney.setTextColor(ContextCompat.getColor(mContext, R.color.red_txt));
        } else {
            holderView.tvGoalMoney.setText(mGetCreateMonthListInfo.getAmount());
            holderView.tvGoalMoney.setTextColor(ContextCompat.getColor(mContext, R.color.blue_txt));
        }
        if (mGetCreateMonthListInfo.getIs_edit() == 1) {
            holderView.ivArrow.setVisibility(View.VISIBLE);
            holderView.tvGoalMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(mGetCreateMonthListInfo);
                }
            });
        } else {
            // The listener must be cleared here because a recycled view may still carry the
            // listener of an editable row it showed before.
            holderView.ivArrow.setVisibility(View.INVISIBLE);
            holderView.tvGoalMoney.setOnClickListener(null);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tvGoalMoney;
        private TextView tvTime;
        private ImageView ivArrow;
    }

    /**
     * Builds the amount-entry dialog for one month item, showing it first and then replacing its
     * window content with the dialog_target_money layout.
     */
    private void showDialog(final GetCreateMonthListInfo mGetCreateMonthListInfo) {
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .create();
        dialog.show();
        dialog.setCancelable(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in the custom layout bring up the soft
        // keyboard; AlertDialog sets that flag when it has no text field of its own.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // An empty ColorDrawable is transparent, so only the custom layout's own background
            // shows.
            window.setBackgroundDrawable(new ColorDrawable());
            window.setContentView(R.layout.dialog_target_money);
            final EditText evAmount = (EditText) window.findViewById(R.id.evAmount);
            window.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            window.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty or non-numeric input counts as zero
                    float amount;
                    try {
                        amount = Float.valueOf(evAmount.getText().toString());
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                    // Only a strictly positive amount is sent. "0.5" passes, while "0", "-3" and
                    // unparseable text (taken as 0) show the toast and keep the dialog open.
                    if (amount > 0) {
                        // The dialog closes before the request, so the EditText is read after
                        // dismissal, both for the request and in the success callback.
                        dialog.dismiss();
                        SetTurnoverBiz biz = new SetTurnoverBiz(new SetTurnoverBiz.OnListener() {
                            @Override
                            public void onSuccess(List<BusinessListByMemberInfo> mDataList) {
                                // The raw typed string is stored, not the parsed float, so "08" is
                                // kept as "08" rather than "8.0".
                                mGetCreateMonthListInfo.setAmount(evAmount.getText().toString());
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onFail(String msg, int code) {

                            }
                        });
                        // The request sends the item's id together with the unparsed text.
                        biz.request(mGetCreateMonthListInfo.getId(), evAmount.getText().toString());
                    } else {
                        ToastUtil.show(mContext, "设定金额不能为零");
                    }
                }
            });
        }
    }
}
