/*
 * Lets a user fill in and send an approval form. The form's components are fetched by approve_id
 * and shown as ListView rows, and a footer holds grids of the chosen approvers and copied members.
 * Tapping a row, or one of the adapter's picture and annex callbacks, stores the component's id in
 * mIds and opens an input screen, option popup, date picker, album, camera or file picker. The
 * matching result or upload callback then writes into that component, and most of these paths set
 * mIds back to null. The submit button checks the required components and the approver list, then
 * sends the whole component list with the approver ids.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.group.entity.MyFileEntity;
import com.app.xmmj.oa.adapter.ApproveReleaseAdapter;
import com.app.xmmj.oa.adapter.OAAddAvatarAdapter;
import com.app.xmmj.oa.adapter.OAApproveAvatarAdapter;
import com.app.xmmj.oa.adapter.OAApprovePopupAdapter;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAApproveFormDetailsBean;
import com.app.xmmj.oa.bean.OAApproveFormDetailsBean.Components;
import com.app.xmmj.oa.bean.OAApproveFormListBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.biz.OAApproveFormDetailsBiz;
import com.app.xmmj.oa.biz.OAApproveSubmitBiz;
import com.app.xmmj.oa.biz.OAUploadAnnexBiz;
import com.app.xmmj.oa.biz.OAUploadPictureBiz;
import com.app.xmmj.oa.util.FullyGridLayoutManager;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.shop.activity.MyShopManageSelectMemberActivity;
import com.app.xmmj.shop.bean.ShopUserMember;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.PopupView;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;
import com.app.xmmj.widget.release_moment.LocalImageHelper;
import com.app.xmmj.widget.release_moment.MomentImageUtils;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback target for its own adapter, the date picker and all four request helpers,
 * so every callback works on the shared fields below, above all mIds.
 */
public class ApproveReleaseActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		OAApproveFormDetailsBiz.OnCallBackListener,
		ApproveReleaseAdapter.OnCallbackListener, OnDateSetListener,
		OAUploadPictureBiz.OnCallbackListener, OAUploadAnnexBiz.OnCallbackListener,
		OAApproveSubmitBiz.OnCallbackListener {

	/**
	 * Shows the components plus one footer view, so positions past the adapter's count belong to
	 * the footer.
	 */
	private ListView mListView;
	private ApproveReleaseAdapter mAdapter;
	/**
	 * Holds the components as shown; results and uploads edit them in place, and this same list is
	 * passed to the submit request.
	 */
	private ArrayList<Components> mList;

	private PopupView mPopupViewList;
	private TextView mPopupTitle;
	private ImageView mPopupIcon;
	private ListView mPopupList;
	private OAApprovePopupAdapter mPopupAdapter;

	private PopupView mPopupViewPicture;
	private OAUploadPictureBiz mUploadPictureBiz;
	private OAUploadAnnexBiz mUploadAnnexBiz;
	/**
	 * Reused buffer of local paths for one picture upload; each upload path clears it first, so
	 * only the newest selection is sent.
	 */
	private ArrayList<String> mFilePath;
	/**
	 * Id of the component being edited. It is set before a picker, popup or upload starts, and
	 * setResult and the upload callbacks use it to find their target. While it is null, setResult
	 * and the upload callbacks change no component.
	 */
	private String mIds;

	/**
	 * Form id, used both to fetch the form's components and in the submit request.
	 */
	private String approve_id;

	private LayoutInflater mInflater;

	private RecyclerView mGridCheck;
	private RecyclerView mGridNotice;
	private ArrayList<OAMemberListBean> mCheckList;
	private ArrayList<OAMemberListBean> mNoticeList;
	private OAApproveAvatarAdapter mCheckAdapter;
	private OAAddAvatarAdapter mNoticeAdapter;
	private OAApproveSubmitBiz mApproveSubmitBiz;

	/**
	 * Read from extra:approve_level and passed unchanged with the submit.
	 */
	private int level;

	/**
	 * Holds the last component with isshow false, or null when the form has none. That component
	 * is kept out of the list, given typename as its result, and added back once, when the form
	 * is sent.
	 */
	private Components mhidecomponents = null;

	/**
	 * True while the option popup is in multi-select mode; the popup's sure icon then commits the
	 * adapter's state instead of just closing.
	 */
	private boolean isMulti = false;

	/**
	 * True while a submit request is pending, so repeated taps on the submit button send nothing
	 * more; onFailure clears it.
	 */
	private boolean isrequest = false;


	/**
	 * Value 2 sends approver picking to the shop member selector; any other value, including the
	 * default 3 used when the extra is absent, uses the single-member selector.
	 */
	private int institutiontype = 3;
	/**
	 * Optional preset from extra:key; it titles the screen, presets the first component and
	 * becomes the result of hidden components.
	 */
	private String typename = null;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		// Only sets the layout; findView looks the views up and initialize builds the data, so
		// initialize relies on mListView being set first.
		setContentView(R.layout.oa_approve_release_activity);

	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.list);
		// The same listener also serves the option popup's list; onItemClick tells the two apart
		// by the parent view.
		mListView.setOnItemClickListener(this);
		findViewById(R.id.approve_btn_submit).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		Bundle bundle = getIntent().getExtras();
		// When the extras, the bean or its id are missing, the method stops early and leaves the
		// adapter, popups and footer unset.
		if (bundle == null)
			return;

		institutiontype = bundle.getInt("extra:type_id",3);
		level = bundle.getInt("extra:approve_level");
		typename = bundle.getString("extra:key");
		OAApproveFormListBean.Data approveBean = bundle.getParcelable(
				"extra:bean");
		if (approveBean == null)
			return;
		approve_id = approveBean.id;

		if (TextUtils.isEmpty(approve_id))
			return;
		// The screen title is typename when one was passed, otherwise the form's name.
		new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(
				this).setTitleText(
				TextUtils.isEmpty(typename) ? approveBean.name : typename).build();

		mList = new ArrayList<Components>();
		mAdapter = new ApproveReleaseAdapter(this);
		mAdapter.setOnCallbackListener(this);
		mListView.setAdapter(mAdapter);

		OAApproveFormDetailsBiz biz = new OAApproveFormDetailsBiz(this);
		// The fetched form arrives in onSuccess(OAApproveFormDetailsBean), which fills mList.
		biz.request(approve_id);

		// Must come before initPopupList, initPopupPicture and initFooter, which all inflate
		// through mInflater.
		mInflater = LayoutInflater.from(this);
		initPopupList();
		initPopupPicture();
		mUploadAnnexBiz=new OAUploadAnnexBiz(this);
		initFooter();
	}

	/**
	 * Gets the cropped image: it saves the bitmap as pic.png, then uploads that single path for
	 * the component in mIds while the blocking dialog is shown.
	 */
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
		@Override
		public void onPictureSelected(Uri fullPhotoUri, final Bitmap bitmap) {
			if (null != mFilePath && mFilePath.size() > 0) {
				mFilePath.clear();
			}

			String path = ImageUtil.saveBitmap(ApproveReleaseActivity.this,bitmap,0,null,"pic.png",true);
			mFilePath.add(path);
			mUploadPictureBiz.request(mFilePath, mIds);
			showCannotTouchDialog();
		}
	};

	/**
	 * Adds the footer with the approver grid (4 columns) and the copy grid (6 columns). Vertical
	 * scrolling is turned off in both grids, so they scroll only with the surrounding ListView.
	 */
	private void initFooter() {

		View v = mInflater.inflate(R.layout.item_approve_release_footer, null);

		mGridCheck = (RecyclerView) v.findViewById(R.id.approve_check_grid);
		mGridNotice = (RecyclerView) v.findViewById(R.id.approve_notice_grid);

		mListView.addFooterView(v);

		mApproveSubmitBiz = new OAApproveSubmitBiz(this);

		mCheckList = new ArrayList<OAMemberListBean>();
		FullyGridLayoutManager mGridLayoutManagerCheck = new FullyGridLayoutManager(this, 4) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		mGridCheck.setLayoutManager(mGridLayoutManagerCheck);
		mCheckAdapter = new OAApproveAvatarAdapter(new OAApproveAvatarAdapter.OnAddDataListener() {
			@Override
			public void onAddData() {
				// For type 2 the current approvers are converted to ShopUserMember and passed to
				// the shop selector under request 305; the single member it returns is converted
				// back in onActivityResult.
				if (institutiontype == 2){
					ArrayList<ShopUserMember> datas = new ArrayList<>();
					for (int i = 0 ; i < mCheckList.size() ; i++){
						ShopUserMember member = new ShopUserMember();
						member.setMember_id(mCheckList.get(i).id);
						member.setAvatar(mCheckList.get(i).avatar);
						member.setName(mCheckList.get(i).name);
						datas.add(member);
					}

					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("extra:list", datas);
					bundle.putBoolean("extra:is_check",true);
					bundle.putBoolean("extra:is_self",false);
					startActivityForResult(MyShopManageSelectMemberActivity.class, bundle, 305);
				}else {
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("extra:list", mCheckList);
					bundle.putBoolean("extra:is_self", false);
					// Request 288 returns one OAMemberListBean as extra:bean, which
					// onActivityResult appends to mCheckList.
					startActivityForResult(SelectMemberRadioActivity.class, bundle, 288);
				}


			}

			@Override
			public void onRemoveData(int position) {
				// Each removal hands the list to the adapter again so the grid shows the change.
				mCheckList.remove(position);
				mCheckAdapter.setData(mCheckList);
			}
		}, this);
		mGridCheck.setAdapter(mCheckAdapter);
		mCheckAdapter.setData(mCheckList);


		mNoticeList = new ArrayList<OAMemberListBean>();
		FullyGridLayoutManager mGridLayoutManagerNotice = new FullyGridLayoutManager(this, 6) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		mGridNotice.setLayoutManager(mGridLayoutManagerNotice);
		mNoticeAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
			@Override
			public void onAddData() {
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("extra:list", mNoticeList);
				// Request 289 returns a list, and all of it is appended to mNoticeList.
				startActivityForResult(SelectMemberMultiActivity.class, bundle, 289);
			}

			@Override
			public void onRemoveData(int position) {
				mNoticeList.remove(position);
				mNoticeAdapter.setData(mNoticeList);
			}
		}, this);
		mGridNotice.setAdapter(mNoticeAdapter);
		mNoticeAdapter.setData(mNoticeList);





	}

	@Override
	public void onSuccess() {
		// Reports success with a toast, hands RESULT_OK to the calling screen and closes it.
		ToastUtil.show(this, "提交成功");
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onSuccess(OAApproveFormDetailsBean bean) {
		// Clears any earlier components first, so a null bean leaves the list empty.
		if (mList.size() > 0) {
			mList.clear();
		}

		if (bean == null)
			return;

		if (null != bean.components && bean.components.size() >= 1) {


			if (!TextUtils.isEmpty(typename)) {
				// If typename equals one of the first component's options, that component is
				// locked (isenable false) and preset to typename; onItemClick ignores locked rows.
				if (bean.components.get(0).options != null && bean.components.get(0).options.size() > 0){
					for (String op : bean.components.get(0).options){
						if (op.equals(typename)){
							bean.components.get(0).isenable = false;
							bean.components.get(0).result = typename;
						}
					}
				}

				// A first component titled 审批名称 is also locked and preset to typename, whatever
				// its options are.
				if ("审批名称".equals(bean.components.get(0).title)){
					bean.components.get(0).isenable = false;
					bean.components.get(0).result = typename;
				}

				// For 出差, every title and prompt has 请假 replaced. Because the rename happens
				// before the title check in the same pass, a component titled 请假类型 becomes 出差类型
				// and is then hidden.
				if (typename.equals("出差")){
					for (Components com : bean.components){
						if (!TextUtils.isEmpty(com.title)) {
							if (com.title.contains("请假")) {
								com.title = com.title.replace("请假", "出差");
							}
						}

						if (!TextUtils.isEmpty(com.prompt)) {
							if (com.prompt.contains("请假")) {
								com.prompt = com.prompt.replace("请假", "出差");
							}
						}

						if ("出差类型".equals(com.title)){
							com.isshow = false;
						}
					}
				}
			}
			// Only visible components reach the list; each hidden one gets typename as its result,
			// and the field keeps the last of them.
			ArrayList<Components> list = new ArrayList<Components>();
			for (Components c : bean.components) {
				if (c.isshow) {
					list.add(c);
				}else {
					c.result = typename;
					mhidecomponents = c;
				}
			}
			mList.addAll(list);
			mAdapter.setDataSource(mList);
		}
	}

	@Override
	public void onSuccess(List<OAPictureBean> list) {
		// Appends the uploaded pictures to the component matching mIds. On success or empty result
		// alike, mIds is cleared and the upload dialog closed.
		if (list != null && list.size() >= 1) {

			for (Components c : mList) {
				if (c.id.equals(mIds)) {
					c.image.addAll(list);
				}
			}
			mAdapter.setDataSource(mList);
			mIds = null;
			dismissCannotTouchDialog();
		} else {
			mIds = null;
			dismissCannotTouchDialog();
		}
	}

	@Override
	public void onAnnexSuccess(List<OAAnnexBean> list) {
		if (list != null && list.size() >= 1) {

			for (Components c : mList) {
				if (c.id.equals(mIds)) {
					c.annex .addAll(list);
				}
			}
			mAdapter.setDataSource(mList);
			mIds = null;
			dismissCannotTouchDialog();
		} else {
			mIds = null;
			dismissCannotTouchDialog();
		}
	}

	@Override
	public void onFailure(String message,int code) {
		// Shared failure path: it re-enables submitting, shows the message, closes the upload
		// dialog and drops the target component id.
		isrequest = false;
		ToastUtil.show(this, message);
		dismissCannotTouchDialog();
		if (mIds != null) {
			mIds = null;
		}
	}

	@Override
	public void onAnnexFailure(String message,int code) {
		ToastUtil.show(this, message);
		dismissCannotTouchDialog();
		if (mIds != null) {
			mIds = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.approve_btn_submit:
				// Only components with check "1" are required. Each type has its own test: 1 and 2
				// need text, 3 and 4 a chosen value, 5 at least one image, 7 at least one annex.
				// The first failing component shows a toast and stops the submit.
				for (Components c : mList) {
					if ("1".equals(c.check)) {
						int type = Integer
								.valueOf(TextUtils.isEmpty(c.type) ? "-1" : c.type);
						switch (type) {
							case 1:
							case 2:


								if (TextUtils.isEmpty(c.result)) {
									ToastUtil.show(this, c.prompt + "");
									return;
								}
								break;
							case 3:
							case 4:
								if (TextUtils.isEmpty(c.result)) {
									ToastUtil.show(this, "请选择" + c.title);
									return;
								}
								break;
							case 5:
								if (c.image == null || c.image.size() < 1) {
									ToastUtil.show(this, "请上传图片");
									return;
								}
								break;
							case 7:
								if (c.annex == null || c.annex.size() < 1) {
									ToastUtil.show(this, "请上传附件");
									return;
								}
								break;
						}
					}

				}

				// At least one approver is needed before anything is sent.
				if (null == mCheckList || mCheckList.size() == 0) {
					ToastUtil.show(this, "请选择审批人");
				} else {

					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < mCheckList.size(); i++) {
						builder.append(mCheckList.get(i).id).append(",");
					}
					// Drops the trailing comma: ids 12 and 34 build "12,34," of length 6, and
					// substring(0, 5) gives "12,34".
					String ids = builder.toString().trim().substring(0, builder.length() - 1);
					if (!TextUtils.isEmpty(ids)) {
						if (!isrequest) {
							isrequest = true;
							// The hidden component (its result is typename, so it needs no check)
							// is put back at index 0 once, so a refused or failed submit leaves
							// no second copy in the list.
							if (mhidecomponents != null){
								mList.add(0,mhidecomponents);
								mhidecomponents = null;
							}
							mApproveSubmitBiz.request(approve_id, mList, ids, level);
						}
					} else {
						ToastUtil.show(this, "请选择审批人");
					}
				}

				break;
			case R.id.left_tv:
				finish();
				break;
			case R.id.popup_btn_sure:
				// In multi mode the adapter's selection state becomes the result, but only if it
				// is non-empty. In single mode this icon only closes the popup.
				if (isMulti) {
					String state = mPopupAdapter.getState();
					if (!TextUtils.isEmpty(state)) {
						setResult(state);
					}
				}
				mPopupViewList.dismissView();
				mIds = null;
				isMulti = false;
				mAdapter.setDataSource(mList);
				break;
			case R.id.popup_take_phone:
				mPopupViewPicture.dismissView();
				// mIds stays set, so the camera result in onActivityResult uploads into the same
				// component.
				CommonCropPhotoUtil.startTakePhote(ApproveReleaseActivity.this);
				break;
			case R.id.popup_local_phone:
				if (TextUtils.isEmpty(mIds)) {
					mPopupViewPicture.dismissView();
				} else {


					//上传图片
					mPopupViewPicture.dismissView();
					Bundle bundle = new Bundle();
					// The album may return at most 20 minus the images already held: with 7
					// images, 13 more can be picked.
					bundle.putInt("extra:photo_size",20 - getImageSize(mIds));

					startActivityForResult(LocalAlbumActivity.class, bundle, 114);
				}
				break;
			case R.id.popup_cancel:
				mPopupViewPicture.dismissView();
				break;
			default:
				break;
		}
	}


	/**
	 * Returns the image count of the first component whose id matches, or 0 when none does; ids
	 * must not be null.
	 */
	private int getImageSize(String ids){
		for (Components c : mList) {
			if (ids.equals(c.id)) {
				return c.image.size();
			}

		}
		return 0;
	}

	/**
	 * Same lookup as getImageSize, for annexes.
	 */
	private int getAnnexSize(String ids){
		for (Components c : mList) {
			if (ids.equals(c.id)) {
				return c.annex.size();
			}

		}
		return 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

		// list
		if ((parent == mListView)) {

			// The footer comes after the adapter's rows: positions from getCount() on are not
			// Components.
			if (position > mAdapter.getCount() - 1){
				return;
			}

			Components c = (Components) parent.getItemAtPosition(position);

			// Locked components, such as one preset from typename, open no editor.
			if (!c.isenable){
				return;
			}

			int type = Integer.valueOf(TextUtils.isEmpty(c.type) ? "-1" : c.type);
			// Types 5 and 7 are not handled here; their rows call onAddPicture and onAddAnnex
			// through the adapter.
			switch (type) {
				case 1:
					mIds = null;
					mIds = c.id;
					Bundle bundle = new Bundle();
					bundle.putString("extra:title", c.title);
					bundle.putString("extra:prompt", c.prompt);
					bundle.putString("extra:content", c.result);
					// Text and number inputs share request 269; the returned extra:content becomes
					// the component's result.
					startActivityForResult(InputTextActivity.class, bundle, 269);
					break;
				case 2:
					mIds = null;
					mIds = c.id;
					Bundle bundle1 = new Bundle();
					bundle1.putString("extra:title", c.title);
					bundle1.putString("extra:prompt", c.prompt);
					bundle1.putString("extra:content", c.result);
					bundle1.putString("extra:unit", c.unit);
					startActivityForResult(InputNumActivity.class, bundle1, 269);
					break;
				case 3:
					ArrayList<String> options = c.options;
					if (null == options || options.size() < 1) {
						return;
					}
					String select = c.multi_check;

					// A component with no options opens nothing.
					mPopupAdapter.setDataSource(options);
					// 弹窗
					mIds = null;
					mIds = c.id;
					// multi_check "1" makes the popup multi-select with a sure icon; otherwise a
					// tap picks at once and the icon only cancels.
					if ("1".equals(select)) {
						// 多选
						isMulti = true;
						mPopupAdapter.setMulti(true);
						mPopupTitle.setText(c.title + "(多选)");
						mPopupIcon.setImageResource(R.drawable.oa_icon_approve_sure);
					} else {
						isMulti = false;
						mPopupAdapter.setMulti(false);
						mPopupTitle.setText(c.title);
						mPopupIcon.setImageResource(R.drawable.oa_icon_approve_cancel);
					}

					mPopupViewList.showView(mListView);
					break;
				case 4:
					mIds = null;
					mIds = c.id;
					// date_type "1" asks for date and time under the tag "all"; otherwise the
					// picker asks for a date only, with an empty tag. onDateSet picks the text
					// format from this tag.
					if ("1".equals(c.date_type)) {
						new OATimePickerDialog.Builder().setCallBack(this).setType(Type.ALL)
								.build().show(getSupportFragmentManager(), "all");
					} else {
						new OATimePickerDialog.Builder().setCallBack(this)
								.setType(Type.YEAR_MONTH_DAY).build()
								.show(getSupportFragmentManager(), "");
					}
					break;
			}
		}

		if ((parent == mPopupList)) {
			// 弹窗
			if (isMulti) {
				// In multi mode a tap only changes the selection; the sure icon commits it.
				mPopupAdapter.setState(position);
			} else {
				// A single pick is written at once, and the popup closes.
				String content = (String) parent.getItemAtPosition(position);
				setResult(content);
				mIds = null;
				isMulti = false;
				mPopupViewList.dismissView();
				mAdapter.setDataSource(mList);
			}
		}

	}

	@Override
	public void onAddPicture(int position) {
		// Caps each component at 20 images before the source popup opens.
		if (null != mList.get(position).image && mList.get(position).image.size() >= 20) {
			ToastUtil.show(this, "图片最多只能是20张");
			return;
		}
		mIds = mList.get(position).id;
		mPopupViewPicture.showView(mListView);
	}

	@Override
	public void onRemovePicture(int position, int index) {
		mList.get(position).image.remove(index);
		mAdapter.setDataSource(mList);
	}

	@Override
	public void onAddAnnex(int position) {
		// Caps each component at 20 annexes before the source dialog opens.
		if (mList.get(position).annex.size() >= 20) {
			ToastUtil.show(this, "最多只能上传20个附件");
			return;
		}
		mIds = mList.get(position).id;
		choiceAnnexType();
	}

	private void choiceAnnexType(){
		// Reuses the photo dialog layout, with its two buttons relabeled for network and local
		// files and its title hidden.
		final Dialog dialog = new Dialog(ApproveReleaseActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
		View view = LayoutInflater.from(ApproveReleaseActivity.this).inflate(
				R.layout.person_photo_dialog, null);

		((TextView) view.findViewById(R.id.local_phone)).setText("上传网络附件");
		((TextView) view.findViewById(R.id.take_phone)).setText("上传本地文件");
		LinearLayout mTitle = (LinearLayout) view
				.findViewById(R.id.title_layout);
		mTitle.setVisibility(View.GONE);

		// 上传本地文件
		view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ApproveReleaseActivity.this,OAFileHomeActivity.class);
				// The file browser starts at the data directory and returns the chosen files under
				// "files" for REQUEST_CODE_FILE.
				intent.putExtra("path", Environment.getDataDirectory().getAbsolutePath());
				intent.putExtra("request",258);
				intent.putExtra("result","files");
				startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_FILE);
				dialog.dismiss();
			}
		});

		// 上传网络附件
		view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ApproveReleaseActivity.this,WebMyFileActivity.class);
				startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_WEB_FILE);
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.take_phone_cancel).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	public void onRemoveAnnex(int position, int index) {
		mList.get(position).annex.remove(index);
		mAdapter.setDataSource(mList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled or failed results return here, before any branch, without clearing mIds.
		if (RESULT_OK != resultCode) {
			return;
		}
		switch (requestCode) {
			case ActivityRequestCode.REQUEST_CODE_FILE:
				//本地文件
				ArrayList<File> files = (ArrayList<File>) intent.getSerializableExtra("files");
				ArrayList<String> filePaths= new ArrayList<>();
				// Takes only as many files as still fit under 20: with 18 annexes held and 5 files
				// chosen, len is 2 and the first two paths are uploaded.
				int len = 20 - getAnnexSize(mIds);
				for(File file : files){
					if(len > filePaths.size()){
						filePaths.add(file.getAbsolutePath());
					}
				}
				mUploadAnnexBiz.request(filePaths, mIds);
				showCannotTouchDialog();
				break;
			case ActivityRequestCode.REQUEST_CODE_WEB_FILE:
				//网络文件
				List<MyFileEntity> fileEntities = intent.getParcelableArrayListExtra("files");
				List<OAAnnexBean> annexBeen = new ArrayList<OAAnnexBean>();
				if(null != fileEntities && fileEntities.size()>0){
					// Network files need no upload: each checked entry becomes an annex and is
					// appended to the target component at once.
					for (MyFileEntity entity : fileEntities){
						if (entity.ischeck) {
							OAAnnexBean bean = new OAAnnexBean();
							bean.name = entity.name;
							bean.url = entity.url;
							bean.size = entity.size;
							annexBeen.add(bean);
						}
					}
					for (Components c : mList) {
						if (c.id.equals(mIds)) {
							c.annex.addAll(annexBeen);
						}
					}
				}
				mAdapter.setDataSource(mList);
				mIds = null;
				break;
			case 269:
				// 文本
				if (intent == null) {
					mIds = null;
					return;
				}

				// An empty text counts as no answer, and the earlier result is kept.
				String content = intent.getStringExtra("extra:content");
				if (TextUtils.isEmpty(content)) {
					mIds = null;
					return;
				}

				setResult(content);
				mAdapter.setDataSource(mList);
				mIds = null;
				break;
			case 288:
				//审批人
				final OAMemberListBean member = intent.getParcelableExtra("extra:bean");
				if (null == member) {
					return;
				}
				// Each returned approver is appended, so every pick adds one more entry.
				mCheckList.add(member);
				mCheckAdapter.setData(mCheckList);

				break;
			case 289:
				//抄送人
				final List<OAMemberListBean> members = intent.getParcelableArrayListExtra("extra:list");
				if (null == members || members.size() == 0) {
					return;
				}
				mNoticeList.addAll(members);
				mNoticeAdapter.setData(mNoticeList);
				break;
			case 305:
				final ShopUserMember usermember = intent.getParcelableExtra("extra:bean");
				OAMemberListBean bean = new OAMemberListBean();
				// Converts the shop selector's member to the bean type that mCheckList holds.
				bean.id = usermember.getMember_id();
				bean.name = usermember.getName();
				bean.avatar = usermember.getAvatar();
				mCheckList.add(bean);
				mCheckAdapter.setData(mCheckList);
				break;
			// 拍照
			case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
				if (null != mFilePath && mFilePath.size() > 0) {
					mFilePath.clear();
				}

				// Uploads the full camera photo from its temp path, without cropping.
				mFilePath.add(CommonCropPhotoUtil.mTempPhotoPath);
				mUploadPictureBiz.request(mFilePath, mIds);
				showCannotTouchDialog();
				break;
			// 裁剪
			case UCrop.REQUEST_CROP:
				// The cropped image reaches mPhotoListener, which saves and uploads it.
				CommonCropPhotoUtil.handleCropResult(intent, ApproveReleaseActivity.this,mPhotoListener);
				break;

			case 114:

				if (null != mFilePath && mFilePath.size() > 0) {
					mFilePath.clear();
				}
				List<LocalImageHelper.LocalFile> checklist = null;
				// The album reports through the LocalImageHelper singleton; its result flag is
				// cleared so a later return does not reuse the same selection.
				if (LocalImageHelper.getInstance().isResultOk()) {
					LocalImageHelper.getInstance().setResultOk(false);
					checklist = LocalImageHelper.getInstance()
							.getCheckedItems();
					for (LocalImageHelper.LocalFile file : checklist) {
						// Stops once the component already holds 20 images; the album itself was
						// limited to 20 minus that count.
						if (getImageSize(mIds) >= 20){
							break;
						}



						//通过Uri 获取真实的地址
						String realPath = MomentImageUtils.getImagePath(Uri.parse(file.getOriginalUri()  ),
								this);

						mFilePath.add(realPath);

					}
				}



				if (checklist != null && checklist.size() > 0) {
					checklist.clear();
				}

				mUploadPictureBiz.request(mFilePath, mIds);
				showCannotTouchDialog();
				// Empties the singleton's checked items so the next album session starts with
				// nothing selected.
				LocalImageHelper.getInstance().getCheckedItems().clear();
				break;
			case UCrop.RESULT_ERROR:
				CommonCropPhotoUtil.handleCropError(intent,ApproveReleaseActivity.this);
				break;
		}
	}

	/**
	 * Writes the result into every component whose id equals mIds; nothing is written while mIds
	 * is null.
	 */
	private void setResult(String content) {
		for (Components c : mList) {
			if (c.id.equals(mIds)) {
				c.result = content;
			}
		}
	}

	private void initPopupList() {
		View v = mInflater.inflate(R.layout.oa_popup_approve_release, null);
		mPopupTitle = (TextView) v.findViewById(R.id.popup_tv_title);
		mPopupIcon = (ImageView) v.findViewById(R.id.popup_btn_sure);
		mPopupList = (ListView) v.findViewById(R.id.popup_list);
		mPopupIcon.setOnClickListener(this);
		mPopupList.setOnItemClickListener(this);
		mPopupViewList = new PopupView(this, v);
		mPopupAdapter = new OAApprovePopupAdapter(this);
		mPopupList.setAdapter(mPopupAdapter);
	}

	private void initPopupPicture() {

		// Created here, before any picture path can add to it.
		mFilePath = new ArrayList<String>();

		View v = mInflater.inflate(R.layout.oa_popup_take_photo, null);
		v.findViewById(R.id.popup_take_phone).setOnClickListener(this);
		v.findViewById(R.id.popup_local_phone).setOnClickListener(this);
		v.findViewById(R.id.popup_cancel).setOnClickListener(this);
		mPopupViewPicture = new PopupView(this, v);
		mUploadPictureBiz = new OAUploadPictureBiz(this);
	}

	@Override
	public void onDateSet(OATimePickerDialog timePickerDialog, long millseconds) {
		String text;
		// The tag set when the picker opened picks the format: "all" gives yyyy-MM-dd HH:mm,
		// anything else gives yyyy-MM-dd.
		if ("all".equals(timePickerDialog.getTag())) {
			text = OATimeUtils.getTime(millseconds, "yyyy-MM-dd HH:mm");
		} else {
			text = OATimeUtils.getTime(millseconds, "yyyy-MM-dd");
		}
		if (!TextUtils.isEmpty(text)) {
			setResult(text);
			mAdapter.setDataSource(mList);
		}
		mIds = null;
	}

	private Dialog dialog;

	/**
	 * The dialog is made once and reused; it shows only if it is not already visible, so
	 * overlapping uploads share one dialog.
	 */
	private void showCannotTouchDialog() {
		if (dialog == null) {
			dialog = DialogUtil.createCannotTouchDialog(this, "正在上传，请稍后...");
		}

		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void dismissCannotTouchDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops any component id still pending when the screen closes.
		if (!TextUtils.isEmpty(mIds)) {
			mIds = null;
		}
	}
}
