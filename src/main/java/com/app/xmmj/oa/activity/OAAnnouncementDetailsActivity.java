/*
 * Shows one announcement's details and its comment thread, filled in by network callbacks.
 * findView and initheadview bind the views. initialize reads the id from the intent extras, starts
 * the detail request and the first comment-page request, and wires the callbacks for comment
 * listing, delete and forward. The comment list, mCurrentPage and comment_count are shared by
 * these callbacks. Each delete or returned reply clears the list, resets the page to 1 and fetches
 * again, while the count is only adjusted locally. Forwarding picks a branch in BranchActivity and
 * re-sends the loaded detail's title, content, pictures and files.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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
import com.app.xmmj.oa.bean.OAAnnouncementDetailsBean;
import com.app.xmmj.oa.bean.OACommentListBean;
import com.app.xmmj.oa.biz.OAAnnouncementCommentListBiz;
import com.app.xmmj.oa.biz.OAAnnouncementCommentReplyBiz;
import com.app.xmmj.oa.biz.OAAnnouncementDeleteReplyBiz;
import com.app.xmmj.oa.biz.OAAnnouncementDetailsBiz;
import com.app.xmmj.oa.biz.OAAnnouncementReleaseBiz;
import com.app.xmmj.oa.util.DownloadUtil;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollGridView;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统公告详情
 */
public class OAAnnouncementDetailsActivity extends BaseActivity implements View.OnClickListener, OAAnnouncementDetailsBiz.OnAnnouncementListener, AdapterView.OnItemClickListener {
    private TextView mTvAuthor, announcement_tv_time, mTvContent, mTvNumber, mTvCommontNum, mTvTitle, announcement_tv_partment;
    private View pictureLine;
    private UnScrollListView mListView, mListComment;
    private TextView mEtComment;
    private UnScrollGridView mGridView;
    /**
     * Announcement id from "extra:id"; it is parsed with Integer.valueOf when passed to
     * CommentInputActivity, so a non-numeric id throws NumberFormatException there.
     */
    private String mID;
    private ArrayList<String> mPictureDatas;
    private OAPictureAdapter mPictureAdapter;
    private ArrayList<OAAnnexBean> mAnnexDatas;
    private OAAnnexAdapter mAnnexAdapter;
    private OAAnnouncementDetailsBean mDetailBean;
    private OAAnnouncementDetailsBiz mAnnouncementDeatilsBiz;
    private ArrayList<OACommentListBean> mCommentDatas;
    private OACommentListAdapter mCommentAddapter;
    private OAAnnouncementCommentListBiz mAnnouncementCommentListBiz;
    private OAAnnouncementCommentReplyBiz mAnnouncementCommentReplyBiz;
    /**
     * Page number sent with each comment request; every refetch sets it back to 1, and the "no
     * more data" toast only appears when it is above 1.
     */
    private int mCurrentPage = 1;
    /**
     * Comment page size, sent to the server as the string "50".
     */
    private int mLimit = 50;
    /**
     * Comment total seeded from the detail's comment_count, then raised or lowered locally after a
     * reply or delete, without asking the server to recount.
     */
    private int comment_count;
    private boolean iscanReply = true;
    private OAAnnouncementDeleteReplyBiz oaAnnouncementDeleteReplyBiz;
    private OAAnnouncementReleaseBiz mReleaseBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // Sets the layout that findView and initheadview look up their views in.
        setContentView(R.layout.oa_activity_announcement_details);
    }

    @Override
    protected void findView() {
        initheadview();
        mTvTitle = (TextView) findViewById(R.id.announcement_tv_title);//标题
        TextPaint tp = mTvTitle.getPaint();
        tp.setFakeBoldText(true);
        mTvTitle.setFocusable(true);
        mTvTitle.setFocusableInTouchMode(true);
        mTvTitle.requestFocus();
        mListComment = (UnScrollListView) findViewById(R.id.announcement_list_comment);//评论列表
        mEtComment = (TextView) findViewById(R.id.announcement_et_comment);//评论
        mEtComment.setOnClickListener(this);
    }
    private void initheadview() {
        mTvAuthor = (TextView) findViewById(R.id.announcement_tv_author);//作者
        announcement_tv_time = (TextView) findViewById(R.id.announcement_tv_time);//时间
        mTvContent = (TextView) findViewById(R.id.announcement_tv_content);//内容
        // Lets the content TextView scroll its own text when the text is taller than the view.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mGridView = (UnScrollGridView) findViewById(R.id.announcement_grid_picture);//图片
        mListView = (UnScrollListView) findViewById(R.id.announcement_list_annex);//附件
        mTvNumber = (TextView) findViewById(R.id.announcement_tv_number);//浏览人数
        pictureLine = findViewById(R.id.pictureLine);
        mTvCommontNum = (TextView) findViewById(R.id.announcement_tv_comment);//评论人数
        announcement_tv_partment = (TextView) findViewById(R.id.announcement_tv_partment);//部门
    }

    @Override
    protected void initialize() {
        // The activity must be started with extras: "extra:id" is required, "extra:company_id"
        // goes with the detail request, and "extra:permission" decides the forward button.
        Bundle bundle = getIntent().getExtras();
        mID = bundle.getString("extra:id");
        String titile = getString(R.string.announcement_details);
        mListView.setVisibility(View.VISIBLE);
        mAnnouncementDeatilsBiz = new OAAnnouncementDetailsBiz(this);
        // The activity is the detail listener, so the result arrives in onAnnouncementSuccess or
        // onFailure.
        mAnnouncementDeatilsBiz.request(mID, bundle.getString("extra:company_id"));
        //附件列表
        mAnnexDatas = new ArrayList<OAAnnexBean>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListView.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setRemove(0);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText(titile).build();
        Boolean permission = bundle.getBoolean("extra:permission", false);
        if (permission) {//权限 系统公告
            // The right-hand "转发" text only appears with permission; its click (right_tv) opens
            // BranchActivity for forwarding.
            builder.setRightText("转发").setRightOnClickListener(this).build();
        }
        //图片列表
        mPictureDatas = new ArrayList<String>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridView.setAdapter(mPictureAdapter);
        mGridView.setOnItemClickListener(this);
        // The three lists share one item listener. onItemClick has no branch for mListComment, so
        // comment taps are handled by the adapter's onCommentClick instead.
        mListView.setOnItemClickListener(this);
        mListComment.setOnItemClickListener(this);
        //评论
        mCommentDatas = new ArrayList<OACommentListBean>();
        mCommentAddapter = new OACommentListAdapter(this);
        mListComment.setAdapter(mCommentAddapter);
        mCommentAddapter.setDataSource(mCommentDatas);
        mCommentAddapter.setmLongListener(new OACommentListAdapter.onLongListener() {
            @Override                                         //评论长按监听
            public void onCommentLongClick(final OACommentListBean bean) {
                // Long-press delete is offered only to the company creator; for anyone else the
                // long press does nothing.
                if (App.getInstance().getCompanyCreater()) {
                    new CustomDialog.Builder(OAAnnouncementDetailsActivity.this).setCancelable(false).setTitle(
                            "提示").setMessage("是否删除").setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The type is computed again when the user confirms, so a
                                    // creator sends "1".
                                    String type = App.getInstance().getCompanyCreater() ? "1" : "0";
                                    oaAnnouncementDeleteReplyBiz.request(bean.id, type);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }

            @Override
            public void onCommentClick(final OACommentListBean bean) {//评论点击监听
                // Tapping someone else's comment opens CommentInputActivity as a reply, with
                // comment_id and comment_name and type 8. Tapping your own comment offers
                // deletion, with type "1" for a creator and "0" otherwise.
                if (!bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    Intent intent = new Intent(OAAnnouncementDetailsActivity.this,
                            CommentInputActivity.class);
                    intent.putExtra("log_id", Integer.valueOf(mID));
                    intent.putExtra("comment_id", Integer.valueOf(bean.id));
                    intent.putExtra("comment_name", bean.member_name);
                    intent.putExtra("type", 8);
                    startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                } else {
                    new CustomDialog.Builder(OAAnnouncementDetailsActivity.this).setCancelable(false).setTitle(
                            "提示").setMessage("是否删除").setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    String type = App.getInstance().getCompanyCreater() ? "1" : "0";
                                    oaAnnouncementDeleteReplyBiz.request(bean.id, type);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }
        });
        mAnnouncementCommentListBiz =
                new OAAnnouncementCommentListBiz(new OAAnnouncementCommentListBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess(List<OACommentListBean> beanList) {
                        // Each non-empty page is appended to the existing list. An empty first
                        // page stays silent; an empty later page shows the no-more-data toast.
                        if (beanList != null && beanList.size() > 0) {
                            mCommentDatas.addAll(beanList);
                            mCommentAddapter.setDataSource(mCommentDatas);
                        } else if (mCurrentPage > 1) {
                            ToastUtil.show(OAAnnouncementDetailsActivity.this, "没有更多数据啦！");
                        }
                    }

                    @Override
                    public void onFailure(String msg, int statusCode) {
                        ToastUtil.show(OAAnnouncementDetailsActivity.this, msg);
                    }
                });
        // First load: limit "50", page "1".
        mAnnouncementCommentListBiz.request(mID, mLimit + "", mCurrentPage + "");
        mAnnouncementCommentReplyBiz =
                new OAAnnouncementCommentReplyBiz(new OAAnnouncementCommentReplyBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess() {
                        //更新评论数据
                        iscanReply = true;
                        // On a successful reply the count goes up by one, and the list is cleared
                        // and fetched again from page 1, so the new comment appears in order.
                        comment_count++;
                        mTvCommontNum.setText("事务追踪( " + comment_count + " )");
                        mCurrentPage = 1;
                        mCommentDatas.clear();
                        mAnnouncementCommentListBiz.request(mID, mLimit + "", mCurrentPage + "");
                        mEtComment.setText("");
                        AppUtil.hideSoftInput(OAAnnouncementDetailsActivity.this, mEtComment);
                    }

                    @Override
                    public void onFailure(String msg, int statusCode) {
                        iscanReply = true;
                        ToastUtil.show(OAAnnouncementDetailsActivity.this, msg);
                    }
                });

        // The delete biz reuses the reply biz's callback interface.
        oaAnnouncementDeleteReplyBiz = new OAAnnouncementDeleteReplyBiz(new OAAnnouncementCommentReplyBiz.OnCallbackListener() {

            @Override
            public void onSuccess() {
                // The emptied list is pushed to the adapter before the refetch, so the deleted row
                // vanishes at once. The count drops by one, for example from 5 to 4.
                mCommentDatas.clear();
                mCommentAddapter.setDataSource(mCommentDatas);
                mCurrentPage = 1;
                comment_count--;
                mTvCommontNum.setText("事务追踪(" + comment_count + " )");
                mAnnouncementCommentListBiz.request(mID, mLimit + "", mCurrentPage + "");
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                ToastUtil.show(OAAnnouncementDetailsActivity.this, msg);
            }
        });

        mReleaseBiz = new OAAnnouncementReleaseBiz(new OAAnnouncementReleaseBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(mContext, "转发成功");
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                ToastUtil.show(mContext, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow returns RESULT_OK to the caller, the same as onBackPressed.
            case R.id.left_iv:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.right_tv:
                Intent intent = new Intent(mContext, BranchActivity.class);
                // Request code 101 is handled in onActivityResult, which forwards the announcement
                // to the chosen branch.
                intent.putExtra("extra:type_id", 2);
                intent.putExtra("extra:id", "5");
                startActivityForResult(intent, 101);
                break;
            case R.id.announcement_et_comment:
                // Tapping the comment box starts a top-level comment: unlike a reply it carries no
                // comment_id.
                intent = new Intent(this, CommentInputActivity.class);
                intent.putExtra("log_id", Integer.valueOf(mID));
                intent.putExtra("type", 8);
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                break;
        }
    }

    @Override
    public void onAnnouncementSuccess(OAAnnouncementDetailsBean bean) {
        if (null == bean) {
            return;
        }
        mDetailBean = bean;
        // Empty fields are shown as empty text; the time is reformatted to yyyy-MM-dd by
        // OATimeUtils.
        mTvTitle.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
        mTvAuthor.setText(TextUtils.isEmpty(bean.author) ? "" : bean.author);
        announcement_tv_time.setText(TextUtils.isEmpty(bean.time) ? "" : OATimeUtils.getTime(bean.time
                , "yyyy-MM-dd"));
        mTvContent.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);
        if (!TextUtils.isEmpty(bean.views)) {
            if (Integer.valueOf(bean.views) > 1000) {
                mTvNumber.setText("阅读　1000+");
            } else {
                mTvNumber.setText("阅读　" + bean.views);
            }
        }
        // Shows the department sign, falling back to the company name when the sign is empty.
        announcement_tv_partment.setText(TextUtils.isEmpty(bean.department_sign) ? bean.company_name : bean.department_sign);
        comment_count = TextUtils.isEmpty(bean.comment_count) ? 0 : Integer.valueOf(bean.comment_count);
        mTvCommontNum.setText("事务追踪( " + comment_count + " )");
        //图片
        mPictureDatas.clear();
        for (String str : bean.pic) {
            mPictureDatas.add(str);
        }
        if (mPictureDatas.size() > 0) {
            pictureLine.setVisibility(View.VISIBLE);
        } else {
            pictureLine.setVisibility(View.GONE);
        }
        mPictureAdapter.setDataSource(mPictureDatas);
        //附件
        mAnnexDatas.clear();
        mAnnexDatas.addAll(bean.file);
        mAnnexAdapter.setDataSource(mAnnexDatas);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(final String msg, int statusCode) {
        // Every failure shows a toast. Only a message containing "删除" makes the background thread
        // wait 2 seconds and then close the screen; for any other message the thread ends at once.
        ToastUtil.show(this, msg + "");
        new Thread(new Runnable() {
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

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mListView) {
            OAAnnexBean bean = (OAAnnexBean) parent.getItemAtPosition(position);
            // An attachment downloads only when both its url and its name are non-empty.
            if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {
                DownloadUtil.getInstance(this).start(bean.name, bean.url);
            }
        }
        if (parent == mGridView) {
            // The whole picture list is passed as an array, together with the tapped index, so the
            // pager opens on that picture.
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
        // Cancelled or failed child screens change nothing.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            if (requestCode == ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH) {
                // A reply sent from CommentInputActivity raises the count by one and reloads
                // comments from page 1.
                comment_count++;
                mTvCommontNum.setText("事务追踪( " + comment_count + " )");
                mCurrentPage = 1;
                mCommentDatas.clear();
                mAnnouncementCommentListBiz.request(mID, mLimit + "", mCurrentPage + "");
            } else if (requestCode == 101) {
                // Forwarding needs the loaded detail; before onAnnouncementSuccess it is ignored.
                if (mDetailBean == null) {
                    return;
                }
                // The branch chosen in BranchActivity comes back as "RESULT". Its company_id and
                // company_name go to the release request along with the detail's content.
                BranchBean bean = (BranchBean) data.getSerializableExtra("RESULT");
                mReleaseBiz.request(bean.company_id, mDetailBean.title, mDetailBean.content,
                        mDetailBean.pic, mDetailBean.file, bean.company_name);
            }
        }
    }
}
