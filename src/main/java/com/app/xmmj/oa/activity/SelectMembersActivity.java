/*
 * Lets the user pick company members, either one at a time from a pinyin-sorted list or a whole
 * top-level department at once, and returns the choice to the caller. initialize reads the
 * caller's preselection and excluded ids and requests the member list. The department tree is
 * requested only after that succeeds, so selectMap is filled before department states are derived
 * from it. Two maps are kept in step: selectMap (member id string to checked) and topSelectMap
 * (department id to checked). traversal derives department checks from member checks, and
 * traversaldeparttomember pushes department checks down to members.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.adapter.SelectPeopleSortAdapter2;
import com.app.xmmj.oa.adapter.SelectTopDepartmentAdapter2;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.DepartmentAndMemberBiz;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.oa.widget.RosterPeoplePinyinComparator;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PingYinUtil;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 签到把人设置到签到
 */
public class SelectMembersActivity extends BaseActivity implements View.OnClickListener, DepartmentAndMemberBiz.Callback, AdapterView.OnItemClickListener {

    private UnScrollListView mDepartListView;
    private UnScrollListView mPeopleListView;
    private SelectPeopleSortAdapter2 mAdapter;
    private SelectTopDepartmentAdapter2 mTopAdapter;
    private RosterPeoplePinyinComparator mPinyinComparator;
    /**
     * Members shown in the people list, with excluded ids already dropped and sorted by pinyin; it
     * is also the lookup source for getSelectList.
     */
    private ArrayList<NewRosterPeopleSortModel> mList;//名字list
    private ArrayList<DepartmentAndMemberBean> mTopDepartList;
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
    private OAMemberListBiz mMemberListBiz;
    /**
     * Member ids, as strings, from the "otherMemberList" extra; matching members are left out of
     * mList and out of department member counts, and the list is passed on to the department
     * screen.
     */
    private List<String> inotheruser = new ArrayList<>();
    /**
     * When true, the preselection arrives as the model list "extra:list" and the result goes back
     * the same way; otherwise both use the "selectIds" string.
     */
    private boolean isAdd = false;
    /**
     * Department id to checked state; traverDefaultTopSelect gives every department in the loaded
     * tree an entry, at any depth.
     */
    private Map<Integer, Boolean> topSelectMap = new HashMap();
    /**
     * Member id as a decimal string to checked state; every shown member gets an entry when the
     * list loads, and department changes may add keys for members that are not shown.
     */
    private Map<String, Boolean> selectMap = new HashMap();
    /**
     * Comma-separated member ids such as "3,7"; read from the intent and rebuilt by getSelectIds.
     */
    private String selectIds = "";
    private List<NewRosterPeopleSortModel> selectList = new ArrayList<>();
    private boolean isAddGroup = false;
    private boolean mSelf = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Only sets the layout; view lookup and data setup are in findView and initialize.
        setContentView(R.layout.activity_select_members);
    }

    @Override
    protected void findView() {
        mDepartListView = (UnScrollListView) findViewById(R.id.top_department_list);
        mPeopleListView = (UnScrollListView) findViewById(R.id.all_people_list);
        // Both lists share this activity as click listener; onItemClick tells them apart by
        // comparing the parent view.
        mDepartListView.setOnItemClickListener(this);
        mPeopleListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder tb = new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setRightText("确认")
                .setRightOnClickListener(this);
        tb.build();
        Intent intent = getIntent();
        if (intent != null) {
            // Any extra may be absent, leaving selectIds, selectList or inotheruser null; the code
            // that reads them checks for null or empty first.
            selectIds = intent.getStringExtra("selectIds");
            isAdd = intent.getBooleanExtra("isAdd", false);
            isAddGroup = intent.getBooleanExtra("isAddGroup", false);
            mSelf = intent.getBooleanExtra("extra:is_self", false);
            selectList = intent.getParcelableArrayListExtra("extra:list");
            inotheruser = intent.getStringArrayListExtra("otherMemberList");
            Log.e("---", "selectIds=" + selectIds);
        }
        tb.setTitleText("请选择").build();
        mPinyinComparator = new RosterPeoplePinyinComparator();
        mList = new ArrayList<>();
        mAdapter = new SelectPeopleSortAdapter2(this, mList);
        mAdapter.setAuthVisibleAuth(true);
        mPeopleListView.setAdapter(mAdapter);
        //选择部门成员用的
        mTopAdapter = new SelectTopDepartmentAdapter2(this);
        // When a department checkbox changes, take the adapter's department map and push each
        // department's state down to its members.
        mTopAdapter.setCheckTopListener(new SelectTopDepartmentAdapter2.onCheckTopListener() {
            @Override
            public void onCheckTop() {
                topSelectMap = mTopAdapter.getTopSelectMap();
                traversalMember(topSelectMap);
            }
        });
        mDepartListView.setAdapter(mTopAdapter);
        mTopDepartList = new ArrayList<>();
        mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(this);
        mMemberListBiz = new OAMemberListBiz();
        // The member list loads first; its callback fills selectMap and only then requests the
        // department tree, so department checks can be computed from member checks.
        mMemberListBiz.setOnCallbackListener(new OAMemberListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAMemberListBean> oaMemberListBeen) {
                mList.clear();
                mList.addAll(filledData(oaMemberListBeen));
                Collections.sort(mList, mPinyinComparator);

                // Start every shown member unchecked, so later lookups by id find a key.
                for (int i = 0; i < mList.size(); i++) {
                    selectMap.put(mList.get(i).id + "", false);
                }

                // In isAdd mode, preselected models are matched by numeric id; otherwise each id
                // in selectIds is compared with the member id as a string. Example: selectIds
                // "3,7" checks members 3 and 7, and ids not present in mList are ignored.
                if (isAdd) {
                    //选择成员,显示选中
                    if (selectList != null && selectList.size() > 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            for (int j = 0; j < mList.size(); j++) {
                                if (selectList.get(i).id == mList.get(j).id) {
                                    selectMap.put(mList.get(j).id + "", true);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(selectIds)) {
                        String seletds[] = selectIds.split(",");
                        for (int i = 0; i < seletds.length; i++) {
                            for (int j = 0; j < mList.size(); j++) {
                                if (seletds[i].equals(mList.get(j).id + "")) {
                                    selectMap.put(mList.get(j).id + "", true);
                                    break;
                                }
                            }
                        }
                    }
                }
                mAdapter.setSelectMap(selectMap);
                mAdapter.updateListView(mList);
                // Requested here rather than in initialize so that selectMap is complete when the
                // department tree arrives.
                mDepartmentAndMemberBiz.request();
            }

            @Override
            public void onFailure(String message, int code) {
            }
        });
        mMemberListBiz.requestCompanyMember("500", 1);
    }

    /**
     * Builds list models from server beans, skipping any bean whose id string equals an entry in
     * inotheruser. user.id is parsed with Integer.valueOf, so it must be a decimal integer string,
     * and name must be non-empty for substring(0, 1).
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<OAMemberListBean> date) {
        ArrayList<NewRosterPeopleSortModel> mSortList = new ArrayList<>();
        for (OAMemberListBean user : date) {
            boolean isIn = false;
            if (inotheruser != null && inotheruser.size() > 0) {
                for (String s : inotheruser) {
                    if (s.equals(user.id)) {
                        isIn = true;
                        break;
                    }
                }
            }
            if (isIn) {
                continue;
            }
            NewRosterPeopleSortModel model = new NewRosterPeopleSortModel();
            model.name = user.name;
            model.nickname = user.nickname;
            model.auth = user.auth;
            model.tag = user.tag;
            model.avatar = user.avatar;
            model.phone = user.phone;
            model.id = Integer.valueOf(user.id);
            model.friend = user.friend;

            String pinyinFull = PingYinUtil.converterToFirstSpell(model.name.substring(0, 1));
            // Only a converter result that is exactly one Latin letter becomes the uppercased
            // index letter; an empty or any other result falls into the "#" group.
            if (!TextUtils.isEmpty(pinyinFull) && pinyinFull.matches("[A-Za-z]"))
                model.letter = pinyinFull.substring(0, 1).toUpperCase();
            else
                model.letter = "#";
            mSortList.add(model);
        }
        return mSortList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // The confirm button first shows a dialog. Only its positive button sets the
                // result and closes the screen; the negative button just dismisses the dialog and
                // leaves the selection as it is.
                new CustomDialog.Builder(this).setMessage("如果将其他成员移动其他签到组，新的签到规则将次日生效，当天的签到规则不变")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                if (isAdd) {
                                    // The cast holds because getSelectList builds an ArrayList.
                                    intent.putParcelableArrayListExtra("extra:list", (ArrayList<? extends Parcelable>) getSelectList());
                                    setResult(Activity.RESULT_OK, intent);
                                } else {
                                    // Refreshes selectIds from selectMap before it is returned.
                                    getSelectIds();
                                    intent.putExtra("selectIds", selectIds);
                                    setResult(Activity.RESULT_OK, intent);
                                }
                                dialog.dismiss();
                                finish();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

                break;
        }
    }

    /**
     * Walks selectMap and, for each checked key, finds the model in mList with the same id string.
     * Checked keys with no shown member, such as members set only through a department, are left
     * out. The order follows HashMap iteration, not the list order.
     */
    private List<NewRosterPeopleSortModel> getSelectList() {
        List<NewRosterPeopleSortModel> selectLists = new ArrayList<>();
        Iterator iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            Boolean value = (Boolean) entry.getValue();
            Log.e("---", key + "," + value);
            if (value) {
                for (int i = 0; i < mList.size(); i++) {
                    if (key.equals(mList.get(i).id + "")) {
                        selectLists.add(mList.get(i));
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < selectLists.size(); i++) {
            Log.e("---", selectLists.get(i).nickname);
        }
        return selectLists;
    }

    /**
     * Rebuilds selectIds from every checked key in selectMap, including ids not shown in mList.
     * Example: {"3":true,"5":false,"7":true} gives "3,7" or "7,3" depending on hash order. With
     * nothing checked, selectIds ends up "".
     */
    private void getSelectIds() {
        selectIds = "";
        Iterator iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            Boolean value = (Boolean) entry.getValue();
            Log.e("---", key + "," + value);
            if (value) {
                selectIds += key + ",";
            }
        }
        Log.e("---", "selectIds=" + selectIds);
        if (!TextUtils.isEmpty(selectIds)) {
            // Drops the trailing comma left by the loop.
            selectIds = selectIds.substring(0, selectIds.length() - 1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mDepartListView) {
            // Refresh selectIds first so the department screen starts from the current checks; its
            // answer comes back in onActivityResult as a map.
            getSelectIds();
            DepartmentAndMemberBean departbean = mTopAdapter.getItem(position);
            Intent intent = new Intent(this, SelectMembersDepartmentActivity.class);
            intent.putExtra("departmentbean", departbean);
            intent.putExtra("selectIds", selectIds);
            intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) inotheruser);
            startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_MEMBER_MULTI);
        } else if (parent == mPeopleListView) {
            NewRosterPeopleSortModel model = mAdapter.getItem(position);
            // Toggle the member, then recompute department checks from member checks and hand both
            // maps to the department adapter.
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
    public void onSuccess(List<DepartmentAndMemberBean> mList) {
        mTopDepartList.clear();
        for (DepartmentAndMemberBean memberbean : mList) {
            if (memberbean.parent_id == 0) {
                mTopDepartList.add(memberbean);
            }
        }
        // Resets every department to unchecked before deriving states, so a department missing
        // from the new tree data cannot keep an old check.
        traverDefaultTopSelect(mTopDepartList);
        if (mTopDepartList != null && mTopDepartList.size() > 0 && selectMap != null && selectMap.size() > 0) {
            traversal(mTopDepartList);
        }
        mTopAdapter.setTopSelectMap(topSelectMap);
        mTopAdapter.setDataSource(mTopDepartList);

    }

    //设置默认选择
    public void traverDefaultTopSelect(ArrayList<DepartmentAndMemberBean> bean) {
        // Recurses through sub, so departments at every depth get an entry.
        for (int i = 0; i < bean.size(); i++) {
            topSelectMap.put(bean.get(i).id, false);
            if (bean.get(i).sub != null && bean.get(i).sub.size() > 0) {
                traverDefaultTopSelect(bean.get(i).sub);
            }
        }
    }

    /**
     * Handles only the departments in the given list, not their descendants as separate items.
     * Each department collects its own members and those of all descendants, minus excluded ids,
     * and counts as checked only if that list is non-empty and all of them are checked in
     * selectMap. A checked department also checks its direct sub-departments. An unchecked one
     * clears itself, its direct subs and its parent. Example: members 3 and 7 with selectMap
     * {"3":true,"7":false} leave the department unchecked.
     */
    private void traversal(ArrayList<DepartmentAndMemberBean> departs) {
        boolean isSelect = false;
        for (int i = 0; i < departs.size(); i++) {
            ArrayList<DepartmentAndMemberBean.Members> membList = new ArrayList<>();
            getAllDepartmentUser(departs.get(i), membList);
            // a department counts as selected only when every one of its members is selected
            if (membList.size() > 0) {
                isSelect = true;
                for (DepartmentAndMemberBean.Members mem : membList) {
                    int memId = mem.id;
                    if (!(selectMap.containsKey(String.valueOf(memId)) && selectMap.get(String.valueOf(memId)))) {
                        isSelect = false;
                    }
                }
            } else {
                isSelect = false;
            }
            if (isSelect) {
                if ((departs.get(i).members != null && departs.get(i).members.size() > 0)
                        || (departs.get(i).sub != null && departs.get(i).sub.size() > 0)) {//当前部门的所有子部门
                    for (int k = 0; departs.get(i).sub != null && k < departs.get(i).sub.size(); k++) {
                        topSelectMap.put(departs.get(i).sub.get(k).id, true);
                    }
                    topSelectMap.put(departs.get(i).id, true);//当前部门
                }
            } else {
                for (int k = 0; departs.get(i).sub != null && k < departs.get(i).sub.size(); k++) {
                    topSelectMap.put(departs.get(i).sub.get(k).id, false);
                }
                topSelectMap.put(departs.get(i).id, false);
                // Roots have parent_id 0, so this applies only when non-root departments are
                // passed in.
                if (departs.get(i).parent_id > 0)
                    topSelectMap.put(departs.get(i).parent_id, false);
            }
        }
    }

    //查询所有部门下的员工
    private void getAllDepartmentUser(DepartmentAndMemberBean depart, ArrayList<DepartmentAndMemberBean.Members> memberlist) {
        if (depart.sub != null && depart.sub.size() > 0) {
            for (DepartmentAndMemberBean item : depart.sub) {
                getAllDepartmentUser(item, memberlist);
            }
        }
        if (depart.members != null && depart.members.size() > 0) {
            for (int i = 0; i < depart.members.size(); i++) {
                boolean isIn = false;
                for (int k = 0; inotheruser != null && k < inotheruser.size(); k++) {
                    if (Integer.valueOf(inotheruser.get(k)) == depart.members.get(i).id) {
                        isIn = true;
                    }
                }
                if (!isIn)
                    memberlist.add(depart.members.get(i));
            }
        }
    }

    //改变部门选择
    private void traversalMember(Map<Integer, Boolean> map) {
        // Applies department states to members, then redraws the people list; an empty or null map
        // changes nothing.
        if (map != null && map.size() > 0) {
            traversaldeparttomember(mTopDepartList, map);
            mAdapter.setSelectMap(selectMap);
            mAdapter.notifyDataSetChanged();
        }
    }

    //改变部门选择
    private void traversaldeparttomember(ArrayList<DepartmentAndMemberBean> departs, Map<Integer, Boolean> map) {
        // Does nothing while selectMap is empty, that is, before the member list has loaded.
        if (selectMap != null && selectMap.size() > 0) {
            for (int i = 0; i < departs.size(); i++) {
                ArrayList<DepartmentAndMemberBean.Members> members = departs.get(i).members;
                ArrayList<DepartmentAndMemberBean> sub = departs.get(i).sub;
                boolean isSelect = false;
                if (map.containsKey(departs.get(i).id)) {
                    isSelect = map.get(departs.get(i).id);
                    if (sub != null && sub.size() > 0) {
                        for (int k = 0; k < sub.size(); k++) {
                            if (map.containsKey(sub.get(k).id)) {
                                map.put(sub.get(k).id, isSelect);
                            }
                        }
                    }
                }
                if (members != null && members.size() > 0) {
                    for (int m = 0; m < members.size(); m++) {
                        selectMap.put(String.valueOf(members.get(m).id), isSelect);
                    }
                }
                if (sub != null && sub.size() > 0) {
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
    public void onFailure(String message, int code) {
        // Shows the request's error text, replacing one specific server message with different
        // wording.
        ToastUtil.show(this, message.equals("您不是该公司成员") ? "您不是该社会组织成员" : message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are ignored; only the department screen's request code is
        // handled.
        if (resultCode != RESULT_OK) return;
        if (requestCode == ActivityRequestCode.REQUEST_CODE_MEMBER_MULTI) {
            // The extra must be a serializable Map<String, Boolean>. Its entries override matching
            // keys in selectMap; a missing or empty map changes nothing.
            Map<String, Boolean> map = (Map<String, Boolean>) data.getSerializableExtra("selectmap");
            if (map != null && map.size() > 0) {
                Iterator iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    Boolean value = (Boolean) entry.getValue();
                    Log.e("---", key + "," + value);
                    selectMap.put(key + "", value);
                }
                // After merging, recompute department checks and redraw both lists so they agree
                // with the merged member selection.
                traversal(mTopDepartList);
                mTopAdapter.setTopSelectMap(topSelectMap);
                mTopAdapter.setDataSource(mTopDepartList);
                mAdapter.setSelectMap(selectMap);
                mAdapter.updateListView(mList);
            }
        }
    }

}
