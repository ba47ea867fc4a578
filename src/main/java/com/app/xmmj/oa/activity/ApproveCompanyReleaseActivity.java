/*
 * Builds and submits a company approval request whose fields depend on the form id passed in the
 * launch Intent. Id "1" shows a type label and a time range, id "2" shows a time range with a day
 * or hour count, and any other id shows a name field and a grade picker. findView wires the views,
 * the picture and attachment fragments, the date picker and the approver grid, and initialize then
 * reads the extras and shapes the layout. Approvers are picked on another screen and come back
 * through onActivityResult into mCheckList. On submit, onClick checks the inputs, packs them into
 * a JSONArray, joins the approver ids and hands everything to OAApproveCompanySubmitBiz.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAApproveAvatarAdapter;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAApproveFormDetailsBean;
import com.app.xmmj.oa.bean.OAApproveFormListBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OAApproveCompanySubmitBiz;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.util.FullyGridLayoutManager;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.shop.activity.MyShopManageSelectMemberActivity;
import com.app.xmmj.shop.bean.ShopUserMember;
import com.app.xmmj.utils.KeyboardUtil;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司申请单发布界面
 */
public class ApproveCompanyReleaseActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener {

    /**
     * Used once in findView to add both upload fragments to their containers.
     */
    private FragmentManager mFragmentManager;
    /**
     * Its getList() strings become the image array in every form kind on submit.
     */
    private UploadPictureFragment mPictureFragment;
    /**
     * Its getList() items are each turned into one object with "name" and "url" on submit.
     */
    private UploadAnnexFragment mAnnexFragment;

    private ArrayList<OAApproveFormDetailsBean.Components> mList;

    /**
     * Required text for every form kind; an empty value stops submit with a toast.
     */
    private EditText etContent;

    private TextView tvType;
    private TextView tvTypeValue;
    /**
     * Editable name, shown only for forms other than "1" and "2" when no "extra:key" name was
     * passed; its text is then sent under key "693".
     */
    private EditText etTypeValue;
    private TextView tvApproveLevel;
    private TextView tvApproveLevelValue;
    /**
     * Label for etDayValue; initialize sets its text to days or hours depending on the form and
     * title.
     */
    private TextView tvDay;
    /**
     * Count typed by the user, required for forms "1" and "2" and sent as the raw text.
     */
    private EditText etDayValue;


    /**
     * Form id from the launch bean, compared as the strings "1" and "2" to choose both the layout
     * in initialize and the set of keys in onClick.
     */
    private String approve_id;
    /**
     * Holds the start and end time rows; visible only for forms "1" and "2".
     */
    private LinearLayout llTime;

    //时间选择器
    private OATimePickerDialog mTimePickerDialog;

    //选择的审批人
    private RecyclerView mGridCheck;
    /**
     * Approvers in the order they were picked. The adapter is given this same list, it is passed
     * to the pickers as the current selection, and its ids are joined for the request.
     */
    private ArrayList<OAMemberListBean> mCheckList;
    private OAApproveAvatarAdapter mCheckAdapter;
    private OAApproveFormDetailsBean.Components mhidecomponents = new OAApproveFormDetailsBean.Components();

    private boolean isrequest = false;

    //保存开始与结束时间
    private String    timeStart;

    /**
     * Both times hold the text built in onDateSet and stay null until a date is picked, so submit
     * for forms "1" and "2" stops with a toast until both are set.
     */
    private String    timeEnd;
    /**
     * Row with the type label or editable name; hidden only for form "2".
     */
    private RelativeLayout rlType;
    /**
     * typename when it is non-empty, otherwise the bean name; shown in the title bar, and for form
     * "2" a title containing "外出" switches the labels from trip days to outing hours.
     */
    private String title;

    /**
     * Read from "extra:type_id" with 3 as the default; only the value 2 routes approver picking to
     * the shop member picker.
     */
    private int institutiontype = 3;

    private TextView tvStartTime,tvStartTimeValue;

    private TextView tvEndTime,tvEndTimeValue;

    /**
     * 0 means no grade picked; 1 to 5 map to the images S to D in setLevelImg. It is sent with
     * every request, so forms "1" and "2" send 0 unless the text picker was used.
     */
    private  int level=0;
    private ImageView ivLevel;

    private String typename=null;
    /**
     * Filled at the end of initialize. The order matters because the wheel position plus one
     * becomes level, e.g. position 0 ("S") gives level 1.
     */
    private  ArrayList<String> levelList = new ArrayList<>();//审批等级值

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Only sets the layout; the base class is expected to call findView and initialize for the
        // lookups and data.
        setContentView(R.layout.oa_approve_company_release_activity);
    }

    @Override
    protected void findView() {
        tvType = (TextView)findViewById(R.id.tvType);
        tvTypeValue = (TextView)findViewById(R.id.tvTypeValue);
        tvApproveLevel = (TextView)findViewById(R.id.tvApproveLevel);
        tvApproveLevelValue = (TextView)findViewById(R.id.tvApproveLevelValue);
        // The prompt text opens the grade wheel for every form kind, while ivLevel gets a listener
        // only for other forms in initialize.
        tvApproveLevelValue.setOnClickListener(this);
        tvStartTime = (TextView)findViewById(R.id.tvStartTime);
        tvEndTime = (TextView)findViewById(R.id.tvEndTime);
        tvDay = (TextView)findViewById(R.id.tvDay);
        etDayValue = (EditText)findViewById(R.id.etDayValue);
        etContent = (EditText)findViewById(R.id.etContent);
        etTypeValue = (EditText)findViewById(R.id.etTypeValue);
        llTime = (LinearLayout)findViewById(R.id.llTime);
        ivLevel = (ImageView)findViewById(R.id.ivLevel);
        rlType = (RelativeLayout)findViewById(R.id.rlType);

        // Submit validates and sends the form; see the approve_btn_submit case in onClick.
        findViewById(R.id.approve_btn_submit).setOnClickListener(this);

        tvStartTimeValue = (TextView)findViewById(R.id.tvStartTimeValue);
        tvStartTimeValue.setOnClickListener(this);
        tvEndTimeValue = (TextView)findViewById(R.id.tvEndTimeValue);
        tvEndTimeValue.setOnClickListener(this);

        //图片
        mFragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        mFragmentManager.beginTransaction()
                .add(R.id.announcement_add_picture, mPictureFragment)
                .commit();

        mPictureFragment.setmIsToCrop(false);

        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction()
                .add(R.id.announcement_add_annex, mAnnexFragment)
                .commit();

        //时间选择器
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.ALL)
                .build();

        mGridCheck = (RecyclerView)findViewById(R.id.approve_check_grid);

        mCheckList = new ArrayList<>();
        // Four avatars per row, with vertical scrolling turned off so the grid does not scroll by
        // itself inside the page.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mGridCheck.setLayoutManager(layoutManager);
        // The adapter calls back here for its add and remove actions, and onActivityResult
        // completes the add.
        mCheckAdapter = new OAApproveAvatarAdapter(new OAApproveAvatarAdapter.OnAddDataListener() {
            @Override
            public void onAddData() {
                // The shop picker takes ShopUserMember items, so the current approvers are copied
                // into that type. Its result for request 305 comes back as one ShopUserMember,
                // which onActivityResult turns into an approver in mCheckList.
                if(institutiontype==2){//选择门店人员


                    ArrayList<ShopUserMember> list = new ArrayList<>();
                    for (int index = 0; index < mCheckList.size(); index++) {
                        ShopUserMember member = new ShopUserMember();
                        member.setMember_id(mCheckList.get(index).id);
                        member.setAvatar(mCheckList.get(index).avatar);
                        member.setName(mCheckList.get(index).name);
                        list.add(member);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("extra:list", list);
                    bundle.putBoolean("extra:is_check", true);
                    bundle.putBoolean("extra:is_self", false);
                    startActivityForResult(MyShopManageSelectMemberActivity.class, bundle, 305);

                }else{
                    // Other types pass mCheckList itself as the current selection under request
                    // code 288; the picker answers with one OAMemberListBean.
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("extra:list", mCheckList);
                    bundle.putBoolean("extra:is_self", false);
                    startActivityForResult(SelectMemberRadioActivity.class, bundle, 288);
                }



            }

            @Override
            public void onRemoveData(int position) {
                // Removes by adapter position, which matches mCheckList indexes because the
                // adapter holds the same list, then re-sets the data so the grid redraws.
                mCheckList.remove(position);
                mCheckAdapter.setData(mCheckList);
            }
        }, this);
        mGridCheck.setAdapter(mCheckAdapter);
        // Starts with an empty grid; the adapter's add callback is the only way to fill it.
        mCheckAdapter.setData(mCheckList);
    }

    @Override
    protected void initialize() {
        // With no extras the screen keeps its defaults (type 3, level 0) and gets no title, form
        // layout or grade list.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // The type only affects which member picker onAddData opens.
        institutiontype = bundle.getInt("extra:type_id",3);
        // The passed grade is shown through setLevelImg below; 0 shows the prompt text.
        level = bundle.getInt("extra:approve_level",0);
        typename = bundle.getString("extra:key");
        OAApproveFormListBean.Data bean = bundle.getParcelable("extra:bean");
        // A missing bean or empty id also returns early, which skips the title, layout setup and
        // levelList below as well.
        if (bean == null) {
            return;
        }

        approve_id=bean.id;
        if(TextUtils.isEmpty(approve_id))
        {
            return ;
        }

        // Example: typename "年假" with bean name "请假单" gives the title "年假".
        title = !TextUtils.isEmpty(typename)?typename:bean.name;


        TitleBuilder builder = new TitleBuilder(ApproveCompanyReleaseActivity.this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(ApproveCompanyReleaseActivity.this)
                .setTitleText(title)
                .build();

        setLevelImg(level);

        // Leave form: time rows and a read-only type label showing the title, which submit sends
        // as the leave type.
        if(approve_id.equals("1")){//请假单
            llTime.setVisibility(View.VISIBLE);
            rlType.setVisibility(View.VISIBLE);
            etTypeValue.setVisibility(View.GONE);
            tvTypeValue.setVisibility(View.VISIBLE);
            tvType.setText("请假类型");
            tvTypeValue.setText(title);
            tvDay.setText("请假天数（天）");
            etContent.setHint("请假事由（必填）");

        }else if(approve_id.equals("2")){//出差单
            llTime.setVisibility(View.VISIBLE);
            rlType.setVisibility(View.GONE);//影藏请假类型
            if(title.contains("外出")){
                tvDay.setText("外出时间（小时）");
                etContent.setHint("外出事由（必填）");
            }else{
                tvDay.setText("出差天数（天）");
                etContent.setHint("出差事由（必填）");
            }


        }else {//其他申请
            // Other forms hide the time rows. Without a passed typename the user must type the
            // name, otherwise the title is shown as fixed text.
            llTime.setVisibility(View.GONE);
            rlType.setVisibility(View.VISIBLE);

            if(TextUtils.isEmpty(typename)){
                etTypeValue.setVisibility(View.VISIBLE);
                tvTypeValue.setVisibility(View.GONE);
            }else {
                etTypeValue.setVisibility(View.GONE);
                tvTypeValue.setVisibility(View.VISIBLE);
            }
            tvType.setText("审批名称");
            tvTypeValue.setText(title);

            // This label sits inside llTime, which is hidden for these forms, so it is not seen
            // here.
            tvDay.setText("请假天数（天）");
            etContent.setHint("请输入审批内容（必填）");

            // Only these forms let a tap on the grade image reopen the wheel.
            ivLevel.setOnClickListener(this);

        }

        // Wheel entries in grade order; setLevelImg relies on S being level 1 through D being
        // level 5.
        levelList.add("S");
        levelList.add("A");
        levelList.add("B");
        levelList.add("C");
        levelList.add("D");
    }

    /**
     * Shows either the grade image or the prompt text, never both. Example: level 3 shows grade_b
     * and hides the text, while 0 or any value outside 1 to 5 hides the image and shows "请选择审批等级".
     */
    private void setLevelImg(int level){
        if(level==1){
            ivLevel.setVisibility(View.VISIBLE);
            tvApproveLevelValue.setVisibility(View.GONE);
            ivLevel.setImageResource(R.drawable.grade_s);
        }else if(level==2){
            ivLevel.setVisibility(View.VISIBLE);
            tvApproveLevelValue.setVisibility(View.GONE);
            ivLevel.setImageResource(R.drawable.grade_a);
        }else if(level==3){
            ivLevel.setVisibility(View.VISIBLE);
            tvApproveLevelValue.setVisibility(View.GONE);
            ivLevel.setImageResource(R.drawable.grade_b);
        }else if(level==4){
            ivLevel.setVisibility(View.VISIBLE);
            tvApproveLevelValue.setVisibility(View.GONE);
            ivLevel.setImageResource(R.drawable.grade_c);
        }else if(level==5){
            ivLevel.setVisibility(View.VISIBLE);
            tvApproveLevelValue.setVisibility(View.GONE);
            ivLevel.setImageResource(R.drawable.grade_d);
        }else {
            ivLevel.setVisibility(View.GONE);
            tvApproveLevelValue.setVisibility(View.VISIBLE);
            tvApproveLevelValue.setText("请选择审批等级");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The picked member is appended without checking for an id already in the list, so picking
        // the same person twice adds two entries.
        if (requestCode == 288) {
            OAMemberListBean bean = data.getParcelableExtra("extra:bean");
            if (bean == null) {
                return;
            }
            mCheckList.add(bean);
            mCheckAdapter.setData(mCheckList);
        } else if (requestCode == 305) {
            // The shop picker's member is copied field by field (id, name, avatar) into the bean
            // type mCheckList holds.
            ShopUserMember member = data.getParcelableExtra("extra:bean");
            OAMemberListBean bean = new OAMemberListBean();
            bean.id = member.getMember_id();
            bean.name = member.getName();
            bean.avatar = member.getAvatar();
            mCheckList.add(bean);
            mCheckAdapter.setData(mCheckList);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


                   case R.id.approve_btn_submit:


                    // Any JSONException from building the payload leaves the switch quietly, with
                    // no request and no message.
                    try {
                        // Each field goes into its own one-key JSONObject under a fixed numeric
                        // key, in put order. Form "1" uses 442 to 447 and 698, form "2" uses 448
                        // to 452 and 701, and other forms use 693 to 696.
                        JSONArray data = new JSONArray();
                        if(approve_id.equals("1")){//请假单

                            // The leave type is optional: it is added only when the label has
                            // text.
                            if(!TextUtils.isEmpty(tvTypeValue.getText().toString())){//请假类型
                                JSONObject obj = new JSONObject();
                                JSONArray list = new JSONArray();
                                list.put(tvTypeValue.getText().toString());

                                obj.put("442", list);
                                data.put(obj);
                            }

                            // Checks run in the order start, end, count, content; the first
                            // failure shows its toast and returns, and data is a local so nothing
                            // partial is kept.
                            if(TextUtils.isEmpty(timeStart)){
                                ToastUtil.show(ApproveCompanyReleaseActivity.this,"请选择开始时间");
                                return;
                            }else {
                                JSONObject obj = new JSONObject();
                                obj.put("443", timeStart);
                                data.put(obj);
                            }

                            if(TextUtils.isEmpty(timeEnd)){
                                ToastUtil.show(ApproveCompanyReleaseActivity.this,"请选择结束时间");
                                return;
                            }else {
                                JSONObject obj = new JSONObject();
                                obj.put("444", timeEnd);
                                data.put(obj);
                            }

                            if(TextUtils.isEmpty(etDayValue.getText().toString())){
                                ToastUtil.show(ApproveCompanyReleaseActivity.this,"请输入请假天数");
                                return;
                            }else {
                                JSONObject obj = new JSONObject();
                                obj.put("445", etDayValue.getText().toString());
                                data.put(obj);
                            }



                            if(TextUtils.isEmpty(etContent.getText().toString())){
                                ToastUtil.show(ApproveCompanyReleaseActivity.this,"请输入审批内容");
                                return;
                            }else {
                                JSONObject obj = new JSONObject();
                                obj.put("446", etContent.getText().toString());

                                data.put(obj);
                            }
                            //图片
                            JSONArray listp = new JSONArray();
                            List<String> pic = mPictureFragment.getList();
                            for (String str : pic) {
                                listp.put(str);
                            }
                            JSONObject objp = new JSONObject();
                            objp.put("447",listp);
                            data.put(objp);

                            //附件
                            JSONArray lista = new JSONArray();
                            List<OAAnnexBean> annex = mAnnexFragment.getList();
                            for (OAAnnexBean beana : annex) {
                                JSONObject annexObj = new JSONObject();
                                annexObj.put("name", beana.name);
                                annexObj.put("url", beana.url);
                                lista.put(annexObj);
                            }
                            JSONObject obja = new JSONObject();
                            obja.put("698",lista);
                            data.put(obja);
                        }else if(approve_id.equals("2")){//出差单


                            // Same checks as the leave form, without the type field and under its
                            // own keys.
                            if(TextUtils.isEmpty(timeStart)){
                                ToastUtil.show(ApproveCompanyReleaseActivity.this,"请选择开始时间");
                                return;
                            }else {
                                JSONObject obj = new JSONObject();
                                obj.put("448", timeStart);
                                data.put(obj);
                            }

                            if(TextUtils.isEmpty(timeEnd)){
                                ToastUtil.show(ApproveCompanyReleaseActivity.this,"请选择结束时间");
                                return;
                            }else {
                                JSONObject obj = new JSONObject();
                                obj.put("449", timeEnd);
                                data.put(obj);
                            }

                            if(TextUtils.isEmpty(etDayValue.getText().toString())){
                                ToastUtil.show(ApproveCompanyReleaseActivity.this,"请输入请假天数");
                                return;
                            }else {
                                JSONObject obj = new JSONObject();
                                obj.put("450", etDayValue.getText().toString());
                                data.put(obj);
                            }

                            if(TextUtils.isEmpty(etContent.getText().toString())){
                                ToastUtil.show(ApproveCompanyReleaseActivity.this,"请输入审批内容");
                                return;
                            }else {
                                JSONObject obj = new JSONObject();
                                obj.put("451", etContent.getText().toString());

                                data.put(obj);
                            }
                            //图片
                            JSONArray listp = new JSONArray();
                            List<String> pic = mPictureFragment.getList();
                            for (String str : pic) {
                                listp.put(str);
                            }
                            JSONObject objp = new JSONObject();
                            objp.put("452",listp);
                            data.put(objp);

                            //附件
                            JSONArray lista = new JSONArray();
                            List<OAAnnexBean> annex = mAnnexFragment.getList();
                            for (OAAnnexBean beana : annex) {
                                JSONObject annexObj = new JSONObject();
                                annexObj.put("name", beana.name);
                                annexObj.put("url", beana.url);
                                lista.put(annexObj);
                            }
                            JSONObject obja = new JSONObject();
                            obja.put("701",lista);
                            data.put(obja);
                        }else{//其他申请

                            // The name comes from the edit box only when no typename was passed,
                            // matching which view initialize made visible.
                            if(TextUtils.isEmpty(typename)) {
                                if(TextUtils.isEmpty(etTypeValue.getText().toString())){
                                    ToastUtil.show(ApproveCompanyReleaseActivity.this,"请输入审批名称");
                                    return;
                                }else {
                                    JSONObject obj = new JSONObject();
                                    obj.put("693", etTypeValue.getText().toString());
                                    data.put(obj);
                                }
                            }else {
                                JSONObject obj = new JSONObject();
                                obj.put("693", tvTypeValue.getText().toString());
                                data.put(obj);
                            }

                            // level is 0 to 5 from initialize and the wheel, so this check applies
                            // only to the value 6.
                            if(level==6){
                                ToastUtil.show(ApproveCompanyReleaseActivity.this,"请输入审批等级");
                                return;
                            }

                            // For these forms the picture and attachment arrays are added only
                            // after the content check passes.
                            if(TextUtils.isEmpty(etContent.getText().toString())){
                                ToastUtil.show(ApproveCompanyReleaseActivity.this,"请输入审批内容");
                                return;
                            }else {

                                JSONObject obj = new JSONObject();
                                obj.put("694", etContent.getText().toString());
                                data.put(obj);

                                //图片
                                JSONArray listp = new JSONArray();
                                List<String> pic = mPictureFragment.getList();
                                for (String str : pic) {
                                    listp.put(str);
                                }
                                JSONObject objp = new JSONObject();
                                objp.put("695",listp);
                                data.put(objp);

                                //附件
                                JSONArray lista = new JSONArray();
                                List<OAAnnexBean> annex = mAnnexFragment.getList();
                                for (OAAnnexBean beana : annex) {
                                    JSONObject annexObj = new JSONObject();
                                    annexObj.put("name", beana.name);
                                    annexObj.put("url", beana.url);
                                    lista.put(annexObj);
                                }
                                JSONObject obja = new JSONObject();
                                obja.put("696",lista);

                                data.put(obja);
                            }
                        }





                        // Approvers are checked after the form fields, so a form error is reported
                        // before a missing approver.
                        if (mCheckList == null || mCheckList.size() == 0) {
                            ToastUtil.show(ApproveCompanyReleaseActivity.this, "请选择审批人");
                            return;
                        }

                        // Joins ids with a comma after each, e.g. ids 7 and 9 give "7,9,".
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < mCheckList.size(); i++) {
                            sb.append(mCheckList.get(i).id);
                            sb.append(",");
                        }
                        // Drops the last character, so "7,9," becomes "7,9".
                        String subData = sb.toString().trim().substring(0, sb.length() - 1);

                        if (TextUtils.isEmpty(subData)) {
                            ToastUtil.show(ApproveCompanyReleaseActivity.this, "请选择审批人");
                            return;
                        }

                        // On success the screen shows a toast, returns RESULT_OK to its caller and
                        // closes; on failure it shows the returned message and stays open for
                        // another try.
                        OAApproveCompanySubmitBiz biz = new OAApproveCompanySubmitBiz(new OAApproveCompanySubmitBiz.OnCallbackListener() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.show(ApproveCompanyReleaseActivity.this,"提交成功");
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailure(String msg, int error_code) {
                                ToastUtil.show(ApproveCompanyReleaseActivity.this,msg);
                            }
                        });

                        // Sends the form id, the field array, the joined approver ids and the
                        // grade.
                        biz.request(approve_id,data,subData,level);
                    } catch (JSONException e) {
                        break;
                    }

                    break;
            case R.id.ivLevel:

                // Hides the keyboard first so it does not cover the bottom wheel.
                KeyboardUtil.hideKeyboard(ApproveCompanyReleaseActivity.this);
                Util.alertBottomWheelCustomOption(mContext,"请选择审批等级", levelList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view,int postion) {

                        // The wheel position is 0-based, so picking "C" at position 3 sets level 4
                        // and shows grade_c.
                        level = postion+1;
                        setLevelImg(level);
                    }
                },0);
                break;
            // The title bar's back text was given this listener in initialize, so it closes the
            // screen without submitting.
            case R.id.left_tv:
                finish();
                break;
            // Same wheel as the ivLevel case, opened from the prompt text shown while no grade is
            // set.
            case R.id.tvApproveLevelValue:

                KeyboardUtil.hideKeyboard(ApproveCompanyReleaseActivity.this);
                Util.alertBottomWheelCustomOption(mContext,"请选择审批等级", levelList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view,int postion) {

                        level = postion+1;
                        setLevelImg(level);
                    }
                },0);
                break;
            case R.id.tvEndTimeValue:
                // The tag passed here is read back in onDateSet to fill the end time.
                mTimePickerDialog.show(getSupportFragmentManager(),"end");
                break;
            case R.id.tvStartTimeValue:
                mTimePickerDialog.show(getSupportFragmentManager(),"start");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSet (OATimePickerDialog dialog,long millseconds){
        if("start".equals(dialog.getTag())){
            timeStart = OATimeUtils.getTime(millseconds,"yyyy-MM-dd HH:mm");
            tvStartTimeValue.setText(timeStart);
        }else {
            timeEnd = OATimeUtils.getTime(millseconds,"yyyy-MM-dd HH:mm");
            tvEndTimeValue.setText(timeEnd);
        }
    }
}
