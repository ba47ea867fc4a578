/*
 * Shows top departments, each with a title and a toggle button whose state lives in a map from
 * department id to Boolean. The map can be shared with the caller through the setter and getter.
 * Each tap on a row's button flips that department's entry, tells the onCheckTopListener, and then
 * redraws the list so every button reflects the map. Because the listener runs before the redraw,
 * it can read getTopSelectMap to see the new state.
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

/**
 *通讯录顶部部门列表（可选择）
 */
public class NewRosterTopDepartmentAdapter2 extends BaseAbsAdapter<DepartmentAndMemberBean>{

    /**
     * The setter swaps in the caller's map, so taps write straight into that shared map.
     */
    private Map<Integer,Boolean> topSelectMap = new HashMap<>();

    public void setTopSelectMap(Map<Integer, Boolean> topSelectMap) {
        this.topSelectMap = topSelectMap;
    }

    public Map<Integer, Boolean> getTopSelectMap() {
        return topSelectMap;
    }

    public NewRosterTopDepartmentAdapter2(Context ctx) {
        super(ctx);
    }

    /**
     * Optional; called after each toggle has been written into the map.
     */
    public onCheckTopListener checkTopListener;

    public void setCheckTopListener(onCheckTopListener checkTopListener) {
        this.checkTopListener = checkTopListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.new_roster_top_department_item2,null);

            holder = new ItemViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.department_title);
            holder.selectBtn = (ImageView) convertView.findViewById(R.id.selectBtn);

            convertView.setTag(holder);
        }else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Final so the click listener below can capture this row's bean, tying each recycled
        // button to the department it now shows.
        final DepartmentAndMemberBean bean = getItem(position);
        holder.title.setText(bean.title);
        if (topSelectMap!=null&&topSelectMap.size()>0){
            // An id with no entry in the map is shown as not selected.
            if (Boolean.TRUE.equals(topSelectMap.get(bean.id))){
                holder.selectBtn.setSelected(true);
            }else {
                holder.selectBtn.setSelected(false);
            }
        }else {
            holder.selectBtn.setSelected(false);
        }

        holder.selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty map means nothing is selected, so the first tap sets true. After that,
                // an id with no entry counts as not selected.
                if (topSelectMap!=null&&topSelectMap.size()>0){
                    // Example: with {3=true}, tapping department 3 stores false, and tapping
                    // department 5 stores true, leaving {3=false, 5=true}.
                    if (Boolean.TRUE.equals(topSelectMap.get(bean.id))){
                        topSelectMap.put(bean.id,false);
                    }else {
                        topSelectMap.put(bean.id,true);
                    }
                }else {
                    topSelectMap.put(bean.id,true);
                }
                if (checkTopListener!=null){
                    checkTopListener.onCheckTop();
                }

                // Redraws all rows so every button state is read back from the map.
                notifyDataSetChanged();
            }
        });


        return convertView;
    }
    private class ItemViewHolder{
        private TextView title;
        private ImageView selectBtn;
    }

    public interface onCheckTopListener{
        void onCheckTop();
    }
}
