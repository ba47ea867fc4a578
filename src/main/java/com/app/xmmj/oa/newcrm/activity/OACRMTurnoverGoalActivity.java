/*
 * Shows yearly or monthly business-turnover goals, depending on the extra:turnover value the
 * screen is started with. With 0 it loads the year list, and tapping a row starts this same
 * activity again with 1 and that row's year id. With any other value it loads that year's monthly
 * list through GetTurnoverListBiz. The adapter and the loader are chosen by the same test on from,
 * so each callback always fills the adapter that was created. Pull-to-refresh is off, so each list
 * is loaded once per start.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.CrmIndexListBean;
import com.app.xmmj.oa.biz.GetCrmIndexListBiz;
import com.app.xmmj.oa.newcrm.adapter.OANewCrmTurnoverMonthGoalAdapter;
import com.app.xmmj.oa.newcrm.adapter.OANewCrmTurnoverYearGoalAdapter;
import com.app.xmmj.oa.newcrm.bean.GetCreateMonthListInfo;
import com.app.xmmj.oa.newcrm.bean.GetCreateYearListInfo;
import com.app.xmmj.oa.newcrm.biz.GetCreateYearListBiz;
import com.app.xmmj.oa.newcrm.biz.GetTurnoverListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OACRMTurnoverGoalActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView mListView;
    private OANewCrmTurnoverMonthGoalAdapter mMonthAdapter;
    private OANewCrmTurnoverYearGoalAdapter mYearAdapter;
    private GetCrmIndexListBiz mGetCrmIndexListBiz;
    private ArrayList<CrmIndexListBean> mList;
    private OAEmptyView mEmptyView;
    public static boolean mPermission = false;
    public static boolean mReadPermission = false;
    private int mPage = 1;
    private int mPageSize = 50;
    /**
     * 0 selects the year list and any other value the month list; it defaults to 0 when the extra
     * is absent.
     */
    private int from;
    /**
     * Year id whose months are loaded; used only when from is not 0.
     */
    private String year;
    private boolean isrequest = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_crm_turnover_goal_list);

        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("设定营业目标").build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) this.findViewById(R.id.crm_list);
        // Pulling is turned off, as no refresh listener is set here to reload the list.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void initialize() {
        from = getIntent().getIntExtra("extra:turnover", 0);
        year = getIntent().getStringExtra("extra:year");
        mEmptyView = new OAEmptyView(this);
        mList = new ArrayList<>();
        if (from == 0) {
            mYearAdapter = new OANewCrmTurnoverYearGoalAdapter(this);
            mListView.setAdapter(mYearAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The position is shifted down by one before the lookup, so the row at
                    // position 1 reads adapter item 0.
                    GetCreateYearListInfo item = mYearAdapter.getItem(position - 1);
                    Intent intent = new Intent();
                    intent.setClass(OACRMTurnoverGoalActivity.this, OACRMTurnoverGoalActivity.class);
                    // Starting this same screen with 1 switches it to the month list for the
                    // tapped year.
                    intent.putExtra("extra:turnover", 1);
                    intent.putExtra("extra:year", item.getYear_id());
                    startActivity(intent);
                }
            });
        } else {
            mMonthAdapter = new OANewCrmTurnoverMonthGoalAdapter(this);
            mListView.setAdapter(mMonthAdapter);
        }
        if (from == 0) {
            // The year list is requested with the fixed argument "1". A failure sets no data.
            new GetCreateYearListBiz(new GetCreateYearListBiz.OnListener() {
                @Override
                public void onSuccess(List<GetCreateYearListInfo> dataSource) {
                    mYearAdapter.setDataSource(dataSource);
                }

                @Override
                public void onFail(String message, int state) {

                }
            }).request("1");

        } else {
            // The month list is fetched for the year from the intent. A failure sets no data.
            new GetTurnoverListBiz(new GetTurnoverListBiz.OnListener() {
                @Override
                public void onSuccess(List<GetCreateMonthListInfo> dataSource) {
                    mMonthAdapter.setDataSource(dataSource);


                }

                @Override
                public void onFail(String message, int state) {

                }
            }).request(year);
        }
    }

    @Override
    public void onClick(View v) {
        // The back image in the title bar closes the screen.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }

}
