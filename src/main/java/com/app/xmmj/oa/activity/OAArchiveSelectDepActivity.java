/*
 * Shows every department fetched through OADepForLevelBiz with the key "archive_add" as one flat
 * list sorted by level, lets the user filter it by title from the keyboard's search action, and
 * returns the tapped department to the caller. initialize fetches the tree, and getFromListBean
 * flattens it into mAllDatas, which is sorted and copied into mDepartmentDatas, the list the
 * adapter draws. searchData rebuilds mDepartmentDatas from mAllDatas. The adapter shows a level
 * header only on the first row of each level and tracks these rows in map. A tap sends the bean
 * back with RESULT_CODE and closes the screen.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.xmmj.adapter.rvcommonadapter.base.ViewHolder;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.biz.OADepForLevelBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class OAArchiveSelectDepActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv;
    private OADepForLevelBiz mDepartmentListBiz;
    /**
     * The adapter holds this list object, so it is only cleared and refilled in place and never
     * reassigned; otherwise notifyDataSetChanged would not see the new rows.
     */
    private List<OADepartmentListBean> mDepartmentDatas = new ArrayList<>();
    /**
     * Flattened, level-sorted copy of the last successful fetch, used as the source for every
     * search.
     */
    private List<OADepartmentListBean> mAllDatas = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    private EditText search;
    private InputMethodManager imm;
    /**
     * Maps department_level to the adapter position that shows that level's header, e.g. sorted
     * levels [1,1,2] give {1→0, 2→2}.
     */
    private HashMap<Integer, Integer> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_archives_sel_dep);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("选择部门").setLeftImage(R.drawable.back_btn).
                setLeftOnClickListener(this)
                .setTitleLineVisible(false)
                .build();
    }

    @Override
    protected void findView() {

        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        findViewById(R.id.tv_line).setBackgroundColor(Color.parseColor("#ffffff"));
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonRecyclerViewAdapter<OADepartmentListBean>(mContext, R.layout.item_rv_archive_sel_dep,
                mDepartmentDatas) {
            @Override
            protected void convert(ViewHolder holder, final OADepartmentListBean s, final int i) {
                // A row hides its header when another position already owns its level. The owning
                // row keeps its header when it is bound again after scrolling. With levels
                // [1,1,2], row 1 finds 1→0 and hides its header, while row 2 records 2→2. Headers
                // are only correct if rows of one level are next to each other, which the sort
                // keeps.
                if (map.containsKey(s.department_level) && map.get(s.department_level) != i) {
                    holder.setVisible(R.id.tv_letter, false);
                } else {
                    map.put(s.department_level, i);
                    holder.setVisible(R.id.tv_letter, true);
                    holder.setText(R.id.tv_letter, s.department_level + "级部门");
                }
                holder.setText(R.id.tv_content, s.title);
                holder.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // onActivityResult in OAArchiveUploadActivity reads this back with
                        // getParcelableExtra under RESULT_DATA.
                        intent.putExtra(OAArchiveUploadActivity.RESULT_DATA, s);
                        setResult(OAArchiveUploadActivity.RESULT_CODE, intent);
                        finish();
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        search = (EditText) findViewById(R.id.search);
        search.setHint("搜索部门名称");
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action filters the list; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchData(OAArchiveSelectDepActivity.this.search.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void searchData(String content) {
        // The old header positions must be dropped, or a level whose first row moved could have no
        // header.
        map.clear();
        mDepartmentDatas.clear();
        if (TextUtils.isEmpty(content)) {
            mDepartmentDatas.addAll(mAllDatas);
        } else {
            for (OADepartmentListBean bean : mAllDatas) {
                // The match is a case-sensitive substring test against the trimmed title; the
                // query is used as typed.
                if (bean.title.trim().contains(content)) {
                    mDepartmentDatas.add(bean);
                }
            }
        }
        adapter.notifyDataSetChanged();
        imm.hideSoftInputFromWindow(search.getWindowToken(), 0); //强制隐藏键盘
    }

    @Override
    protected void initialize() {
        mDepartmentListBiz = new OADepForLevelBiz(new OADepForLevelBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OADepartmentListBean> list) {
                // A null or empty result leaves both lists empty, so the screen shows no rows.
                mDepartmentDatas.clear();
                mAllDatas.clear();
                if (list != null && list.size() > 0) {
                    getFromListBean(list);
                    // Collections.sort is stable, so departments of the same level keep the
                    // depth-first order that getFromListBean produced.
                    Collections.sort(mAllDatas, new CustomComparator());
                    mDepartmentDatas.addAll(mAllDatas);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg, int errorType) {
                // "" + msg prints "null" instead of failing when msg is null.
                ToastUtil.show(mContext, "" + msg);
            }
        });
        mDepartmentListBiz.request("archive_add");
    }

    /**
     * Pre-order traversal: each department is added before its subtree, e.g. A{B{C}}, D gives A,
     * B, C, D. Recursion depth equals the tree depth.
     */
    private void getFromListBean(List<OADepartmentListBean> list) {
        for (OADepartmentListBean bean : list) {
            mAllDatas.add(bean);
            if (bean.sub != null && bean.sub.size() > 0) {
                List<OADepartmentListBean> subDatas = new ArrayList<OADepartmentListBean>();
                for (OADepartmentListBean b : bean.sub) {
                    subDatas.add(b);
                }
                getFromListBean(subDatas);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // The back arrow hides the keyboard and closes with no result, so the caller keeps
                // its current department.
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0); //强制隐藏键盘
                finish();
                break;
        }
    }

    /**
     * Sorts by department_level in ascending order; for levels 2 and 1 compare returns 1, so level
     * 1 comes first. Equal levels return 0, so the stable sort keeps their relative order.
     */
    public class CustomComparator implements Comparator<OADepartmentListBean> {

        @Override
        public int compare(OADepartmentListBean bean1, OADepartmentListBean bean2) {
            if (bean1.department_level > bean2.department_level) {
                return 1;
            } else if (bean1.department_level == bean2.department_level) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
