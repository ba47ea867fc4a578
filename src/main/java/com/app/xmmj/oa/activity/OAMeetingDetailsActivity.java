/*
 * Displays one meeting's details, attachments, participants, minutes and comments, and lets the
 * user act on it according to the meeting's type and state. initialize reads the list bean from
 * the intent extras and picks a layout from its type (1 uses initLaunch, 2 uses initPart) and its
 * status (0, 1, 2). It then binds empty lists to their adapters and asks OAMeetingDetailsBiz for
 * the full record. The details callback re-derives status, member_status and comment_count,
 * redraws the state-dependent parts and chains a comment list request. Most actions end by
 * repeating the details request, which refreshes the whole screen; deleting the meeting instead
 * closes it with RESULT_OK.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OAAnnexAdapter;
import com.app.xmmj.oa.adapter.OACommentListAdapter;
import com.app.xmmj.oa.adapter.OAMeetingPartAdapter;
import com.app.xmmj.oa.adapter.OAPictureAdapter;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OACommentListBean;
import com.app.xmmj.oa.bean.OAMeetingDetailsBean;
import com.app.xmmj.oa.bean.OAMeetingListBean;
import com.app.xmmj.oa.bean.OAMeetingPartBean;
import com.app.xmmj.oa.biz.OAAnnouncementCommentReplyBiz;
import com.app.xmmj.oa.biz.OAMeetingCommentListBiz;
import com.app.xmmj.oa.biz.OAMeetingCommentReleaseBiz;
import com.app.xmmj.oa.biz.OAMeetingDeleteBiz;
import com.app.xmmj.oa.biz.OAMeetingDeleteReplyBiz;
import com.app.xmmj.oa.biz.OAMeetingDetailsBiz;
import com.app.xmmj.oa.biz.OAMeetingSignInBiz;
import com.app.xmmj.oa.util.DownloadUtil;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.shop.activity.MyShopSelectNoticeListActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.UnScrollGridView;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议详情页面
 */
public class OAMeetingDetailsActivity extends BaseActivity implements View.OnClickListener,
        OAMeetingDetailsBiz.OnCallbackListener, OAMeetingSignInBiz.OnCallbackListener,
        OAMeetingCommentListBiz.OnCallbackListener, OAMeetingCommentReleaseBiz.OnCallbackListener,
        OAMeetingDeleteBiz.OnCallbackListener, AdapterView.OnItemClickListener {

    /**
     * 标题栏
     */
    private TitleBuilder mTitleBuilder;

    /**
     * Resources
     */
    private Resources mResources;


    /**
     * 会议详情
     */
    private OAMeetingDetailsBean mDetialBean;

    /**
     * Loads the full meeting record. It is requested from initialize and again after each action
     * that changes the meeting, and every result arrives in onSuccess(OAMeetingDetailsBean).
     */
    private OAMeetingDetailsBiz mMeetingDetailsBiz;

    /**
     * Meeting summary handed over by the launching screen. Its id keys every request and its type
     * (1 or 2) picks the button layout. Its status is overwritten with the server value once the
     * details report status 2.
     */
    private OAMeetingListBean mMeetingListBean;

    /**
     * Sends a participant's answer for a meeting that has not started: "1" from the right button
     * and "2" from the left.
     */
    private OAMeetingSignInBiz mMeetingSignInBiz;

    /**
     * 批注
     */
    private OAMeetingCommentListBiz mCommentListBiz;

    /**
     * 发布新的批注
     */
    private OAMeetingCommentReleaseBiz mCommentReleaseBiz;

    /**
     * 删除
     */
    private OAMeetingDeleteBiz mMeetingDeleteBiz;

    /**
     * Delete confirmation, built on first use in showDeleteDialog and reused afterwards.
     */
    private Dialog mCustomDialog;

    /**
     * True when opened from an archive. It hides the bottom bar and the title action icons, and
     * makes both bottom buttons return without acting.
     */
    private boolean fromArchive;

    private TextView mTvTitle;
    private TextView mTvStatus;
    private TextView mTvContent;
    private TextView mTvTime;
    private TextView mTvPublisher;
    private UnScrollGridView mGridPicture;
    private UnScrollListView mListAnnex;
    private UnScrollGridView mGridPart;
    private LinearLayout mLayoutRecord;
    private TextView mTvRecord;
    private UnScrollGridView mGridRecord;
    private UnScrollListView mListRecord;
    private LinearLayout mLayoutComment;
    private TextView mTvComment;
    private UnScrollListView mListComment;
    private LinearLayout mBottomBtn;
    private TextView mBtnLeft;
    private TextView mBtnRight;
    private LinearLayout mBottomComment;
    private TextView mEtComment;


    /**
     * Detail picture URLs. The grid adapter shows this list, and it is copied into an array when a
     * picture is tapped.
     */
    private ArrayList<String> mPictureDatas;
    private OAPictureAdapter mPictureAdapter;

    private ArrayList<OAAnnexBean> mAnnexDatas;
    private OAAnnexAdapter mAnnexAdapter;

    /**
     * Participants, cleared and refilled from every details response.
     */
    private ArrayList<OAMeetingPartBean> mPartDatas;
    private OAMeetingPartAdapter mPartAdapter;

    /**
     * Pictures and attachments of the meeting minutes, shown in the record section once the
     * meeting has ended.
     */
    private ArrayList<String> mRecordPictureDatas;
    private OAPictureAdapter mRecordPictureAdapter;
    private ArrayList<OAAnnexBean> mRecordAnnexDatas;
    private OAAnnexAdapter mRecordAnnexAdapter;

    /**
     * Comments shown under the record section; replaced wholesale by each comment list response.
     */
    private ArrayList<OACommentListBean> mCommentDatas;
    private OACommentListAdapter mCommentAddapter;

    /**
     * Deletes one of the user's own comments. The adapter listener above only reads it on a tap,
     * by which time initialize has assigned it.
     */
    private OAMeetingDeleteReplyBiz meetingDeleteReplyBiz;

    private OACommentListBean mCurrentCommentBean;

    /**
     * Meeting state, matching the case labels: 0 not started, 1 in progress, 2 ended. It is -1
     * until initialize parses the list bean, and then follows the server value after each details
     * response.
     */
    private int status = -1;

    /**
     * The participant's own answer: 0 unconfirmed, 1 confirmed, 2 absent. It stays -1 until the
     * first details response, so sign-in taps do nothing before then.
     */
    private int member_status = -1;

    private boolean isRecord = false;

    /**
     * Displayed comment total. It is set from the details and raised by one locally after a
     * comment is posted.
     */
    private int comment_count = 0;
    /**
     * Popup holding the single notice item; built once in setBelowView.
     */
    private BelowView mBelowView;
    /**
     * Selects which notice picker the popup item opens: 3 opens the member list, 2 opens the shop
     * list, and any other value opens nothing.
     */
    private int institutiontype = 3;
    /**
     * A value of 2 suppresses the title action icons that initLaunch and initNotice would
     * otherwise add; the default is 1.
     */
    private int isfromcheck = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_meeting_details);
    }

    /**
     * Must run before initialize, which writes to these view fields straight away.
     */
    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.meeting_tv_title);
        mTvStatus = (TextView) findViewById(R.id.meeting_tv_status);
        mTvContent = (TextView) findViewById(R.id.meeting_tv_content);
        mTvTime = (TextView) findViewById(R.id.meeting_tv_time);
        mTvPublisher = (TextView) findViewById(R.id.meeting_tv_publisher);
        mGridPicture = (UnScrollGridView) findViewById(R.id.meeting_grid_picture);
        mListAnnex = (UnScrollListView) findViewById(R.id.meeting_list_annex);
        mGridPart = (UnScrollGridView) findViewById(R.id.meeting_grid_part);
        mLayoutRecord = (LinearLayout) findViewById(R.id.meeting_layout_record);
        mTvRecord = (TextView) findViewById(R.id.meeting_tv_record);
        mGridRecord = (UnScrollGridView) findViewById(R.id.meeting_grid_record);
        mListRecord = (UnScrollListView) findViewById(R.id.meeting_list_record);
        mLayoutComment = (LinearLayout) findViewById(R.id.meeting_layout_comment);
        mTvComment = (TextView) findViewById(R.id.meeting_tv_comment);
        mListComment = (UnScrollListView) findViewById(R.id.meeting_list_comment);
        mBottomBtn = (LinearLayout) findViewById(R.id.meeting_bottom_btn);
        mBtnLeft = (TextView) findViewById(R.id.meeting_btn_left);
        mBtnRight = (TextView) findViewById(R.id.meeting_btn_right);
        mBottomComment = (LinearLayout) findViewById(R.id.meeting_bottom_comment);
        mEtComment = (TextView) findViewById(R.id.meeting_et_comment);

        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        // The comment bar is only a tap target that opens CommentInputActivity; text is never
        // typed here.
        mEtComment.setOnClickListener(this);
    }

    /**
     * Expects the extras to hold a parcelable under extra:bean; the other extras fall back to
     * defaults (not archived, is_check 1, type 3).
     */
    @Override
    protected void initialize() {

        mResources = getResources();

        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(R.string.meeting_details);

        // 从上一个界面获得的数据
        Bundle bundle = getIntent().getExtras();
        setBelowView();
        fromArchive = bundle.getBoolean("extra:from_archive", false);
        isfromcheck = bundle.getInt("extra:is_check", 1);
        mMeetingListBean = bundle.getParcelable("extra:bean");
        institutiontype = bundle.getInt("extra:type_id", 3);
        // The list bean status must be a numeric string here; unlike onSuccess, no empty-string
        // fallback to 0 applies.
        status = Integer.valueOf(mMeetingListBean.status);

        mTvTitle.setText(TextUtils.isEmpty(mMeetingListBean.title) ? "" : mMeetingListBean.title);
        mTvTime.setText(OATimeUtils.getTime(mMeetingListBean.time, "yyyy-MM-dd HH:mm"));

        // 按钮
        switch (mMeetingListBean.type) {
            // Type 1 gets the launch layout and type 2 the participant layout. Any other type
            // keeps the default layout until the details arrive.
            case 1:
                initLaunch(status);
                break;
            case 2:
                initPart(status);
                break;
            default:
                break;
        }

        // Applied after the type layout so that it overrides the bottom bar initLaunch shows for a
        // running meeting.
        if (fromArchive) {
            mBottomBtn.setVisibility(View.GONE);
        }

        // Each list gets an empty backing list before the request is sent, so onSuccess can clear
        // and refill it in place.
        mAnnexDatas = new ArrayList<>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListAnnex.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setDataSource(mAnnexDatas);

        mPictureDatas = new ArrayList<>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        mPictureAdapter.setDataSource(mPictureDatas);

        mPartDatas = new ArrayList<>();
        mPartAdapter = new OAMeetingPartAdapter(this);
        mGridPart.setAdapter(mPartAdapter);
        mPartAdapter.setDataSource(mPartDatas);

        mCommentDatas = new ArrayList<>();
        mCommentAddapter = new OACommentListAdapter(this);
        mListComment.setAdapter(mCommentAddapter);
        mCommentAddapter.setDataSource(mCommentDatas);

        mMeetingDetailsBiz = new OAMeetingDetailsBiz(this);
        // Sent before the helpers below are built. Its callback calls mCommentListBiz, which is
        // assigned a few lines further down.
        mMeetingDetailsBiz.request(mMeetingListBean.id);

        mMeetingSignInBiz = new OAMeetingSignInBiz(this);

        mCommentListBiz = new OAMeetingCommentListBiz(this);
        mCommentReleaseBiz = new OAMeetingCommentReleaseBiz(this);

        mMeetingDeleteBiz = new OAMeetingDeleteBiz(this);

        mListAnnex.setOnItemClickListener(this);

        mRecordPictureDatas = new ArrayList<String>();
        mRecordPictureAdapter = new OAPictureAdapter(this);
        mGridRecord.setAdapter(mRecordPictureAdapter);
        mRecordPictureAdapter.setDataSource(mRecordPictureDatas);

        mRecordAnnexDatas = new ArrayList<OAAnnexBean>();
        mRecordAnnexAdapter = new OAAnnexAdapter(this);
        mListRecord.setAdapter(mRecordAnnexAdapter);
        mRecordAnnexAdapter.setRemove(0);
        mRecordAnnexAdapter.setDataSource(mRecordAnnexDatas);
        mListRecord.setOnItemClickListener(this);
        // Both picture grids share onItemClick with the two attachment lists; it tells them apart
        // by the parent view.
        mGridPicture.setOnItemClickListener(this);
        mGridRecord.setOnItemClickListener(this);

        // Despite the listener's name, only onCommentClick acts. A tap on the user's own comment
        // offers deletion, and a tap on anyone else's opens a reply.
        mCommentAddapter.setmLongListener(new OACommentListAdapter.onLongListener() {
            @Override
            public void onCommentClick(final OACommentListBean bean) {

                // bean.member_id must be non-null. It is compared with the logged-in user's
                // member_id read from DaoSharedPreferences.
                if (bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    new CustomDialog.Builder(OAMeetingDetailsActivity.this)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    App.getInstance().getCompanyCreater();
                                    // On success the details are reloaded, which in turn reloads
                                    // the comment list.
                                    meetingDeleteReplyBiz.request(bean.id);
                                    dialogInterface.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    // Reply: type 4 with the meeting id as log_id plus the target comment's id and
                    // author name. Both ids must be numeric strings, and a RESULT_OK return
                    // reloads the details.
                    Intent intent = new Intent(OAMeetingDetailsActivity.this, CommentInputActivity.class);
                    intent.putExtra("log_id", Integer.valueOf(mMeetingListBean.id));
                    intent.putExtra("comment_id", Integer.valueOf(bean.id));
                    intent.putExtra("comment_name", bean.member_name);
                    intent.putExtra("type", 4);
                    startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                }
            }

            @Override
            public void onCommentLongClick(OACommentListBean bean) {

            }
        });

        // Success re-requests the details, and failure only shows a toast.
        meetingDeleteReplyBiz = new OAMeetingDeleteReplyBiz(new OAAnnouncementCommentReplyBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                mMeetingDetailsBiz.request(mMeetingListBean.id);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OAMeetingDetailsActivity.this, "" + msg);
            }
        });
    }

    /**
     * Layout for type 1 meetings. Before the start the user can delete the meeting; while it runs,
     * the left button opens the minutes editor.
     */
    private void initLaunch(int status) {
        switch (status) {
            case 0:// 会议未开启
                mLayoutRecord.setVisibility(View.GONE);
                mLayoutComment.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.GONE);
                mBottomComment.setVisibility(View.GONE);
                mTvStatus.setText("会议未开启");
                // With isfromcheck 2 the chip gets no background color and no delete icon is
                // added.
                if (isfromcheck == 2) {

                } else {
                    mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_blue);
                    // The delete icon is added only outside the archive. Its tap reaches
                    // showDeleteDialog because the list status is not "2".
                    if (!fromArchive) {
                        mTitleBuilder.setRightImage(R.drawable.oa_icon_delete_dark)
                                .setRightOnClickListener(this)
                                .build();
                    }

                }
                break;
            case 1:// 会议进行中
                mLayoutRecord.setVisibility(View.GONE);
                mLayoutComment.setVisibility(View.GONE);
                // Only the left button shows; onClick sends it to OAReleaseTextActivity while
                // status is 1.
                mBottomBtn.setVisibility(View.VISIBLE);
                mBottomComment.setVisibility(View.GONE);
                mTvStatus.setText("会议进行中");
                mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_green);

                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("填写会议记录");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
                mBtnRight.setVisibility(View.GONE);
                break;
            case 2:// 会议已结束
                // An ended meeting uses the same layout for both types.
                initNotice();
                break;

            default:
                break;
        }
    }

    /**
     * Participants get no bottom buttons at this stage. setBottom0 and setBottom1 show them (and
     * their bar) after the details load, based on member_status.
     */
    private void initPart(int status) {
        switch (status) {
            case 0:// 会议未开启
                mLayoutRecord.setVisibility(View.GONE);
                mLayoutComment.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.GONE);
                mBottomComment.setVisibility(View.GONE);
                mTvStatus.setText("会议未开启");
                mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_blue);
                break;
            case 1:// 会议进行中
                mLayoutRecord.setVisibility(View.GONE);
                mLayoutComment.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.GONE);
                mBottomComment.setVisibility(View.GONE);
                mTvStatus.setText("会议进行中");
                mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_green);
                break;
            case 2:// 会议已结束
                initNotice();
                break;

            default:
                break;
        }
    }

    /**
     * Ended-meeting layout, also reapplied by onSuccess. It shows the minutes and comments, hides
     * the action buttons and adds the more icon. That icon's tap opens the notice popup, because
     * the list status is "2" whenever this runs.
     */
    private void initNotice() {
        if (isfromcheck == 2) {

        } else {
            if (fromArchive)
                ;
            else {
                mTitleBuilder.setRightImage(R.drawable.oa_icon_more)
                        .setRightOnClickListener(this)
                        .build();
            }

        }
        mLayoutRecord.setVisibility(View.VISIBLE);
        mLayoutComment.setVisibility(View.VISIBLE);
        mBottomBtn.setVisibility(View.GONE);
        mBottomComment.setVisibility(View.VISIBLE);
        mTvStatus.setText("会议已结束");
        mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_gray);
    }

    /**
     * Builds the popup with one notice item. The item's id, R.id.text, routes its tap into
     * onClick.
     */
    private void setBelowView() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        TextView item1TextView = (TextView) view.findViewById(R.id.text);
        item1TextView.setOnClickListener(this);
        item1TextView.setText("知会");
        // Any touch on the popup root dismisses it. Returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            // The check reads the list bean, which onSuccess updates to "2" once the server
            // reports the meeting ended.
            case R.id.right_iv:
                // 已结束的会议显示知会菜单，否则删除
                if ("2".equals(mMeetingListBean.status)) {
                    mBelowView.showBelowView(v, true, 0, 0);
                } else {
                    showDeleteDialog();

                }
                break;
            // For a type 2 participant who has not answered a meeting that has not started, this
            // sends "2" (absent). For a running type 1 meeting it opens the minutes editor, whose
            // OK result reloads the details. Other combinations do nothing.
            case R.id.meeting_btn_left:
                if (fromArchive) {
                    return;
                }
                if (status == 0) {
                    if (member_status == 0) {
                        if (mMeetingListBean.type == 2) {
                            mMeetingSignInBiz.request(mMeetingListBean.id, "2");
                        }
                    }
                } else if (status == 1) {

                    if (mMeetingListBean.type == 1) {

                        Bundle bundle = new Bundle();
                        bundle.putString("extra:id", mMeetingListBean.id);
                        startActivityForResult(OAReleaseTextActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
                    }

                }
                break;
            // Only a type 2 participant who has not answered a meeting that has not started can
            // act here; the tap sends "1" (attend).
            case R.id.meeting_btn_right:
                if (fromArchive) {
                    return;
                }
                if (status == 0) {
                    if (member_status == 0) {
                        if (mMeetingListBean.type == 2) {
                            mMeetingSignInBiz.request(mMeetingListBean.id, "1");
                        }
                    }
                }
                break;
            // New top-level comment: the same target as a reply, but without comment_id or
            // comment_name.
            case R.id.meeting_et_comment:
                Intent intent = new Intent(this, CommentInputActivity.class);
                intent.putExtra("log_id", Integer.valueOf(mMeetingListBean.id));
                intent.putExtra("type", 4);
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                break;

            // Both pickers get notice type 4 and the meeting id under request code 0x108, which
            // onActivityResult matches as 264.
            case R.id.text:
                mBelowView.dismissBelowView();
                if (institutiontype == 3) {
                    Intent intent2 = new Intent(this, SelectMembersNoticeListActivity.class);
                    intent2.putExtra("extra:notice_type", 4);
                    intent2.putExtra("extra:id", mMeetingListBean.id);
                    startActivityForResult(intent2, 0x108);
                } else if (institutiontype == 2) {
                    Intent intent1 = new Intent(this, MyShopSelectNoticeListActivity.class);
                    intent1.putExtra("extra:notice_type", 4);
                    intent1.putExtra("extra:id", mMeetingListBean.id);
                    intent1.putExtra("extra:is_check", false);
                    startActivityForResult(intent1, 0x108);
                } else {

                }
                break;
        }
    }

    /**
     * The dialog is created once and shown again on later taps.
     */
    private void showDeleteDialog() {
        if (mCustomDialog == null) {

            mCustomDialog = new CustomDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.de_dialog_item_metting_delete))
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    // Success arrives in onDeleteSuccess, which closes the screen
                                    // with RESULT_OK.
                                    mMeetingDeleteBiz.request(mMeetingListBean.id);
                                    dialog.dismiss();
                                }

                            })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();

        }
        mCustomDialog.show();
    }

    /**
     * Empty status, member_status or comment_count strings count as 0. For example, comment_count
     * "" gives the label 评论( 0 ), and "5" gives 评论( 5 ). The method ends by requesting comments
     * with the raw comment_count string and "1".
     */
    @Override
    public void onSuccess(OAMeetingDetailsBean detailsBean) {
        mDetialBean = detailsBean;
        // 会议内容
        mTvContent.setText(TextUtils.isEmpty(mDetialBean.content) ? "" : mDetialBean.content);
        // 会议记录
        mTvRecord.setText(TextUtils.isEmpty(mDetialBean.record_content) ? "" : mDetialBean.record_content);
        // 会议发起人
        mTvPublisher.setText(!TextUtils.isEmpty(mDetialBean.member_name) ? detailsBean.member_name : "");
        // 状态
        status = Integer.valueOf(TextUtils.isEmpty(mDetialBean.status) ? "0" : mDetialBean.status);
        // 参会人员状态
        member_status = Integer.valueOf(TextUtils.isEmpty(mDetialBean.member_status) ? "0" : mDetialBean.member_status);
        // 评论
        comment_count = Integer.valueOf(TextUtils.isEmpty(mDetialBean.comment_count) ? "0" : mDetialBean.comment_count);
        mTvComment.setText("评论( " + comment_count + " )");

        // 按钮
        if (status == 2) {
            // Updating the list bean makes the title action open the notice popup instead of the
            // delete dialog.
            mMeetingListBean.status = detailsBean.status;
            initNotice();
        }
        // Only type 2 gets sign-in buttons. An ended type 2 meeting keeps the layout initNotice
        // just set, because no case matches 2.
        if (mMeetingListBean.type == 2) {
            switch (status) {
                case 0:// 未开始
                    setBottom0(member_status);
                    break;
                case 1:// 进行中
                    setBottom1(member_status);
                    break;
            }
        } else if (mMeetingListBean.type == 1) {
            switch (status) {
                case 0:// 发布会未开始

                    break;
                case 1:// 发布会进行中

                    break;
                // Repeats the ended layout that initNotice has already applied when status is 2.
                case 2:// 发布会已结束
                    mLayoutRecord.setVisibility(View.VISIBLE);
                    mLayoutComment.setVisibility(View.VISIBLE);
                    mBottomBtn.setVisibility(View.GONE);
                    mBottomComment.setVisibility(View.VISIBLE);
                    mTvStatus.setText("会议已结束");
                    mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_gray);
                    break;

                default:
                    break;
            }
        }

        // 参会人员
        if (mPartDatas != null && mPartDatas.size() > 0) {
            // Members and attachments are always cleared and refilled, so detailsBean.members and
            // detailsBean.attach must be non-null.
            mPartDatas.clear();
        }
        mPartDatas.addAll(detailsBean.members);
        mPartAdapter.setDataSource(mPartDatas);

        // 详情图片
        if (detailsBean.pic != null && !detailsBean.pic.isEmpty() && detailsBean.pic.size() > 0) {
            // Pictures are replaced only when the response has some; a null or empty list leaves
            // the previous pictures shown.
            mPictureDatas.clear();
            for (String url : detailsBean.pic) {
                mPictureDatas.add(url);
            }
            mPictureAdapter.setDataSource(mPictureDatas);
        }

        // 详情附件
        if (mAnnexDatas != null && mAnnexDatas.size() > 0) {
            mAnnexDatas.clear();
        }
        mAnnexDatas.addAll(detailsBean.attach);
        mAnnexAdapter.setDataSource(mAnnexDatas);

        // 会议记录图片
        if (detailsBean.record_pic != null && !detailsBean.record_pic.isEmpty()
                && detailsBean.record_pic.size() > 0) {
            // The same rule applies to the minutes pictures here and to the minutes attachments
            // below.
            mRecordPictureDatas.clear();
            for (String url : detailsBean.record_pic) {
                mRecordPictureDatas.add(url);
            }
            mRecordPictureAdapter.setDataSource(mRecordPictureDatas);
        }

        // 会议记录附件
        if (detailsBean.record_attach != null && !detailsBean.record_attach.isEmpty()
                && detailsBean.record_attach.size() > 0) {
            mRecordAnnexDatas.clear();
            mRecordAnnexDatas.addAll(detailsBean.record_attach);
            mRecordAnnexAdapter.setDataSource(mRecordAnnexDatas);
        }

        // 评论
        mCommentListBiz.request(mMeetingListBean.id, detailsBean.comment_count, "1");

    }

    /**
     * Buttons for a participant before the start. Unanswered shows 缺席 on the left (sends "2") and
     * 确认到场 on the right (sends "1"). Once answered, only a status label remains. Any other
     * member_status leaves the buttons as they were.
     */
    private void setBottom0(int member_status) {
        mBottomBtn.setVisibility(fromArchive ? View.GONE : View.VISIBLE);
        switch (member_status) {
            case 0:// 未确认
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("缺席");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_red_pressed));
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRight.setText("确认到场");
                mBtnRight.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
                break;
            case 1:// 已确认到场
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("已确认到场");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
                mBtnRight.setVisibility(View.GONE);
                break;
            case 2:// 已缺席
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("已缺席");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_red_pressed));
                mBtnRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Once the meeting runs, an unanswered participant (0) is shown as absent like 2; for example,
     * member_status 0 displays 已缺席. The buttons are labels only here, since onClick ignores status
     * 1 for type 2.
     */
    private void setBottom1(int member_status) {
        mBottomBtn.setVisibility(fromArchive ? View.GONE : View.VISIBLE);
        switch (member_status) {
            case 0:// 未确认
            case 2:// 已缺席
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("已缺席");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_red_pressed));
                mBtnRight.setVisibility(View.GONE);
                break;
            case 1:// 已确认到场
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("已确认到场");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
                mBtnRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Every failure is shown as a toast. Prefixing "" turns a null msg into the text null.
     */
    @Override
    public void onFailure(final String msg, int code) {
        ToastUtil.show(this, "" + msg);
        // The pause runs on a new thread, so the UI thread is not blocked for the two seconds. A
        // null msg keeps the screen open.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (msg != null && msg.contains("删除")) {
                        Thread.sleep(2000);
                        finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Reloads the details so setBottom0 redraws with the new answer; for example, member_status 1
     * then shows 已确认到场.
     */
    @Override
    public void onSignInSuccess() {
        ToastUtil.show(OAMeetingDetailsActivity.this, "操作成功");
        mMeetingDetailsBiz.request(mMeetingListBean.id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only RESULT_OK returns act. All three request codes reload the details, and 264 is the 0x108
     * code of the notice pickers.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH) {
                isRecord = true;
                mMeetingDetailsBiz.request(mMeetingListBean.id);
            } else if (requestCode == ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH) {
                mMeetingDetailsBiz.request(mMeetingListBean.id);
            } else if (requestCode == 264) {
                mMeetingDetailsBiz.request(mMeetingListBean.id);
            }
        }
    }

    /**
     * Replaces the whole comment list with the response, so the list shows only what the latest
     * request returned.
     */
    @Override
    public void onSuccess(List<OACommentListBean> commentListBeen) {
        // 评论
        mCommentDatas.clear();
        mCommentDatas.addAll(commentListBeen);
        mCommentAddapter.setDataSource(mCommentDatas);
    }

    /**
     * Counts a newly posted comment locally instead of re-reading the details; for example, 评论( 3
     * ) becomes 评论( 4 ). It then re-requests comments with "20" as the second argument rather than
     * the reported count, and clears the input and hides the keyboard.
     */
    @Override
    public void onSuccess() {
        comment_count += 1;
        mTvComment.setText("评论( " + comment_count + " )");
        mCommentListBiz.request(mMeetingListBean.id, "20", "1");
        mEtComment.setText("");
        AppUtil.hideSoftInput(this, mEtComment);
    }

    /**
     * Reports RESULT_OK so the caller can refresh, then closes the deleted meeting's screen.
     */
    @Override
    public void onDeleteSuccess() {
        ToastUtil.show(this, "操作成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Always reports RESULT_OK, so the caller gets OK on every back press or title-bar exit,
     * whether or not anything changed.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Attachment rows without a url or name are ignored; other rows are downloaded through
     * DownloadUtil under their name.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mListAnnex || parent == mListRecord) {
            Object object = parent.getItemAtPosition(position);
            OAAnnexBean annexBean = (OAAnnexBean) object;
            if (TextUtils.isEmpty(annexBean.url) || TextUtils.isEmpty(annexBean.name)) {
                return;
            }
            DownloadUtil.getInstance(this).start(annexBean.name, annexBean.url);
        } else if (parent == mGridPicture || parent == mGridRecord) {
            Intent intent = new Intent(this, ImagePagerActivity.class);
            // All URLs are passed, with the tapped position as image_index; for example, tapping
            // the third of five pictures opens the pager at index 2.
            if (parent == mGridPicture) {
                if (mPictureDatas == null || mPictureDatas.size() <= 0) {
                    return;
                }
                String[] urls = new String[mPictureDatas.size()];
                for (int i = 0; i < mPictureDatas.size(); i++) {
                    urls[i] = mPictureDatas.get(i);
                }
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_index", position);
                intent.putExtra("come_from", true);
                startActivity(intent);
                return;

            } else if (parent == mGridRecord) {
                if (mRecordPictureDatas == null || mRecordPictureDatas.size() <= 0) {
                    return;
                }
                String[] urls = new String[mRecordPictureDatas.size()];
                for (int i = 0; i < mRecordPictureDatas.size(); i++) {
                    urls[i] = mRecordPictureDatas.get(i);
                }
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_index", position);
                intent.putExtra("come_from", true);
                startActivity(intent);
            }
        }
    }
}
