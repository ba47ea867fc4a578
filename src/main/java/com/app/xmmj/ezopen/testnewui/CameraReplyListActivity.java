/*
 * Shows the comments for one camera, whose ID comes from the "deviceid" extra, in a
 * pull-to-refresh list. The user can post a comment, reply to a tapped comment, or delete one
 * after confirming. Three biz objects send the requests, and their callbacks update the paging
 * state. A pull-down, a successful send and a successful delete each set mCurrentPage to 0 and
 * mRefreshType to true before reloading. A pull-up keeps the page number and sets mRefreshType to
 * false.
 */
package com.app.xmmj.ezopen.testnewui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.app.xmmj.R;
import com.app.xmmj.adapter.MineCameraReplyListAdapter;
import com.app.xmmj.bean.CameraReplyListInfo;
import com.app.xmmj.biz.DeleteCameraReplyBiz;
import com.app.xmmj.biz.GetCameraReplyListBiz;
import com.app.xmmj.biz.SendCameraReplyBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加描述：摄像头评论列表界面
 */
public class CameraReplyListActivity extends BaseActivity implements View.OnClickListener ,PullToRefreshBase.OnRefreshListener2{

    private PullToRefreshRecyclerView mRecyclerView;

    /**
     * Item layouts handed to the adapter; findView fills it with a single layout.
     */
    private int layoutIndex[];

    private MineCameraReplyListAdapter mAdapter;

    private List<CameraReplyListInfo.ReplyBean> mList;

    private GetCameraReplyListBiz mGetCameraReplyListBiz;

    private SendCameraReplyBiz mSendCameraReplyBiz;

    private DeleteCameraReplyBiz mDeleteCameraReplyBiz;

    private EditText mEtReply;

    private TextView mTvSendReply;

    private LinearLayout mReplayll;

    /**
     * mCurrentPage is the next page to request and goes up by one on each non-null load; mPageSize
     * is used only in the end-of-list check.
     */
    private int mCurrentPage = 0,mPageSize=50;

    /**
     * True when loading from page 0 and false when loading the next page; it is passed to the
     * adapter's setData along with the list.
     */
    private boolean mRefreshType = true;

    // 记录当前的回复
    private CameraReplyListInfo.ReplyBean mCurrentReply;

    private String deviceid;

    /**
     * Set to false while a send is in flight so that extra taps send nothing; both send callbacks
     * set it back to true.
     */
    private boolean iscanreply=true;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_camera_reply_list);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText("评论")
                .setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mRecyclerView= (PullToRefreshRecyclerView)findViewById(R.id.camera_reply_list_rv);
        // BOTH enables pull-down, which reloads, and pull-up, which loads the next page.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshLabel(null, null, null);
        mRecyclerView.setUpLoadLabel(null,null,null);

        mEtReply= (EditText)findViewById(R.id.camera_reply_et_comment);

        mTvSendReply= (TextView)findViewById(R.id.camera_reply_tv_send);
        mTvSendReply.setOnClickListener(this);

        layoutIndex=new int[]{R.layout.camera_reply_list_item};

        mList=new ArrayList<>();

        mAdapter=new MineCameraReplyListAdapter(this,3,mList,layoutIndex);

        mRecyclerView.getRefreshableView().setAdapter(mAdapter);

        mRecyclerView.setOnRefreshListener(this);

        mAdapter.setOnItemClickListener(new MineCameraReplyListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, CameraReplyListInfo.ReplyBean bean) {
                mCurrentReply = bean;
                // Only focus moves to the input; the reply target is taken from mCurrentReply when
                // the user taps send.
                mEtReply.requestFocus();
            }

            @Override
            public void onDeleteReply(final CameraReplyListInfo.ReplyBean bean) {

                new CustomDialog.Builder(CameraReplyListActivity.this)
                        .setCancelable(false)
                        .setMessage("是否删除")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {

                                        // The request is started before the dialog closes; its
                                        // result arrives in mDeleteCameraReplyBiz's callback,
                                        // which reloads from page 0 or shows a toast.
                                        mDeleteCameraReplyBiz.request(bean.getId());

                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                }).create().show();

            }
        });




    }

    @Override
    protected void initialize() {
        deviceid=getIntent().getStringExtra("deviceid");
        mGetCameraReplyListBiz=new GetCameraReplyListBiz(new GetCameraReplyListBiz.OnListener() {
            @Override
            public void onSuccess(CameraReplyListInfo info) {

                // A null response leaves the counter and the list unchanged.
                if(info!=null)
                {
                    mRecyclerView.onRefreshComplete();
                    mCurrentPage++;
                    mAdapter.setData(info.getList(),mRefreshType);
                }
            }

            @Override
            public void onFail(String message, int code) {
                mRecyclerView.onRefreshComplete();
                ToastUtil.show(CameraReplyListActivity.this,message);
            }
        });

        mSendCameraReplyBiz=new SendCameraReplyBiz(new SendCameraReplyBiz.OnReplyListener() {
            @Override
            public void onReplySuccess() {
                iscanreply=true;
                // Clearing the text and mCurrentReply makes the next message a top-level comment
                // unless another comment is tapped.
                mEtReply.setText("");
                mEtReply.clearFocus();
                mCurrentReply = null;
                AppUtil.hideSoftInput(CameraReplyListActivity.this, mEtReply);
                // Reloads from page 0 so the new comment appears in the list.
                mCurrentPage=0;
                mRefreshType=true;
                mGetCameraReplyListBiz.request(mCurrentPage,deviceid);
            }

            @Override
            public void onReplyFail(String message, int code) {
                iscanreply=true;
                ToastUtil.show(CameraReplyListActivity.this,message);
            }
        });


        mDeleteCameraReplyBiz=new DeleteCameraReplyBiz(new DeleteCameraReplyBiz.Callback() {
            @Override
            public void onDeleteSuccess(String message) {
                // Reloads from page 0 so the deleted comment leaves the list.
                mCurrentPage=0;
                mRefreshType=true;
                mGetCameraReplyListBiz.request(mCurrentPage,deviceid);
            }

            @Override
            public void onDeleteFailure(String message, int code) {
                ToastUtil.show(CameraReplyListActivity.this,message);
            }
        });

        // First load: page 0 with mRefreshType still at its initial true.
        mGetCameraReplyListBiz.request(mCurrentPage,deviceid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.camera_reply_tv_send:
                String replyContent = mEtReply.getText().toString();
                // isEmpty rejects only null or "", so text of spaces alone is still sent.
                if (TextUtils.isEmpty(replyContent)) {
                    ToastUtil.show(CameraReplyListActivity.this, "请输入你要留言的内容");
                    return;
                }
                if(iscanreply) {
                    if (mCurrentReply != null) {
                        // A reply carries the tapped comment's member ID; a top-level comment
                        // passes an empty string.
                        mSendCameraReplyBiz.request(deviceid, replyContent,mCurrentReply.getMember_id());
                    } else {
                        mSendCameraReplyBiz.request(deviceid, replyContent,"");
                    }
                    iscanreply=false;
                }
                break;
            case R.id.left_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mCurrentPage=0;
        mRefreshType=true;
        mGetCameraReplyListBiz.request(mCurrentPage,deviceid);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // mCurrentPage counts the pages loaded so far. For example, after 2 loads the limit is
        // 2*50=100. If the adapter holds 80 items, the last page was short and no request is made.
        // If it holds 100, page 2 is requested. A null data list always requests.
        if(mAdapter.getDataList()!=null&&mAdapter.getDataSize()<mCurrentPage*mPageSize)
        {
            mRecyclerView.onRefreshComplete();
            ToastUtil.show(CameraReplyListActivity.this,"没有更多数据了");
        }
        else {
            mRefreshType=false;
            mGetCameraReplyListBiz.request(mCurrentPage,deviceid);
        }
    }



}
