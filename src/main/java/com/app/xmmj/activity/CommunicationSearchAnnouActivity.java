/*
 * Announcement search screen. The search button checks for a non-blank keyword, hides the keyboard
 * and calls SearchAnnouncementListBiz.request. Pull-to-refresh sends the current box text without
 * that check. The shared listener stops the refresh spinner, then either fills
 * CommunicationAnnAdapter or shows the no-data label. Tapping a row opens
 * CommunicationAnnouncementDetailActivity with the Announcement as an extra.
 */
package com.app.xmmj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.CommunicationAnnAdapter;
import com.app.xmmj.bean.Announcement;
import com.app.xmmj.biz.SearchAnnouncementListBiz;

import java.util.List;

public class CommunicationSearchAnnouActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener<ListView> ,AdapterView.OnItemClickListener {
    private EditText mEditText;
    private PullToRefreshListView mListView;
    private CommunicationAnnAdapter mAdapter;
    private SearchAnnouncementListBiz mBiz;

    @Override
    protected void onCreate(Bundle arg0, String classTag) {
        setContentView(R.layout.communication_search_annou_activity);
    }

    @Override
    protected void findView() {
        mEditText = (EditText) findViewById(R.id.search_et);
        mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        findViewById(R.id.search_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new CommunicationAnnAdapter(this);
        mListView.setAdapter(mAdapter);
        mBiz = new SearchAnnouncementListBiz(new SearchAnnouncementListBiz.OnListener(){
            @Override
            public void onSuccess(List<Announcement> mAnnouList) {
                // The spinner is stopped on both paths, so a search started from the button or
                // from a pull always ends the refresh state.
                mListView.onRefreshComplete();
                // An empty result only shows the no-data label. A non-empty one replaces the
                // adapter's data and hides the label.
                if (CollectionUtil.isEmpty(mAnnouList)){
                    findViewById(R.id.no_data_tv).setVisibility(View.VISIBLE);
                }else {
                    mAdapter.setDataSource(mAnnouList);
                    findViewById(R.id.no_data_tv).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message, int error_code) {
                mListView.onRefreshComplete();
                ToastUtil.show(CommunicationSearchAnnouActivity.this,message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_tv) {//搜索
            // The keyword is trimmed only for this check, so a box holding only spaces gets the
            // prompt toast.
            if (mEditText.getText().toString().trim().equals("")){
                ToastUtil.show(CommunicationSearchAnnouActivity.this, "请输入搜索关键字");
            }else {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state; with the keyboard open after typing,
                // this closes it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                mBiz.request(mEditText.getText().toString());
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull sends the box text as is, with no blank check, so it can run an empty search.
        mBiz.request(mEditText.getText().toString());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the parent rather than mAdapter, so any header rows added by the
        // pull-to-refresh list are already counted in position.
        Announcement list =  ((Announcement) parent.getItemAtPosition(position));
        Intent intent = new Intent(this,CommunicationAnnouncementDetailActivity.class);
        // Announcement must be Serializable or Parcelable for this putExtra overload to compile.
        intent.putExtra("extra:announ_item",list);
        startActivity(intent);
    }
}
