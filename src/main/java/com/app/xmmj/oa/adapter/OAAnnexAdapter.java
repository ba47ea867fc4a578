/*
 * Lists attachments with a type icon picked from the file name's extension, an optional size text
 * and an action icon. By default the icon shows whether DownloadUtil already has the file, and
 * tapping it or the name starts a download whose success callback redraws the list so the
 * downloaded icon appears. setRemove switches the action icon: mode 0 hides it, and modes 1 and 2
 * show a delete or blue download icon whose tap goes to onRemoveListener instead of downloading.
 * The context passed in must be an Activity, because DownloadUtil is obtained by casting it.
 */
package com.app.xmmj.oa.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.util.DownloadUtil;

public class OAAnnexAdapter extends BaseAbsAdapter<OAAnnexBean> {
    public interface onRemoveListener {
        void onRemove(ViewGroup parent, int pos);
    }

    private onRemoveListener listener;
    /**
     * -1 keeps the download behaviour; 0, 1 and 2 are the modes handled in getView.
     */
    private int removeMode = -1;

    public OAAnnexAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View v, final ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            v = mInflater.inflate(R.layout.oa_item_annex, null);
            holder.icon = (ImageView) v.findViewById(R.id.item_icon);
            holder.text = (TextView) v.findViewById(R.id.item_text);
            holder.tvFileSize = (TextView) v.findViewById(R.id.tvFileSize);
            holder.download = (ImageView) v.findViewById(R.id.item_download);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        OAAnnexBean item = getItem(position);
        // The suffix is lowercased with its dot, so "Plan.PPTX" gives ".pptx" and the icon_pdf
        // drawable; image extensions and every unknown or missing suffix both get oa_icon_tupian.
        String suffix = getSuffix(item.name);
        if (".ppt".equals(suffix) || ".pptx".equals(suffix) || ".ppt".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.icon_pdf);
        } else if (".xls".equals(suffix) || ".xlsx".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.icon_excel);
        } else if (".doc".equals(suffix) || ".docx".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.icon_word);
        } else if (".png".equals(suffix) || ".jpg".equals(suffix) || ".gif".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.oa_icon_tupian);
        } else {
            holder.icon.setImageResource(R.drawable.oa_icon_tupian);
        }

        holder.download.setVisibility(View.VISIBLE);
        // The context is cast to Activity here, so an adapter built with any other Context throws
        // ClassCastException on the first bind.
        if (DownloadUtil.getInstance((Activity) mContext).isFileExits(item.name,item.url)) {
            holder.download.setImageResource(R.drawable.downloaded_icon);
        }else{
            holder.download.setImageResource(R.drawable.log_download);
        }
        // Size is shown as given, and its view is hidden when the size is empty.
        if (TextUtils.isEmpty(item.size)) {
            holder.tvFileSize.setVisibility(View.GONE);
        } else {
            holder.tvFileSize.setVisibility(View.VISIBLE);
            holder.tvFileSize.setText(item.size);
        }
        holder.download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("---","position="+position);
                // Reads the item again at click time from the data source using the bound
                // position; rows without a url or name do nothing.
                OAAnnexBean item = getDataSource().get(position);
                if (TextUtils.isEmpty(item.url)||TextUtils.isEmpty(item.name)){
                    return;
                }
                DownloadUtil.getInstance((Activity) mContext).start(item.name, item.url, new DownloadUtil.DownLoadListener() {
                    @Override
                    public void success() {
                        // Redrawing makes every row check isFileExits again, which swaps this row
                        // to the downloaded icon.
                        notifyDataSetChanged();
                    }
                });

            }
        });
        // Tapping the file name starts the same download as the download icon.
        holder.text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("---","position="+position);
                OAAnnexBean item = getDataSource().get(position);
                if (TextUtils.isEmpty(item.url)||TextUtils.isEmpty(item.name)){
                    return;
                }
                DownloadUtil.getInstance((Activity) mContext).start(item.name, item.url, new DownloadUtil.DownLoadListener() {
                    @Override
                    public void success() {
                        notifyDataSetChanged();
                    }
                });
            }
        });
        holder.text.setText(TextUtils.isEmpty(item.name) ? "" : item.name);

        // Runs after the download listener was set, so modes 1 and 2 replace it; -1 or any other
        // value keeps the download behaviour.
        switch (removeMode) {
            case 0:
                holder.download.setVisibility(View.GONE);
                break;
            case 1:
                holder.download.setVisibility(View.VISIBLE);
                holder.download
                        .setImageResource(R.drawable.oa_icon_delete_mini);
                holder.download.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRemove(parent, position);
                        }
                    }
                });
                break;
            // Mode 2 shows a download-style icon but, like mode 1, reports the tap to
            // onRemoveListener.
            case 2:
                holder.download.setVisibility(View.VISIBLE);
                holder.download.setImageResource(R.drawable.oa_icon_download_blue);
                holder.download.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRemove(parent, position);
                        }
                    }
                });
                break;
        }
        return v;
    }

    /**
     * The new mode applies only to rows bound afterwards, so the caller must refresh the list for
     * visible rows to change.
     */
    public void setRemove(int remove) {
        this.removeMode = remove;
    }

    public void setOnRemoveListener(onRemoveListener listener) {
        this.listener = listener;
    }

    private class ViewHolder {
        private ImageView icon;
        private TextView text;
        private ImageView download;
        private TextView tvFileSize;
    }

    /**
     * Returns the text from the last dot to the end in lower case, e.g. "a.b.DOCX" gives ".docx";
     * empty input or a name without a dot gives null, which matches no case above.
     */
    private String getSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int index = url.lastIndexOf(".");
        if (index < 0) {
            return null;
        }
        return url.substring(index, url.length()).toLowerCase();
    }

}
