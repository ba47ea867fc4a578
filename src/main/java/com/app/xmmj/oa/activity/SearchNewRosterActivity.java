/*
 * Searches either company members or approval items, picking the mode from the "extra:from_where"
 * extra, and shows the results in one ListView with an empty view. The keyboard search action
 * calls search(), which sends the request set up in initialize(); the listeners there fill the
 * matching adapter. Member results become NewRosterPeopleSortModel rows, and tapping a row opens
 * an action dialog: the full one when the "extra:permission" extra is true, a reduced one
 * otherwise. Screens opened from a row or dialog re-run the last search when they return
 * RESULT_OK. In member mode a result can also create a group chat, store its id and name, and then
 * reload the member list.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.biz.CommAddGroupChatBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.ApproveListAdapter;
import com.app.xmmj.oa.adapter.NewSearchRosterPeopleSortAdapter;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.GetRosterNewPeopleMessageTagBiz;
import com.app.xmmj.oa.biz.OAApproveSearchBiz;
import com.app.xmmj.oa.biz.OAEditMemberBiz;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import com.app.xmmj.oa.biz.OASearchMemberListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class SearchNewRosterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mPeopleListView;

    private NewSearchRosterPeopleSortAdapter mAdapter;

    private OAEmptyView mEmptyView;

    private ArrayList<NewRosterPeopleSortModel> mList = new ArrayList<>();

    private OASearchMemberListBiz mMemberListBiz;

    private CommAddGroupChatBiz mCommAddGroupChatBiz;	//群聊

    /**
     * Read from the "extra:permission" extra; it picks showDialog over shownormalDialog for both
     * row taps and adapter item callbacks.
     */
    private boolean mPermission = false;                //是否有权限调动人员所在部门

    private String mGroupId;
    private String mGroupName;
    /**
     * Only the value 1 lets a member result trigger creatNewGroup, and only while isNeedReCreate
     * is true.
     */
    private int mGroupStatus;   //用来判断需不需要重新创建群聊
    private boolean isNeedReCreate =  false;
    private EditText tvSearch;
    private String fromtype; ///来自哪一个界面


    private ApproveListAdapter mApproveAdapter;
    public static final String APPROVE = "approve";
    /**
     * Keeps the last searched text so onActivityResult can repeat the same search after a child
     * screen reports a change.
     */
    private String keyWord;

    private OAPermissionListBiz mPermissionListBiz;

    private OAApproveSearchBiz mOAApproveSearchBiz;

    /**
     * Taken from the "extra:status" extra and passed unchanged to every approval search.
     */
    private int status;
    private GetRosterNewPeopleMessageTagBiz mMessageTagBiz;	//标签列表


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_search_new_roster);
    }

    @Override
    protected void findView() {
        mPeopleListView = (ListView) findViewById(R.id.all_people_list);
        mPeopleListView.setOnItemClickListener(this);
        tvSearch = (EditText) findViewById(R.id.tvSearch);
        mEmptyView = new OAEmptyView(this);
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME search action or a hardware Enter key; any other action
                // returns false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ) {
                    // A hardware Enter sends both ACTION_DOWN and ACTION_UP, so only ACTION_UP (or
                    // an IME action with no event) searches; this avoids two requests per key
                    // press, while true is still returned for both events to consume them.
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP){
                        keyWord = tvSearch.getText().toString();
                        search(keyWord);
                    }
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);

    }

    /**
     * 查询
     * @param keyWord
     */
    private void search(String keyWord) {
        // Empty or null text only shows a toast, so the list keeps whatever it showed before.
        if (TextUtils.isEmpty(keyWord)){
            ToastUtil.show(SearchNewRosterActivity.this, "请输入关键字");
            return;
        }
        // Both request objects are created in initialize() for one mode only, so search() must not
        // run before initialize(); the results come back through the listeners registered there.
        if (fromtype.equals(APPROVE)){//由审批查询
            mOAApproveSearchBiz.request("","","","","","", keyWord, status);
        } else {
            mMemberListBiz.requestCompanyMember("500", 1,keyWord);
        }

    }

    @Override
    protected void initialize() {

        Intent intent = getIntent();
        if (intent != null) {
            mPermission = intent.getBooleanExtra("extra:permission",false);
            fromtype =  intent.getStringExtra("extra:from_where");
            status = intent.getIntExtra("extra:status", 0);

        }
        // The mode is fixed here for the screen's lifetime: approval mode builds only
        // mApproveAdapter and mOAApproveSearchBiz, member mode only mAdapter, mMemberListBiz and
        // mCommAddGroupChatBiz, so the other mode's fields stay null.
        if(fromtype.equals(APPROVE)){
            tvSearch.setHint("请输入关键字");
//            从审批查询
            mApproveAdapter = new ApproveListAdapter(this);
            mApproveAdapter.setOnClockListener(new ApproveListAdapter.OnClockListener() {
                @Override
                public void onClock(ApproveListBean bean) {
                }
            });
            mPeopleListView.setAdapter(mApproveAdapter);
            mOAApproveSearchBiz = new OAApproveSearchBiz(new OAApproveSearchBiz.OnListener() {
                @Override
                public void onSuccess(List<ApproveListBean> result) {
                    // An empty result hides the list and shows the empty view with text and image;
                    // a non-empty one reverses that before replacing the adapter data.
                    if (result.size() == 0){
                        mPeopleListView.setVisibility(View.GONE);
                        mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    }else {
                        mEmptyView.setVisible(false);
                        mPeopleListView.setVisibility(View.VISIBLE);
                        mApproveAdapter.setDataSource(result);
                    }
                }
                @Override
                public void onFail(String desc, int status) {
                }
            });
        }else {
            tvSearch.setHint("输入人名、部门、职位进行搜索");
            // mList is handed to the adapter by reference, and later results clear and refill this
            // same list in place, so the adapter and the activity always share one list.
            mList = new ArrayList<>();
            mAdapter = new NewSearchRosterPeopleSortAdapter(this, mList);
            mAdapter.setAuthVisibleAuth(true);
            mPeopleListView.setAdapter(mAdapter);
            // The adapter's own item callback routes to the same dialogs as onItemClick, again
            // chosen by mPermission.
            mAdapter.setmOnitemonclicklisener(new NewSearchRosterPeopleSortAdapter.onitemonclicklisener() {
                @Override
                public void onitemclickforpeople(NewRosterPeopleSortModel people) {
                    if (mPermission) {
                        showDialog(people);
                    } else {
                        shownormalDialog(people);
                    }
                }
            });
            mMemberListBiz = new OASearchMemberListBiz();
            mMemberListBiz.setOnCallbackListener(new OASearchMemberListBiz.OnCallbackListener() {
                @Override
                public void onSuccess(List<OAMemberListBean> result) {
                    // Same empty handling as in approval mode; on an empty result mList is left as
                    // it was.
                    if (result.size() == 0) {
                        mPeopleListView.setVisibility(View.GONE);
                        mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    } else {
                        mEmptyView.setVisible(false);
                        mPeopleListView.setVisibility(View.VISIBLE);
                        mList.clear();
                        // Each bean is copied field by field into a display model and the models
                        // are added to mList in one step.
                        final ArrayList<NewRosterPeopleSortModel> modellist = new ArrayList<>();
                        for (OAMemberListBean bean : result) {
                            NewRosterPeopleSortModel sortModel = new NewRosterPeopleSortModel();
                            sortModel.name = bean.name;
                            sortModel.nickname = bean.nickname;
                            sortModel.auth = bean.auth;
                            sortModel.tag = bean.tag;
                            sortModel.avatar = bean.avatar;
                            sortModel.phone = bean.phone;
                            // bean.id must be a decimal integer string; Integer.valueOf throws
                            // NumberFormatException otherwise.
                            sortModel.id = Integer.valueOf(bean.id);
                            sortModel.friend = bean.friend;
                            sortModel.department_id = bean.department_id;
                            sortModel.department_name = bean.department_name;
                            sortModel.myjobclass = bean.myjobclass;
                            sortModel.sup_name = bean.sup_name;
                            sortModel.charger_name = bean.charger_name;//部门主管
                            sortModel.levels = bean.levels;
                            modellist.add(sortModel);
                        }
                        mList.addAll(modellist);
                        mAdapter.updateListView(mList);
                    }

                    // Group creation runs after the list is updated, and also on an empty result.
                    // The flag is cleared before the request so a later member result does not
                    // create the group a second time.
                    if (isNeedReCreate) {//需要判断重新创建
                        if (mGroupStatus == 1) {//创建
                            isNeedReCreate = false;
                            creatNewGroup(result);
                        }
                    }
                }
                @Override
                public void onFailure(String desc, int status) {}
            });
            mCommAddGroupChatBiz = new CommAddGroupChatBiz(new CommAddGroupChatBiz.OnAddGroupListener() {

                @Override
                public void onAddGroupSuccess(String id, String name) {
                    // The returned group id and name are stored before upGroupdata sends them on.
                    mGroupId = id;
                    mGroupName = name;
                    upGroupdata(mGroupId,mGroupName);

                }

                @Override
                public void onAddGroupFail(String msg, int code) {
                    ToastUtil.show(SearchNewRosterActivity.this, msg);
                }
            });
        }

    }

    /**
     * Second step of group creation: saves the new group's id and name through OAEditMemberBiz. On
     * success it reloads the member list with an empty keyword, and that result replaces the
     * search results through the same member callback.
     */
    private void upGroupdata(final String id, final String groupname) {
        OAEditMemberBiz mEditMemberBiz = new OAEditMemberBiz(new OAEditMemberBiz.OnEditListener() {
            @Override
            public void onEditSuccess() {
                ToastUtil.show(SearchNewRosterActivity.this,"创建成功");
                //重新请求成员列表
                mMemberListBiz.requestCompanyMember("300", 1,"");
            }

            @Override
            public void onEditFailure(String desc, int status) {
                ToastUtil.show(SearchNewRosterActivity.this, desc);
            }
        });
        mEditMemberBiz.updataGroupid(id,groupname);
    }

    //创建新群
    private void creatNewGroup(List<OAMemberListBean> result) {
        List<CommunicationUser> communicationUsers = fixuser(result);
        mCommAddGroupChatBiz.requestCustomname(communicationUsers,DaoSharedPreferences.getInstance().getCompanyName());

    }

    /**
     * Maps members to chat users. Only the string "1" counts as a friend; a null friend does not.
     */
    private List<CommunicationUser> fixuser(List<OAMemberListBean> result) {
        List<CommunicationUser> communicationUsers = new ArrayList<>();
        for (OAMemberListBean member : result) {
            CommunicationUser communicationUser = new CommunicationUser();
            communicationUser.setId(member.id);
            communicationUser.setTelephone(member.phone);
            communicationUser.setHeadUrl(member.avatar);
            communicationUser.setUserName(member.name);
            communicationUser.setFriend("1".equals(member.friend));
            communicationUsers.add(communicationUser);
        }
        return communicationUsers;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img_btn:
                finish();
                break;
            case R.id.tvCancel:
                // Cancel empties the text and the member list. mAdapter is null in approval mode,
                // hence the null check before notifying.
                tvSearch.setText("");
                mList.clear();
                if (mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mPeopleListView) {
            // Approval rows open the details screen with request code 256, which onActivityResult
            // matches to re-run the search; "extra:title" is added only when approve_type is
            // non-empty.
            if (fromtype.equals(APPROVE)){
                Bundle bundle = new Bundle();
                ApproveListBean itemAtPosition = (ApproveListBean) parent.getItemAtPosition(position);
                bundle.putString("extra:id", itemAtPosition.id);
                if (!TextUtils.isEmpty(itemAtPosition.approve_type)) {
                    bundle.putString("extra:title", itemAtPosition.approve_type);
                }
                bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
                startActivityForResult(ApproveDetailsActivity.class, bundle, 256);
            }else {
                // In member mode the row position indexes the adapter directly.
                NewRosterPeopleSortModel people = mAdapter.getItem(position);
                if (mPermission) {
                    showDialog(people);
                } else {
                    shownormalDialog(people);
                }
            }
        }
    }

    /*普通成员**/
    private void shownormalDialog(final NewRosterPeopleSortModel people) {
        final Dialog dialog = new Dialog(SearchNewRosterActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        View dialogView = LayoutInflater.from(SearchNewRosterActivity.this).inflate(R.layout.roster_show_dialog, null);
        TextView second_tv = (TextView) dialogView.findViewById(R.id.second_tv);
        dialogView.findViewById(R.id.third_tv).setVisibility(View.GONE);
        second_tv.setText("拨打电话(" + people.name + ")");
        dialogView.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only friend equal to "1" opens the friend detail screen; any other value,
                // including null, opens the stranger detail screen. Both get the id as a string.
                if ("1".equals(people.friend)) {
                    Intent intent = new Intent(SearchNewRosterActivity.this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(people.id));
                    SearchNewRosterActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchNewRosterActivity.this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(people.id));
                    SearchNewRosterActivity.this.startActivity(intent);
                }
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ACTION_CALL dials at once rather than opening the dialer, which on Android needs
                // the CALL_PHONE permission.
                intent.setAction(intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + people.phone));
                SearchNewRosterActivity.this.startActivity(intent);
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Full dialog for members with permission. It uses the same layout and adds department change
     * (forth_tv) and office selection (third_tv); both use REQUEST_CODE_SEARCH_REFRESH so that a
     * RESULT_OK reply re-runs the last search.
     */
    private void showDialog(final NewRosterPeopleSortModel people) {
        final Dialog dialog = new Dialog(SearchNewRosterActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        View dialogView = LayoutInflater.from(SearchNewRosterActivity.this).inflate(R.layout.roster_show_dialog, null);
        TextView second_tv = (TextView) dialogView.findViewById(R.id.second_tv);
        second_tv.setText("拨打电话(" + people.name + ")");
        dialogView.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("1".equals(people.friend)) {
                    Intent intent = new Intent(SearchNewRosterActivity.this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(people.id));
                    SearchNewRosterActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchNewRosterActivity.this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(people.id));
                    SearchNewRosterActivity.this.startActivity(intent);
                }
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.forth_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchNewRosterActivity.this,RosterChangeDepartmentActivity.class);
                // The whole model goes through the intent, together with the current mode under
                // "extra:from_where".
                intent.putExtra("people",people);
                intent.putExtra("extra:from_where", fromtype);
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEARCH_REFRESH);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + people.phone));
                SearchNewRosterActivity.this.startActivity(intent);
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.third_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SearchNewRosterActivity.this, OARosterSelectOfficeListActivity.class);
                // The cast only compiles; at runtime myjobclass must be an ArrayList of Parcelable
                // elements, or it throws ClassCastException.
                intent.putParcelableArrayListExtra("extra:info", (ArrayList<? extends Parcelable>) people.myjobclass);
                intent.putExtra("extra:member_id", people.id + "");
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEARCH_REFRESH);
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing; only RESULT_OK triggers a refresh.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Both refresh codes re-run search with the stored keyWord, which still shows the "请输入关键字"
        // toast if keyWord is empty.
        if (requestCode == ActivityRequestCode.REQUEST_CODE_SEARCH_REFRESH) {
            search(keyWord);
        }
        if (requestCode == 256){//审批跳转
            search(keyWord);
        }
    }
}
