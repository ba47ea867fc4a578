/*
 * Shows one log entry (daily, weekly or monthly, chosen by the type of the parcelable bean passed
 * in the intent) together with its comments, and lets the log's author delete it or edit its
 * title, text, pictures and attachments. findView reads the bean and builds the title bar and list
 * header. initialize wires the comment list, adds the picture and attachment fragments and sends
 * the first detail request, whose success callback fills the header and the comment adapter. The
 * same request is re-sent from the refresh and last-item callbacks, after a comment is deleted,
 * and in onResume when the static isRefresh flag is set. Delete and edit go through
 * OALogControlBiz, whose success callback flags the matching list fragment for reload and finishes
 * the screen.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.oa.adapter.OaDetailCommentItemAdapter;
import com.app.xmmj.oa.bean.OALogCommentBean;
import com.app.xmmj.oa.bean.OALogDetailListBean;
import com.app.xmmj.oa.bean.OALogPeopleDetailsBean;
import com.app.xmmj.oa.biz.OALogCommentDelBiz;
import com.app.xmmj.oa.biz.OALogControlBiz;
import com.app.xmmj.oa.biz.OALogDetailDataBiz;
import com.app.xmmj.oa.fragment.OALogDetailDailyFragment;
import com.app.xmmj.oa.fragment.OALogDetailMonthFragment;
import com.app.xmmj.oa.fragment.OALogDetailWeeklyFragment;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OALogDetailItemActivity extends BaseFragmentActivity implements View.OnClickListener,
        PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener,
        OALogControlBiz.Callback {
    private ImageView leftImgBtn;
    /**
     * Intent key under which callers must put the OALogDetailListBean; every later request takes
     * its id, type and member id from that bean.
     */
    public static final String EXTRA_COME_FROM = "come_from";
    private ListView mRefreshListView;
    private View headerView;
    private TextView timeTv;
    private EditText title, content;
    private TextView delBtn, editBtn, commentBtn;
    private LinearLayout editBtnLay;
    private LinearLayout otherLay;
    private View editLine, editBottomLine,otherLayLine;
    private OAEmptyView mEmptyView;
    /**
     * Becomes true once edit mode is entered, so that onBackPressed asks for confirmation instead
     * of finishing with refresh flags.
     */
    private boolean showEdit = false;
    private LinearLayout sendEditLay;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private OALogDetailListBean bean;
    private OALogControlBiz oaLogControlBiz;
    private OALogDetailDataBiz oaLogDetailDataBiz;
    private OALogCommentDelBiz oaLogCommentDelBiz;
    private OaDetailCommentItemAdapter oaDetailCommentItemAdapter;

    private int mPage = 1;
    private int sLimit = 50;
    List<OALogCommentBean> mData = new ArrayList<OALogCommentBean>();
    public static boolean isRefresh = false;//set by other screens so that the details are reloaded in onResume

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oalog_detail_item);
    }

    @Override
    protected void findView() {
        // The extra is required: without it, the getType call below throws a NullPointerException.
        bean = (OALogDetailListBean) getIntent().getParcelableExtra(EXTRA_COME_FROM);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this);
        // Only the types 1, 2 and 3 set a title, so any other type leaves the title text unset.
        if (bean.getType() == 1) {
            titleBuilder.setTitleText("日志");
        } else if (bean.getType() == 2) {
            titleBuilder.setTitleText("周志");
        } else if (bean.getType() == 3) {
            titleBuilder.setTitleText("月志");
        }
        titleBuilder.build();
        leftImgBtn = (ImageView) findViewById(R.id.left_img_btn);
        leftImgBtn.setOnClickListener(this);
        mRefreshListView = (ListView) findViewById(R.id.list);
        // The header is inflated without a parent because initialize attaches it to the list as a
        // header view, so it scrolls together with the comments.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_oalog_detail_item_header, null);
        timeTv = (TextView) headerView.findViewById(R.id.time);
        title = (EditText) headerView.findViewById(R.id.title);
        content = (EditText) headerView.findViewById(R.id.content);
        delBtn = (TextView) headerView.findViewById(R.id.delBtn);
        editBtn = (TextView) headerView.findViewById(R.id.editBtn);
        commentBtn = (TextView) headerView.findViewById(R.id.commentBtn);
        editBtnLay = (LinearLayout) headerView.findViewById(R.id.editBtnLay);
        otherLay = (LinearLayout) headerView.findViewById(R.id.otherLay);
        editLine = headerView.findViewById(R.id.editLine);
        editBottomLine = headerView.findViewById(R.id.editBottomLine);
        otherLayLine = headerView.findViewById(R.id.otherLayLine);
        editBtn.setOnClickListener(this);
        delBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        sendEditLay = (LinearLayout) findViewById(R.id.sendEditLay);
        sendEditLay.setOnClickListener(this);
        mEmptyView = new OAEmptyView(this);
        // The ids are compared as strings, so the bean's numeric member id is turned into text
        // first, e.g. 42 becomes "42".
        if (!App.getInstance().getUserInfo().member_id.equals(bean.getMember_id() + "")) {//日志作者 才能有删除和编辑按钮
            delBtn.setVisibility(View.GONE);
            editBtn.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initialize() {
        // The header is added before setAdapter because older Android versions reject
        // addHeaderView once an adapter is set.
        mRefreshListView.addHeaderView(headerView);
        oaDetailCommentItemAdapter = new OaDetailCommentItemAdapter(this);
        mRefreshListView.setAdapter(oaDetailCommentItemAdapter);
        // Title and content stay read-only until showEditView enables them.
        content.setEnabled(false);
        title.setEnabled(false);
        addPictureFragment();
        addAnnexFragment();
        oaLogControlBiz = new OALogControlBiz(this);
        oaLogDetailDataBiz = new OALogDetailDataBiz(new OALogDetailDataBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OALogPeopleDetailsBean b) {
                // The server time is scaled by 1000, treating it as seconds and turning it into
                // the milliseconds the formatter expects.
                long _time = b.getTime() * 1000;
                timeTv.setText(OATimeUtils.getTime(_time, "yyyy-MM-dd HH:mm"));
                title.setText(b.getTitle());
                content.setText(b.getDescription());
                otherLay.setVisibility(View.VISIBLE);
                // The separator line shows only when there are attachments; when there are neither
                // pictures nor attachments, its visibility is left as it was.
                if (b.getPics().size()>0 || b.file.size()>0) {
                    if(b.file.size()>0){
                        otherLayLine.setVisibility(View.VISIBLE);
                    }else {
                        otherLayLine.setVisibility(View.GONE);
                    }
                }
                mPictureFragment.setDetailData((ArrayList<String>) b.getPics());
                mAnnexFragment.setDetailData(b.file);
                // With no comments the header drops its 20 px bottom padding, so no gap sits above
                // an empty list.
                if (b.getComment().size() == 0) {
                    editBtnLay.setPadding(0, 0, 0, 0);
                } else {
                    editBtnLay.setPadding(0, 0, 0, 20);
                }
                oaDetailCommentItemAdapter.setDatalist(b.getComment(), true);
            }

            @Override
            public void onFailure(final String msg, int code) {
                ToastUtil.show(OALogDetailItemActivity.this, msg + "");

                //如果访问接口告知当前信息已被删除 那么在隔两秒后关闭本页面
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
        });
        // This is the first load; the result arrives in the listener above, which fills the header
        // and the comment list.
        oaLogDetailDataBiz.request(bean.getId() + "", bean.getType() + "", bean.getMember_id() + "");
        oaLogCommentDelBiz = new OALogCommentDelBiz(new OALogCommentDelBiz.Callback() {
            @Override
            public void onSuccess() {
                // After a comment is deleted, the whole detail is requested again, because the
                // comment list only comes with the detail response.
                oaLogDetailDataBiz.request(bean.getId() + "", bean.getType() + "", bean.getMember_id() + "");
            }

            @Override
            public void onFailure(String msg, int code) {

            }
        });
    }

    private void addPictureFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.log_picture_container, mPictureFragment).commit();
    }

    private void addAnnexFragment() {
        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.log_header_container, mAnnexFragment).commit();
    }

    /**
     * Switches to edit mode: the fields and both fragments become editable, the send bar replaces
     * the header buttons, and the comments are cleared from the list.
     */
    private void showEditView() {
        content.setEnabled(true);
        title.setEnabled(true);
        mPictureFragment.setShowEdit();
        mAnnexFragment.setShowEdit();
        sendEditLay.setVisibility(View.VISIBLE);
        editBtnLay.setVisibility(View.GONE);
        oaDetailCommentItemAdapter.clearData();
        editLine.setVisibility(View.VISIBLE);
        editBottomLine.setVisibility(View.VISIBLE);
        otherLayLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn:
                onBackPressed();
                break;
            case R.id.delBtn:
                new CustomDialog.Builder(this)
                        .setTitle("删除日志")
                        .setMessage("您将删除日志，是否继续？")
                        .setPositiveButton(
                                R.string.comfirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        oaLogControlBiz.delLog(bean.getId() + "", "1", false);
                                    }
                                }
                        )
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();


                break;
            case R.id.editBtn:
                // The flag is set before switching views so that any back press from now on goes
                // through the cancel-edit dialog.
                showEdit = true;
                showEditView();
                break;
            case R.id.commentBtn:
                Intent commentIntent = new Intent(this, CommentInputActivity.class);
                // The comment screen gets the log id plus the fixed type 5 as extras.
                commentIntent.putExtra("log_id", bean.getId());
                commentIntent.putExtra("type", 5);
                startActivity(commentIntent);
                break;
            case R.id.sendEditLay:
                new CustomDialog.Builder(this)
                        .setTitle("确认编辑")
                        .setMessage("您将提交编辑后的日志，是否继续？")
                        .setPositiveButton(
                                R.string.comfirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Sends the current title and text together with whatever
                                        // picture and attachment lists the two fragments hold at
                                        // this moment.
                                        oaLogControlBiz.editLog(title.getText().toString(), content.getText().toString(),
                                                bean.getId() + "", mPictureFragment.getList(), mAnnexFragment.getList(), "2", false);
                                    }
                                }
                        )
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Confirming here leaves without submitting, and without setting the refresh flags or the
        // result.
        if (showEdit) {
            new CustomDialog.Builder(this)
                    .setTitle("取消编辑")
                    .setMessage("您将取消编辑，是否继续？")
                    .setPositiveButton(
                            R.string.comfirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }
                    )
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } else {
            OALogDetailActivity.isRefresh = true; //当此界面执行finish方法到后台时 告知OALogDetailActivity该刷新了
            OALogActivity.isRefresh = true;//当此界面执行finish方法到后台时 告知OALogActivity该刷新
            // RESULT_OK is returned only on a normal exit, not when edit mode is cancelled.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onLastItemVisible() {
        oaLogDetailDataBiz.request(bean.getId() + "", bean.getType() + "", bean.getMember_id() + "");
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        oaLogDetailDataBiz.request(bean.getId() + "", bean.getType() + "", bean.getMember_id() + "");
    }

    @Override
    public void onSuccess() {

        if (isRefresh) {
            oaLogDetailDataBiz.request(bean.getId() + "", bean.getType() + "", bean.getMember_id() + "");
            return;
        }
        if (bean.getType() == 1) {
            OALogDetailDailyFragment.isRefresh = true;
        } else if (bean.getType() == 2) {
            OALogDetailWeeklyFragment.isRefresh = true;
        } else if (bean.getType() == 3) {
            OALogDetailMonthFragment.isRefresh = true;
        }
        //先返回上一个界面



        finish();



    }

    /**
     * Asks the server to delete one comment by id; on success the listener in initialize reloads
     * the detail and with it the comment list.
     */
    public void delLogComment(String comment_id) {
        oaLogCommentDelBiz.delLogComment(comment_id);
    }

    @Override
    public void onFailure(String msg, int code) {
        // Failure of a delete or edit request shows the empty view with a reload message and
        // toasts the server message.
        mEmptyView
                .setVisible(true)
                .setFirstText("加载异常,请重新加载")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        ToastUtil.show(this, msg + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request, so later resumes do not reload again unless
        // another screen sets it.
        if (isRefresh) {
            isRefresh = false;
            oaLogDetailDataBiz.request(bean.getId() + "", bean.getType() + "", bean.getMember_id() + "");
        }
    }
}
