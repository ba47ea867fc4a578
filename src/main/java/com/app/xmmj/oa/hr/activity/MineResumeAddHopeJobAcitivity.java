/*
 * Lets the user create or edit one desired-job entry on a resume: a three-level job type, an
 * industry, a province and city, and a salary range. When the screen opens it reads a resume bean
 * and an optional existing entry from the intent and starts loading the job-type and city lists.
 * Taps on the rows open pickers, or another screen for the industry, and each pick stores an id in
 * a field and shows its name in a text view. Save sends those ids to an add or an edit call, and
 * delete removes the existing entry; both close the screen when the call succeeds.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.hr.bean.HRJobCityBean;
import com.app.xmmj.oa.hr.bean.HRJobTypeBean;
import com.app.xmmj.oa.hr.bean.HRRecruitmentTypeBean;
import com.app.xmmj.oa.hr.bean.MineIntentionBean;
import com.app.xmmj.oa.hr.bean.ResumeDetailBean;
import com.app.xmmj.oa.hr.biz.AddHopeIntentionJobBiz;
import com.app.xmmj.oa.hr.biz.DeleteResumeIntentionBiz;
import com.app.xmmj.oa.hr.biz.GetJobCityBiz;
import com.app.xmmj.oa.hr.biz.GetJobTypeBiz;
import com.app.xmmj.oa.hr.biz.GetRecruitmentTypeBiz;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.lvfq.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class MineResumeAddHopeJobAcitivity extends BaseActivity implements View.OnClickListener {
    private GetJobTypeBiz mGetJobTypeBiz;
    private GetJobCityBiz mGetJobCityBiz;
    private GetRecruitmentTypeBiz mGetRecruitmentTypeBiz;
    private AddHopeIntentionJobBiz mAddHopeIntentionJobBiz;
    private DeleteResumeIntentionBiz mDeleteResumeIntentionBiz;
    private TitleBuilder mTitleBuilder;
    /**
     * Filled by the job-type request callback; an empty list makes the first row reload the data
     * instead of opening the picker.
     */
    private List<HRJobTypeBean> mjobtypelist = new ArrayList<>();
    private List<HRJobCityBean> mJobcityList = new ArrayList<>();
    /**
     * Replaced on every successful salary request, so the salary options are never reused from an
     * earlier tap.
     */
    private ArrayList<HRRecruitmentTypeBean> msalarytypelist = new ArrayList<>();
    /**
     * True while a salary-range request is running; it blocks repeat taps and is cleared in both
     * the success and the failure callback.
     */
    private boolean isrequestRecruitment=false;
    /**
     * Set to 1 before each request; the success callback shows the salary wheel only for type 1,
     * so a result for any other type is dropped.
     */
    private int currentRecruitmenttype=0;
    private TextView mhopejobtv,mhopeindustrytv,mhopecitytv,mhopesalarytv,mDeletetv;
    /**
     * Selected ids, all null until a picker or the edit bean sets them; checkparts tests them only
     * when a new entry is saved.
     */
    private String selectjobtypeid,selectjobtypesecid,selectjobtypethrid,selectindustaryid,mselectprovinceid,mselectcityid,mselectsalary;
    private boolean isrequestrelease=false;
    /**
     * The resume being edited; its id is the parent id sent when a new entry is added.
     */
    private ResumeDetailBean detailbean;
    /**
     * A non-null value puts the screen in edit mode: it changes the title and the back-dialog
     * text, fills the rows, shows the delete button and routes Save to the edit call.
     */
    private MineIntentionBean mIntentionListBean;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_resume_add_hope_job);
    }

    @Override
    protected void findView() {
        mhopejobtv=(TextView) findViewById(R.id.job_type_status_tv);
        mhopeindustrytv=(TextView) findViewById(R.id.job_industry_name_status_tv);
        mhopecitytv=(TextView)findViewById(R.id.job_city_status_tv);
        mhopesalarytv=(TextView)findViewById(R.id.job_salary_status_tv);
        mDeletetv=(TextView)findViewById(R.id.delete_tv);
        findViewById(R.id.job_rl1).setOnClickListener(this);
        findViewById(R.id.job_rl2).setOnClickListener(this);
        findViewById(R.id.job_rl3).setOnClickListener(this);
        findViewById(R.id.job_rl4).setOnClickListener(this);
        mDeletetv.setOnClickListener(this);
    }
    @Override
    protected void initialize() {
        // Both extras are read under fixed keys, so the screen that opens this one must use the
        // same keys.
        detailbean=getIntent().getParcelableExtra("extra:info");
        mIntentionListBean=getIntent().getParcelableExtra("extra:list_data");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this);
        mTitleBuilder.setRightText("保存").setRightOnClickListener(this);mTitleBuilder.setTitleText(mIntentionListBean!=null?"编辑期望职业":"新增期望职业").build();
        // upeditview writes to the text views, so findView must have run before this point.
        if (mIntentionListBean!=null){//编辑
            upeditview(mIntentionListBean);
        }
        mGetJobTypeBiz=new GetJobTypeBiz(new GetJobTypeBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobTypeBean> lists) {
                mjobtypelist=new ArrayList<>();
                mjobtypelist.addAll(lists);
            }

            @Override
            public void onFail(String msg, int status) {
                ToastUtil.show(MineResumeAddHopeJobAcitivity.this, msg);
            }
        });
        // The job-type and city lists are requested once here, ahead of any tap, so their pickers
        // can open straight away later.
        mGetJobTypeBiz.request();
        mGetJobCityBiz=new GetJobCityBiz(new GetJobCityBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobCityBean> lists) {
                mJobcityList=new ArrayList<>();
                mJobcityList.addAll(lists);
            }
            @Override
            public void onFail(String msg, int status) {
                ToastUtil.show(MineResumeAddHopeJobAcitivity.this, msg);
            }
        });
        mGetJobCityBiz.request();
        // Unlike the two lists above, the salary list is requested only when its row is tapped,
        // and its picker opens from this callback.
        mGetRecruitmentTypeBiz=new GetRecruitmentTypeBiz(new GetRecruitmentTypeBiz.OnListener() {
            @Override
            public void onSuccess(List<HRRecruitmentTypeBean> lists) {
                isrequestRecruitment=false;
                if (currentRecruitmenttype==1) {
                    msalarytypelist = new ArrayList<>();
                    msalarytypelist.addAll(lists);
                    showRecruitmenttype(msalarytypelist, currentRecruitmenttype);
                }
            }
            @Override
            public void onFail(String msg, int status) {
                isrequestRecruitment=false;
                ToastUtil.show(MineResumeAddHopeJobAcitivity.this, msg);
            }
        });
        mAddHopeIntentionJobBiz=new AddHopeIntentionJobBiz(new AddHopeIntentionJobBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                // The screen closes before the toast is shown, so the message appears over the
                // screen that opened it.
                finish();
                ToastUtil.show(MineResumeAddHopeJobAcitivity.this, msg);
            }

            @Override
            public void onFail(String msg, int status) {
                ToastUtil.show(MineResumeAddHopeJobAcitivity.this, msg);
            }
        });
        mDeleteResumeIntentionBiz=new DeleteResumeIntentionBiz(new DeleteResumeIntentionBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                // A successful delete closes the screen without showing a message.
                finish();
            }
            @Override
            public void onFail(String msg, int status) {
                ToastUtil.show(MineResumeAddHopeJobAcitivity.this, msg);
            }
        });
    }

    /**
     * Fills the form from an existing entry. Only the third-level job id is restored, so
     * selectjobtypeid and selectjobtypesecid stay null in edit mode.
     */
    private void upeditview(MineIntentionBean mIntentionListBean) {
        selectindustaryid=mIntentionListBean.getIndustry_ids();
        selectjobtypethrid=mIntentionListBean.getJob_id();
        mselectprovinceid=mIntentionListBean.getProvince_id();
        mselectcityid=mIntentionListBean.getCity_id();
        mselectsalary =mIntentionListBean.getSalary_id();
        mhopejobtv.setText(mIntentionListBean.getJob_name());
        mhopeindustrytv.setText(mIntentionListBean.getIndustry_name());
        mhopecitytv.setText(mIntentionListBean.getProvince_name() + " " + mIntentionListBean.getCity_name());
        mhopesalarytv.setText(mIntentionListBean.getSalary_name());
        mDeletetv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.job_rl1:
                // If the list is still empty, this tap only starts another request and no picker
                // opens; the user has to tap again once the data has arrived.
                if (mjobtypelist!=null&&mjobtypelist.size()>0){
                    showTypechoice();
                }else{
                    mGetJobTypeBiz.request();
                }
                break;
            case R.id.job_rl2:
                Intent intent=new Intent(MineResumeAddHopeJobAcitivity.this,MineResumeIndustaryActivity.class);
                // The current industry id is passed on only when one is set, so the industry
                // screen can mark the existing choice.
                if(!TextUtils.isEmpty(selectindustaryid)) {
                    intent.putExtra("extra:id", selectindustaryid);
                }
                startActivityForResult(intent,ActivityRequestCode.CHOICE_HOPE_INDUSTARYY);
                break;
            case R.id.job_rl3:
                if (mJobcityList!=null&&mJobcityList.size()>0){
                    showCitychoice();
                }else{
                    mGetJobCityBiz.request();
                }
                break;
            case R.id.job_rl4:
                // A tap that comes while a salary request is running does nothing.
                if (!isrequestRecruitment) {
                    isrequestRecruitment = true;
                    currentRecruitmenttype = 1;
                    mGetRecruitmentTypeBiz.request(currentRecruitmenttype);
                }
                break;
            case R.id.delete_tv:
                new CustomDialog.Builder(MineResumeAddHopeJobAcitivity.this)
                        .setTitle("是否删除？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The delete request uses the id of the entry passed in for
                                // editing.
                                mDeleteResumeIntentionBiz.requestdelete(mIntentionListBean.getId());
                                dialog.dismiss();
                            }

                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
                // In edit mode the ids are sent as they stand. An unset field is sent as null.
                case R.id.right_tv://保存
                    if (mIntentionListBean!=null){
                        mAddHopeIntentionJobBiz.requestEdit(mIntentionListBean.getId(),selectjobtypethrid,selectindustaryid,mselectprovinceid,mselectcityid,mselectsalary);
                    }else if (checkparts()) {
                        // A new entry is sent only after checkparts passes, and it is attached to
                        // the resume through detailbean's id.
                        mAddHopeIntentionJobBiz.request(detailbean.getId(),selectjobtypethrid,selectindustaryid,mselectprovinceid,mselectcityid,mselectsalary);
                    }
                    break;
            case R.id.left_iv://返回
                onBackPressed();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order: job type (all three levels), then salary, then city. The
     * first empty one shows its own toast and returns false. For example, with a job type picked
     * but no salary, the salary message is shown and the city is never checked. The industry is
     * not required.
     */
    private boolean checkparts(){
        if (TextUtils.isEmpty(selectjobtypeid)||TextUtils.isEmpty(selectjobtypesecid)||TextUtils.isEmpty(selectjobtypethrid)){

            ToastUtil.show(MineResumeAddHopeJobAcitivity.this,"职位类型不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(mselectsalary)){

            ToastUtil.show(MineResumeAddHopeJobAcitivity.this,"薪资范围不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(mselectprovinceid)||TextUtils.isEmpty(mselectcityid)){
            ToastUtil.show(MineResumeAddHopeJobAcitivity.this,"工作城市不能为空！");
            return false;
        }
        return true;
    }
    @Override
    public void onBackPressed()  {
        // Back never closes the screen directly; it asks first, with a prompt that depends on
        // whether an entry is being edited or created.
        new CustomDialog.Builder(MineResumeAddHopeJobAcitivity.this)
                .setTitle(mIntentionListBean!=null?"是否取消编辑?":"是否取消创建？")
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return that carries data counts as a choice. A
        // cancel with no data is ignored, and a missing name extra leaves the industry text empty.
        if (requestCode==ActivityRequestCode.CHOICE_HOPE_INDUSTARYY&&data!=null) {
           String  selectindustary = data.getStringExtra("extra:id");
            selectindustaryid=selectindustary;
            String selectindustarydesc = data.getStringExtra("extra:name");
            mhopeindustrytv.setText(selectindustarydesc);
        }
    }
    /**
     * Shows a bottom wheel with the salary options, starting at index 0. A pick at position p
     * stores item p's id and shows its name. The type check means only type 1 writes the salary
     * fields.
     */
    private void showRecruitmenttype(ArrayList<HRRecruitmentTypeBean> mdatalist,int type){
        Util.alertBottomWheelCustomOption(this, "请选择", mdatalist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int poisiotn) {
                if (type==1){//期望薪资
                    mhopesalarytv.setText(mdatalist.get(poisiotn).getName());
                    mselectsalary=mdatalist.get(poisiotn).getId();
                }
            }
        },0);

    }
    /**
     * Builds a two-level linked picker: the first column is the provinces, and the second column
     * for province i is province i's own city list. This keeps the indices of the two lists in
     * step.
     */
    private void showCitychoice(){
        /*联级城市选择器*/
        final ArrayList<HRJobCityBean> options1Items = new ArrayList<>();
        options1Items.addAll(mJobcityList);
        final ArrayList<ArrayList<HRJobCityBean.CityBean>> options2Items = new ArrayList<>();
        for (int i = 0; i < mJobcityList.size(); i++) {
            options2Items.add(mJobcityList.get(i).getCity());
        }
        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setTitle("请选择");
        pvOptions.setPicker(options1Items,options2Items,true);
        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
               // For example, picking province index 2 and city index 0 shows "<province 2 name>
               // <city 0 of province 2 name>" and stores both ids.
               mhopecitytv.setText(options1Items.get(options1).getName() + " " +
                       options2Items.get(options1).get(option2).getName());
                mselectprovinceid=options1Items.get(options1).getId();
                mselectcityid=options2Items.get(options1).get(option2).getId();
            }
        });
        pvOptions.setTextSize(20);
        pvOptions.show();
    }
    /**
     * Copies the nested job-type data into three lists indexed in parallel: level 2 by [i], and
     * level 3 by [i][j]. Only the first two levels go to the linked picker, which gets null as its
     * third list; the third level opens as a separate wheel once the first two are picked.
     */
    private void showTypechoice() {
                /*三级数据选择*/
        ArrayList<HRJobTypeBean> options1Items =new ArrayList<>();
        options1Items.addAll(mjobtypelist);
        final ArrayList<ArrayList<HRJobTypeBean.SecondBean>> options2Items = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<HRJobTypeBean.SecondBean.ThirdBean>>> options3Items = new ArrayList<>();
        for (int i=0;i<mjobtypelist.size();i++){
            options2Items.add(mjobtypelist.get(i).getSecond());
            ArrayList<ArrayList<HRJobTypeBean.SecondBean.ThirdBean>> thirdLevelLists =new ArrayList<>();
            for (int j=0;j<mjobtypelist.get(i).getSecond().size();j++){
                ArrayList<HRJobTypeBean.SecondBean.ThirdBean> thirdLevelItems=new ArrayList<>();
                // Copies each third-level list item by item, so options3Items[i][j] holds the
                // third-level entries of second-level item j under first-level item i.
                for (int k=0;k<mjobtypelist.get(i).getSecond().get(j).getThird().size();k++){
                            thirdLevelItems.add(mjobtypelist.get(i).getSecond().get(j).getThird().get(k));
                }
                thirdLevelLists.add(thirdLevelItems);
            }
            options3Items.add(thirdLevelLists);
        }
        Util.alertOptionsLinkDataPickerView(this, options1Items, options2Items, null, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                showTypethirdchoice(options3Items,options1,option2,options1Items.get(options1).getId(),options1Items.get(options1).getName(),
                        options2Items.get(options1).get(option2).getId(),options2Items.get(options1).get(option2).getName());
            }
        });
    }
    /**
     * Shows the third-level entries under the picked first- and second-level items in a bottom
     * wheel starting at index 0. All three job ids are stored only when an entry is picked on this
     * wheel, so cancelling here keeps the earlier selection unchanged.
     */
    private void showTypethirdchoice(ArrayList<ArrayList<ArrayList<HRJobTypeBean.SecondBean.ThirdBean>>> data,int options1,int option2,String firstId,String firstName,String secondId,String secondName  ){
        final ArrayList<HRJobTypeBean.SecondBean.ThirdBean> items=new ArrayList<>();
        for (HRJobTypeBean.SecondBean.ThirdBean bean:data.get(options1).get(option2)){
            items.add(bean);
        }
        Util.alertBottomWheelCustomOption(this,"请选择",items, new Util.OnWheelViewClick(){
            @Override
            public void onClick(View view, int poisiotn) {
                // The row shows the three names joined by "|", for example "first|second|third",
                // while only the third-level id is sent on save.
                mhopejobtv.setText(firstName+"|"+secondName+"|"+items.get(poisiotn).getName());
                selectjobtypeid=firstId;
                selectjobtypesecid=secondId;
                selectjobtypethrid=items.get(poisiotn).getId();
            }
        },0);
    }
}
