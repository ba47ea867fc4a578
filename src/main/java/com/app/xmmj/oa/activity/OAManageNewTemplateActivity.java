/*
 * Shows the fields of one approval form template together with local approver, people and photo
 * lists. The form id and title come from the intent. initBiz sends the detail request, and initUI
 * replaces mControlList with the returned components and hands them to the detail adapter. The
 * approver and people grids start from generated placeholder names and grow through onAddData.
 * Photos go through TakePhotoDialog and onActivityResult: a cropped result is kept as a bitmap,
 * saved to a file and uploaded, and a blocking dialog is shown that a failed upload dismisses.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.oa.adapter.OAApproveDetailAdapter;
import com.app.xmmj.oa.adapter.OALeavelApproerAdapter;
import com.app.xmmj.oa.bean.OAAddControlBean;
import com.app.xmmj.oa.bean.OAApproveFormDetailBean;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.biz.OAApproveFormDetailBiz;
import com.app.xmmj.oa.biz.OAUploadPictureBiz;
import com.app.xmmj.oa.util.FullyGridLayoutManager;
import com.app.xmmj.utils.TakePhotoUtil;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class OAManageNewTemplateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		OALeavelApproerAdapter.onAddDataListener, OAApproveDetailAdapter.OnPhotoListener {
	private UnScrollListView mListView;
	private RecyclerView mGridApprover, mGridPeople;
	private TextView mBtnSubmit;
	private OAApproveDetailAdapter mDetailAdapter;
	/**
	 * Display names for the two grids; onAddData appends to them and notifies the matching
	 * adapter.
	 */
	private ArrayList<String> mDatasApprover, mDatasPeople;
	private OALeavelApproerAdapter mAdapterApprover, mAdapterPeople;
	private String approveId;
	// 页面标题
	private String title;
	private TakePhotoDialog mTakePhotoDialog;
	private TitleBuilder mTitleBuilder;
	/**
	 * Bitmaps of cropped photos in the order they were added; onPhoto checks their count against
	 * the limit.
	 */
	private ArrayList<Bitmap> mPhotoDatas;
	private OAUploadPictureBiz mUploadPictureBiz;
	// 表单详情
	private OAApproveFormDetailBiz mApproveFormDetailBiz;
	// 所有组件
	private List<OAAddControlBean> mControlList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.oa_activity_manage_new_template);
	}

	@Override
	protected void findView() {
		mListView = (UnScrollListView) findViewById(R.id.new_template_lv);
		mGridApprover = (RecyclerView) findViewById(R.id.leave_grid_approver);
		mGridPeople = (RecyclerView) findViewById(R.id.leave_grid_people);
		mBtnSubmit = (TextView) findViewById(R.id.leave_btn_submit);
		mBtnSubmit.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// 获取传过来的数据
		Intent intent = getIntent();
		// Without extras, title and approveId stay null, and the title bar and detail request then
		// use null.
		if (intent.getExtras() != null) {
			title = intent.getStringExtra("extra:title");
			approveId = intent.getStringExtra("extra:id");
		}

		mTitleBuilder = new TitleBuilder(this);
		mTitleBuilder.setLeftText(R.string.back)
				.setLeftOnClickListener(this)
				.setTitleText(title)
				.build();
		// initBiz sends the detail request before mDetailAdapter is created below. initUI uses
		// that adapter, so it relies on the response arriving after initialize returns.
		initBiz();

		mDetailAdapter = new OAApproveDetailAdapter(this);
		mListView.setAdapter(mDetailAdapter);

		initApprover();
		initPeople();
		initPhoto();
	}

	private void initApprover() {
		mDatasApprover = new ArrayList<String>();
		// Gives five placeholders that alternate by parity: 主管0, 人事1, 主管2, 人事3, 主管4.
		for (int i = 0; i < 5; i++) {
			if (i % 2 == 0) {
				mDatasApprover.add("主管" + i);
			} else {
				mDatasApprover.add("人事" + i);
			}
		}
		// Four columns here against six for the people grid; only the approver adapter is set
		// visible.
		FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4);
		mGridApprover.setLayoutManager(manager);
		mAdapterApprover = new OALeavelApproerAdapter(this, mDatasApprover);
		mAdapterApprover.setVisible(true);
		mGridApprover.setAdapter(mAdapterApprover);
	}

	private void initPeople() {
		mDatasPeople = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			mDatasPeople.add("人事" + i);
		}
		FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 6);
		mGridPeople.setLayoutManager(manager);
		mAdapterPeople = new OALeavelApproerAdapter(this, mDatasPeople);
		mAdapterPeople.setVisible(false);
		mGridPeople.setAdapter(mAdapterPeople);
	}

	private void initPhoto() {
		mTakePhotoDialog = new TakePhotoDialog(this);
		mPhotoDatas = new ArrayList<Bitmap>();
	}

	private void initBiz() {
		mApproveFormDetailBiz = new OAApproveFormDetailBiz(new OAApproveFormDetailBiz.OnCallBackListener() {
			@Override
			public void onSuccess(OAApproveFormDetailBean bean) {
				initUI(bean);
			}

			@Override
			public void onFailure(String msg, int state) {
				ToastUtil.show(OAManageNewTemplateActivity.this, msg);
			}
		});
		mApproveFormDetailBiz.request(approveId);

		mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
			@Override
			public void onSuccess(List<OAPictureBean> pictureList) {

			}

			@Override
			public void onFailure(String msg, int state) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastUtil.show(OAManageNewTemplateActivity.this, msg);
			}
		});
	}

	private void initUI(OAApproveFormDetailBean detailBean) {
		if (!CollectionUtil.isEmpty(mControlList)) {
			mControlList.clear();
		}
		mControlList.addAll(detailBean.components);
		mDetailAdapter.setDataSource(mControlList);
		mDetailAdapter.notifyDataSetChanged();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_tv:
				finish();
				break;
		}
	}

	/**
	 * startIndex only feeds the new label, so passing 5 adds 添加5.
	 */
	@Override
	public void onAddData(boolean isApprover, int startIndex) {
		if (isApprover) {
			mDatasApprover.add("添加" + startIndex);
			mAdapterApprover.notifyDataSetChanged();
		} else {
			mDatasPeople.add("添加" + startIndex);
			mAdapterPeople.notifyDataSetChanged();
		}
	}

	@Override
	public void onPhoto(ArrayList<Bitmap> photo) {
		// Opens the photo dialog while fewer than 9 bitmaps are held. A null list, or 9 or more,
		// shows the limit toast instead.
		if (photo != null && photo.size() < 9) {
			mTakePhotoDialog.showDialog(false, null);
		} else {
			ToastUtil.show(this, "图片最多只能是8张");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed pick, capture or crop steps end here.
		if (resultCode != RESULT_OK) {
			return;
		}

		// 1：本地图片，2：裁剪结果，3：拍照
		switch (requestCode) {
			// Camera and gallery results both start a 1:1 crop at 360 by 360, and the crop result
			// comes back as case 2.
			case 3:
				TakePhotoUtil.resultForTakePicture(this, 1, 1, 360, 360);
				break;
			case 1:
				TakePhotoUtil.resultForLocalPicture(data, this, 1, 1, 360, 360);
				break;
			case 2:
				Bitmap bitmap = TakePhotoUtil.resultForCutPicture(data, null, 150);
				// addPhoto also calls onPhoto, so the photo dialog opens again after each crop
				// while fewer than 9 photos are held.
				addPhoto(mPhotoDatas.size(), bitmap);
				// The bitmap is written as pic.png, and that single path is uploaded with type
				// image.
				String destPath = ImageUtil.saveBitmap(this, bitmap, 0, null, "pic.png", true);
				ArrayList<String> pathList = new ArrayList<>();
				pathList.add(destPath);
				mUploadPictureBiz.request(pathList, "image");
				// The blocking dialog is dismissed in the upload failure callback.
				showCannotTouchDialog();
				break;
		}
	}

	private void addPhoto(int index, Bitmap newPhotoBitmap) {
		mPhotoDatas.add(newPhotoBitmap);
		onPhoto(mPhotoDatas);
	}

	private Dialog dialog;

	/**
	 * The dialog is created once, reused, and shown only if not already visible, so repeated
	 * uploads never stack dialogs.
	 */
	private void showCannotTouchDialog() {
		if (dialog == null) {
			dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
		}

		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
}
