/*
 * Shows organisation entries as list rows from the mine_camera_office_item layout. getView reuses
 * recycled rows through a holder stored in the view's tag. It loads the item's logo with Glide,
 * sets the name, and maps the item's type code to a coloured label, described by the comments
 * inside the method. The adapter takes no listeners and starts no activities.
 */
package com.app.xmmj.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.mine.bean.MineCameraOfficeBean;
import com.bumptech.glide.Glide;

public class MineCameraOfficeAdapter extends BaseAbsAdapter<MineCameraOfficeBean> {

    public MineCameraOfficeAdapter(Context context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OfficeViewHolder officeViewHolder;
        // Only a row with no recycled view is inflated and searched; later binds cast the holder
        // back from the tag.
        if(convertView==null){
            officeViewHolder = new OfficeViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.mine_camera_office_item, null);
            officeViewHolder.headview = (ImageView) convertView.findViewById(R.id.header_iv);
            officeViewHolder.nametv = (TextView) convertView.findViewById(R.id.office_name_tv);
            officeViewHolder.remarktv = (TextView) convertView.findViewById(R.id.remark_tv);
            convertView.setTag(officeViewHolder);
        }else{
            officeViewHolder = (OfficeViewHolder) convertView.getTag();
        }

        MineCameraOfficeBean officeBean = getItem(position);
        // The default head image shows while the logo loads and stays if the load fails.
        Glide.with(mContext).load(officeBean.getLogo()).placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic).into(officeViewHolder.headview);
        officeViewHolder.nametv.setText(officeBean.getName());

        // Type codes 1 to 4 each set a label and a background colour. Any other code leaves the
        // tag empty with no background, and a null type throws.
        officeViewHolder.remarktv.setText("");
        // Label and background are cleared before the type check because a reused row would
        // otherwise keep the previous item's tag. For example, a type 5 item with an empty
        // company_id would show the last row's label.
        officeViewHolder.remarktv.setBackgroundResource(0);
        if(officeBean.getType().equals("1")){
            officeViewHolder.remarktv.setText("公司");
            officeViewHolder.remarktv.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
        }else if(officeBean.getType().equals("2")){
            officeViewHolder.remarktv.setText("店铺");
            officeViewHolder.remarktv.setBackgroundResource(R.drawable.mycollection_tag_bg_orange);
        }else if(officeBean.getType().equals("3")){
            officeViewHolder.remarktv.setText("社会组织");
            officeViewHolder.remarktv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
        }else if(officeBean.getType().equals("4")){
            officeViewHolder.remarktv.setText("服务");
            officeViewHolder.remarktv.setBackgroundResource(R.drawable.mycollection_tag_bg_violet);
        }else if(officeBean.getType().equals("5")){
            // Type 5 is shown as a company only when company_id is non-empty; otherwise the tag
            // stays empty with no background.
            if(!TextUtils.isEmpty(officeBean.getCompany_id())){
                officeViewHolder.remarktv.setText("公司");
                officeViewHolder.remarktv.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
            }
        }

        return convertView;
    }

    /**
     * Holds the logo, name and type label views found when the row was inflated.
     */
    class OfficeViewHolder{
        ImageView headview;
        TextView nametv;
        TextView remarktv;

    }
}
