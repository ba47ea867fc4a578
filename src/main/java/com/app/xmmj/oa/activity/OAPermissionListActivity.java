/*
 * Lists the members of a permission group passed in the intent and lets the user tick rows to
 * remove. On confirm, warehouse mode (from_where "1" with a warehouse id) sends the adapter's
 * unselected ids and the warehouse id through the warehouse biz, as a read-only or normal request.
 * Every other case sends the ticked ids and the group id through the delete biz. Either success
 * removes the ticked rows from mDatas, returns the list as RESULT_OK and closes the screen. Going
 * back returns the current list the same way, so the caller always gets a list.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OAPermissionListAdapter;
import com.app.xmmj.oa.bean.OAPermissionUserListBean;
import com.app.xmmj.oa.biz.OAPermissionDeleteBiz;
import com.app.xmmj.oa.biz.OAWareHousePermissionSetBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OAPermissionListActivity extends BaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener, OAPermissionDeleteBiz.OnCallbackListener {
    private ListView mListView;
    private OAPermissionListAdapter mAdapter;
    private OAPermissionDeleteBiz mDeleteBiz;
    private ArrayList<OAPermissionUserListBean> mDatas;
    private String mGroupId;
    private String mWareHouseID; //warehouse-id
    private String mFromType; //From–where仓库设置 1 其他传 0
    private OAWareHousePermissionSetBiz mOaWareHousePermissionSetBiz;
    private boolean isdeleteread = false;    //只读状态下标识
    /**
     * Ticked ids saved when confirm is pressed, so removeTicked can apply them once either request
     * succeeds.
     */
    private List<String> mDeleteIds;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_permission_list);
        new TitleBuilder(this)
                .setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.delete_permissions)
                .setRightText(R.string.confirm).setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.department_list);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle extras = getIntent().getExtras();
        // Needs intent extras that include "extra:list"; a missing bundle or list would throw here
        // or at addAll.
        mGroupId = extras.getString("extra:id");
        mWareHouseID = extras.getString("extra:warehouse_id");
        mFromType = extras.getString("extra:from_where");
        isdeleteread = extras.getBoolean("deleteRead", false);
        mDatas = new ArrayList<>();
        // Copies the rows into a new list, so removals here change mDatas and not the list passed
        // in.
        ArrayList<OAPermissionUserListBean> list = extras.getParcelableArrayList("extra:list");
        mDatas.addAll(list);
        mAdapter = new OAPermissionListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
        mDeleteBiz = new OAPermissionDeleteBiz(this);
        // Success here does the same as onSuccess below: remove ticked rows, return the list and
        // finish.
        mOaWareHousePermissionSetBiz = new OAWareHousePermissionSetBiz(new OAWareHousePermissionSetBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(OAPermissionListActivity.this, "删除成功");
                removeTicked();
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("extra:list", mDatas);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(String msg, int event) {
                ToastUtil.show(OAPermissionListActivity.this, "" + msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_tv) {
            // Back returns RESULT_OK with the list as it stands, even when nothing was deleted.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("extra:list", mDatas);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (i == R.id.right_tv) {
            // The adapter state is a comma-separated string of ticked member ids, e.g. "a,b".
            String state = mAdapter.getState();
            if (TextUtils.isEmpty(state)) {
                ToastUtil.show(this, "请选择");
            } else {
                String[] split = state.split(",");
                // A non-empty state can still split to nothing: ",," gives an empty array because
                // split drops trailing empty strings.
                if (split.length < 1) {
                    ToastUtil.show(this, "请选择");
                } else {
                    List<String> stringList = Arrays.asList(split);
                    // The ticked rows are removed from mDatas only once the request succeeds.
                    mDeleteIds = stringList;
                    if (!TextUtils.isEmpty(mFromType) && mFromType.equals("1") && !TextUtils.isEmpty(mWareHouseID)) {
                        String unselect = mAdapter.getunselect();
                        if (isdeleteread) {
                            // The warehouse path sends the unselected ids rather than the ticked
                            // ones, and isdeleteread picks the read-only request.
                            mOaWareHousePermissionSetBiz.requestRead(unselect, mWareHouseID);
                        } else {
                            mOaWareHousePermissionSetBiz.request(unselect, mWareHouseID);
                        }
                    } else {
                        // The group delete sends the raw comma-separated string, not the split
                        // list.
                        mDeleteBiz.request(state, mGroupId);
                    }
                }
            }

        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "删除成功");
        removeTicked();
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("extra:list", mDatas);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailure(String msg, int event) {
        ToastUtil.show(this, "" + msg);
    }

    /**
     * Walks backward so removing index j does not skip the row that shifts into its place; the
     * null check covers a success before any confirm.
     */
    private void removeTicked() {
        if (mDeleteIds == null) {
            return;
        }
        for (int j = mDatas.size() - 1; j >= 0; j--) {
            if (mDeleteIds.contains(mDatas.get(j).member_id)) {
                mDatas.remove(j);
            }
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAPermissionUserListBean item = (OAPermissionUserListBean) parent.getItemAtPosition(position);
        String userId = DaoSharedPreferences.getInstance().getUserId();
        // The row matching the stored user id cannot be ticked; when no user id is stored, every
        // row can be toggled.
        if (!TextUtils.isEmpty(userId) && userId.equals(item.member_id)) {
            ToastUtil.show(this, "不能删除自己");
        } else {
            // Toggles the tick on this row in the adapter, which builds the state string that
            // confirm reads.
            mAdapter.setState(position);
        }
    }
}
