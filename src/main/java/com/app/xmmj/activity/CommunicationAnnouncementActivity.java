/*
 * Lists announcements in a pull-to-refresh list and lets the user open, search or publish them.
 * The same GetAnnouncementListBiz request with an empty string is issued on three occasions: on
 * first load, on each pull-down, and when the publish screen returns RESULT_OK. Both callbacks end
 * the pull indicator. Success also replaces the adapter data and toggles the no-data text. Tapping
 * a row passes the Announcement object to CommunicationAnnouncementDetailActivity under
 * "extra:announ_item", the key that screen reads back.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.CommunicationAnnAdapter;
import com.app.xmmj.bean.Announcement;
import com.app.xmmj.biz.GetAnnouncementListBiz;
import com.app.xmmj.constants.ActivityRequestCode;

import java.util.List;

/**
 * 通信录  公告
 */

public class CommunicationAnnouncementActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, View.OnClickListener {
    private PullToRefreshListView mListView;

    private CommunicationAnnAdapter mAdapter;

    private GetAnnouncementListBiz mGetAnnouncementListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.communication_annoucement_activity);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
        // This activity handles refresh, row taps and the two button clicks itself.
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        findViewById(R.id.release_iv).setOnClickListener(this);
        findViewById(R.id.layout_search).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new CommunicationAnnAdapter(this);
        mListView.setAdapter(mAdapter);

        mGetAnnouncementListBiz = new GetAnnouncementListBiz(new GetAnnouncementListBiz.OnListener() {
            @Override
            public void onSuccess(List<Announcement> listItem) {
                // The refresh indicator is stopped in both callbacks, so the list never stays
                // stuck in the loading state after a reply.
                mListView.onRefreshComplete();
                // A null or zero-size list shows the no-data text. The adapter still receives the
                // list, so rows from an earlier load are replaced rather than kept.
                if (CollectionUtil.isEmpty(listItem)) {
                    findViewById(R.id.no_data_tv).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.no_data_tv).setVisibility(View.GONE);
                }
                mAdapter.setDataSource(listItem);
            }

            @Override
            public void onFail(String error, int errorType) {
                mListView.onRefreshComplete();
                ToastUtil.show(CommunicationAnnouncementActivity.this, error);
            }
        });

        // The empty-string argument is the same one used by onRefresh and by onActivityResult.
        mGetAnnouncementListBiz.request("");
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mGetAnnouncementListBiz.request("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read from the adapter view passed in, not from mAdapter directly.
        Announcement item = (Announcement) parent.getItemAtPosition(position);
        Intent intent = new Intent(CommunicationAnnouncementActivity.this, CommunicationAnnouncementDetailActivity.class);
        // The key must match the one CommunicationAnnouncementDetailActivity uses with
        // getParcelableExtra.
        intent.putExtra("extra:announ_item", item);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_search:
                startIntent(CommunicationSearchAnnouActivity.class);
                break;
            case R.id.release_iv:
                // The request code is matched in onActivityResult to refresh the list after a
                // successful publish.
                startActivityForResult(CommunicationReleaseAnnouActivity.class, ActivityRequestCode.RELEASE_ANNOUN);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed publish leaves the list as it is; only RESULT_OK triggers a
        // reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityRequestCode.RELEASE_ANNOUN:
                    //发布公告成功后刷新列表
                    mGetAnnouncementListBiz.request("");
                    break;
            }
        }
    }
}
