package com.app.xmmj.myhome.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.library.widget.recyclerview.OnRecyclerItemClickListener;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.myhome.adapter.MineHomeReplyAdapter;
import com.app.xmmj.myhome.bean.MineHomeReplyBean;
import com.app.xmmj.myhome.biz.DeleteHomeReplyBiz;
import com.app.xmmj.myhome.biz.GetHomeReplyListBiz;
import com.app.xmmj.myhome.biz.SendHomeCommentBiz;
import com.app.xmmj.oa.widget.RecycleViewDivider;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的家园留言板界面
 *
 */
public class MineHomeReplyActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    //回复列表
    private PullToRefreshRecyclerView mRecyclerView;
    //回帖
    private LinearLayout mReplayll;
    //评论
    private EditText mEtReply;
    //回帖按钮
    private TextView mTvSendReply;
    //数据源
    private List<MineHomeReplyBean> mList;
    //适配器
    private MineHomeReplyAdapter mAdapter;
    //刷新
    private boolean mRefreshType = true;
    //页码
    private int mCurrentPage = 0;
    //当前页码数量
    private int mPageSize = 50;

    private boolean iscanreply = true;//是否可以发帖

    //家园id
    private String homeid;
    //当前视图
    private int[] layoutIndex;

    //请求模块
    private GetHomeReplyListBiz mGetHomeReplyListBiz;
    private DeleteHomeReplyBiz mDeleteHomeReplyBiz;
    private SendHomeCommentBiz mSendHomeCommentBiz;

    private TextView emptyTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_home_replylist);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText("留言").setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.home_reply_list_rv);
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        //设置循环复用
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        mRecyclerView.setRefreshLabel(null, null, null);
        mRecyclerView.setUpLoadLabel(null, null, null);
        //留言
        mEtReply = (EditText) findViewById(R.id.home_reply_et_comment);
        //回复
        mTvSendReply = (TextView) findViewById(R.id.home_reply_tv_send);
        mTvSendReply.setOnClickListener(this);
        emptyTxt = (TextView) findViewById(R.id.emptyTxt);
        layoutIndex = new int[]{R.layout.mine_home_replay_item};
        mList = new ArrayList<>();
        mAdapter = new MineHomeReplyAdapter(this, mList, layoutIndex);
        mRecyclerView.getRefreshableView().setAdapter(mAdapter);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.getRefreshableView().addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView.getRefreshableView()) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                final MineHomeReplyBean bean = mAdapter.getData(vh.getPosition());
                if (!TextUtils.isEmpty(bean.getMember_id()) && bean.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    new CustomDialog.Builder(MineHomeReplyActivity.this)
                            .setCancelable(false)
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mDeleteHomeReplyBiz.request(bean.getGroup_id(), bean.getId());
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }

            @Override
            public void onItemLOngClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    @Override
    protected void initialize() {
        //获取家园id
        homeid = getIntent().getStringExtra("home_id");
        //获取回复列表
        mGetHomeReplyListBiz = new GetHomeReplyListBiz(new GetHomeReplyListBiz.Callback() {

            @Override
            public void onSuccess(List<MineHomeReplyBean> list) {
                mRecyclerView.onRefreshComplete();
                mAdapter.setData(list, mRefreshType);
                if (mAdapter.getDataSize() > 0) {
                    emptyTxt.setVisibility(View.GONE);
                } else {
                    emptyTxt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                mRecyclerView.onRefreshComplete();
                if (!mRefreshType && mCurrentPage > 0) {
                    mCurrentPage--;
                }
                ToastUtil.show(MineHomeReplyActivity.this, errorMsg);
            }
        });
        mSendHomeCommentBiz = new SendHomeCommentBiz(new SendHomeCommentBiz.Callback() {
            @Override
            public void onSuccess(String successMsg) {
                //评论成功
                iscanreply = true;
                mEtReply.setText("");
                mEtReply.clearFocus();
                AppUtil.hideSoftInput(MineHomeReplyActivity.this,
                        mEtReply);
                mCurrentPage = 0;
                mRefreshType = true;
                mGetHomeReplyListBiz.request(mCurrentPage, mPageSize, homeid);
            }

            @Override
            public void onFailure(String failureMsg, int code) {
                iscanreply = true;
                //评论失败
                ToastUtil.show(MineHomeReplyActivity.this, failureMsg);
            }
        });
        mGetHomeReplyListBiz.request(mCurrentPage, mPageSize, homeid);

        //删除一条留言
        mDeleteHomeReplyBiz = new DeleteHomeReplyBiz(new DeleteHomeReplyBiz.Callback() {
            @Override
            public void onDeleteSuccess(String msg) {
                //马上获取新的数据
                mCurrentPage = 0;
                mRefreshType = true;
                mGetHomeReplyListBiz.request(mCurrentPage, mPageSize, homeid);
            }

            @Override
            public void onDeleteFailure(String msg, int code) {
                ToastUtil.show(MineHomeReplyActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.home_reply_tv_send:
                //点击回复
                String s = mEtReply.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.show(this, "请输入你要留言的内容");
                    return;
                }
                if (iscanreply) {
                    //回复留言
                    mSendHomeCommentBiz.request(homeid, s);
                    iscanreply = false;
                }
                break;

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mCurrentPage = 0;
        mRefreshType = true;
        mGetHomeReplyListBiz.request(mCurrentPage, mPageSize, homeid);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (mAdapter.getDataList() != null && mAdapter.getDataSize() < (mCurrentPage * mPageSize)) {
            mRecyclerView.onRefreshComplete();
            ToastUtil.show(MineHomeReplyActivity.this, "没有更多数据了");
        } else {
            mRefreshType = false;
            mCurrentPage++;
            mGetHomeReplyListBiz.request(mCurrentPage, mPageSize, homeid);
        }
    }
}
