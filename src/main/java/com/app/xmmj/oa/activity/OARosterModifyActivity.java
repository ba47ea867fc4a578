/*
 * Edits one roster member's profile: on start it fetches the current details, fills the screen and
 * copies each editable value into a field, and each later edit changes both the field and its
 * label. Name, phone, address and emergency contact are edited in child screens whose results come
 * back through onActivityResult by request code, gender through a popup, and the three dates
 * through one shared picker told apart by tag. Save sends all the fields at once, so a value the
 * user never touched goes out as it was loaded. The class is the listener for both the details
 * request and the modify request.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OARosterDetailsBean;
import com.app.xmmj.oa.biz.OARosterDetailsBiz;
import com.app.xmmj.oa.biz.OARosterModifyBiz;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;

/**
 * 通讯录修改
 */
public class OARosterModifyActivity extends BaseFragmentActivity implements View.OnClickListener,
        OARosterDetailsBiz.OnCallbackListener, OARosterModifyBiz.OnCallbackListener, OnDateSetListener {
    private ImageView mAvatar;
    private FrameLayout mBtnName;
    private TextView mTvName;
    private FrameLayout mBtnSex;
    private TextView mTvSex;
    private TextView mTvCompany;
    private FrameLayout mBtnMobile;
    private TextView mTvMobile;
    private LinearLayout mBtnAddress;
    private TextView mTvAddress;
    private FrameLayout mBtnBirth;
    private TextView mTvBirth;
    private FrameLayout mBtnContact;
    private TextView mTvContact;
    private FrameLayout mBtnEntry;
    private TextView mTvEntry;
    private FrameLayout mBtnGraduation;
    private TextView mTvGraduation;

    /**
     * Both request objects call back into this activity: the details one through onSuccess(bean),
     * the modify one through onSuccess() after a save.
     */
    private OARosterDetailsBiz mDetailsBiz;
    private OARosterModifyBiz mModifyBiz;

    /**
     * Gender popup; its three buttons come from a shared layout, are relabelled in initPopup, and
     * their clicks land in onClick.
     */
    private PopupView mPopupView;
    private TextView mBtnRadio;
    private TextView mBtnMulti;
    private TextView mBtnCancel;

    /**
     * One picker serves the birthday, entry and graduation dates; the tag passed to show() tells
     * onDateSet which field to fill.
     */
    private OATimePickerDialog mTimePickerDialog;

    /**
     * Gender code sent on save: "1" male, "2" female, "0" undisclosed. It stays "0" until the
     * details arrive or the user picks one.
     */
    private String mGender = "0";//性别
    private String mName = "";
    private String mPhone = "";
    private String mAddress = "";
    /**
     * The three date fields start empty and are set from the loaded details or by the picker,
     * so a save sends the loaded date for any date not re-picked.
     */
    private String mBirth_time = "";
    private String mEntry_time = "";
    private String mGraduation_time = "";
    /**
     * The emergency contact name and phone travel together to and from the contact screen, but
     * only the name is shown on this screen.
     */
    private String mContact_name = "";
    private String mContact_phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_roster_modify);
        new TitleBuilder(this)
                .setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.information)
                .setRightText(R.string.save).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mAvatar = (ImageView) findViewById(R.id.roster_avatar);

        mBtnName = (FrameLayout) findViewById(R.id.roster_btn_name);
        mTvName = (TextView) findViewById(R.id.roster_tv_name);

        mBtnSex = (FrameLayout) findViewById(R.id.roster_btn_sex);
        mTvSex = (TextView) findViewById(R.id.roster_tv_sex);

        mTvCompany = (TextView) findViewById(R.id.roster_tv_company);

        mBtnMobile = (FrameLayout) findViewById(R.id.roster_btn_mobile);
        mTvMobile = (TextView) findViewById(R.id.roster_tv_mobile);

        mBtnAddress = (LinearLayout) findViewById(R.id.roster_btn_address);
        mTvAddress = (TextView) findViewById(R.id.roster_tv_address);

        mBtnBirth = (FrameLayout) findViewById(R.id.roster_btn_birthday);
        mTvBirth = (TextView) findViewById(R.id.roster_tv_birthday);

        mBtnContact = (FrameLayout) findViewById(R.id.roster_btn_contact);
        mTvContact = (TextView) findViewById(R.id.roster_tv_contact);

        mBtnEntry = (FrameLayout) findViewById(R.id.roster_btn_entry);
        mTvEntry = (TextView) findViewById(R.id.roster_tv_entry);

        mBtnGraduation = (FrameLayout) findViewById(R.id.roster_btn_graduation);
        mTvGraduation = (TextView) findViewById(R.id.roster_tv_graduation);

        mBtnName.setOnClickListener(this);
        mBtnSex.setOnClickListener(this);
        mBtnMobile.setOnClickListener(this);
        mBtnAddress.setOnClickListener(this);
        mBtnBirth.setOnClickListener(this);
        mBtnContact.setOnClickListener(this);
        mBtnEntry.setOnClickListener(this);
        mBtnGraduation.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Built once with year-month-day columns and this activity as the callback, so picking a
        // date calls onDateSet.
        mTimePickerDialog = new OATimePickerDialog.Builder().setCallBack(this)
                .setType(Type.YEAR_MONTH_DAY).build();

        mDetailsBiz = new OARosterDetailsBiz(this);
        // Starts loading the member's details. Until onSuccess(bean) runs, the fields hold their
        // empty defaults and gender "0", so a save before then sends those defaults.
        mDetailsBiz.request(null);

        mModifyBiz = new OARosterModifyBiz(this);

        initPopup();
    }

    private void initPopup() {
        // Reuses the vote-method popup layout; only its three buttons are used, with new labels
        // set just below.
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_vote_method, null);
        mBtnRadio = (TextView) view.findViewById(R.id.popup_btn_radio);
        mBtnMulti = (TextView) view.findViewById(R.id.popup_btn_multi);
        mBtnCancel = (TextView) view.findViewById(R.id.popup_btn_cancel);
        mBtnRadio.setText("男");
        mBtnMulti.setText("女");
        mBtnCancel.setText("保密");
        mBtnRadio.setOnClickListener(this);
        mBtnMulti.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mPopupView = new PopupView(this, view);
    }

    @Override
    public void onClick(View v) {
        // Only the cases that open a child screen fill the bundle; the other cases leave it null.
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.left_tv://返回
                finish();
                break;
            case R.id.right_tv://保存
                // Sends all nine fields at once, edited or as loaded; the screen closes only when
                // onSuccess() reports the save.
                mModifyBiz.request(mName, mGender, mPhone, mAddress,
                        mBirth_time, mContact_name, mContact_phone, mEntry_time, mGraduation_time);
                break;
            // Each gender button sets the code and the label together and then closes the popup,
            // so the code sent on save matches what is shown.
            case R.id.popup_btn_radio://男
                mGender = "1";
                mTvSex.setText("男");
                mPopupView.dismissView();
                break;
            case R.id.popup_btn_multi://女
                mGender = "2";
                mTvSex.setText("女");
                mPopupView.dismissView();
                break;
            case R.id.popup_btn_cancel://保密
                mGender = "0";
                mTvSex.setText("保密");
                mPopupView.dismissView();
                break;
            case R.id.roster_btn_name://编辑姓名
                bundle = new Bundle();
                bundle.putString("extra:title", "请输入姓名");
                bundle.putString("extra:content", mName);
                bundle.putInt("extra:status", 2);
                // Request code 270 routes the returned name back in onActivityResult; the current
                // name is passed in so the editor opens with it.
                startActivityForResult(OAEditTextActivity.class, bundle, 270);
                break;
            case R.id.roster_btn_sex://编辑性别
                mPopupView.showView(v);
                break;
            case R.id.roster_btn_mobile://编辑手机号
                bundle = new Bundle();
                bundle.putString("extra:content", mPhone);
                // Code 271 for the phone editor, which receives only the current number.
                startActivityForResult(OAEditPhoneActivity.class, bundle, 271);
                break;
            case R.id.roster_btn_address://编辑地址
                bundle = new Bundle();
                bundle.putString("extra:title", "请输入地址");
                bundle.putString("extra:content", mAddress);
                startActivityForResult(OAEditAddressActivity.class, bundle, 272);
                break;
            // The three date rows only open the shared picker; the field is written later, in
            // onDateSet, once a date is chosen.
            case R.id.roster_btn_birthday:
                mTimePickerDialog.show(getSupportFragmentManager(), "birth");
                break;
            case R.id.roster_btn_contact://编辑紧急联系人
                bundle = new Bundle();
                bundle.putString("extra:contact_name", mContact_name);
                bundle.putString("extra:contact_phone", mContact_phone);
                // Code 273: the contact name and phone are passed under separate keys and read
                // back under the same keys.
                startActivityForResult(OAContactActivity.class, bundle, 273);
                break;
            case R.id.roster_btn_entry:
                mTimePickerDialog.show(getSupportFragmentManager(), "entry");
                break;
            case R.id.roster_btn_graduation:
                mTimePickerDialog.show(getSupportFragmentManager(), "graduation");
                break;
        }
    }

    @Override
    public void onSuccess(OARosterDetailsBean bean) {
        // Fills every editable field from the loaded details; these become the values a later save
        // sends unless the user edits them.
        OAImageLoader.displayImage(bean.avatar, mAvatar);
        mName = bean.name;
        mTvName.setText(mName);
        // Any gender value other than "1" or "2", including null, is shown and stored as
        // undisclosed "0".
        if ("1".equals(bean.gender)) {
            mGender = "1";
            mTvSex.setText("男");
        } else if ("2".equals(bean.gender)) {
            mGender = "2";
            mTvSex.setText("女");
        } else {
            mGender = "0";
            mTvSex.setText("保密");
        }
        // Company is only displayed and is never kept for saving; a null or empty value shows as
        // blank.
        mTvCompany.setText(TextUtils.isEmpty(bean.company) ? "" : bean.company);
        mPhone = bean.telephone;
        mTvMobile.setText(mPhone);
        mAddress = bean.address;
        mTvAddress.setText(mAddress);
        // Dates arrive as timestamps and are shown as "yyyy-MM-dd", e.g. 2001-03-15, and are also
        // copied into the fields that are sent on save.
        mBirth_time = OATimeUtils.getTime(bean.birthday, "yyyy-MM-dd");
        mTvBirth.setText(mBirth_time);
        mContact_name = bean.urgent_contact;
        mContact_phone = bean.urgent_contact_number;
        mTvContact.setText(mContact_name);
        mEntry_time = OATimeUtils.getTime(bean.work_time, "yyyy-MM-dd");
        mTvEntry.setText(mEntry_time);
        mGraduation_time = OATimeUtils.getTime(bean.graduate_time, "yyyy-MM-dd");
        mTvGraduation.setText(mGraduation_time);
    }

    @Override
    public void onSuccess() {
        // Save succeeded: show a toast and close. No result is set for the caller.
        ToastUtil.show(this, "修改成功");
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        // One handler serves failures of both requests; appending "" turns a null message into the
        // text "null" rather than passing null to the toast.
        ToastUtil.show(this, msg + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit leaves the field and its label as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Each code matches the one used in onClick, and whatever text the editor returned
        // replaces the field.
        switch (requestCode) {
            case 270:
                mName = data.getStringExtra("extra:content");
                mTvName.setText(mName);
                break;
            case 271:
                mPhone = data.getStringExtra("extra:content");
                mTvMobile.setText(mPhone);
                break;
            case 272:
                mAddress = data.getStringExtra("extra:content");
                mTvAddress.setText(mAddress);
                break;
            case 273:
                // Both contact values are replaced together from the same result.
                mContact_name = data.getStringExtra("extra:contact_name");
                mContact_phone = data.getStringExtra("extra:contact_phone");
                mTvContact.setText(mContact_name);
                break;
        }
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millis) {
        // The tag given when the picker was shown selects the field. For example, a date picked
        // after tapping the entry row is formatted as "2015-07-01" into mEntry_time. An unknown
        // tag changes nothing.
        String tag = timePickerView.getTag();
        if ("birth".equals(tag)) {
            mBirth_time = OATimeUtils.getTime(millis, "yyyy-MM-dd");
            mTvBirth.setText(mBirth_time);
        } else if ("entry".equals(tag)) {
            mEntry_time = OATimeUtils.getTime(millis, "yyyy-MM-dd");
            mTvEntry.setText(mEntry_time);
        } else if ("graduation".equals(tag)) {
            mGraduation_time = OATimeUtils.getTime(millis, "yyyy-MM-dd");
            mTvGraduation.setText(mGraduation_time);
        }
    }

}
