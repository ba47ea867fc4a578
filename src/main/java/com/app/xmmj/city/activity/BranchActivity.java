/*
 * Lets the user pick a branch from a list loaded by BranchBiz and hands the chosen BranchBean back
 * to the caller as the Serializable "RESULT" extra with RESULT_OK. The "extra:type_id" value picks
 * the mode for the title, empty text, row label and request. Mode 1 loads with request() and shows
 * store names. Any other value loads with requestRelay(), shows company names and keeps only
 * entries that pass the group filter. The adapter and the network callback share one list, so
 * filling it and notifying the adapter updates the rows.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.xmmj.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.xmmj.adapter.rvcommonadapter.base.ViewHolder;
import com.app.xmmj.city.bean.BranchBean;
import com.app.xmmj.city.biz.BranchBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.TitleBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BranchActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    /**
     * The same list object is given to the adapter, so rows always mirror its contents and click
     * positions index straight into it.
     */
    private List<BranchBean> list = new ArrayList<>();
    /**
     * 1 means plain branch selection and is the default when the extra is absent; any other value
     * means choosing a branch to forward to.
     */
    private int type;
    private TextView empty_text;
    private View empty_view;
    /**
     * Group id that a forward candidate must list in its all_group, used only in the non-1 mode.
     */
    private String authId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.activity_branch);
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);

        empty_view = findViewById(R.id.empty_view);
        empty_text = (TextView) findViewById(R.id.empty_text);
    }

    @Override
    protected void initialize() {

        rv.setLayoutManager(new LinearLayoutManager(mContext));

        type = getIntent().getIntExtra("extra:type_id", 1);
        authId = getIntent().getStringExtra("extra:id");

        new TitleBuilder(mContext).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(type == 1 ? "支部选择" : "选择转发支部").build();

        if (type == 1) {
            empty_text.setText("暂无支部");
        } else {
            empty_text.setText("暂无可转发支部");
        }
        adapter = new CommonRecyclerViewAdapter<BranchBean>(mContext, R.layout.item_rv_branch, list) {
            @Override
            protected void convert(ViewHolder holder, BranchBean branchBean, int position) {
                // Mode 1 labels rows by store_name, other modes by company_name, matching the two
                // requests' data.
                holder.setText(R.id.tv_name, type == 1 ? branchBean.store_name : branchBean.company_name);
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // The cast needs BranchBean to implement Serializable, otherwise it throws
                // ClassCastException at click time.
                intent.putExtra("RESULT", (Serializable) list.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv.setAdapter(adapter);

        BranchBiz biz = new BranchBiz(new BranchBiz.OnListener() {
            @Override
            public void onSuccess(List<BranchBean> result) {
                // Cleared first so a repeated callback replaces the rows instead of appending
                // duplicates.
                list.clear();
                if (type == 1) {
                    list.addAll(result);
                } else {
                    for (BranchBean bean : result) {
                        // Skips the entry whose company id and name both equal the saved current
                        // company, so the user's own company is never offered; a match on only one
                        // of the two keeps it in.
                        if (bean.company_id.equals(DaoSharedPreferences.getInstance().getCompanyId())
                                && bean.company_name.equals(DaoSharedPreferences.getInstance()
                                .getCompanyName())) {
                            continue;
                        }
                        // A bean is kept if any group equals authId, "1" or "1000", and the break
                        // adds it only once even when several groups match.
                        for (String s : bean.all_group){
                            if (s.equals(authId) || s.equals("1") || s.equals("1000")){
                                list.add(bean);
                                break;
                            }
                        }
                    }
                }
                // With nothing left after filtering, the list is hidden and the empty view shows
                // the mode's message.
                if (list.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    rv.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                // A failure only shows the message, leaving the list and views as they were.
                ToastUtil.show(mContext, msg);
            }
        });
        if (type == 1) {
            biz.request();
        } else {
            biz.requestRelay();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title's left image is handled, and it closes the screen without setting a
        // result.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
    
}
