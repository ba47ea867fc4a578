/*
 * Shows a single- or multi-select list of shop members who can receive a notice, then sends the
 * checked members' ids to a notice-release request. For a nonzero notice type, initialize chains
 * two requests. NoticeListBiz returns a department tree, and ergodic gathers its member ids into
 * neednotityid. Its success then starts GetShopMemberListBiz, whose result is filtered against
 * those ids and the excluded names before selectMap and the adapter are filled. The confirm
 * button, shown only in multi-select mode, joins the checked ids through getSelectIds and calls
 * NoticeReleaseBiz; on success the screen closes with RESULT_OK.
 */
package com.app.xmmj.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.RosterBean;
import com.app.xmmj.oa.biz.NoticeListBiz;
import com.app.xmmj.oa.biz.NoticeReleaseBiz;
import com.app.xmmj.shop.adapter.MyShopSelectNoticeAdapter;
import com.app.xmmj.shop.bean.ShopUserMember;
import com.app.xmmj.shop.biz.GetShopMemberListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 选择通知成员
 */
public class MyShopSelectNoticeListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener{

    private TitleBuilder mTitleBuilder;
    private PullToRefreshListView mListView;
    private MyShopSelectNoticeAdapter mAdapter;
    private GetShopMemberListBiz memberListBiz;
    /**
     * Members the caller already chose. initialize replaces this with the list extra, so it is
     * null when that extra is absent, and the member callback checks for that.
     */
    private ArrayList<ShopUserMember> selectList = new ArrayList<ShopUserMember>();
    private boolean is_show_self;
    private boolean issingle;//是否是单选
    /**
     * Comma-joined member ids built by getSelectIds and passed to the release request; an empty
     * string means nothing is checked.
     */
    private String selectIds = "";
    //选择通知对象
    private Map<ShopUserMember, Boolean> selectMap = new HashMap<ShopUserMember, Boolean>();
    //企业通知人员id
    private List<String> neednotityid = new ArrayList<>();
    //要除去的通知人员
    private List<String> inotherusername = new ArrayList<>();
    private NoticeReleaseBiz mNoticeReleaseBiz;
    /**
     * Set in initialize from the notice type flag: flags 1 and 4 each give a fixed type and
     * endpoint code, and any other nonzero flag leaves all three fields null except mNoticeId.
     */
    private String mNoticeType = null;
    private String mNoticeId = null;
    private String mNoticeNet = null;
    /**
     * True from a confirm click until a release callback answers; while true, further confirm
     * clicks are ignored, so only one release runs at a time.
     */
    private boolean isrequest = false;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_my_shop_select_member);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter = new MyShopSelectNoticeAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {

        // Missing extras leave selectList and inotherusername null; later code null-checks both
        // before use.
        selectList = getIntent().getParcelableArrayListExtra("extra:list");
        is_show_self = getIntent().getBooleanExtra("extra:is_self", false);
        // Defaults to single select when the caller passes nothing, which also hides the confirm
        // button below.
        issingle = getIntent().getBooleanExtra("extra:is_check",true);
        inotherusername = getIntent().getStringArrayListExtra("otherMembernameList");

        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(
                this).setTitleText("\u8bf7\u9009\u62e9");
        if (!issingle) {
            mTitleBuilder.setRightText("\u786e\u5b9a").setRightOnClickListener(this);
        }

        mTitleBuilder.build();

        // A flag of 0, which is also the default, returns here, so neither request is made and the
        // list stays empty.
        final int mFlag =getIntent().getIntExtra("extra:notice_type", 0);
        if (mFlag == 0) {
            return;
        }

        mNoticeId = getIntent().getStringExtra("extra:id");

        switch (mFlag) {
            case 1:
                mNoticeType = "403";
                mNoticeNet = "1147";
                break;
            case 4:
                mNoticeType = "406";
                mNoticeNet = "1180";
                break;
            default:
                break;
        }
        //通知人
        NoticeListBiz noticeListBiz = new NoticeListBiz(new NoticeListBiz.Callback() {

            @Override
            public void onSuccess(List<DepartmentAndMemberBean> list) {
                ergodic(list);

                // The field is read when the callback runs, not when it is created; memberListBiz
                // is assigned further down in this method.
                memberListBiz.request();
            }

            // On failure the shop member request is never started, so the list stays empty and no
            // message is shown.
            @Override
            public void onFailure(String message, int responseCode) {

            }
        });

        noticeListBiz.request(mNoticeType,mNoticeId);

        mAdapter.setSingle(issingle);

        memberListBiz = new GetShopMemberListBiz(new GetShopMemberListBiz.OnListener() {

            @Override
            public void onSuccess(List<ShopUserMember> list) {

                // Collects the members that pass all three filters (self, notice ids, excluded
                // names); it becomes both the adapter data and the key set of selectMap.
                List<ShopUserMember> memberlist = new ArrayList<>();

                // When is_show_self is true the current user is kept as well.
                if (null != list && list.size() > 0) {
                    //排除自己，只保留要通知的人员
                    for (int i = 0; i <list.size() ; i++) {
                        // Unless is_show_self is set, the current user is left out, matched by
                        // member_id against the stored user info.
                        if (is_show_self || !(list.get(i).getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id))) {
                            //是否是要通知的人员
                            boolean isneednotice = false;
                            // With no collected ids every member fails this check, so memberlist
                            // ends up empty.
                            if (null != neednotityid && neednotityid.size() > 0) {

                                // No break: the scan runs to the end, and a member listed under
                                // several departments simply sets the flag again.
                                for (String item : neednotityid) {
                                    if (item.equals(list.get(i).getMember_id())) {
                                        isneednotice = true;
                                    }
                                }
                            }

                            if (isneednotice) {
                                //是否在要除去的人员中
                                boolean is_show = false;
                                // Exclusion matches the display name, not the member id, so every
                                // member whose name equals an excluded name is dropped.
                                if (null != inotherusername && inotherusername.size() > 0) {

                                    for (String item :
                                            inotherusername) {
                                        if (item.equals(list.get(i).getName())) {
                                            is_show = true;
                                        }
                                    }
                                }

                                if (!is_show) {
                                    memberlist.add(list.get(i));
                                }
                            }
                        }
                    }
                }

                // Both branches mark every shown member unchecked. This one then sets to true the
                // entries whose member_id matches a preselected member. For example, preselected 7
                // among shown 5, 7 and 9 gives 5=false, 7=true, 9=false. Preselected members that
                // were filtered out get no entry, so they leave the selection.
                if (null != selectList && selectList.size() > 0) {
                    if (memberlist.size() > 0) {
                        for (int i = 0; i < memberlist.size(); i++) {
                            selectMap.put(memberlist.get(i), false);
                        }
                    }

                    for (int i = 0; i < selectList.size(); i++) {
                        for (Map.Entry<ShopUserMember, Boolean> entry : selectMap.entrySet()) {
                            ShopUserMember user = entry.getKey();
                            Boolean is_check = entry.getValue();
                            Log.e("---", user + "," + is_check);
                            if (user.getMember_id().equals(selectList.get(i).getMember_id())) {
                                entry.setValue(true);
                            }
                        }
                    }

                    // The adapter gets this same map object, while getSelectIds later reads the
                    // field rather than the adapter's copy.
                    mAdapter.setSelectMap(selectMap);
                    mAdapter.setdata(memberlist);

                } else {

                    if (memberlist.size() > 0) {
                        for (int i = 0; i < memberlist.size(); i++) {
                            selectMap.put(memberlist.get(i), false);
                        }
                    }
                    mAdapter.setSelectMap(selectMap);
                    mAdapter.setdata(memberlist);
                }
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });

        mNoticeReleaseBiz = new NoticeReleaseBiz(new NoticeReleaseBiz.Callback() {

            @Override
            public void onSuccess() {


                // The flag is cleared on both outcomes, so a failed release can be retried with
                // another confirm click.
                if (isrequest) {
                    isrequest = false;
                }

                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void onFailure(String message, int responseCode) {
                if (isrequest) {
                    isrequest = false;
                }

                ToastUtil.show(MyShopSelectNoticeListActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;

            // Only reachable in multi-select mode, since the right text and its listener are
            // attached only when issingle is false.
            case R.id.right_tv:
                selectIds = "";
                getSelectIds();

                // With nothing checked the click does nothing and shows no message.
                if (TextUtils.isEmpty(selectIds)) {
                    break;
                }

                if (isrequest) {
                    break;
                }

                isrequest = true;

                //调用通知发布接口
                mNoticeReleaseBiz.request(mNoticeId,selectIds,mNoticeNet);


                break;
        }
    }

    //遍历id
    private void ergodic(List<DepartmentAndMemberBean> list) {

        // Walks the tree depth first. Each department's members add their id as a string to
        // neednotityid, then its sub list is visited the same way. A null or empty members or sub
        // list is skipped.
        for (DepartmentAndMemberBean item:list){

            if (null != item.members && item.members.size() > 0) {
                for (DepartmentAndMemberBean.Members itemmember:item.members){

                    // For department id 2 and member id 5 the bean id is 2 + 5 + 0x00ffffff. When
                    // the department id is 0 or below, parent_id also gets that same offset added.
                    RosterBean bean = new RosterBean();
                    if (item.id > 0) {
                        bean.id = (item.id + itemmember.id + 0x00ffffff);
                        bean.parent_id = item.id;
                    } else {
                        bean.id = (item.id + itemmember.id + 0x00ffffff);
                        bean.parent_id = item.id + 0x00ffffff;
                    }
                    bean.charger_id = -1;
                    bean.title = null;
                    bean.parent_name = null;
                    bean.charger = null;

                    bean.member_id = itemmember.id;
                    bean.member_name = itemmember.name;
                    bean.member_phone = itemmember.phone;
                    bean.member_avatar = itemmember.avatar;
                    bean.member_friend = itemmember.friend;
                    bean.isMember = 1;
                    if (itemmember.id == item.charger_id) {
                        bean.isCharger = 1;
                    } else {
                        bean.isCharger = 0;
                    }

                    bean.isChecked = false;

                    neednotityid.add(String.valueOf(bean.member_id));
                }

            }
            if (null != item.sub && item.sub.size() > 0) {

                ergodic(item.sub);
            }
        }

    }

    //获取选择人员列表
    private ArrayList<OAMemberListBean> getSelectList(){
        // Copies each checked entry of the adapter's map into an OAMemberListBean with id, name
        // and avatar. It returns an empty list when nothing is checked, in map iteration order.
        ArrayList<OAMemberListBean> list = new ArrayList<OAMemberListBean>();
        List<ShopUserMember> members= new ArrayList<ShopUserMember>();
        for(Map.Entry<ShopUserMember, Boolean> entry : mAdapter.getSelectMap().entrySet()){

            ShopUserMember member = entry.getKey();
            Boolean is_check = entry.getValue();
            Log.e("---",member+","+is_check);
            if (is_check) {
                members.add(member);
            }
        }

        if (members.size()>0){
            for (ShopUserMember item : members) {
                OAMemberListBean memberListBean = new OAMemberListBean();
                memberListBean.id = item.getMember_id();
                memberListBean.name = item.getName();
                memberListBean.avatar = item.getAvatar();
                list.add(memberListBean);
            }
        }
        return list;
    }

    //获取选择人员id，以逗号分隔
    private void getSelectIds(){
        selectIds="";
        // HashMap iteration decides the order of the ids, not list order. For example, checked
        // members 12 and 34 build "12,34,", and the trailing comma is cut to give "12,34".
        for(Map.Entry<ShopUserMember, Boolean> entry : selectMap.entrySet()){

            ShopUserMember member = entry.getKey();
            Boolean is_check = entry.getValue();
            Log.e("---",member+","+is_check);
            if (is_check) {
                selectIds+=member.getMember_id()+",";
            }
        }

        Log.e("---","selectIds="+selectIds);

        if (!TextUtils.isEmpty(selectIds)){
            selectIds=selectIds.substring(0,selectIds.length()-1);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
