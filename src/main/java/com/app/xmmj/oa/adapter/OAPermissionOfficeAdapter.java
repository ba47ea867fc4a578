/*
 * Shows permission entries as checkable rows, each with an icon picked from the entry's id, and
 * lets the caller collect the entries the user selected. A row tap flips the bean's isselect flag.
 * The rows, the check listener and getSelectdata all read that flag, so the beans themselves hold
 * the selection. getSelectdata scans the data source each time it is called rather than recording
 * clicks. The SectionIndexer methods read each bean's type string as a section number.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAPermissionListBean;

import java.util.ArrayList;
import java.util.List;

public class OAPermissionOfficeAdapter extends BaseAbsAdapter<OAPermissionListBean> implements SectionIndexer {
    public boolean isSelf = false;
    public boolean isKernel = false;
    /**
     * Rebuilt from scratch by each getSelectdata call, so it only holds the most recent result.
     */
    private List<OAPermissionListBean> selectdata;
    /**
     * Optional; when it is null, row taps still toggle selection but no callback runs.
     */
    private oncheckchangelistener mcklister;

    public OAPermissionOfficeAdapter(Context context) {
        super(context);
    }

    public void setMcklister(oncheckchangelistener mcklister) {
        this.mcklister = mcklister;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setisKernel(boolean isKernel) {
        this.isKernel = isKernel;
    }

    /**
     * Reuses convertView through the ViewHolder tag. The click listener is replaced on every bind,
     * so it always refers to the bean now at this position and never to one from the row's earlier
     * use.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_permission_office, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.check = (CheckBox) convertView.findViewById(R.id.item_select_ck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OAPermissionListBean bean = getItem(position);

        // The bean's name is shown with a fixed suffix appended.
        holder.name.setText(bean.name + "权限");
        holder.check.setChecked(bean.isselect);
        final ViewHolder finalHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean flag is flipped first and the checkbox then mirrors it, so model and
                // view agree before the listener runs; tapping an unchecked row reports true.
                bean.isselect = !bean.isselect;
                finalHolder.check.setChecked(bean.isselect);
                if (mcklister != null) {
                    mcklister.onchackchange(bean.isselect);
                }
                // Redraws all rows so every bound view reflects the bean states after the toggle.
                notifyDataSetChanged();
            }
        });

        // icon shown next to the permission name, chosen by permission id
        int resId = 0;
        // Ids are compared as strings, so bean.id must be non-null or the switch throws
        // NullPointerException. Pairs such as "6" and "20" share one icon, and an id not listed
        // leaves resId at 0, so no drawable is applied.
        switch (bean.id) {
            case "3":
                resId = R.drawable.huamingce_icon;
                break;
            case "5":
                resId = R.drawable.gonggao_icon;
                break;
            case "6":
            case "20":
                resId = R.drawable.qiandao_icon;
                break;
            case "7":
                resId = R.drawable.renwu_icon;
                break;
            case "9":
                resId = R.drawable.huiyi_icon;
                break;
            case "10":
                resId = R.drawable.xinwen_icon;
                break;
            case "11":
                resId = R.drawable.zhidu_icon;
                break;
            case "14":
                resId = R.drawable.toupiao_icon;
                break;
            case "15":
            case "22":
                resId = R.drawable.qiantai_icon;
                break;
            case "16":
            case "21":
                resId = R.drawable.shiye_icon;
                break;
            case "17":
            case "23":
                resId = R.drawable.caiwu;
                break;
            case "18":
            case "24":
                resId = R.drawable.cangku_guanliquan_icon;
                break;
            case "19":
            case "25":
                resId = R.drawable.icon_crm;
                break;
            case "26":
            case "27":
                resId = R.drawable.renshi_icon;
                break;
            case "28":
            case "29":
                resId = R.drawable.permisson_shuju;
                break;
            case "30":
            case "31":
                resId = R.drawable.permisson_caigou;
                break;
            case "32":
                resId = R.drawable.rizhi;
                break;
            case "33":
                resId = R.drawable.jobmanagement;
                break;
            case "34":
                resId = R.drawable.permisson_archive;
                break;
        }
        if (resId != 0) {
            Drawable drawable = mContext.getResources().getDrawable(resId);
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
            // minimum width and height before it is attached.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.name.setCompoundDrawables(drawable, null, null, null);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private CheckBox check;
    }

    /**
     * Returns null, so no section labels are offered; only the position and section mappings below
     * carry data.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Scans rows in order and returns the first whose type parses to sectionIndex; types
     * "1","1","2" with sectionIndex 2 give 2. It returns -1 as soon as it meets an empty type or
     * when nothing matches, and a non-numeric type makes Integer.valueOf throw
     * NumberFormatException.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            String type = getDataSource().get(i).type;
            if (TextUtils.isEmpty(type)) {
                return -1;
            }
            int section = Integer.valueOf(type);
            if (section == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Parses the row's type as its section, so "3" gives 3; TextUtils.isEmpty treats null and ""
     * alike, and both give -1.
     */
    @Override
    public int getSectionForPosition(int position) {

        String type = getDataSource().get(position).type;

        if (TextUtils.isEmpty(type)) {
            return -1;
        }

        return Integer.valueOf(type);
    }

    /**
     * Returns a new list of the selected beans in data-source order, or an empty list when nothing
     * is checked.
     */
    public List<OAPermissionListBean> getSelectdata() {
        selectdata = new ArrayList<>();
        for (OAPermissionListBean b : mDataSource) {
            if (b.isselect) {
                selectdata.add(b);
            }
        }
        return selectdata;
    }

    /**
     * Called after each row tap with that row's new selection state.
     */
    public interface oncheckchangelistener {
        void onchackchange(boolean isselect);
    }
}
