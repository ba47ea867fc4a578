/*
 * Screen that either creates a new album or edits an existing one, depending on the intent extras:
 * an AlbumInfo under "extra:album_info" means edit, otherwise "extra:album_title" supplies the
 * title. The mode is kept only as the title string, and onClick compares it with the edit_album
 * and new_album strings to decide what the cover button and the save button do. For a new album,
 * camera or gallery results are cropped to 360 by 360, uploaded, and the returned ids feed
 * AddAlbumBiz. For an existing album, the cover is picked from its own photos and that photo id
 * goes with name, description and theme to EditeAlbumBiz, while deletion is confirmed in a dialog
 * and sent to RemoveAlbumBiz. Each successful request broadcasts a notice and closes the screen.
 */
package com.app.xmmj.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.biz.AddAlbumBiz;
import com.app.xmmj.biz.EditeAlbumBiz;
import com.app.xmmj.biz.MyAlbumUploadPhotoBiz;
import com.app.xmmj.biz.RemoveAlbumBiz;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RongNewAlbumActivity extends BaseActivity implements
        View.OnClickListener {

    private EditText mEtName;
    private EditText mEtDesc;
    private LinearLayout mBtnGeneral;
    private LinearLayout mBtnScene;
    private LinearLayout mBtnCharacter;
    private ImageView mIvGeneral;
    private ImageView mIvScene;
    private ImageView mIvCharacter;
    private LinearLayout mBtnChange;
    private ImageView mIvCover;
    private TextView mDeleteTv;

    private TitleBuilder mTitleBuilder;
    private ImageLoader mImageLoader;

    /**
     * mTheme holds the chosen entry of the rong_new_album_theme array and stays null until a theme
     * button is clicked; title doubles as the mode flag that onClick tests.
     */
    private String mTheme, title;
    /**
     * Id of an existing album photo chosen as the new cover in edit mode; it is null until an
     * ALBUM_CODE result arrives and is sent as-is with the edit request.
     */
    private String mPhotoId;
    private AlbumInfo mAlbumInfo;


    private AddAlbumBiz mBiz;
    private EditeAlbumBiz mEditeAlbumBiz;
    private RemoveAlbumBiz mRemoveAlbumBiz;
    private MyAlbumUploadPhotoBiz mMyAlbumUploadPhotoBiz;
    /**
     * Ids returned by the cover upload; null until an upload succeeds, and the create request
     * reads only the first one.
     */
    private ArrayList<String> mImgIds;

    /**
     * Progress dialog created on first use and reused for every later upload.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle arg0, String classTag) {
        setContentView(R.layout.rong_new_album_activity);
    }

    @Override
    protected void findView() {
        mEtName = (EditText) findViewById(R.id.album_et_name);
        mEtDesc = (EditText) findViewById(R.id.album_et_desc);
        mBtnGeneral = (LinearLayout) findViewById(R.id.album_btn_general);
        mBtnScene = (LinearLayout) findViewById(R.id.album_btn_scene);
        mBtnCharacter = (LinearLayout) findViewById(R.id.album_btn_character);
        mIvGeneral = (ImageView) findViewById(R.id.album_iv_general);
        mIvScene = (ImageView) findViewById(R.id.album_iv_scene);
        mIvCharacter = (ImageView) findViewById(R.id.album_iv_character);
        mBtnChange = (LinearLayout) findViewById(R.id.album_btn_change);
        mIvCover = (ImageView) findViewById(R.id.album_iv_cover);
        mDeleteTv = (TextView) findViewById(R.id.delete_tv);
        mBtnGeneral.setOnClickListener(this);
        mBtnScene.setOnClickListener(this);
        mBtnCharacter.setOnClickListener(this);
        mBtnChange.setOnClickListener(this);
        mDeleteTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mImageLoader = new ImageLoader(this);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic)
                .setTitleText(R.string.new_album).setRightText(R.string.save)
                .setTitleTextColor(Color.BLACK).setRightTextColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE).setLeftOnClickListener(this)
                .setRightOnClickListener(this).build();
        Bundle bundle = getIntent().getExtras();


        // Edit mode: the AlbumInfo extra fills the form and the title is set to the edit_album
        // string, which is what onClick later checks.
        if (bundle != null && getIntent().getExtras().containsKey("extra:album_info")) {
            // The array order is fixed: index 0 general, 1 scene, 2 character, matching the
            // indexes used in onClick.
            String[] arr = getResources().getStringArray(R.array.rong_new_album_theme);
            mAlbumInfo = getIntent().getParcelableExtra("extra:album_info");
            title = getString(R.string.edit_album);
            mEtName.setText(mAlbumInfo.name);
            mEtDesc.setText(mAlbumInfo.description);
            // performClick goes through onClick, so mTheme and the check marks are set exactly as
            // a user tap would set them. A style matching neither of the first two entries selects
            // character, while a null style selects nothing and leaves mTheme null.
            if (mAlbumInfo.style != null) {
                if (mAlbumInfo.style.equals(arr[0])) {
                    mBtnGeneral.performClick();
                } else if (mAlbumInfo.style.equals(arr[1])) {
                    mBtnScene.performClick();
                } else {
                    mBtnCharacter.performClick();
                }
            }
            mImageLoader.DisplayImage(mAlbumInfo.img, mIvCover, null, false, true);
        } else if (bundle != null && bundle.containsKey("extra:album_title")) {
            title = bundle.getString("extra:album_title");
        }
        // The cover-change button is made visible in both modes; only the delete button depends on
        // the mode. With no title, both keep the visibility set in the layout.
        if (!TextUtils.isEmpty(title)) {
            mTitleBuilder.setTitleText(title);
            if (title.equals(getString(R.string.edit_album))) {
                mBtnChange.setVisibility(View.VISIBLE);
                mDeleteTv.setVisibility(View.VISIBLE);
            } else {
                mBtnChange.setVisibility(View.VISIBLE);
                mDeleteTv.setVisibility(View.GONE);
            }
        }
        // The helpers are built last; their callbacks read the views and fields set above.
        initBiz();
    }

    private void initBiz() {
        // Create success broadcasts REFRESH_ALBUM, then returns RESULT_OK without data.
        mBiz = new AddAlbumBiz(new AddAlbumBiz.OnGetListener() {
            @Override
            public void onSuccess(String msg, int rspCode) {
                sendBroadcast(BroadCastCode.REFRESH_ALBUM);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int RspCode) {
                ToastUtil.show(RongNewAlbumActivity.this, msg);
            }
        });
        mEditeAlbumBiz = new EditeAlbumBiz(new EditeAlbumBiz.OnEditeListener() {
            @Override
            public void onSuccess(String msg, int rspCode) {
                ToastUtil.show(RongNewAlbumActivity.this, "更新成功");
                // The result intent carries a new AlbumInfo holding only the trimmed name, so the
                // caller gets the new name and nothing else of the album.
                Intent intent = new Intent();
                AlbumInfo info = new AlbumInfo();
                info.name = mEtName.getText().toString().trim();
                intent.putExtra("extra:album_info", info);
                sendBroadcast(BroadCastCode.REFRESH_ALBUM);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(String msg, int RspCode) {
                ToastUtil.show(RongNewAlbumActivity.this, msg);
            }
        });
        mRemoveAlbumBiz = new RemoveAlbumBiz(new RemoveAlbumBiz.OnRemoveListener() {
            @Override
            public void onSuccess(String msg, int rspCode) {
                ToastUtil.show(RongNewAlbumActivity.this, "删除成功");
                sendBroadcast(BroadCastCode.REMOVE_ALBUM_SUCCESS);
                // After deletion the screen opens RongAlbumActivity and closes itself rather than
                // returning a result.
                startIntent(RongAlbumActivity.class);
                finish();
            }

            @Override
            public void onFail(String msg, int RspCode) {
                ToastUtil.show(RongNewAlbumActivity.this, msg);
            }
        });

        mMyAlbumUploadPhotoBiz = new MyAlbumUploadPhotoBiz(new MyAlbumUploadPhotoBiz.OnFileUploadListener() {
            @Override
            public void onUploadSuccess(List<AlbumInfo> infos) {
                dismissCannotTouchDialog();
                // The list is replaced on every successful upload, so uploading a second cover
                // discards the ids of the first. The progress dialog shown when the upload started
                // is dismissed on either outcome.
                mImgIds = new ArrayList<>();
                for (AlbumInfo info : infos) {
                    mImgIds.add(info.id);
                }
            }

            @Override
            public void onUploadFail(String msg, int RspCode) {
                dismissCannotTouchDialog();
                ToastUtil.show(RongNewAlbumActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_btn_general:
                mTheme = getResources().getStringArray(R.array.rong_new_album_theme)[0];
                setSelect(View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                break;
            case R.id.album_btn_scene:
                mTheme = getResources().getStringArray(R.array.rong_new_album_theme)[1];
                setSelect(View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
                break;
            case R.id.album_btn_character:
                mTheme = getResources().getStringArray(R.array.rong_new_album_theme)[2];
                setSelect(View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                break;
            case R.id.album_btn_change:
                // title can be null when neither extra was given, and then neither mode matches.
                if (getString(R.string.edit_album).equals(title)) {
                    // Edit mode picks the cover from the album's existing photos; the choice comes
                    // back in onActivityResult under ALBUM_CODE.
                    Intent intent = new Intent(this, RongAlbumChoiceActivity.class);
                    intent.putExtra("extra:album_info", mAlbumInfo);
                    startActivityForResult(intent, ActivityRequestCode.ALBUM_CODE);
                } else if (getString(R.string.new_album).equals(title)) {
                    takePhoto();
                }
                break;
            case R.id.delete_tv: {
                new CustomDialog.Builder(this)
                        .setTitle("删除").setMessage("是否确认删除相册和照片？")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The removal request uses the id of the AlbumInfo loaded in edit
                                // mode and runs only after the user confirms.
                                mRemoveAlbumBiz.request(mAlbumInfo.id);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            }
            case R.id.right_tv: {
                // The name is trimmed and required; the description may be empty.
                String name = mEtName.getText().toString().trim();
                String desc = mEtDesc.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(RongNewAlbumActivity.this, R.string.please_enter_a_name);
                    return;
                }
                if (getString(R.string.edit_album).equals(title)) {
                    // mTheme is null if no theme was ever selected, and mPhotoId is null when the
                    // cover was not changed; both are passed unchanged.
                    mEditeAlbumBiz.request(mAlbumInfo.id, desc, mTheme, name, mPhotoId);
                } else if (getString(R.string.new_album).equals(title)) {
                    // A new album needs an uploaded cover first; the create request sends only the
                    // first uploaded id and the name.
                    if (CollectionUtil.isEmpty(mImgIds)) {
                        ToastUtil.show(RongNewAlbumActivity.this, "请先上传封面照片");
                    } else {
                        mBiz.request(mImgIds.get(0), name);
                    }
                }
            }
            // This break sits after the braced block and ends the right_tv case.
            break;
            case R.id.left_iv:
                finish();
                break;
            default:
                break;
        }

    }

    private void takePhoto() {
        TakePhotoDialog dialog = new TakePhotoDialog(this);
        dialog.showDialog(false, "");
    }

    /**
     * 设置选中的主题
     */
    private void setSelect(int general, int scene, int character) {
        mIvGeneral.setVisibility(general);
        mIvScene.setVisibility(scene);
        mIvCharacter.setVisibility(character);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled camera, gallery, crop or photo choice
        // changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                    // The camera result carries no data, so cropping starts from the file at
                    // mTempPhotoPath; the gallery result instead gives its Uri in data.
                    CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), RongNewAlbumActivity.this, 360, 360);
                    break;
                case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                    CommonCropPhotoUtil.startCropActivity(data.getData(), RongNewAlbumActivity.this, 360, 360);
                    break;
                case UCrop.REQUEST_CROP:
                    // The crop output is handed to mPhotoListener, which previews and uploads it.
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
                case UCrop.RESULT_ERROR:
                    CommonCropPhotoUtil.handleCropError(data, this);
                    break;
                case ActivityRequestCode.ALBUM_CODE:
                    // The chosen photo's image and thumbnail are copied onto mAlbumInfo, its id is
                    // kept in mPhotoId for the next save, and the thumbnail is shown as the cover
                    // preview.
                    AlbumInfo photo=data.getParcelableExtra("extra:album_info");
                    mAlbumInfo.img = photo.img;
                    mAlbumInfo.img_thumb = photo.img_thumb;
                    mPhotoId = photo.id;
                    mImageLoader.DisplayImage(photo.img_thumb, mIvCover, null, false, true);
                    break;

            }
        }
    }

    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
            // ImageView skips reloading when given the same Uri again, so clearing it first makes
            // a new crop written to the same file show up.
            mIvCover.setImageURI(null);
            mIvCover.setImageURI(fileUri);
            // The cover is read back from the ImageView, saved as album_cover.png and uploaded
            // under the field "img"; if no drawable was loaded nothing is uploaded and no dialog
            // is shown.
            BitmapDrawable drawable = (BitmapDrawable) mIvCover.getDrawable();
            if (drawable != null) {
                List<String> paths = new ArrayList<>();
                paths.add(ImageUtil.saveBitmap(RongNewAlbumActivity.this, drawable.getBitmap(), 0, null, "album_cover.png", true));
                mMyAlbumUploadPhotoBiz.request(paths, "img");
                // The dialog goes up after the request starts and is dismissed by either upload
                // callback.
                showCannotTouchDialog();
            }
        }
    };

    /**
     * The isShowing check keeps a second call from showing the same dialog twice.
     */
    private void showCannotTouchDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(RongNewAlbumActivity.this, "正在上传，请稍后...");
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

}
