/*
 * Shows a paged moments feed in a pull-to-refresh list: initialize paints the feed cached in the
 * local database for the current user, then requests page 0 from the server, and a page-0 success
 * overwrites that cache. mPageNum, mNoMoreData and iscanRequest hold the paging state.
 * Pull-to-refresh, deletions, sent replies and the handled broadcasts all reset to page 0 and
 * reload, while reaching the last item asks for the next page. Replies go either through
 * CommentInputActivity, whose result triggers a reload, or through the inline reply bar guarded by
 * isReplyFinish. A picked or cropped cover image is saved, shown in the header, uploaded, and then
 * set as the cover by id.
 */
package com.app.xmmj.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.xmmj.R;
import com.app.xmmj.activity.CommunicationReleaseMomentsActivity;
import com.app.xmmj.activity.RongRecordActivity;
import com.app.xmmj.activity.WebViewActivity;
import com.app.xmmj.adapter.CommunicationMomentReplyAdapter;
import com.app.xmmj.adapter.NewCommunicationMomentsAdapter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.Member;
import com.app.xmmj.bean.MemberDetail;
import com.app.xmmj.bean.Moments;
import com.app.xmmj.bean.RemindMsg;
import com.app.xmmj.bean.Replay;
import com.app.xmmj.biz.AddMomentReplyBiz;
import com.app.xmmj.biz.DeleMomentBiz;
import com.app.xmmj.biz.DeleReplyBiz;
import com.app.xmmj.biz.GetMemberDetailNewBiz;
import com.app.xmmj.biz.GetMomentsListBiz;
import com.app.xmmj.biz.MomentFileUploadBiz;
import com.app.xmmj.biz.SetMomentCoverBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.CommunicationMomentsList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationMomentsFragment extends BaseFragment implements View.OnClickListener,
        CommunicationMomentReplyAdapter.OnShowEditTextListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>, CommunicationMomentsList.OnClickHeadView {
    private ImageView mBackIv;
    /**
     * A TextView used as the publish button; tapping it opens the publish chooser in showDialog.
     */
    private TextView mRightIv;
    private TextView mTitleTv;

    private CommunicationMomentsList mCommunicationMomentsList;
    /**
     * One list instance is handed to both the list widget and the adapter. Refreshes clear it in
     * place, and a page-0 success replaces it with a new instance that is passed to both again.
     */
    private List<Moments> mMoments;
    private NewCommunicationMomentsAdapter mAdapter;
    private RelativeLayout mCommentRela;
    private GetMomentsListBiz mGetMomentsListBiz;
    private DeleMomentBiz mDeleMomentBiz;
    /**
     * Set by onShow and by onDeleReply. When it is null, an inline reply goes to the moment itself
     * rather than to another comment.
     */
    private Replay mCurrentSelectReply;
    private SetMomentCoverBiz mSetMomentCoverBiz;

    /**
     * Next page to request, starting at 0. It grows only when a page comes back with items, so an
     * empty or failed page leaves it where it was.
     */
    private int mPageNum = 0;

    /**
     * False while an inline reply request is in flight. A second Done press is ignored until the
     * success or failure callback sets it back to true.
     */
    private boolean isReplyFinish = true;

    /** 是否允许刷新 */
    private boolean iscanRequest = true;

    private DeleReplyBiz mDeleReplyBiz;
    /**
     * Keeps the moment id between onDeleMoment and the confirm button of its dialog.
     */
    private String mMid;
    private EditText mReplyEt;
    /**
     * The moment whose mid the inline reply is posted against; onShow sets it.
     */
    private Moments mSelectMoment;
    /**
     * Set only in initialize, right before getCarshData, so that the first network request comes
     * only from that path; getCarshData clears it again.
     */
    private boolean isInitCreate = false;
    private InputMethodManager mImm;
    /**
     * Set when a page or the cache holds no moments; onLastItemVisible then shows a toast instead
     * of requesting. Every reload clears it.
     */
    private boolean mNoMoreData;
    /**
     * Fetches the current user's member detail, which is used for the counts shown in the list
     * header.
     */
    private GetMemberDetailNewBiz mBiz;

    /**
     * Re-runs all of initialize: a new list, page 0, new request objects, a repaint from the cache
     * and a fresh request.
     */
    public void refreshFragment() {
        initialize();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String tag) {
        // attachToRoot is false, so the view is returned to the fragment host rather than added to
        // the container here.
        View view = inflater.inflate(R.layout.fragment_communication_moments,
                container, false);
        return view;
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.moment_title_tv);
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText("议政圈");
        mTitleTv.setTextColor(Color.BLACK);
        mRightIv = (TextView) findViewById(R.id.img_right);
        mRightIv.setBackgroundResource(R.drawable.moments_fabu_icon);
        mRightIv.setOnClickListener(this);
        mRightIv.setVisibility(View.VISIBLE);
        mReplyEt = (EditText) findViewById(R.id.group_discuss);
        mCommunicationMomentsList = (CommunicationMomentsList) findViewById(R.id.list_view);
        // mScrollListener is set in the field initializer, so it is already non-null when findView
        // runs.
        mCommunicationMomentsList.setOnScrollListener(mScrollListener);
        mCommentRela = (RelativeLayout) findViewById(R.id.rl_bottom);
    }

    @Override
    protected void initialize() {
        mMoments = new ArrayList<Moments>();
        mPageNum = 0;

        // Keeps the soft keyboard from opening automatically; mImm is used later to close it
        // explicitly.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The adapter is created only once; when initialize runs again, the existing adapter is
        // just notified.
        if (mAdapter == null) {
            mAdapter = new NewCommunicationMomentsAdapter(getContext(), this, false);
            mAdapter.setFriend(true);
            mCommunicationMomentsList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mCommunicationMomentsList.setOnClickHeadView(this);
        mCommunicationMomentsList.setOnRefreshListener(this);
        mCommunicationMomentsList.setOnLastItemVisibleListener(this);
        mGetMomentsListBiz = new GetMomentsListBiz(new GetMomentsListBiz.OnListener() {
            @Override
            public void onSuccess(List<Moments> moments, Member member, RemindMsg reply, final String dataSrc) {
                iscanRequest = true;
                mCommunicationMomentsList.onRefreshComplete();
                // A page-0 response starts a fresh list and stores the raw response under the user
                // id, so the next getCarshData shows this first page.
                if (mPageNum == 0) {
                    mMoments = new ArrayList<>();
                    App.getInstance().getDao().updataorInsertCommunicationMoments(DaoSharedPreferences.getInstance().getUserId(), dataSrc);
                }

                // Example: page 0 returns 10 items, so the list holds 10 and mPageNum becomes 1.
                // If page 1 then returns none, mNoMoreData turns true and mPageNum stays 1.
                if (!CollectionUtil.isEmpty(moments)) {
                    mMoments.addAll(moments);
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                mCommunicationMomentsList.SetDataSource(mMoments);
                mAdapter.setDataSource(mMoments);
                // The empty view appears only when the whole accumulated list is empty, not merely
                // when the latest page is empty.
                if (mMoments.size() > 0) {
                    mCommunicationMomentsList.showEmptyView(false);
                } else {
                    mCommunicationMomentsList.showEmptyView(true);
                }
                // The header is rebuilt from the member and remind data on every response, not
                // only on page 0.
                mCommunicationMomentsList.initView(getContext(), member);
                mCommunicationMomentsList.setRemindIsShow(reply);
            }

            @Override
            public void onFail(String errMsg, int returnCode) {
                // A failure re-enables requests but keeps mPageNum and mNoMoreData, so the next
                // time the last item is reached the same page is asked for again.
                iscanRequest = true;
                mCommunicationMomentsList.onRefreshComplete();
                ToastUtil.show(getContext(), errMsg);
            }
        });
        // The flag must be set before getCarshData so that it sends the first request.
        // mGetMomentsListBiz is built above, so that request has an object to go through.
        isInitCreate = true;
        getCarshData();
        mFileUploadBiz = new MomentFileUploadBiz(new MomentFileUploadBiz.OnFileUploadListener() {

            @Override
            public void onUploadSuccess(List<AlbumInfo> albumInfo) {
                dismissCannotTouchDialog();
                mCommunicationMomentsList.setHeadBg(albumInfo.get(0).img);
                mSetMomentCoverBiz.request(albumInfo.get(0).id);
            }

            @Override
            public void onUploadFail(String errMsg, int returnCode) {
                dismissCannotTouchDialog();
                ToastUtil.show(getContext(), errMsg);
            }
        });
        mSetMomentCoverBiz = new SetMomentCoverBiz(new SetMomentCoverBiz.OnSetListener() {

            @Override
            public void onSetSuccess(String msg) {
                // onReceiveBroadcast in this class treats SET_MOMENT_BG as a reload from page 0.
                ToastUtil.show(getContext(), "设置成功");
                BaseUtils.sendBroadcast(getActivity(), BroadCastCode.SET_MOMENT_BG);
            }

            @Override
            public void onSetFail(String errMsg, int returnCode) {
                ToastUtil.show(getContext(), errMsg);
            }
        });
        mDeleReplyBiz = new DeleReplyBiz(new DeleReplyBiz.OnDeleListener() {

            @Override
            public void onSetSuccess(String msg) {
                // After a deletion the feed is reloaded from page 0 instead of removing the item
                // from the local list.
                onRefresh(mCommunicationMomentsList);
                ToastUtil.show(getContext(), "删除成功");

            }

            @Override
            public void onSetFail(String errMsg, int returnCode) {
                ToastUtil.show(getContext(), errMsg);
            }
        });
        mDeleMomentBiz = new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {

            @Override
            public void onSetSuccess(String msg) {
                onRefresh(mCommunicationMomentsList);
                ToastUtil.show(getContext(), "删除议政圈成功");

            }

            @Override
            public void onSetFail(String errMsg, int returnCode) {
                ToastUtil.show(getContext(), errMsg);
            }
        });
        // The Done action sends the inline reply. Other actions return false, so the editor keeps
        // its default handling for them.
        mReplyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    replyEvent();
                    return true;
                }
                return false;
            }
        });

        //获取用户信息
        mBiz = new GetMemberDetailNewBiz(new GetMemberDetailNewBiz.OnGetMemberListener() {
            @Override
            public void onGetSuccess(MemberDetail memberDetail) {
                mCommunicationMomentsList.setHeadNum(memberDetail);

            }

            @Override
            public void onGetFail(String msg, int errorCode) {
            }
        });
        // Header counts are fetched once per initialize and again on DELETE_FRIEND_BROADCAST. A
        // failure is ignored and the header keeps its old values.
        mBiz.request(DaoSharedPreferences.getInstance().getUserInfo().member_id);

    }

    /**
     * Paints the list from the cached JSON for the current user, whose keys are moment, member and
     * reply. Cached items do not advance mPageNum, so a later page-0 success replaces them.
     */
    private void getCarshData(){
        List<Moments> moments = new ArrayList<>();
        Member member = new Member();
        RemindMsg reply = new RemindMsg();

        String dataSrc = App.getInstance().getDao().getCommunicationMoments(DaoSharedPreferences.getInstance().getUserId());
        Gson gson = new Gson();

        JSONObject object = null;
        // A null or empty cache skips parsing. Malformed JSON is only printed and leaves object
        // null, so nothing is painted, but the request below still goes out.
        if (dataSrc!=null&&!dataSrc.isEmpty()){
            try {
                object = new JSONObject(dataSrc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object!=null){
            // A missing key makes optString return an empty string, for which Gson returns null.
            // That is why member and reply are null-checked below.
            moments= gson.fromJson(object.optString("moment"),new TypeToken<List<Moments>>(){}.getType());
            member = gson.fromJson(object.optString("member"),Member.class);
            reply = gson.fromJson(object.optString("reply"),RemindMsg.class);
            if(!CollectionUtil.isEmpty(moments)) {
                // Appends to the list created in initialize, just before this method is called.
                mMoments.addAll(moments);
                mNoMoreData = false;
            } else {
                mNoMoreData = true;
            }
            mCommunicationMomentsList.SetDataSource(mMoments);
            mAdapter.setDataSource(mMoments);
            if (mMoments.size() > 0) {
                mCommunicationMomentsList.showEmptyView(false);
            } else {
                mCommunicationMomentsList.showEmptyView(true);
            }
            if (member!=null){
                mCommunicationMomentsList.initView(getContext(), member);
            }
            if (reply!=null){
                mCommunicationMomentsList.setRemindIsShow(reply);
            }
        }

        // Only a call made from initialize, with the flag set, sends the page-0 request;
        // iscanRequest is cleared first so paging waits for it.
        if (isInitCreate) {
            isInitCreate = false;
            iscanRequest = false;
            mGetMomentsListBiz.request(mPageNum);
        }
    }

    @Override
    public void onClick(View v) {
        // The back case does nothing; the right button opens the chooser for publishing.
        switch (v.getId()) {
            case R.id.img_back:
                break;

            case R.id.img_right:
                showDialog();

                break;
        }
    }

    private MomentFileUploadBiz mFileUploadBiz;
    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        // The adapter's busy flag is on only during a fling. A touch scroll also hides the reply
        // bar and closes the keyboard.
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    mAdapter.setFlagBusy(false);
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    mAdapter.setFlagBusy(false);
                    mCommentRela.setVisibility(View.GONE);
                    mImm.hideSoftInputFromWindow(view
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case OnScrollListener.SCROLL_STATE_FLING:
                    mAdapter.setFlagBusy(true);
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * The second option opens RongRecordActivity with no result expected. The first option opens
     * the release screen for RELEASE_MOMENT, whose OK result onActivityResult turns into a reload.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = getActivity().getLayoutInflater().inflate(R.layout.person_photo_dialog, null);
        ((TextView) view.findViewById(R.id.local_phone)).setText("图文");
        ((TextView) view.findViewById(R.id.take_phone)).setText("小视频");
        ((LinearLayout) view.findViewById(R.id.title_layout)).setVisibility(View.GONE);
        // The inline reply bar is hidden while the chooser is shown.
        mCommentRela.setVisibility(View.GONE);
        view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RongRecordActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(CommunicationReleaseMomentsActivity.class, ActivityRequestCode.RELEASE_MOMENT);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.take_phone_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.setContentView(view);
        dialog.show();
    }


    @Override
    public void onDeleReply(Replay reply) {
        this.mCurrentSelectReply = reply;
        new CustomDialog.Builder(getContext())
                .setMessage("确定要删除该条评论吗？")
                .setPositiveButton(R.string.yes,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDeleReplyBiz.request(mCurrentSelectReply.id);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create().show();
    }

    @Override
    public void onShow(Moments moments, Replay reply) {
        // The reply bar's Done key sends against the moment and reply chosen here.
        mSelectMoment = moments;
        mCurrentSelectReply = reply;
        if (reply != null) {
            // Replying to one's own comment is blocked by comparing the comment author's member_id
            // with the stored user's member_id.
            if (reply.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                ToastUtil.show(getContext(), "不能回复自己");
            } else {
                Intent intent = new Intent(getContext(), CommentInputActivity.class);
                // mid and member_id go through Integer.valueOf, so they must be decimal integer
                // strings; anything else throws NumberFormatException.
                intent.putExtra("log_id", Integer.valueOf(moments.mid));
                intent.putExtra("comment_id", Integer.valueOf(reply.member_id));
                intent.putExtra("comment_name", reply.nickname);
                intent.putExtra("type", 6);
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
            }
        } else {
            // With no reply selected the comment targets the moment itself, so no comment_id or
            // comment_name extras are sent.
            Intent intent = new Intent(getContext(), CommentInputActivity.class);
            intent.putExtra("log_id", Integer.valueOf(moments.mid));
            intent.putExtra("type", 6);
            startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
        }
    }

    /**
     * The target is chosen by mCurrentSelectReply: a null value posts to the moment, and any other
     * value posts in reply to that comment's author.
     */
    private void replyEvent() {
        if (mCurrentSelectReply == null)
            replyMoment();
        else
            replyComment();
    }

    private void replyComment() {
        // Text that is blank after trimming is rejected with a toast. The request itself sends the
        // untrimmed text.
        if (mReplyEt.getText().toString().trim().equals("")) {
            ToastUtil.show(getContext(), "请输入内容");
            return;
        }
        if (!isReplyFinish)
            return;
        isReplyFinish = false;
        AddMomentReplyBiz addCommunicationReplyBiz = new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddListener() {
            @Override
            public void onAddSuccess() {
                isReplyFinish = true;
                onRefresh(mCommunicationMomentsList);
                mCommentRela.setVisibility(View.GONE);
                mReplyEt.setFocusableInTouchMode(false);
                mReplyEt.setText("");
                mImm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onAddFail(String errMsg, int returnCode) {
                isReplyFinish = true;
                ToastUtil.show(getContext(), errMsg);
            }
        });
        // Posts against the selected moment, with the selected reply's author member_id as the
        // target.
        addCommunicationReplyBiz.request(mSelectMoment.mid, mReplyEt.getText()
                .toString(), mCurrentSelectReply.member_id);
    }

    private void replyMoment() {
        if (mReplyEt.getText().toString().trim().equals("")) {
            ToastUtil.show(getContext(),
                    "请输入内容");
            return;
        }
        if (!isReplyFinish)
            return;
        isReplyFinish = false;
        AddMomentReplyBiz addCommunicationReplyBiz = new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddListener() {
            @Override
            public void onAddSuccess() {
                isReplyFinish = true;
                onRefresh(mCommunicationMomentsList);
                mCommentRela.setVisibility(View.GONE);
                mReplyEt.setFocusableInTouchMode(false);
                mReplyEt.setText("");
                mImm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onAddFail(String errMsg, int returnCode) {
                isReplyFinish = true;
                ToastUtil.show(getContext(), errMsg);
            }
        });
        // Same as replyComment, but an empty target member id marks a reply to the moment itself.
        addCommunicationReplyBiz.request(mSelectMoment.mid, mReplyEt.getText()

                .toString(), "");
    }

    @Override
    public void onDismiss() {
        // INVISIBLE keeps the bar's layout space, whereas the scroll and send paths use GONE,
        // which removes it.
        mCommentRela.setVisibility(View.INVISIBLE);
        mReplyEt.setFocusableInTouchMode(false);
    }

    @Override
    public void onLastItemVisible() {
        // Example: while the first page-0 request is pending, iscanRequest is false, so reaching
        // the end does nothing. After an empty page, it shows the all-loaded toast instead.
        if (!mNoMoreData) {
            if (iscanRequest) {
                iscanRequest = false;
                mGetMomentsListBiz.request(mPageNum);
            }
        } else {
            ToastUtil.show(getContext(), "已加载全部，没有更多数据");
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clears the list in place, so the adapter and widget keep the same instance. It is also
        // called directly after deletes, sent replies and released moments.
        mNoMoreData = false;
        mPageNum = 0;
        if (!CollectionUtil.isEmpty(mMoments)) {
            mMoments.clear();
        }
        iscanRequest = false;
        mGetMomentsListBiz.request(mPageNum);
    }


    /**
     * Handles a cropped picture. A null bitmap is ignored; otherwise the image is saved as
     * moments_bg.png and shown in the header at once, then uploaded with the moment_cover tag
     * behind a blocking dialog that the upload callbacks dismiss.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            if (bitmap != null) {
                List<String> paths = new ArrayList<String>();
                paths.add(ImageUtil.saveBitmap(getContext(), bitmap, 0, null, "moments_bg.png", true));
                mCommunicationMomentsList.setHeadBg(paths.get(0));
                mFileUploadBiz.request(paths, "moment_cover");
                showCannotTouchDialog();
            }
        }
    };

    @Override
    public void onClickBg() {
        WebViewActivity.startAct(getActivity(), "示例官网", "http://www.portal.example/");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than RESULT_OK is dropped before the request code is looked at.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH:
                onRefresh(mCommunicationMomentsList);
                break;
            case 1:
                new File(CommonCropPhotoUtil.mTempPhotoPath);
                // Reads the image from CommonCropPhotoUtil.mTempPhotoPath and sends it through the
                // same save, display and upload steps as mPhotoListener.
                Bitmap bitmap = BitmapFactory.decodeFile(CommonCropPhotoUtil.mTempPhotoPath);
                List<String> paths = new ArrayList<String>();
                paths.add(ImageUtil.saveBitmap(getContext(), bitmap, 0, null, "moments_bg.png", true));
                mCommunicationMomentsList.setHeadBg(paths.get(0));
                mFileUploadBiz.request(paths, "moment_cover");
                showCannotTouchDialog();
                break;
            case 0:
                // Passes the returned image URI to the crop screen started from this fragment. Its
                // result comes back under UCrop.REQUEST_CROP and reaches mPhotoListener through
                // handleCropResult.
                CommonCropPhotoUtil.startFragmentCropActivity(intent.getData(), this, 360, 360);
                break;
            case UCrop.REQUEST_CROP:
                CommonCropPhotoUtil.handleCropResult(intent, getContext(), mPhotoListener);
                break;
            case UCrop.RESULT_ERROR:
                CommonCropPhotoUtil.handleCropError(intent, getContext());
                break;
            case ActivityRequestCode.RELEASE_MOMENT:
                onRefresh(mCommunicationMomentsList);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDeleMoment(String mid) {
        mMid = mid;
        new CustomDialog.Builder(getContext())
                .setMessage("确定要删除该条议政圈吗？")
                .setPositiveButton(R.string.yes,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDeleMomentBiz.request(mMid);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create().show();
    }

    /**
     * Created lazily on first use and then reused for every upload.
     */
    private Dialog mCannotTouchDialog;

    private void showCannotTouchDialog() {
        if (mCannotTouchDialog == null) {
            mCannotTouchDialog = DialogUtil.createCannotTouchDialog(getContext(),
                    R.string.release_dialog_loading);
        }
        // The isShowing check stops a second show call if another upload starts while the dialog
        // is already visible.
        if (!mCannotTouchDialog.isShowing()) {
            mCannotTouchDialog.show();
        }

    }

    private void dismissCannotTouchDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mCannotTouchDialog != null && mCannotTouchDialog.isShowing()) {
            mCannotTouchDialog.dismiss();
        }
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        switch (type) {
            case BroadCastCode.RELEASE_MOVIE_SUCCESS:
                mNoMoreData = false;
                mPageNum = 0;
                if (!CollectionUtil.isEmpty(mMoments)) {
                    mMoments.clear();
                }
                iscanRequest = false;
                mGetMomentsListBiz.request(mPageNum);
                break;

            case BroadCastCode.MOMENTS_SHOW_STORE:
            case BroadCastCode.COMMUNICATION_REFRESH:
            case BroadCastCode.SET_MOMENT_BG:
                mNoMoreData = false;
                mPageNum = 0;
                if (!CollectionUtil.isEmpty(mMoments)) {
                    mMoments.clear();
                }
                iscanRequest = false;
                mGetMomentsListBiz.request(mPageNum);
                break;
            case BroadCastCode.DELETE_FRIEND_BROADCAST:
                mNoMoreData = false;
                mBiz.request(DaoSharedPreferences.getInstance().getUserInfo().member_id);

                mPageNum = 0;
                if (!CollectionUtil.isEmpty(mMoments)) {
                    mMoments.clear();
                }
                iscanRequest = false;
                mGetMomentsListBiz.request(mPageNum);
            default:
                break;
        }
    }

}
