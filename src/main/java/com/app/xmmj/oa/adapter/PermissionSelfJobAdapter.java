/*
 * Builds one row per permission job class: a header with the class name and an icon, and under it
 * a nested UnScrollListView whose OAPermissionJobAdapter is filled with that class's group list.
 * Tapping the header shows or hides the nested list and swaps the header image. Rows are recycled
 * through a ViewHolder kept in the view tag, while mInflater, mContext and getItem come from
 * BaseAbsAdapter.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAPermissionJobListBean;
import com.app.xmmj.widget.UnScrollListView;

public class PermissionSelfJobAdapter extends BaseAbsAdapter<OAPermissionJobListBean.MyjobclassBean> {



    public PermissionSelfJobAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        if (convertView == null) {
            h = new ViewHolder();
            // Inflating with a null parent means the row root's layout params from XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_permission_self_job, null);
            h.name=(TextView)convertView.findViewById(R.id.job_name_tv);
            h.showiv=(ImageView)convertView.findViewById(R.id.job_show_iv);
            h.mofficelistview=(UnScrollListView)convertView.findViewById(R.id.job_office_permission_list);
            h.toprl=(RelativeLayout)convertView.findViewById(R.id.job_title_rl);
            convertView.setTag(h);
        } else {
            h = (ViewHolder)convertView.getTag();
        }
        // The holder is copied into a final local because h is assigned in two branches, and the
        // anonymous click listener below can only capture a final variable.
        final ViewHolder holder=h;
        // A new listener is set on every bind, so a recycled row always toggles the views of its
        // own holder.
        holder.toprl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the VISIBLE and GONE states are handled. If the nested list were INVISIBLE,
                // a click would change nothing.
                if (holder.mofficelistview.getVisibility() == View.VISIBLE) {
                    holder.mofficelistview.setVisibility(View.GONE);
                    holder.showiv.setBackgroundResource(R.drawable.peimission_shang);
                } else if (holder.mofficelistview.getVisibility() == View.GONE) {
                    holder.mofficelistview.setVisibility(View.VISIBLE);
                    holder.showiv.setBackgroundResource(R.drawable.peimission_xia);
                }
            }
        });
        OAPermissionJobListBean.MyjobclassBean jobClass=getItem(position);
        // Each bind creates a fresh nested adapter and attaches it before handing it the group
        // data, so the nested list never keeps another row's data.
        OAPermissionJobAdapter adapter = new OAPermissionJobAdapter(mContext);
        holder.mofficelistview.setAdapter(adapter);
        adapter.setDataSource(jobClass.getGroup());
        // The displayed text is the class name followed by a fixed suffix.
        holder.name.setText(jobClass.getName()+"权限");
        // A value of 0 means no icon. Any id without a case below leaves it at 0, and the compound
        // drawable step is skipped.
        int res = 0;
        // Maps the job class id to its icon. Several ids share one icon: for example, 6 and 20
        // both resolve to qiandao_icon, and 15 and 22 both resolve to qiantai_icon.
        switch (jobClass.getId()){
            case 34://档案
                res=R.drawable.permisson_archive;
                break;
            case 33://工作
                res=R.drawable.jobmanagement;
                break;
            case 32://日志
                res=R.drawable.rizhi;
                break;
            case 3:
                res=R.drawable.huamingce_icon;
                break;
            case 5://公告
                res=R.drawable.gonggao_icon;
                break;
            case 6:
            case 20:
                res=R.drawable.qiandao_icon;
                break;
            case 7:
                res=R.drawable.renwu_icon;
                break;
            case 10://新闻
                res=R.drawable.xinwen_icon;
                break;
            case 11:
                res=R.drawable.zhidu_icon;
                break;
            case 9:
                res=R.drawable.huiyi_icon;
                break;
            case 14:
                res=R.drawable.toupiao_icon;
                break;
            case 15:
            case 22:
                res=R.drawable.qiantai_icon;
                break;
            case 16:
            case 21:
                res=R.drawable.shiye_icon;
                break;
            case 17:
            case 23:
                res=R.drawable.caiwu;
                break;
            case 18:
            case 24:
                res=R.drawable.cangku_guanliquan_icon;
                break;
            case 19:
            case 25:
                res= R.drawable.icon_crm;
                break;
            case 26:
            case 27:
                res=R.drawable.renshi_icon;
                break;
            case 28:
            case 29:
                res=R.drawable.permisson_shuju;
                break;
            case 30:
            case 31:
                res=R.drawable.permisson_caigou;
                break;
        }
        if (res != 0){
            Drawable drawable= mContext.getResources().getDrawable(res);
            // setCompoundDrawables draws a drawable at its current bounds, which start empty.
            // Setting bounds to the minimum size here is what makes the icon visible.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
            holder.name.setCompoundDrawables(drawable,null,null,null);
        }
        return convertView;
    }
    /**
     * Caches the four looked-up child views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView name;
        private ImageView showiv;//是否显示列表
        private UnScrollListView mofficelistview;
        private RelativeLayout toprl;
    }
}
