/*
 * Renders read-only approval details, one row per OAApproveDetailsDataBean, in one layout with a
 * text part and an "other" part. Types 1 to 4, 6 and -1 show "title : value" in the text part.
 * Type 5 shows the bean's image URLs in a grid whose taps open ImagePagerActivity at the tapped
 * image, and type 7 lists attachments whose taps go to OnDownloadListener. The host-set
 * approvetype changes titles for one approval type before they are shown.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAApproveDetailsDataBean;
import com.app.xmmj.widget.UnScrollGridView;
import com.app.xmmj.widget.UnScrollListView;

/**
 * OA审批中详情项类别适配器
 */
public class OAApproveDetailsDataAdapter extends BaseAbsAdapter<OAApproveDetailsDataBean> {
    /**
     * Set by the host and read in getView; when it is "出差", "请假" in text-item titles is replaced
     * by "出差".
     */
    private String approvetype;

    public String getApprovetype() {
        return approvetype;
    }

    public void setApprovetype(String approvetype) {
        this.approvetype = approvetype;
    }

    /**
     * Receives the tapped attachment of a type 7 row; while it is null such taps are ignored.
     */
    private OnDownloadListener mOnDownloadListener;
    public OAApproveDetailsDataAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_approve_data, null);
            holder.linear = (LinearLayout) convertView.findViewById(R.id.item_linear);
            holder.other = (LinearLayout) convertView.findViewById(R.id.item_other);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.otherTitle = (TextView) convertView.findViewById(R.id.item_other_title);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            holder.grid = (UnScrollGridView) convertView.findViewById(R.id.item_grid);
            holder.list = (UnScrollListView) convertView.findViewById(R.id.item_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OAApproveDetailsDataBean bean = getItem(position);
        switch (bean.type) {
            // 文本项
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case -1:
                if (!TextUtils.isEmpty(bean.title)) {
                    // The replacement is written back into the bean, so its title stays rewritten
                    // afterwards, and a later bind finds nothing left to replace.
                    if(!TextUtils.isEmpty(approvetype) && approvetype.equals("出差") && bean.title.contains("请假")){
                        bean.title = bean.title.replace("请假", "出差");
                    }
                    // The title gets a " : " separator, e.g. "Days" shows as "Days : ".
                    holder.title.setText(bean.title + " : ");
                }
                if (!TextUtils.isEmpty(bean.unit)) {
                    // The unit follows the name with no space, e.g. name "3" and unit "h" show
                    // "3h"; with an empty name only the unit is shown.
                    holder.text.setText(TextUtils.isEmpty(bean.name) ? "" + bean.unit
                            : bean.name + bean.unit);
                } else {
                    holder.text.setText(TextUtils.isEmpty(bean.name) ? ""
                            : bean.name);
                }
                // Text types show the text part and hide the "other" part that holds the grid and
                // list.
                holder.linear.setVisibility(View.VISIBLE);
                holder.other.setVisibility(View.GONE);
                break;
            // 照片选择框
            case 5:
                if (!TextUtils.isEmpty(bean.title)) {
                    holder.otherTitle.setText(bean.title + " : ");
                }
                holder.linear.setVisibility(View.GONE);
                holder.other.setVisibility(View.VISIBLE);
                holder.grid.setVisibility(View.VISIBLE);
                holder.list.setVisibility(View.GONE);
                // A new picture adapter is attached on each bind and filled with the bean's image
                // URLs.
                OAApproveDetailsPictureAdapter pictureAdapter = new OAApproveDetailsPictureAdapter(mContext);
                holder.grid.setAdapter(pictureAdapter);
                pictureAdapter.setDataSource(bean.image);
                holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int pos, long id) {
                        if (!CollectionUtil.isEmpty(bean.image)) {
                            // The URLs are copied into an array for the extra; pos indexes this
                            // array directly because the grid shows bean.image in the same order.
                            String[] imageurls = new String[bean.image.size()];
                            for (int i = 0; i < bean.image.size(); i++) {
                                imageurls[i] = bean.image.get(i);
                            }
                            Intent intent = new Intent(mContext, ImagePagerActivity.class);
                            intent.putExtra("image_urls", imageurls);
                            intent.putExtra("image_index", pos);
                            intent.putExtra("come_from", true);
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
            // 附件下载
            case 7:
                if (!TextUtils.isEmpty(bean.title)) {
                    holder.otherTitle.setText(bean.title + " : ");
                }
                holder.linear.setVisibility(View.GONE);
                holder.other.setVisibility(View.VISIBLE);
                holder.grid.setVisibility(View.GONE);
                holder.list.setVisibility(View.VISIBLE);
                // A new attachment adapter is attached on each bind and filled with the bean's
                // annex list.
                OAAnnexAdapter annexAdapter = new OAAnnexAdapter(mContext);
                holder.list.setAdapter(annexAdapter);
                annexAdapter.setRemove(3);
                annexAdapter.setDataSource(bean.annex);
                holder.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // The tapped row's item is the OAAnnexBean the attachment adapter holds at
                        // that position.
                        OAAnnexBean item = (OAAnnexBean) parent
                                .getItemAtPosition(position);
                        if (mOnDownloadListener != null) {
                            mOnDownloadListener.onDownload(item);
                        }
                    }
                });
                break;

            default:
                break;
        }
        return convertView;
    }

    /**
     * Views of one inflated row, kept as the row's tag; title belongs to the text part and
     * otherTitle to the grid and list part.
     */
    private class ViewHolder {
        private LinearLayout linear;
        private LinearLayout other;
        private TextView title;
        private TextView otherTitle;
        private TextView text;
        private UnScrollGridView grid;
        private UnScrollListView list;
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        mOnDownloadListener = listener;
    }

    /**
     * Implemented by the host to handle a tapped attachment.
     */
    public interface OnDownloadListener {
        void onDownload(OAAnnexBean item);
    }
}
