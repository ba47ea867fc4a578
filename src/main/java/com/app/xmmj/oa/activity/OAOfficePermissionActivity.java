/*
 * Lists the company's positions and lets the user open one for editing or create a new one in
 * AddPermissionOfficeActivity. findView sets up the title bar, the RecyclerView, its adapter and
 * the click handlers. initialize creates GetOfficePermissionListBiz, whose callback hands each
 * loaded list to the adapter, and requests the list for the company id stored in
 * DaoSharedPreferences. onResume sends the same request again, so the list is reloaded whenever
 * the screen comes back into view, for example after the editor closes.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OAOfficePermissionAdapter;
import com.app.xmmj.oa.bean.PermissionJobListBean;
import com.app.xmmj.oa.biz.GetOfficePermissionListBiz;
import com.app.xmmj.oa.widget.RecycleViewDivider;
import com.app.xmmj.utils.TitleBuilder;

import java.util.List;

public class OAOfficePermissionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LinearLayout maddll;
    /**
     * Sent to the editor as extra:permission in both the edit and the add path.
     */
    private boolean isPermission = true;
    private RecyclerView mRecyclerView;
    /**
     * Gates both opening an entry and adding a new one; when false, a toast is shown instead of
     * the editor.
     */
    private boolean isowner=true;
    private OAOfficePermissionAdapter mOfficePermissionAdapter;
    private GetOfficePermissionListBiz mGetOfficePermissionListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.fragment_oa_office_permission);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("职位管理").build();
        maddll = (LinearLayout) findViewById(R.id.add_new_office_ll);
        mRecyclerView = (RecyclerView) findViewById(R.id.all_office_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                2, R.color.app_background));

        mOfficePermissionAdapter = new OAOfficePermissionAdapter(this);
        mOfficePermissionAdapter.setItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                if (isowner) {
                    Intent intent = new Intent(OAOfficePermissionActivity.this, AddPermissionOfficeActivity.class);
                    intent.putExtra("extra:permission", isPermission);
                    intent.putExtra("extra:is_edit", true);
                    // Edit mode gets the clicked PermissionJobListBean under extra:info, while the
                    // add path below sends none.
                    intent.putExtra("extra:info", (PermissionJobListBean) data);
                    startActivity(intent);
                } else {
                    ToastUtil.show(OAOfficePermissionActivity.this, "您的权限不足");
                }
            }

            @Override
            public void onLongClick(View view, int position, Object data) {
            }
        });
        mRecyclerView.setAdapter(mOfficePermissionAdapter);
        maddll.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        mGetOfficePermissionListBiz = new GetOfficePermissionListBiz(new GetOfficePermissionListBiz.OnListener() {

            @Override
            public void onSuccess(List<PermissionJobListBean> list) {
                // Results from both the initialize request and each onResume request arrive here.
                mOfficePermissionAdapter.setData(list);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(OAOfficePermissionActivity.this, message);
            }
        });
        mGetOfficePermissionListBiz.request(DaoSharedPreferences.getInstance().getCompanyId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_new_office_ll:
                if (isowner) {
                    Intent intent = new Intent(this, AddPermissionOfficeActivity.class);
                    intent.putExtra("extra:permission", isPermission);
                    intent.putExtra("extra:is_edit", false);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            // The title bar's left text was given this listener in findView, so clicking it closes
            // the screen.
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the request made in initialize, reading the company id from DaoSharedPreferences
        // again each time.
        mGetOfficePermissionListBiz.request(DaoSharedPreferences.getInstance().getCompanyId());
    }
}
