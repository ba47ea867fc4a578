/*
 * Shows one vote awaiting audit and lets the reviewer pass or refuse it. initialize fills the
 * header from the list item passed in as "extra:bean", picks the result icon and bottom bar from
 * its check and status fields, then requests the full details. The details callback may replace
 * the shared id, then fills participants and options. Pass and refuse send that id with status "1"
 * or "2", and the no-argument onSuccess returns RESULT_OK and closes the screen.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.adapter.OAVoteManageOptionsAdapter;
import com.app.xmmj.oa.bean.OAVoteDetailsBean;
import com.app.xmmj.oa.bean.OAVoteListBean;
import com.app.xmmj.oa.bean.OAVoteOptionsBean;
import com.app.xmmj.oa.biz.OAVoteAuditBiz;
import com.app.xmmj.oa.biz.OAVoteDetailsBiz;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;

public class OAVoteManageDetailsActivity extends BaseActivity implements View.OnClickListener, OAVoteDetailsBiz.OnCallbackListener, OAVoteAuditBiz.OnCallbackListener {

	private ImageView mAvatar;
	private TextView mTvName;
	private TextView mTvTime;
	private TextView mTvSubject;
	private UnScrollListView mListView;
	private OAVoteManageOptionsAdapter mAdapter;
	private ArrayList<OAVoteOptionsBean> mData;
	private TextView mTvParticipant;
	private ImageView mIvResult;
	
	private OAVoteListBean bean;
	private LinearLayout mBottom;
	
	private String id = null;
	private OAVoteAuditBiz mVoteAuditBiz;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.oa_activity_vote_manage_details);
		new TitleBuilder(this).setLeftText(R.string.back)
			.setLeftOnClickListener(this).setTitleText(R.string.audit_details)
			.build();
	}
	
	@Override
	protected void findView() {
		mAvatar = (ImageView) findViewById(R.id.vote_avatar);
		mTvName = (TextView) findViewById(R.id.vote_tv_name);
		mTvTime = (TextView) findViewById(R.id.vote_tv_time);
		mTvSubject = (TextView) findViewById(R.id.vote_tv_subject);
		mListView = (UnScrollListView) findViewById(R.id.vote_list);
		mTvParticipant = (TextView) findViewById(R.id.vote_tv_participant);
		mIvResult = (ImageView) findViewById(R.id.vote_iv_result);
		findViewById(R.id.vote_btn_pass).setOnClickListener(this);
		findViewById(R.id.vote_btn_refuse).setOnClickListener(this);
		mBottom = (LinearLayout) findViewById(R.id.vote_bottom);
		mAvatar.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// The caller must put a parcelable under "extra:bean"; its id is the audit target until
		// the details response replaces it.
		bean = (OAVoteListBean) getIntent().getExtras().getParcelable("extra:bean");
		id = bean.id;
		
		// 设置头像
		OAImageLoader.displayImage(bean.avatar, mAvatar);
		
		// 设置名字
		mTvName.setText(TextUtils.isEmpty(bean.member_name)?"":bean.member_name);
		
		// 设置时间
		String start = OATimeUtils.getTime(bean.time_start, "MM/dd");
		String end = OATimeUtils.getTime(bean.time_end,"MM/dd");
		// Both ends use "MM/dd", so a vote running from the first to the fifteenth of March reads
		// "03/01-03/15".
		mTvTime.setText(start +"-"+end);
		
		// 设置主题
		mTvSubject.setText(!TextUtils.isEmpty(bean.subject)?bean.subject:"");
		
		// 设置结果
		String check = bean.check;
		// A check of "1" (passed) or "2" (refused) means the audit is done, so the stamp shows and
		// the pass/refuse bar hides; otherwise the bar appears only while status is "0".
		if("1".equals(check)){
			mIvResult.setVisibility(View.VISIBLE);
			mIvResult.setImageResource(R.drawable.oa_icon_audit_pass);
			mBottom.setVisibility(View.GONE);
		}else if("2".equals(check)){
			mIvResult.setVisibility(View.VISIBLE);
			mIvResult.setImageResource(R.drawable.oa_icon_audit_refuse);
			mBottom.setVisibility(View.GONE);
		}else{
			if("0".equals(bean.status)){
				mIvResult.setVisibility(View.GONE);
				mBottom.setVisibility(View.VISIBLE);
			}else{
				mIvResult.setVisibility(View.GONE);
				mBottom.setVisibility(View.GONE);
			}
		}
		
		mData = new ArrayList<OAVoteOptionsBean>();
		mAdapter = new OAVoteManageOptionsAdapter(this);
		mListView.setAdapter(mAdapter);
		mAdapter.setDataSource(mData);
		
		// The details request starts before the audit helper exists, but audits only start from
		// button clicks.
		new OAVoteDetailsBiz(this).request(id);
		mVoteAuditBiz = new OAVoteAuditBiz(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_tv:
			finish();
			break;
		case R.id.vote_btn_pass:
			// 通过时候的操作
			setRequest("1");
			break;
		case R.id.vote_btn_refuse:
			// 拒绝时候的操作
			setRequest("2");
			break;
			
		case R.id.vote_avatar:
			// A friend flag of "1" opens the chat-capable profile, any other value the stranger
			// profile; both get the same member id.
			if("1".equals(bean.friend)){
				// 可聊天
				Intent friend = new Intent(OAVoteManageDetailsActivity.this, RongPersonDetailActivity.class);
				friend.putExtra("extra:member_id", bean.member_id);
				startActivity(friend);
			}else{
				// 不可聊天
				Intent person = new Intent(OAVoteManageDetailsActivity.this, RongStrangerPersonDetailActivity.class);
				person.putExtra("extra:member_id", bean.member_id);
				startActivity(person);
			}
			
			break;

		default:
			break;
		}
	}

	private void setRequest(String status){
		// The status is "1" for pass or "2" for refuse, sent with the current id, which the
		// details response may have replaced.
		mVoteAuditBiz.request(id, status);
	}
	
	
	@Override
	public void onSuccess(OAVoteDetailsBean bean) {
		// 判断如果bean的id不为空，则把其id赋值为要审核的id
		String beanId = bean.getId();
		// The id is replaced only when the response has a non-empty one, so the list item's id
		// stays the fallback.
		if(!TextUtils.isEmpty(beanId)){
			id = null;
			id = bean.getId();
		}
		
		// 设置参与人
		ArrayList<String> memberIn = (ArrayList<String>) bean.getMember_in();
		if(memberIn != null && memberIn.size() > 0){
			StringBuilder sb = new StringBuilder();
			int size = memberIn.size();
			for (int i = 0; i < size; i++) {
				sb.append(memberIn.get(i));
				sb.append(",");
			}
			
			// Each name is followed by a comma, so cutting the last character drops the trailing
			// one: ["Ann","Bo"] builds "Ann,Bo," and shows "Ann,Bo".
			String participants = sb.toString().trim().substring(0, sb.length()-1);
			mTvParticipant.setText(participants);
		}
		
		// 设置options
		if(mData != null && mData.size() > 0){
			mData.clear();
		}
		
		if(bean.getOptions() !=null && bean.getOptions().size() > 0){
			mData.addAll(bean.getOptions());
			mAdapter.setDataSource(mData);
		}
		
	}

	@Override
	public void onFailure(String message, int code) {
		// The "" + message concatenation shows the text "null" instead of throwing when no message
		// comes back.
		ToastUtil.show(OAVoteManageDetailsActivity.this, ""+message);
	}

	@Override
	public void onSuccess() {
		// 审核成功
		setResult(RESULT_OK);
		finish();
	}
	
}
