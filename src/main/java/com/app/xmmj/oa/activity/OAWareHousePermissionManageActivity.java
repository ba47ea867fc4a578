/*
 * Lets a user edit which members hold write permission and which hold read permission on one
 * warehouse, shown as two grids. initialize reads the group ids, a manager list and the warehouse
 * id from the launching intent, then fetches current members through
 * OAWareHousePermissionUserListBiz. Each grid's list ends in two placeholder entries: tapping the
 * second-to-last opens a member picker (request 256), tapping the last opens a permission list
 * (request 257), and tapping any other tile opens a person detail screen. onActivityResult merges
 * the returned members into whichever grid was tapped last, and the right title button sends
 * pending additions through OAWareHousePermissionSetBiz.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.adapter.OAWareHousePermissionGridAdapter;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.OAPermissionUserListBean;
import com.app.xmmj.oa.bean.OAWareHouseDetailInfoBean;
import com.app.xmmj.oa.biz.OAWareHousePermissionSetBiz;
import com.app.xmmj.oa.biz.OAWareHousePermissionUserListBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库-列表-权限-设置
 */
public class OAWareHousePermissionManageActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Becomes true as soon as any child screen returns RESULT_OK. The back button and a successful
     * save then report RESULT_OK to the caller; otherwise they finish without setting a result.
     */
    private boolean mChange = false;

    /**
     * Fetches the warehouse's current write and read members; its success callback rebuilds both
     * grids.
     */
    private OAWareHousePermissionUserListBiz mUserListBiz;

    /**
     * Sent as extra:id when the write grid opens the permission list screen.
     */
    private String mGroupId;
    private String mWareHouseID;
    /**
     * Sent as extra:id when the read grid opens the permission list screen.
     */
    private String mReadGroupID;
    /**
     * Manager entries supplied by the launcher under the key mManageDatas; may be null.
     */
    private ArrayList<OAPermissionUserListBean> mManageDatas;//管理人员

    private OAWareHousePermissionGridAdapter mWriteAdapter;
    private OAWareHousePermissionGridAdapter mReadAdapter;

    /**
     * Backing list for the write grid: member entries followed by exactly two placeholder entries
     * with empty id and name. Every method that edits this list strips or re-appends the two
     * placeholders so they stay in the last two positions, which onItemClick and onClick rely on.
     */
    private ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> mDatas;
    /**
     * Backing list for the read grid, kept with the same trailing-placeholder layout as mDatas.
     */
    private ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> mReadDatas;

    /**
     * Prefix that turns the placeholder avatar values into drawable URI strings.
     */
    private String DRAWABLE = "drawable://";

    /**
     * Ids just added to the write grid by the picker and not yet saved. While non-empty, both
     * write-grid action tiles are blocked with a toast, and save is allowed.
     */
    private ArrayList<String> mMemberIds;
    /**
     * Read-grid counterpart of mMemberIds, with the same blocking and save rules.
     */
    private ArrayList<String> mReadMemberIds;

    /**
     * Sends the comma-joined member ids; success shows a toast and closes the screen, failure
     * shows the server message.
     */
    private OAWareHousePermissionSetBiz mOaWareHousePermissionSetBiz;


    private UnScrollGridView mWriteGridView;
    private UnScrollGridView mReadGridView;

    /**
     * Records which grid was tapped last: true for write, false for read. Both grids use the same
     * request codes 256 and 257, so onActivityResult relies on this flag alone to decide which
     * list receives a result.
     */
    private boolean isSelecttype = true;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_warehouse_permission_manage);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        // The right title text is labelled save and routes its clicks to this activity's onClick.
        titleBuilder.setTitleText(R.string.permission_settings)
                .setRightText(R.string.save)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        // Must run before initialize, which sets adapters on both grids assigned here.
        mWriteGridView = (UnScrollGridView) findViewById(R.id.permission_grid);
        mWriteGridView.setOnItemClickListener(this);

        mReadGridView = (UnScrollGridView) findViewById(R.id.permission_read_grid);
        mReadGridView.setOnItemClickListener(this);
        (findViewById(R.id.left_img_btn)).setVisibility(View.VISIBLE);
        (findViewById(R.id.left_img_btn)).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Expects the launching intent to carry an extras bundle with these keys.
        Bundle mBundle = getIntent().getExtras();
        mGroupId = mBundle.getString("extra:id");
        mReadGroupID = mBundle.getString("extra:actionItem");
        mManageDatas = mBundle.getParcelableArrayList("mManageDatas");
        mWareHouseID = mBundle.getString("extra:warehouse_id");
        mMemberIds = new ArrayList<>();
        mReadMemberIds = new ArrayList<>();
        mDatas = new ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean>();
        mReadDatas = new ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean>();

        mWriteAdapter = new OAWareHousePermissionGridAdapter(this);

        // The list was just created empty, so this seeds it with the two placeholders. The list
        // reaches the adapter only when the fetch succeeds or a child result arrives.
        if (mDatas != null && mDatas.size() == 0) {
            mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131232839"));
            mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131232825"));
        }

        mWriteGridView.setAdapter(mWriteAdapter);


        mReadAdapter = new OAWareHousePermissionGridAdapter(this);

        if (mReadDatas != null && mReadDatas.size() == 0) {
            mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131232839"));
            mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131232825"));
        }

        mReadGridView.setAdapter(mReadAdapter);

        // onSuccess replaces both lists with the server members plus the two placeholders.
        // onFailure does nothing, so the seeded lists stay as they are.
        mUserListBiz = new OAWareHousePermissionUserListBiz(new OAWareHousePermissionUserListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAWareHouseDetailInfoBean info) {
                if (mDatas != null && mDatas.size() > 0) {
                    mDatas.clear();
                }

                // A null or empty array leaves only the two placeholders, so the grid holds just
                // its two action tiles.
                if (info.getPer_member_array() != null && info.getPer_member_array().size() > 0) {
                    mDatas.addAll(info.getPer_member_array());
                }

                mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131232839"));
                mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131232825"));

                mWriteAdapter.setDataSource(mDatas);


                if (mReadDatas != null && mReadDatas.size() > 0) {
                    mReadDatas.clear();
                }

                if (info.getView_member_array() != null && info.getView_member_array().size() > 0) {
                    mReadDatas.addAll(info.getView_member_array());
                }

                mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131232839"));
                mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131232825"));

                mReadAdapter.setDataSource(mReadDatas);
            }

            @Override
            public void onFailure(String desc, int status) {

            }
        });
        // Starts the asynchronous fetch for this warehouse.
        mUserListBiz.request(mWareHouseID);

        mOaWareHousePermissionSetBiz = new OAWareHousePermissionSetBiz(new OAWareHousePermissionSetBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(OAWareHousePermissionManageActivity.this, "保存成功");
                if (mChange) {
                    setResult(RESULT_OK);
                }
                finish();
            }

            @Override
            public void onFailure(String desc, int status) {
                ToastUtil.show(OAWareHousePermissionManageActivity.this, "" + desc);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Back finishes at once and discards any pending additions. Save sends only when the
        // picker has added members.
        int viewId = view.getId();
        if (viewId == R.id.left_img_btn) {
            if (mChange) {
                setResult(RESULT_OK);
            }
            finish();
        } else if (viewId == R.id.right_tv) {
            // && binds tighter than ||, so this reads as "write ids pending or read ids pending".
            // When neither is pending, a toast asks the user to add members.
            if (mMemberIds != null && mMemberIds.size() >= 1 || mReadMemberIds != null && mReadMemberIds.size() >= 1) {
                if (mMemberIds != null && mMemberIds.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    // Joins every member id in the grid, not only the newly picked ones, skipping
                    // the last two adapter positions. Example: [A, B, placeholder, placeholder]
                    // appends A and B only, giving "A,B,".
                    if (mWriteAdapter.getDataSource() != null && mWriteAdapter.getDataSource().size() > 2) {
                        for (int i = 0; i < mWriteAdapter.getDataSource().size(); i++) {
                            if (i < mWriteAdapter.getCount() - 2) {
                                builder.append(mWriteAdapter.getDataSource().get(i).getMember_id());
                                builder.append(",");
                            }
                        }
                    }
                    // Drops the trailing comma, so "A,B," becomes "A,B".
                    String s = builder.toString().trim().substring(0, builder.length() - 1);
                    // Write ids go through request. The read branch below uses requestRead, so one
                    // save can send two requests.
                    mOaWareHousePermissionSetBiz.request(s, mWareHouseID);
                }
                if (mReadMemberIds != null && mReadMemberIds.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    if (mReadAdapter.getDataSource() != null && mReadAdapter.getDataSource().size() > 2) {
                        for (int i = 0; i < mReadAdapter.getDataSource().size(); i++) {
                            if (i < mReadAdapter.getCount() - 2) {
                                builder.append(mReadAdapter.getDataSource().get(i).getMember_id());
                                builder.append(",");
                            }
                        }
                    }
                    String s = builder.toString().trim().substring(0, builder.length() - 1);
                    mOaWareHousePermissionSetBiz.requestRead(s, mWareHouseID);
                }

            } else {
                ToastUtil.show(this, "请添加成员");
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid that was tapped decides which list, adapter, pending ids and group id are used.
        if (parent == mWriteGridView) {
            isSelecttype = true;
            // Second-to-last position: with [A, B, placeholder, placeholder] the count is 4, so
            // position 2 opens the member picker.
            if (position == mWriteAdapter.getCount() - 2) {

                // Another pick is refused until the pending additions are saved.
                if (mMemberIds != null && mMemberIds.size() > 0) {
                    ToastUtil.show(this, "请先保存添加的");
                } else {
                    List<String> memberIds = new ArrayList<>();
                    if (mDatas != null && mDatas.size() > 0) {
                        for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mDatas) {
                            if (!TextUtils.isEmpty(bean.getMember_id())) {
                                memberIds.add(bean.getMember_id());
                            }
                        }
                    }

                    if (mManageDatas != null) {
                        for (int i = 0; i < mManageDatas.size(); i++) {
                            memberIds.add(mManageDatas.get(i).member_id);
                        }
                    }

                    // Ids already in the write grid, with placeholders skipped by their empty id,
                    // are passed to the picker as otherMemberList.
                    List<String> datas = new ArrayList<>();
                    if (mDatas != null && mDatas.size() > 0) {
                        for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mDatas) {
                            if (!TextUtils.isEmpty(bean.getMember_id())) {
                                datas.add(bean.getMember_id());
                            }
                        }
                    }

                    Intent intent = new Intent(this, SelectOAMembersActivity.class);
                    intent.putExtra("isAdd", true);
                    intent.putExtra("extra:is_self", false);
                    intent.putStringArrayListExtra("otherMemberList",
                            (ArrayList<String>) datas);
                    // The picked members return in onActivityResult under request code 256.
                    startActivityForResult(intent, 256);
                }
            } else if (position == mWriteAdapter.getCount() - 1 && mDatas != null && mDatas.size() >= 2) {

                // Last position opens the permission list. Pending additions block this in the
                // same way.
                if (mMemberIds != null && mMemberIds.size() > 0) {
                    ToastUtil.show(this, "请先保存添加的");
                } else {
                    // Converts the current members into OAPermissionUserListBean for the list
                    // screen, skipping placeholders by their empty id.
                    ArrayList<OAPermissionUserListBean> list = new ArrayList<OAPermissionUserListBean>();
                    if (mDatas != null && mDatas.size() > 0) {
                        for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mDatas) {
                            if (!TextUtils.isEmpty(bean.getMember_id())) {
                                list.add(new OAPermissionUserListBean(bean.getMember_id(), bean.getName(), bean.getAvatar()));
                            }
                        }
                    }

                    // deleteRead false marks this as the write list; the read grid sends true
                    // together with the read group id.
                    Bundle extras = new Bundle();
                    extras.putString("extra:id", mGroupId);
                    extras.putParcelableArrayList("extra:list", list);
                    extras.putString("extra:from_where", "1");
                    extras.putBoolean("deleteRead", false);
                    if (!TextUtils.isEmpty(mWareHouseID))
                        extras.putString("extra:warehouse_id", mWareHouseID);
                    // The edited list returns in onActivityResult under request code 257 and
                    // replaces the write grid.
                    startActivityForResult(OAPermissionListActivity.class, extras, 257);
                }

            } else {
                // Any other tile opens a detail screen: friend "1" leads to
                // RongPersonDetailActivity, any other value to RongStrangerPersonDetailActivity.
                OAPermissionUserListBean bean = (OAPermissionUserListBean) parent.getItemAtPosition(position);
                if ("1".equals(bean.friend)) {
                    Intent intent = new Intent(this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", bean.member_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", bean.member_id);
                    startActivity(intent);
                }
            }
        } else if (parent == mReadGridView) {
            // Mirrors the write branch but works on the read grid's adapter and pending ids.
            isSelecttype = false;
            if (position == mReadAdapter.getCount() - 2) {

                if (mReadMemberIds != null && mReadMemberIds.size() > 0) {
                    ToastUtil.show(this, "请先保存添加的");
                } else {
                    List<String> memberIds = new ArrayList<>();
                    if (mReadDatas != null && mReadDatas.size() > 0) {
                        for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mDatas) {
                            if (!TextUtils.isEmpty(bean.getMember_id())) {
                                memberIds.add(bean.getMember_id());
                            }
                        }
                    }

                    if (mManageDatas != null) {
                        for (int i = 0; i < mManageDatas.size(); i++) {
                            memberIds.add(mManageDatas.get(i).member_id);
                        }
                    }

                    // Ids already in the read grid, with placeholders skipped, become the picker's
                    // otherMemberList.
                    List<String> datas = new ArrayList<>();
                    if (mReadDatas != null && mReadDatas.size() > 0) {
                        for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mReadDatas) {
                            if (!TextUtils.isEmpty(bean.getMember_id())) {
                                datas.add(bean.getMember_id());
                            }
                        }
                    }

                    Intent intent = new Intent(this, SelectOAMembersActivity.class);
                    intent.putExtra("isAdd", true);
                    intent.putExtra("extra:is_self", false);
                    intent.putStringArrayListExtra("otherMemberList",
                            (ArrayList<String>) datas);
                    // Same request code as the write picker; isSelecttype, now false, routes the
                    // result to the read grid.
                    startActivityForResult(intent, 256);
                }
            } else if (position == mReadAdapter.getCount() - 1 && mDatas != null && mDatas.size() >= 2) {

                if (mReadMemberIds != null && mReadMemberIds.size() > 0) {
                    ToastUtil.show(this, "请先保存添加的");
                } else {
                    ArrayList<OAPermissionUserListBean> list = new ArrayList<OAPermissionUserListBean>();
                    if (mReadDatas != null && mReadDatas.size() > 0) {
                        for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mReadDatas) {
                            if (!TextUtils.isEmpty(bean.getMember_id())) {
                                list.add(new OAPermissionUserListBean(bean.getMember_id(), bean.getName(), bean.getAvatar()));
                            }
                        }
                    }

                    Bundle extras = new Bundle();
                    // The read group id and deleteRead true identify the read list to the list
                    // screen.
                    extras.putString("extra:id", mReadGroupID);
                    extras.putParcelableArrayList("extra:list", list);
                    extras.putString("extra:from_where", "1");
                    extras.putBoolean("deleteRead", true);
                    if (!TextUtils.isEmpty(mWareHouseID))
                        extras.putString("extra:warehouse_id", mWareHouseID);
                    startActivityForResult(OAPermissionListActivity.class, extras, 257);
                }
            } else {
                // Same friend-based choice of detail screen as in the write grid.
                OAPermissionUserListBean bean = (OAPermissionUserListBean) parent.getItemAtPosition(position);
                if ("1".equals(bean.friend)) {
                    Intent intent = new Intent(this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", bean.member_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", bean.member_id);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK changes nothing, including mChange.
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode)
            return;
        mChange = true;
        // Request 257 returns the full edited list, which replaces the grid's members; each
        // member_name becomes the entry's name.
        if (requestCode == 257) {
            if (isSelecttype) {
                ArrayList<OAPermissionUserListBean> manageListDatas = data.getExtras().getParcelableArrayList("extra:list");
                ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> perMemberArrayBeans = new ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean>();

                if (manageListDatas != null && manageListDatas.size() > 0) {
                    for (int i = 0; i < manageListDatas.size(); i++) {
                        perMemberArrayBeans.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean(manageListDatas.get(i).member_id, manageListDatas.get(i).member_name, manageListDatas.get(i).avatar));
                    }
                }
                // The old members are discarded, and placeholders are re-appended below to keep
                // the trailing layout.
                mDatas.clear();
                mDatas.addAll(perMemberArrayBeans);


                mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131232839"));
                mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131232825"));

                mWriteAdapter.setDataSource(mDatas);
            } else {
                ArrayList<OAPermissionUserListBean> manageListDatas = data.getExtras().getParcelableArrayList("extra:list");
                ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> perMemberArrayBeans = new ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean>();

                if (manageListDatas != null && manageListDatas.size() > 0) {
                    for (int i = 0; i < manageListDatas.size(); i++) {
                        perMemberArrayBeans.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean(manageListDatas.get(i).member_id, manageListDatas.get(i).member_name, manageListDatas.get(i).avatar));
                    }
                }
                mReadDatas.clear();
                mReadDatas.addAll(perMemberArrayBeans);


                mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131232839"));
                mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131232825"));

                mReadAdapter.setDataSource(mReadDatas);
            }
        } else if (requestCode == 256) {
            // Request 256 returns newly picked members, which are appended to the existing ones.
            if (isSelecttype) {
                ArrayList<OAMemberListBean> oaMemberListDatas = data
                        .getParcelableArrayListExtra("extra:list");

                ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> perMemberArrayBeans = new ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean>();

                // An empty or missing pick adds nothing and leaves mMemberIds as it was.
                if (oaMemberListDatas != null && oaMemberListDatas.size() > 0) {
                    perMemberArrayBeans.clear();
                    mMemberIds.clear();
                    for (int i = 0; i < oaMemberListDatas.size(); i++) {
                        OAMemberListBean oaMemberListBean = oaMemberListDatas.get(i);
                        perMemberArrayBeans.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean(oaMemberListBean.id, oaMemberListBean.name, oaMemberListBean.avatar));
                        // Each picked id is recorded as pending so save will send it.
                        mMemberIds.add(oaMemberListBean.id);
                    }
                }
                // Removes the two placeholders before merging. Both have an empty id, so the
                // dedupe below would otherwise delete one of them.
                mDatas.remove(mDatas.size() - 1);
                mDatas.remove(mDatas.size() - 1);
                // Member count before the merge, used below to tell whether anything new survived
                // the dedupe.
                int size = mDatas.size();

                mDatas.addAll(perMemberArrayBeans);

                perMemberArrayBeans.clear();
                //去重处理
                for (int i = 0; i < mDatas.size() - 1; i++) {
                    // For each i, scans from the end and removes later entries with the same id,
                    // keeping the first one. Example: [A, B] plus picked [B, C] gives [A, B, B,
                    // C]; at i=1, j=2 matches B and is removed, leaving [A, B, C].
                    for (int j = mDatas.size() - 1; j > i; j--) {
                        if (mDatas.get(j).getMember_id().equals(mDatas.get(i).getMember_id())) {
                            mDatas.remove(j);
                        }
                    }
                }

                // If the dedupe left no more members than before (for example, picking A and B
                // when both are already present), nothing is pending and mMemberIds is cleared, so
                // save will report that there are no members to add.
                if (size >= mDatas.size()) {
                    mMemberIds.clear();
                }

                // Restores the two placeholders at the end so the tile positions stay correct.
                mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131232839"));
                mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131232825"));


                mWriteAdapter.setDataSource(mDatas);
            } else {
                // Read-grid counterpart of the merge above, using mReadDatas and mReadMemberIds.
                ArrayList<OAMemberListBean> oaMemberListDatas = data
                        .getParcelableArrayListExtra("extra:list");

                ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> perMemberArrayBeans = new ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean>();

                if (oaMemberListDatas != null && oaMemberListDatas.size() > 0) {
                    perMemberArrayBeans.clear();
                    mReadMemberIds.clear();
                    for (int i = 0; i < oaMemberListDatas.size(); i++) {
                        OAMemberListBean oaMemberListBean = oaMemberListDatas.get(i);
                        perMemberArrayBeans.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean(oaMemberListBean.id, oaMemberListBean.name, oaMemberListBean.avatar));
                        mReadMemberIds.add(oaMemberListBean.id);
                    }
                }

                // Placeholders are removed before merging for the same dedupe reason as in the
                // write branch.
                mReadDatas.remove(mReadDatas.size() - 1);
                mReadDatas.remove(mReadDatas.size() - 1);
                int size = mReadDatas.size();

                mReadDatas.addAll(perMemberArrayBeans);

                perMemberArrayBeans.clear();
                //去重处理
                for (int i = 0; i < mReadDatas.size() - 1; i++) {
                    for (int j = mReadDatas.size() - 1; j > i; j--) {
                        if (mReadDatas.get(j).getMember_id().equals(mReadDatas.get(i).getMember_id())) {
                            mReadDatas.remove(j);
                        }
                    }
                }

                // Clears the pending read ids when the merge added no new member.
                if (size >= mReadDatas.size()) {
                    mReadMemberIds.clear();
                }

                mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131232839"));
                mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131232825"));

                // Refreshes the read grid with the merged members followed by the two
                // placeholders.
                mReadAdapter.setDataSource(mReadDatas);
            }
        }
    }
}
