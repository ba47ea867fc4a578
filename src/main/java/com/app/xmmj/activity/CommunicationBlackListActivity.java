/*
 * Shows the user's blacklist. Entries come from GetBlackListBiz and are displayed through
 * CommunicationStrangerAdpter, with a picture-and-text blank state when the list is empty. Tapping
 * an entry opens RongStrangerPersonDetailActivity for that member. A long press shows a
 * confirmation dialog whose two buttons both just dismiss it. The list is fetched again on every
 * resume after the first pause, so returning from the detail screen reloads it. Leaving by back or
 * the left title icon always returns RESULT_OK.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.CommunicationStrangerAdpter;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.GetBlackListBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.List;

/**
 * 黑名单
 */

public class CommunicationBlackListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnLongClickListener, View.OnClickListener {

    private TitleBuilder mTitleBuilder;

    private TextView mTitleTv, mBlankTv;

    private ListView mListView;

    private Dialog mCustomDialog;

    private CommunicationStrangerAdpter mAdpter;

    private GetBlackListBiz mBiz;

    /**
     * This stays false until the first onPause. That way the first onResume, which follows
     * initialize's request, does not fetch a second time.
     */
    private boolean isPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.communication_stranger_activity);

        mTitleBuilder = new TitleBuilder(this);
        // The left icon's clicks go to onClick, where the left_iv case acts like the back button.
        mTitleBuilder.setTitleText("黑名单")
                .setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
        // Long presses on rows are forwarded to onLongClick(View); returning true consumes the
        // event, so a tap is not also reported for that row.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onLongClick(view);
                return true;
            }
        });
        mBlankTv = (TextView) findViewById(R.id.blank_tv);
        mBlankTv.setText("小黑屋还没有人~");
        Drawable drawable = getResources().getDrawable(R.drawable.mingrentang_blacklist_img01);
        // setCompoundDrawables draws nothing unless the drawable's bounds are set, so they are set
        // to its intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Passing the drawable as the second argument places the picture above the blank-state
        // text.
        mBlankTv.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    protected void initialize() {
        mTitleTv.setText("黑名单");
        mAdpter = new CommunicationStrangerAdpter(CommunicationBlackListActivity.this);
        mListView.setAdapter(mAdpter);
        mBiz = new GetBlackListBiz(new GetBlackListBiz.OnGetListener() {
            @Override
            public void onSuccess(List<UserInfo> list) {
                // Both branches hand the list to the adapter, so an empty reply clears the old
                // rows. Only a non-empty reply sets the right title text to "" and hides the blank
                // text.
                if (CollectionUtil.isEmpty(list)) {
                    mAdpter.setDataSource(list);
                    findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                } else {
                    mAdpter.setDataSource(list);
                    mTitleBuilder.setRightText("");
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error, int errorType) {
                ToastUtil.show(CommunicationBlackListActivity.this, error);
            }
        });

        mBiz.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfo userInfo = (UserInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent(CommunicationBlackListActivity.this, RongStrangerPersonDetailActivity.class);
        // The value 2 is passed under "extra:comefrom", together with the tapped member's id.
        intent.putExtra("extra:comefrom", 2);
        intent.putExtra("extra:member_id", userInfo.member_id);
        startActivity(intent);
    }

    @Override
    public boolean onLongClick(final View v) {
        // The dialog is built once, on the first long press, and the same instance is shown on
        // every later press.
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog.Builder(CommunicationBlackListActivity.this)
                    .setMessage("确定是否删除陌生人")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        mCustomDialog.show();
        // This return value only matters to callers that use it directly; the row long-click
        // wrapper returns true on its own.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.right_tv:
                startIntent(CommunicationContactsActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK, whether it comes from the system back key or from the
        // left title icon.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once set, isPause is never reset, so every resume after the first pause issues a new
        // request.
        if (isPause) {
            mBiz.request();
        }
    }
}
