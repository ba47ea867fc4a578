/*
 * Shows a grid of members who hold a management permission, lets the user add members through a
 * picker or remove them through a list screen, and saves the newly picked ids. initialize asks
 * OAPermissionUserListBiz for the current holders, and its callback refills mDatas and then
 * appends the add and remove tiles at the end. onItemClick routes by position to the picker
 * (request 256), the removal screen (257) or a person detail page. onActivityResult merges what
 * those screens return, and the title's save action sends mMemberIds to one of three requests
 * picked by the from-type extra.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.adapter.OAPermissionGridAdapter;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.OAPermissionUserListBean;
import com.app.xmmj.oa.biz.OAPermissionAddBiz;
import com.app.xmmj.oa.biz.OAPermissionUserListBiz;
import com.app.xmmj.oa.biz.OAWareHousePermissionSetBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 权限管理
 */
public class OAPermissionManageActivity extends BaseFragmentActivity
        implements View.OnClickListener, OAPermissionUserListBiz.OnCallbackListener, AdapterView.OnItemClickListener, OAPermissionAddBiz.OnCallbackListener {

    /**
     * Prefix joined with a number to form the image value of the two trailing add and remove tile
     * beans.
     */
    private final String DRAWABLE = "drawable://";

    private GridView mGridView;
    private TextView mTvDesc;

    private OAPermissionUserListBiz mUserListBiz;
    private OAPermissionAddBiz mAddBiz;
    /**
     * "1" with a warehouse id selects the warehouse save request, "2" selects requestnew with type
     * "2", and anything else uses the plain add request.
     */
    private String mFromType;

    private String mGroupId;
    private String mWareHouseID;
    private OAPermissionGridAdapter mAdapter;
    private ArrayList<OAPermissionUserListBean> mDatas;
    /**
     * Ids from the latest picker result; save refuses to run while this is empty, and opening the
     * picker or removal screen is refused while it is not.
     */
    private ArrayList<String> mMemberIds;

    private OAWareHousePermissionSetBiz mOaWareHousePermissionSetBiz;
    private ArrayList<OAPermissionUserListBean> mManageDatas;

    /**
     * Set on every RESULT_OK coming back from the picker or removal screen; the back button and
     * both save callbacks pass RESULT_OK to the caller only when it is true.
     */
    private boolean mChange = false;// 是否改变过

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_permission_manage);
        new TitleBuilder(OAPermissionManageActivity.this).setTitleText(R.string.permission_settings)
                .setRightText(R.string.save).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mTvDesc = (TextView) findViewById(R.id.permission_desc);
        mGridView = (GridView) findViewById(R.id.permission_grid);
        mGridView.setOnItemClickListener(this);
        findViewById(R.id.left_img_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle bun = getIntent().getExtras();
        mGroupId = bun.getString("extra:id");
        mManageDatas = bun.getParcelableArrayList("mManageDatas");
        mWareHouseID = bun.getString("extra:warehouse_id");
        mFromType = bun.getString("extra:from_where");
        String content = bun.getString("extra:content");
        mTvDesc.setText(TextUtils.isEmpty(content) ? "" : content);

        mMemberIds = new ArrayList<>();

        // 初始化
        mDatas = new ArrayList<OAPermissionUserListBean>();
        mAdapter = new OAPermissionGridAdapter(this);
        // mDatas was created just above, so this always runs and the list starts with only the two
        // tiles until the server reply arrives.
        if (mDatas != null && mDatas.size() == 0) {
            // 添加按钮
            mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + "2131232839"));
            // 减少按钮
            mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + "2131232825"));
        }
        mGridView.setAdapter(mAdapter);

        // 获取管理权限用户数据
        mUserListBiz = new OAPermissionUserListBiz(this);
        // The reply lands in onSuccess(List), which rebuilds mDatas and hands it to the adapter.
        mUserListBiz.request(mGroupId, "1000", "1", "");
        mAddBiz = new OAPermissionAddBiz(this);
        // Warehouse saves report through this anonymous listener, which mirrors the activity's own
        // onSuccess and onFailure.
        mOaWareHousePermissionSetBiz = new OAWareHousePermissionSetBiz(new OAWareHousePermissionSetBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(OAPermissionManageActivity.this, "保存成功");
                if (mChange) {
                    setResult(RESULT_OK);
                }
                finish();
            }

            @Override
            public void onFailure(String mess, int status) {
                ToastUtil.show(OAPermissionManageActivity.this, mess + "");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn:
                if (mChange) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.right_tv:
                // Only ids picked since the last save are sent; existing holders already in the
                // grid do not count, so with no new picks the user is told to add members.
                if (!(mMemberIds != null && mMemberIds.size() >= 1)) {
                    ToastUtil.show(OAPermissionManageActivity.this, "请添加成员");
                    return;
                }
                StringBuilder sb = new StringBuilder();
                for (String data : mMemberIds) {
                    sb.append(data);
                    sb.append(",");
                }
                // Drops the trailing comma, e.g. ids "a" and "b" build "a,b," of length 4 and
                // substring(0, 3) gives "a,b".
                String memberIds = sb.toString().trim().substring(0, sb.length() - 1);
                if (!TextUtils.isEmpty(mFromType) && mFromType.equals("1") && !TextUtils.isEmpty(mWareHouseID)) {
                    //fromtype为1 并且存在ID 则为仓库的设置
                    mOaWareHousePermissionSetBiz.request(memberIds, mWareHouseID);
                } else if (!TextUtils.isEmpty(mFromType) && mFromType.equals("2")) {
                    mAddBiz.requestnew(memberIds, mGroupId, "2");
                } else {
                    mAddBiz.request(memberIds, mGroupId);
                }
                break;
        }
    }


    /**
     * Does nothing; the grid is filled only by the single-argument onSuccess.
     */
    @Override
    public void onSuccess(List<OAPermissionUserListBean> oaPermissionUserListBeans, String adminId) {

    }

    @Override
    public void onSuccess(List<OAPermissionUserListBean> datas) {
        // Clears and refills the same list instance that the adapter and the other handlers work
        // on, rather than replacing it.
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
        }
        // 添加按钮
        mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + "2131232839"));
        // 减少按钮
        mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + "2131232825"));
        mAdapter.setDataSource(mDatas);
    }

    /**
     * Success of either add request; like the warehouse path it closes the screen.
     */
    @Override
    public void onSuccess() {
        ToastUtil.show(OAPermissionManageActivity.this, "保存成功");
        if (mChange) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onFailure(String mess, int status) {
        ToastUtil.show(OAPermissionManageActivity.this, mess + "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 进入选人界面
        if (position == mAdapter.getCount() - 2) {
            if (mMemberIds != null && mMemberIds.size() > 0) {
                ToastUtil.show(OAPermissionManageActivity.this, "请先保存添加的");
                return;
            }
            ArrayList<String> oldMemberIds = new ArrayList<>();
            if (mDatas != null && mDatas.size() > 0) {
                for (OAPermissionUserListBean bean : mDatas) {
                    if (!TextUtils.isEmpty(bean.member_id)) {
                        oldMemberIds.add(bean.member_id);
                    }
                }
            }
            if (mManageDatas != null) {
                for (int i = 0; i < mManageDatas.size(); i++) {
                    oldMemberIds.add(mManageDatas.get(i).member_id);
                }
            }

            // Tile beans have an empty member_id, so this collects only real holders and the
            // picker can treat them as already chosen.
            ArrayList<String> otherList = new ArrayList<>();
            if (mDatas != null && mDatas.size() > 0) {
                for (OAPermissionUserListBean bean : mDatas) {
                    if (!TextUtils.isEmpty(bean.member_id)) {
                        otherList.add(bean.member_id);
                    }
                }
            }
            //选择人
            Intent intent = new Intent(this, SelectOAMembersActivity.class);
            intent.putExtra("isAdd", true);
            intent.putExtra("extra:is_self", false);
            intent.putStringArrayListExtra("otherMemberList", otherList);
            startActivityForResult(intent, 256);
        }
        // 进入删除界面
        else if (position == mAdapter.getCount() - 1 && mDatas != null && mDatas.size() >= 2) {
            if (mMemberIds != null && mMemberIds.size() > 0) {
                ToastUtil.show(OAPermissionManageActivity.this, "请先保存添加的");
                return;
            }
            // Only real members are passed to the removal screen; tile beans are filtered out by
            // their empty member_id.
            ArrayList<OAPermissionUserListBean> oldDatas = new ArrayList<>();
            if (mDatas != null && mDatas.size() > 0) {
                for (OAPermissionUserListBean bean : mDatas) {
                    if (!TextUtils.isEmpty(bean.member_id)) {
                        oldDatas.add(bean);
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("extra:id", mGroupId);
            bundle.putParcelableArrayList("extra:list", oldDatas);
            if (!TextUtils.isEmpty(mFromType) && mFromType.equals("1")) {
                bundle.putString("extra:from_where", mFromType);
            }
            if (!TextUtils.isEmpty(mWareHouseID)) {
                bundle.putString("extra:warehouse_id", mWareHouseID);
            }
            startActivityForResult(OAPermissionListActivity.class, bundle,
                    257);
        } else {
            // Any other position is a member tile; friend equal to "1" opens the friend detail
            // page, any other value the stranger page.
            OAPermissionUserListBean data = (OAPermissionUserListBean) parent.getItemAtPosition(position);
            if ("1".equals(data.friend)) {
                Intent intent = new Intent(this, RongPersonDetailActivity.class);
                intent.putExtra("extra:member_id", data.member_id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, RongStrangerPersonDetailActivity.class);
                intent.putExtra("extra:member_id", data.member_id);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the grid and mChange untouched.
        if (RESULT_OK != resultCode) {
            return;
        }

        mChange = true;
        switch (requestCode) {
            case 256://选择人
                ArrayList<OAMemberListBean> memberlists = data.getParcelableArrayListExtra("extra:list");
                ArrayList<OAPermissionUserListBean> mNewDatas = new ArrayList<>();
                if (memberlists != null && memberlists.size() > 0) {
                    mNewDatas.clear();
                    // mMemberIds is replaced only when the picker returned at least one member; an
                    // empty result leaves it as it was.
                    mMemberIds.clear();
                    for (int i = 0; i < memberlists.size(); i++) {
                        OAMemberListBean bean = memberlists.get(i);
                        OAPermissionUserListBean bean1 = new OAPermissionUserListBean(bean.id, bean.name, bean.avatar);
                        mNewDatas.add(bean1);
                        mMemberIds.add(bean.id);
                    }
                }

                // 去掉加减两个按钮，合并新选的成员并去重，再补回按钮
                mDatas.remove(mDatas.size() - 1);
                mDatas.remove(mDatas.size() - 1);
                int oldsize = mDatas.size();
                mDatas.addAll(mNewDatas);
                mNewDatas.clear();
                // For each i, j walks down from the end so a removal never shifts an index still
                // to be checked; e.g. [A, B, A] with i = 0 removes index 2, leaving [A, B]. The
                // bounds are re-read from the shrinking list on each pass.
                for (int i = 0; i < mDatas.size() - 1; i++) {
                    for (int j = mDatas.size() - 1; j > i; j--) {
                        if (mDatas.get(j).member_id.equals(mDatas.get(i).member_id)) {
                            mDatas.remove(j);
                        }
                    }
                }
                // No net growth means every pick was already a holder, e.g. 3 holders plus 2
                // repeated picks dedupe back to 3, so the ids are cleared and save will prompt
                // instead of resending them.
                if (oldsize >= mDatas.size()) {
                    mMemberIds.clear();
                }
                mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + "2131232839"));
                mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + "2131232825"));
                mAdapter.setDataSource(mDatas);
                break;
            case 257://更新
                // The removal screen returns the remaining members, which replace mDatas wholesale
                // before the tiles are appended again.
                ArrayList<OAPermissionUserListBean> delete_oas = data.getExtras().getParcelableArrayList("extra:list");
                mDatas.clear();

                mDatas.addAll(delete_oas);
                mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + "2131232839"));
                mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + "2131232825"));
                mAdapter.setDataSource(mDatas);
                break;
            default:
                break;
        }
    }
}
