/*
 * Binds approval list entries to list rows, showing a type title, the same formatted time in two
 * fields, a result label and a status sentence. getView reuses rows through a tag-stored holder,
 * then hands the row to initContent. initContent picks the sentence shape from the item's type and
 * fills in the status wording from one of two helpers. Both helpers turn the numeric status into
 * text, one with applicant wording and one with approver wording.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 功能：审批消息
 */
public class CityMessageBoxApproveAdpter extends BaseAbsAdapter<ApproveListBean> {

	public CityMessageBoxApproveAdpter(Context mContext) {
		super(mContext);
	}

	private class ViewHolder {
		private TextView timeTv;
		private TextView startTimeTv;
		private TextView statusTv;
		private TextView approveResultTv;
		private TextView typeTv;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.city_message_box_approve_item, null);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.startTimeTv = (TextView) convertView.findViewById(R.id.start_time_tv);
			holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
			holder.approveResultTv = (TextView) convertView.findViewById(R.id.approve_result_tv);
			holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ApproveListBean data = getItem(position);
		if (data == null) {
			return convertView;
		}
		
		holder.timeTv.setText(OATimeUtils.getTime(data.time + "", "yyyy-MM-dd HH:mm:ss"));
		holder.typeTv.setText(data.title);
		// startTimeTv shows the same time value as timeTv, formatted the same way.
		holder.startTimeTv.setText(OATimeUtils.getTime(data.time + "", "yyyy-MM-dd HH:mm:ss"));
		initContent(holder, data);
		return convertView;
	}

	/**
	 * Sets the result label first, then the status sentence; a type other than 1, 2 or 3 leaves
	 * statusTv with the text from the row's previous use.
	 */
	private void initContent(ViewHolder holder, ApproveListBean data) {
		
		holder.approveResultTv.setText(initApplyState(data, holder));
		int type = Integer.valueOf(data.type);

		switch (type) {
		case 1:
			// Example: title 请假 with status 1 gives 你的请假已通过, since the empty strings add no
			// separators.
			holder.statusTv.setText("你的" + data.title + "" + initApplyState(data, holder));
			break;
		case 2:
			holder.statusTv.setText(data.member_name + "" + data.title + "" + initApproverState(data));
			break;
		case 3:// 抄送
			// Parts run together without separators; status 0 gives member name, title and 等待审批,
			// followed by the notice suffix.
			holder.statusTv.setText(data.member_name + "" + data.title + "" + initApplyState(data, holder) + ",知会你一声。");
			break;
		default:
			break;
		}
	}

	// 申请人的状态
	private String initApplyState(ApproveListBean data, ViewHolder holder) {
		// Besides returning the text, this colours the result label green for status 1 and red for
		// status 2; status 0 and unknown values leave the label's colour as it was, and unknown
		// values return an empty string.
		int status = Integer.valueOf(data.status);
		switch (status) {
		case 0:
			return "等待审批";
		case 1:
			holder.approveResultTv.setTextColor(mContext.getResources().getColor(R.color.green));
			return "已通过";
		case 2:
			holder.approveResultTv.setTextColor(mContext.getResources().getColor(R.color.red));
			return "已拒绝";
		default:
			break;
		}
		return "";
	}

	// 审批人的状态
	private String initApproverState(ApproveListBean data) {
		// Approver wording differs from the applicant side: status 3 maps to 已转交 here, while
		// initApplyState has no case for it; any other value gives an empty string, and no colour
		// is touched.
		int status = Integer.valueOf(data.status);
		switch (status) {
		case 0:
			return "正在等待审批";
		case 1:
			return "已通过";
		case 2:
			return "已被拒绝";
		case 3:
			return "已转交";
		default:
			break;
		}
		return "";
	}
}
