/*
 * Composes and posts a moment made of text, up to nine photos, an optional place and a visibility
 * choice. Photos are uploaded as soon as they are taken or picked, and the returned ids build up
 * in photoIdArray. When the user taps send, ReleaseMomentsBiz receives the text, those ids, the
 * place and the visibility values. mPhotos backs the grid and normally ends with one add-button
 * entry, except when it is full. The send button is enabled or disabled from three places: the
 * text watcher, the delete handler and the upload callback.
 */
package com.app.xmmj.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.ReleaseMoodPhotoAdapter;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.bean.MoodPhoto;
import com.app.xmmj.biz.ReleaseMomentsBiz;
import com.app.xmmj.biz.ReleaseMomentsFileUploadBiz;
import com.app.xmmj.common.MomentTakePhotoDialog;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.utils.TakePhotoUtil;
import com.app.xmmj.widget.DialogUtil;
import com.app.xmmj.widget.release_moment.LocalImageHelper;
import com.app.xmmj.widget.release_moment.MomentImageUtils;

import io.rong.imkit.utilities.PermissionCheckUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CommunicationReleaseMomentsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The values 0 and 1 match the mType codes the upload callback checks: 0 for a single camera
     * shot and 1 for a gallery batch.
     */
    private static final int TYPE_TAKE_PHOTO = 0;
    private static final int TYPE_LOCAL_PHOTO = 1;
    private static final int TYPE_PHOTO = 0;

    private TextView sentTv;
    private ImageView backIv;
    private TextView titleTv;
    private GridView mPhotoGv;
    private EditText mContentEt;
    private TextView mLocationTv;
    private TextView tvWho;
    private String mLocation = "";
    private ReleaseMomentsFileUploadBiz mFileUploadBiz;
    private ReleaseMomentsBiz mReleaseMomentsBiz;
    private ReleaseMoodPhotoAdapter mPhotoAdapter;
    /**
     * The upload-result branch later passes mLocalPathList's size to
     * LocalImageHelper.setCurrentSize.
     */
    private int mSelectItemNum;
    private List<String> mLocalPathList = new ArrayList<>();
    /**
     * Holds -1 until the first upload starts. After that it is 0 for a camera result or 1 for a
     * gallery batch, and onUploadSuccess uses it to decide how many returned ids to append.
     */
    private int mType = -1;
    /**
     * Holds the file paths of the current upload batch only. It is cleared before each camera or
     * gallery result, so earlier photos are never uploaded again.
     */
    private List<Banner> mPathList = new ArrayList<>();
    private StringBuffer mBuffer;
    /**
     * Grid data. Real photos have type 0 and the trailing add button has type TYPE_ADD. With nine
     * photos the add entry is dropped, so the list never grows past nine photos plus one add
     * entry.
     */
    private List<MoodPhoto> mPhotos;
    /**
     * Server ids of uploaded photos, in the same order as the photo entries in mPhotos. Index i
     * pairs with grid position i, and the delete handler relies on that pairing.
     */
    private JSONArray photoIdArray = new JSONArray();
    private float mLon;
    private float mLat;
    /**
     * Guards against double sends. It is cleared when a request starts and set again by either
     * release callback.
     */
    private boolean isSentMoment = true;

    private int type = 0;               //可见范围：1 公开，2 私密，大于 2 为指定对象
    private String type_part = "";      //可见对象ID
    private String typePartStr="";      //可见对象名称
    private Dialog mCannotTouchDialog;

    private static final int TYPE_ADD = 1;

    /**
     * The storage and camera permissions that must all be granted before the photo dialog opens
     * from the add button.
     */
    private static String[] PERMISSIONS_PHOTO = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,

    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.communication_release_moments_activity);
    }

    @Override
    protected void findView() {
        tvWho = findViewById(R.id.tvWho);
        findViewById(R.id.txt_who).setOnClickListener(this);


        titleTv = (TextView) findViewById(R.id.txt_title);
        titleTv.setText("发议政圈");
        titleTv.setTextColor(getResources().getColor(R.color.black));
        sentTv = (TextView) findViewById(R.id.txt_right);
        sentTv.setText("发送");
        sentTv.setTextColor(0xFFC4C4C4);
        sentTv.setEnabled(false);
        backIv = (ImageView) findViewById(R.id.img_back);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.drawable.back_btn);
        mLocationTv = (TextView) findViewById(R.id.txt_location);
        RelativeLayout title_ll = (RelativeLayout) findViewById(R.id.title_ll);
        title_ll.setBackgroundResource(R.color.white);
        backIv.setOnClickListener(this);
        sentTv.setOnClickListener(this);
        findViewById(R.id.txt_location).setOnClickListener(this);
        mPhotoGv = (GridView) findViewById(R.id.photo_gv);
        mContentEt = (EditText) findViewById(R.id.et_usertel);
        mContentEt.addTextChangedListener(filterContentWatcher);
    }


    @Override
    protected void initialize() {

        mBuffer = new StringBuffer();
        mPhotoAdapter = new ReleaseMoodPhotoAdapter(this);
        mPhotos = new ArrayList<>();
        MoodPhoto moodPhoto = new MoodPhoto();
        moodPhoto.type = TYPE_ADD;
        mPhotos.add(moodPhoto);
        mPhotoAdapter.setDataSource(mPhotos);
        mPhotoGv.setAdapter(mPhotoAdapter);
        mPhotoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored in a field so the delete dialog's callback can still read
                // it after this method returns.
                delePosition = position;
                final MoodPhoto moodPhoto = (MoodPhoto) parent.getItemAtPosition(position);
                if (moodPhoto.type == TYPE_ADD) {
                    if (PermissionCheckUtil.checkPermissions(CommunicationReleaseMomentsActivity.this,
                            PERMISSIONS_PHOTO)) {
                        // Passes the number of photos already chosen, which is the list size minus
                        // the trailing add entry, together with a cap of 9.
                        MomentTakePhotoDialog dialog = new MomentTakePhotoDialog(CommunicationReleaseMomentsActivity.this, mPhotos.size() - 1);
                        dialog.showDialog(false, "", 9);
                    } else {
                        // Permissions are not all granted, so the user is asked first. The request
                        // is sent only if they accept.
                        DialogUtil.INSTANCE.showAskDialog(CommunicationReleaseMomentsActivity.this,
                                "温馨提示",
                                "拍照需要调用您的相机权限, 保存图片到相机需要读取和保存sdk 权限, 请先授权! ",
                                "授权",
                                "取消",
                                () -> {
                                    PermissionCheckUtil.requestPermissions(CommunicationReleaseMomentsActivity.this,
                                            PERMISSIONS_PHOTO);
                                    return null;
                                });
                    }
                } else {
                    // Any non-add entry is a photo, so tapping it offers to delete that photo.
                    com.app.library.utils.DialogUtil.createDialog(CommunicationReleaseMomentsActivity.this,
                            getResources().getString(R.string.release_mood_dialog_content),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // The id slot at the tapped position is removed, so the
                                        // remaining ids keep matching the grid positions.
                                        JSONArray ids = new JSONArray();
                                        for (int i = 0; i < photoIdArray.length(); i++) {
                                            if (i != delePosition) {
                                                ids.put(photoIdArray.get(i));
                                            }
                                        }
                                        photoIdArray = ids;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // 列表已满时补回添加按钮
                                    if (mPhotos.size() == 9 && mPhotos.get(8).type == 0) {
                                        MoodPhoto moodPhoto = new MoodPhoto();
                                        moodPhoto.type = 1;
                                        mPhotos.add(moodPhoto);
                                    }
                                    // Removal matches by reference against the tapped entry, so
                                    // only that exact object is removed, even if another entry
                                    // holds the same data.
                                    Iterator<MoodPhoto> iterator = mPhotos.iterator();
                                    while (iterator.hasNext()) {
                                        MoodPhoto item = iterator.next();
                                        if (moodPhoto == item) {
                                            iterator.remove();
                                        }
                                    }

                                    mPhotoAdapter.setDataSource(mPhotos);
                                    // Send is disabled only when no photo remains and the trimmed
                                    // text is empty. In every other case it is enabled.
                                    if (mPhotos.size() <= 1 && TextUtils.isEmpty(mContentEt.getText().toString().trim())) {
                                        dialog.dismiss();
                                        if (TextUtils.isEmpty(mContentEt.getText().toString().trim())) {
                                            setSentBtnClickable(false);
                                        }
                                        return;
                                    } else {
                                        setSentBtnClickable(true);
                                    }

                                    dialog.dismiss();

                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();

                }
            }
        });
        mFileUploadBiz = new ReleaseMomentsFileUploadBiz(new ReleaseMomentsFileUploadBiz.OnFileUploadListener() {
            @Override
            public void onUploadSuccess(List<AlbumInfo> albumInfos) {
                dismissCannotTouchDialog();
                mPhotoAdapter.setDataSource(mPhotos);
                try {
                    if (mType == 1) {
                        if (photoIdArray.length() == 0) {
                            for (int i = 0; i < albumInfos.size(); i++) {
                                photoIdArray.put(i, albumInfos.get(i).id);
                            }
                        } else {
                            int len = photoIdArray.length();
                            for (int i = 0; i < albumInfos.size(); i++) {
                                photoIdArray.put(len + i, albumInfos.get(i).id);
                            }
                        }
                    } else if (mType == 0) {
                        photoIdArray.put(photoIdArray.length(), albumInfos.get(0).id);
                    }
                    // Send is enabled once at least one photo id exists. This call never disables
                    // it.
                    if (photoIdArray.length() > 0) {
                        setSentBtnClickable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onUploadFail(String message, int errorCode) {
                dismissCannotTouchDialog();
                ToastUtil.show(CommunicationReleaseMomentsActivity.this, message);
            }
        });

        mReleaseMomentsBiz = new ReleaseMomentsBiz(new ReleaseMomentsBiz.OnReleaseMomentsListener() {
            @Override
            public void onReleaseMomentsSuccess() {

                isSentMoment = true;
                ToastUtil.show(CommunicationReleaseMomentsActivity.this, "发布成功~");
                // Resets the shared picker's count, so the next time a picker opens it starts from
                // zero selected images.
                LocalImageHelper.getInstance().setCurrentSize(0);
                // RESULT_OK tells the caller a moment was posted.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onReleaseMomentsFail(String msg, int errorCode) {
                // Re-enables sending so the user can retry.
                isSentMoment = true;
                ToastUtil.show(CommunicationReleaseMomentsActivity.this, msg);
            }
        });
    }

    /**
     * Green and enabled versus grey and disabled. The grey value is the same one findView uses for
     * the initial state.
     */
    private void setSentBtnClickable(boolean clickable) {
        if (clickable) {
            sentTv.setTextColor(0xFF45C01A);
            sentTv.setEnabled(true);
        } else {
            sentTv.setTextColor(0xFFC4C4C4);
            sentTv.setEnabled(false);
        }
    }

    private int delePosition;

    /**
     * Handles back, send, visibility and place. Visibility uses request code 256 and place uses
     * GET_LOCATION, and both are handled in onActivityResult.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_right:
                if (isSentMoment) {
                    // The check rejects a post whose trimmed text is empty and that has no
                    // uploaded photo. The untrimmed text is what gets sent.
                    if (TextUtils.isEmpty(mContentEt.getText().toString().trim()) && photoIdArray.length() <= 0) {
                        ToastUtil.show(this, "发布内容不可为空");
                        return;
                    }
                    isSentMoment = false;
                    mReleaseMomentsBiz.requestPic(mContentEt.getText().toString(),
                            photoIdArray, mLocation, mLat, mLon, type, type_part);
                }
                break;
            case R.id.txt_who:
                startActivityForResult(new Intent(this, WhoCanLookActivity.class), 256);
                break;
            case R.id.txt_location:
                startActivityForResult(new Intent(this, MapSearchAddressListActivity.class), ActivityRequestCode.GET_LOCATION);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The watcher is a field that refers to mPhotos, so it is detached here before the
        // activity goes away.
        mContentEt.removeTextChangedListener(filterContentWatcher);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. A cancelled pick leaves all state unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Request 1 is passed to TakePhotoUtil with the arguments 1, 1, 360 and 360.
                TakePhotoUtil.resultForLocalPicture(data, this, 1, 1, 360, 360);
            } else if (requestCode == 2) {
                // Request 2 delivers a bitmap in the "data" extra. That bitmap is shown at once
                // and uploaded as a one-item batch.
                mPathList.clear();
                Bundle extras = data.getExtras();
                Bitmap bitmap = extras.getParcelable("data");
                ImageUtil.saveBitmap(this, bitmap, 0, null,
                        "pic.png", true);
                MoodPhoto photo = new MoodPhoto();
                photo.type = 0;
                photo.photo = bitmap;
                // Inserting at size-1 keeps the add entry last. Example: 8 photos plus add is 9
                // items; the new photo makes 10 items, so the add entry is removed, leaving nine
                // photos.
                mPhotos.add(mPhotos.size() - 1, photo);
                if (mPhotos.size() == 10) {
                    mPhotos.remove(mPhotos.size() - 1);
                }
                mPhotoAdapter.setDataSource(mPhotos);
                //上传图片
                Banner banner = new Banner();
                // This second save gives the file path that the upload batch reads through
                // banner.x2.
                String file = ImageUtil.saveBitmap(this, bitmap, 0, null, "moments.png", true);
                banner.x2 = file;
                int size = mPathList.size();
                // This caps the batch at nine paths by replacing the last entry instead of adding
                // a tenth.
                if (size == 9) {
                    mPathList.remove(size - 1);
                    mPathList.add(size - 1, banner);
                } else {
                    mPathList.add(banner);
                }
                // mType is set before the request starts, so the success callback sees the value
                // for this batch.
                mType = 0;
                showCannotTouchDialog();
                if (mPathList.size() > 0) {
                    mFileUploadBiz.request(mPathList, "m_pic");
                }
                LocalImageHelper.getInstance().setCurrentSize(mLocalPathList.size());
            } else if (requestCode == 3) {
                // Request 3 is passed to TakePhotoUtil.resultForTakePicture.
                TakePhotoUtil.resultForTakePicture(this);
            } else if (requestCode == 114) {
                // Request 114 reads the images checked in the shared LocalImageHelper. The result
                // flag is reset first so the same selection is not processed twice.
                if (LocalImageHelper.getInstance().isResultOk() && LocalImageHelper.getInstance().isResultOk()) {
                    mPathList.clear();
                    LocalImageHelper.getInstance().setResultOk(false);
                    List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
                    for (int i = 0; i < files.size(); i++) {
                        MoodPhoto photo = new MoodPhoto();
                        photo.type = 0;
                        photo.photo = null;
                        photo.thumbnailUri = files.get(i).getThumbnailUri();
                        photo.orientation = files.get(i).getOrientation();
                        photo.originalUri = files.get(i).getOriginalUri();
                        // Each picked image goes in just before the add entry. When the count
                        // reaches nine photos, the add entry is dropped, as in the camera case.
                        mPhotos.add(mPhotos.size() - 1, photo);

                        if (mPhotos.size() == 10) {
                            mPhotos.remove(mPhotos.size() - 1);
                        }
                        Uri photoUri = Uri.parse(photo.originalUri);
                        ContentResolver cr = getContentResolver();
                        try {
                            // 压缩所选图片并覆盖保存到原路径
                            final Bitmap bitmap = MomentImageUtils.getPicFromBytes(MomentImageUtils.readStream(cr.openInputStream(photoUri)), 1000d);
                            if (bitmap != null) {
                                final Bitmap resultBit = MomentImageUtils.imageZoom(bitmap, 1000d);
                                MomentImageUtils.saveImageToSD(this, MomentImageUtils.getImagePath(Uri.parse(photo.originalUri), this), resultBit, 100);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The upload path is read again after the compressed copy has overwritten
                        // the original. The batch therefore sends the 1000-scaled image, or the
                        // untouched file if decoding failed.
                        Banner banner = new Banner();
                        banner.x2 = MomentImageUtils.getImagePath(Uri.parse(files.get(i).getOriginalUri()), this);
                        int size = mPathList.size();
                        if (size == 9) {
                            mPathList.remove(size - 1);
                            mPathList.add(size - 1, banner);
                        } else {
                            mPathList.add(banner);
                        }
                    }
                    showCannotTouchDialog();
                    // mType 1 makes the success callback append every returned id, not only the
                    // first.
                    mType = 1;
                    if (mPathList.size() > 0) {
                        mFileUploadBiz.request(mPathList, "m_pic");
                    } else {
                        dismissCannotTouchDialog();
                    }

                    // The shared checked list is cleared so the next picker session starts empty.
                    files.clear();
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                }
            } else if (requestCode == 256) {
                if (data != null) {
                    type = data.getIntExtra("TYPE", 0);
                    type_part = data.getStringExtra("TYPE_PART");
                    typePartStr=data.getStringExtra("TYPE_PARTSTR");
                    if (type == 0) {
                        tvWho.setText("");
                        tvWho.setTextColor(ContextCompat.getColor(this, R.color.city_normal));
                    } else if (type == 1) {
                        tvWho.setText("公开");
                        tvWho.setTextColor(ContextCompat.getColor(this, R.color.city_normal));
                    } else if (type == 2) {
                        tvWho.setText("私密");
                        tvWho.setTextColor(ContextCompat.getColor(this, R.color.city_normal));
                    } else {
                        tvWho.setText(typePartStr);
                        tvWho.setTextColor(ContextCompat.getColor(this, R.color.color_4eec7e));
                    }
                }
            } else if (requestCode == ActivityRequestCode.GET_LOCATION) {
                if (data != null) {
                    mLon = (float) data.getDoubleExtra("extra:location_lon", 0);
                    mLat = (float) data.getDoubleExtra("extra:location_lat", 0);
                    mLocation = data.getStringExtra("extra:location_name");
                    // A null name shows as blank text but is still passed to the release request
                    // as null.
                    mLocationTv.setText(mLocation == null ? "" : mLocation);
                }
            }
        }
    }

    private TextWatcher filterContentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Send is disabled only when the text is empty and the grid holds just the add entry.
            // Unlike the send check, this test does not trim, so text made of spaces still enables
            // the button.
            if (s.toString().length() <= 0 && mPhotos.size() <= 1) {
                if (mPhotos.size() == 1) {
                    setSentBtnClickable(false);
                }
            } else {
                setSentBtnClickable(true);
            }
        }
    };

    /**
     * 显示文件上传任务加载状态
     */
    private void showCannotTouchDialog() {
        // The dialog is created once and reused. The isShowing check stops a second show when
        // uploads start one after another.
        if (mCannotTouchDialog == null) {
            mCannotTouchDialog = com.app.library.utils.DialogUtil.createCannotTouchDialog(this, R.string.upload_dialog_loading);
        }
        if (!mCannotTouchDialog.isShowing()) {
            mCannotTouchDialog.show();
        }
    }

    /**
     * 关闭文件上传任务加载状态
     */
    private void dismissCannotTouchDialog() {
        // Safe to call before any upload has started, because it does nothing while the dialog is
        // still null.
        if (mCannotTouchDialog != null && mCannotTouchDialog.isShowing()) {
            mCannotTouchDialog.dismiss();
        }
    }


}
