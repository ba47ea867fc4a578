/*
 * Lets the user tick members of one department tree and returns the ticked member ids and fully
 * ticked department ids to the caller. initialize reads the department, the prior selection and
 * the exclusion lists from the intent, then requests company members. On success it keeps the
 * members whose department lies in the tree, filters and pinyin-sorts them, and marks the prior
 * selection. Two maps are shared by every handler: selectMap (member id string to ticked) and
 * topSelectMap (department id to ticked). traversal derives department ticks from members, and
 * traversaldeparttomember pushes department ticks down to members. Tapping a sub-department opens
 * another instance of this activity with request code 256, and its result is merged back here.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.oa.adapter.NewRosterPeopleSortAdapter2;
import com.app.xmmj.oa.adapter.NewRosterTopDepartmentAdapter2;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.oa.widget.RosterPeoplePinyinComparator;
import com.app.xmmj.oa.widget.tree.DepartmentListBean;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PingYinUtil;
import com.app.xmmj.widget.UnScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMembersDepartmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private NewRosterTopDepartmentAdapter2 mSubAdapter;
    private UnScrollListView mDepartListView;
    private UnScrollListView mPeopleListView;
    private LinearLayout mSubDepartLL;
    private DepartmentAndMemberBean mDepartmentAndMemberBean;
    private RosterPeoplePinyinComparator mPinyinComparator;

    private NewRosterPeopleSortAdapter2 mAdapter;
    private ArrayList<NewRosterPeopleSortModel> mList;
    private ArrayList<DepartmentAndMemberBean> mSubDepartList;
    private OAMemberListBiz mMemberListBiz;
    /**
     * Keys are member ids as decimal strings. Keys are created from mList, and later writes use
     * either mList ids or keys that already exist, so members filtered out of the list never enter
     * the selection.
     */
    private Map<String ,Boolean> selectMap = new HashMap<>();
    /**
     * Department id to ticked state for every department in the shown subtree, reset by
     * traverDefaultTopSelect and recomputed by traversal.
     */
    private Map<Integer,Boolean> topSelectMap = new HashMap<>();
    /**
     * Rebuilt by getdepartmentids just before the result is sent.
     */
    private List<Integer> selectdepartids = new ArrayList<>();
    /**
     * Comma-separated member ids: the input selection from the intent, rebuilt from selectMap
     * before leaving or opening a child.
     */
    private String selectIds;
    /**
     * Member ids that filledData drops from the list.
     */
    private List<String> inotheruser = new ArrayList<>();
    private List<String> inotherusername = new ArrayList<>();
    /**
     * When non-empty, acts as a whitelist: filledData keeps only members whose id appears here.
     */
    private List<String> neednotityid = new ArrayList<>();
    /**
     * Filled by echoMembers and recreated on every successful response.
     */
    private List<OAMemberListBean> allmembers;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_select_members_department);

    }

    @Override
    protected void findView() {
        mSubDepartLL = findViewById(R.id.sub_department_ll);
        mDepartListView = findViewById(R.id.sub_department_list);
        mPeopleListView = findViewById(R.id.department_people_list);

        // Both lists share one listener, and onItemClick tells them apart by the parent view.
        mDepartListView.setOnItemClickListener(this);
        mPeopleListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this).build();
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        mDepartmentAndMemberBean = (DepartmentAndMemberBean) getIntent().getParcelableExtra("departmentbean");
         selectIds = getIntent().getStringExtra("selectIds");
         inotheruser = getIntent().getStringArrayListExtra("otherMemberList");
        inotherusername = getIntent().getStringArrayListExtra("otherMembernameList");
        neednotityid = getIntent().getStringArrayListExtra("neednotityid");

        builder.setTitleText(mDepartmentAndMemberBean.title);
        mPinyinComparator = new RosterPeoplePinyinComparator();
        mList = new ArrayList<>();
        mAdapter = new NewRosterPeopleSortAdapter2(SelectMembersDepartmentActivity.this, mList);
        mAdapter.setAuthVisibleAuth(true);
        mPeopleListView.setAdapter(mAdapter);
        mSubAdapter = new NewRosterTopDepartmentAdapter2(this);
        // Fired when a department row's checkbox changes. The adapter's map becomes the new
        // topSelectMap and is pushed down to member ticks.
        mSubAdapter.setCheckTopListener(new NewRosterTopDepartmentAdapter2.onCheckTopListener() {
            @Override
            public void onCheckTop() {
                topSelectMap = mSubAdapter.getTopSelectMap();

                traversalMember(topSelectMap);
            }
        });
        mDepartListView.setAdapter(mSubAdapter);
        mSubDepartList = new ArrayList<>();
        mMemberListBiz = new OAMemberListBiz();
        mMemberListBiz.setOnCallbackListener(new OAMemberListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAMemberListBean> list) {
                // Cleared before refilling so that a repeated response does not duplicate rows.
                mList.clear();
                List<DepartmentAndMemberBean> departmentAndMemberBeans = new ArrayList<>();
                // The current department is wrapped in a one-element list so that echoMembers
                // starts matching at this level and descends from there.
                departmentAndMemberBeans.add(mDepartmentAndMemberBean);
                allmembers = new ArrayList<>();
                echoMembers(list,departmentAndMemberBeans);
                mList.addAll(filledData(allmembers));
                Collections.sort(mList, mPinyinComparator);
                // Every listed member starts unticked, then ids from selectIds are set to true.
                // For example, selectIds "4,9" with rows 4 and 7 gives {4:true, 7:false}, and 9 is
                // ignored because it has no row.
                for (int i = 0; i < mList.size(); i++) {
                    selectMap.put(mList.get(i).id+"",false);
                }
                if (!TextUtils.isEmpty(selectIds)){
                    String[] split = selectIds.split(",");
                    for (int i = 0; i < split.length; i++) {
                        for (int j = 0; j < mList.size(); j++) {
                            if (split[i].equals(mList.get(j).id+"")){
                                selectMap.put(mList.get(j).id+"",true);
                                break;
                            }
                        }
                    }
                }
                mAdapter.setSelectMap(selectMap);
                mAdapter.updateListView(mList);
                // Runs after selectMap is filled, because traversal inside it reads the member
                // ticks.
                updataView(mDepartmentAndMemberBean);
            }

            @Override
            public void onFailure(String msg, int status) {

            }
        });
        // The request is only made when a department arrived. onFailure does nothing, so the lists
        // stay empty on error.
        if (mDepartmentAndMemberBean!=null){
            mMemberListBiz.requestCompanyMember("500", 1);
        }

    }


    private void updataView(DepartmentAndMemberBean departmentAndMemberBean) {
        // Rebuilt from the bean each time, so a shortened sub list from checkDeleteview is
        // reflected.
        mSubDepartList.clear();
        // A null departmentAndMemberBean.sub leaves the list empty.
        if (departmentAndMemberBean.sub != null) {
            mSubDepartList.addAll(departmentAndMemberBean.sub);
        }
        if (mSubDepartList!=null&&mSubDepartList.size()>0){
            mSubDepartLL.setVisibility(View.VISIBLE);
        }else {
            mSubDepartLL.setVisibility(View.GONE);
        }
        // Clears every department flag in the tree first, so no stale true value survives the
        // recomputation below.
        traverDefaultTopSelect(mSubDepartList);
        // With an empty selectMap this is skipped and every department stays unticked.
        if (mSubDepartList!=null&&mSubDepartList.size()>0&&selectMap!=null&&selectMap.size()>0){
            traversal(mSubDepartList);
        }

        mSubAdapter.setTopSelectMap(topSelectMap);
        mSubAdapter.setDataSource(mSubDepartList);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn:
                // Both collectors must run before the extras are read, because they rebuild
                // selectIds and selectdepartids from the maps.
                getSelectIds();
                getdepartmentids();
                Intent intent = new Intent();
                intent.putExtra("selectIds",selectIds);
                // The cast holds because getdepartmentids always assigns an ArrayList.
                intent.putIntegerArrayListExtra("selectdepartids",(ArrayList<Integer>)selectdepartids);
                // selectMap is a HashMap, which is Serializable. A parent instance of this
                // activity reads it back as childMap.
                intent.putExtra("selectmap", (Serializable) selectMap);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the same result as the left button, so the system back key does not lose the
        // selection.
        getSelectIds();
        getdepartmentids();
        Intent intent = new Intent();
        intent.putExtra("selectIds",selectIds);
        intent.putIntegerArrayListExtra("selectdepartids",(ArrayList<Integer>)selectdepartids);
        intent.putExtra("selectmap", (Serializable) selectMap);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Joins the ticked keys with commas. For example, {"3":true, "5":false, "7":true} gives
     * "3,7,", trimmed to "3,7". HashMap iteration order is unspecified, so the id order can vary.
     */
    private void getSelectIds() {
        selectIds="";
        for (Map.Entry<String, Boolean> entry : selectMap.entrySet()) {
            String mapKey = entry.getKey();
            Boolean mapValue = entry.getValue();
            Log.e("---",mapKey+","+mapValue);
            if (mapValue){
                selectIds+=mapKey+",";
            }
        }
        Log.e("---","selectIds="+selectIds);
        // Drops the trailing comma. With nothing ticked, selectIds stays "".
        if (!TextUtils.isEmpty(selectIds)){
            selectIds = selectIds.substring(0, selectIds.length()-1);
        }

    }

    private void getdepartmentids() {
        // A fresh list each call, so repeated calls do not accumulate ids.
        selectdepartids = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : topSelectMap.entrySet()) {
            int mapKey = entry.getKey();
            Boolean mapValue = entry.getValue();
            Log.e("---",mapKey+","+mapValue);
            if (mapValue){
                selectdepartids.add(mapKey);
            }
        }
        Log.e("---","selectdepartids="+selectdepartids);
    }

    /**
     * Copies the department fields into a DepartmentListBean, turning charger_id into a String.
     */
    private DepartmentListBean createDepartment(DepartmentAndMemberBean bean) {
        DepartmentListBean listBean = new DepartmentListBean();
        listBean.id = bean.id;
        listBean.charger = bean.charger;
        listBean.charger_id = String.valueOf(bean.charger_id);
        listBean.parent_id = bean.parent_id;
        listBean.parent_name = bean.parent_name;
        listBean.title = bean.title;
        return listBean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mDepartListView) {
            // Refreshes selectIds so the child screen opens with the current ticks.
            getSelectIds();
            DepartmentAndMemberBean item = mSubAdapter.getItem(position);
            Intent intent = new Intent(SelectMembersDepartmentActivity.this, SelectMembersDepartmentActivity.class);
            intent.putExtra("departmentbean", item);
            intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) inotheruser);
            intent.putExtra("selectIds",selectIds);
            intent.putStringArrayListExtra("neednotityid",(ArrayList<String>) neednotityid);
            // Request code 256 is the case handled in onActivityResult.
            startActivityForResult(intent, 256);
        } else if (parent == mPeopleListView) {
            NewRosterPeopleSortModel item = mAdapter.getItem(position);
            // Toggles the tapped member's tick.
            if (this.selectMap.get(item.id + "")){
                selectMap.put(item.id +"",false);
            }else{
                selectMap.put(item.id +"",true);
            }
            mAdapter.setSelectMap(selectMap);
            mAdapter.notifyDataSetChanged();
            // Recomputes department ticks after the toggle, so ticking the last unticked member
            // ticks its department and unticking any member unticks it.
            traversal(mSubDepartList);
            mSubAdapter.setTopSelectMap(topSelectMap);
            mSubAdapter.setDataSource(mSubDepartList);
        }
    }


    /**
     * Collects into allmembers every member whose department_id matches a department in the list
     * or, via recursion, any descendant. When a department does not match, the whole data list is
     * scanned again against that department's sub list, which is how deeper members are found.
     */
    private void echoMembers(List<OAMemberListBean> data, List<DepartmentAndMemberBean> topDepartments) {
        for (OAMemberListBean oaMemberListBean : data) {
            for (DepartmentAndMemberBean topDepartment : topDepartments) {
                // department_id is a String, so the numeric id is converted before comparing.
                if (oaMemberListBean.department_id.equals(String.valueOf(topDepartment.id))) {
                    // The contains check stops a member found along several paths from being added
                    // twice.
                    if (!allmembers.contains(oaMemberListBean)) {
                        allmembers.add(oaMemberListBean);
                    }
                } else {
                    if (topDepartment.sub != null && topDepartment.sub.size() > 0) {
                        echoMembers(data, topDepartment.sub);
                    }
                }
            }
        }
    }

    /**
     * Turns members into sorted-list rows. It skips the current user, excluded ids, excluded names
     * or nicknames, and, when neednotityid is non-empty, anyone not listed there.
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<OAMemberListBean> date) {
        ArrayList<NewRosterPeopleSortModel> result = new ArrayList<NewRosterPeopleSortModel>();
        NewRosterPeopleSortModel sortModel;

        for (OAMemberListBean bean : date) {
            if (bean.id.equals(App.getInstance().getUserInfo().member_id)) {
                continue;
            }
            boolean isotheruserid=false;
            if (inotheruser!=null&&inotheruser.size()>0){
                for (String s:inotheruser){
                    if (s.equals(bean.id)){
                        isotheruserid=true;
                        break;
                    }
                }
            }
            if (inotherusername!=null&&inotherusername.size()>0){
                for (String s:inotherusername){
                    // A member is excluded if either their name or their nickname equals an entry.
                    if (s.equals(bean.name)||s.equals(bean.nickname)){
                        isotheruserid=true;
                        break;
                    }
                }
            }
            if (isotheruserid){
                continue;
            }
            // A null or empty neednotityid keeps everyone. Otherwise the member is kept only if
            // its id is listed.
            boolean isneedauth = true;
            if (neednotityid!=null&&neednotityid.size()>0){
                isneedauth=false;
                for (String s : neednotityid) {
                    if (s.equals(bean.id)){
                        isneedauth = true;
                    }
                }
            }
            if (!isneedauth){
                continue;
            }
            sortModel = new NewRosterPeopleSortModel();
            sortModel.name = bean.name;
            sortModel.nickname = bean.nickname;
            sortModel.auth = bean.auth;
            sortModel.tag = bean.tag;
            sortModel.avatar = bean.avatar;
            sortModel.phone = bean.phone;
            // bean.id must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException.
            sortModel.id = Integer.valueOf(bean.id);
            sortModel.friend = bean.friend;
            // name must be non-empty, because substring(0, 1) throws on an empty string.
            String firstPinyin = PingYinUtil.converterToFirstSpell(sortModel.name.substring(0, 1));
            // matches requires the whole result to be exactly one ASCII letter. A converter result
            // of "z" yields letter "Z", while an empty result or a digit yields "#".
            if (TextUtils.isEmpty(firstPinyin) || !firstPinyin.matches("[A-Za-z]")) {
                sortModel.letter = "#";
            } else {
                sortModel.letter = firstPinyin.substring(0, 1).toUpperCase();
            }

            result.add(sortModel);
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child leaves this screen's selection unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case 256:
                String ids = data.getStringExtra("selectIds");
                Map<String, Boolean> childMap = (Map<String, Boolean>) data.getSerializableExtra("selectmap");
                // Appends the child's ids. For example, "3" plus child "5,8" gives "3,5,8". An
                // empty parent gives ",5,8", and the empty first segment matches no row.
                selectIds += ","+ids;
                // Resets and re-marks from the combined string, so ids without a row at this level
                // are ignored.
                for (int i = 0; i < mList.size(); i++) {
                    selectMap.put(mList.get(i).id+"",false);
                }
                // After the concatenation above, selectIds holds at least a comma, so this branch
                // always runs.
                if (!TextUtils.isEmpty(selectIds)){
                    String[] split = selectIds.split(",");
                    for (int i = 0; i < split.length; i++) {
                        for (int j = 0; j < mList.size(); j++) {
                            if (split[i].equals(mList.get(j).id+"")){
                                selectMap.put(mList.get(j).id+"",true);
                                break;
                            }
                        }
                    }
                    // Overlays the child's map for keys that already exist here, so a member the
                    // child unticked (false) overrides a true taken from selectIds.
                    if (childMap != null) {
                        for (Map.Entry<String, Boolean> entry : childMap.entrySet()) {
                            if (selectMap.containsKey(entry.getKey()) && entry.getValue() != null) {
                                selectMap.put(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                    traversal(mSubDepartList);
                    mSubAdapter.setTopSelectMap(topSelectMap);
                    mSubAdapter.setDataSource(mSubDepartList);
                    mAdapter.setSelectMap(selectMap);
                    mAdapter.updateListView(mList);
                }
                break;
        }
    }

    /**
     * If the given id is this screen's department, it returns "deletepart" to the caller and
     * closes. Otherwise it removes matching direct sub-departments in place and redraws.
     */
    private void checkDeleteview(int departmentid){
        if (mDepartmentAndMemberBean.id == departmentid){
            Intent intent = new Intent();
            intent.putExtra("deletepart",departmentid);
            setResult(RESULT_OK, intent);
            finish();
        }else{
            if (mDepartmentAndMemberBean.sub != null && mDepartmentAndMemberBean.sub.size() > 0) {
                ArrayList<DepartmentAndMemberBean> newSub = new ArrayList<>();
                for (DepartmentAndMemberBean sub : mDepartmentAndMemberBean.sub) {
                    if (departmentid != sub.id) {
                        newSub.add(sub);
                    }
                }
                mDepartmentAndMemberBean.sub.clear();
                mDepartmentAndMemberBean.sub.addAll(newSub);
                updataView(mDepartmentAndMemberBean);
            }

        }
    }


    /**
     * Sets every department id in the subtree to false, depth-first.
     */
    public void traverDefaultTopSelect(ArrayList<DepartmentAndMemberBean> mDepartment){
        for (int i = 0; i < mDepartment.size(); i++) {
            topSelectMap.put(mDepartment.get(i).id,false);
            if (mDepartment.get(i).sub!=null&&mDepartment.get(i).sub.size()>0){
                traverDefaultTopSelect(mDepartment.get(i).sub);
            }
        }
    }

    // Marks a department as selected when all of its members (including sub-departments) are selected
    private void traversal(ArrayList<DepartmentAndMemberBean> mDepartment){
        // Stays false throughout and serves as the cleared value.
        Boolean select = false;
        for (int i = 0; i < mDepartment.size(); i++) {
            ArrayList<DepartmentAndMemberBean.Members> allmembers = new ArrayList<>();
            getAllDepartmentUser(mDepartment.get(i),allmembers);
            boolean isAllSelect = true;
            // Members without a key in selectMap are ignored. A department with no members at all
            // keeps isAllSelect true.
            if (allmembers.size()>0){
                for (DepartmentAndMemberBean.Members member : allmembers) {
                    int memberid = member.id;
                    if (selectMap.containsKey(memberid+"")){
                        if (!selectMap.get(memberid+"")){
                            isAllSelect=false;
                        }
                    }
                }
            }
            if (isAllSelect == true){
                // An all-ticked department is only flagged if it has members or sub-departments,
                // so an empty leaf is never ticked.
                if ((mDepartment.get(i).members!=null&&mDepartment.get(i).members.size()>0)||mDepartment.get(i).sub!=null&&mDepartment.get(i).sub.size()>0){
                    // Only direct sub-departments are ticked here, not deeper levels.
                    for (int s = 0; mDepartment.get(i).sub != null && s < mDepartment.get(i).sub.size(); s++) {
                        topSelectMap.put(mDepartment.get(i).sub.get(s).id,true);
                    }
                    topSelectMap.put(mDepartment.get(i).id,true);
                }
            }else{
                // Any unticked member clears the department, its direct subs and its parent when
                // parent_id is positive. For example, with department 10 holding member 1 and sub
                // 11 holding member 2, {1:true, 2:true} ticks 10 and 11. Setting 2 to false clears
                // 10, 11 and 10's parent.
                for (int s = 0; mDepartment.get(i).sub != null && s < mDepartment.get(i).sub.size(); s++) {
                    topSelectMap.put(mDepartment.get(i).sub.get(s).id,select);
                }
                topSelectMap.put(mDepartment.get(i).id,select);
                if (mDepartment.get(i).parent_id>0){
                    topSelectMap.put(mDepartment.get(i).parent_id,select);
                }
            }
        }

    }
    /**
     * Appends members post-order: every sub-department's members first, then the department's own
     * members.
     */
    private void getAllDepartmentUser(DepartmentAndMemberBean departmentbean, ArrayList<DepartmentAndMemberBean.Members> members){
        if (departmentbean.sub!=null&&departmentbean.sub.size()>0){
            for (DepartmentAndMemberBean sub : departmentbean.sub) {
                getAllDepartmentUser(sub,members);
            }
        }
        int num = 0;
        if (departmentbean.members!=null){
            num = departmentbean.members.size();
        }
        // The result includes members of the whole subtree.
        if (departmentbean.members != null) {
            members.addAll(departmentbean.members);
        }

    }


    /**
     * Does nothing when the map is empty. Otherwise it rewrites member ticks and redraws the
     * people list.
     */
    private void traversalMember(Map<Integer,Boolean> mTopSelectMap) {
        if (mTopSelectMap!=null&&mTopSelectMap.size()>0){
            traversaldeparttomember(mSubDepartList,mTopSelectMap);
            mAdapter.setSelectMap(selectMap);
            mAdapter.notifyDataSetChanged();
        }
    }

    // Applies each department's selection state to its members
    private void traversaldeparttomember(ArrayList<DepartmentAndMemberBean> subDepartment,Map<Integer,Boolean> mTopSelectMap){
        // Skipped entirely when selectMap is empty, since there are no member keys to update.
        if (this.selectMap!=null&&this.selectMap.size()>0){
            for (int i = 0; i < subDepartment.size(); i++) {
                ArrayList<DepartmentAndMemberBean.Members> members = subDepartment.get(i).members;
                ArrayList<DepartmentAndMemberBean> sub = subDepartment.get(i).sub;
                boolean newSelect = false;
                // A department missing from the map keeps newSelect false, so its listed members
                // get unticked.
                if (mTopSelectMap.containsKey(subDepartment.get(i).id)){
                    newSelect = mTopSelectMap.get(subDepartment.get(i).id);
                    if (sub!=null&&sub.size()>0){
                        for (int s = 0; s < sub.size(); s++) {
                            if (mTopSelectMap.containsKey(sub.get(s).id)){
                                // Overwrites the direct subs' flags with the parent's, so the
                                // recursive call below reads the parent's value. Ticking
                                // department 10 therefore ticks sub 11 and then all of 11's
                                // members.
                                mTopSelectMap.put(sub.get(s).id,newSelect);
                            }
                        }
                    }
                }
                // Listed members take the department's state, then sub-departments are visited.
                if (members!=null&&members.size()>0){
                    for (int j = 0; j < members.size(); j++) {
                        // Only members that already have a key are touched, so filtered-out
                        // members stay out of the selection.
                        if (selectMap.containsKey(String.valueOf(members.get(j).id))){
                            selectMap.put(String.valueOf(members.get(j).id),newSelect);
                        }
                    }
                }
                if (sub!=null&&sub.size()>0){
                    traversaldeparttomember(sub,mTopSelectMap);
                }
            }
        }
    }
}
