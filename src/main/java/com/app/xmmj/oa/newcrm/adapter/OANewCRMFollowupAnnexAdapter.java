/*
 * Lists the files attached to a follow-up record; each row shows an icon picked from the file
 * extension, the file name and a download marker. DownloadUtil, taken from the context cast to
 * Activity, both reports whether a file already exists locally and runs downloads. Tapping the
 * marker or the name starts a download. On success the whole list is redrawn, so the marker
 * switches to the downloaded icon. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.app.xmmj.oa.newcrm.adapter;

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

public class OANewCRMFollowupAnnexAdapter extends BaseAbsAdapter<OAAnnexBean> {

    public OANewCRMFollowupAnnexAdapter(Context context) {
        super(context);

    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder hold = null;
		if (convertView == null) {
			hold = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_oa_new_crm_followup_annex, null);
			hold.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			hold.text = (TextView) convertView.findViewById(R.id.item_text);
			hold.download = (ImageView) convertView.findViewById(R.id.item_download);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}
		OAAnnexBean bean = getItem(position);
		// The suffix is lower-cased and keeps its dot, or is null. A null suffix matches none of
		// the checks and takes the final branch.
		String suffix = getSuffix(bean.name);
		if(".ppt".equals(suffix) || ".pptx".equals(suffix) || ".ppt".equals(suffix)){
			hold.icon.setImageResource(R.drawable.icon_pdf);
		}else if(".xls".equals(suffix) || ".xlsx".equals(suffix)){
			hold.icon.setImageResource(R.drawable.icon_excel);
		}else if(".doc".equals(suffix) || ".docx".equals(suffix)){
			hold.icon.setImageResource(R.drawable.icon_word);
		}else if(".png".equals(suffix) || ".jpg".equals(suffix) || ".gif".equals(suffix)){
			hold.icon.setImageResource(R.drawable.oa_icon_tupian);
		}else{
			hold.icon.setImageResource(R.drawable.oa_icon_tupian);
		}
		hold.text.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
		// mContext must be an Activity here and in both click handlers, otherwise the cast throws
		// ClassCastException.
		if (DownloadUtil.getInstance((Activity) mContext).isFileExits(bean.name,bean.url)){
            hold.download.setImageResource(R.drawable.downloaded_icon);
        } else {
            hold.download.setImageResource(R.drawable.log_download);
        }
        hold.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---", "position="+position);
                // The item is read again from the data source at click time, using the position
                // captured when the row was bound.
                OAAnnexBean bean = getDataSource().get(position);
                // Without both a URL and a name there is nothing to fetch, so the click is
                // ignored.
                if (TextUtils.isEmpty(bean.url) || TextUtils.isEmpty(bean.name)){
                    return;
                }
                DownloadUtil.getInstance((Activity) mContext).start(bean.name,bean.url, new DownloadUtil.DownLoadListener() {
                    @Override
                    public void success() {
                        // Redrawing reruns isFileExits for every row, which swaps this row's
                        // marker to the downloaded icon.
                        notifyDataSetChanged();
                    }
                });
            }
        });

        // Tapping the file name starts the same download as tapping the marker.
        hold.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---", "position="+position);
                OAAnnexBean bean = getDataSource().get(position);
                if (TextUtils.isEmpty(bean.url) || TextUtils.isEmpty(bean.name)){
                    return;
                }
                DownloadUtil.getInstance((Activity) mContext).start(bean.name,bean.url, new DownloadUtil.DownLoadListener() {
                    @Override
                    public void success() {
                        notifyDataSetChanged();
                    }
                });
            }
        });
		return convertView;
	}

	private class ViewHolder {
		private ImageView icon, download;
		private TextView text;
	}

	/** 获取文件格式 */
	private String getSuffix(String fileName) {
		if (TextUtils.isEmpty(fileName))
			return null;
		// The last dot is used, so "Report.Final.PDF" yields ".pdf", while a name with no dot,
		// such as "README", yields null.
		int point = fileName.lastIndexOf(".");
		if (point < 0)
			return null;
		String substring = fileName.substring(point, fileName.length());
		return substring.toLowerCase();
	}

}
