/*
 * Lists finance categories and lets the user assign each one a total category from a bottom wheel
 * picker. The picker's choices come from listbean, which has to be set through setListbean before
 * any row is tapped. Picking an entry updates the row's label at once. It also passes the row's
 * id, the row's company id and the chosen entry's id to the registered listener.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.GetFinancialTotalCategoryListBean;
import com.app.xmmj.oa.bean.OAFinanceTypeListBean;
import com.app.xmmj.oa.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AnalysisFinaceCheckTypeAdapter extends BaseAbsAdapter<OAFinanceTypeListBean> {

    private onchecktypelistener mOnchecktypelistener;
    private ArrayList<String> mTypeId = new ArrayList<String>();
    /**
     * Wheel options. Position n in the wheel is entry n of this list.
     */
    private List<GetFinancialTotalCategoryListBean> listbean;

    public void setmOnchecktypelistener(onchecktypelistener mOnchecktypelistener) {
        this.mOnchecktypelistener = mOnchecktypelistener;
    }

    public void setListbean(List<GetFinancialTotalCategoryListBean> listbean) {
        this.listbean = listbean;
    }

    public AnalysisFinaceCheckTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OAFinanceTypeListBean item = getItem(position);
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
        // The label is taken from the bean's stored name. A choice made in the picker changes only
        // the TextView, not the bean.
        holder.selectTv.setText(item.getTotal_category_name());
        final Holder finalHolder = holder;
        // A new listener is created on each bind so that it captures this row's bean and replaces
        // the one left on a recycled view.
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
        // Names are collected in listbean order, so wheel position n maps back to listbean.get(n).
        // For example, tapping position 2 sends the id of the third entry.
        ArrayList<String> list = new ArrayList<>();
        for (GetFinancialTotalCategoryListBean financialTotalCategoryListBean : listbean) {

            list.add(financialTotalCategoryListBean.getTotal_name());
        }
        Util.alertBottomWheelCustomOption(mContext, "请选择", list, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                selectTv.setText(listbean.get(postion).getTotal_name());
                if (mOnchecktypelistener != null) {
                    mOnchecktypelistener.setchecktype(id, company_id, listbean.get(postion).getId());
                }

            }
        }, 0);
    }

    /**
     * type is the chosen total category's id, as a String.
     */
    public interface onchecktypelistener {
        void setchecktype(String id, String company_id, String type);

    }
}
