/*
 * Shows one moment from the communication circle in detail and lets the user like or unlike it,
 * comment on it or on a reply, delete a reply or their own moment, and open its images or video.
 * The base class hooks run onCreate for the layout and title, findView for view lookup and the
 * like and comment buttons, then initialize, which reads the moment id and author member id from
 * the intent and asks CommunicationMomentsDetailBiz for the data. Each successful load goes
 * through updataview, which stores the result in mSelectMoment and rebuilds every section from it,
 * and most later handlers read that field, so they assume a load has already succeeded. Deleting a
 * reply, sending a comment or returning from CommentInputActivity with RESULT_OK reloads the whole
 * moment, while liking edits the in-memory like list directly. Any such change sets operate, and
 * onDestroy then sends the refresh broadcast.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ScreenUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.CommunicationMomentDetailReplyAdapter;
import com.app.xmmj.adapter.CommunicationMomentDetialImageAdapter;
import com.app.xmmj.adapter.CommunicationMomentsDetailLikesAdapter;
import com.app.xmmj.bean.MomentsNewsDetailsBean;
import com.app.xmmj.bean.Replay;
import com.app.xmmj.biz.AddLikeMomentBiz;
import com.app.xmmj.biz.AddMomentReplyBiz;
import com.app.xmmj.biz.CancelLikeMomentBiz;
import com.app.xmmj.biz.CommunicationMomentsDetailBiz;
import com.app.xmmj.biz.DeleMomentBiz;
import com.app.xmmj.biz.DeleReplyBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.CommunicationGridView;
import com.app.xmmj.widget.GridViewColumnInfo;
import com.app.xmmj.widget.moments.CustomMomentsReplyListView;
import com.app.xmmj.widget.moments.RoundCornerImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the back button and video area, as the reply adapter's
 * callback for showing input and deleting, and as the item listener for the image grid.
 */
public class CommunicationMomentsNewsDetailActivity extends BaseActivity implements View.OnClickListener,
        CommunicationMomentDetailReplyAdapter.OnShowEditTextListener, AdapterView.OnItemClickListener {
    private CommunicationGridView gridView;
    private CommunicationGridView likes_gridView;
    private TextView cotentTv, fullTv;
    private RoundCornerImageView headIv;
    private TextView nameTv;
    private TextView deleTv;
    private TextView locationTv;
    private TextView timeTv;
    private View goodRelyLayout;
    private CustomMomentsReplyListView commentLv;
    private RelativeLayout vedioLayout;
    private ImageView thumbVedioIv;
    //弹出所在评论按钮的弹出框 评论按钮,评论输入框
    private RelativeLayout mCommentRela;
    private EditText mReplyEt;
    private TextView mLiketv, mreplytv;
    private CommunicationMomentsDetailLikesAdapter mLikeImageAdapter;
    private CommunicationMomentDetailReplyAdapter mReplayAdapter;
    private CommunicationMomentDetialImageAdapter mCircleImageAdapter;
    /**
     * Besides the delete dialog, replyEvent reads this field: a non-null value sends the typed
     * text as a reply to that comment instead of to the moment.
     */
    private Replay mCurrentSelectReply;     //删除评论的id
    private String mMid;        //删除动态的id、

    /**
     * Moment id and author member id from the intent; the detail request is made only when both
     * are non-empty, on the first load and on every reload.
     */
    private String mId = null;
    private String mMemberId = null;


    private DeleReplyBiz mDeleReplyBiz;
    private DeleMomentBiz mDeleMomentBiz;
    /**
     * Created lazily by showCannotTouchDialog and reused afterwards.
     */
    private Dialog mCannotTouchDialog;
    /**
     * Blocks a second reply request while one is in flight; both the success and the failure
     * callbacks set it back to true.
     */
    private boolean isReplyFinish = true;
    private int mShowMorePopupWindowWidth = 0;
    private int mShowMorePopupWindowHeight = 0;
    private InputMethodManager mImm;
    private CommunicationMomentsDetailBiz mMomentsDetailBiz;

    /**
     * Latest moment from the detail request, null until the first success; the like, comment,
     * video and image handlers dereference it.
     */
    private MomentsNewsDetailsBean mSelectMoment;
    /**
     * Blocks overlapping like or unlike requests in the same way as isReplyFinish.
     */
    private boolean isZanFinish = true;

    /**
     * When false, updataview hides the likes and replies sections.
     */
    private boolean mIsFriend = true;       //默认是好友

    /**
     * Records that the moment, its likes or its replies changed while this screen was open;
     * onDestroy reads it to decide on the refresh broadcast.
     */
    private boolean operate = false;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.communication_moment_detial_activity);
        // The title's left image uses this activity as its listener, so its clicks arrive in
        // onClick.
        new TitleBuilder(this)
                .setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this)
                .setTitleText("详情")
                .build();
    }

    @Override
    protected void findView() {
        gridView = (CommunicationGridView) findViewById(R.id.gridView);
        cotentTv = (TextView) findViewById(R.id.moments_content);
        fullTv = (TextView) findViewById(R.id.more);
        headIv = (RoundCornerImageView) findViewById(R.id.head_iv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        deleTv = (TextView) findViewById(R.id.dele_tv);
        locationTv = (TextView) findViewById(R.id.location_tv);
        timeTv = (TextView) findViewById(R.id.publish_time);
        likes_gridView = (CommunicationGridView) findViewById(R.id.likes_gridView);
        goodRelyLayout = findViewById(R.id.good_reply_layout);
        commentLv = (CustomMomentsReplyListView) findViewById(R.id.list_view);
        vedioLayout = (RelativeLayout) findViewById(R.id.vedio_layout);
        thumbVedioIv = (ImageView) findViewById(R.id.vedio_iv);
        mCommentRela = (RelativeLayout) findViewById(R.id.rl_bottom);       //包含评论和输入框的RelativeLayout
        mReplyEt = (EditText) findViewById(R.id.group_discuss);
        mLiketv = (TextView) findViewById(R.id.like_tv);
        mreplytv = (TextView) findViewById(R.id.comment_tv);
        // The like grid's column count comes from the screen width and a 40dp item dimension
        // through GridViewColumnInfo, and STRETCH_COLUMN_WIDTH spreads the leftover width across
        // those columns.
        int gridViewWidth = getResources().getDimensionPixelOffset(R.dimen.dp_40);
        GridViewColumnInfo columnInfo = GridViewColumnInfo.calculateColumnWidthAndCountInRow(ScreenUtil.getInstance().getScreenWidth(), gridViewWidth, 20);
        likes_gridView.setNumColumns(columnInfo.countInRow);
        likes_gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);


        mLiketv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the previous like or unlike request answers, so only one
                // runs at a time.
                if (!isZanFinish) {
                    return;
                } else {
                    isZanFinish = false;
                }
                // The liked flag is flipped before the request is sent; "1" takes the unlike
                // branch, anything else the like branch.
                if (mSelectMoment.getLiked().equals("1")) {
                    mSelectMoment.setLiked("0");
                    new CancelLikeMomentBiz(new CancelLikeMomentBiz.OnCancelLikeListener() {
                        @Override
                        public void onCancelSuccess() {
                            operate = true;
                            isZanFinish = true;
                            String selfMemberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                            //修改内存的
                            List<MomentsNewsDetailsBean.LikeBean> liskes = new ArrayList<>();
                            // Rebuilds the list without every entry whose member id matches the
                            // current user; for likes [A, self, B] the result is [A, B].
                            for (MomentsNewsDetailsBean.LikeBean like : mSelectMoment.getLikes()) {
                                if (!like.getMember_id().equals(selfMemberId)) {
                                    liskes.add(like);
                                }
                            }
                            // The filtered copy is written back into the moment's own list, so the
                            // adapter and later taps see the same data; the section hides once
                            // that list is empty.
                            if (!CollectionUtil.isEmpty(mSelectMoment.getLikes())) {
                                mSelectMoment.getLikes().clear();
                                mSelectMoment.getLikes().addAll(liskes);
                                // The adapter is attached here only if updataview has not already
                                // set it.
                                if (likes_gridView.getAdapter() == null) {
                                    likes_gridView.setAdapter(mLikeImageAdapter);
                                }
                                mLikeImageAdapter.setDataSource(mSelectMoment.getLikes());
                                if (!CollectionUtil.isEmpty(mSelectMoment.getLikes())) {        //喜欢的list非空
                                    findViewById(R.id.good_like_ll).setVisibility(View.VISIBLE);
                                    likes_gridView.setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.good_like_ll).setVisibility(View.GONE);
                                    likes_gridView.setVisibility(View.GONE);
                                }

                            } else {
                                likes_gridView.setVisibility(View.GONE);
                                findViewById(R.id.good_like_ll).setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onCancelFail(String error, int errorCode) {
                            isZanFinish = true;
                            ToastUtil.show(CommunicationMomentsNewsDetailActivity.this, error);
                        }
                    }).request(mSelectMoment.getMid());      //赞取消

                } else {
                    mSelectMoment.setLiked("1");
                    new AddLikeMomentBiz(new AddLikeMomentBiz.OnLikeListener() {
                        @Override
                        public void onAddSuccess() {
                            operate = true;
                            isZanFinish = true;
                            StringBuffer sbf = new StringBuffer();
                            String name = DaoSharedPreferences.getInstance().getUserInfo().nickname;
                            for (int i = 0; i < mSelectMoment.getLikes().size(); i++) {
                                sbf.append(mSelectMoment.getLikes().get(i).getNickname() + "、");
                            }
                            sbf.append(name);
                            //同时要修改内存
                            MomentsNewsDetailsBean outerBean = new MomentsNewsDetailsBean();
                            // LikeBean is an inner class, so an outer MomentsNewsDetailsBean
                            // instance is needed to construct it. The instance outerBean is used for
                            // nothing else.
                            MomentsNewsDetailsBean.LikeBean like = outerBean.new LikeBean();
                            // A like entry for the current user is built from the stored user info
                            // and appended, so the new avatar appears without reloading the
                            // moment.
                            like.setMember_id(DaoSharedPreferences.getInstance().getUserInfo().member_id);
                            like.setName(name);
                            like.setNickname(DaoSharedPreferences.getInstance().getUserInfo().nickname);
                            like.setAvatar(DaoSharedPreferences.getInstance().getUserInfo().avatar);
                            mSelectMoment.getLikes().add(like);
                            if (likes_gridView.getAdapter() == null) {
                                likes_gridView.setAdapter(mLikeImageAdapter);
                            }
                            mLikeImageAdapter.setDataSource(mSelectMoment.getLikes());
                            likes_gridView.setVisibility(View.VISIBLE);
                            findViewById(R.id.good_like_ll).setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAddFail(String error, int errorCode) {
                            isZanFinish = true;
                            ToastUtil.show(CommunicationMomentsNewsDetailActivity.this, error);
                        }
                    }).request(mSelectMoment.getMid());      //赞
                }
            }
        });
        mreplytv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the soft keyboard, then opens the comment input for the moment itself,
                // since no reply is passed.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                onShow(mSelectMoment, null);
            }
        });
    }

    @Override
    protected void initialize() {
        // The keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mId = getIntent().getStringExtra("extra:moments_detail_id");
        mMemberId = getIntent().getStringExtra("extra:moments_detail_member_id");
        // A missing is_friend extra counts as a friend.
        mIsFriend = getIntent().getBooleanExtra("extra:is_friend", true);

        mMomentsDetailBiz = new CommunicationMomentsDetailBiz(new CommunicationMomentsDetailBiz.OnRequstListener() {
            @Override
            public void onSuccess(MomentsNewsDetailsBean moments) {
                updataview(moments);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(CommunicationMomentsNewsDetailActivity.this, error);
                // A failure before any data has loaded closes the screen; a failed reload keeps
                // the last shown moment on screen.
                if (mSelectMoment == null) {
                    finish();
                }
            }
        });
        if (mId != null && !mId.isEmpty() && mMemberId != null && !mMemberId.isEmpty()) {
            mMomentsDetailBiz.request(mMemberId, mId);
        }

        mDeleReplyBiz = new DeleReplyBiz(new DeleReplyBiz.OnDeleListener() {
            @Override
            public void onSetSuccess(String msg) {
                // After a reply is deleted the whole moment is fetched again, so the reply list
                // comes from the server instead of being edited locally.
                operate = true;
                if (mId != null && !mId.isEmpty() && mMemberId != null && !mMemberId.isEmpty()) {
                    mMomentsDetailBiz.request(mMemberId, mId);
                }
                ToastUtil.show(CommunicationMomentsNewsDetailActivity.this, "删除成功");
            }

            @Override
            public void onSetFail(String error, int errorCode) {
                ToastUtil.show(CommunicationMomentsNewsDetailActivity.this, error);

            }
        });

        mDeleMomentBiz = new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {
            @Override
            public void onSetSuccess(String msg) {
                // The moment no longer exists, so the screen closes; operate makes onDestroy send
                // the refresh broadcast.
                operate = true;
                ToastUtil.show(CommunicationMomentsNewsDetailActivity.this, "删除议政圈成功");
                finish();
            }

            @Override
            public void onSetFail(String error, int errorCode) {
                ToastUtil.show(CommunicationMomentsNewsDetailActivity.this, error);
            }
        });

        mReplyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits; returning false leaves every other action to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    replyEvent();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (operate) {
            sendBroadcast(BroadCastCode.COMMUNICATION_REFRESH);
        }
    }

    private void updataview(final MomentsNewsDetailsBean moments) {
        // Each call replaces the stored moment and creates new adapters; the reply adapter
        // receives the moment and this activity as its callback target.
        mSelectMoment = moments;
        mCircleImageAdapter = new CommunicationMomentDetialImageAdapter(this);
        mLikeImageAdapter = new CommunicationMomentsDetailLikesAdapter(this);
        mReplayAdapter = new CommunicationMomentDetailReplyAdapter(this, this, moments);
        if (moments != null) {
            if (TextUtils.isEmpty(moments.getContent())) {
                cotentTv.setVisibility(View.GONE);
                cotentTv.setText("");
            } else {
                cotentTv.setVisibility(View.VISIBLE);
                cotentTv.setText(moments.getContent());
            }
            // Line count is only valid after layout, so the check runs in a global layout listener
            // on each pass; content at exactly four lines already shows the full-text button.
            ViewTreeObserver vto = cotentTv.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //少于四行不需要全文
                    if (cotentTv.getLineCount() >= 4) {
                        fullTv.setVisibility(View.VISIBLE);
                    } else {
                        fullTv.setVisibility(View.GONE);
                    }
                }
            });
            fullTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the ellipsis and raising the limit to 30 lines lets the text
                    // expand; requestLayout applies the change, and the next layout pass runs the
                    // line check again.
                    cotentTv.setEllipsize(null);
                    cotentTv.setMaxLines(30);
                    cotentTv.requestLayout();
                }
            });

            headIv.setOnClickListener(this);
            // The default head image shows while loading and when the avatar fails to load.
            Glide.with(this).load(moments.getAvatar()).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(headIv);
            nameTv.setText(TextUtils.isEmpty(moments.getNickname()) ? "" : moments.getNickname());
            if (!TextUtils.isEmpty(moments.getLocation())) {
                locationTv.setVisibility(View.VISIBLE);
                locationTv.setText(moments.getLocation());
            } else {
                locationTv.setVisibility(View.GONE);
            }
            // The delete button appears only when the author's member id equals the logged-in
            // user's; a null author id hides it.
            if (moments.getMember_id() != null) {
                if (moments.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {       //删除自己的议政圈动态
                    deleTv.setVisibility(View.VISIBLE);     //删除按钮显示
                    deleTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty mid is ignored, so no confirmation dialog appears.
                            if (!TextUtils.isEmpty(moments.getMid())) {
                                onDeleMoment(moments.getMid());
                            }
                        }
                    });
                } else {
                    deleTv.setVisibility(View.GONE);
                }
            } else {
                deleTv.setVisibility(View.GONE);
            }
            timeTv.setText(!TextUtils.isEmpty(moments.getTime()) ? moments.getTime() : "");
            // A non-empty video thumbnail takes precedence: the image grid is emptied and hidden
            // even when images exist, and the video area sends its clicks to onClick.
            if (!TextUtils.isEmpty(moments.getMovie_pic())) {
                gridView.setVisibility(View.GONE);
                gridView.setAdapter(null);
                mCircleImageAdapter.setDataSource(null);
                vedioLayout.setVisibility(View.VISIBLE);
                vedioLayout.setOnClickListener(this);
                // The local placeholder is set first, then Glide replaces it with the thumbnail,
                // or with the default head image if loading fails.
                thumbVedioIv.setImageResource(R.drawable.icon_exppicture);
                Glide.with(this).load(moments.getMovie_pic()).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(thumbVedioIv);
            } else {
                vedioLayout.setVisibility(View.GONE);
                if (!CollectionUtil.isEmpty(moments.getImages())) {
                    gridView.setVisibility(View.VISIBLE);
                    mCircleImageAdapter.setDataSource(moments.getImages());
                    gridView.setAdapter(mCircleImageAdapter);
                    gridView.setOnItemClickListener(this);
                } else {
                    gridView.setVisibility(View.GONE);
                    gridView.setAdapter(null);
                    mCircleImageAdapter.setDataSource(null);
                }
            }
            if (mIsFriend) {        //是好友关系可以进行操作,仅仅好友关系可以看赞和评论,
                // An empty like list still gets the adapter attached with no data, so the like
                // handlers find one already in place.
                if (CollectionUtil.isEmpty(moments.getLikes())) {
                    mLikeImageAdapter.setDataSource(null);
                    likes_gridView.setAdapter(mLikeImageAdapter);
                    likes_gridView.setVisibility(View.GONE);
                    findViewById(R.id.good_like_ll).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.good_like_ll).setVisibility(View.VISIBLE);
                    likes_gridView.setVisibility(View.VISIBLE);
                    likes_gridView.setAdapter(mLikeImageAdapter);
                    mLikeImageAdapter.setDataSource(moments.getLikes());
                }


                // Replies are shown only when the list is non-empty; otherwise the list and its
                // header are hidden.
                if (!CollectionUtil.isEmpty(moments.getReply())) {
                    commentLv.setAdapter(mReplayAdapter);
                    mReplayAdapter.setDataSource(moments.getReply());
                    commentLv.setVisibility(View.VISIBLE);
                    findViewById(R.id.replay_moments_ll).setVisibility(View.VISIBLE);
                } else {
                    commentLv.setVisibility(View.GONE);
                    findViewById(R.id.replay_moments_ll).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.good_like_ll).setVisibility(View.GONE);
                findViewById(R.id.replay_moments_ll).setVisibility(View.GONE);
            }
        } else {
            // With a null moment the text fields are cleared, the avatar is reset and the media
            // and social sections are hidden.
            cotentTv.setText("");
            headIv.setImageResource(R.drawable.icon_exppicture);
            nameTv.setText("");
            locationTv.setText("");
            timeTv.setText("");
            gridView.setAdapter(mCircleImageAdapter);
            fullTv.setVisibility(View.GONE);
            likes_gridView.setVisibility(View.GONE);
            findViewById(R.id.replay_moments_ll).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's back image closes the screen.
            case R.id.left_iv:
                finish();
                break;
            case R.id.vedio_layout:
                // Passes the video path and thumbnail from the loaded moment to the player.
                Intent vedioIntent = new Intent(this, RongVedioPlayActivity.class);
                vedioIntent.putExtra("path", mSelectMoment.getMovie());
                vedioIntent.putExtra("extra:thumbnail", mSelectMoment.getMovie_pic());
                startActivity(vedioIntent);
                break;
        }
    }


    @Override
    public void onShow(MomentsNewsDetailsBean moment, Replay mCurrentSelectReply) {
        // A null reply means commenting on the moment. Otherwise the reply's author becomes the
        // comment target, unless that author is the current user, who gets a toast instead.
        if (mCurrentSelectReply != null) {
            if (!mCurrentSelectReply.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                Intent intent = new Intent(this, CommentInputActivity.class);
                // Integer.valueOf requires the moment id and the member id to be decimal integer
                // strings; a non-numeric value throws NumberFormatException.
                intent.putExtra("log_id", Integer.valueOf(moment.getMid()));
                intent.putExtra("comment_id", Integer.valueOf(mCurrentSelectReply.member_id));
                intent.putExtra("comment_name", mCurrentSelectReply.nickname);
                intent.putExtra("type", 6);
                // The result comes back to onActivityResult, which reloads the moment when the
                // input was submitted.
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
            } else {
                ToastUtil.show(CommunicationMomentsNewsDetailActivity.this, "不能回复自己");
            }
        } else {
            Intent intent = new Intent(this, CommentInputActivity.class);
            intent.putExtra("log_id", Integer.valueOf(moment.getMid()));
            intent.putExtra("type", 6);
            startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
        }
    }

    //此时已选择好要删除的对象
    @Override
    public void onDeleReply(Replay mCurrentSelectReply) {
        // The reply is kept in a field and read when Yes is pressed, so the dialog deletes the
        // reply chosen last; Cancel only dismisses. The field stays set afterwards, which also
        // steers replyEvent.
        this.mCurrentSelectReply = mCurrentSelectReply;
        new CustomDialog.Builder(CommunicationMomentsNewsDetailActivity.this).setMessage("确定要删除该条评论吗？").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDeleReplyBiz.request(CommunicationMomentsNewsDetailActivity.this.mCurrentSelectReply.id);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onDismiss() {
        // Hides the bottom input bar while it keeps its place in the layout, and stops the edit
        // text taking focus by touch.
        mCommentRela.setVisibility(View.INVISIBLE);
        mReplyEt.setFocusableInTouchMode(false);
    }

    @Override
    public void onDeleMoment(String mid) {
        // The mid is stored in a field that the Yes handler reads; Cancel only dismisses the
        // dialog.
        this.mMid = mid;
        new CustomDialog.Builder(CommunicationMomentsNewsDetailActivity.this).setMessage("确定要删除该条议政圈吗？").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDeleMomentBiz.request(mMid);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private void showCannotTouchDialog() {
        // The dialog is created once and reused, and show is skipped when it is already visible,
        // so repeated calls leave a single dialog.
        if (mCannotTouchDialog == null) {
            mCannotTouchDialog = DialogUtil.createCannotTouchDialog(this, R.string.release_dialog_loading);
        }
        if (!mCannotTouchDialog.isShowing()) {
            mCannotTouchDialog.show();
        }
    }

    private void replyEvent() {
        // In this class only onDeleReply assigns mCurrentSelectReply, so once a reply has been
        // picked for deletion, text submitted here goes to that reply.
        if (mCurrentSelectReply == null) {//回复动态
            replyMoment();
        } else {
            replyComment();
        }
    }

    //回复评论
    private void replyComment() {
        // Whitespace-only text is rejected before the in-flight check, so this toast shows even
        // while a request is running.
        if (mReplyEt.getText().toString().trim().equals("")) {
            ToastUtil.show(this, "请输入内容");
            return;
        }
        if (!isReplyFinish) {
            return;
        }
        isReplyFinish = false;
        AddMomentReplyBiz biz = new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddListener() {
            @Override
            public void onAddSuccess() {
                operate = true;
                isReplyFinish = true;
                if (mId != null && !mId.isEmpty() && mMemberId != null && !mMemberId.isEmpty()) {
                    mMomentsDetailBiz.request(mMemberId, mId);
                }
                // On success the input bar is hidden, cleared and made non-focusable, then the
                // keyboard is closed.
                mCommentRela.setVisibility(View.GONE);
                mReplyEt.setFocusableInTouchMode(false);
                mReplyEt.setText("");
                // The edit text's own window token is used, since nothing may have focus when the callback runs.
                mImm.hideSoftInputFromWindow(mReplyEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onAddFail(String error, int errorCode) {
                isReplyFinish = true;
                ToastUtil.show(CommunicationMomentsNewsDetailActivity.this, error);
            }
        });
        // The replied member's id is sent as the third argument, and the typed text is sent
        // untrimmed.
        biz.request(mSelectMoment.getMid(), mReplyEt.getText().toString(), mCurrentSelectReply.member_id);
    }

    //回复动态
    private void replyMoment() {
        // Same empty-text and in-flight checks as replyComment, in the same order.
        if (mReplyEt.getText().toString().trim().equals("")) {
            ToastUtil.show(this, "请输入内容");
            return;
        }
        if (!isReplyFinish) {
            return;
        }
        isReplyFinish = false;
        AddMomentReplyBiz biz = new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddListener() {
            @Override
            public void onAddSuccess() {
                operate = true;
                isReplyFinish = true;
                if (mId != null && !mId.isEmpty() && mMemberId != null && !mMemberId.isEmpty()) {
                    mMomentsDetailBiz.request(mMemberId, mId);
                }
                mCommentRela.setVisibility(View.GONE);
                mReplyEt.setFocusableInTouchMode(false);
                mReplyEt.setText("");
                mImm.hideSoftInputFromWindow(mReplyEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onAddFail(String error, int errorCode) {
                isReplyFinish = true;
                ToastUtil.show(CommunicationMomentsNewsDetailActivity.this, error);

            }
        });
        // Sends an empty string as the third argument where replyComment sends the replied
        // member's id.
        biz.request(mSelectMoment.getMid(), mReplyEt.getText().toString(), "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mSelectMoment.getImages();
        // Builds the URL array in list order and passes the tapped position as the start index;
        // with three images and the second one tapped, index 1 opens the pager on the second URL.
        if ((mSelectMoment.getImages() != null) && (mSelectMoment.getImages().size() > 0)) {
            String[] strUrls = new String[mSelectMoment.getImages().size()];
            for (int i = 0; i < mSelectMoment.getImages().size(); i++) {
                strUrls[i] = mSelectMoment.getImages().get(i).getImg();
            }
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", strUrls);
            intent.putExtra("image_index", position);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed submit from CommentInputActivity, under the same 0x130 request code
        // used in onShow, triggers a reload. A cancelled input or any other request code leaves
        // the screen and the operate flag as they are.
        if ((resultCode == RESULT_OK) && (requestCode == ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH)) {
            operate = true;
            // Uses the same non-empty id check as initialize before reloading.
            if (mId != null && !mId.isEmpty() && mMemberId != null && !mMemberId.isEmpty()) {
                mMomentsDetailBiz.request(mMemberId, mId);
            }
        }
    }

}
