/*
 * Shows a list of industry names as toggleable chips and lets the user pick at most three of them.
 * Each bean carries its own selected flag, while selectedid holds a comma separated list of ids
 * that should start out selected, and binding turns those ids into flags. A tap toggles the flag
 * within the three-item limit. When the item ends up unselected, the tap also drops its id from
 * selectedid, then redraws the whole list. Callers fill the list through setData and read the
 * result through getSelectnum and the beans' flags.
 */
package com.app.xmmj.oa.hr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.bean.ResumeIndustaryBean;

import java.util.ArrayList;
import java.util.List;

public class HopIndustaryAdapter extends RecyclerView.Adapter<HopIndustaryAdapter.MyViewHolder> {
    /**
     * The adapter's own copy of the beans. setData refills it rather than keeping the caller's
     * list, so later changes to that list are not seen until setData is called again.
     */
    private ArrayList<ResumeIndustaryBean> mList = new ArrayList<>();
    private OnRvItemClickListener itemClickListener;

    private Context mContext;
    /**
     * Only a cache of the last count, because getSelectnum recomputes it from the beans on every
     * call.
     */
    private int selectnum=0;
    /**
     * Comma separated ids to preselect, such as "3,7". It is set through setSelectedid before
     * binding and trimmed by removeSelectedid as items are deselected.
     */
    private String selectedid;
    public HopIndustaryAdapter(Context context) {
        mContext=context;
    }

    /**
     * Counts the beans whose selected flag is set, so preselected ids only count once their rows
     * have been bound. An empty list gives 0.
     */
    public int getSelectnum() {
        selectnum=0;
        if(mList!=null&&mList.size()>0){
            for (ResumeIndustaryBean item:mList) {
                if(item.isIsselected()){
                    selectnum+=1;
                }

            }
        }
        return selectnum;
    }

    /**
     * The stored value is overwritten by the next getSelectnum call, so it has no lasting effect
     * on the limit check.
     */
    public void setSelectnum(int selectnum) {
        this.selectnum = selectnum;
    }
    public String getSelectedid() {
        return selectedid;
    }

    public void setSelectedid(String selectedid) {
        this.selectedid = selectedid;
    }

    /**
     * Rebuilds selectedid without the given id and keeps the order of the rest. Removing "7" from
     * "3,7,9" gives "3,9", and removing the only id gives an empty string. Nothing changes when
     * selectedid is empty or id is null.
     */
    private void removeSelectedid(String id) {
        if (TextUtils.isEmpty(selectedid) || id == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String s : selectedid.split(",")) {
            if (!s.equals(id)) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(s);
            }
        }
        selectedid = sb.toString();
    }
    /**
     * Replaces the contents and redraws every row, keeping any selected flags already set on the
     * passed beans.
     */
    public void setData(List<ResumeIndustaryBean> list) {
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resume_industary, null);
        MyViewHolder holder = new MyViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final ResumeIndustaryBean item = mList.get(position);

        holder.text.setText(item.getName());
        holder.position = position;

        if (item != null) {
            // Ids in selectedid are comma separated, e.g. "3,7" marks the items with id 3 and 7.
            // This only ever sets the flag; clearing an item drops its id from selectedid, so it
            // is not selected again on rebind.
            if (!TextUtils.isEmpty(selectedid)) {
                String[] split = selectedid.split(",");
                if(split!=null&&split.length>0){
                    for (String id : split) {
                        if (item.getId().equals(id)){
                            item.setIsselected(true);
                        }
                    }
                }
            }



            // Both branches set the colour and the background because holders are reused for other
            // rows.
            if (item.isIsselected()) {
                holder.text.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.text.setBackground(mContext.getResources().getDrawable(R.drawable.btn_all_corner_blue));
            }else{
                holder.text.setBackground(mContext.getResources().getDrawable(R.drawable.btn_all_corner_white));
                holder.text.setTextColor(mContext.getResources().getColor(R.color.commo_text_color));
            }

            // The listener captures the bean from this bind, so a tap acts on the item last bound
            // to this holder.
            holder.itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                   // Under the limit, a tap simply toggles the flag. At the limit, a selected item
                   // can still be cleared, but an unselected one stays unselected and a toast says
                   // at most three industries may be chosen. For example, with three picked,
                   // tapping a fourth changes nothing.
                   if(HopIndustaryAdapter.this.getSelectnum()<3){
                       item.setIsselected(!item.isIsselected());
                   }else{
                       if(item.isIsselected()){
                           item.setIsselected(false);
                       }else{
                           ToastUtil.show(mContext,"最多只能选择3个行业！");
                       }

                   }

                    // Dropping the id matters because the bind loop would otherwise set the flag
                    // again on the next redraw.
                    if (!item.isIsselected()) {
                        removeSelectedid(item.getId());
                    }
                    // Redraws every row, because the flag and selectedid have both changed.
                    notifyDataSetChanged();
                }
            });



        }

    }



    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        private   View itemview;
        private int position;
        public MyViewHolder(View itemView) {
            super(itemView);
            itemview=itemView;
            text = (TextView) itemView.findViewById(R.id.industary_name_tv);
        }
    }
}
