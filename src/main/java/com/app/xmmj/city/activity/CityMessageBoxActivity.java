/*
 * Message box landing screen: loads one summary object into the adapter and reloads it on
 * pull-down, on return from the settings screen and whenever the activity restarts. Rows 1 to 4
 * open the order, news, shop and user message screens. Leaving by the back button or the back key
 * broadcasts EXIT_MSG_BOX before finishing, so listeners learn the box was closed.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityMessageBoxAdpter;
import com.app.xmmj.city.bean.MessageBoxIndexBean;
import com.app.xmmj.city.biz.MessageBoxIndexBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;

/**
 * 消息盒子
 *
 */
public class CityMessageBoxActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
    private PullToRefreshListView mPullToRefreshListView;

    private CityMessageBoxAdpter mAdapter;

    private MessageBoxIndexBiz mBiz;

    /**
     * Holds the latest non-null summary returned by the request.
     */
    private MessageBoxIndexBean mMessageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_message_box_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.back_ib).setOnClickListener(this);
        findViewById(R.id.setting_iv).setOnClickListener(this);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxAdpter(CityMessageBoxActivity.this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new MessageBoxIndexBiz(new MessageBoxIndexBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(MessageBoxIndexBean data) {
                // The refresh indicator is stopped on success and failure alike, so a pull never
                // stays spinning.
                mPullToRefreshListView.onRefreshComplete();
                if (data != null) {
                    mMessageInfo = data;
                    mAdapter.setData(data);
                } else {
                    // A null result keeps whatever the adapter already showed.
                    ToastUtil.show(CityMessageBoxActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFail(String message, int code) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxActivity.this, message);
            }
        });
        mBiz.request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads whenever the settings screen returns, whatever its resultCode.
        if (requestCode == ActivityRequestCode.CLEAR_MESSAGE_BOX_HISTORY) {
            onRefresh(mPullToRefreshListView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //返回
            case R.id.back_ib:
                // The exit broadcast goes out before finish, matching the back-key path.
                sendBroadcast(BroadCastCode.EXIT_MSG_BOX);
                finish();
                break;

            //进入消息盒子设置
            case R.id.setting_iv:
                startActivityForResult(CityMessageBoxSettingActivity.class, ActivityRequestCode.CLEAR_MESSAGE_BOX_HISTORY);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        mBiz.request();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches after returning from any screen, since the item screens are started without a
        // result.
        mBiz.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Position 0 is the pull-to-refresh header, so position 1 is the adapter's first row; 0
        // and positions past 4 do nothing.
        switch (position) {
            case 1:
                startIntent(CityMessageBoxOrderMessageActivity.class);
                break;
            case 2:
                startIntent(CityMessageBoxNewsMessageActivity.class);
                break;
            case 3:
                startIntent(CityMessageBoxShopMessageActivity.class);
                break;
            case 4:
                startIntent(CityMessageBoxUserMessageActivity.class);
                break;

        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Broadcasts and finishes here, then still passes the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendBroadcast(BroadCastCode.EXIT_MSG_BOX);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
