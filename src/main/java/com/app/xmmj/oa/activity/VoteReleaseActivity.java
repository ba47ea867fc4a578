/*
 * Runs the screen for publishing a vote: a theme, at least two text options that may each carry a
 * picture, a radio or multi method, participants, a start and end time, and a switch whose state
 * is sent as "0" or "1". The options live in one key-indexed array that the adapter, the delete
 * screen and the picture flow all edit, always with keys 0..n-1. A picture is added by taking or
 * choosing a photo, cropping it, uploading it, and then storing the returned URL on the option
 * that was tapped. Submitting validates the form and sends one release request, and the screen
 * closes when that request succeeds.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.oa.adapter.OAVoteOptionsAdapter;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.bean.OAVoteOptionsBean;
import com.app.xmmj.oa.biz.OAUploadPictureBiz;
import com.app.xmmj.oa.biz.OAVoteReleaseBiz;
import com.app.xmmj.oa.fragment.OAAddAvatarFragment;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.PopupView;
import com.app.xmmj.widget.SwitchButton;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoteReleaseActivity extends BaseFragmentActivity implements View.OnClickListener,
        OnDateSetListener, OAVoteOptionsAdapter.OnOptionsListener,
        OAUploadPictureBiz.OnCallbackListener, OAVoteReleaseBiz.OnCallbackListener {
    private TextView mSubmittv;
    private OAVoteOptionsAdapter mAdapter;
    private EditText mEtTheme;
    private FrameLayout mBtnDelete;
    private TextView mTvMethod;
    private TextView mTvStart;
    private TextView mTvEnd;
    private ListView mListView;
    /**
     * Keys are always contiguous from 0, since every append uses the current size as its key, so
     * key and list position stay the same.
     */
    private SparseArray<OAVoteOptionsBean> mOptions;
    private LayoutInflater mInflater;
    private OATimePickerDialog mTimePickerDialog;
    private TakePhotoDialog mTakePhotoDialog;
    private PopupView mPopupView;
    private OAAddAvatarFragment mAddAvatarFragment;
    private SwitchButton mSwitchButton;
    private OAUploadPictureBiz mUploadPictureBiz;
    private OAVoteReleaseBiz mVoteReleaseBiz;
    /**
     * Stays null until the method popup is used; submit does not check it, so an unchosen method
     * is passed to the request as null.
     */
    private String mMulti = null;
    /**
     * Position of the option waiting for an uploaded picture, or -1 when none; set before the
     * photo dialog opens and read when the upload returns.
     */
    private int mIndex = -1;
    /**
     * Blocks a second release request while one is in flight; cleared only on failure, because
     * success closes the screen.
     */
    private boolean isrequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_vote_release_activity);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.vote_release)
                .build();
    }

    @Override
    protected void findView() {
        mListView = findViewById(R.id.list);
        mSubmittv = findViewById(R.id.submit_tv);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mTakePhotoDialog = new TakePhotoDialog(this);
        mTakePhotoDialog.setBackground(getResources().getColor(R.color.half_transparent));
        mOptions = new SparseArray<>();
        // Two blank options are seeded because a vote needs at least two; the delete button stays
        // hidden until there are more.
        mOptions.append(0, new OAVoteOptionsBean("", ""));
        mOptions.append(1, new OAVoteOptionsBean("", ""));
        mAdapter = new OAVoteOptionsAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setData(mOptions);
        mAdapter.setOnOptionsListener(this);
        mUploadPictureBiz = new OAUploadPictureBiz(this);
        mVoteReleaseBiz = new OAVoteReleaseBiz(this);
        mInflater = LayoutInflater.from(this);
        initHeader();
        initFooter();
        initPopup();
        // One picker serves both times; the tag passed to show() tells onDateSet which field to
        // fill.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.ALL)
                .build();
    }

    private void initHeader() {
        View header = mInflater.inflate(R.layout.item_vote_release_header, null);
        mEtTheme = header.findViewById(R.id.vote_et_theme);
        mListView.addHeaderView(header);
    }

    private void initFooter() {
        View footer = mInflater.inflate(R.layout.item_vote_release_footer, null);
        mBtnDelete = footer.findViewById(R.id.vote_btn_delete);
        mTvMethod = footer.findViewById(R.id.vote_tv_method);
        mTvStart = footer.findViewById(R.id.vote_tv_start);
        mTvEnd = footer.findViewById(R.id.vote_tv_end);
        mSwitchButton = footer.findViewById(R.id.vote_switch_button);
        mBtnDelete.setOnClickListener(this);
        footer.findViewById(R.id.vote_btn_add).setOnClickListener(this);
        footer.findViewById(R.id.vote_btn_method).setOnClickListener(this);
        footer.findViewById(R.id.vote_btn_start).setOnClickListener(this);
        footer.findViewById(R.id.vote_btn_end).setOnClickListener(this);
        mListView.addFooterView(footer);
        // The fragment goes into a container inside the footer, so the footer must be inflated and
        // added before the fragment transaction.
        addFragment();
    }

    private void addFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // Configures the participant picker for multiple selection; submit later reads the chosen
        // members back from this fragment.
        bundle.putString("extra:title", "参与人(发起人默认为参与人)");
        bundle.putBoolean("extra:radio", false);
        bundle.putBoolean("extra:is_self", false);
        mAddAvatarFragment = OAAddAvatarFragment.newInstance(bundle);
        transaction.replace(R.id.vote_container, mAddAvatarFragment);
        transaction.commit();
    }

    private void initPopup() {
        View view = mInflater.inflate(R.layout.oa_popup_vote_method, null);
        view.findViewById(R.id.popup_btn_radio).setOnClickListener(this);
        view.findViewById(R.id.popup_btn_multi).setOnClickListener(this);
        view.findViewById(R.id.popup_btn_cancel).setOnClickListener(this);
        mPopupView = new PopupView(this, view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.vote_btn_method:
                mPopupView.showView(view);
                break;
            case R.id.vote_btn_start:
                mTimePickerDialog.show(getSupportFragmentManager(), "start");
                break;
            case R.id.vote_btn_end:
                mTimePickerDialog.show(getSupportFragmentManager(), "end");
                break;
            case R.id.vote_btn_add:
                // Using size as the key appends at the next contiguous key, e.g. keys 0..2 get new
                // key 3.
                mOptions.append(mOptions.size(), new OAVoteOptionsBean("", ""));
                mAdapter.setData(mOptions);
                // The delete button appears only when more than two options exist, so the list can
                // never be cut below two from here.
                if (mOptions.size() > 2) {
                    mBtnDelete.setVisibility(View.VISIBLE);
                } else {
                    mBtnDelete.setVisibility(View.GONE);
                }
                break;
            case R.id.vote_btn_delete:
                Bundle bundle = new Bundle();
                // The delete screen gets the whole array and returns the remaining options under
                // request code 0x112.
                bundle.putSparseParcelableArray("extra:list", mOptions);
                startActivityForResult(DeleteOptionsActivity.class, bundle, 0x112);
                break;
            case R.id.popup_btn_radio:
                mMulti = "0";
                mTvMethod.setText(R.string.radio);
                mPopupView.dismissView();
                break;
            case R.id.popup_btn_multi:
                mMulti = "1";
                mTvMethod.setText(R.string.multi);
                mPopupView.dismissView();
                break;
            case R.id.popup_btn_cancel:
                mPopupView.dismissView();
                break;
            case R.id.submit_tv:
                String theme = mEtTheme.getText().toString().trim();
                if (TextUtils.isEmpty(theme)) {
                    ToastUtil.show(this, "请输入投票主题");
                    return;
                }

                // Reads the adapter's array, which reflects text typed into the option rows; only
                // options with non-empty text are counted toward the minimum of two.
                SparseArray<OAVoteOptionsBean> array = mAdapter.getArray();
                int number = 0;
                for (int i = 0; i < array.size(); i++) {
                    if (!TextUtils.isEmpty(array.get(i).option)) {
                        number++;
                    }
                }

                if (number < 2) {
                    ToastUtil.show(this, "投票项不能少于两项");
                    return;
                }

                ArrayList<OAMemberListBean> list = mAddAvatarFragment.getList();
                if (list == null || list.size() < 1) {
                    ToastUtil.show(this, "请选择参与者");
                    return;
                }

                // Each non-empty member id is appended with a trailing comma, e.g. ids "3" and "7"
                // give "3,7,", and the last character is cut off to give "3,7".
                StringBuilder builder = new StringBuilder();
                for (OAMemberListBean bean : list) {
                    if (!TextUtils.isEmpty(bean.id)) {
                        builder.append(bean.id);
                        builder.append(",");
                    }
                }

                String member = builder.toString().trim().substring(0, builder.length() - 1);
                String start = mTvStart.getText().toString().trim();
                if (TextUtils.isEmpty(start)) {
                    ToastUtil.show(this, "请选择开始时间");
                    return;
                }

                String end = mTvEnd.getText().toString().trim();
                if (TextUtils.isEmpty(end)) {
                    ToastUtil.show(this, "请选择结束时间");
                    return;
                }

                // Both texts were written by onDateSet in this same pattern, so they parse back to
                // the chosen minute.
                long startTimestamp = OATimeUtils.getTimestamp(start, "yyyy-MM-dd HH:mm");
                long endTimestamp = OATimeUtils.getTimestamp(end, "yyyy-MM-dd HH:mm");
                // The checks run in order and stop at the first failure: start 10:00 with end
                // 09:00 reports the start-after-end error before either is compared with the
                // current time.
                if (startTimestamp > endTimestamp) {
                    ToastUtil.show(this, "开始时间不能大于结束时间");
                    return;
                }

                if (startTimestamp < System.currentTimeMillis()) {
                    ToastUtil.show(this, "开始时间不能小于当前时间");
                    return;
                }

                if (endTimestamp < System.currentTimeMillis()) {
                    ToastUtil.show(this, "结束时间不能小于当前时间");
                    return;
                }

                if (startTimestamp == endTimestamp) {
                    ToastUtil.show(this, "开始时间不能等于结束时间");
                    return;
                }

                // Switch state is sent as "1" when checked and "0" otherwise.
                String result = "0";
                if (mSwitchButton.isChecked()) {
                    result = "1";
                }
                // Taps made while a request is pending pass all checks but send nothing.
                if (!isrequest) {
                    isrequest = true;
                    mVoteReleaseBiz.request(theme, member, array, start, end, mMulti, result);
                }
                break;
        }
    }

    /**
     * Formats the picked time to minute precision and writes it to the field that matches the
     * dialog tag.
     */
    @Override
    public void onDateSet(OATimePickerDialog dialog, long millis) {
        String tag = dialog.getTag();
        String time = OATimeUtils.getTime(millis, "yyyy-MM-dd HH:mm");
        if ("start".equals(tag)) {
            mTvStart.setText(time);
        } else if ("end".equals(tag)) {
            mTvEnd.setText(time);
        }
    }

    /**
     * Called by the adapter when an option's picture slot is tapped: an option that already has a
     * picture opens the large-image screen, and an empty one remembers its position and offers
     * camera or gallery.
     */
    @Override
    public void onOptionsImages(int position) {
        String value = mOptions.get(position).image;
        if (!TextUtils.isEmpty(value)) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra:position", position);
            bundle.putString("extra:image", value);
            startActivityForResult(OALargeImageActivity.class, bundle, 0x101);
        } else {
            mIndex = position;
            mTakePhotoDialog.showDialog(false, null);
        }
    }

    /**
     * Upload result: the first returned picture URL is stored on the remembered option, then the
     * slot is cleared so a later upload does not overwrite it.
     */
    @Override
    public void onSuccess(List<OAPictureBean> result) {
        // Without a pending option there is nothing to attach, and the method returns before the
        // waiting dialog is dismissed.
        if (mIndex < 0) {
            return;
        }
        mOptions.get(mIndex).image = result.get(0).img;
        mIndex = -1;
        mAdapter.setData(mOptions);
        dismissCannotTouchDialog();
    }

    /**
     * Release succeeded: RESULT_OK tells the calling screen a vote was published before this one
     * closes.
     */
    @Override
    public void onSuccess() {
        ToastUtil.show(this, "发布成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Clears both the pending picture slot and the submit guard, so a failed upload or a failed
     * release both leave the form ready to try again.
     */
    @Override
    public void onFailure(String error, int id) {
        if (mIndex >= 0) {
            mIndex = -1;
        }
        isrequest = false;
        ToastUtil.show(this, error);
        dismissCannotTouchDialog();
    }

    /**
     * Shows a modal waiting dialog during a picture upload, creating it once and reusing it later.
     */
    private void showCannotTouchDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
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

    /**
     * Created lazily by showCannotTouchDialog and only dismissed, never recreated, afterwards.
     */
    private Dialog dialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every case below needs a confirmed result, so a cancelled camera, gallery, crop or child
        // screen changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                // The camera writes to the shared temp path, while the gallery returns a content
                // URI; both are cropped to a 360 by 360 output.
                CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                break;

            case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                break;

            case UCrop.REQUEST_CROP:
                // A successful crop is passed to mPhotoListener, which saves and uploads the
                // image.
                CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                break;

            case UCrop.RESULT_ERROR:
                CommonCropPhotoUtil.handleCropError(data, this);
                break;

            // The large-image screen returns the option position to clear, as when a picture is
            // removed there; the adapter is refreshed to show the empty slot.
            case 0x101:
                int position = data.getIntExtra("extra:position", -1);
                mOptions.get(position).image = null;
                mAdapter.setData(mOptions);
                break;

            // The list from the delete screen replaces all options and is re-keyed 0..n-1, e.g.
            // keeping 2 of 4 options gives keys 0 and 1.
            case 0x112:
                ArrayList<OAVoteOptionsBean> list = data.getParcelableArrayListExtra("extra:list");
                mOptions.clear();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        mOptions.append(i, list.get(i));
                    }
                }

                // Pads the list back up to two blank options when fewer remain, e.g. one survivor
                // gets one blank, and shows delete only when more than two are left.
                if (mOptions.size() == 0) {
                    mBtnDelete.setVisibility(View.GONE);
                    mOptions.append(mOptions.size(), new OAVoteOptionsBean("", ""));
                    mOptions.append(mOptions.size(), new OAVoteOptionsBean("", ""));
                } else if (mOptions.size() == 1) {
                    mBtnDelete.setVisibility(View.GONE);
                    mOptions.append(mOptions.size(), new OAVoteOptionsBean("", ""));
                } else if (mOptions.size() == 2) {
                    mBtnDelete.setVisibility(View.GONE);
                } else {
                    mBtnDelete.setVisibility(View.VISIBLE);
                }
                mAdapter.setData(mOptions);
                break;

            default:
                break;
        }
    }

    /**
     * Final step of the picture flow: the cropped bitmap is saved to a file and uploaded, and the
     * waiting dialog stays up until onSuccess or onFailure dismisses it.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            String path = ImageUtil.saveBitmap(VoteReleaseActivity.this, bitmap, 0, null, "pic.png", true);

            ArrayList<String> files = new ArrayList<>();
            files.add(path);
            // The upload result arrives in onSuccess(List) or onFailure, which attach the picture
            // using mIndex or clear it.
            mUploadPictureBiz.request(files, "image");
            showCannotTouchDialog();
        }
    };

}
