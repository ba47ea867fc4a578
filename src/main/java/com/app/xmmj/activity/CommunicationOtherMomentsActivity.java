/*
 * Shows one member's posts in a pull-to-refresh list with a header for that member, and lets the
 * viewer comment, reply and delete. initialize reads the extras, wires the list and five request
 * objects, then fires three requests at once: the first page of posts, the member's detail counts
 * for the header, and the member's privacy settings, which are passed to the list's clickable
 * setup. Paging state lives in mPageNum and mNoMoreData, and only the list callback advances it. A
 * pull, a confirmed delete or a returned comment all reload from page 0, and every failure only
 * shows a toast.
 */
package com.app.xmmj.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.xmmj.R;
import com.app.xmmj.adapter.CommunicationMomentReplyAdapter;
import com.app.xmmj.adapter.NewCommunicationMomentsAdapter;
import com.app.xmmj.bean.Member;
import com.app.xmmj.bean.MemberDetail;
import com.app.xmmj.bean.Moments;
import com.app.xmmj.bean.Replay;
import com.app.xmmj.biz.DeleMomentBiz;
import com.app.xmmj.biz.DeleReplyBiz;
import com.app.xmmj.biz.GetMemberDetailNewBiz;
import com.app.xmmj.biz.GetOtherMomentsListBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.setting.bean.PrivacyBean;
import com.app.xmmj.setting.biz.SettingGetPrivacyBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.CommunicationOtherMomentsList;

import java.util.ArrayList;
import java.util.List;

/**
 * 某人的议政圈："extra:member_id" 的头像、封面、相册/作品/粉丝数和他发的议政圈，分页加载；
 * 可评论、回复，删除自己的评论和议政圈。"extra:is_friend" 决定好友才能看的内容，
 * "isUnClick" 为 true 时头像和名字不可点。
 */
public class CommunicationOtherMomentsActivity extends BaseActivity implements
        CommunicationOtherMomentsList.OnClickHeadView, CommunicationMomentReplyAdapter.OnShowEditTextListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * Request code for CommentInputActivity; only a RESULT_OK under this code triggers a reload.
     */
    private static final int REQUEST_COMMENT = 304;

    private CommunicationOtherMomentsList mListView;
    private NewCommunicationMomentsAdapter mAdapter;
    /**
     * A single list instance handed to the adapter on every load. It is cleared only when a page-0
     * result arrives.
     */
    private final List<Moments> mMoments = new ArrayList<Moments>();
    private String mMemberId;
    private boolean mIsFriend;
    private boolean mIsUnClick;
    /**
     * Index of the next page to request. It counts pages that came back with at least one post, so
     * it advances only on a non-empty result.
     */
    private int mPageNum = 0;
    /**
     * Set when a page comes back empty. It stops loads at the bottom of the list until a non-empty
     * page clears it.
     */
    private boolean mNoMoreData;

    private GetOtherMomentsListBiz mGetMomentsListBiz;
    private GetMemberDetailNewBiz mMemberDetailBiz;
    private SettingGetPrivacyBiz mPrivacyBiz;
    private DeleMomentBiz mDeleMomentBiz;
    private DeleReplyBiz mDeleReplyBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.communication_other_moments_activity);
    }

    @Override
    protected void findView() {
        mListView = (CommunicationOtherMomentsList) findViewById(R.id.list_view);
    }

    @Override
    protected void initialize() {
        mMemberId = getIntent().getStringExtra("extra:member_id");
        mIsFriend = getIntent().getBooleanExtra("extra:is_friend", false);
        mIsUnClick = getIntent().getBooleanExtra("isUnClick", false);
        String name = getIntent().getStringExtra("extra:member_name");
        new TitleBuilder(this).setTitleText(TextUtils.isEmpty(name) ? "议政圈" : name)
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();

        mAdapter = new NewCommunicationMomentsAdapter(this, this, true, mIsUnClick);
        mAdapter.setFriend(mIsFriend);
        mListView.setAdapter(mAdapter);
        mListView.setOnClickHeadView(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);

        mGetMomentsListBiz = new GetOtherMomentsListBiz(new GetOtherMomentsListBiz.OnGetOtherListener() {
            @Override
            public void onSuccess(List<Moments> lists, Member member) {
                // The refresh indicator is stopped first, on success and on failure alike.
                mListView.onRefreshComplete();
                // A page-0 result replaces the list. For example, after two loaded pages mPageNum
                // is 2. A pull sets it to 0, the reply clears mMoments, and a non-empty page makes
                // it 1 again.
                if (mPageNum == 0) {
                    mMoments.clear();
                }
                // An empty page leaves mPageNum as it is. On page 0 the list was just cleared, so
                // the empty view shows.
                if (CollectionUtil.isEmpty(lists)) {
                    mNoMoreData = true;
                } else {
                    mMoments.addAll(lists);
                    mPageNum++;
                    mNoMoreData = false;
                }
                mAdapter.setDataSource(mMoments);
                mListView.showEmptyView(mMoments.isEmpty());
                // The header is rebuilt from the member on every load that includes one, using the
                // friend flag read at start.
                if (member != null) {
                    mListView.initView(CommunicationOtherMomentsActivity.this, member, mIsFriend);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(CommunicationOtherMomentsActivity.this, error);
            }
        });
        mMemberDetailBiz = new GetMemberDetailNewBiz(new GetMemberDetailNewBiz.OnGetMemberListener() {
            @Override
            public void onGetFail(String error, int code) {
                ToastUtil.show(CommunicationOtherMomentsActivity.this, error);
            }

            @Override
            public void onGetSuccess(MemberDetail detail) {
                // Counts go into the header only for a non-null detail. This response is
                // independent of the list response, so the two can arrive in either order.
                if (detail != null) {
                    mListView.setHeadNum(detail);
                }
            }
        });
        mPrivacyBiz = new SettingGetPrivacyBiz(new SettingGetPrivacyBiz.GetPrivacyListener() {
            @Override
            public void onSuccess(PrivacyBean privacy) {
                if (privacy != null) {
                    // Applied together with mIsUnClick; a null privacy result changes nothing.
                    mListView.setClickable(privacy, mIsUnClick);
                }
            }

            @Override
            public void onFail(String msg, int statusCode) {
                ToastUtil.show(CommunicationOtherMomentsActivity.this, msg);
            }
        });
        mDeleMomentBiz = new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {
            @Override
            public void onSetSuccess(String result) {
                ToastUtil.show(CommunicationOtherMomentsActivity.this, "删除朋友圈成功");
                // Reloading from page 0 drops the deleted post; later pages come back only as the
                // user scrolls down again.
                onRefresh(mListView);
            }

            @Override
            public void onSetFail(String error, int errorNo) {
                ToastUtil.show(CommunicationOtherMomentsActivity.this, error);
            }
        });
        mDeleReplyBiz = new DeleReplyBiz(new DeleReplyBiz.OnDeleListener() {
            @Override
            public void onSetSuccess(String result) {
                ToastUtil.show(CommunicationOtherMomentsActivity.this, "删除成功");
                onRefresh(mListView);
            }

            @Override
            public void onSetFail(String error, int errorNo) {
                ToastUtil.show(CommunicationOtherMomentsActivity.this, error);
            }
        });

        mGetMomentsListBiz.request(mMemberId, mPageNum);
        mMemberDetailBiz.request(mMemberId);
        mPrivacyBiz.request(mMemberId);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNum = 0;
        mGetMomentsListBiz.request(mMemberId, mPageNum);
    }

    @Override
    public void onLastItemVisible() {
        // Once mNoMoreData is set, reaching the bottom only shows a toast and sends no request.
        if (mNoMoreData) {
            ToastUtil.show(this, "暂无更多");
            return;
        }
        // Asks for the page after the last non-empty one.
        mGetMomentsListBiz.request(mMemberId, mPageNum);
    }

    @Override
    public void onClickBg() {
        // The cover is set from the moments tab; this page only shows it.
    }

    @Override
    public void onShow(Moments moments, Replay reply) {
        Intent intent = new Intent(this, CommentInputActivity.class);
        // log_id carries the post id as an Integer, so mid must hold digits or valueOf throws
        // NumberFormatException.
        intent.putExtra("log_id", Integer.valueOf(moments.mid));
        intent.putExtra("type", 6);
        // With a reply, the comment answers that reply's author. Replying to oneself is refused
        // before the screen opens, by comparing member ids with the logged-in user from
        // DaoSharedPreferences.
        if (reply != null) {
            if (reply.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                ToastUtil.show(this, "不能回复自己");
                return;
            }
            // comment_id carries the reply author's member id as an Integer, and comment_name
            // carries the nickname.
            intent.putExtra("comment_id", Integer.valueOf(reply.member_id));
            intent.putExtra("comment_name", reply.nickname);
        }
        startActivityForResult(intent, REQUEST_COMMENT);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onDeleReply(final Replay reply) {
        new CustomDialog.Builder(this).setMessage("确定要删除该条评论吗？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by the reply's id after confirmation; success reloads the list
                        // through the listener set in initialize.
                        mDeleReplyBiz.request(reply.id);
                    }
                })
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    @Override
    public void onDeleMoment(final String momentId) {
        new CustomDialog.Builder(this).setMessage("确定要删除该条议政圈吗？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDeleMomentBiz.request(momentId);
                    }
                })
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the comment screen leaves the list as it was.
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK) {
            onRefresh(mListView);
        }
    }
}
