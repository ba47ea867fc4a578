/*
 * Lists departments by title. Unless single mode is on, each row has a toggle button backed by
 * topSelectMap, keyed by department id. Tapping the button flips that id's entry, calls the
 * onCheckTopListener and redraws. The map is shared by reference through its setter and getter, so
 * the caller sees each toggle directly.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;

import java.util.HashMap;
import java.util.Map;

public class SelectTopDepartmentAdapter2 extends BaseAbsAdapter<DepartmentAndMemberBean> {

    private boolean isSingle = false;
    /**
     * In multi-select mode every shown department id needs an entry before rows bind. Reading a
     * missing key unboxes null and throws NullPointerException.
     */
    private Map<Integer, Boolean> topSelectMap = new HashMap<>();

    public void setSingle(boolean single) {
        isSingle = single;
    }

    /**
     * Stores the caller's map itself and does not redraw. Rows reflect the new map only after the
     * next notifyDataSetChanged.
     */
    public void setTopSelectMap(Map<Integer, Boolean> topSelectMap) {
        this.topSelectMap = topSelectMap;
    }

    public Map<Integer, Boolean> getTopSelectMap() {
        return topSelectMap;
    }

    public SelectTopDepartmentAdapter2(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.new_roster_top_department_item2, null);
            holder = new ItemViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.department_title);
            holder.selectBtn = (ImageView) convertView.findViewById(R.id.selectBtn);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        final DepartmentAndMemberBean bean = getItem(position);
        holder.title.setText(bean.title);
        if (isSingle) {
            holder.selectBtn.setVisibility(View.GONE);
        } else {
            holder.selectBtn.setVisibility(View.VISIBLE);
            // The button's selected state mirrors the map entry for this row's department id.
            if (topSelectMap.get(bean.id)) {
                holder.selectBtn.setSelected(true);
            } else {
                holder.selectBtn.setSelected(false);
            }
            // A new listener is attached on every bind and captures this row's bean. A recycled
            // row therefore always toggles the department it currently shows.
            holder.selectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the entry: true becomes false and false becomes true.
                    if (topSelectMap.get(bean.id)) {
                        //当前是true 点击后反选
                        topSelectMap.put(bean.id, false);
                    } else {
                        topSelectMap.put(bean.id, true);
                    }
                    // The callback runs after the map is updated and before the redraw, so it can
                    // already read the new selection.
                    if (checkTopListener != null) {
                        checkTopListener.onCheckTop();
                    }
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    /**
     * Null means a toggle only updates the map and redraws.
     */
    public onCheckTopListener checkTopListener;

    public interface onCheckTopListener {
        void onCheckTop();
    }

    public void setCheckTopListener(onCheckTopListener checkTopListener) {
        this.checkTopListener = checkTopListener;
    }

    private class ItemViewHolder {
        private TextView title;
        private ImageView selectBtn;
    }

}
