/*
 * Creates a new sign-in group from an entered name and a set of chosen members; the title bar's
 * right button posts them through OAAttendanceBiz.setSign. The join button first calls
 * OAAttendanceGetReceMemberBiz.getReceMember("0"). Its success callback splits the returned ids
 * and opens a member picker chosen by institutiontype, passing the current selection and those
 * ids. The picker's result replaces mList, which drives both the summary text and the comma-joined
 * ids sent on submit.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.biz.OAAttendanceBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetReceMemberBiz;
import com.app.xmmj.shop.activity.MyShopAttendanceSelectMemberActivity;
import com.app.xmmj.shop.bean.ShopUserMember;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

public class OAAttendanceGroupAddActivity extends BaseActivity implements View.OnClickListener {
    private TextView joinMemberTv;
    private View joinBtn;
    private EditText groupName;
    private OAAttendanceBiz oaAttendanceBiz;
    private OAAttendanceGetReceMemberBiz oaAttendanceGetReceMemberBiz;
    /**
     * Public and static, so the value is shared across instances. It defaults to 3 and is
     * overwritten from the "extra:type_id" extra in initialize. Only values 2 and 3 open a picker.
     */
    public static int institutiontype = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_attendance_group_add);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("新增签到组").setRightText("确定").setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        joinBtn = findViewById(R.id.joinBtn);
        joinBtn.setOnClickListener(this);
        joinMemberTv = (TextView) findViewById(R.id.joinMemberTv);
        groupName = (EditText) findViewById(R.id.groupName);
    }
    /**
     * Holds the current selection. It starts empty and is replaced only by a non-empty picker
     * result.
     */
    private ArrayList<NewRosterPeopleSortModel> mList = new ArrayList<>();

    @Override
    protected void initialize() {
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
            @Override
            public void onSuccess(Object obj) {
                finish();
            }

            // Failures of the save and of the member fetch are both ignored silently, and the
            // screen stays open.
            @Override
            public void onFailure(String msg, int errorNo) {

            }
        });
        oaAttendanceGetReceMemberBiz = new OAAttendanceGetReceMemberBiz(new OAAttendanceGetReceMemberBiz.Callback() {
            @Override
            public void onSuccess(String cc_members) {
                ArrayList<String> idList = new ArrayList<>();
                // An empty or null string gives an empty id list, and "1,2,3" gives ["1","2","3"].
                // These ids go to the picker as "otherMemberList".
                if (!TextUtils.isEmpty(cc_members)) {
                    String[] lians = cc_members.split(",");
                    for (int i = 0; i < lians.length; i++) {
                        idList.add(lians[i]);
                    }
                }
                // Type 3 opens SelectMembersActivity with the existing models. Type 2 opens the
                // shop picker, which first needs those models turned into ShopUserMember objects.
                if (institutiontype == 3) {
                    Intent intent = new Intent(OAAttendanceGroupAddActivity.this, SelectMembersActivity.class);
                    intent.putExtra("isAdd", true);
                    intent.putExtra("isAddGroup", true);
                    intent.putParcelableArrayListExtra("extra:list", mList);
                    intent.putStringArrayListExtra("otherMemberList", idList);
                    startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_MEMBER_MULTI);
                } else if (institutiontype == 2) {
                    Intent intent = new Intent(OAAttendanceGroupAddActivity.this, MyShopAttendanceSelectMemberActivity.class);
                    intent.putExtra("isAdd", true);
                    ArrayList<ShopUserMember> shopMembers = new ArrayList<>();
                    if (mList != null && mList.size() > 0) {
                        for (int i = 0; i < mList.size(); i++) {
                            ShopUserMember model = new ShopUserMember();
                            // The member id is turned into a string because ShopUserMember takes a
                            // string id.
                            model.setMember_id(mList.get(i).id + "");
                            model.setName(mList.get(i).name);
                            model.setAvatar(mList.get(i).avatar);
                            shopMembers.add(model);
                        }
                    }
                    intent.putParcelableArrayListExtra("extra:list", shopMembers);
                    intent.putStringArrayListExtra("otherMemberList", idList);
                    startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_MEMBER_MULTI);
                }
            }

            @Override
            public void onFailure(String msg, int errorNo) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.joinBtn:
                //选择人员
                oaAttendanceGetReceMemberBiz.getReceMember("0");
                break;
            case R.id.right_tv:
                if (isValid()) {
                    // Sends an empty first argument, the group name and the comma-joined ids,
                    // followed by fixed values and a final "2".
                    oaAttendanceBiz.setSign("", groupName.getText().toString(), getMembersInfo(), "0", "", "", "", "", "", "", "2");
                }
                break;
        }
    }

    private boolean isValid() {
        // Checks the name before the members, so only the first missing item is reported.
        if (TextUtils.isEmpty(groupName.getText().toString())) {
            ToastUtil.show(this, "请输入签到组名称");
            return false;
        }
        if (TextUtils.isEmpty(getMembersInfo())) {
            ToastUtil.show(this, "请选择参与人员");
            return false;
        }
        return true;
    }

    /**
     * Joins the ids with a trailing comma and then removes the last character: ids 12 and 34 give
     * "12,34", and an empty list stays "", which isValid rejects.
     */
    private String getMembersInfo() {
        String sb = "";
        for (int i = 0; i < mList.size(); i++) {
            sb += mList.get(i).id + ",";
        }
        if(!TextUtils.isEmpty(sb))
            sb = sb.substring(0, sb.length() - 1);
        return sb;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == ActivityRequestCode.REQUEST_CODE_MEMBER_MULTI) {//刷新数据列表显示
            ArrayList<NewRosterPeopleSortModel> memberPeopleSortModels = data.getParcelableArrayListExtra("extra:list");
            // A null or empty result leaves the previous selection unchanged, so the picker can
            // replace the members but never clear them.
            if (memberPeopleSortModels != null && memberPeopleSortModels.size() != 0) {
                mList.clear();
                mList.addAll(memberPeopleSortModels);

                if (mList.size() > 0) {
                    // Shows the first member's name and the total count: first name 张三 with three
                    // members gives "张三等3人".
                    joinMemberTv.setText(mList.get(0).name + "等" + mList.size() + "人");

                }
            }
        }


    }
}
