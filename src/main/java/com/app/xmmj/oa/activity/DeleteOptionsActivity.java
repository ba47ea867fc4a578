/*
 * Receives vote options as a SparseArray extra and turns them into a list that the adapter shows.
 * Each adapter delete callback removes one row. On confirm, the remaining options go back to the
 * caller as a parcelable ArrayList under the same "extra:list" key, and confirm is refused until
 * at least one option has been deleted.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.DeleteOptionsAdapter;
import com.app.xmmj.oa.bean.OAVoteOptionsBean;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 删除投票选项<br>
 */
public class DeleteOptionsActivity extends BaseActivity implements View.OnClickListener, DeleteOptionsAdapter.OnDeleteListener {
    private ListView mListView;
    private DeleteOptionsAdapter mAdapter;
    private ArrayList<OAVoteOptionsBean> mList;
    /**
     * Set by the first deletion; confirm checks it before returning a result.
     */
    private boolean mChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_delete_options_activity);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.delete_option)
                .setRightText(R.string.confirm)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the method returns early, so no adapter is set and mList stays null.
        if (null == bundle) {
            return;
        }
        mList = new ArrayList<>();
        SparseArray<OAVoteOptionsBean> options = bundle.getSparseParcelableArray("extra:list");
        if (options != null && options.size() > 0) {
            // valueAt walks the options in key order; the keys are dropped and list indices take
            // their place.
            for (int i = 0; i < options.size(); i++) {
                mList.add(options.valueAt(i));
            }
        }
        mAdapter = new DeleteOptionsAdapter(this);
        mAdapter.setOnDeleteListener(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                if (!mChange) {
                    ToastUtil.show(this, "您还未删除选项,请先删除");
                    return;
                }
                // The launching intent is reused, so its other extras travel back along with the
                // trimmed list.
                Intent intent = getIntent();
                intent.putParcelableArrayListExtra("extra:list", mList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onDelete(int position) {
        mChange = true;
        // The adapter is given mList itself, so the callback position is an index into mList;
        // after removal the adapter is refreshed with the shortened list.
        mList.remove(position);
        mAdapter.setDataSource(mList);
    }
}
