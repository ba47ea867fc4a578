/*
 * Shows a pull-to-refresh list of constellations and hands the id of the tapped one back to the
 * screen that opened it. The list is filled once: initialize starts a GetConstellationListBiz
 * request, and its success callback replaces the adapter's data. That callback writes into the
 * adapter built in findView, so findView has to run before the request is started. Tapping a row
 * sets RESULT_OK with the id and closes the screen. The back arrow closes it with no result set.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OtherStarListAdapter;
import com.app.xmmj.oa.bean.HomeConstellationBean;
import com.app.xmmj.oa.biz.GetConstellationListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.List;

/**
 * 其它星座
 */
public class HomeOtherStarsListActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView mListview;//列表
    private OtherStarListAdapter mAdapter;//列表数据

    private GetConstellationListBiz mGetConstellationListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_home_other_stars_list);
        new TitleBuilder(HomeOtherStarsListActivity.this).setTitleText("其它星座").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();

    }

    @Override
    protected void findView() {
        mListview = (PullToRefreshListView) findViewById(R.id.list_view);
        mAdapter = new OtherStarListAdapter(this);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is one ahead of the adapter index. For example, tapping list
                // position 3 reads adapter item 2, so the code assumes exactly one row sits above
                // the data.
                HomeConstellationBean constellationBean = (HomeConstellationBean)mAdapter.getItem(i-1);
                int id = constellationBean.getId();
                Intent intent = new Intent();

                // The caller reads the chosen constellation id under "extra:id" from the result
                // intent.
                intent.putExtra("extra:id",id);
                setResult(RESULT_OK,intent);
                HomeOtherStarsListActivity.this.finish();
            }
        });
    }

    @Override
    protected void initialize() {
        // On success the fetched list replaces the adapter's data. On failure only the error text
        // is toasted, and the list keeps whatever it showed before.
        mGetConstellationListBiz = new GetConstellationListBiz(new GetConstellationListBiz.OnListener() {
            @Override
            public void onSuccess(List<HomeConstellationBean> statusBleans) {
                mAdapter.setDataSource(statusBleans);
            }

            @Override
            public void onFail(String desc, int statusCode) {
                ToastUtil.show(HomeOtherStarsListActivity.this, desc);
            }
        }
        );
        mGetConstellationListBiz.request();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing through the back arrow calls no setResult, so the caller receives Android's
        // default RESULT_CANCELED and no id.
        if (id == R.id.left_iv) {
            finish();
        }

    }

}
