/*
 * Shows one level of an OA management menu and sends taps to the matching screen after checking
 * the caller's permission codes. The launching intent supplies a title, a menu index and a list of
 * permission code strings. The index picks which string-array resource fills the list, and
 * onItemClick dispatches to the setIntent method for that index. Submenus reopen this same
 * activity with a new index and the same code list, so the permissions travel down every level.
 * Holding code "1" passes every permission check in this class.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAManageAdapter;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OAManageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TitleBuilder mTitleBuilder;
    private PullToRefreshListView mListView;
    private OAManageAdapter mAdapter;
    /**
     * Holds permission codes received from the launcher, not the menu labels, which come from
     * getDatas. Each setIntent check looks codes up here with contains, and the same list is
     * passed on to submenus and to the sign-in screen.
     */
    private ArrayList<String> mDatas;
    /**
     * Stays -1 when the permission list is empty, so onItemClick then matches no case.
     */
    private int index = -1; // 0表示公司管理，1表示功能管理，2表示公告管理，3表示任务管理，4表示投票管理

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        // With the mode disabled, the list only scrolls and takes item clicks; its rows come from
        // fixed resources.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .build();
        mDatas = new ArrayList<>();

        // 得到传过来的东西
        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, so this screen must be started with a bundle
        // holding these keys.
        String title = bundle.getString("extra:title");
        ArrayList<String> list = bundle.getStringArrayList("extra:list");
        // An empty or missing code list ends setup after the toast: no adapter is set, the list
        // stays blank and index keeps -1.
        if (list == null || list.size() < 1) {
            ToastUtil.show(this, "你没有管理权限");
            return;
        }
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(list);

        mTitleBuilder.setTitleText(title);

        // getInt returns 0 when the key is absent, which selects the company menu.
        index = bundle.getInt("extra:index");
        mAdapter = new OAManageAdapter(this);
        mListView.setAdapter(mAdapter);

        // getDatas returns null for an index outside 0 to 4 or for an empty array, and that null
        // is passed to the adapter as is.
        mAdapter.setDataSource(getDatas(index));
    }

    /**
     * Maps a menu index to its label array resource; Arrays.asList wraps the array as a fixed-size
     * list.
     */
    private List<String> getDatas(int index) {
        String[] datas = null;

        switch (index) {
            case 0:
                datas = getResources().getStringArray(R.array.oa_company_management);
                break;
            case 1:
                datas = getResources().getStringArray(R.array.oa_funcion_management);
                break;
            case 2:
                datas = getResources().getStringArray(R.array.oa_announcement_manage);
                break;
            case 3:
                datas = getResources().getStringArray(R.array.oa_task_manage);
                break;
            case 4:
                datas = getResources().getStringArray(R.array.oa_vote_manage);
                break;
        }
        if (datas == null || datas.length < 1) {
            return null;
        }
        return Arrays.asList(datas);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is reduced by one before dispatch, so with index 1 a tap at position 2
        // calls setIntent1(1), the sign-in management entry.
        switch (index) {
            case 0:
                setIntent0(position - 1);
                break;
            case 1:
                setIntent1(position - 1);
                break;
            case 2:
                setIntent2(position - 1);
                break;
            case 3:
                setIntent3(position - 1);
                break;
            case 4:
                setIntent4(position - 1);
                break;
        }
    }

    private void setIntent0(int position) {
        switch (position) {
            case 0: // 权限管理
                if (mDatas.contains("1")) {
                    startIntent(OAPermissionActivity.class);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case 1: // 附加信息管理
                if (!mDatas.contains("1") && !mDatas.contains("3") && !mDatas.contains("4")) {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case 2: // 功能管理
                // These codes are the union of the codes checked in setIntent1, so a user who can
                // reach any function entry can open this menu. For example, a list holding only
                // "13" passes here and then passes the work log check.
                if (mDatas.contains("1") || mDatas.contains("5") || mDatas.contains("6") || mDatas.contains("7")
                        || mDatas.contains("8") || mDatas.contains("12") || mDatas.contains("13") || mDatas.contains("14")) {
                    Bundle bundle = new Bundle();
                    // Reopens this activity one level down with index 1, carrying the same code
                    // list so the checks there see the same permissions.
                    bundle.putInt("extra:index", 1);
                    bundle.putString("extra:title", getString(R.string.function_management));
                    bundle.putStringArrayList("extra:list", mDatas);
                    startIntent(OAManageActivity.class, bundle);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
        }
    }

    /**
     * In the function menu each entry needs code 1 or its own codes. Entries 3 to 5 open further
     * levels of this activity with indexes 2, 3 and 4.
     */
    private void setIntent1(int position) {
        switch (position) {
            case 0: // 常用审批
                if (mDatas.contains("1") || mDatas.contains("8")) {
                    startIntent(OAManageCommonUseActivity.class);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case 1: // 签到管理
                if (mDatas.contains("1") || mDatas.contains("6") || mDatas.contains("12")) {
                    Bundle bundle = new Bundle();
                    // Only the sign-in entry forwards the code list to another activity; the other
                    // target screens are started without extras.
                    bundle.putStringArrayList("extra:list", mDatas);
                    startIntent(OASignInManageActivity.class, bundle);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case 2: // 工作日志管理
                if (mDatas.contains("1") || mDatas.contains("13")) {
                    startIntent(OALogManageActivity.class);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case 3: // 公告管理
                if (mDatas.contains("1") || mDatas.contains("5")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra:index", 2);
                    bundle.putString("extra:title", getString(R.string.notice_management));
                    bundle.putStringArrayList("extra:list", mDatas);
                    startIntent(OAManageActivity.class, bundle);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case 4: // 任务管理
                if (mDatas.contains("1") || mDatas.contains("7")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra:index", 3);
                    bundle.putString("extra:title", getString(R.string.assigned_task_management));
                    bundle.putStringArrayList("extra:list", mDatas);
                    startIntent(OAManageActivity.class, bundle);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case 5: // 投票管理
                if (mDatas.contains("1") || mDatas.contains("14")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra:index", 4);
                    bundle.putString("extra:title", getString(R.string.vote_management));
                    bundle.putStringArrayList("extra:list", mDatas);
                    startIntent(OAManageActivity.class, bundle);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
        }
    }

    /**
     * The announcement, task and vote menus make no checks of their own. Reaching them from the
     * function menu already required code 1 or the matching code in setIntent1.
     */
    private void setIntent2(int position) {
        switch (position) {
            case 0: // 管理公告
                startIntent(OAAnnouncementManageActivity.class);
                break;
            case 1: // 公告发布
                Bundle bundle = new Bundle();
                // The id sent to OAPermissionManageActivity matches the code that setIntent1
                // checks for this area. The same holds for 7 for tasks and 14 for votes below.
                bundle.putString("extra:id", "5");
                bundle.putString("extra:content", "公告发布");
                startIntent(OAPermissionManageActivity.class, bundle);
                break;
        }
    }

    private void setIntent3(int position) {
        Bundle bundle = null;
        switch (position) {
            case 0: // 任务交办
                bundle = new Bundle();
                bundle.putString("extra:id", "7");
                bundle.putString("extra:content", "任务交办");
                startIntent(OAPermissionManageActivity.class, bundle);
                break;
        }
    }

    private void setIntent4(int position) {
        Bundle bundle = null;
        switch (position) {
            case 0: // 投票免审核权限
                bundle = new Bundle();
                bundle.putString("extra:id", "14");
                bundle.putString("extra:content", "投票免审核权限");
                startIntent(OAPermissionManageActivity.class, bundle);
                break;
            case 1: // 投票管理
                startIntent(OAVoteManageActivity.class);
                break;
        }
    }
}
