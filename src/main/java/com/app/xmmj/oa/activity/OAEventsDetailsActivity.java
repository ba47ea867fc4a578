/*
 * Shows one tracked event with its pictures, attachments and comments, using the id passed in the
 * intent, and lets the user comment, reply to, delete or forward it. initialize() requests the
 * detail, and onEventsSuccess() fills the views, stores the bean in mDetail and then asks for the
 * comment list, which arrives in onSuccess(List). Adding a comment or reply happens in
 * CommentInputActivity; when it returns RESULT_OK, or when a deletion succeeds, the detail is
 * requested again and the whole chain repeats. Forwarding first picks a branch in BranchActivity
 * and then sends the stored mDetail, so it depends on a detail having loaded.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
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
import com.app.xmmj.oa.biz.OAEventCommentListBiz;
import com.app.xmmj.oa.biz.OAEventCommentReleaseBiz;
import com.app.xmmj.oa.biz.OAEventsDeleteReplyBiz;
import com.app.xmmj.oa.biz.OAEventsDetailsBiz;
import com.app.xmmj.oa.biz.OAEventsReleaseBiz;
import com.app.xmmj.oa.util.DownloadUtil;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollGridView;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * OAEventsDetailsActivity
 * 事务追踪详情
 */
public class OAEventsDetailsActivity extends BaseActivity implements View.OnClickListener, OAEventsDetailsBiz.OnEventsListener, OAEventCommentListBiz.OnCallbackListener, OAEventCommentReleaseBiz.OnCallbackListener, AdapterView.OnItemClickListener {
    /**
     * Read from the "extra:permission" extra (default false); only when true does the title bar
     * get the forward button.
     */
    private boolean isPermission;
    private TextView mTvTitle;
    private TextView mTvAuthor;
    private TextView mTvContent;
    private TextView mTvNumber;
    private TextView event_tv_time;
    private TextView mTvCommontNum;
    /**
     * Not edited in place: a click on it opens CommentInputActivity.
     */
    private TextView mEtComment;
    private View pictureLine;
    private View annexLine;
    private UnScrollGridView mGridView;
    private UnScrollListView mListView;
    private UnScrollListView mListComment;
    private OACommentListAdapter mCommentAddapter;
    private OAPictureAdapter mPictureAdapter;
    private OAAnnexAdapter mAnnexAdapter;
    private OAEventsReleaseBiz mEventsReleaseBiz;
    private OAEventsDetailsBiz mEventsDetailBiz;
    private OAEventCommentListBiz mCommentListBiz;
    private OAEventsDeleteReplyBiz mEventsDeleteReplyBiz;
    private OAEventCommentReleaseBiz mCommentReleaseBiz;
    private ArrayList<String> mPictureDatas;
    private ArrayList<OAAnnexBean> mAnnexDatas;
    private ArrayList<OACommentListBean> mCommentDatas;

    /**
     * Event id from "extra:id"; it is later parsed with Integer.valueOf for the comment screens,
     * so a non-numeric id throws there.
     */
    private String mId;
    /**
     * Starts at 0 and is only incremented in onSuccess(), not taken from the loaded detail, so the
     * first successful release shows "评论( 1 )" whatever the server count is.
     */
    private int mComment_count = 0;
    /**
     * Null until onEventsSuccess() runs; the forward path in onActivityResult reads its title,
     * content, pic and file.
     */
    private OAEventsDetailsBean mDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_event_details);
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.event_tv_title);
        TextPaint tp = mTvTitle.getPaint();
        tp.setFakeBoldText(true);
        mTvTitle.setFocusable(true);
        mTvTitle.setFocusableInTouchMode(true);
        // The title takes focus when the screen is built, so focus does not start on any other
        // view.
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
        // Grid taps go to onItemClick, which opens the image pager.
        mGridView.setOnItemClickListener(this);
        mEtComment.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle extras = this.getIntent().getExtras();
        // Assumes the intent carries extras; getExtras() returns null otherwise and this line
        // throws.
        mId = extras.getString("extra:id");
        isPermission = extras.getBoolean("extra:permission", false);
        TitleBuilder title = new TitleBuilder(this);
        title.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("新闻详情").build();
        if (isPermission) {
            // build() runs a second time so the title bar is applied again with the right-hand
            // text and listener.
            title.setRightText("转发").setRightOnClickListener(this).build();
        }
        mEventsDetailBiz = new OAEventsDetailsBiz(this);
        // The callbacks use the lists and adapters created below, so this relies on the result
        // arriving after initialize() returns.
        mEventsDetailBiz.request(mId);
        mPictureDatas = new ArrayList<String>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridView.setAdapter(mPictureAdapter);
        mCommentDatas = new ArrayList<OACommentListBean>();
        mCommentAddapter = new OACommentListAdapter(this);
        mCommentAddapter.setmLongListener(new OACommentListAdapter.onLongListener() {
            @Override
            public void onCommentLongClick(final OACommentListBean bean) {
                // Long-press deletion is offered only to the company creator; for anyone else a
                // long press does nothing.
                if (App.getInstance().getCompanyCreater()) {
                    new CustomDialog.Builder(OAEventsDetailsActivity.this)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            // The flag sent with the delete request is "1" when
                                            // the current user is the company creator, otherwise
                                            // "0", checked again when the button is pressed.
                                            String flag = "0";
                                            if (App.getInstance().getCompanyCreater()) {
                                                flag = "1";
                                            } else {
                                                flag = "0";
                                            }
                                            mEventsDeleteReplyBiz.request(
                                                    bean.id, flag);
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }

            @Override
            public void onCommentClick(final OACommentListBean bean) {
                // Tapping someone else's comment opens the reply input (type 7, with the comment
                // id and author name); tapping one's own comment offers deletion instead.
                // bean.member_id must not be null here.
                if (!bean.member_id.equals(DaoSharedPreferences.getInstance()
                        .getUserInfo().member_id)) {
                    Intent intent = new Intent(OAEventsDetailsActivity.this,
                            CommentInputActivity.class);
                    // Both ids must be numeric strings, or Integer.valueOf throws
                    // NumberFormatException.
                    intent.putExtra("log_id", Integer.valueOf(mId));
                    intent.putExtra("comment_id", Integer.valueOf(bean.id));
                    intent.putExtra("comment_name", bean.member_name);
                    intent.putExtra("type", 7);
                    startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                } else {
                    new CustomDialog.Builder(OAEventsDetailsActivity.this)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            // Same flag rule as the long-press path: "1" for the
                                            // company creator, "0" otherwise.
                                            String flag = "0";
                                            if (App.getInstance().getCompanyCreater()) {
                                                flag = "1";
                                            } else {
                                                flag = "0";
                                            }
                                            mEventsDeleteReplyBiz.request(
                                                    bean.id, flag);
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }
        });
        mListComment.setAdapter(mCommentAddapter);
        mCommentListBiz = new OAEventCommentListBiz(this);
        mCommentReleaseBiz = new OAEventCommentReleaseBiz(this);
        mAnnexDatas = new ArrayList<OAAnnexBean>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListView.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setRemove(0);
        mListView.setOnItemClickListener(this);
        // onItemClick handles only the attachment list and the picture grid, so row clicks here do
        // nothing; comment taps are handled by the adapter listener set above.
        mListComment.setOnItemClickListener(this);
        // On a successful deletion the detail is requested again, which clears and reloads the
        // comments; failures are ignored silently.
        mEventsDeleteReplyBiz = new OAEventsDeleteReplyBiz(
                new OAAnnouncementCommentReplyBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess() {
                        OAEventsDetailsActivity.this.mEventsDetailBiz.request(OAEventsDetailsActivity.this.mId);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                    }
                });
        // Forwarding reports the result only as a toast and does not reload the screen.
        mEventsReleaseBiz = new OAEventsReleaseBiz(new OAEventsReleaseBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(mContext, "转发成功");
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.right_tv:
                Intent intent = new Intent(mContext, BranchActivity.class);
                // Branch selection returns under request code 101, which onActivityResult turns
                // into the forward request.
                intent.putExtra("extra:type_id", 2);
                intent.putExtra("extra:id", "10");
                startActivityForResult(intent, 101);
                break;
            case R.id.event_et_comment:
                Intent comentIntent = new Intent(this, CommentInputActivity.class);
                comentIntent.putExtra("log_id", Integer.valueOf(mId));
                comentIntent.putExtra("type", 7);
                // A RESULT_OK return under this code makes onActivityResult reload the detail.
                startActivityForResult(comentIntent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press, including the title's back button, reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onEventsSuccess(OAEventsDetailsBean detail) {
        mDetail = detail;
        // Null or empty text fields are shown as empty strings.
        mTvTitle.setText(TextUtils.isEmpty(detail.title) ? "" : detail.title);
        mTvAuthor.setText(TextUtils.isEmpty(detail.author) ? "" : detail.author);
        mTvContent.setText(!TextUtils.isEmpty(detail.content) ? detail.content : "");
        event_tv_time.setText(OATimeUtils.getTime(detail.time, "yyyy-MM-dd"));
        if (!TextUtils.isEmpty(detail.views)) {
            if (Integer.valueOf(detail.views) > 1000) {
                mTvNumber.setText("阅读　" + 1000 + "+");
            } else {
                mTvNumber.setText("阅读　" + detail.views);
            }
        }
        mPictureDatas.clear();
        // detail.pic must be non-null, since it is iterated directly.
        for (String pic : detail.pic) {
            mPictureDatas.add(pic);
        }
        // With no pictures only pictureLine is hidden; the adapter is not given the empty list and
        // keeps what it last held.
        if (mPictureDatas.size() > 0) {
            pictureLine.setVisibility(View.VISIBLE);
            mPictureAdapter.setDataSource(mPictureDatas);
        } else {
            pictureLine.setVisibility(View.GONE);
        }

        mAnnexDatas.clear();
        // detail.file must be non-null for addAll.
        mAnnexDatas.addAll(detail.file);
        if (mAnnexDatas.size() > 0) {
            annexLine.setVisibility(View.VISIBLE);
            mAnnexAdapter.setDataSource(mAnnexDatas);
        } else {
            annexLine.setVisibility(View.GONE);
        }

        // Old comments are cleared at once, so a reload shows an empty list until the new comment
        // list arrives.
        mCommentDatas.clear();
        mCommentAddapter.setDataSource(mCommentDatas);

        // Passes the detail's comment_count as the second argument, where onSuccess() passes a
        // fixed "20".
        mCommentListBiz.request(mId, detail.comment_count, "1");
        // The header here reads "事务追踪", while onSuccess() rewrites it as "评论" with its own
        // counter.
        mTvCommontNum.setText("事务追踪( " + detail.comment_count + " )");
    }

    /**
     * Replaces the comment list with the new page; a null or empty result leaves the list empty.
     */
    @Override
    public void onSuccess(List<OACommentListBean> datas) {
        if (mCommentDatas != null && mCommentDatas.size() > 0) {
            mCommentDatas.clear();
        }
        if (datas != null && datas.size() > 0) {
            mCommentDatas.addAll(datas);
        }
        mCommentAddapter.setDataSource(mCommentDatas);
    }

    /**
     * Called after a comment is released. It bumps the local counter, reloads comments with "20"
     * in place of the detail's count, and clears and hides the input.
     */
    @Override
    public void onSuccess() {
        mComment_count++;
        mTvCommontNum.setText("评论( " + mComment_count + " )");
        mCommentListBiz.request(mId, "20", "1");
        mEtComment.setText("");
        AppUtil.hideSoftInput(this, mEtComment);
    }

    /**
     * Shared by every request listener this activity implements. The message is toasted, and "" +
     * msg turns a null message into "null".
     */
    @Override
    public void onFailure(final String msg, int code) {
        ToastUtil.show(OAEventsDetailsActivity.this, "" + msg);

        new Thread(new Runnable() {
            public void run() {
                try {
                    // When the message contains "删除", the screen closes on a background thread
                    // 2000 ms after the toast; any other failure leaves it open.
                    if (msg != null && msg.contains("删除")) {
                        Thread.sleep(2000);
                        OAEventsDetailsActivity.this.finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Attachment rows start a download only when both url and name are non-empty.
        if (parent == mListView) {
            OAAnnexBean mAnnexBean = (OAAnnexBean) parent.getItemAtPosition(position);
            if (!TextUtils.isEmpty(mAnnexBean.url) && !TextUtils.isEmpty(mAnnexBean.name)) {
                DownloadUtil.getInstance(this).start(mAnnexBean.name, mAnnexBean.url);
            }
        } else if (parent == mGridView) {
            // The pager gets the full picture list plus the tapped index, so it opens on the
            // tapped image and can page to the rest.
            String[] paths = mPictureDatas.toArray(new String[mPictureDatas.size()]);
            Intent intent = new Intent(OAEventsDetailsActivity.this, ImagePagerActivity.class);
            intent.putExtra("image_urls", paths);
            intent.putExtra("image_index", position);
            intent.putExtra("come_from", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH) {
                // Clears comments and reloads the detail; onEventsSuccess then re-requests the
                // comments and resets the header count.
                mCommentDatas.clear();
                mCommentAddapter.setDataSource(mCommentDatas);
                mEventsDetailBiz.request(mId);
            } else if (requestCode == 101) {
                // Needs a non-null result intent with a BranchBean under "RESULT", and an mDetail
                // already loaded by onEventsSuccess().
                BranchBean dataSource = (BranchBean) data.getSerializableExtra("RESULT");
                // Sends the stored detail's title, content, pictures and files to the chosen
                // branch's company id.
                mEventsReleaseBiz.request(dataSource.company_id, mDetail.title,
                        mDetail.content, mDetail.pic, mDetail.file);
            }
        }
    }
}
