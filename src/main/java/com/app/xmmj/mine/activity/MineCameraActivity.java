/*
 * Hosts four camera fragments (private, office, attention, share) in a ViewPager, with a row of
 * tab titles and underline views that track the current page. initialize creates the fragments and
 * passes them, along with a radio group, to SlidePagerCommon, and registers this activity as its
 * page-change listener. Tab-title clicks select pages through that same helper. The add button
 * opens a full-screen popup whose two entries start either the add-camera form or the code
 * scanner. A successful add makes the private list refresh, whether it is reported by an activity
 * result or by a broadcast.
 */
package com.app.xmmj.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.activity.CaptureActivity;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.mine.fragment.CameraAttentionFragment;
import com.app.xmmj.mine.fragment.CameraOfOfficeFragment;
import com.app.xmmj.mine.fragment.CameraOfShareFragment;
import com.app.xmmj.mine.fragment.CameraPrivateFragment;
import com.app.xmmj.shop.adapter.MyShopSelectTypeAdapter;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.Arrays;

public class MineCameraActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Owns the pager wiring; onClick selects pages through it rather than by moving mViewPage
	 * directly.
	 */
	private SlidePagerCommon mSlidePagerCommon;
	
	private ViewPager mViewPage;
	private boolean isfirst = true;

	private TextView titleTv;
	private TextView mBack_tv;
	private TextView	mAdd_tv;
	
	private TextView mOfficetv;
	private TextView mMinetv;
	
	private TextView mAttentiontv;
	private TextView mSharetv;
	
	/**
	 * Underlines below the four titles; changetabview shows one and sets the rest to INVISIBLE
	 * rather than GONE, so the header keeps its layout.
	 */
	private View	officeLine;
	private View	mineLine;
	private View	attentionLine;
	private View	shareLine;
	
	private CameraOfOfficeFragment mOfficeFragment;
	private CameraPrivateFragment mPrivateFragment;
	private CameraAttentionFragment mAttentionFragment;
	private CameraOfShareFragment	mShareFragment;
	
	/**
	 * Popup built once in setBelowView; onClick shows it under the add button and both popup
	 * listeners dismiss it.
	 */
	private BelowView mBelowView;
	private ListView  mBelowList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.mine_camera_activity);
	}

	@Override
	protected void findView() {
		// Each view found here gets a click listener in this same method, so the layout must
		// contain every one of these ids.
		titleTv = (TextView) findViewById(R.id.title_tv);
		mBack_tv	=	(TextView)findViewById(R.id.left_tv);
		mAdd_tv		=	(TextView)findViewById(R.id.add_camera_tv);
		mOfficetv	=	(TextView)findViewById(R.id.office_type_title_tv);
		mMinetv		=	(TextView)findViewById(R.id.mine_type_title_tv);
		mAttentiontv	=	(TextView)findViewById(R.id.attention_type_title_tv);
		mSharetv	=	(TextView)findViewById(R.id.share_type_title_tv);
		
		mBack_tv.setOnClickListener(this);
		mAdd_tv.setOnClickListener(this);
		mOfficetv.setOnClickListener(this);
		mMinetv.setOnClickListener(this);
		mAttentiontv.setOnClickListener(this);
		mSharetv.setOnClickListener(this);
		
		officeLine= findViewById(R.id.office_line);
		mineLine= findViewById(R.id.mine_line);
		attentionLine= findViewById(R.id.attention_line);
		shareLine= findViewById(R.id.share_line);
		
	}
	
	@Override
	protected void initialize() {

		titleTv.setText("视野");		
		
		// Must run before the add button can be clicked, because onClick calls mBelowView without
		// a null check.
		setBelowView();
		
		mOfficeFragment 	  =  CameraOfOfficeFragment.newInstance();
		mPrivateFragment 	=  new CameraPrivateFragment();
		mAttentionFragment= new CameraAttentionFragment();
		mShareFragment		=	new CameraOfShareFragment();
		
		mSlidePagerCommon = new SlidePagerCommon(this);
		// The radio ids are listed in the same order as the fragments given to buildViewPager, so
		// index 0 is the private list, 1 office, 2 attention and 3 share; changetabview and
		// onClick use this same numbering.
		mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),R.id.mine_rb,R.id.office_rb,R.id.attention_rb,R.id.share_rb);
		mViewPage = (ViewPager) findViewById(R.id.pager_view);
		mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage,mPrivateFragment,mOfficeFragment,mAttentionFragment,mShareFragment);
		mSlidePagerCommon.setOnPageChangeListener(this);
		// Starts on page 0, the private list, which is also the only page that shows the add
		// button.
		mSlidePagerCommon.onPageSelected(0);
	}

	@Override
	public void onPageSelected(int position) {
		// The header is updated first, then the add button is shown only on page 0 and the pager
		// moves to the page with smooth scrolling; a position outside 0-3 only reaches
		// changetabview, which ignores it too.
		changetabview(position);
		if(position == 0){
			mAdd_tv.setVisibility(View.VISIBLE);
			mViewPage.setCurrentItem(0, true);
		}else if(position==1){
			mAdd_tv.setVisibility(View.GONE);
			mViewPage.setCurrentItem(1, true);
		}else if(position==2){
			mAdd_tv.setVisibility(View.GONE);
			mViewPage.setCurrentItem(2, true);
		}else if(position==3){
			mAdd_tv.setVisibility(View.GONE);
			mViewPage.setCurrentItem(3, true);
		}
	}
	
	/**
	 * For a position in 0-3, marks exactly one title as selected and shows only its underline; any
	 * other position leaves the header unchanged.
	 */
	private void changetabview(int position){
		if(position==0){
			mOfficetv.setSelected(false);
			mMinetv.setSelected(true);
			mAttentiontv.setSelected(false);
			mSharetv.setSelected(false);
			
			officeLine.setVisibility(View.INVISIBLE);
			mineLine.setVisibility(View.VISIBLE);
			attentionLine.setVisibility(View.INVISIBLE);
			shareLine.setVisibility(View.INVISIBLE);
			
		}else if(position==1){
			mOfficetv.setSelected(true);
			mMinetv.setSelected(false);
			mAttentiontv.setSelected(false);
			mSharetv.setSelected(false);
			
			officeLine.setVisibility(View.VISIBLE);
			mineLine.setVisibility(View.INVISIBLE);
			attentionLine.setVisibility(View.INVISIBLE);
			shareLine.setVisibility(View.INVISIBLE);
			
		}else if(position==2){
			mOfficetv.setSelected(false);
			mMinetv.setSelected(false);
			mAttentiontv.setSelected(true);
			mSharetv.setSelected(false);
			
			officeLine.setVisibility(View.INVISIBLE);
			mineLine.setVisibility(View.INVISIBLE);
			attentionLine.setVisibility(View.VISIBLE);
			shareLine.setVisibility(View.INVISIBLE);
		}else if(position==3){
			mOfficetv.setSelected(false);
			mMinetv.setSelected(false);
			mAttentiontv.setSelected(false);
			mSharetv.setSelected(true);
			
			officeLine.setVisibility(View.INVISIBLE);
			mineLine.setVisibility(View.INVISIBLE);
			attentionLine.setVisibility(View.INVISIBLE);
			shareLine.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Scroll progress is unused; only the final selection in onPageSelected updates the header.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onClick(View v) {
		// Title clicks map to the page indices set up in initialize: mine 0, office 1, attention
		// 2, share 3. The add button anchors the popup with a 0,0 offset.
		switch(v.getId()){
			case R.id.add_camera_tv:
				mBelowView.showBelowView(v, true, 0, 0);
				
				break;
			case R.id.attention_type_title_tv:
				mSlidePagerCommon.onPageSelected(2);
				break;
			case R.id.left_tv:
				onBackPressed();
				break;
			case R.id.mine_type_title_tv:
				mSlidePagerCommon.onPageSelected(0);
				break;
			case R.id.office_type_title_tv:
				mSlidePagerCommon.onPageSelected(1);
				break;
			case R.id.share_type_title_tv:
				mSlidePagerCommon.onPageSelected(3);
				break;
		}
	}
	
	private void setBelowView(){
		// Inflated without a parent, then given MATCH_PARENT width and height so the popup covers
		// the screen and its root can catch outside touches.
		View belowView = LayoutInflater.from(this).inflate(R.layout.popup_item_picture_word,null);
		mBelowView  = new BelowView(this,belowView);
		mBelowView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		mBelowView .setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		mBelowList= (ListView)belowView.findViewById(R.id.popup_list);
		MyShopSelectTypeAdapter mAdapter = new MyShopSelectTypeAdapter(this);	
		mBelowList.setAdapter(mAdapter);
		// The entry labels come from the add_devices array; the item click handler below acts by
		// index, so entries 0 and 1 must stay in this order.
		String[] types = getResources().getStringArray(R.array.add_devices);
		ArrayList<String> typeList = new ArrayList<>();
		typeList.addAll(Arrays.asList(types));
		mAdapter.setType(1);
		mAdapter.setDataSource(typeList);		
		belowView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch that reaches the popup's root closes it; returning false leaves the
				// event unconsumed.
				mBelowView.dismissBelowView();
				return false;
			}
		});
		mBelowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Entry 0 opens the add-camera form; entry 1 opens the scanner with both
					// ezopen flags set. Both pass the same comefrom and create-type values and an
					// empty creator id. Any other entry only closes the popup.
					if(position==0){	
						Intent intent2	= new Intent(MineCameraActivity.this, MineAddCameraActivity.class);
						intent2.putExtra("extra:ezcamere_create_type", "5");
						intent2.putExtra("extra:comefrom", "5");
						intent2.putExtra("extra:ezcamera_create_from_id", "");
						startActivity(intent2);
					}else if(position==1){
						Intent intenta = new Intent(MineCameraActivity.this,CaptureActivity.class);
						intenta.putExtra("extra:is_ezopen", true);
						intenta.putExtra("extra:is_mine_ezopen", true);
						intenta.putExtra("extra:comefrom", "5");
						intenta.putExtra("extra:ezcamere_create_type", "5");
						intenta.putExtra("extra:ezcamera_create_from_id", "");
						startActivity(intenta);
					}
					
					// Runs for every entry, so the popup closes whether or not an activity was
					// started.
					mBelowView.dismissBelowView();
			}
		});
	}
	
	/**
	 * 添加成功返回后刷新我的摄像头
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with request code 256 refreshes the private list; any other code or
		// result does nothing beyond the superclass handling.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 256:
				mPrivateFragment.setRefresh();
				break;
			}
		}
	}
	
	@Override
	protected void onReceiveBroadcast(int type) {
		super.onReceiveBroadcast(type);
		// Performs the same private-list refresh as onActivityResult, here triggered by the
		// add-success broadcast code.
		if(type == BroadCastCode.ADD_CAMERA_DEVICES_SUCESS){
			//刷新我的摄像头
			mPrivateFragment.setRefresh();
		}
	}
	
}
