/*
 * Lets the user pick which members receive a notice, showing top-level departments above an
 * alphabetical member list and sending the chosen ids to the server on confirm. Loading is
 * chained: the notice request returns the departments whose members may be notified (collected
 * into neednotityid), its success requests the company member list, which is filtered against that
 * set and given initial ticks, and that success then requests the department tree. Two maps hold
 * the shared state: selectMap ticks members by id string, and topSelectMap flags departments by
 * id. Each change to one map is pushed into the other and then into both adapters. Picking a
 * department opens a child screen whose returned ticks are merged back into selectMap.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.adapter.SelectPeopleSortAdapter2;
import com.app.xmmj.oa.adapter.SelectTopDepartmentAdapter2;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.RosterBean;
import com.app.xmmj.oa.biz.DepartmentAndMemberBiz;
import com.app.xmmj.oa.biz.NoticeListBiz;
import com.app.xmmj.oa.biz.NoticeReleaseBiz;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.oa.widget.RosterPeoplePinyinComparator;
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
 * Acts as its own click listener, item listener and DepartmentAndMemberBiz callback, so onSuccess
 * and onFailure further down serve the department-tree request.
 */
public class SelectMembersNoticeListActivity extends BaseActivity implements View.OnClickListener, DepartmentAndMemberBiz.Callback
    ,AdapterView.OnItemClickListener {

    private UnScrollListView mDepartListView;
    private UnScrollListView mPeopleListView;

    private ArrayList<DepartmentAndMemberBean> mTopDepartList;
    private SelectTopDepartmentAdapter2 mTopAdapter;
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;


    private ArrayList<NewRosterPeopleSortModel> mList;
    private RosterPeoplePinyinComparator mPinyinComparator;
    private SelectPeopleSortAdapter2 mAdapter;
    private OAMemberListBiz mMemberListBiz;

    /**
     * Ids of members to hide. In filledData an entry also hides a member whose name equals it,
     * while getAllDepartmentUser parses each entry as an integer id.
     */
    private List<String> inotheruser = new ArrayList<>();
    /**
     * Names to hide, matched against both name and nickname.
     */
    private List<String> inotherusername = new ArrayList<>();
    /**
     * When true, initial ticks come from selectList; otherwise they come from the comma-separated
     * selectIds.
     */
    private boolean isAdd = false;
    /**
     * Department id to whether that department counts as fully chosen. It is rebuilt by
     * traverDefaultTopSelect and traversal, and read back from the top adapter when its check box
     * changes.
     */
    private Map<Integer,Boolean> topSelectMap = new HashMap<>();
    /**
     * Member id as a decimal string to ticked state. The member callback seeds false for every row
     * of mList, so these are the keys the confirm button can send.
     */
    private Map<String,Boolean> selectMap = new HashMap<>();
    /**
     * Comma-separated member ids, read from the intent as the initial selection and later
     * overwritten by getSelectIds with the current one.
     */
    private String selectIds = "";
    private List<NewRosterPeopleSortModel> selectList = new ArrayList<>();

    /**
     * mNoticeType and mNoticeNet stay null unless the intent carries a notice type from 1 to 5;
     * mNoticeId is read for any non-zero type.
     */
    private String mNoticeType = null;
    private String mNoticeId = null;
    private String mNoticeNet = null;

    private List<DepartmentAndMemberBean> neednotitylist = new ArrayList<>();

    private NoticeReleaseBiz mNoticeReleaseBiz;

    /**
     * Member ids of every department member returned by the notice request; filledData keeps only
     * members found here.
     */
    private List<String> neednotityid = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState,String classTag) {
        setContentView(R.layout.activity_select_members);
    }

    /**
     * Blocks a second release request while one is in flight. It is reset only on failure, because
     * success finishes the screen.
     */
    private boolean isrequest = false;
    @Override
    protected void findView() {
        mDepartListView = (UnScrollListView) findViewById(R.id.top_department_list);
        mPeopleListView  = (UnScrollListView) findViewById(R.id.all_people_list);
        mDepartListView.setOnItemClickListener(this);
        mPeopleListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setRightText("确认").setRightOnClickListener(this)
                .build();
        Intent intent = getIntent();
        if(intent != null){
            // Missing extras leave isAdd false and the list extras null; filledData and
            // getAllDepartmentUser both check for null lists.
            selectIds = intent.getStringExtra("selectIds");
            isAdd = intent.getBooleanExtra("isAdd", false);
            selectList = intent.getParcelableArrayListExtra("extra:list");
            inotheruser = intent.getStringArrayListExtra("otherMemberList");
            inotherusername = intent.getStringArrayListExtra("otherMembernameList");
            int type = intent.getIntExtra("extra:notice_type", 0);
            // With type 0 the method stops here, so no adapters are attached, the title is not set
            // and nothing is requested.
            if (type == 0){
                return;
            }
            mNoticeId = intent.getStringExtra("extra:id");
            // Each supported type selects one code sent with the id in the list request and a
            // separate code passed to the release request; any other non-zero type leaves both
            // null.
            switch (type) {
                case 1:
                    mNoticeType = "403";
                    mNoticeNet = "1147";
                    break;
                case 2:
                    mNoticeType = "404";
                    mNoticeNet = "1085";
                    break;
                case 3:
                    mNoticeType = "405";
                    mNoticeNet = "1064";
                    break;

                case 4:
                    mNoticeType = "406";
                    mNoticeNet = "1180";
                    break;
                case 5:
                    mNoticeType = "407";
                    mNoticeNet = "1078";
                    break;
            }
            Log.e("---","selectIds="+selectIds);
        }
        titleBuilder.setTitleText("请选择").build();

        mPinyinComparator = new RosterPeoplePinyinComparator();
        mList = new ArrayList<NewRosterPeopleSortModel>();
        // The adapter holds mList itself, so the member callback refills that same list before
        // calling updateListView.
        mAdapter = new SelectPeopleSortAdapter2(this, mList);

        mAdapter.setAuthVisibleAuth(true);
        mPeopleListView.setAdapter(mAdapter);

        mTopAdapter = new SelectTopDepartmentAdapter2(this);
        // Ticking a department in the top list pushes its state down to the member ticks through
        // traversalMember.
        mTopAdapter.setCheckTopListener(new SelectTopDepartmentAdapter2.onCheckTopListener() {
            @Override
            public void onCheckTop() {
                topSelectMap = mTopAdapter.getTopSelectMap();
                traversalMember(topSelectMap); //选择一级部门确认
            }
        });
        mDepartListView.setAdapter(mTopAdapter);
        mTopDepartList = new ArrayList<DepartmentAndMemberBean>();

        NoticeListBiz noticeListBiz = new NoticeListBiz(new NoticeListBiz.Callback() {
            @Override
            public void onSuccess(List<DepartmentAndMemberBean> data) {
                ergodic(data);
                // mMemberListBiz is only assigned further down, so this relies on the response
                // arriving after initialize has returned.
                mMemberListBiz.requestCompanyMember("500", 1);
            }
            @Override
            public void onFailure(String message, int errCode) {
                ToastUtil.show(SelectMembersNoticeListActivity.this,message);
            }
        });
        noticeListBiz.request(mNoticeType,mNoticeId);

        mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(this);
        mMemberListBiz = new OAMemberListBiz();
        mMemberListBiz.setOnCallbackListener(new OAMemberListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAMemberListBean> data) {

                // Clearing first makes a repeated response replace the rows rather than append to
                // them.
                mList.clear();
                mList.addAll(filledData(data));
                // 根据a-z进行排序源数据
                Collections.sort(mList, mPinyinComparator);

                // Every shown member starts unticked, so the lookup in onItemClick finds a key for
                // any row.
                for (int i = 0 ;i<mList.size(); i++){
                    selectMap.put(""+mList.get(i).id,false);
                }
                if (isAdd){
                    if (selectList != null && selectList.size() > 0){
                        for (int i = 0;i<selectList.size();i++){
                            for (int j = 0; j < mList.size(); j++) {
                                // Ids are compared as ints; a preselected entry whose member was
                                // filtered out matches nothing and is dropped.
                                if (selectList.get(i).id ==  mList.get(j).id){
                                    selectMap.put(""+mList.get(j).id,true);
                                    break;
                                }
                            }
                        }
                    }
                }else {
                    if (!TextUtils.isEmpty(selectIds)){
                        // For example "3,8,42" with members 3 and 8 shown ticks "3" and "8"; 42
                        // has no row and is ignored.
                        String[] idsArray = selectIds.split(",");
                        for (int i = 0; i < idsArray.length; i++) {
                            for (int j = 0; j < mList.size(); j++) {
                               if (idsArray[i].equals(""+mList.get(j).id)){
                                   selectMap.put(""+mList.get(j).id,true);
                                   break;
                               }
                            }
                        }
                    }

                }
                mAdapter.setSelectMap(selectMap);

                mAdapter.updateListView(mList);

                // The department tree is requested only now, so traversal runs against a fully
                // seeded selectMap.
                mDepartmentAndMemberBiz.request();
            }
            @Override
            public void onFailure(String message, int errCode) {
                ToastUtil.show(SelectMembersNoticeListActivity.this,message);
            }
        });

        mNoticeReleaseBiz = new NoticeReleaseBiz(new NoticeReleaseBiz.Callback() {
            @Override
            public void onSuccess() {
                // Success reports RESULT_OK to the caller and closes the screen, leaving isrequest
                // set.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message, int errCode) {
                isrequest = false;
                ToastUtil.show(SelectMembersNoticeListActivity.this,message);
            }
        });
    }
    /**
     * Turns server members into sortable rows, dropping the current user, anyone hidden by id or
     * name, and anyone absent from neednotityid, with the checks made in that order.
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<OAMemberListBean> data) {
        ArrayList<NewRosterPeopleSortModel> qiyeRoster = new ArrayList<NewRosterPeopleSortModel>();
        NewRosterPeopleSortModel model ;

        for (OAMemberListBean memberListBean : data) {
            boolean isremove = false;
            // 会员列表剔除自己
            if(memberListBean.id.equals(App.getInstance().getUserInfo().member_id)){
                continue;
            }
            // 过滤id
            if (inotheruser != null && inotheruser.size()>0){
                for (String oid:inotheruser) {
                    // An entry of the id list also removes a member whose name equals it.
                    if (oid.equals(memberListBean.id) || oid.equals(memberListBean.name)){
                        isremove = true;
                        break;
                    }
                }
            }
            if(inotherusername!=null&& inotherusername.size()>0){
                for (String s:inotherusername) {
                    if(s.equals(memberListBean.name) || s.equals(memberListBean.nickname)){
                        isremove = true;
                        break;
                    }
                }
            }
            if (isremove)continue;
            boolean isaccess = false;
            // An empty neednotityid leaves isaccess false for everyone, so the result is then
            // empty.
            if (neednotityid != null && neednotityid.size()>0){
                for (String nid:neednotityid) {
                    if(nid.equals(memberListBean.id)){
                        isaccess = true;
                    }
                }
            }

            if (!isaccess){
                continue;
            }
            model = new NewRosterPeopleSortModel();
            model.name =memberListBean.name;
            model.nickname = memberListBean.nickname;
            model.auth = memberListBean.auth;
            model.tag = memberListBean.tag;
            model.avatar = memberListBean.avatar;
            model.phone =  memberListBean.phone;
            // Requires a numeric member id; Integer.valueOf throws otherwise.
            model.id = Integer.valueOf(memberListBean.id);
            model.friend =  memberListBean.friend;
            // Takes the first character of the name, so the name must be non-empty.
            String pinyin = PingYinUtil.converterToFirstSpell(model.name.substring(0, 1));
            String sortString ="";
            // The converted text must be exactly one ASCII letter: "z" gives "Z", while anything
            // else, such as a digit or a longer string, files the row under "#".
            if(!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")){
                sortString = pinyin.substring(0, 1).toUpperCase();
            }else{
                sortString = "#";
            }
            model.letter = (sortString);
            qiyeRoster.add(model);
        }
        return qiyeRoster;

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv: // 查询选择的成员id

                StringBuilder ids = new StringBuilder();
                // Rebuilds selectIds from the current ticks. With nothing ticked it is empty and
                // the button does nothing.
                getSelectIds();
                if (!TextUtils.isEmpty(selectIds)){
                    // Allows only one release request at a time; onFailure clears the flag so the
                    // user can retry.
                    if (!isrequest){
                        isrequest = true;
                        mNoticeReleaseBiz.request(mNoticeId, selectIds,mNoticeNet);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the ticked rows in HashMap iteration order rather than the sorted order of mList; a
     * ticked key with no row in mList is skipped.
     */
    private List<NewRosterPeopleSortModel> getSelectList(){
        List<NewRosterPeopleSortModel> list = new ArrayList<>();
        Iterator it = selectMap.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            Boolean value = (Boolean) entry.getValue();
            Log.e("---",key+","+value);
            if (value){
                for (int i = 0; i < mList.size(); i++) {
                    if (key.equals(""+mList.get(i).id)){
                        list.add(mList.get(i));
                        break;
                    }
                }
            }
        }
        for (int i = 0;i<list.size();i++){
            Log.e("---",list.get(i).nickname);
        }
        return list;
    }
    /**
     * Joins every ticked key with commas. For example {"12"=true, "7"=false, "30"=true} gives
     * "12,30,", which becomes "12,30" once the trailing comma is cut; the order follows HashMap
     * iteration.
     */
    private void getSelectIds(){
        selectIds = "";
        Iterator it = selectMap.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            Boolean value = (Boolean) entry.getValue();
            Log.e("---",key+","+value);
            if (value){
                selectIds += key + ",";
            }
        }
        Log.e("---","selectIds="+selectIds);
        // The guard keeps substring from failing when nothing was ticked.
        if (!TextUtils.isEmpty(selectIds)){
            selectIds = selectIds.substring(0,selectIds.length()-1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the current selection and the three id and name lists so the child screen can
        // start from the same state; its answer arrives in onActivityResult.
        if (parent == mDepartListView){
            getSelectIds();
            DepartmentAndMemberBean item = mTopAdapter.getItem(position);
            Intent intent = new Intent(this,SelectMembersDepartmentActivity.class);
            intent.putExtra("departmentbean",item);
            intent.putExtra("selectIds",selectIds);
            intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>)inotheruser);
            intent.putStringArrayListExtra("otherMembernameList", (ArrayList<String>)inotherusername);
            intent.putStringArrayListExtra("neednotityid", (ArrayList<String>)neednotityid);

            startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_MEMBER_MULTI);
        }else if (parent == mPeopleListView){
            NewRosterPeopleSortModel item = mAdapter.getItem(position);
            // Unboxes the stored flag; each row has a key because the member callback seeded one
            // per row.
            boolean isselect = selectMap.get(""+item.id);
            if (isselect){
                selectMap.put(""+item.id,false);
            }else {
                selectMap.put(""+item.id,true);
            }
            mAdapter.setSelectMap(selectMap);
            mAdapter.notifyDataSetChanged();
            // A member toggle can complete or break a department, so the department flags are
            // recomputed and handed to the top adapter.
            traversal(mTopDepartList);
            mTopAdapter.setTopSelectMap(topSelectMap);
            mTopAdapter.setDataSource(mTopDepartList);
        }
    }

    @Override
    public void onSuccess(List<DepartmentAndMemberBean> data) {
        mTopDepartList.clear();
        for (DepartmentAndMemberBean bean : data) {
            if (bean.parent_id == 0) {
                mTopDepartList.add(bean);
            }
        }
        // Every department at every depth starts unflagged before traversal marks the complete
        // ones.
        traverDefaultTopSelect(mTopDepartList);  //遍历bean
        //获取一级部门的id和是否选中
        if(mTopDepartList!=null && mTopDepartList.size()>0){
            // With no members loaded traversal would leave every department unflagged anyway, so
            // it is skipped.
            if(selectMap!=null && selectMap.size()>0){
                traversal(mTopDepartList);  // 选择一级部门的bean对象
            }
        }
        mTopAdapter.setTopSelectMap(topSelectMap);
        mTopAdapter.setDataSource(mTopDepartList);


    }
    /**
     * Recursive walk that puts false into topSelectMap for each department and all of its nested
     * sub-departments.
     */
    public void traverDefaultTopSelect (ArrayList<DepartmentAndMemberBean> list){
        for(int i = 0;i<list.size();i++){
            topSelectMap.put(list.get(i).id,false);
            if(list.get(i).sub!=null&&list.get(i).sub.size()>0){
                traverDefaultTopSelect(list.get(i).sub);
            }
        }
    }
    /**
     * 遍历各个部门，一级部门是否全部选中
     */
    private void traversal(ArrayList<DepartmentAndMemberBean> list){
        //遍历list
        for(int i =0;i<list.size();i++){
            // Collects every member of this department and its nested sub-departments, minus
            // hidden ones.
            ArrayList<DepartmentAndMemberBean.Members> meminfo = new ArrayList<>();
            getAllDepartmentUser(list.get(i),meminfo);
            boolean isall = false;
            // A department that yields no members never counts as fully chosen.
            if(meminfo.size()>0){
                isall = true;
                for (DepartmentAndMemberBean.Members mem:meminfo) {
                    int id = mem.id;
                    // A member missing from selectMap, such as one filtered out of the visible
                    // list, keeps the department from counting as complete. For example, members
                    // 5, 6 and 7 with "5" and "6" ticked and 7 absent from the map leave isall
                    // false.
                    if(selectMap.containsKey(String.valueOf(id))){
                        if(!selectMap.get(String.valueOf(id))){
                            isall = false;

                        }
                    }else {
                        isall = false;

                    }
                }
            }
            if(isall){
                if(
                        list.get(i).members!=null&&list.get(i).members.size()>0
                        ||
                        list.get(i).sub!=null&&list.get(i).sub.size()>0
                        )
                {
                    // Only the direct sub-departments are flagged along with the department;
                    // deeper levels keep their earlier flags.
                    for (int k = 0; list.get(i).sub != null && k < list.get(i).sub.size();k++){
                       topSelectMap.put(list.get(i).sub.get(k).id,true);
                    }
                    topSelectMap.put(list.get(i).id,true);
                }
            }else {
                for (int k = 0; list.get(i).sub != null && k < list.get(i).sub.size();k++){
                    topSelectMap.put(list.get(i).sub.get(k).id,false);
                }
                topSelectMap.put(list.get(i).id,false);
                // A department with a parent also clears that parent's flag.
                if(list.get(i).parent_id>0){
                    topSelectMap.put(list.get(i).parent_id,false);
                }
            }
        }
    }

    /**
     * Depth-first: members of nested sub-departments are added before the department's own, and a
     * member found in several departments is added once per department.
     */
    private void getAllDepartmentUser(DepartmentAndMemberBean bean, ArrayList<DepartmentAndMemberBean.Members> temp){
        if(bean.sub!=null && bean.sub.size()>0){
            // 有二级部门
            for (DepartmentAndMemberBean sub:bean.sub) {
                getAllDepartmentUser(sub,temp);
            }
        }
        if(bean.members!=null&&bean.members.size()>0){
            //有成员数据

            for(int i =0 ;i < bean.members.size();i++){
                boolean remove = false;
                for(int j = 0;inotheruser!=null && j<inotheruser.size();j++){
                    // Each hide-list entry is parsed as an integer, so a non-numeric entry throws
                    // here.
                    if (Integer.valueOf(inotheruser.get(j)) == bean.members.get(i).id){
                        remove = true;
                    }
                }
                if(inotherusername!=null && inotherusername.size()>0) {
                    for(int k = 0;k<inotherusername.size();k++){
                        String name = inotherusername.get(k);
                        if(name.equals(bean.members.get(i).name)||name.equals(bean.members.get(i).nickname)){
                            remove = true;
                        }
                    }
                }
                if(!remove){
                    temp.add(bean.members.get(i));
                }
            }
        }
    }

    /**
     * 根据选择的切换一级部门的点击状态
     * @param selectid
     */
    private void traversalMember(Map<Integer,Boolean> selectid){
        // An empty flag map changes nothing and leaves the member list as it is.
        if(selectid!=null&&selectid.size()>0){
            traversaldeparttomember(mTopDepartList,selectid);
            mAdapter.setSelectMap(selectMap);
            mAdapter.notifyDataSetChanged();

        }

    }
    /**
     * Applies department flags downward. A flagged department copies its value to its direct
     * sub-departments in selectid and to each of its own members that has a key in selectMap, then
     * recurses so each sub-department does the same with its updated flag.
     */
    private void traversaldeparttomember(ArrayList<DepartmentAndMemberBean> list,Map<Integer,Boolean> selectid){
        // 遍历一级部门的
        if(selectMap!=null&& selectMap.size()>0){
            for(int i=0;i<list.size();i++){

                // A department whose id is absent from selectid keeps false here, so its listed
                // members are unticked.
                boolean isselectall = false;
                ArrayList<DepartmentAndMemberBean.Members> members = list.get(i).members;
                ArrayList<DepartmentAndMemberBean> sub = list.get(i).sub;
                if(selectid.containsKey(list.get(i).id)){
                    isselectall = selectid.get(list.get(i).id);
                    if(sub!=null && sub.size()>0){
                        for (int j = 0; j< sub.size();j++){
                            if(selectid.containsKey(sub.get(j).id)){
                                selectid.put(sub.get(j).id,isselectall);                   }
                        }
                    }
                }
                // Members without a key in selectMap are left alone, so this walk never adds keys.
                // For example, department 10 flagged true with sub-department 11 and member 5 sets
                // selectid[11] and "5" to true, and the recursion then ticks the members of 11.
                if(members!=null&&members.size()>0){
                    for(int k =0;k<members.size();k++){
                        if(selectMap.containsKey(String.valueOf(members.get(k).id))){
                            selectMap.put(String.valueOf(members.get(k).id),isselectall);
                        }
                    }
                }
                if(sub!=null&&sub.size()>0){
                    traversaldeparttomember(sub,selectid);
                }
            }
        }
    }
    @Override
    public void onFailure(String message, int errCode) {
        // Swaps one fixed server message for different wording before showing it.
        if ("您不是该公司成员".equals(message)) {
            message = "您不是该社会组织成员";
        }
        ToastUtil.show(this,message);

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns without RESULT_OK leaves the selection untouched.
        if(resultCode!= Activity.RESULT_OK){
            return;
        }
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_MEMBER_MULTI:   // 处理一级切换部门
                Map selectmap = (Map) data.getSerializableExtra("selectmap");
                if (selectmap != null && selectmap.size() > 0) {
                    Iterator it = selectmap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        String key = (String) entry.getKey();
                        Boolean value = (Boolean) entry.getValue();
                        Log.e("---", key + "," + value);
                        // Keys from the child are stored as strings, so they line up with the keys
                        // seeded from mList; keys not already present are added.
                        selectMap.put(""+key,value);

                    }
                    // The flags and both lists are refreshed only when the child returned a
                    // non-empty map.
                    traversal(mTopDepartList);
                    mTopAdapter.setTopSelectMap(topSelectMap);
                    mTopAdapter.setDataSource(mTopDepartList);
                    mAdapter.setSelectMap(selectMap);
                    mAdapter.updateListView(mList);
                }
                break;
        }
    }


    // 收集需要通知的成员id
    private void ergodic(List<DepartmentAndMemberBean> list){
        // Recurses through sub-departments, so members at any depth are collected; a member in
        // several departments is added once per department, which the containment test in
        // filledData tolerates.
        for (DepartmentAndMemberBean bean: list) {
            if (bean.members != null && bean.members.size() > 0) {
                for (DepartmentAndMemberBean.Members member : bean.members) {
                    // A RosterBean is filled from each member and its department; its member_id is
                    // the value recorded in neednotityid.
                    RosterBean memberBean = new RosterBean();
                    if (bean.id > 0) {
                        memberBean.id = bean.id + member.id + 0xffffff;
                        memberBean.parent_id = bean.id;
                    } else {
                        memberBean.id = bean.id + member.id + 0xffffff;
                        memberBean.parent_id = bean.id + 0xffffff;
                    }
                    memberBean.charger_id = -1;
                    memberBean.title = null;
                    memberBean.parent_name = null;
                    memberBean.charger = null;
                    memberBean.member_id = member.id;
                    memberBean.member_name = member.name;
                    memberBean.member_phone = member.phone;
                    memberBean.member_avatar = member.avatar;
                    memberBean.member_friend = member.friend;
                    memberBean.isMember = 1;
                    if (member.id == bean.charger_id) {
                        memberBean.isCharger = 1;
                    } else {
                        memberBean.isCharger = 0;
                    }
                    memberBean.isChecked = false;
                    // A null or empty hide list is replaced by a new empty list, so later casts
                    // and loops get a list object.
                    if ((inotheruser == null) || (inotheruser.size() <= 0)) {
                        inotheruser = new ArrayList<>();
                    }
                    neednotityid.add(String.valueOf(memberBean.member_id));
                }
            }
            if(bean.sub!=null && bean.sub.size()>0){
                ergodic(bean.sub);
            }
        }
    }
}
