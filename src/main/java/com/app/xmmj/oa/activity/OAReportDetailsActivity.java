/*
 * Shows one report with its title, author, body, receiver and notified-member lines, pictures,
 * attachments and comment thread, and lets the viewer comment, reply, open the notify-member
 * picker, download attachments or page through pictures; the author can also edit or delete it.
 * initialize reads the report id and company id from the extras, binds each adapter to a list the
 * activity owns, and requests the details. The details callback fills the views and then asks for
 * the comments, so every later refresh re-requests the details and the comments reload behind
 * them. The comment-input and edit screens report back through onActivityResult, which triggers
 * that refresh. mDetailBean and comment_count hold the last response for the click handlers.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.app.xmmj.oa.adapter.OAPictureAdapter;
import com.app.xmmj.oa.adapter.OAReportReplyAdapter;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OACommentListBean;
import com.app.xmmj.oa.bean.OAReportDetailsBean;
import com.app.xmmj.oa.biz.OAReportCommentListBiz;
import com.app.xmmj.oa.biz.OAReportCommentReleaseBiz;
import com.app.xmmj.oa.biz.OAReportDeleteBiz;
import com.app.xmmj.oa.biz.OAReportDeleteReplyBiz;
import com.app.xmmj.oa.biz.OAReportDetailsBiz;
import com.app.xmmj.oa.fragment.OAMyCreateReportFragment;
import com.app.xmmj.oa.util.DownloadUtil;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.UnScrollGridView;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class OAReportDetailsActivity extends BaseActivity implements View.OnClickListener, OAReportDetailsBiz.OnCallbackListener, OAReportCommentListBiz.OnCallbackListener, OAReportCommentReleaseBiz.OnCallbackListener, AdapterView.OnItemClickListener {

    private String id;
    private String companyId;

    private TextView mTvTitle;
    private TextView mTvAuthor;
    private TextView mTvContent;
    private TextView mTvCommontNum;
    private UnScrollGridView        mGridPicture;

    private OAReportDetailsBiz mReportDetailsBiz;

    private ArrayList<String>   mPictureDatas;
    private OAPictureAdapter    mPictureAdapter;
    private UnScrollListView mListComment;
    private TextView mEtComment;
    private UnScrollListView mListAnnex;
    private OAAnnexAdapter  mAnnexAdapter;
    private ArrayList<OAAnnexBean> mAnnexDatas;
    private TextView mReceiveTv;
    private TextView mNotiyTv;
    private TextView mDeletebtn;
    private TextView mEditbtn;
    /**
     * Comment total shown in the thread header; set from each details response and raised locally
     * by the no-argument success callback.
     */
    private int comment_count=0;
    private OAReportCommentListBiz mCommentListBiz;
    private OAReportCommentReleaseBiz mCommentReleaseBiz;
    private ArrayList<OACommentListBean> mCommentDatas;
    private OAReportReplyAdapter mReplyAddapter;
    /**
     * Comment the user last tapped to reply to; cleared once a reply screen returns OK.
     */
    private OACommentListBean mCurrentReply;
    /**
     * Last details response; null until the first one arrives, and read by the edit and notify
     * handlers.
     */
    private OAReportDetailsBean mDetailBean;
    private OAReportDeleteReplyBiz mReportDeleteReplyBiz;
    private BelowView mBelowView;
    private TitleBuilder titleBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_report_details);
    }

    @Override
    protected void findView() {
        mTvTitle = findViewById(R.id.report_tv_title);
        mTvAuthor = findViewById(R.id.report_tv_author);
        mTvContent = findViewById(R.id.report_tv_content);
        mGridPicture = findViewById(R.id.report_grid_picture);
        mListAnnex = findViewById(R.id.report_list_annex);
        mTvCommontNum = findViewById(R.id.report_tv_comment);
        mListComment = findViewById(R.id.report_list_comment);
        mEtComment = findViewById(R.id.report_et_comment);
        mEtComment.setOnClickListener(this);
        mReceiveTv = findViewById(R.id.report_recevice_people_tv);
        mNotiyTv = findViewById(R.id.report_notiy_people_tv);
        mDeletebtn = findViewById(R.id.delBtn);
        mEditbtn = findViewById(R.id.editBtn);
        mDeletebtn.setOnClickListener(this);
        mEditbtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        titleBuilder = new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.report_details).setRightText("知会").setRightOnClickListener(this);
         titleBuilder.build();
        // The extras must be present, because getExtras() is dereferenced straight away;
        // "extra:id" must be a numeric string, since Integer.valueOf is later applied to it when
        // opening the comment input.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("extra:id");
        companyId = bundle.getString("extra:company_id");

        mPictureDatas = new ArrayList<>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        mPictureAdapter.setDataSource(mPictureDatas);
        mGridPicture.setOnItemClickListener(this);

        mAnnexDatas = new ArrayList<>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListAnnex.setAdapter(mAnnexAdapter);
        // The 0 is passed to the attachment adapter as it stands.
        mAnnexAdapter.setRemove(0);
        mAnnexAdapter.setDataSource(mAnnexDatas);

        mCommentDatas = new ArrayList<>();
        mReplyAddapter = new OAReportReplyAdapter(this);
        mListComment.setAdapter(mReplyAddapter);
        mReplyAddapter.setDataSource(mCommentDatas);
        // Tapping a comment chooses the reply target. If the comment is itself a reply to someone
        // other than the current user (reply_member_id not empty, not "0" and not the user's
        // member_id), the reply is addressed to that reply target's name. Otherwise it is
        // addressed to the comment's author, unless the author is the current user, in which case
        // nothing opens.
        mReplyAddapter.setOnItemClickListener(new OAReportReplyAdapter.ItemClickListener() {
            @Override public void onItemClick(int position, OACommentListBean bean) {
                mCurrentReply = bean;
                if (!TextUtils.isEmpty(bean.reply_member_id) && !bean.reply_member_id.equals("0") && !bean.reply_member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    Intent intent = new Intent(OAReportDetailsActivity.this, CommentInputActivity.class);
                    // bean.id must also parse as an integer, or Integer.valueOf throws before the
                    // screen opens.
                    intent.putExtra("log_id",Integer.valueOf(id));
                    intent.putExtra("comment_id",Integer.valueOf(bean.id));
                    if (!TextUtils.isEmpty(bean.reply_member_name))
                        intent.putExtra("comment_name",bean.reply_member_name);
                    intent.putExtra("type",2);
                    startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                } else {
                    if (!bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        Intent intent = new Intent(OAReportDetailsActivity.this, CommentInputActivity.class);
                        intent.putExtra("log_id",Integer.valueOf(id));
                        intent.putExtra("comment_id",Integer.valueOf(bean.id));
                        if (!TextUtils.isEmpty(bean.member_name))
                            intent.putExtra("comment_name",bean.member_name);
                        intent.putExtra("type",2);
                        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                    }
                }
            }

            // Asks for confirmation with a non-cancelable dialog. Only "确定" sends the delete
            // request for this comment id; "取消" just closes the dialog.
            @Override public void onDeleteReply(final OACommentListBean bean) {
                //删除评论
                new CustomDialog.Builder(OAReportDetailsActivity.this).setCancelable(false).setTitle("提示").setMessage("是否删除").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        App.getInstance().getCompanyCreater();
                        mReportDeleteReplyBiz.request(bean.id);
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
            }
        });

        // The first details request is sent here. Its response drives the comment-list request, so
        // the comment biz created on the next lines must exist before a response can arrive.
        mReportDetailsBiz = new OAReportDetailsBiz(this);
        mReportDetailsBiz.request(id,companyId);

        mCommentListBiz = new OAReportCommentListBiz(this);
        mCommentReleaseBiz = new OAReportCommentReleaseBiz(this);
        mListAnnex.setOnItemClickListener(this);
        setBelowView();

        // A successful comment delete re-fetches the details, which refreshes the count and
        // reloads the comments. Failures are ignored.
        mReportDeleteReplyBiz = new OAReportDeleteReplyBiz(new OAReportDeleteReplyBiz.OnDeleteCallbackListener() {
            @Override public void onSuccess() {
                mReportDetailsBiz.request(id,companyId);
            }

            @Override public void onFailure(String message, int code) {

            }
        });

        // After the report itself is deleted, the code sets the static refresh flag on the
        // created-reports fragment and leaves through onBackPressed, so the caller also receives
        // RESULT_OK.
        mDeleteBiz = new OAReportDeleteBiz(new OAReportDeleteBiz.OnCallbackListener() {
            @Override public void onSuccess() {
                ToastUtil.show(OAReportDetailsActivity.this,"删除成功");
                OAMyCreateReportFragment.isRefresh = true;
                onBackPressed();
            }

            @Override public void onFailure(String message, int code) {

            }
        });

    }

    private OAReportDeleteBiz mDeleteBiz;

    /**
     * Builds a full-screen popup whose only entry, "知会", is routed to onClick through its
     * R.id.text id. Any touch on the popup root dismisses it. Returning false lets the touch carry
     * on to the child views.
     */
    private void setBelowView() {
        View view= LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement,null);
        mBelowView = new BelowView(this,view);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        TextView viewById = view.findViewById(R.id.text);
        viewById.setOnClickListener(this);
        viewById.setText("知会");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The title bar's back (left_tv) and right (right_tv) texts, the comment box, the popup
        // entry and the two author buttons all share this one handler.
        switch (view.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.report_et_comment:
                // This is a top-level comment: no comment_id or comment_name is passed, unlike the
                // reply path in the adapter listener.
                Intent intent = new Intent(this,CommentInputActivity.class);
                intent.putExtra("log_id",Integer.valueOf(id));
                intent.putExtra("type",2);
                startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                break;
            // The title-bar "知会" text and the popup entry open the same member picker; only the
            // popup entry has to close its popup first.
            case R.id.right_tv:
            case R.id.text:
                if (view.getId() ==R.id.text) {
                    mBelowView.dismissBelowView();
                }
                Intent intent1 = new Intent(this,SelectMembersNoticeListActivity.class);
                intent1.putExtra("extra:notice_type",2);
                intent1.putExtra("extra:id",id);
                // Members already notified are passed along only when the list has at least one
                // name. The cast requires the list's runtime type to be ArrayList.
                if (mDetailBean != null && mDetailBean.notice_members != null && mDetailBean.notice_members.size()>0)
                    intent1.putStringArrayListExtra("otherMembernameList",(ArrayList<String>) mDetailBean.notice_members);
                startActivity(intent1);
                break;
            case R.id.delBtn:
                // Sends the delete request for this report at once, without a dialog; the result
                // is handled by the callback set up in initialize.
                mDeleteBiz.request(id);
                break;
            case R.id.editBtn:
                Intent editIntent = new Intent(this, ReportReleaseActivity.class);
                editIntent.putExtra("extra:is_edit", true);
                // Hands the last loaded details to the editor. When the editor returns OK,
                // onActivityResult re-fetches the details.
                editIntent.putExtra("extra:info", mDetailBean);
                startActivityForResult(editIntent, ActivityRequestCode.REQUEST_CODE_REFRESH);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit through back reports RESULT_OK, whether or not anything changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSuccess(OAReportDetailsBean bean) {
        mDetailBean = bean;
        mTvTitle.setText(TextUtils.isEmpty(bean.title) ? "" :bean.title);
        mTvAuthor.setText(TextUtils.isEmpty(bean.member_name) ? "" :bean.member_name);
        mTvContent.setText(TextUtils.isEmpty(bean.content) ? "" :bean.content);
        // A non-numeric comment_count makes Integer.valueOf throw; an empty one counts as 0.
        comment_count = TextUtils.isEmpty(bean.comment_count) ? 0 :Integer.valueOf(bean.comment_count);
        // Edit and delete appear only when the report's member_id equals the logged-in user's.
        // Other viewers also get the title bar's right text blanked.
        if (bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            mDeletebtn.setVisibility(View.VISIBLE);
            mEditbtn.setVisibility(View.VISIBLE);
        } else {
            mDeletebtn.setVisibility(View.GONE);
            mEditbtn.setVisibility(View.GONE);
            titleBuilder.setRightText("").build();
        }
        // The names are joined with a trailing comma each, and then the last character is cut. For
        // example, ["A","B"] builds "接收人：A,B," and shows "接收人：A,B". An empty or null list hides
        // the line.
        if (bean.receive_members!= null && bean.receive_members.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("接收人：");
            for (String temp : bean.receive_members) {
                builder.append(temp);
                builder.append(",");
            }
            mReceiveTv.setVisibility(View.VISIBLE);
            mReceiveTv.setText(builder.substring(0, builder.length() - 1));
        } else {
            mReceiveTv.setVisibility(View.GONE);
        }

        if (bean.notice_members!=null && bean.notice_members.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("知会人：");
            for (String temp : bean.notice_members) {
                builder.append(temp);
                builder.append(",");
            }
            mNotiyTv.setVisibility(View.VISIBLE);
            mNotiyTv.setText(builder.substring(0, builder.length() - 1));
        } else {
            mNotiyTv.setVisibility(View.GONE);
        }

        mTvCommontNum.setText("事务追踪( "+comment_count+" )");

        // bean.image and, below, bean.attach must be non-null; the loop and addAll dereference
        // them.
        mPictureDatas.clear();
        for (String temp: bean.image) {
            mPictureDatas.add(temp);
        }
        mPictureAdapter.setDataSource(mPictureDatas);

        mAnnexDatas.clear();
        mAnnexDatas.addAll(bean.attach);
        mAnnexAdapter.setDataSource(mAnnexDatas);

        // The old comments are cleared before the request, so a failed request leaves the thread
        // empty. The first page is requested with the known total as the second argument, or "20"
        // when the total is 0. For example, comment_count 35 sends "35".
        mCommentDatas.clear();
        mReplyAddapter.setDataSource(mCommentDatas);
        mCommentListBiz.request(id, (comment_count > 0 ? ""+comment_count : "20"),"1");
    }

    @Override
    public void onSuccess(List<OACommentListBean> datas) {
        mCommentDatas.clear();
        mCommentDatas.addAll(datas);
        mReplyAddapter.setDataSource(mCommentDatas);
    }

    @Override
    public void onSuccess() {
        comment_count++;
        mTvCommontNum.setText("事务追踪( "+comment_count+" )");
        mCommentListBiz.request(id, "20","1");
        mEtComment.setText("");
        mEtComment.setHint("请输入你的评论或回复");
        AppUtil.hideSoftInput(this,mEtComment);
    }

    @Override
    public void onFailure(String msg, int errorCode) {
        ToastUtil.show(this,""+msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mListAnnex) {
            final OAAnnexBean bean = (OAAnnexBean)parent.getItemAtPosition(position);
            // An attachment with no url or no name is ignored instead of being downloaded.
            if (TextUtils.isEmpty(bean.url) || TextUtils.isEmpty(bean.name)) {
                return;
            }
            DownloadUtil.getInstance(this).start(bean.name,bean.url);
        }

        if (parent == mGridPicture) {
            // Passes every picture URL and the tapped position, so the pager opens at the picture
            // that was touched.
            String[] urls = mPictureDatas.toArray(new String[mPictureDatas.size()]);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index",
                    position);
            intent.putExtra("come_from",true);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results refresh the screen. Both request codes re-fetch the details, which in
        // turn reloads the comments.
        if (resultCode == RESULT_OK) {
            if (requestCode == ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH) {
                mCurrentReply = null;
                mReportDetailsBiz.request(id,companyId);
            } else if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH) {
                mReportDetailsBiz.request(id,companyId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
