/*
 * Loads one job posting by the id in extra:id and fills a detail screen with its fields, showing
 * or hiding the bottom edit/delete bar by the posting's is_edit flag. Editing opens
 * OAHRAddJobActivity with the loaded bean and the Shop passed in as extra:shop_detail, and the
 * detail is fetched again when that screen returns under REQUEST_CODE_REFRESH. Deleting asks for
 * confirmation, then sends the whole posting through ReleaseJobBiz, and on success this screen
 * closes with RESULT_OK. Both network bizs report back through listeners set up in initialize, and
 * mDetailbean holds the last loaded posting for the edit and delete actions.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.HRJobListBean;
import com.app.xmmj.oa.hr.biz.GetJobDetailBiz;
import com.app.xmmj.oa.hr.biz.ReleaseJobBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

public class OAHRJobDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView mjobname;
    private TextView mjobcompanyname;
    private TextView mjobprice;
    private TextView mjobaddress;
    private TextView mjobxueli;
    private TextView mjobjingyan;
    private TextView mjobdetailcontent;
    private TextView mjobability;
    private TextView mjobrecruitementaddress;
    private TextView meditjobtv;
    private TextView mdeletejobtv;
    /**
     * Null until the first successful load; in that state the delete confirmation only closes the
     * dialog.
     */
    private HRJobListBean mDetailbean;
    private GetJobDetailBiz mGetJobDetailBiz;
    private ReleaseJobBiz mReleaseJobBiz;
    private boolean isrequestrelease = false;
    private String mjobid;
    private Shop mshop;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_hr_job_detail);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("职位详情")
                .build();
    }

    @Override
    protected void findView() {
        mjobname = (TextView) findViewById(R.id.job_name_tv);
        mjobcompanyname = (TextView) findViewById(R.id.job_company_name_tv);
        mjobprice = (TextView) findViewById(R.id.job_price_tv);
        mjobaddress = (TextView) findViewById(R.id.job_address_tv);
        mjobxueli = (TextView) findViewById(R.id.job_xueli_tv);
        mjobjingyan = (TextView) findViewById(R.id.job_jingyan_tv);
        mjobdetailcontent = (TextView) findViewById(R.id.job_detail_content_tv);
        mjobability = (TextView) findViewById(R.id.job_ability_content_tv);
        mjobrecruitementaddress = (TextView) findViewById(R.id.job_address_content_tv);
        meditjobtv = (TextView) findViewById(R.id.edit_job_tv);
        mdeletejobtv = (TextView) findViewById(R.id.delete_job_tv);
        // Clicks go to the surrounding edit_job_rl and delete_job_rl rows, not to the edit and
        // delete TextViews found above.
        findViewById(R.id.edit_job_rl).setOnClickListener(this);
        findViewById(R.id.delete_job_rl).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mjobid = getIntent().getStringExtra("extra:id");
        mshop = (Shop) getIntent().getParcelableExtra("extra:shop_detail");
        mGetJobDetailBiz = new GetJobDetailBiz(new GetJobDetailBiz.OnListener() {
            @Override
            public void onSuccess(HRJobListBean result) {
                mDetailbean = result;
                // A null result leaves the views as they were.
                if (mDetailbean != null) {
                    updataview(mDetailbean);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                // Failure only shows the message, and mDetailbean keeps its previous value.
                ToastUtil.show(OAHRJobDetailActivity.this, msg);
            }
        });
        // The first fetch starts here, and onActivityResult repeats it after editing.
        mGetJobDetailBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), mjobid);
        mReleaseJobBiz = new ReleaseJobBiz(new ReleaseJobBiz.OnListener() {
            @Override
            public void onSuccess(String result) {
                isrequestrelease = false;
                // A successful request reports RESULT_OK to the caller and closes this screen.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                isrequestrelease = false;
                ToastUtil.show(OAHRJobDetailActivity.this, msg);
            }
        });
    }

    private void updataview(HRJobListBean bean) {
        mjobname.setText(bean.getName());
        mjobprice.setText(bean.getSalary_name());
        mjobcompanyname.setText(bean.getCompany_name());
        // Province and city names are joined by a single space, e.g. "Guangdong Shenzhen".
        mjobaddress.setText(bean.getProvince_name() + " " + bean.getCity_name());
        mjobxueli.setText(bean.getEdu_name());
        mjobjingyan.setText(bean.getExp_name());
        mjobdetailcontent.setText(bean.getDescription());
        mjobability.setText(bean.getAbility());
        mjobrecruitementaddress.setText(bean.getAddress());
        // An is_edit of "0" hides the bottom bar and "1" shows it. Any other value leaves the
        // visibility set by the layout or a prior load.
        if (bean.getIs_edit().equals("0")) {
            findViewById(R.id.bottome_view).setVisibility(View.GONE);
        } else if (bean.getIs_edit().equals("1")) {
            findViewById(R.id.bottome_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_job_rl) {
            //去修改信息页面
            Intent intent = new Intent(this, OAHRAddJobActivity.class);
            // Setting extra:is_edit to true, with extra:info carrying the loaded bean, opens the
            // add screen on this posting.
            intent.putExtra("extra:is_edit", true);
            intent.putExtra("extra:shop_detail", mshop);
            intent.putExtra("extra:info", mDetailbean);
            startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_REFRESH);
        } else if (id == R.id.delete_job_rl) {
            //弹出删除弹框
            new CustomDialog.Builder(OAHRJobDetailActivity.this)
                    .setTitle("是否删除该职位？")
                    .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mDetailbean == null) {
                                dialog.dismiss();
                                return;
                            }
                            // The delete goes through requestmodify with every current field of
                            // the posting and a trailing 2; longitude and latitude are turned into
                            // strings with String.valueOf.
                            mReleaseJobBiz.requestmodify(DaoSharedPreferences.getInstance().getCompanyId(), mDetailbean.getId(), mDetailbean.getJob_name(), mDetailbean.getJob_id(),
                                    mDetailbean.getJob_son(), mDetailbean.getJob_post(), mDetailbean.getDescription(), mDetailbean.getProvinceid(),
                                    mDetailbean.getCityid(), mDetailbean.getAddress(), String.valueOf(mDetailbean.getLongitude()), String.valueOf(mDetailbean.getLatitude()), mDetailbean.getSalary_id(), mDetailbean.getExp(), mDetailbean.getEdu(), mDetailbean.getAbility(), 2);
                            // The dialog closes as soon as the request is sent, and the outcome
                            // arrives later in the ReleaseJobBiz listener.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else if (id == R.id.left_iv) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code under REQUEST_CODE_REFRESH, including when the edit screen
        // was backed out of.
        if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH) {
            //刷新
            mGetJobDetailBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), mjobid);
        }
    }
}
