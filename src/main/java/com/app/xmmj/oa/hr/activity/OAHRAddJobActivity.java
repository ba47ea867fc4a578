/*
 * Builds a form for creating a new job posting or editing an existing one, and submits it through
 * ReleaseJobBiz. Each value is kept in a field of this activity. Type, city and requirement values
 * come from picker dialogs; name, skills and description come from OAHRInputTextActivity; the
 * address comes from OAHRLocationMapActivity. Job type and city lists load once at startup, while
 * salary, experience and education lists are fetched on each tap, and currentRecruitmenttype
 * records which picker the response should open. On submit, checkparts validates every field in a
 * fixed order. Then either request or requestmodify is called, depending on isedit, and success
 * returns RESULT_OK and closes the screen.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.HRJobCityBean;
import com.app.xmmj.oa.hr.bean.HRJobListBean;
import com.app.xmmj.oa.hr.bean.HRJobTypeBean;
import com.app.xmmj.oa.hr.bean.HRRecruitmentTypeBean;
import com.app.xmmj.oa.hr.biz.GetJobCityBiz;
import com.app.xmmj.oa.hr.biz.GetJobTypeBiz;
import com.app.xmmj.oa.hr.biz.GetRecruitmentTypeBiz;
import com.app.xmmj.oa.hr.biz.ReleaseJobBiz;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.lvfq.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class OAHRAddJobActivity extends BaseActivity implements View.OnClickListener{
    private TitleBuilder mTitleBuilder;
    /**
     * The name, type, ability, address and description views are only filled-in markers whose
     * visibility is toggled. The salary, experience, education and city views instead show the
     * chosen label text.
     */
    private TextView mjobnamestatustv;//职位名称状态
    private TextView mjobtypestatustv;//职位类型状态
    private TextView mjobabilitystatustv;//职位技能状态
    private TextView mjobsalarystatustv;//职位薪资状态
    private TextView mjobexperiencestatustv;//经验要求状态
    private TextView mjobeducationstatustv;//学历要求状态
    private TextView mjobcitystatustv;//职位城市状态
    private TextView mjobaddressstatustv;//职位地址状态
    private TextView mjobcontentstatustv;//职位描述状态

    /**
     * These three ids are always written together by showTypethirdchoice or upmodifydataview, and
     * checkparts rejects the form unless all three are non-empty.
     */
    private String selectjobtypeid;//职位一级类型id
    private String selectjobtypesecid;//职位二级类型id
    private String selectjobtypethrid;//职位三级类型id
    private String mselectprovinceid;//城市省id
    private String mselectcityid;//城市id
    private String mselectsalary;//薪资
    private String mselectexperience;//经验
    private String mselecteducation;//学历
    private String selectaddressstr;//工作地址
    /**
     * Both coordinates stay at 0.0 until a location is chosen or loaded. checkparts treats any
     * value at or below zero as unset.
     */
    private double selectlongitude;
    private double selectlatitude;

    private boolean isedit;//是否为编辑状态
    private Shop mshop;
    /**
     * When this bean is non-null and its name, ability or description is non-empty, the editors
     * open with that value instead of the current field value.
     */
    private HRJobListBean mDetailbean;

    private String mjobnamestr;//职位名称
    private String mjobabilitystr;//职位技能
    private String mjobcontentstr;//职位描述

    /**
     * On each successful load these lists are replaced, not appended to. An empty list makes the
     * matching row re-request its data instead of opening a picker.
     */
    private List<HRJobTypeBean> mjobtypelist = new ArrayList<>();//职位类型列表
    private List<HRJobCityBean> mJobcityList = new ArrayList<>();//招聘省份及其城市列表
    private ArrayList<HRRecruitmentTypeBean> msalarytypelist = new ArrayList<>();//薪资范围列表
    private ArrayList<HRRecruitmentTypeBean> mexperiencetypelist = new ArrayList<>();//经验要求列表
    private ArrayList<HRRecruitmentTypeBean> meducationtypelist = new ArrayList<>();//学历要求列表

    private GetJobTypeBiz mGetJobTypeBiz;//获取职位类型(三级)
    private GetJobCityBiz mGetJobCityBiz;//获取招聘城市
    private GetRecruitmentTypeBiz mGetRecruitmentTypeBiz;//获取招聘要求类型
    private ReleaseJobBiz mReleaseJobBiz;//发布/编辑职位

    /**
     * 1 is salary, 2 is experience, 3 is education. The recruitment callback reads this value to
     * decide which list and which label receive the response.
     */
    private int currentRecruitmenttype = 0;//当前请求的招聘类型
    /**
     * Set before each requirement request and cleared on both success and failure. Because only
     * one request can be in flight, currentRecruitmenttype cannot change before its response
     * arrives.
     */
    private boolean isrequestRecruitment = false;//是否在请求招聘要求
    /**
     * Blocks a second submit while one is pending. Both release callbacks clear it so the user can
     * retry after a failure.
     */
    private boolean isrequestrelease = false;//是否在请求发布职位

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_hr_add_job);
    }

    @Override
    protected void findView() {
        mjobnamestatustv = (TextView) findViewById(R.id.job_name_status_tv);
        mjobtypestatustv = (TextView) findViewById(R.id.job_type_status_tv);
        mjobabilitystatustv = (TextView) findViewById(R.id.job_ability_status_tv);
        mjobsalarystatustv = (TextView) findViewById(R.id.job_salary_status_tv);
        mjobexperiencestatustv = (TextView) findViewById(R.id.job_experience_status_tv);
        mjobeducationstatustv = (TextView) findViewById(R.id.job_education_status_tv);
        mjobcitystatustv = (TextView) findViewById(R.id.job_city_status_tv);
        mjobaddressstatustv = (TextView) findViewById(R.id.job_address_status_tv);
        mjobcontentstatustv = (TextView) findViewById(R.id.job_detail_status_tv);
        // Rows 1 to 9 map in onClick to type, name, skills, salary, experience, education, city,
        // address and description.
        findViewById(R.id.job_rl1).setOnClickListener(this);
        findViewById(R.id.job_rl2).setOnClickListener(this);
        findViewById(R.id.job_rl3).setOnClickListener(this);
        findViewById(R.id.job_rl4).setOnClickListener(this);
        findViewById(R.id.job_rl5).setOnClickListener(this);
        findViewById(R.id.job_rl6).setOnClickListener(this);
        findViewById(R.id.job_rl7).setOnClickListener(this);
        findViewById(R.id.job_rl8).setOnClickListener(this);
        findViewById(R.id.job_rl9).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The edit flag, the job being edited and the shop used to seed the map all arrive as
        // intent extras.
        isedit = getIntent().getBooleanExtra("extra:is_edit",false);
        mDetailbean = getIntent().getParcelableExtra("extra:info");
        mshop = getIntent().getParcelableExtra("extra:shop_detail");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this);
        // The right-hand text doubles as the submit button in both modes; only its wording and the
        // title differ.
        if (isedit){
            mTitleBuilder.setRightText("编辑").setRightOnClickListener(this);
            mTitleBuilder.setTitleText("编辑职位").build();
        }else {
            mTitleBuilder.setRightText("发布").setRightOnClickListener(this);
            mTitleBuilder.setTitleText("发布职位").build();
        }
        // The job type tree is requested at startup so that tapping the type row can open the
        // picker at once. If this load fails, the next tap on that row tries again.
        mGetJobTypeBiz = new GetJobTypeBiz(new GetJobTypeBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobTypeBean> list) {
                mjobtypelist = new ArrayList<>();
                mjobtypelist.addAll(list);
            }

            @Override
            public void onFail(String message, int errorcode) {
                ToastUtil.show(OAHRAddJobActivity.this,message);
            }
        });
        mGetJobTypeBiz.request();

        // The city list is loaded the same way as the type list and retried from the city row when
        // it is empty.
        mGetJobCityBiz = new GetJobCityBiz(new GetJobCityBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobCityBean> list) {
                mJobcityList = new ArrayList<>();
                mJobcityList.addAll(list);
            }

            @Override
            public void onFail(String message, int errorcode) {
                ToastUtil.show(OAHRAddJobActivity.this,message);
            }
        });
        mGetJobCityBiz.request();

        // The requirement lists are not loaded here; each tap on rows 4 to 6 requests its list,
        // and a successful response opens the matching wheel picker directly.
        mGetRecruitmentTypeBiz = new GetRecruitmentTypeBiz(new GetRecruitmentTypeBiz.OnListener() {
            @Override
            public void onSuccess(List<HRRecruitmentTypeBean> list) {
                isrequestRecruitment = false;
                if (currentRecruitmenttype == 1){//薪资范围
                    msalarytypelist = new ArrayList<>();
                    msalarytypelist.addAll(list);
                    showRecruitmenttype(msalarytypelist,currentRecruitmenttype);
                }else if (currentRecruitmenttype == 2){//经验要求
                    mexperiencetypelist = new ArrayList<>();
                    mexperiencetypelist.addAll(list);
                    showRecruitmenttype(mexperiencetypelist,currentRecruitmenttype);
                }else if (currentRecruitmenttype == 3){//学历要求
                    meducationtypelist = new ArrayList<>();
                    meducationtypelist.addAll(list);
                    showRecruitmenttype(meducationtypelist,currentRecruitmenttype);
                }
            }

            @Override
            public void onFail(String message, int errorcode) {
                isrequestRecruitment = false;
                ToastUtil.show(OAHRAddJobActivity.this,message);
            }
        });

        // On success the caller receives RESULT_OK and this screen closes. On failure the screen
        // stays open with all entered values kept.
        mReleaseJobBiz = new ReleaseJobBiz(new ReleaseJobBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                ToastUtil.show(OAHRAddJobActivity.this,message);
                isrequestrelease = false;
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String message, int errorcode) {
                isrequestrelease = false;
                ToastUtil.show(OAHRAddJobActivity.this,message);
            }
        });
        // Prefilling only happens in edit mode with a bean present; otherwise every field starts
        // empty and must be chosen.
        if (isedit){
            if (mDetailbean != null){
                upmodifydataview(mDetailbean);
            }
        }
    }

    /**
     * Copies the loaded job into the same fields the pickers and editors write, so checkparts and
     * the submit call can use them without the user touching any row. The type marker becomes
     * visible only when all three type ids are non-empty.
     */
    private void upmodifydataview(HRJobListBean hrJobListBean){
        mjobtypestatustv.setVisibility((TextUtils.isEmpty(hrJobListBean.getJob_id()) || TextUtils.isEmpty(hrJobListBean.getJob_son())
                || TextUtils.isEmpty(hrJobListBean.getJob_post())) ? View.GONE : View.VISIBLE);
        selectjobtypeid = hrJobListBean.getJob_id();
        selectjobtypesecid = hrJobListBean.getJob_son();
        selectjobtypethrid = hrJobListBean.getJob_post();

        mjobnamestatustv.setVisibility(TextUtils.isEmpty(hrJobListBean.getJob_name()) ? View.GONE : View.VISIBLE);
        mjobnamestr = hrJobListBean.getName();
        mjobabilitystatustv.setVisibility(TextUtils.isEmpty(hrJobListBean.getAbility()) ? View.GONE : View.VISIBLE);
        mjobabilitystr = hrJobListBean.getAbility();

        // For salary, experience and education, the label shows the name while the id is what gets
        // submitted.
        mjobsalarystatustv.setText(hrJobListBean.getSalary_name());
        mselectsalary = hrJobListBean.getSalary_id();
        mjobexperiencestatustv.setText(hrJobListBean.getExp_name());
        mselectexperience = hrJobListBean.getExp();
        mjobeducationstatustv.setText(hrJobListBean.getEdu_name());
        mselecteducation = hrJobListBean.getEdu();

        mjobcitystatustv.setText(hrJobListBean.getProvince_name() + " " + hrJobListBean.getCity_name());
        mselectprovinceid = hrJobListBean.getProvinceid();
        mselectcityid = hrJobListBean.getCityid();
        mjobaddressstatustv.setVisibility(TextUtils.isEmpty(hrJobListBean.getAddress()) ? View.GONE : View.VISIBLE);
        selectaddressstr = hrJobListBean.getAddress();
        // Coordinates are parsed only when present; a missing value stays 0, which checkparts
        // treats as no location chosen.
        if (!TextUtils.isEmpty(hrJobListBean.getLatitude())){
            selectlatitude = Double.parseDouble(hrJobListBean.getLatitude());
        }
        if (!TextUtils.isEmpty(hrJobListBean.getLongitude())){
            selectlongitude = Double.parseDouble(hrJobListBean.getLongitude());
        }
        mjobcontentstatustv.setVisibility(TextUtils.isEmpty(hrJobListBean.getDescription()) ? View.GONE : View.VISIBLE);
        mjobcontentstr = hrJobListBean.getDescription();
    }

    @Override
    public void onClick(View v) {
        Bundle mBundle = null;
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            // checkparts runs before the pending flag is tested, so validation toasts still appear
            // while a submit is in flight.
            case R.id.right_tv://编辑或发布职位
                if (checkparts() && !isrequestrelease){
                    isrequestrelease = true;
                    if (isedit){
                        // Edit mode also sends the loaded job's id. Coordinates go as text via
                        // String.valueOf, so a latitude of 22.5 is sent as "22.5".
                        mReleaseJobBiz.requestmodify(DaoSharedPreferences.getInstance().getCompanyId(),mDetailbean.getId(),mjobnamestr,selectjobtypeid,selectjobtypesecid,selectjobtypethrid,
                                mjobcontentstr,mselectprovinceid,mselectcityid,selectaddressstr,String.valueOf(selectlongitude),String.valueOf(selectlatitude),mselectsalary,mselectexperience,mselecteducation,mjobabilitystr,0);
                    }else {
                        mReleaseJobBiz.request(DaoSharedPreferences.getInstance().getCompanyId(),
                                mjobnamestr,selectjobtypeid,selectjobtypesecid,selectjobtypethrid,mjobcontentstr,mselectprovinceid,mselectcityid,selectaddressstr,String.valueOf(selectlongitude),String.valueOf(selectlatitude),
                                mselectsalary,mselectexperience,mselecteducation,mjobabilitystr,0);
                    }
                }
                break;
            // When the list is empty this tap only starts a reload and opens nothing; the user
            // must tap again once it has loaded.
            case R.id.job_rl1://职位类型
                if (mjobtypelist != null && mjobtypelist.size() > 0){
                    showTypechoice();
                }else {
                    mGetJobTypeBiz.request();
                }
                break;
            // The editor echoes from_where back in its result. The value 1 routes the returned
            // text to the job name, and all three text editors share request code 269.
            case R.id.job_rl2://职位名称
                mBundle = new Bundle();
                mBundle.putString("extra:title","职位名称");
                mBundle.putString("extra:prompt","请输入职位名称");
                mBundle.putInt("extra:from_where",1);
                if (mDetailbean!= null && !TextUtils.isEmpty(mDetailbean.getName())){
                    mBundle.putString("extra:content",mDetailbean.getName());
                }else {
                    mBundle.putString("extra:content",mjobnamestr);
                }
                mBundle.putInt("extra:maxlength",20);
                startActivityForResult(OAHRInputTextActivity.class,mBundle,269);
                break;
            // Skills use from_where 2 and a 2000-character limit, against 20 for the name.
            case R.id.job_rl3://职位技能
                mBundle = new Bundle();
                mBundle.putString("extra:title","技能要求");
                mBundle.putString("extra:prompt","请输入技能要求");
                mBundle.putInt("extra:from_where",2);
                if (mDetailbean!= null && !TextUtils.isEmpty(mDetailbean.getAbility())){
                    mBundle.putString("extra:content",mDetailbean.getAbility());
                }else {
                    mBundle.putString("extra:content",mjobabilitystr);
                }
                mBundle.putInt("extra:maxlength",2000);
                startActivityForResult(OAHRInputTextActivity.class,mBundle,269);
                break;
            // The type code is stored before the request so the success callback knows to fill the
            // salary list and label. A tap while any requirement request is pending is ignored.
            case R.id.job_rl4://薪资范围
                if (!isrequestRecruitment){
                    isrequestRecruitment = true;
                    currentRecruitmenttype = 1;
                    mGetRecruitmentTypeBiz.request(currentRecruitmenttype);
                }
                break;
            case R.id.job_rl5://经验要求
                if (!isrequestRecruitment){
                    isrequestRecruitment = true;
                    currentRecruitmenttype = 2;
                    mGetRecruitmentTypeBiz.request(currentRecruitmenttype);
                }
                break;
            case R.id.job_rl6://学历要求
                if (!isrequestRecruitment){
                    isrequestRecruitment = true;
                    currentRecruitmenttype = 3;
                    mGetRecruitmentTypeBiz.request(currentRecruitmenttype);
                }
                break;
            // The city row behaves like the type row: it opens the picker if the list is loaded,
            // otherwise it requests it.
            case R.id.job_rl7://工作城市
                if (mJobcityList != null && mJobcityList.size() > 0){
                    showCitychoice();
                }else {
                    mGetJobCityBiz.request();
                }
                break;
            // The map opens centred on the shop only when the shop has both coordinates; otherwise
            // no start point is passed. The chosen point comes back under LOCATION_CODE.
            case R.id.job_rl8://工作地点
                Intent mintent = new Intent(this,OAHRLocationMapActivity.class);
                if (mshop!= null && !TextUtils.isEmpty(mshop.latitude) && !TextUtils.isEmpty(mshop.longitude)){
                    mintent.putExtra("extra:location_address",new LatLng(Double.parseDouble(mshop.latitude),Double.parseDouble(mshop.longitude)));
                    mintent.putExtra("extra:location_name",mshop.address);
                }
                mintent.putExtra("isEditRule",true);
                startActivityForResult(mintent,ActivityRequestCode.LOCATION_CODE);
                break;
            // Description uses from_where 3 and the same 2000-character limit as skills.
            case R.id.job_rl9://职位描述
                mBundle = new Bundle();
                mBundle.putString("extra:title","职位描述");
                mBundle.putString("extra:prompt","请输入职位描述");
                mBundle.putInt("extra:from_where",3);
                if (mDetailbean!= null && !TextUtils.isEmpty(mDetailbean.getDescription())){
                    mBundle.putString("extra:content",mDetailbean.getDescription());
                }else {
                    mBundle.putString("extra:content",mjobcontentstr);
                }
                mBundle.putInt("extra:maxlength",2000);
                startActivityForResult(OAHRInputTextActivity.class,mBundle,269);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in form order and stop at the first gap, so each tap shows at most one message.
     * Returns true only when every field is set.
     */
    private boolean checkparts(){
        if (TextUtils.isEmpty(selectjobtypeid) || TextUtils.isEmpty(selectjobtypesecid) || TextUtils.isEmpty(selectjobtypethrid)){
            ToastUtil.show(this, "职位类型不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(mjobnamestr)){
            ToastUtil.show(this, "职位名称不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(mjobabilitystr)){
            ToastUtil.show(this, "技能要求不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(mselectsalary)){
            ToastUtil.show(this, "薪资范围不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(mselectexperience)){
            ToastUtil.show(this, "经验要求不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(mselecteducation)){
            ToastUtil.show(this, "学历要求不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(mselectprovinceid) || TextUtils.isEmpty(mselectcityid)){
            ToastUtil.show(this, "工作城市不能为空！");
            return false;
        }
        // The address needs text plus both coordinates above zero, so a location loaded without
        // coordinates must be picked again.
        if (TextUtils.isEmpty(selectaddressstr) || selectlatitude<=0 || selectlongitude <=0){
            ToastUtil.show(this, "工作地点不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(mjobcontentstr)){
            ToastUtil.show(this, "职位描述不能为空！");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. Only the positive button of this dialog calls
        // finish, and the negative button just dismisses it.
        new CustomDialog.Builder(this)
                .setTitle(isedit?"是否取消编辑？" : "是否取消创建？")
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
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
    }

    /**
     * resultCode is not checked; any returned non-null data is applied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A missing from_where defaults to 0, which matches no branch, so the returned text is
            // dropped.
            case 269://职位名称，技能要求，职位描述
                if (data != null){
                    String setContent = data.getStringExtra("extra:content");
                    int putemptytype = data.getIntExtra("extra:from_where",0);
                    if(putemptytype == 1){//职位名称
                        mjobnamestatustv.setVisibility(View.VISIBLE);
                        mjobnamestr = setContent;
                    }else if(putemptytype == 2){//技能要求
                        mjobabilitystatustv.setVisibility(View.VISIBLE);
                        mjobabilitystr = setContent;
                    }else if (putemptytype == 3){//职位描述
                        mjobcontentstatustv.setVisibility(View.VISIBLE);
                        mjobcontentstr = setContent;
                    }
                }
                break;
            // The address is built by plain concatenation: parts A, B, C and D with snippet S give
            // "ABCD街道S". The point's longitude and latitude are stored separately for submission.
            case ActivityRequestCode.LOCATION_CODE://工作地点
                if (data != null){
                    PoiItem item = data.getParcelableExtra("poiItem");
                    selectlongitude = item.getLatLonPoint().getLongitude();
                    selectlatitude = item.getLatLonPoint().getLatitude();
                    selectaddressstr = item.getProvinceName() + item.getCityName() + item.getAdName() + item.getBusinessArea()+"街道"+item.getSnippet();
                    mjobaddressstatustv.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens a wheel on index 0 over the fetched list. On selection, type decides which label shows
     * the item's name and which field keeps its id.
     */
    private void showRecruitmenttype(final ArrayList<HRRecruitmentTypeBean> mdatalist, final int type){
        Util.alertBottomWheelCustomOption(this, "请选择", mdatalist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                if (type == 1){//薪资范围
                    mjobsalarystatustv.setText(mdatalist.get(postion).getName());
                    mselectsalary = mdatalist.get(postion).getId();
                }else if (type == 2){//经验要求
                    mjobexperiencestatustv.setText(mdatalist.get(postion).getName());
                    mselectexperience = mdatalist.get(postion).getId();
                }else if (type == 3){//学历要求
                    mjobeducationstatustv.setText(mdatalist.get(postion).getName());
                    mselecteducation = mdatalist.get(postion).getId();
                }
            }
        }, 0);
    }

    /**
     * Builds a two-level province and city picker. options2Items holds each province's city list
     * at the same index as the province, so a selection of options1 = 2 and option2 = 0 means the
     * third province's first city, and the label reads "province city".
     */
    private void showCitychoice(){
        final ArrayList<HRJobCityBean> options1Items = new ArrayList<>();
        options1Items.addAll(mJobcityList);
        final ArrayList<ArrayList<HRJobCityBean.CityBean>> options2Items = new ArrayList<>();
        for (int i=0;i<mJobcityList.size();i++){//省
            options2Items.add(mJobcityList.get(i).getCity());
        }
        OptionsPickerView mOptionsPickerView = new OptionsPickerView<>(this);
        mOptionsPickerView.setTitle("请选择");
        mOptionsPickerView.setPicker(options1Items, options2Items, true);
        mOptionsPickerView.setCyclic(false);
        mOptionsPickerView.setCancelable(true);
        mOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                mjobcitystatustv.setText(options1Items.get(options1).getName()+" "+options2Items.get(options1).get(option2).getName());
                mselectprovinceid = options1Items.get(options1).getId();
                mselectcityid = options2Items.get(options1).get(option2).getId();
            }
        });

        mOptionsPickerView.setTextSize(20);
        mOptionsPickerView.show();
    }

    /**
     * Builds a three-level lookup from the loaded type tree, but the linked picker shows only the
     * first two levels (its third list is null). options3Items keeps the third-level lists indexed
     * by first and second choice for the follow-up wheel.
     */
    private void showTypechoice(){
        final ArrayList<HRJobTypeBean> options1Items = new ArrayList<>();
        options1Items.addAll(mjobtypelist);
        final ArrayList<ArrayList<HRJobTypeBean.SecondBean>> options2Items = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<HRJobTypeBean.SecondBean.ThirdBean>>> options3Items = new ArrayList<>();
        for (int i=0;i<mjobtypelist.size();i++){//一级
            options2Items.add(mjobtypelist.get(i).getSecond());
            ArrayList<ArrayList<HRJobTypeBean.SecondBean.ThirdBean>> secondBeansthirdlist = new ArrayList<>();
            for (int m=0;m<mjobtypelist.get(i).getSecond().size();m++){//二级
                ArrayList<HRJobTypeBean.SecondBean.ThirdBean> thirdLevelItems = new ArrayList<>();
                for (int n=0;n<mjobtypelist.get(i).getSecond().get(m).getThird().size();n++){//三级
                    thirdLevelItems.add(mjobtypelist.get(i).getSecond().get(m).getThird().get(n));
                }
                secondBeansthirdlist.add(thirdLevelItems);
            }
            options3Items.add(secondBeansthirdlist);
        }
        Util.alertOptionsLinkDataPickerView(this, options1Items, options2Items, null, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Nothing is stored at this step; only the ids of the first two choices pass on.
                // Cancelling the next wheel therefore leaves any earlier type selection as it was.
                showTypethirdchoice(options3Items,options1,option2,options1Items.get(options1).getId(),options2Items.get(options1).get(option2).getId());
            }
        });

    }

    /**
     * Copies the third-level items under the chosen first and second indexes, then opens a wheel
     * on index 0.
     */
    private void showTypethirdchoice(ArrayList<ArrayList<ArrayList<HRJobTypeBean.SecondBean.ThirdBean>>> list,int options1,int option2,final String firstid,final String secondid){
        final ArrayList<HRJobTypeBean.SecondBean.ThirdBean> items = new ArrayList<>();
        for (HRJobTypeBean.SecondBean.ThirdBean mthirdBean : list.get(options1).get(option2)){
            items.add(mthirdBean);
        }
        Util.alertBottomWheelCustomOption(this, "请选择", items, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // All three ids are set together here, so the stored type is always one path
                // through the tree.
                mjobtypestatustv.setVisibility(View.VISIBLE);
                selectjobtypeid = firstid;
                selectjobtypesecid = secondid;
                selectjobtypethrid = items.get(postion).getId();
            }
        }, 0);
    }
}
