/*
 * Shows the current user's stranger contacts in a list. It first shows the locally stored copy,
 * then runs a network fetch whose raw response replaces that stored copy. The title bar's back
 * image and the system back key both finish with RESULT_OK, and tapping a row opens that member's
 * detail screen.
 */
package com.app.xmmj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.CommunicationStrangerAdpter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.Member;
import com.app.xmmj.bean.RemindMsg;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.GetStrangerListBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommunicationStrangerActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private ListView mListView;
    private CommunicationStrangerAdpter mAdpter;
    private GetStrangerListBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.communication_stranger_activity);
        // 设置TitleBar
        TitleBuilder build = new TitleBuilder(this);
        build.setTitleText("陌生人").setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this);
        build.build();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdpter = new CommunicationStrangerAdpter(this);
        mListView.setAdapter(mAdpter);

        // Must be created before getCarshData runs, because that method calls mBiz.request() when
        // the stored list is empty.
        mBiz = new GetStrangerListBiz(new GetStrangerListBiz.OnGetListener() {

            @Override
            public void onSuccess(List<UserInfo> lists, String response) {
                // Stores the raw response under the current user id, so getCarshData can show it
                // on the next visit before the fetch completes.
                App.getInstance().getDao()
                        .updataStrangerContacts(DaoSharedPreferences.getInstance().getUserId(),
                                response);
                // A null or empty result leaves the rows the adapter already shows, and the blank
                // text's visibility, unchanged.
                if (null != lists && lists.size() > 0) {
                    mAdpter.setDataSource(lists);
                    CommunicationStrangerActivity.this.findViewById(R.id.blank_tv).setVisibility(
                            View.GONE);
                }
            }

            @Override
            public void onFail(String info, int code) {
                ToastUtil.show(CommunicationStrangerActivity.this, info);
            }
        });
        getCarshData();
        mBiz.request();
    }

    private void getCarshData() {
        List<UserInfo> groups = new ArrayList<UserInfo>();
        Member islike = new Member();
        RemindMsg remindMsg = new RemindMsg();
        // Reads the stored list keyed by the current user id; an empty result shows the blank text
        // instead of rows.
        groups = App.getInstance().getDao()
                .getStrangerContacts(DaoSharedPreferences.getInstance().getUserId());
        if (CollectionUtil.isEmpty(groups)) {
            findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
            mBiz.request();
        } else {
            mAdpter.setDataSource(groups);
            findViewById(R.id.blank_tv).setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows come from the adapter's data source, so each item is a UserInfo whose member_id is
        // passed on under extra:member_id.
        UserInfo userInfo = (UserInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent(CommunicationStrangerActivity.this,
                RongStrangerPersonDetailActivity.class);
        intent.putExtra("extra:member_id", userInfo.member_id);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller whether the user leaves through the title bar image or
        // the back key.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {

        // left_iv is the title bar's back image, wired to this listener in onCreate.
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.right_tv:
                startIntent(CommunicationContactsActivity.class);
                break;

        }
    }

}
