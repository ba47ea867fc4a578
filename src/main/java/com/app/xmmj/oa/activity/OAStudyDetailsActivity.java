/*
 * Shows one study item and its comment thread. Initialize reads the id and permission flag from
 * the intent extras and requests the detail. onEventsSuccess then fills the text views, picture
 * grid and attachment list, and requests the comments, which arrive in onSuccess(List). Replies,
 * new comments and deletions all end by requesting the detail again, so the whole page, comment
 * count included, is rebuilt from fresh data. Forwarding picks a branch in BranchActivity and
 * sends it the detail held in mDetail, which is set only by onEventsSuccess.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.city.activity.BranchActivity;
import com.app.xmmj.city.bean.BranchBean;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OAAnnexAdapter;
import com.app.xmmj.oa.adapter.OACommentListAdapter;
import com.app.xmmj.oa.adapter.OAPictureAdapter;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OACommentListBean;
import com.app.xmmj.oa.bean.OAEventsDetailsBean;
import com.app.xmmj.oa.biz.OAAnnouncementCommentReplyBiz;
import com.app.xmmj.oa.biz.OAAnnouncementReleaseBiz;
import com.app.xmmj.oa.biz.OAEventCommentListBiz;
import com.app.xmmj.oa.biz.OAEventCommentReleaseBiz;
import com.app.xmmj.oa.biz.OAEventsDeleteReplyBiz;
import com.app.xmmj.oa.biz.OAEventsDetailsBiz;
import com.app.xmmj.oa.util.DownloadUtil;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollGridView;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习详情
 */
public class OAStudyDetailsActivity extends BaseActivity implements View.OnClickListener, OAEventsDetailsBiz.OnEventsListener, OAEventCommentListBiz.OnCallbackListener ,OAEventCommentReleaseBiz.OnCallbackListener,AdapterView.OnItemClickListener{
    /**
     * Shows the item's time from mBean.time, formatted as yyyy-MM-dd by OATimeUtils.
     */
    private TextView event_tv_time;
    /**标题*/
    private TextView mTvTitle;
    /**作者*/
    private TextView mTvAuthor;
    /**内容*/
    private TextView mTvContent;
    /**阅读数*/
    private TextView mTvNumber;
    /**评论个数*/
    private TextView mTvCommontNum;
    /**选中的id*/
    private String mId;
    /**评论列表*/
    private UnScrollListView mListComment;
    /**所有评论数据*/
    private ArrayList<OACommentListBean> mCommentDatas;
    /**评论适配器*/
    private OACommentListAdapter mCommentAddapter;
    /**评论*/

    private TextView mEtComment;
    /**评论数据接口*/
    private OAEventCommentListBiz mCommentListBiz;
    /**评论内容接口*/
    private OAEventCommentReleaseBiz mCommentReleaseBiz;
    /**权限*/
    private boolean isPermission;
    /**评论的个数*/
    private int mComment_count = 0;
    /**图片*/
    private UnScrollGridView mGridView;
    /**图片或者附件 的分割线*/
    private View pictureLine,annexLine;
    /**图片数据*/
    private ArrayList<String> mPictureDatas;
    /**图片适配器*/
    private OAPictureAdapter mPictureAdapter;
    /**附件*/
    private UnScrollListView mListView;
    /**附件数据*/
    private ArrayList<OAAnnexBean> mAnnexDatas;
    /**附件适配器*/
    private OAAnnexAdapter mAnnexAdapter;
    /**数据逻辑*/
    private OAEventsDetailsBiz mEventsDetailBiz;
    /**转发接口*/
    private OAAnnouncementReleaseBiz mReleaseBiz;
    /**对象*/
    private OAEventsDetailsBean mDetail;
    /**删除*/
    private OAEventsDeleteReplyBiz mEventsDeleteReplyBiz;
    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.oa_activity_event_details);

    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.event_tv_title);
        // The title is drawn with fake bold and takes focus when the views are found.
        mTvTitle.getPaint().setFakeBoldText(true);
        mTvTitle.setFocusable(true);
        mTvTitle.setFocusableInTouchMode(true);
        mTvTitle.requestFocus();
        mTvAuthor = (TextView) findViewById(R.id.event_tv_author);
        pictureLine = findViewById(R.id.pictureLine);
        annexLine = findViewById(R.id.annexLine);
        mTvContent = (TextView) findViewById(R.id.event_tv_content);
        mGridView = (UnScrollGridView) findViewById(R.id.event_grid_picture);
        mListView = (UnScrollListView) findViewById(R.id.event_list_annex);
        mTvNumber = (TextView) findViewById(R.id.event_tv_number);
        event_tv_time = (TextView) findViewById(R.id.event_tv_time);
        mTvCommontNum = (TextView) findViewById(R.id.event_tv_comment);
        mListComment = (UnScrollListView) findViewById(R.id.event_list_comment);
        mEtComment = (TextView) findViewById(R.id.event_et_comment);

        // Grid taps go to onItemClick and taps on the comment field go to onClick; the attachment
        // and comment lists get their listeners in initialize.
        mGridView.setOnItemClickListener(this);
        mEtComment.setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        Bundle mBundle = getIntent().getExtras();
        // The id is kept as a string but later passed to Integer.valueOf for log_id, so it must be
        // a decimal number.
        mId = mBundle.getString("extra:id");
        // Without the permission extra the flag is false and no forward button is added.
        isPermission = mBundle.getBoolean("extra:permission",false);

        TitleBuilder mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("学习详情").build();

        // Adding the right-side text and calling build again is what makes the forward button
        // (right_tv in onClick) appear.
        if (isPermission){
            mTitleBuilder.setRightText("转发")
                    .setRightOnClickListener(this)
                    .build();
        }

        mEventsDetailBiz = new OAEventsDetailsBiz(this);
        // The first detail request; everything else on the page is filled from its callback.
        mEventsDetailBiz.requestStudy(mId);

        /**
         * 图片
         */
        mPictureDatas = new ArrayList<>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridView.setAdapter(mPictureAdapter);

        /**
         * 评论
         */
        mCommentDatas = new ArrayList<>();
        mCommentAddapter = new OACommentListAdapter(this);
        mCommentAddapter.setmLongListener(new OACommentListAdapter.onLongListener() {
            @Override
            public void onCommentLongClick(final OACommentListBean mCommentlong) {
                // A long press does nothing unless the current user is the company creator.
                if (App.getInstance().getCompanyCreater()){
                    new CustomDialog.Builder(OAStudyDetailsActivity.this)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The second argument is "1" when the current user is the
                                    // company creator and "0" otherwise; success reloads the
                                    // detail through the listener set below.
                                    if (App.getInstance().getCompanyCreater()){
                                        mEventsDeleteReplyBiz.requestStudy(mCommentlong.id,"1");
                                    } else {
                                        mEventsDeleteReplyBiz.requestStudy(mCommentlong.id,"0");
                                    }
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }

            @Override
            public void onCommentClick(final OACommentListBean mComment) {
                // Comments by other members open the input screen as a reply, carrying the comment
                // id and author name. Comments whose member_id matches the logged-in user get a
                // delete dialog instead.
                if (!mComment.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
                    Intent mIntent = new Intent(OAStudyDetailsActivity.this, CommentInputActivity.class);
                    // Type 16 and request code REQUEST_CODE_SEND_REPLY_REFRESH send the reply's
                    // result to onActivityResult, which reloads the page.
                    mIntent.putExtra("log_id", Integer.valueOf(mId));
                    mIntent.putExtra("comment_id", Integer.valueOf(mComment.id));
                    mIntent.putExtra("comment_name", mComment.member_name);
                    mIntent.putExtra("type", 16);
                    startActivityForResult(mIntent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                } else {
                    new CustomDialog.Builder(OAStudyDetailsActivity.this)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Same creator check as in the long-press dialog: "1" for the
                                    // creator, "0" for anyone else.
                                    if (App.getInstance().getCompanyCreater()){
                                        mEventsDeleteReplyBiz.requestStudy(mComment.id,"1");
                                    } else {
                                        mEventsDeleteReplyBiz.requestStudy(mComment.id,"0");
                                    }
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });
        mListComment.setAdapter(mCommentAddapter);
        // Both comment callbacks come back to this activity: the list to onSuccess(List) and a
        // posted comment to onSuccess().
        mCommentListBiz = new OAEventCommentListBiz(this);
        mCommentReleaseBiz = new OAEventCommentReleaseBiz(this);

        /**
         * 附件
         */
        mAnnexDatas = new ArrayList<>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListView.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setRemove(0);

        mListView.setOnItemClickListener(this);
        mListComment.setOnItemClickListener(this);

        /**
         *  评论删除
         */
        mEventsDeleteReplyBiz = new OAEventsDeleteReplyBiz(new OAAnnouncementCommentReplyBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                // A successful delete requests the detail again, and onEventsSuccess then clears
                // and refetches the comments and rewrites the count label.
                mEventsDetailBiz.requestStudy(mId);
            }

            @Override
            public void onFailure(String msg, int code) {

            }
        });
        /**
         * 转发
         */
        mReleaseBiz = new OAAnnouncementReleaseBiz(new OAAnnouncementReleaseBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(mContext,"转发成功");
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(mContext,msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // left_iv and right_tv are the back and forward views of the title bar built in
        // initialize.
        switch (v.getId()){
            case R.id.left_iv:
                onBackPressed();
                break;
            /**
             * 评论
             */
            case R.id.event_et_comment:
                // A new top-level comment sends no comment_id, unlike the reply path in
                // onCommentClick.
                Intent mIntent = new Intent(this, CommentInputActivity.class);
                mIntent.putExtra("log_id", Integer.valueOf(mId));
                mIntent.putExtra("type", 16);
                startActivityForResult(mIntent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                break;
            /**
             * 转发
             */
            case R.id.right_tv:
                // The branch picker returns its choice under request code 101, which
                // onActivityResult uses to forward the item.
                Intent mIntentRight = new Intent(mContext, BranchActivity.class);
                mIntentRight.putExtra("extra:type_id", 2);
                mIntentRight.putExtra("extra:id", "35");  //类型
                startActivityForResult(mIntentRight, 101);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press, including the title-bar arrow, returns RESULT_OK to the caller.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 赋值
     */
    @Override
    public void onEventsSuccess(OAEventsDetailsBean mBean) {
        // Kept for the forward step in onActivityResult, which reads title, content, pic and file
        // from it.
        mDetail = mBean;
        mTvTitle.setText(TextUtils.isEmpty(mBean.title) ? "" : mBean.title);
        mTvAuthor.setText(TextUtils.isEmpty(mBean.author) ? "" : mBean.author);
        mTvContent.setText(!TextUtils.isEmpty(mBean.content) ? mBean.content : "");
        event_tv_time.setText(OATimeUtils.getTime(mBean.time,"yyyy-MM-dd"));
        if (!TextUtils.isEmpty(mBean.views)){
            if (Integer.valueOf(mBean.views) > 1000){
                mTvNumber.setText("阅读　1000+");
            } else {
                mTvNumber.setText("阅读　"+mBean.views);
            }
        }
        /**
         * 图片
         */
        mPictureDatas.clear();
        // The picture URLs are copied into the list the grid and the image pager read; pic is
        // iterated directly, so it must not be null.
        for (String mStr : mBean.pic){
            mPictureDatas.add(mStr);
        }
        // The picture divider shows only when at least one picture came back.
        if (mPictureDatas.size() > 0){
            pictureLine.setVisibility(View.VISIBLE);
            mPictureAdapter.setDataSource(mPictureDatas);

        } else {
            pictureLine.setVisibility(View.GONE);
        }

        /**
         * 附件
         */
        mAnnexDatas.clear();
        // Attachments are replaced the same way, and their divider shows only when at least one
        // file is present.
        mAnnexDatas.addAll(mBean.file);
        if (mAnnexDatas.size() > 0){
            annexLine.setVisibility(View.VISIBLE);
            mAnnexAdapter.setDataSource(mAnnexDatas);
        } else {
            annexLine.setVisibility(View.GONE);
        }

        /**
         * 评论
         */
        mCommentDatas.clear();
        // The adapter gets an empty list first, so old comments disappear while the new request
        // runs.
        mCommentAddapter.setDataSource(mCommentDatas);
        // Passes comment_count as the second argument and "1" as the third; the list returns to
        // onSuccess(List).
        mCommentListBiz.requestStudy(mId,mBean.comment_count,"1");


        // The label uses the server's comment_count, so it stays correct after reloads caused by
        // replies or deletions.
        mTvCommontNum.setText("事务追踪( " + mBean.comment_count + " )");
    }

    /**
     * 成功返回评论列表
     *
     * @param data
     */
    @Override
    public void onSuccess(List<OACommentListBean> data) {

        // Replaces the list contents; a null or empty result leaves the comment list empty.
        if (mCommentDatas != null && mCommentDatas.size() > 0)
        {
            mCommentDatas.clear();
        }

        if (data != null && data.size() > 0)
        {
            mCommentDatas.addAll(data);
        }
        mCommentAddapter.setDataSource(mCommentDatas);
    }

    /**
     * 成功评论一次后相当于刷新
     */
    @Override
    public void onSuccess() {
        // mComment_count starts at 0 and counts only comments posted through this callback. It is
        // not set from the detail's comment_count, so the label shown here can differ from the one
        // onEventsSuccess writes.
        mComment_count++;
        mTvCommontNum.setText("评论( " + mComment_count + " )");
        // Refetches with "20" and "1" as arguments instead of the detail's comment count.
        mCommentListBiz.requestStudy(mId, "20", "1");
        mEtComment.setText("");
        AppUtil.hideSoftInput(this, mEtComment);
    }


    @Override
    public void onFailure(final String msg, int code) {
        // Serves the onFailure(String, int) declared by the callback interfaces this class
        // implements. A null message is shown as the text "null".
        ToastUtil.show(this, "" + msg);
        // The two-second wait runs on a new thread, so the toast stays visible and the UI thread
        // is not blocked before the screen closes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null message, as a failure without an error text gives, keeps the screen
                    // open.
                    if (msg != null && msg.contains("删除"))
                    {
                        Thread.sleep(2000);
                        finish();
                    }
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }).start();

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An attachment is downloaded only when both its url and name are non-empty; otherwise the
        // tap does nothing.
        if (parent == mListView){
            OAAnnexBean bean = (OAAnnexBean) parent.getItemAtPosition(position);
            if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)){
                DownloadUtil.getInstance(OAStudyDetailsActivity.this).start(bean.name,bean.url);
            }
        } else if (parent == mGridView){
            // The pager gets every picture URL plus the tapped position, so tapping the third
            // picture opens the set at index 2.
            String[] urls = mPictureDatas.toArray(new String[mPictureDatas.size()]);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", position);
            intent.putExtra("come_from", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled input or branch picker, is ignored.
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode) {
            /** 评论返回 */
            case ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH:
                // After a comment or reply, the list is emptied and the detail reloaded, and that
                // reload refetches the comments and the count.
                mCommentDatas.clear();
                mCommentAddapter.setDataSource(mCommentDatas);
                mEventsDetailBiz.requestStudy(mId);
                break;
            case 101:
                // The branch picker returns a BranchBean under "RESULT"; the forward request sends
                // the stored detail's title, content, pictures and files to that company.
                BranchBean mBranch = (BranchBean) data.getSerializableExtra("RESULT");
                mReleaseBiz.requestStudy(mBranch.company_id,mDetail.title,mDetail.content,mDetail.pic,mDetail.file,mBranch.company_name);
                break;
        }
    }


}
