/*
 * Shows one interview invitation and lets the user accept or refuse it. The invitation id comes
 * from the launching intent, and initialize fetches the detail. The success callback stores it in
 * mDetailBean and fills every view through updataview. Taps on the agree and refuse bars record
 * the choice in selectaccept and then send it through SetAcceptInviteBiz, whose reply callback
 * uses that value to pick the status bar to show. The header logo, inviter avatar and phone number
 * open company, person or dialer screens, and each handler that reads mDetailBean does nothing
 * until the detail has loaded.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.oa.hr.bean.MineInviteDetailBean;
import com.app.xmmj.oa.hr.biz.GetInviteDetailBiz;
import com.app.xmmj.oa.hr.biz.SetAcceptInviteBiz;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.bumptech.glide.Glide;

public class MineResumeInviteDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLogoIv;
    private TextView mcompanynametv;
    private TextView minvitetimetv;
    private TextView minvitejobnametv;
    private TextView minvitejobsalarytv;
    private TextView minvitejobdetailtv;
    private TextView minvitejobcitytv;
    private TextView minviteeducationtv;
    private TextView minviteexperiencetv;
    private TextView minvitejobaddresstv;
    private TextView minvitedetailtv;
    private LinearLayout mofferll;
    private TextView moffertv;
    private ImageView minviteusericoniv;
    private TextView minviteusernametv;
    private TextView mCompanyPhonetv;
    /**
     * Invitation id read from the "extra:id" extra; it is used only for the detail request.
     */
    private String inviteid;
    /**
     * These four bars share the bottom area. The agree and refuse buttons are shown while the
     * invitation is pending, and the agreed or refused label once it is decided; the code shows
     * only one of these states at a time.
     */
    private RelativeLayout mrefuserl;
    private RelativeLayout magreerl;
    private RelativeLayout magreedrl;
    private RelativeLayout mrefusedrl;

    private GetInviteDetailBiz mGetInviteDetailBiz;
    private SetAcceptInviteBiz mSetAcceptInviteBiz;
    /**
     * Set only by the detail success callback. It stays null if that request fails, because onFail
     * changes nothing.
     */
    private MineInviteDetailBean mDetailBean;
    /**
     * Choice sent with the latest accept request: 1 for agree, 2 for refuse, 0 before any tap. The
     * reply callback reads it to choose a bar, so it must be set before the request is sent.
     */
    private int selectaccept;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_resume_invite_detail);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("面试通知").build();
    }

    @Override
    protected void findView() {

        mLogoIv = (ImageView) findViewById(R.id.company_log_icon);
        mcompanynametv = (TextView) findViewById(R.id.invite_company_name_tv);
        minvitetimetv = (TextView) findViewById(R.id.invite_time_tv);
        minvitejobnametv = (TextView) findViewById(R.id.invite_job_name_tv);
        minvitejobsalarytv = (TextView) findViewById(R.id.job_price_tv);
        minvitejobdetailtv = (TextView) findViewById(R.id.invite_job_detail_tv);
        minvitejobcitytv = (TextView) findViewById(R.id.job_address_tv);
        minviteeducationtv = (TextView) findViewById(R.id.job_education_tv);
        minviteexperiencetv = (TextView) findViewById(R.id.job_experience_tv);
        minvitejobaddresstv = (TextView) findViewById(R.id.job_address_content_tv);
        minvitedetailtv = (TextView) findViewById(R.id.invite_detail_content_tv);
        mofferll = (LinearLayout) findViewById(R.id.invite_offer_ll);
        moffertv = (TextView) findViewById(R.id.invite_offer_content_tv);
        // The header logo, inviter avatar and phone text are clickable, and onClick routes each
        // tap by view id.
        mLogoIv.setOnClickListener(this);
        minviteusericoniv = (ImageView) findViewById(R.id.invite_user_log_icon);
        minviteusernametv = (TextView) findViewById(R.id.invite_user_name_tv);
        mCompanyPhonetv = (TextView) findViewById(R.id.invite_company_phone_tv);
        minviteusericoniv.setOnClickListener(this);
        mCompanyPhonetv.setOnClickListener(this);
        magreerl = (RelativeLayout) findViewById(R.id.invite_agree_ll);
        mrefuserl = (RelativeLayout) findViewById(R.id.invite_refuse_ll);
        magreedrl = (RelativeLayout) findViewById(R.id.invite_agreed_rl);
        mrefusedrl = (RelativeLayout) findViewById(R.id.invite_refused_rl);
        magreerl.setOnClickListener(this);
        mrefuserl.setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        // This is read before the request below. A missing extra gives null, which is passed to
        // the request as is.
        inviteid = getIntent().getStringExtra("extra:id");
        mGetInviteDetailBiz = new GetInviteDetailBiz(new GetInviteDetailBiz.OnListener() {
            @Override
            public void onSuccess(MineInviteDetailBean bean) {
                mDetailBean = bean;
                // updataview writes to the views bound in findView, so this callback relies on
                // findView having run first.
                updataview();
            }

            @Override
            public void onFail(String error, int code) {

            }
        });

        mSetAcceptInviteBiz = new SetAcceptInviteBiz(new SetAcceptInviteBiz.OnListener() {
            @Override
            public void onSuccess(String data) {
                // Runs once the server has taken the choice. A value of 1 leaves only the agreed
                // label visible and 2 leaves only the refused label; any other value leaves the
                // bars as they are.
                if (selectaccept == 1) {
                    magreedrl.setVisibility(View.VISIBLE);
                    magreerl.setVisibility(View.GONE);
                    mrefuserl.setVisibility(View.GONE);
                    mrefusedrl.setVisibility(View.GONE);
                } else if (selectaccept == 2) {
                    mrefusedrl.setVisibility(View.VISIBLE);
                    magreerl.setVisibility(View.GONE);
                    mrefuserl.setVisibility(View.GONE);
                    magreedrl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error, int code) {

            }
        });

        // The only detail load; nothing in this class retries it.
        mGetInviteDetailBiz.request(inviteid);
    }

    /**
     * Copies mDetailBean into the views. A non-empty offer shows the offer block and hides the
     * bottom bar, and is_accept decides which of the four status bars appear.
     */
    private void updataview() {
        Glide.with(this).load(mDetailBean.getLogo())
                .fitCenter().placeholder(R.drawable.com_default_head_ic)
                .into(mLogoIv);
        mcompanynametv.setText(mDetailBean.getCompany_name());
        minvitetimetv.setText("面试时间：" + mDetailBean.getInterview_time());
        minvitejobnametv.setText(mDetailBean.getPosition_name());
        minvitejobsalarytv.setText(mDetailBean.getSalary_name());
        minvitejobdetailtv.setText(mDetailBean.getPosition_description());
        // Joins province and city with a space, so province "Guangdong" and city "Shenzhen" show
        // as "Guangdong Shenzhen".
        minvitejobcitytv.setText(mDetailBean.getProvince_name() + " " + mDetailBean.getCity_name());
        minviteeducationtv.setText(mDetailBean.getEdu_name());
        minviteexperiencetv.setText(mDetailBean.getExp_name());
        minvitejobaddresstv.setText(mDetailBean.getAddress());
        minvitedetailtv.setText(mDetailBean.getContent());
        // TextUtils.isEmpty treats null and an empty string alike; either one keeps the offer
        // block hidden and shows the bottom bar.
        if (!TextUtils.isEmpty(mDetailBean.getOffer())) {
            mofferll.setVisibility(View.VISIBLE);
            // Builds three lines: the offer text, then the arrival time, then the probation salary
            // and the regular salary separated by a semicolon.
            moffertv.setText(mDetailBean.getOffer() + "\n到岗时间：" + mDetailBean.getArrival_time() + "\n试用薪资：" + mDetailBean.getProbation_salary() + "; 转正薪资:" + mDetailBean.getOfficial_salary());
            findViewById(R.id.invite_bottome_ll).setVisibility(View.GONE);
        } else {
            findViewById(R.id.invite_bottome_ll).setVisibility(View.VISIBLE);
        }
        Glide.with(this).load(mDetailBean.getInvited_member_avatar())
                .fitCenter().placeholder(R.drawable.com_default_head_ic)
                .into(minviteusericoniv);
        minviteusernametv.setText("邀请人姓名：" + mDetailBean.getInvited_member_name());
        mCompanyPhonetv.setText(mDetailBean.getTelephone());
        // is_accept is a string status. "0" (pending) shows both buttons, "1" shows the agreed
        // label and "2" shows the refused label; any other value keeps the layout's own
        // visibility.
        if (mDetailBean.getIs_accept().equals("0")) {
            magreerl.setVisibility(View.VISIBLE);
            mrefuserl.setVisibility(View.VISIBLE);
            magreedrl.setVisibility(View.GONE);
            mrefusedrl.setVisibility(View.GONE);
        } else if (mDetailBean.getIs_accept().equals("1")) {
            magreerl.setVisibility(View.GONE);
            mrefuserl.setVisibility(View.GONE);
            magreedrl.setVisibility(View.VISIBLE);
            mrefusedrl.setVisibility(View.GONE);
        } else if (mDetailBean.getIs_accept().equals("2")) {
            magreerl.setVisibility(View.GONE);
            mrefuserl.setVisibility(View.GONE);
            magreedrl.setVisibility(View.GONE);
            mrefusedrl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.invite_refuse_ll:
                if (mDetailBean == null) {
                    break;
                }
                // Marks the choice as refuse before sending, so the reply callback shows the
                // refused label.
                selectaccept = 2;
                mSetAcceptInviteBiz.request(mDetailBean.getId(), selectaccept);
                break;
            case R.id.invite_user_log_icon:
                if (mDetailBean == null) {
                    break;
                }
                // An is_friend value of "1" opens the contact detail screen, and any other value
                // opens the stranger profile; both receive the inviter's member id.
                if (mDetailBean.getIs_friend().equals("1")) {
                    Intent intent = new Intent(this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", mDetailBean.getInvited_member_id());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", mDetailBean.getInvited_member_id());
                    startActivity(intent);
                }
                break;
            case R.id.invite_agree_ll:
                if (mDetailBean == null) {
                    break;
                }
                // Marks the choice as agree before sending, so the reply callback shows the agreed
                // label.
                selectaccept = 1;
                mSetAcceptInviteBiz.request(mDetailBean.getId(), selectaccept);
                break;
            case R.id.company_log_icon:
                // Checks mDetailBean for null, so a tap before the
                // detail loads does nothing.
                if (mDetailBean != null && mDetailBean.getCompany_id() != null) {
                    // Packs the company fields into a MyShopsBean, which both detail screens
                    // receive under "extra:shop_item".
                    MyShopsBean mMyShopsBean = new MyShopsBean();
                    mMyShopsBean.name = mDetailBean.getCompany_name();
                    mMyShopsBean.logo = mDetailBean.getLogo();
                    mMyShopsBean.store_id = mDetailBean.getStore_Id();
                    mMyShopsBean.company_id = mDetailBean.getCompany_id();
                    mMyShopsBean.address = mDetailBean.getAddress();
                    Intent intent = null;
                    // Type 0 opens the company page; any other type opens the shop page.
                    if (mDetailBean.getType() == 0) {
                        intent = new Intent(this, CityCompanyDetailActivity.class);
                    } else {
                        intent = new Intent(this, CityShopDetailActivity.class);
                    }
                    intent.putExtra("extra:shop_item", mMyShopsBean);
                    startActivity(intent);
                }
                break;
            case R.id.invite_company_phone_tv:
                new CustomDialog.Builder(this)
                        .setTitle("拨打电话")
                        .setMessage("您是否需要拨打对方的电话号码？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                // Dials the text currently shown in the phone view, prefixed with
                                // "tel:". ACTION_CALL places the call without a dialer step and
                                // needs the CALL_PHONE permission.
                                intent.setData(Uri.parse("tel:" + mCompanyPhonetv.getText().toString()));
                                startActivity(intent);
                                dialog.dismiss();
                            }

                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK, whether or not a choice was sent. The list screen reloads on
        // RESULT_OK when the request code is 304.
        setResult(RESULT_OK);
        finish();
    }
}
