/*
 * Lets the user pick company members from a pinyin-sorted flat list and from a tree of top-level
 * departments. Two shared maps hold the state: selectMap (member id as text to selected) and
 * topSelectMap (department id to "whole subtree selected"). initialize loads members and marks the
 * preselection. Only after members arrive does it load departments and work out their flags.
 * Toggling a member recomputes department flags, while ticking a department pushes its state down
 * to members. Confirm either returns the selection to the caller or opens a private chat for one
 * member or creates a group chat for several.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.biz.CommAddCompanyGroupChatBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.oa.adapter.SelectPeopleSortAdapter2;
import com.app.xmmj.oa.adapter.SelectTopDepartmentAdapter2;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.DepartmentAndMemberBiz;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.oa.widget.RosterPeoplePinyinComparator;
import com.app.xmmj.utils.NameShowUtil;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PingYinUtil;
import com.app.xmmj.widget.UnScrollListView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The activity is its own listener for the title buttons, for row taps in both lists and for the
 * department-and-member request.
 */
public class SelectOAMembersActivity extends BaseActivity implements View.OnClickListener,
        DepartmentAndMemberBiz.Callback, AdapterView.OnItemClickListener {

    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
    private UnScrollListView mDepartListView;
    private UnScrollListView mPeopleListView;
    private ArrayList<DepartmentAndMemberBean> mTopDepartList;
    private RosterPeoplePinyinComparator mPinyinComparator;
    private SelectTopDepartmentAdapter2 mTopAdapter;
    private SelectPeopleSortAdapter2 mAdapter;
    private ArrayList<NewRosterPeopleSortModel> mList;

    /**
     * Member ids hidden from the flat list and left out of department "all selected" checks. The
     * intent may replace it with null, so every use checks for null first.
     */
    private List<String> inotheruser = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle arg0, String classTag) {
        setContentView(R.layout.activity_select_members);
    }

    @Override
    protected void findView() {
        mDepartListView = (UnScrollListView) findViewById(R.id.top_department_list);
        mPeopleListView = (UnScrollListView) findViewById(R.id.all_people_list);
        mDepartListView.setOnItemClickListener(this);
        mPeopleListView.setOnItemClickListener(this);
    }
    /**
     * Picks how selection goes in and out: true uses a parcelable list of members under
     * "extra:list", false uses the comma-separated "selectIds" string.
     */
    private boolean isAdd = false;

    @Override
    protected void initialize() {
        TitleBuilder builder = new TitleBuilder(SelectOAMembersActivity.this);
        // onClick handles the left and right title views as back and confirm.
        builder.setLeftText(R.string.back).setLeftOnClickListener(this).setRightText("确认").setRightOnClickListener(this)
                .build();
        Intent intent = getIntent();
        if (null != intent) {
            selectIds = intent.getStringExtra("selectIds");

            isAdd = intent.getBooleanExtra("isAdd", false);

            mSelf = intent.getBooleanExtra("extra:is_self", false);

            selectList = intent.getParcelableArrayListExtra("extra:list");
            inotheruser = intent.getStringArrayListExtra("otherMemberList");

            from = intent.getIntExtra("from", 0);

            Log.e("---", "selectIds=" + selectIds);
        }
        builder.setTitleText("请选择").build();
        mPinyinComparator = new RosterPeoplePinyinComparator();
        mList = new ArrayList<NewRosterPeopleSortModel>();
        mAdapter = new SelectPeopleSortAdapter2(this, mList);
        mAdapter.setAuthVisibleAuth(true);
        mPeopleListView.setAdapter(mAdapter);
        mTopAdapter = new SelectTopDepartmentAdapter2(this);
        // Runs when the user ticks a department: the adapter's own map becomes topSelectMap and
        // its states are pushed down to members.
        mTopAdapter.setCheckTopListener(new SelectTopDepartmentAdapter2.onCheckTopListener() {

            @Override
            public void onCheckTop() {
                topSelectMap = mTopAdapter.getTopSelectMap();
                traversalMember(topSelectMap);
            }
        });
        mDepartListView.setAdapter(mTopAdapter);
        mTopDepartList = new ArrayList<DepartmentAndMemberBean>();
        mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(SelectOAMembersActivity.this);
        mMemberListBiz = new OAMemberListBiz();
        mMemberListBiz.setOnCallbackListener(new OAMemberListBiz.OnCallbackListener() {

            @Override
            public void onSuccess(List<OAMemberListBean> list) {
                // filledData has already dropped the signed-in user (unless mSelf) and every id in
                // inotheruser.
                mList.clear();
                mList.addAll(filledData(list));
                // 根据a-z进行排序源数据
                Collections.sort(mList, mPinyinComparator);
                // Every listed member gets a false entry first. Later code relies on these keys:
                // onItemClick reads the entry of the tapped row, and department pushes only
                // overwrite keys that already exist.
                for (int i = 0; i < mList.size(); i++) {
                    selectMap.put(mList.get(i).id + "", false);
                }
                // Preselection matches by id, and ids missing from the list are ignored. In list
                // mode the ids come from selectList. Otherwise selectIds such as "12,35" is split
                // into "12" and "35", and each is compared with the text form of a member id.
                if (isAdd) {
                    if (null != selectList && selectList.size() > 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            for (int j = 0; j < mList.size(); j++) {
                                if (Integer.valueOf(selectList.get(i).id) == mList.get(j).id) {
                                    selectMap.put(mList.get(j).id + "", true);
                                    break;
                                }
                            }
                        }
                    }

                } else {
                    if (!TextUtils.isEmpty(selectIds)) {
                        String[] selectIdList = selectIds.split(",");
                        for (int i = 0; i < selectIdList.length; i++) {
                            for (int j = 0; j < mList.size(); j++) {
                                if (selectIdList[i].equals(mList.get(j).id + "")) {
                                    selectMap.put(mList.get(j).id + "", true);
                                    break;
                                }
                            }
                        }
                    }
                }
                mAdapter.setSelectMap(selectMap);
                mAdapter.updateListView(mList);

                // The department request is chained here, so department flags are always computed
                // against a filled selectMap. On failure below nothing happens, and departments
                // are never requested.
                mDepartmentAndMemberBiz.request();
            }

            @Override
            public void onFailure(String msg, int code) {
            }
        });
        mMemberListBiz.requestCompanyMember("500", 1);
        // Only the chat-creating mode builds the group helper used by save. On success it opens
        // the new group chat, broadcasts the creation and closes this screen; on failure it shows
        // the message.
        if (from == 1) {
            mCommAddGroupChatBiz = new CommAddCompanyGroupChatBiz(new CommAddCompanyGroupChatBiz.OnAddGroupListener() {
                @Override
                public void onAddGroupSuccess(String groupId, String groupName) {
                    RongIM.getInstance().startGroupChat(SelectOAMembersActivity.this, groupId, groupName);
                    sendBroadcast(BroadCastCode.CREATE_GROUP_SUCCESS);
                    finish();
                }

                @Override
                public void onAddGroupFail(String msg, int code) {
                    ToastUtil.show(SelectOAMembersActivity.this, msg);
                }
            });
        }

    }

    private CommAddCompanyGroupChatBiz mCommAddGroupChatBiz;

    private int from;

    private OAMemberListBiz mMemberListBiz;

    /**
     * Department id to whether every non-excluded member in that department's subtree is selected.
     */
    private Map<Integer, Boolean> topSelectMap = new HashMap<Integer, Boolean>();
    /**
     * Member id as text to selected; keys come from the loaded list and from sub-screen results.
     */
    private Map<String, Boolean> selectMap = new HashMap<String, Boolean>();
    private String selectIds = "";

    private List<OAMemberListBean> selectList = new ArrayList<OAMemberListBean>();

    /**
     * 为ListView填充数据（已经被筛选直接传过来的）
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<OAMemberListBean> date) {
        // Copies each kept member into a sort model and derives its index letter from the pinyin
        // first spell of the name's first character. A result that is a single letter becomes its
        // upper case, and anything else becomes "#". For example, a name starting with a digit
        // files under "#". The name must be non-empty for the substring call.
        ArrayList<NewRosterPeopleSortModel> mSortList = new ArrayList<NewRosterPeopleSortModel>();
        for (OAMemberListBean member : date) {
            if (!mSelf && member.id.equals(App.getInstance().getUserInfo().member_id)) {
                continue;
            }

            boolean ishasuser = false;
            if (null != inotheruser && inotheruser.size() > 0) {
                for (String userid : inotheruser) {
                    if (userid.equals(member.id)) {
                        ishasuser = true;
                        break;
                    }
                }
            }
            if (ishasuser) {
                continue;
            }
            NewRosterPeopleSortModel sortModel = new NewRosterPeopleSortModel();
            sortModel.name = member.name;
            sortModel.nickname = member.nickname;
            sortModel.auth = member.auth;
            sortModel.tag = member.tag;
            sortModel.avatar = member.avatar;
            sortModel.phone = member.phone;
            sortModel.id = Integer.valueOf(member.id);
            sortModel.friend = member.friend;
            String pinyin = PingYinUtil.converterToFirstSpell(sortModel.name.substring(0, 1));
            // 设置拼音和string关联
            if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                sortModel.letter = pinyin.substring(0, 1).toUpperCase();
            } else {
                sortModel.letter = "#";
            }
            mSortList.add(sortModel);

        }
        return mSortList;

    }

    @Override
    public void onClick(View v) {
        // Back just closes; confirm either returns a result (from == 0) or starts a chat through
        // save.
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                if (from == 0) {
                    Intent intent = new Intent();
                    if (isAdd) {
                        // In list mode the caller receives OAMemberListBean objects carrying only
                        // id, name and avatar, as built by getSelectList.
                        intent.putParcelableArrayListExtra("extra:list", (ArrayList<? extends Parcelable>) getSelectList());
                        setResult(RESULT_OK, intent);
                    } else {
                        getSelectIds();
                        intent.putExtra("selectIds", selectIds);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                } else {
                    save();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Walks selectMap in HashMap order, so the result order is not the on-screen pinyin order.
     * Each selected key is matched to its model in mList, and keys with no listed member are
     * skipped.
     */
    private List<OAMemberListBean> getSelectList() {
        List<NewRosterPeopleSortModel> rList = new ArrayList<NewRosterPeopleSortModel>();
        if (selectMap != null && selectMap.size() > 0) {
            Set<String> keys = selectMap.keySet();
            for (String key : keys) {
                boolean isSelected = selectMap.get(key);
                Log.e("---", key + "," + isSelected);
                if (isSelected) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (key.equals(mList.get(i).id + "")) {
                            rList.add(mList.get(i));
                            break;
                        }
                    }
                }
            }
        }
        List<OAMemberListBean> sList = new ArrayList<OAMemberListBean>();
        if (rList.size() > 0) {
            for (NewRosterPeopleSortModel member : rList) {
                OAMemberListBean user = new OAMemberListBean();
                user.id = member.id + "";
                user.name = member.name;
                user.avatar = member.avatar;
                sList.add(user);
            }
        }
        return sList;
    }

    /**
     * Rebuilds selectIds from every true entry and then trims the trailing comma. For example,
     * selected 12 and 35 give "12,35," and then "12,35" (order per HashMap iteration). With
     * nothing selected it stays "".
     */
    private void getSelectIds() {
        selectIds = "";
        if (selectMap != null && selectMap.size() > 0) {
            Set<String> keys = selectMap.keySet();
            for (String key : keys) {
                boolean isSelected = selectMap.get(key);
                Log.e("---", key + "," + isSelected);
                if (isSelected) {
                    selectIds = selectIds + key + ",";
                }
            }
        }
        Log.e("---", "selectIds=" + selectIds);
        if (!TextUtils.isEmpty(selectIds)) {
            selectIds = selectIds.substring(0, selectIds.length() - 1);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A department row opens the department screen with the current ids and exclusions. Its
        // answer is merged in onActivityResult.
        if (parent == mDepartListView) {
            getSelectIds();
            DepartmentAndMemberBean bean = mTopAdapter.getItem(position);
            Intent intent = new Intent(SelectOAMembersActivity.this, SelectMembersDepartmentActivity.class);
            intent.putExtra("departmentbean", bean);
            intent.putExtra("selectIds", selectIds);
            intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) inotheruser);
            startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_MEMBER_MULTI);
        } else if (parent == mPeopleListView) {
            // A member row flips that member. The department flags are then recomputed, because
            // one member can make or break a department's "all selected" state.
            NewRosterPeopleSortModel model = mAdapter.getItem(position);
            if (selectMap.get(model.id + "")) {
                selectMap.put(model.id + "", false);
            } else {
                selectMap.put(model.id + "", true);
            }
            mAdapter.setSelectMap(selectMap);
            mAdapter.notifyDataSetChanged();
            traversal(mTopDepartList);
            mTopAdapter.setTopSelectMap(topSelectMap);
            mTopAdapter.setDataSource(mTopDepartList);

        }

    }

    @Override
    public void onSuccess(List<DepartmentAndMemberBean> result) {
        // Only departments with parent_id 0 are kept as top rows; deeper ones are reached through
        // their sub lists.
        mTopDepartList.clear();
        for (DepartmentAndMemberBean departmentAndMemberBean : result) {
            if (departmentAndMemberBean.parent_id == 0)
                mTopDepartList.add(departmentAndMemberBean);
        }
        // Every department in the tree is reset to false before the flags are recomputed, so stale
        // flags from an earlier load do not survive.
        traverDefaultTopSelect(mTopDepartList);
        if (null != mTopDepartList && mTopDepartList.size() > 0 && null != selectMap && selectMap.size() > 0) {
            traversal(mTopDepartList);
        }
        mTopAdapter.setTopSelectMap(topSelectMap);
        mTopAdapter.setDataSource(mTopDepartList);
    }

    /**
     * Depth-first over the whole tree, setting each department id to false. The parameter shadows
     * the mList field.
     */
    public void traverDefaultTopSelect(ArrayList<DepartmentAndMemberBean> mList) {
        for (int i = 0; i < mList.size(); i++) {
            topSelectMap.put(mList.get(i).id, false); // 默认部门没有全部选中
            if (mList.get(i).sub != null && mList.get(i).sub.size() > 0) {
                traverDefaultTopSelect(mList.get(i).sub);
            }

        }
    }

    /**
     * Works only on the given level plus each entry's direct sub-departments. Deeper departments
     * keep the flag set by traverDefaultTopSelect or by a ticked department.
     */
    private void traversal(ArrayList<DepartmentAndMemberBean> mTopDepartList) {
        for (int i = 0; i < mTopDepartList.size(); i++) {
            ArrayList<DepartmentAndMemberBean.Members> users = new ArrayList<DepartmentAndMemberBean.Members>();
            // Collects members from the whole subtree, excluding inotheruser. A department with no
            // such members never counts as all selected.
            getAllDepartmentUser(mTopDepartList.get(i), users);
            boolean isAll = false; // 当前部门人员是否全部选中
            if (users.size() > 0) {
                isAll = true;
                for (DepartmentAndMemberBean.Members members : users) {
                    int uid = members.id;
                    if (null != selectMap && selectMap.size() > 0) {
                        // For example, members 3 and 7 with selectMap {3: true, 7: false} give
                        // isAll false. A member with no key at all also breaks the check.
                        if (selectMap.containsKey(String.valueOf(uid)) && selectMap.get(String.valueOf(uid))) { // 有一个人没选中该部门就不算全选
                            continue;
                        } else {
                            isAll = false;
                        }
                    } else {
                        isAll = false;
                    }
                }
            }
            if (isAll) { // 该部门所有人员都被选中了
                if ((mTopDepartList.get(i).members != null && mTopDepartList.get(i).members.size() > 0) || (mTopDepartList.get(i).sub != null && mTopDepartList.get(i).sub.size() > 0)) {
                    for (int j = 0; mTopDepartList.get(i).sub != null && j < mTopDepartList.get(i).sub.size(); j++) {
                        topSelectMap.put(mTopDepartList.get(i).sub.get(j).id, true);
                    }
                    topSelectMap.put(mTopDepartList.get(i).id, true);
                }

            } else {
                // On a partial selection the direct sub-departments are cleared too, even one
                // whose own members are all selected. The parent id is also cleared when there is
                // one.
                for (int j = 0; mTopDepartList.get(i).sub != null && j < mTopDepartList.get(i).sub.size(); j++) {
                    topSelectMap.put(mTopDepartList.get(i).sub.get(j).id, false);
                }
                topSelectMap.put(mTopDepartList.get(i).id, false);

                if (mTopDepartList.get(i).parent_id > 0) {
                    topSelectMap.put(mTopDepartList.get(i).parent_id, false);
                }

            }
        }
    }

    /**
     * 该部门下所有等级用户
     */
    private void getAllDepartmentUser(DepartmentAndMemberBean departmentAndMemberBean, ArrayList<DepartmentAndMemberBean.Members> users) {
        // Recurses into sub-departments before adding the department's own members. A member
        // listed in several departments is added more than once, which does not change the
        // all-selected result.
        if (departmentAndMemberBean.sub != null && departmentAndMemberBean.sub.size() > 0) {
            ArrayList<DepartmentAndMemberBean> mList = departmentAndMemberBean.sub;
            for (DepartmentAndMemberBean departmentAndMemberBean2 : mList) {
                getAllDepartmentUser(departmentAndMemberBean2, users);
            }
        }

        if (departmentAndMemberBean.members != null && departmentAndMemberBean.members.size() > 0) {
            for (int i = 0; i < departmentAndMemberBean.members.size(); i++) {
                boolean ishasmember = false;
                if (null != inotheruser && inotheruser.size() > 0) {
                    for (int j = 0; j < inotheruser.size(); j++) {
                        // An excluded id is parsed from text and compared with the numeric member
                        // id.
                        if (Integer.valueOf(inotheruser.get(j)) == departmentAndMemberBean.members.get(i).id) {
                            ishasmember = true;
                        }
                    }
                }
                if (!ishasmember) {
                    users.add(departmentAndMemberBean.members.get(i));
                }
            }
        }
    }

    /**
     * An empty department map changes nothing; otherwise the pushed member states are shown at
     * once.
     */
    private void traversalMember(Map<Integer, Boolean> map) {
        if (null != map && map.size() > 0) {
            traversaldeparttomember(mTopDepartList, map);
            mAdapter.setSelectMap(selectMap);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * For each department that has an entry in map, that state is pushed down to its direct
     * sub-departments and to those of its own members that are listed. A department without an
     * entry writes false for its members. The walk always goes into sub-departments, and nothing
     * happens when selectMap is empty.
     */
    private void traversaldeparttomember(ArrayList<DepartmentAndMemberBean> departmentAndMemberBeans, Map<Integer, Boolean> map) {
        if (selectMap != null && selectMap.size() > 0) {
            for (int i = 0; i < departmentAndMemberBeans.size(); i++) {
                ArrayList<DepartmentAndMemberBean.Members> members = departmentAndMemberBeans.get(i).members;
                ArrayList<DepartmentAndMemberBean> sub = departmentAndMemberBeans.get(i).sub;
                boolean isSelect = false;
                if (map.containsKey(departmentAndMemberBeans.get(i).id)) {
                    isSelect = map.get(departmentAndMemberBeans.get(i).id);
                    if (null != sub && sub.size() > 0) {
                        for (int j = 0; j < sub.size(); j++) {
                            if (map.containsKey(sub.get(j).id)) {
                                // The map passed in is the same one the recursive call reads. So a
                                // value written for a sub-department here is what that
                                // sub-department then pushes to its members and its own subs. A
                                // ticked parent's state therefore cascades down through every
                                // level whose ids have keys.
                                map.put(sub.get(j).id, isSelect);
                            }
                        }
                    }
                }
                if (null != members && members.size() > 0) {
                    for (int j = 0; j < members.size(); j++) {
                        if (selectMap.containsKey(String.valueOf(members.get(j).id))) {
                            selectMap.put(String.valueOf(members.get(j).id), isSelect);
                        }
                    }
                }
                if (null != sub && sub.size() > 0) {
                    traversaldeparttomember(sub, map);
                }
            }
        }
    }

    private void resetSelect() {
        for (int i = 0; i < mTopDepartList.size(); i++) {
            for (int j = 0; j < mList.size(); j++) {

            }
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        // One exact server message is swapped for different wording before the toast is shown.
        if (msg.equals("您不是该公司成员")) {
            msg = "您不是该社会组织成员";
        }
        ToastUtil.show(SelectOAMembersActivity.this, msg);
    }

    /**
     * When false, filledData drops the signed-in user's member id from the list.
     */
    private boolean mSelf = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sub-screen leaves the selection untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_MEMBER_MULTI:
                // The department screen returns its selection as a serializable String-to-Boolean
                // map under "selectmap". Its entries overwrite or add to selectMap, and then
                // department flags and both lists are refreshed.
                Map<String, Boolean> map = (Map<String, Boolean>) data.getSerializableExtra("selectmap");
                if (null != map && map.size() > 0) {
                    Set<Map.Entry<String, Boolean>> sets = map.entrySet();
                    for (Map.Entry<String, Boolean> entry : sets) {
                        String key = entry.getKey();
                        Boolean isSelected = entry.getValue();
                        Log.e("---", key + "," + isSelected);
                        selectMap.put(key + "", isSelected);
                    }
                    traversal(mTopDepartList);
                    mTopAdapter.setTopSelectMap(topSelectMap);
                    mTopAdapter.setDataSource(mTopDepartList);

                    mAdapter.setSelectMap(selectMap);
                    mAdapter.updateListView(mList);
                }
                break;
        }
    }

    public void save() {
        List<OAMemberListBean> selectMemberList = new ArrayList<OAMemberListBean>();
        selectMemberList.addAll(getSelectList());

        // With no one selected, only a prompt is shown and nothing starts.
        if (selectMemberList.size() == 0) {
            ToastUtil.show(this, "请选择用户");
            return;
        }

        // Exactly one selected member opens a private chat by id under the display name from
        // NameShowUtil, and this screen stays open. Two or more go to group creation, whose
        // success callback closes the screen.
        if (selectMemberList.size() == 1) {
            String id = selectMemberList.get(0).id;
            RongIM.getInstance().startPrivateChat(this, id, NameShowUtil.showOthersName(selectMemberList.get(0).name, selectMemberList.get(0).nickname));
        } else {
            ToastUtil.show(this, "正在创建群聊...");
            creatNewGroup(selectMemberList);
        }
    }

    /**
     * Hands the list to the helper built in initialize; the outcome arrives through its
     * OnAddGroupListener.
     */
    private void creatNewGroup(List<OAMemberListBean> selectMemberList) {
        mCommAddGroupChatBiz.request(selectMemberList);
    }

}
