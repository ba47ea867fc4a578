/*
 * Binds a list of OAAddControlBean form controls to rows that all use one layout, showing only the
 * part of the layout that suits each control's type. Types 1 and 2 show the input part with title,
 * prompt and, for type 2, a unit; types 3 to 5 show the picture part with a header title, a
 * describe text and an icon; type 6 shows only the description text. For types 1 to 5 the bean's
 * check flag decides whether a required marker is visible. The views of a new row are looked up
 * once and kept in a ViewHolder set as the row's tag, which later binds of a recycled row reuse.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAddControlBean;

/**
 * Read-only preview of the form being created, one row per control bean supplied through the base
 * adapter's data source.
 */
public class OAApproveCreateAdapter extends BaseAbsAdapter<OAAddControlBean> {

    public OAApproveCreateAdapter(Context context) {
        super(context);
    }

    /**
     * Every type from 1 to 6 inflates the same layout, so a recycled row may have shown any other
     * type before. Each case therefore sets the visibility of the input, picture and comment parts
     * itself instead of relying on what the row last showed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OAAddControlBean oaInfo = getItem(position);
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            switch (oaInfo.type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    convertView = mInflater.inflate(R.layout.oa_approve_create_item, null);
                    break;

                default:
                    break;
            }
            // All twelve lookups succeed from the one layout whatever the type, so the holder is
            // complete for every later rebind.
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.unitTv = (TextView) convertView.findViewById(R.id.unit_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.requireTv = (TextView) convertView.findViewById(R.id.require_tv);
            holder.headtitleTv = (TextView) convertView.findViewById(R.id.headtitle_tv);
            holder.describeTv = (TextView) convertView.findViewById(R.id.describe_tv);
            holder.requiredTv = (TextView) convertView.findViewById(R.id.required_tv);
            holder.commentTv = (TextView) convertView.findViewById(R.id.comment_tv);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.arrow_img);
            holder.selectLl = (LinearLayout) convertView.findViewById(R.id.select_ll);
            holder.inputLl = (LinearLayout) convertView.findViewById(R.id.input_ll);
            holder.pictureLl = (LinearLayout) convertView.findViewById(R.id.picture_ll);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder stored by setTag, so no findViewById calls are
            // repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        // 数据填充
        switch (oaInfo.type) {
            // 文本输入框
            case 1:
                holder.inputLl.setVisibility(View.VISIBLE);
                holder.pictureLl.setVisibility(View.GONE);
                holder.commentTv.setVisibility(View.GONE);
                holder.titleTv.setText(oaInfo.title);
                holder.contentTv.setText(oaInfo.prompt);
                holder.unitTv.setVisibility(View.GONE);
                // A check of 1 shows the required marker next to the input title and 0 hides it.
                if (oaInfo.check == 1) {
                    holder.requireTv.setVisibility(View.VISIBLE);
                } else if (oaInfo.check == 0) {
                    holder.requireTv.setVisibility(View.GONE);
                }
                break;
            // 数字输入框
            case 2:
                holder.inputLl.setVisibility(View.VISIBLE);
                holder.pictureLl.setVisibility(View.GONE);
                holder.commentTv.setVisibility(View.GONE);
                holder.titleTv.setText(oaInfo.title);
                // The unit view is shown only for a non-empty unit, so an empty unit leaves no
                // brackets on screen.
                if (oaInfo.unit != null) {
                    if (oaInfo.unit.length() > 0) {
                        holder.unitTv.setVisibility(View.VISIBLE);
                    } else {
                        holder.unitTv.setVisibility(View.GONE);
                    }
                }
                // The unit is wrapped in brackets, e.g. a unit of "km" shows as "(km)" after the
                // title.
                holder.unitTv.setText("(" + oaInfo.unit + ")");
                holder.contentTv.setText(oaInfo.prompt);
                if (oaInfo.check == 1) {
                    holder.requireTv.setVisibility(View.VISIBLE);
                } else if (oaInfo.check == 0) {
                    holder.requireTv.setVisibility(View.GONE);
                }
                break;
            // 选择框
            case 3:
                holder.inputLl.setVisibility(View.GONE);
                holder.pictureLl.setVisibility(View.VISIBLE);
                holder.commentTv.setVisibility(View.GONE);
                // Picture-style rows use the header title and the required marker of the picture
                // part, not the input part's views.
                holder.headtitleTv.setText(oaInfo.title);
                holder.describeTv.setVisibility(View.VISIBLE);
                holder.iconImg.setImageResource(R.drawable.oa_icon_arrow);
                if (oaInfo.check == 1) {
                    holder.requiredTv.setVisibility(View.VISIBLE);
                } else if (oaInfo.check == 0) {
                    holder.requiredTv.setVisibility(View.GONE);
                }
                break;
            // Type 4 binds exactly like type 3: visible describe text, arrow icon and the
            // check-driven required marker.
            case 4:
                holder.inputLl.setVisibility(View.GONE);
                holder.pictureLl.setVisibility(View.VISIBLE);
                holder.commentTv.setVisibility(View.GONE);
                holder.headtitleTv.setText(oaInfo.title);
                holder.describeTv.setVisibility(View.VISIBLE);
                holder.iconImg.setImageResource(R.drawable.oa_icon_arrow);
                if (oaInfo.check == 1) {
                    holder.requiredTv.setVisibility(View.VISIBLE);
                } else if (oaInfo.check == 0) {
                    holder.requiredTv.setVisibility(View.GONE);
                }
                break;
            // 照片选择框
            case 5:
                holder.inputLl.setVisibility(View.GONE);
                holder.pictureLl.setVisibility(View.VISIBLE);
                holder.commentTv.setVisibility(View.GONE);
                holder.headtitleTv.setText(oaInfo.title);
                // INVISIBLE rather than GONE keeps the describe view's space in the header while
                // it shows nothing, and the camera icon takes the arrow's place.
                holder.describeTv.setVisibility(View.INVISIBLE);
                holder.iconImg.setImageResource(R.drawable.oa_icon_camera_blue);
                if (oaInfo.check == 1) {
                    holder.requiredTv.setVisibility(View.VISIBLE);
                } else if (oaInfo.check == 0) {
                    holder.requiredTv.setVisibility(View.GONE);
                }
                break;
            // 审批说明
            case 6:
                holder.inputLl.setVisibility(View.GONE);
                holder.pictureLl.setVisibility(View.GONE);
                // Type 6 only sets the comment text; the title and required marker views stay
                // hidden with their parts.
                holder.commentTv.setVisibility(View.VISIBLE);
                holder.commentTv.setText(oaInfo.description);
                break;

        }
        return convertView;
    }

    /**
     * Holds the views found in one inflated row; stored as the row view's tag so a recycled row is
     * bound without new lookups.
     */
    class ViewHolder {
        private TextView titleTv;
        private TextView unitTv;
        private TextView contentTv;
        private TextView requireTv;
        private TextView headtitleTv;
        private TextView describeTv;
        private TextView requiredTv;
        private TextView commentTv;
        private ImageView iconImg;
        private LinearLayout selectLl;
        private LinearLayout inputLl;
        private LinearLayout pictureLl;
    }
}
