/*
 * Shows the shop's members as a checkable list and returns the user's choice to the calling
 * screen. initialize reads the caller's extras, then requests the member list. onSuccess drops
 * excluded members and fills selectMap with every remaining member, marked false. It then flips
 * entries to true by matching member ids against either the passed list or the comma-separated id
 * string, and hands the same map to the adapter. Confirming through the dialog reads selectMap
 * back and returns either model objects or an id string, chosen by isAdd.
 */
package com.app.xmmj.shop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.shop.adapter.MyShopAttendanceSelectMemberAdapter;
import com.app.xmmj.shop.bean.ShopUserMember;
import com.app.xmmj.shop.biz.GetShopMemberListBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PingYinUtil;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择人员公用界面
 * 各界面跳转过来:1,签到规则 选人
 */
public class MyShopAttendanceSelectMemberActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private UnScrollListView mPeopleListView;
    private MyShopAttendanceSelectMemberAdapter mAdapter;
    private ArrayList<NewRosterPeopleSortModel> mList;
    /**
     * Ids of members to hide from the list; the initializer is replaced by the intent extra, which
     * is null when the caller sends none, so every use checks for null first.
     */
    private List<String> inotheruser = new ArrayList<String>();
    /**
     * Keyed by member object, with true meaning checked. The same map instance is given to the
     * adapter and later scanned by getSelectIds and getSelectList.
     */
    private Map<ShopUserMember, Boolean> selectMap = new HashMap<>();
    private GetShopMemberListBiz memberListBiz;
    /**
     * Comma-separated member ids, used both as the incoming preselection and as the outgoing
     * result when isAdd is false.
     */
    private String selectIds = "";
    /**
     * Filtered member list from the last successful load; it stays null until onSuccess runs.
     */
    private List<ShopUserMember> shopUserMemberList;
    /**
     * Preselected members from the caller. When non-empty it takes precedence over selectIds for
     * marking checks.
     */
    private List<ShopUserMember> selectList = new ArrayList<>();
private boolean isAdd = false;//为true时返回选中成员列表，否则返回选中的id
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {

        setContentView(R.layout.activity_my_shop_attendance_select_member);

    }

    @Override
    protected void findView() {
        mPeopleListView = (UnScrollListView) findViewById(R.id.all_people_list);
        mPeopleListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setRightText("确认")
                .setRightOnClickListener(this).build();

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras come back as null (false for the boolean), overwriting the field
            // initializers.
            selectIds = intent.getStringExtra("selectIds");
            selectList = intent.getParcelableArrayListExtra("extra:list");
            inotheruser = intent.getStringArrayListExtra("otherMemberList");
            isAdd  =  intent.getBooleanExtra("isAdd",false);
            Log.e("---", "selectIds=" + selectIds);
        }
        titleBuilder.setTitleText("请选择").build();
        mList = new ArrayList<NewRosterPeopleSortModel>();
        mAdapter = new MyShopAttendanceSelectMemberAdapter(this);
        mAdapter.setAuthVisibleAuth(true);
        mPeopleListView.setAdapter(mAdapter);
        memberListBiz = new GetShopMemberListBiz(new GetShopMemberListBiz.OnListener() {
            @Override
            public void onSuccess(List<ShopUserMember> memberList) {
                // Example of the filter: members with ids 1, 2 and 3 and inotheruser ["2"] leave
                // list holding 1 and 3; with no exclusions every member is copied.
                List<ShopUserMember> list = new ArrayList<>();
                if (memberList != null && memberList.size() > 0) {
                    for (int i = 0; i < memberList.size(); i++) {
                        if (inotheruser != null && inotheruser.size() > 0) {
                            boolean flag = false;
                            for (int j = 0; j < inotheruser.size(); j++) {
                                if (inotheruser.get(j).equals(memberList.get(i).getMember_id())) {
                                    flag = true;
                                }
                            }
                            if (!flag) {
                                list.add(memberList.get(i));
                            }
                        } else {
                            list.add(memberList.get(i));
                        }
                    }
                }
                // When every member is filtered out or the load returns nothing, the adapter is
                // never given data and selectMap stays empty.
                if (list.size() > 0) {
                    //按传入的已选成员列表标记选中
                    if (selectList != null && selectList.size() > 0) {
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // Every visible member starts unchecked, so only ids matched below
                                // end up true.
                                selectMap.put(list.get(i), false);
                            }
                        }
                        for (int i = 0; i < selectList.size(); i++) {
                            // Each preselected member is compared by id against every map entry;
                            // preselected ids not present in the filtered list are simply ignored.
                            for (Map.Entry<ShopUserMember, Boolean> entry : selectMap.entrySet()) {
                                ShopUserMember key = entry.getKey();
                                Boolean value = entry.getValue();
                                Log.e("---", key + "," + value);
                                if (key.getMember_id().equals(selectList.get(i).getMember_id()))
                                    entry.setValue(true);
                            }
                        }
                        mAdapter.setSelectMap(selectMap);
                        mAdapter.setdata(list);
                    } else {
                        //按传入的selectIds标记选中
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                selectMap.put(list.get(i), false);
                            }
                            if (!TextUtils.isEmpty(selectIds)) {
                                // Example: "3,7" splits into "3" and "7", so the entries whose
                                // member id equals either string are set to true.
                                String[] ids = selectIds.split(",");
                                for (int i = 0; i < ids.length; i++) {
                                    for (Map.Entry<ShopUserMember, Boolean> entry : selectMap.entrySet()) {
                                        ShopUserMember key = entry.getKey();
                                        Boolean value = entry.getValue();
                                        Log.e("---", key + "," + value);
                                        if (key.getMember_id().equals(ids[i]))
                                            entry.setValue(true);
                                    }
                                }
                            }
                        }
                        mAdapter.setSelectMap(selectMap);
                        mAdapter.setdata(list);
                    }
                }
                shopUserMemberList = new ArrayList<>();
                // Points shopUserMemberList at the same filtered list shown in the adapter, which
                // getSelectList later scans.
                shopUserMemberList = list;
            }

            @Override
            public void onFail(String error, int errorNo) {
                // On failure the screen closes without calling setResult, so the caller receives a
                // cancelled result.
                Toast.makeText(MyShopAttendanceSelectMemberActivity.this, error, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        memberListBiz.request();
    }

    /**
     * Converts member beans into sort models, skipping ids in inotheruser and assigning an index
     * letter. Each name must be non-empty for substring(0, 1), and each id must parse with
     * Integer.valueOf.
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<OAMemberListBean> members) {
        ArrayList<NewRosterPeopleSortModel> modelList = new ArrayList<>();
        for (OAMemberListBean item : members) {
            //剔除其他签到组中已选的数据
            boolean flag = false;
            if (inotheruser != null && inotheruser.size() > 0) {
                for (String id : inotheruser) {
                    if (id.equals(item.id)) {
                        flag = true;
                        break;
                    }
                }
            }
            if (flag) {
                continue;
            }

            NewRosterPeopleSortModel sortModel = new NewRosterPeopleSortModel();
            sortModel.name = item.name;
            sortModel.nickname = item.nickname;
            sortModel.auth = item.auth;
            sortModel.tag = item.tag;
            sortModel.avatar = item.avatar;
            sortModel.phone = item.phone;
            sortModel.id = Integer.valueOf(item.id);
            sortModel.friend = item.friend;

            String pinyin = PingYinUtil.converterToFirstSpell(sortModel.name
                    .substring(0, 1));

            // 正则表达式，判断首字母是否是英文字母
            if (pinyin != null && pinyin.matches("[A-Za-z]")) {
                sortModel.letter = pinyin.substring(0, 1).toUpperCase();
            } else {
                sortModel.letter = "#";
            }
            modelList.add(sortModel);
        }
        return modelList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Confirming first shows a warning that moving members to another sign-in group
                // takes effect the next day; nothing is returned unless the positive button is
                // pressed.
                CustomDialog.Builder creatInviteFriendDialog =
                        new CustomDialog.Builder(this);
                creatInviteFriendDialog.setMessage("如果将其他成员移动其他签到组，新的签到规则将次日生效，当天的签到规则不变");
                creatInviteFriendDialog.setPositiveButton(R.string.comfirm,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // Results go back under the same keys the screen reads on entry
                                // ("extra:list" or "selectIds"), so a caller can pass them
                                // straight back next time.
                                if(isAdd){
                                    intent.putParcelableArrayListExtra("extra:list", (ArrayList<? extends Parcelable>) getSelectList());
                                    setResult(RESULT_OK, intent);
                                }else{
                                    getSelectIds();
                                    intent.putExtra("selectIds", selectIds);
                                    setResult(RESULT_OK, intent);
                                }
                                dialog.dismiss();
                                finish();
                            }
                        });

                creatInviteFriendDialog.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                creatInviteFriendDialog.create().show();
                break;

        }
    }
    //获取选中的list
    private List<NewRosterPeopleSortModel> getSelectList() {
        // Builds a model for each checked entry whose id also appears in shopUserMemberList. Only
        // id, name and avatar are filled in. Output order follows HashMap iteration, not the
        // on-screen order.
        List<NewRosterPeopleSortModel> NewRosterPeopleSortModelList = new ArrayList<>();
        for (Map.Entry<ShopUserMember, Boolean> entry : selectMap.entrySet()) {
            ShopUserMember key = entry.getKey();
            Boolean value = entry.getValue();
            Log.e("---", key + "," + value);
            if (value) {
                for (int i = 0; i < shopUserMemberList.size(); i++) {
                    // The right-hand id is turned into a string with + "" before equals, so ids
                    // compare as text.
                    if (key.getMember_id().equals(shopUserMemberList.get(i).getMember_id() + "")) {
                        NewRosterPeopleSortModel model = new NewRosterPeopleSortModel();
                        model.id = Integer.valueOf(key.getMember_id());
                        model.name = key.getName();
                        model.avatar = key.getAvatar();
                        NewRosterPeopleSortModelList.add(model);
                        break;
                    }
                }
            }

        }
        for(int i = 0;i<NewRosterPeopleSortModelList.size();i++){
            Log.e("---",NewRosterPeopleSortModelList.get(i).name);
        }
        return NewRosterPeopleSortModelList;
    }
    //获取选中的ids
    private void getSelectIds() {
        // Rebuilds selectIds from scratch on every confirm. Example: checked ids 3 and 7 give
        // "3,7," and the trailing comma is then cut to "3,7"; with nothing checked the result
        // stays "".
        selectIds = "";
        for (Map.Entry<ShopUserMember, Boolean> entry : selectMap.entrySet()) {
            ShopUserMember key = entry.getKey();
            Boolean value = entry.getValue();
            Log.e("---", key + "," + value);
            if (value)
                selectIds = selectIds + key.getMember_id() + ",";
        }
        Log.e("---", "selectIds=" + selectIds);
        if (!TextUtils.isEmpty(selectIds)) {
            selectIds = selectIds.substring(0, selectIds.length() - 1);
        }
    }


    /**
     * Row taps trigger no action in this activity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
