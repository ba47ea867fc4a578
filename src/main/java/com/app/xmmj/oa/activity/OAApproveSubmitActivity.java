/*
 * Loads an approval form from the server as a list of rows, lets the user fill each row, pick
 * approvers and people to inform, and attach pictures, then submits the filled form. A tap on a
 * row is handled by its type: text rows open OAApproveTextActivity for a result, choice rows open
 * a shared popup list, and date rows open a time picker. Photo rows call back through onAddPhoto,
 * which opens a camera-or-album popup. The fields REQUEST_CODE, MULTI_ITEM and PICTURE_ITEM
 * remember which row is waiting for an answer, and each callback writes into mDatas and then hands
 * the list to mAdapter again. Rows can only be answered after the form details have loaded,
 * because that is when mRequestCode is filled.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAApprovePopupAdapter;
import com.app.xmmj.oa.adapter.OAApproveReleaseAdapter;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAApproveFormDetailsBean;
import com.app.xmmj.oa.bean.OAApproveFormListBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.biz.OAApproveFormDetailsBiz;
import com.app.xmmj.oa.biz.OAApproveSubmitBiz;
import com.app.xmmj.oa.biz.OAUploadPictureBiz;
import com.app.xmmj.oa.fragment.OAAddApproverAvatarFragment;
import com.app.xmmj.oa.fragment.OAAddInformerAvatarFragment;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.TakePhotoUtil;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;
import com.app.xmmj.widget.UnScrollListView;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;
import com.app.xmmj.widget.release_moment.LocalImageHelper;
import com.app.xmmj.widget.release_moment.MomentImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * OA审批
 * 
 * @package com.app.xmmj.oa.activity
 */
public class OAApproveSubmitActivity extends BaseFragmentActivity implements View.OnClickListener,
    OAApproveFormDetailsBiz.OnCallBackListener, AdapterView.OnItemClickListener, OnDateSetListener,
    OAApproveReleaseAdapter.onPhotoListener, OAApproveSubmitBiz.OnCallbackListener {
  private UnScrollListView mListView;
  /**
   * Form components as loaded. Each row's answer is written into its result, image or annex, and
   * this whole list is what gets submitted.
   */
  private ArrayList<OAApproveFormDetailsBean.Components> mDatas;
  /**
   * Request code of the text screen that is open now, taken from the row's component id, or -1
   * when none is pending. onActivityResult uses it to tell text results apart from picture
   * results.
   */
  private int REQUEST_CODE = -1;
  private TextView mBtnSubmit;
  private OAApproveFormDetailsBiz mFormDetailsBiz;
  private String approve_id;
  /**
   * Maps each row index to its component id, and is rebuilt on each form load.
   */
  private SparseArray<String> mRequestCode;
  private OAApproveReleaseAdapter mAdapter;
  /**
   * True while the choice popup allows several picks. In that mode only the confirm icon writes
   * the result.
   */
  private boolean isMulti = false;
  private OAApprovePopupAdapter mPopupAdapter;
  private TextView mPopupTitle;
  private ImageView mPopupIcon;
  private ListView mPopupList;
  private PopupView mPopupViewList, mPopupViewPicture;
  /**
   * Row index that the choice popup is answering for, or -1 when no popup is open.
   */
  private int MULTI_ITEM = -1;
  private OAApproveSubmitBiz mApproveSubmitBiz;
  private OAAddApproverAvatarFragment mApproveAvatarFragment;
  private OAAddInformerAvatarFragment mAddAvatarFragment;
  private TextView mBtnCancel, mBtnLocal, mBtnTake;
  /**
   * Local paths of the pictures about to be uploaded. The list is cleared before each new pick.
   */
  private ArrayList<String> mFilePath;
  /**
   * Row index that asked for a picture. It is set in onAddPhoto and set back to -1 when the upload
   * succeeds or fails.
   */
  private int PICTURE_ITEM = -1;
  /**
   * Blocking progress dialog, created on first use and reused for every upload.
   */
  private Dialog dialog;
  private OAUploadPictureBiz mUploadPictureBiz;

  @Override
  protected void onCreate(Bundle savedInstanceState, String classTag) {
    setContentView(R.layout.oa_activity_approve_submit);
  }

  @Override
  protected void findView() {
    mListView = (UnScrollListView) findViewById(R.id.approve_list);
    mBtnSubmit = (TextView) findViewById(R.id.approve_btn_submit);
    mListView.setOnItemClickListener(this);
    mBtnSubmit.setOnClickListener(this);
  }

  @Override
  protected void initialize() {
    Bundle bundle = getIntent().getExtras();
    // Without extras or a form bean nothing below runs, so there is no title, no fragments and no
    // form request.
    if (null == bundle) {
      return;
    }

    OAApproveFormListBean.Data bean = bundle.getParcelable("extra:bean");
    if (bean == null) {
      return;
    }
    // The form id is used both to fetch the form's details and to submit the filled form.
    approve_id = bean.id;
    new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
        .setTitleText(bean.name).build();
    // mDatas and mRequestCode must exist before the details request below, because its onSuccess
    // fills them.
    mDatas = new ArrayList<>();
    mRequestCode = new SparseArray<>();
    initPopupList();
    initPopupPicture();
    //添加审核人
    mApproveAvatarFragment = OAAddApproverAvatarFragment.newInstance();
    getSupportFragmentManager().beginTransaction()
        .add(R.id.approve_check, mApproveAvatarFragment).commit();
    //添加通知人
    Bundle mBundle = new Bundle();
    mBundle.putString("extra:title", getString(R.string.inform_people));
    mAddAvatarFragment = OAAddInformerAvatarFragment.newInstance(mBundle);
    getSupportFragmentManager().beginTransaction().add(R.id.approve_notice, mAddAvatarFragment)
        .commit();
    //详情
    mAdapter = new OAApproveReleaseAdapter(this);
    mListView.setAdapter(mAdapter);
    mAdapter.setOnPhotoListener(this);
    // Each later change to mDatas is followed by another setDataSource call so the list shows it.
    mAdapter.setDataSource(mDatas);
    //加载列表
    mFormDetailsBiz = new OAApproveFormDetailsBiz(this);
    // The reply comes back through onSuccess(OAApproveFormDetailsBean) or onFailure.
    mFormDetailsBiz.request(approve_id);
    //提交审批
    mApproveSubmitBiz = new OAApproveSubmitBiz(this);
  }

  //选择图片
  private void initPopupPicture() {
    // Builds the camera, album and cancel popup and the upload helper once. The popup is shown
    // later from onAddPhoto.
    mFilePath = new ArrayList<>();
    View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo, null);
    mBtnTake = (TextView) view.findViewById(R.id.popup_take_phone);
    mBtnLocal = (TextView) view.findViewById(R.id.popup_local_phone);
    mBtnCancel = (TextView) view.findViewById(R.id.popup_cancel);
    mBtnTake.setOnClickListener(this);
    mBtnLocal.setOnClickListener(this);
    mBtnCancel.setOnClickListener(this);
    mPopupViewPicture = new PopupView(this, view);

    //上传图片回调
    mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
      @Override
      public void onSuccess(List<OAPictureBean> beans) {
        // Each uploaded picture goes to the photo row that asked for it, to be shown there and
        // sent on submit.
        for (OAPictureBean bean : beans) {
          // Uploaded entries with an empty img are skipped.
          if (!TextUtils.isEmpty(bean.img)) {
            mDatas.get(PICTURE_ITEM).image.add(bean);
          }
        }
        mAdapter.setDataSource(mDatas);
        // With PICTURE_ITEM cleared, the next pick has to come through onAddPhoto again.
        PICTURE_ITEM = -1;
        dismissCannotTouchDialog();
      }

      @Override
      public void onFailure(String message, int status) {
        PICTURE_ITEM = -1;
        dismissCannotTouchDialog();
        ToastUtil.show(OAApproveSubmitActivity.this, "" + message);
      }
    });
  }

  //选择
  private void initPopupList() {
    // A single popup serves every choice row. Its title, icon and options are filled in again each
    // time a row opens it.
    View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_approve_release, null);
    mPopupTitle = (TextView) view.findViewById(R.id.popup_tv_title);
    mPopupIcon = (ImageView) view.findViewById(R.id.popup_btn_sure);
    mPopupList = (ListView) view.findViewById(R.id.popup_list);
    mPopupIcon.setOnClickListener(this);
    // The popup list shares onItemClick with the form list, which tells the two apart by the
    // parent view.
    mPopupList.setOnItemClickListener(this);
    mPopupViewList = new PopupView(this, view);
    mPopupAdapter = new OAApprovePopupAdapter(this);
    mPopupList.setAdapter(mPopupAdapter);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.left_tv:
        //返回
        finish();
        break;
      case R.id.approve_btn_submit:
        //提交审批
        //1为输入框 2更新 3单选 4日期 5金额 7拍照
        for (int i = 0; i < mDatas.size(); i++) {
          OAApproveFormDetailsBean.Components form = mDatas.get(i);
          // Only rows with check "1" are required, and the first empty required row shows a prompt
          // and stops the submit. Types 1 and 2 need entered text, 3 and 4 need a picked value,
          // and 7 needs at least one annex. Other types are not checked.
          if ("1".equals(form.check)) {
            // A missing type becomes -1, which matches no case, while a type that is not a number
            // makes Integer.valueOf throw NumberFormatException.
            int type = Integer.valueOf(TextUtils.isEmpty(form.type) ? "-1" : form.type);
            switch (type) {
              case 1:
              case 2:
                if (TextUtils.isEmpty(form.result)) {
                  ToastUtil.show(this, "请输入" + form.title);
                  return;
                }
                break;
              case 3:
              case 4:
                if (TextUtils.isEmpty(form.result)) {
                  ToastUtil.show(this, "请选择" + form.title);
                  return;
                }
                break;
              case 7:
                if (form.annex == null||form.annex.size() < 1) {
                  ToastUtil.show(this, "请上传" + form.title);
                  return;
                }
                break;
            }
          }
        }

        // The adapter's list is null until an attachment row is shown. Its files go to the
        // attachment rows, type 7.
        ArrayList<OAAnnexBean> beans = mAdapter.getList();
        if (beans != null && beans.size() > 0) {
          for (int i = 0; i < mDatas.size(); i++) {
            if ("7".equals(mDatas.get(i).type)) mDatas.get(i).annex.addAll(beans);
          }
        }

        // At least one approver is required before anything is sent.
        ArrayList<OAMemberListBean> approve = mApproveAvatarFragment.getDatas();
        String ids = "";
        if (null == approve || approve.size() == 0) {
          ToastUtil.show(this, "请选择审批人");
          return;
        } else {
          StringBuilder builder = new StringBuilder();
          // Ids are joined with a comma after each one and the last character is then cut off. For
          // example, approvers 12 and 15 give "12,15," and then "12,15".
          for (int i = 0; i < approve.size(); i++) {
            builder.append(approve.get(i).id).append(",");
          }
          ids = builder.toString().trim();
          ids = ids.substring(0, builder.length() - 1);
        }
        if (TextUtils.isEmpty(ids)) {
          ToastUtil.show(this, "请选择审批人");
          return;
        }

        // People to inform are optional and are joined the same way.
        ArrayList<OAMemberListBean> informer = mAddAvatarFragment.getDatas();
        String informs = "";
        if (informer != null && informer.size() > 0) {
          StringBuilder builder = new StringBuilder();
          for (int i = 0; i < informer.size(); i++) {
            builder.append(informer.get(i).id).append(",");
          }
          informs = builder.toString().trim();
          informs = informs.substring(0, builder.length() - 1);
        }
        // The reply arrives in the no-argument onSuccess, which closes the screen, or in
        // onFailure, which only shows the message.
        mApproveSubmitBiz.request(approve_id, mDatas, ids, 0);
        break;
      // Confirm icon of the choice popup. In multi mode the adapter's state string replaces the
      // row's result unless it is empty, and in single mode the icon just closes the popup. Both
      // paths reset MULTI_ITEM and isMulti.
      case R.id.popup_btn_sure:
        //确定
        if (isMulti && !TextUtils.isEmpty(mPopupAdapter.getState()))
          mDatas.get(MULTI_ITEM).result = mPopupAdapter.getState();
        mPopupViewList.dismissView();
        MULTI_ITEM = -1;
        isMulti = false;
        mAdapter.setDataSource(mDatas);
        break;
      case R.id.popup_take_phone:
        mPopupViewPicture.dismissView();
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to a fixed temp.jpg in external storage, so each
        // shot overwrites the last one.
        File mPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        Uri photoUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(mContext,
            "com.app.xmmj.FileProvider", mPhotoFile) : Uri.fromFile(mPhotoFile);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(camera, 3);
        break;
      case R.id.popup_local_phone:
        mPopupViewPicture.dismissView();
        //相册
        startActivityForResult(LocalAlbumActivity.class, new Bundle(), 114);
        break;
      case R.id.popup_cancel:
        // Falls through into default, which only breaks.
        mPopupViewPicture.dismissView();
      default:
        break;
    }
  }

  @Override
  public void onSuccess(OAApproveFormDetailsBean details) {
    // A reload replaces all rows. When components is missing or empty, mDatas stays empty and the
    // method returns before setDataSource.
    if (mDatas != null && mDatas.size() > 0) mDatas.clear();
    ArrayList<OAApproveFormDetailsBean.Components> components = details.components;
    if (components == null || components.size() < 1) return;
    mDatas.addAll(components);
    if (mRequestCode != null && mRequestCode.size() > 0) mRequestCode.clear();
    for (int i = 0; i < components.size(); i++) {
      // Row index i maps to that component's id, the request code of its text screen and the tag
      // of its time picker.
      mRequestCode.append(i, components.get(i).id);
    }
    mAdapter.setDataSource(mDatas);
  }

  @Override
  public void onSuccess() {
    ToastUtil.show(this, "提交成功");
    // The screen that opened this one receives RESULT_OK with no data.
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void onFailure(String message, int status) {
    ToastUtil.show(this, "" + message);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Handles taps in both the choice popup and the form list.
    if (parent == mPopupList) {
      // In multi mode a tap only passes the position to the popup adapter, and the confirm icon
      // writes the result later. In single mode the tapped option text becomes the row's result at
      // once and the popup closes.
      if (isMulti) {
        //多选
        mPopupAdapter.setState(position);
      } else {
        //单选
        mDatas.get(MULTI_ITEM).result = mDatas.get(MULTI_ITEM).options.get(position);
        MULTI_ITEM = -1;
        isMulti = false;
        mPopupViewList.dismissView();
        mAdapter.setDataSource(mDatas);
      }
    } else if (parent == mListView) {
      OAApproveFormDetailsBean.Components form = mDatas.get(position);
      int type = Integer.valueOf(TextUtils.isEmpty(form.type) ? "-1" : form.type);
      switch (type) {
        case 1:
          //输入框
          Bundle bundle = new Bundle();
          // Sends the title and the current answer to OAApproveTextActivity, or, when there is no
          // answer yet, the prompt instead.
          if (!TextUtils.isEmpty(form.title)) {
            bundle.putString("extra:title", form.title);
          }
          if (!TextUtils.isEmpty(form.result)) {
            bundle.putString("extra:result", form.result);
          } else {
            if (!TextUtils.isEmpty(form.prompt)) {
              bundle.putString("extra:prompt", form.prompt);
            }
          }
          if (REQUEST_CODE != -1) {
            REQUEST_CODE = -1;
          }
          // The row's component id is used as the request code, so it must be an integer string.
          // onActivityResult finds the row again by matching this code against mRequestCode.
          REQUEST_CODE = Integer.valueOf(mRequestCode.get(position));
          startActivityForResult(OAApproveTextActivity.class, bundle, REQUEST_CODE);
          break;
        case 3:
          //单选
          ArrayList<String> options = form.options;
          // A choice row without options opens nothing.
          if (null == options || options.size() < 1) return;
          String multi_check = form.multi_check;
          mPopupAdapter.setDataSource(options);
          if (MULTI_ITEM != -1) MULTI_ITEM = -1;
          // Remembers which row the popup is answering for.
          MULTI_ITEM = position;
          // When multi_check is "1", the popup allows several picks and shows a confirm icon.
          // Otherwise it allows one pick, and the same icon shows a cancel image and only closes
          // the popup.
          if ("1".equals(multi_check)) {
            //多选
            isMulti = true;
            mPopupAdapter.setMulti(true);
            mPopupTitle.setText(form.title + "(多选)");
            mPopupIcon.setImageResource(R.drawable.oa_icon_approve_sure);
          } else {
            //单选
            isMulti = false;
            mPopupAdapter.setMulti(false);
            mPopupTitle.setText(form.title);
            mPopupIcon.setImageResource(R.drawable.oa_icon_approve_cancel);
          }
          mPopupViewList.showView(mListView);
          break;
        // When date_type is "1", the picker offers date and time to the minute, and otherwise the
        // date only. The dialog tag is the row's component id, which onDateSet uses to find the
        // row.
        case 4:
          //选择时间
          if ("1".equals(form.date_type)) {
            //精确到分
            new OATimePickerDialog.Builder().setCallBack(this).setType(Type.ALL).build()
                .show(getSupportFragmentManager(), mRequestCode.get(position));
          } else {
            //精确到天
            new OATimePickerDialog.Builder().setCallBack(this).setType(Type.YEAR_MONTH_DAY).build()
                .show(getSupportFragmentManager(), mRequestCode.get(position));
          }
          break;
        // Tapping a type 2 or type 5 row does nothing.
        case 2:
          //更新
          break;
        case 5:
          //金额
        default:
          break;
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results return here. A cancelled text request clears REQUEST_CODE first.
    if (resultCode != RESULT_OK) {
      if (requestCode == REQUEST_CODE) {
        REQUEST_CODE = -1;
      }
      return;
    }

    // A pending REQUEST_CODE means the result comes from the text screen. For example, if row 2
    // has id "37", REQUEST_CODE is 37, the loop matches at i = 2 and the entered text becomes
    // mDatas.get(2).result. Without a pending code, the request code itself picks the camera, crop
    // or album branch.
    if (REQUEST_CODE != -1) {
      for (int i = 0; i < mRequestCode.size(); i++) {
        if (REQUEST_CODE == Integer.valueOf(mRequestCode.get(i))) {
          // The code is reset once it matches, so later picture results go to the switch branch.
          REQUEST_CODE = -1;
          String content = data.getStringExtra("extra:content");
          if (!TextUtils.isEmpty(content)) {
            mDatas.get(i).result = content;
            mAdapter.setDataSource(mDatas);
          }
        }
      }
    } else {
      switch (requestCode) {
        case 3:
          //拍照
          TakePhotoUtil.resultForTakePicture(this, 1, 1, 360, 360);
          break;
        case 2:
          //剪切
          if (mFilePath != null && mFilePath.size() > 0) {
            mFilePath.clear();
          }
          // The cropped bitmap comes back as the "data" extra, is saved as pic.png, and is
          // uploaded on its own for the row in PICTURE_ITEM.
          Bitmap bm = data.getExtras().getParcelable("data");
          String filePath = ImageUtil.saveBitmap(this, bm, 0, null, "pic.png", true);
          mFilePath.add(filePath);
          mUploadPictureBiz.request(mFilePath, mDatas.get(PICTURE_ITEM).id);
          // The blocking dialog stays up until the upload callback dismisses it.
          showCannotTouchDialog();
          mAdapter.setDataSource(mDatas);
          break;
        case 114:
          //相册
          if (mFilePath != null && mFilePath.size() > 0) {
            mFilePath.clear();
          }
          List<LocalImageHelper.LocalFile> itemList = null;
          // Picks are read only when the helper reports a result, and that flag is cleared so the
          // same picks are not read twice.
          if (LocalImageHelper.getInstance().isResultOk()) {
            LocalImageHelper.getInstance().setResultOk(false);
            itemList = LocalImageHelper.getInstance().getCheckedItems();
            for (LocalImageHelper.LocalFile file : itemList) {
              mFilePath.add(MomentImageUtils.getImagePath(Uri.parse(file.getOriginalUri()), this));
            }
          }

          if (null != itemList && itemList.size() > 0) {
            itemList.clear();
          }
          mUploadPictureBiz.request(mFilePath, mDatas.get(PICTURE_ITEM).id);
          showCannotTouchDialog();
          mAdapter.setDataSource(mDatas);
          // The helper's checked list is emptied so the next album visit starts with nothing
          // selected.
          LocalImageHelper.getInstance().getCheckedItems().clear();
          break;
      }
    }
  }

  private Bitmap originalUri2Bitmap(String filePath) {
    // Reads the image behind a content Uri, decodes it through MomentImageUtils with 1000.0 passed
    // to both the decode and the zoom steps, and returns the result. Any exception or failed
    // decode gives null.
    Uri originalUri = Uri.parse(filePath);
    ContentResolver resolver = getContentResolver();
    Bitmap bitmap = null;
    try {
      Bitmap logoBitmap = null;
      logoBitmap = MomentImageUtils.getPicFromBytes(
          MomentImageUtils.readStream(resolver.openInputStream(originalUri)),
          1000.0);
      if (logoBitmap != null) {
        bitmap = MomentImageUtils.imageZoom(logoBitmap, 1000.0);
      }
    } catch (Exception e) {
    }

    return bitmap;
  }

  @Override
  public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
    // The picker's tag is the component id set in onItemClick. The matching row gets the time in
    // yyyy-MM-dd HH:mm or yyyy-MM-dd format, depending on its date_type.
    String tag = timePickerView.getTag();
    for (int i = 0; i < mRequestCode.size(); i++) {
      if (mRequestCode.get(i).equals(tag)) {
        if ("1".equals(mDatas.get(i).date_type)) {
          mDatas.get(i).result = OATimeUtils.getTime(millseconds, "yyyy-MM-dd HH:mm");
        } else {
          mDatas.get(i).result = OATimeUtils.getTime(millseconds, "yyyy-MM-dd");
        }
        mAdapter.setDataSource(mDatas);
      }
    }
  }

  @Override
  public void onAddPhoto(int position) {
    // The adapter reports which row's add button was tapped, and that row receives the uploaded
    // pictures later.
    PICTURE_ITEM = position;
    mPopupViewPicture.showView(mListView);
  }

  @Override
  public void onRemovePhoto(int item, int position) {
    // item is the row index and position is the index within that row's image list.
    mDatas.get(item).image.remove(position);
    mAdapter.setDataSource(mDatas);
  }

  //显示提示
  private void showCannotTouchDialog() {
    if (dialog == null) {
      dialog = DialogUtil.createCannotTouchDialog(this, "正在上传，请稍后...");
    }
    // Showing only when the dialog is hidden keeps repeated uploads from opening it twice.
    if (!dialog.isShowing()) dialog.show();
  }

  //隐藏提示
  private void dismissCannotTouchDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    PICTURE_ITEM = -1;
    REQUEST_CODE = -1;
  }
}
