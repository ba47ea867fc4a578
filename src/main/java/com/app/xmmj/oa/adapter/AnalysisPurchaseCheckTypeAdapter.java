/*
 * Lists purchase order categories and lets the user set each one's type from a wheel of four fixed
 * labels. Types are codes counted from 1: code n is shown as statuslist entry n-1. Picking wheel
 * position p sends code p+1 to the listener, together with the row's id and company id.
 * setStatuslist replaces the labels, which changes both the text shown and what each code stands
 * for.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.purchase.bean.PurchaseOrderTypeBean;
import com.app.xmmj.oa.util.Util;

import java.util.ArrayList;

public class AnalysisPurchaseCheckTypeAdapter extends BaseAbsAdapter<PurchaseOrderTypeBean> {

    private onchecktypelistener mOnchecktypelistener;
    private ArrayList<String> mTypeId = new ArrayList<String>();
    /**
     * Default labels, in code order from 1 to 4.
     */
    private ArrayList<String> statuslist = new ArrayList<>();

    public void setmOnchecktypelistener(onchecktypelistener mOnchecktypelistener) {
        this.mOnchecktypelistener = mOnchecktypelistener;
    }


    public AnalysisPurchaseCheckTypeAdapter(Context context) {
        super(context);
        statuslist.add("其它");
        statuslist.add("办公费用");
        statuslist.add("后勤费用");
        statuslist.add("固定资产");
    }

    public ArrayList<String> getStatuslist() {
        return statuslist;
    }

    public void setStatuslist(ArrayList<String> statuslist) {
        this.statuslist = statuslist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PurchaseOrderTypeBean item = getItem(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(
                    R.layout.item_analysis_finace_type, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.selectTv = (TextView) convertView.findViewById(R.id.select_check_type);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.nameTv.setText(TextUtils.isEmpty(item.getCategory_name()) ? "" : item.getCategory_name());
        // A type of 0 or less shows no label, so a recycled view does not keep another row's
        // label.
        if (item.getTotal_category_id() > 0) {
            // Codes must not exceed the list size. For example, code 2 reads index 1, the second
            // label.
            holder.selectTv.setText(statuslist.get(item.getTotal_category_id() - 1));
        } else {
            holder.selectTv.setText("");
        }
        final Holder finalHolder = holder;
        // A new listener is created on each bind so that it captures this row's bean rather than
        // the recycled view's old one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showstatus(finalHolder.selectTv, item.getId(), item.getCompany_id());
            }
        });
        return convertView;
    }

    private class Holder {
        private TextView nameTv, selectTv;
    }


    private void showstatus(final TextView selectTv, final String id, final String company_id) {
        Util.alertBottomWheelCustomOption(mContext, "请选择", statuslist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // Example: position 0 shows the first label and reports type 1.
                selectTv.setText(statuslist.get(postion));
                if (mOnchecktypelistener != null) {
                    mOnchecktypelistener.setchecktype(id, company_id, postion + 1);
                }

            }
        }, 0);
    }

    public interface onchecktypelistener {
        /**
         * type is the code counted from 1, that is, the wheel position + 1.
         */
        void setchecktype(String id, String company_id, int type);

    }
}
