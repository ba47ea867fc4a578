/*
 * Provides a form screen that creates a new CRM customer or edits an existing one, depending on
 * intent extras read in initialize. initialize needs the views bound by findView, because it
 * writes the tracker name and the edit-mode values into them. Row clicks open picker activities,
 * and onActivityResult stores what they return in the selection-bean fields. sendaddcustomer
 * checks the form, copies the picture list into a JSONArray and opens a confirm dialog. That
 * dialog calls the add or edit biz, and on success either biz sets RESULT_OK and finishes.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.PhoneContactActivity;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.SelectMemberRadioActivity;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.AddCrmCustomerBiz;
import com.app.xmmj.oa.biz.EditCrmCustomerBiz;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.utils.AccountUtil;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONException;

public class OANewCRMAddCustomerActivity extends BaseFragmentActivity implements View.OnClickListener{
    private AddCrmCustomerBiz mAddCrmCustomerBiz;
    private EditCrmCustomerBiz mEditCrmCustomerBiz;
    private TitleBuilder mTitleBuilder;

    private EditText mCustomerNameet;
    private EditText mCompanyNameet;
    private EditText mCustomerPostet;
    private EditText mCustomerPhoneet;
    private EditText mCustomerAddresset;
    private EditText mCustomerDetailet;
    private TextView mCustomerSourcetv;
    private TextView mCustomerTypetv;
    private TextView mCustomerTracktv;
    private TextView mCommittv;
    private TextView mBusinesstv;
    private TextView mBrithdaytv;
    private MaterialRatingBar mRatingBar;

    private UploadPictureFragment mPictureFragment;
    private Dialog mCustomDialog;
    private JSONArray mPicArray;

    /**
     * Holds the last bean returned by the type picker, and it persists between results. A result
     * that carries neither a bean nor the delete flag therefore re-applies this previous value to
     * the row named by type_id.
     */
    private OANewCrmSelectTypeBean mSelectType;
    /**
     * msourcebean, mBusinessbean and mCategorybean supply the ids that the confirm dialog sends.
     * They are set either by upEditData or by picker results.
     */
    private OANewCrmSelectTypeBean msourcebean;
    private OANewCrmSelectTypeBean mBusinessbean;
    private OANewCrmSelectTypeBean mCategorybean;
    /**
     * Supplies the tracker id on submit. It comes from stored user info when there is no
     * permission, from the detail bean in edit mode, or from the member picker.
     */
    private OAMemberListBean mTrackerbean;
    private boolean isedit=false;
    private JSONArray customcard=new JSONArray();
    private CrmCutomerDetailBean mCrmCutomerDetailBean=null;
    /**
     * These are static, so the flags are shared by every instance of this activity. Each call to
     * initialize overwrites them from the current intent.
     */
    public static boolean mPermission;
    public static boolean mReadPermission;




    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_new_crm_add_customer);
    }


    @Override
    protected void findView() {
        mCustomerNameet = (EditText)findViewById(R.id.customer_name_et);
        mCompanyNameet = (EditText)findViewById(R.id.company_name_et);
        mCustomerPostet = (EditText)findViewById(R.id.customer_post_et);
        mCustomerPhoneet = (EditText)findViewById(R.id.customer_phone_et);
        mCustomerAddresset = (EditText)findViewById(R.id.customer_address_et);
        mCustomerDetailet = (EditText)findViewById(R.id.customer_detail_et);

        mCustomerSourcetv = (TextView)findViewById(R.id.customer_source_et);
        mCustomerTypetv = (TextView) findViewById(R.id.customer_type_et);
        mCustomerTracktv = (TextView) findViewById(R.id.customer_tracker_et);
        mCommittv = (TextView) findViewById(R.id.commit_tv);
        mBusinesstv = (TextView) findViewById(R.id.customer_bussiness_type_et);
        mBrithdaytv = (TextView) findViewById(R.id.customer_birthday_et);
        mRatingBar = (MaterialRatingBar)findViewById(R.id.ratingBar);


        findViewById(R.id.customer_birthday_rl).setOnClickListener(this);
        findViewById(R.id.customer_bussiness_type_rl).setOnClickListener(this);
        mCommittv.setOnClickListener(this);
        findViewById(R.id.customer_source_rl).setOnClickListener(this);
        findViewById(R.id.customer_type_rl).setOnClickListener(this);
        findViewById(R.id.customer_tracker_rl).setOnClickListener(this);
        findViewById(R.id.open_phone_contact_tv).setOnClickListener(this);
    }


    @Override
    protected void initialize() {
        // Both extras default to false. Without them the tracker is fixed to the logged-in user
        // and the tracker row only shows a permission toast.
        mPermission=getIntent().getBooleanExtra("extra:permission",false);
        mReadPermission=getIntent().getBooleanExtra("extra:read_permission",false);
        // This can be null even when extra:is_edit is true. Each later use of the bean in
        // initialize and in the picture callback is null-checked first.
        mCrmCutomerDetailBean=getIntent().getParcelableExtra("extra:info");
        isedit=getIntent().getBooleanExtra("extra:is_edit",false);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
        .build();
        if (isedit){
            mTitleBuilder.setTitleText("编辑客户").build();
        }else{
            mTitleBuilder.setTitleText("新建客户").build();
        }

        /**
         * 没有读取成员权限时跟踪人设置为登陆成员
         */
        if (!mPermission){
            // The tracker is built from the stored user's member_id and name. Its id is what the
            // confirm dialog submits as the tracker.
            mTrackerbean=new OAMemberListBean();
            mTrackerbean.id=DaoSharedPreferences.getInstance().getUserInfo().member_id;
            mTrackerbean.name=DaoSharedPreferences.getInstance().getUserInfo().name;
            mCustomerTracktv.setText(mTrackerbean.name);
        }
        addPicturerFragment();

        // Both biz objects are always created. The confirm dialog picks one by isedit at click
        // time, and both success paths return RESULT_OK to the caller.
        mAddCrmCustomerBiz=new AddCrmCustomerBiz(new AddCrmCustomerBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String reason, int type) {
                ToastUtil.show(OANewCRMAddCustomerActivity.this,reason);
            }
        });

       mEditCrmCustomerBiz = new EditCrmCustomerBiz(new EditCrmCustomerBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String reason, int type) {
                ToastUtil.show(OANewCRMAddCustomerActivity.this,reason);
            }
        });
        if (isedit){
            if (mCrmCutomerDetailBean!=null)
            upEditData(mCrmCutomerDetailBean);
        }


    }

    /**
     * Fills the form from an existing record and rebuilds the source, intent, category and tracker
     * beans from the record's ids. This lets the confirm dialog read their ids even if the user
     * never reopens a picker. All three type beans store their name through setSource_name.
     */
    private void upEditData(CrmCutomerDetailBean bean){
        if (bean!=null) {
            mCustomerNameet.setText(bean.getName());
            mCompanyNameet.setText(bean.getCompany_name());
            mCustomerPostet.setText(bean.getPosition());
            mCustomerPhoneet.setText(bean.getPhone());
            mCustomerAddresset.setText(bean.getAddress());
            mCustomerDetailet.setText(bean.getDescription());

            mCustomerSourcetv.setText(bean.getSource_name());
            mCustomerTypetv.setText(bean.getCategory_name());
            mCustomerTracktv.setText(bean.getTracker());
            mBusinesstv.setText(bean.getIntention_name());
            mBrithdaytv.setText(bean.getBirthday());
            String star=bean.getStar_level();
            // An empty star level shows as 0 stars. A non-empty string is parsed as a float, so
            // "3" becomes a rating of 3.0.
            mRatingBar.setRating(TextUtils.isEmpty(star)?0: Float.valueOf(star));

            msourcebean=new OANewCrmSelectTypeBean();
            msourcebean.setId(bean.getSource_id());
            msourcebean.setSource_name(bean.getSource_name());
            mBusinessbean=new OANewCrmSelectTypeBean();
            mBusinessbean.setId(bean.getIntention_id());
            mBusinessbean.setSource_name(bean.getIntention_name());
            mCategorybean=new OANewCrmSelectTypeBean();
            mCategorybean.setId(bean.getCategory_id());
            mCategorybean.setSource_name(bean.getCategory_name());
            mTrackerbean=new OAMemberListBean();
            mTrackerbean.id=bean.getTracker_id();
            mTrackerbean.name=bean.getTracker();


        }
    }


    /**
     * The existing pictures are not passed here. They are set in the fragment's creation callback,
     * so they arrive only after the fragment reports oncreatesuc, and only in edit mode with a
     * detail bean present.
     */
    private void addPicturerFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        mPictureFragment.setmOnFragmentCreateListener(new UploadPictureFragment.onFragmentCreateListener() {
            @Override
            public void oncreatesuc() {
                if (isedit){
                    if (mCrmCutomerDetailBean!=null){
                        mPictureFragment.setDetailData((ArrayList<String>) mCrmCutomerDetailBean.getPics());
                        mPictureFragment.setShowEdit();
                    }
                }
            }
        });
        mPictureFragment.setmIsToCrop(false);
        // The fragment is configured for at most 5 pictures with cropping turned off, before it is
        // added to the log_header_picture container.
        mPictureFragment.setMaxPicNum(5);
        getSupportFragmentManager().beginTransaction().add(R.id.log_header_picture, mPictureFragment).commit();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()){
            // left_iv is the back arrow created by TitleBuilder in initialize, whose listener is
            // this activity.
            case R.id.left_iv:
                finish();
                break;
            case R.id.commit_tv:                        //保存按钮
                sendaddcustomer();
                break;
            // The source, intent and category rows all share one request code. They are told apart
            // by extra:from_where 0, 1 or 2, and the picker answers with the same numbering in
            // extra:type_id.
            case R.id.customer_source_rl:               //客户来源
                intent=new Intent(this, OANewCrmSelectTypeActivity.class);
                intent.putExtra("extra:from_where",0);
                // The currently selected id is passed only when a bean exists, that is after a
                // previous pick or after upEditData.
                if (msourcebean!=null)
                    intent.putExtra("extra:goods_id",msourcebean.getId());
                startActivityForResult(intent, ActivityRequestCode.CHOICE_CRM_ADD_CUSTOMER_TYPE);
                break;

            case R.id.customer_birthday_rl:
                showBrithdayDialog();
                break;

            case R.id.customer_bussiness_type_rl:           //商务类型
                intent=new Intent(this, OANewCrmSelectTypeActivity.class);
                intent.putExtra("extra:from_where",1);
                if (mBusinessbean!=null)
                    intent.putExtra("extra:goods_id",mBusinessbean.getId());
                startActivityForResult(intent, ActivityRequestCode.CHOICE_CRM_ADD_CUSTOMER_TYPE);
                break;

            case R.id.customer_type_rl:
                intent=new Intent(this, OANewCrmSelectTypeActivity.class);
                intent.putExtra("extra:from_where",2);
                if (mCategorybean!=null)
                    intent.putExtra("extra:goods_id",mCategorybean.getId());
                startActivityForResult(intent, ActivityRequestCode.CHOICE_CRM_ADD_CUSTOMER_TYPE);
                break;

            // The member picker uses the literal request code 288, which onActivityResult matches
            // directly. The current tracker, if any, is sent as a one-element list.
            case R.id.customer_tracker_rl:               //负责人
                if (mPermission){
                     bundle=new Bundle();
                    if (mTrackerbean!=null){
                        ArrayList<OAMemberListBean> mList=new ArrayList<>();
                        mList.add(mTrackerbean);
                        bundle.putParcelableArrayList("extra:list",mList);
                    }
                    bundle.putBoolean("extra:is_self",true);
                    startActivityForResult(SelectMemberRadioActivity.class,bundle,288);
                }else{
                    ToastUtil.show(this,"您的权限不足!");
                }
                break;
            // extra:status true is passed to the contact picker, and the chosen number comes back
            // in SELECT_LOCAL_CONTACT.
            case R.id.open_phone_contact_tv:
                intent = new Intent(this, PhoneContactActivity.class);
                intent.putExtra("extra:status", true);
                startActivityForResult(intent, ActivityRequestCode.SELECT_LOCAL_CONTACT);
                break;
        }
    }

    private void showBrithdayDialog(){

        // The soft keyboard is hidden first so it does not cover the picker. The callback receives
        // the date already formatted as yyyy-MM-dd, for example 1990-05-01, and shows it as is.
        AppUtil.hideSoftInput(this);
        Util.alertTimerPicker(OANewCRMAddCustomerActivity.this, TimePickerView.Type.YEAR_MONTH_DAY, 100, "yyyy-MM-dd", new Util.TimerPickerCallBack() {

            @Override
            public void onTimeSelect(String time) {
                mBrithdaytv.setText(time);
            }
        });
    }

    /**
     * The checks run in a fixed order and stop at the first failure. For example, with both name
     * and phone empty, only the name toast appears. The four picker rows are checked by their
     * displayed text, not by their beans. Birthday and description are optional.
     */
    private void sendaddcustomer() {
        if (TextUtils.isEmpty(mCustomerNameet.getText().toString())){
            ToastUtil.show(this,"请填写客户名称");
            return;
        }else if(TextUtils.isEmpty(mCompanyNameet.getText().toString())){
            ToastUtil.show(this,"请填写客户公司名称");
            return;
        }else if(TextUtils.isEmpty(mCustomerPhoneet.getText().toString())){
            ToastUtil.show(this,"请填写客户电话");
            return;
        }else if(!AccountUtil.isTel(mCustomerPhoneet.getText().toString())){
            ToastUtil.show(this,getResources().getString(R.string.zjz_phone_wrong_format_warn));
            return;
        }else if(TextUtils.isEmpty(mCustomerAddresset.getText().toString())){
            ToastUtil.show(this,"请填写客户地址");
            return;
        }else if(TextUtils.isEmpty(mCustomerSourcetv.getText().toString())){
            ToastUtil.show(this,"请选择客户来源");
            return;
        }else if(TextUtils.isEmpty(mBusinesstv.getText().toString())){
            ToastUtil.show(this,"请选择客户业务意向");
            return;
        }else if(TextUtils.isEmpty(mCustomerTypetv.getText().toString())){
            ToastUtil.show(this,"请选择客户类别");
            return;
        }else if(TextUtils.isEmpty(mCustomerTracktv.getText().toString())){
            ToastUtil.show(this,"请选择负责人");
            return;
        }else if(TextUtils.isEmpty(mCustomerPostet.getText().toString())){
            ToastUtil.show(this,"请填写客户职务名称");
            return;
        }else if ((int) mRatingBar.getRating()<1){
                ToastUtil.show(this,"星级至少为1");
                return;
        }
        JSONArray picarray=new JSONArray();
        // Each picture entry from the fragment is put at the same index in a fresh JSONArray. With
        // no pictures the array stays empty, and the request still sends it.
        if (mPictureFragment.getList()!=null && mPictureFragment.getList().size()>0){
            for (int i=0;i<mPictureFragment.getList().size();i++){
                try {
                    picarray.put(i,mPictureFragment.getList().get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        showcomfirdialog(picarray);
    }

    private void showcomfirdialog(final JSONArray picarray) {
        // the dialog is reused, so it reads the latest picture list from this field
        mPicArray=picarray;
        // The dialog is built once and then cached, so its message and button handlers are fixed
        // at the first build. isedit does not change after initialize, so the message stays
        // accurate.
        if (mCustomDialog==null){
            String message=isedit?"是否编辑客户":"是否添加客户";
            mCustomDialog=new CustomDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (isedit){
                        // Edit mode sends the record's own id. Add mode instead sends the company
                        // id from stored preferences. Both send the rating as an int string, for
                        // example 4.0 becomes "4".
                        mEditCrmCustomerBiz.requestnew(mCrmCutomerDetailBean.getId(),mCustomerNameet.getText().toString(),mCompanyNameet.getText().toString(),mCustomerPostet.getText().toString()
                        ,mCustomerPhoneet.getText().toString(),msourcebean.getId(),mBusinessbean.getId(),mBrithdaytv.getText().toString(),mCategorybean.getId()
                        ,mTrackerbean.id,mCustomerDetailet.getText().toString(),mCustomerAddresset.getText().toString(),String.valueOf((int) mRatingBar.getRating())
                        ,mPicArray);
                    }else{
                        mAddCrmCustomerBiz.requestnew(DaoSharedPreferences.getInstance().getCompanyId(),mCustomerNameet.getText().toString(),mCompanyNameet.getText().toString(),mCustomerPostet.getText().toString()
                                ,mCustomerPhoneet.getText().toString(),msourcebean.getId(),mBusinessbean.getId(),mBrithdaytv.getText().toString(),mCategorybean.getId()
                                ,mTrackerbean.id,mCustomerDetailet.getText().toString(),mCustomerAddresset.getText().toString(),String.valueOf((int) mRatingBar.getRating())
                                ,mPicArray);
                    }

                    // The dialog closes as soon as the request is issued. Finishing or showing an
                    // error is left to the biz listeners set up in initialize.
                    dialog.dismiss();

                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .create();
        }
        mCustomDialog.show();
    }



    /**
     * Results are handled without checking resultCode. Each branch returns early when no data
     * intent came back, for example when the picker was closed without setting a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case ActivityRequestCode.CHOICE_CRM_ADD_CUSTOMER_TYPE:
                    if (data==null){
                        return;
                    }
                    boolean isdelete=data.getBooleanExtra("extra:delete",false);
                    int type_id=data.getIntExtra("extra:type_id",0);      //0:来源 1:商务意向类型 2:类别
                    // A delete clears only the displayed text for the row named by type_id and
                    // resets mSelectType. The stored bean for that row is left as it was. A bean
                    // returned in the same result is still applied below.
                    if(isdelete){
                       if (type_id==0){
                           mCustomerSourcetv.setText("");
                       }else if(type_id==1){
                           mBusinesstv.setText("");
                       }else if(type_id==2){
                           mCustomerTypetv.setText("");
                       }
                       mSelectType=null;
                    }
                    // When a bean is returned it replaces mSelectType. The block below then stores
                    // it in the field for type_id and shows the name getter that matches that
                    // type, for example type 1 shows getIntention_name.
                    OANewCrmSelectTypeBean selectTypeBean= data.getParcelableExtra("extra:goods_type");
                    if (selectTypeBean!=null){
                        mSelectType=selectTypeBean;
                    }
                   if (mSelectType!=null){
                       if (type_id==0){
                           msourcebean=mSelectType;
                           mCustomerSourcetv.setText(mSelectType.getSource_name());
                       }else if(type_id==1){
                           mBusinessbean=mSelectType;
                           mBusinesstv.setText(mSelectType.getIntention_name());
                       }else if(type_id==2){
                           mCategorybean=mSelectType;
                           mCustomerTypetv.setText(mSelectType.getCategory_name());
                       }
                   }


                break;
           case 288:
                if (data==null){
                    return;
                }
                // A null bean leaves the current tracker unchanged. Otherwise its name replaces
                // the tracker text that the form check relies on.
                OAMemberListBean bean=data.getParcelableExtra("extra:bean");
               if (bean==null){
                   return;
               }
                mTrackerbean=bean;
                mCustomerTracktv.setText(mTrackerbean.name);
                break;
            case ActivityRequestCode.SELECT_LOCAL_CONTACT:
                if (data != null) {
                    String phoneNum = data.getStringExtra("extra:phone_num");
                    // An empty or missing number from the contact picker leaves the phone field as
                    // it was.
                    if (!TextUtils.isEmpty(phoneNum)) {
                        mCustomerPhoneet.setText(phoneNum);
                    }
                }
                break;
        }
    }
}
