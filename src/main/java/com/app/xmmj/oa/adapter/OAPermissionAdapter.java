/*
 * Lists permission entries from OAPermissionListBean items, showing each name with 权限 appended, an
 * optional member count and a left icon chosen by the bean's id. The isSelf and isKernel flags
 * decide how the count appears. As a SectionIndexer, the adapter maps each bean's numeric type
 * string to a section so a caller can jump to the first row of a type.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAPermissionListBean;

public class OAPermissionAdapter extends BaseAbsAdapter<OAPermissionListBean> implements SectionIndexer {

    /**
     * When true, the count is hidden whatever isKernel holds.
     */
    public boolean isSelf = false;
    /**
     * Read only when isSelf is false. The count then stays visible but empty, so the row keeps its
     * layout without showing a number.
     */
    public boolean isKernel = false;
    public OAPermissionAdapter(Context context) {
        super(context);
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setisKernel(boolean kernel) {
        isKernel = kernel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_permission, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.count = (TextView) convertView.findViewById(R.id.item_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OAPermissionListBean model = getItem(position);
        holder.name.setText(model.name + "权限");
        if (isSelf) {
            holder.count.setVisibility(View.GONE);
        } else {
            if (isKernel) {
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText("");
            } else {
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText(model.count + "人");
            }
        }

        //动态加载ICON显示在左侧
        int iconId = 0;
        // Ids not listed here leave iconId at 0. Several id pairs share one drawable; for example,
        // 6 and 20 both use qiandao_icon.
        switch (model.id) {
            case "3":
                iconId = R.drawable.huamingce_icon;
                break;
            case "5":
                iconId = R.drawable.gonggao_icon;
                break;
            case "6":
            case "20":
                iconId = R.drawable.qiandao_icon;
                break;
            case "7":
                iconId = R.drawable.renwu_icon;
                break;
            case "9":
                iconId = R.drawable.huiyi_icon;
                break;
            case "10":
                iconId = R.drawable.xinwen_icon;
                break;
            case "11":
                iconId = R.drawable.zhidu_icon;
                break;
            case "14":  //投票
                iconId = R.drawable.toupiao_icon;
                break;
            case "15":
            case "22":
                iconId = R.drawable.qiantai_icon;
                break;
            case "16":
            case "21":
                iconId = R.drawable.shiye_icon;
                break;
            case "17":
            case "23":
                iconId = R.drawable.caiwu;
                break;
            case "18":
            case "24":
                iconId = R.drawable.cangku_guanliquan_icon;
                break;
            case "19":
            case "25":
                iconId = R.drawable.icon_crm;
                break;
            case "26":
            case "27":
                iconId = R.drawable.renshi_icon;
                break;
            case "28":
            case "29":
                iconId = R.drawable.permisson_shuju;
                break;
            case "30":
            case "31":
                iconId = R.drawable.permisson_caigou;
                break;
            case "32":
                iconId = R.drawable.rizhi;
                break;
            case "33":
                iconId = R.drawable.jobmanagement;
                break;
            case "34":
                iconId = R.drawable.permisson_archive;
                break;
            case "35":
                iconId = R.drawable.permission_xuexi;
                break;
        }
        // Zero means the id had no mapping, so no icon is set here.
        if (iconId != 0) {
            Drawable drawable = mContext.getResources().getDrawable(iconId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());         //必须设置图片大小，否则不显示
            holder.name.setCompoundDrawables(drawable, null, null, null);                       //左图
        }

        return convertView;
    }

    /**
     * Scans rows in order and returns the first row whose type parses to section, or -1. The scan
     * also stops with -1 at the first row whose type is empty, even if a later row would match.
     * For types 1, 1, 2 and section 2, the result is position 2. A non-numeric type makes
     * Integer.valueOf throw NumberFormatException.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getDataSource().get(i).type;
            if (TextUtils.isEmpty(sortStr)) {
                return -1;
            }
            if (Integer.valueOf(sortStr) == section) {
                return i;
            }
        }
        return -1;

    }

    /**
     * Returns the row's type as a number, or -1 when it is empty. i must be a valid index into the
     * data source.
     */
    @Override
    public int getSectionForPosition(int i) {
        String sortStr = getDataSource().get(i).type;
        if (TextUtils.isEmpty(sortStr)) {
            return -1;
        }
        return Integer.valueOf(sortStr);
    }

    /**
     * No section labels are supplied, so only the position and section lookups are usable.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    private class ViewHolder {
        private TextView name;
        private TextView count;
    }
}
