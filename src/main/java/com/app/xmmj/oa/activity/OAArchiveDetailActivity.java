/*
 * Shows one archive record, identified by the ID passed to startAct, with its pictures,
 * attachments, comments and two log lists. In initialize, the detail request and page 0 of both
 * log types (DYN and REC) are fired. A successful detail response fills the views, decides noAuth
 * from the stored permission flags and the archive level, and then asks for the comment list. Both
 * log callbacks write into the shared popList, which the look dialog displays, and keep page 0 of
 * their own type in popList1 or popList2 for the inline preview drawn by changeAct. The type field
 * picks which log list the tabs, dialog, refresh and load-more act on, and delOrDown lets the
 * single delete/download callback tell the two requests apart.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.xmmj.adapter.rvcommonadapter.base.ViewHolder;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.db.SPUtils;
import com.app.xmmj.oa.adapter.OAAnnexAdapter;
import com.app.xmmj.oa.adapter.OACommentListAdapter;
import com.app.xmmj.oa.adapter.OAPictureAdapter;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAArchiveInfoBean;
import com.app.xmmj.oa.bean.OAArchiveLogListBean;
import com.app.xmmj.oa.bean.OACommentListBean;
import com.app.xmmj.oa.biz.OAArchiveCommentBiz;
import com.app.xmmj.oa.biz.OAArchiveCommentListBiz;
import com.app.xmmj.oa.biz.OAArchiveDelOrDownBiz;
import com.app.xmmj.oa.biz.OAArchiveInfoBiz;
import com.app.xmmj.oa.biz.OAArchiveLogListBiz;
import com.app.xmmj.oa.util.DownloadUtil;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.GlideLoadUtils;
import com.app.xmmj.utils.TimeUtil;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollGridView;
import com.app.xmmj.widget.UnScrollListView;
import com.app.xmmj.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Screen controller that also listens for view clicks, list and grid item clicks, and the
 * pull-to-refresh and load-more events of the dialog's XRecyclerView.
 */
public class OAArchiveDetailActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XRecyclerView.LoadingListener {
    private UnScrollGridView mGridPicture;
    private UnScrollListView mListAnnex;
    private UnScrollListView mListComment;
    //顶部文字
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvTime;
    private TextView mTvCompany;

    /**
     * Archive ID read from the "ID" extra; every detail and log request is keyed by it.
     */
    private String mId;
    private OAArchiveInfoBiz mInfoBiz;
    /**
     * Log loader for the DYN type; it pairs with page1, loadMore1 and popList1.
     */
    private OAArchiveLogListBiz logListBiz1;
    /**
     * Log loader for the REC type; it pairs with page2, loadMore2 and popList2.
     */
    private OAArchiveLogListBiz logListBiz2;
    /**
     * Serves both delete and download; its one callback reads delOrDown to learn which request
     * finished.
     */
    private OAArchiveDelOrDownBiz delOrDownBiz;
    private OAArchiveCommentListBiz commentListBiz;
    private OAArchiveCommentBiz oaArchiveCommentBiz;
    private ArrayList<OAAnnexBean> mAnnexDatas;
    private ArrayList<String> mPictureDatas;
    private ArrayList<OACommentListBean> mCommentDatas;

    private OAPictureAdapter mPictureAdapter;
    private OAAnnexAdapter mAnnexAdapter;
    private OACommentListAdapter mCommentAddapter;
    //权限相关
    private boolean manager34;
    /**
     * Read from SharedPreferences in initialize; together with manager34 it grants edit rights on
     * non-personal archives regardless of level.
     */
    private boolean originator;
    /**
     * Grants edit rights only when the archive level is 3 or higher.
     */
    private boolean depLeader;
    //档案信息实体类
    private OAArchiveInfoBean.ArchiveInfoBean bean;
    //是否下载
    private int is_download;

    /**
     * Type codes sent with log requests and stored in type; DYN and REC must differ because the
     * branch on type == DYN sends every other value down the REC path.
     */
    private int DYN = 1;
    private int REC = 2;
    private Dialog dlg;
    private RelativeLayout rl_look;
    private ImageView iv_head;
    private TextView tv_name, tv_time, tv_detail, tv_shiwu;
    private TextView tv_look;
    private View empty_view;
    private TextView cursor_dyn, cursor_rec;
    private CommonRecyclerViewAdapter adapterPop;
    private XRecyclerView rv_dlg;
    /**
     * Tab currently selected, both inline and in the dialog; it starts on DYN.
     */
    private int type = DYN;
    /**
     * List backing the dialog adapter, which holds this reference, so it is only cleared and
     * refilled, never reassigned; it holds whichever type's pages arrived most recently.
     */
    private List<OAArchiveLogListBean> popList = new ArrayList<>();
    /**
     * Page 0 of each type only, used by changeAct for the newest-entry preview.
     */
    private List<OAArchiveLogListBean> popList1 = new ArrayList<>();
    private List<OAArchiveLogListBean> popList2 = new ArrayList<>();
    /**
     * Starts true, so modify and delete are refused until a detail response clears it.
     */
    private boolean noAuth = true;
    /**
     * Set false when a page comes back empty, so onLoadMore stops requesting that type until a
     * refresh or tab change.
     */
    private boolean loadMore1 = true;
    private boolean loadMore2 = true;
    private boolean firstload = true;
    /**
     * Next page to request for each type; it is set to 0 before a reload and incremented only by a
     * non-empty page.
     */
    private int page1;
    private int page2;
    //dlg
    private TextView tva, tvb, cursor_a, cursor_b;
    private int clBlue, clCom;

    /**
     * Entry point for other screens; the ID travels as the "ID" extra that initialize reads.
     */
    public static void startAct(Context context, String id) {
        Intent intent = new Intent(context, OAArchiveDetailActivity.class);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }

    /**
     * Only inflates the layout and builds the title bar with this activity as the back-button
     * listener; the views are looked up in findView and data is loaded in initialize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_archive_detail);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("详情").setTitleLineVisible(false).build();
    }

    /**
     * Binds the views and registers this activity as click listener for the tabs, preview link and
     * action buttons, all of which onClick dispatches by ID.
     */
    @Override
    protected void findView() {
        rl_look = (RelativeLayout) findViewById(R.id.rl_look);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_shiwu = (TextView) findViewById(R.id.tv_shiwu);
        empty_view = findViewById(R.id.empty_view);
        mGridPicture = (UnScrollGridView) findViewById(R.id.policy_grid_picture);
        mListAnnex = (UnScrollListView) findViewById(R.id.policy_list_annex);
        mListComment = (UnScrollListView) findViewById(R.id.event_list_comment);
        mTvTitle = (TextView) findViewById(R.id.policy_tv_title);
        mTvContent = (TextView) findViewById(R.id.policy_tv_content);
        mTvTime = (TextView) findViewById(R.id.policy_tv_time);
        mTvCompany = (TextView) findViewById(R.id.policy_tv_company);
        cursor_dyn = (TextView) findViewById(R.id.cursor_dyn);
        cursor_rec = (TextView) findViewById(R.id.cursor_rec);
        tv_look = (TextView) findViewById(R.id.tv_look);
        tv_look.setOnClickListener(this);
        findViewById(R.id.rl_dyn).setOnClickListener(this);
        findViewById(R.id.rl_rec).setOnClickListener(this);
        findViewById(R.id.tv_modify).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);
        findViewById(R.id.comment).setOnClickListener(this);
    }

    /**
     * Builds adapters and the request objects with their callbacks, fires the detail and first log
     * requests, and subscribes to archive refresh events.
     */
    @Override
    protected void initialize() {
        // 档案管理权限 、是否本人、是否部门负责人
        manager34 = (boolean) SPUtils.get(mContext, "archive_manager_34", false);
        originator = (boolean) SPUtils.get(mContext, "originator", false);
        depLeader = (boolean) SPUtils.get(mContext, "department_leader", false);

        clBlue = ContextCompat.getColor(mContext, R.color.blue_txt);
        clCom = ContextCompat.getColor(mContext, R.color.commo_text_color);
        //获取id
        mId = getIntent().getStringExtra("ID");
        //图片
        mPictureDatas = new ArrayList<>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        mPictureAdapter.setDataSource(mPictureDatas);
        //附件
        mAnnexDatas = new ArrayList<>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListAnnex.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setRemove(0);
        mAnnexAdapter.setDataSource(mAnnexDatas);
        //监听
        mListAnnex.setOnItemClickListener(this);
        mGridPicture.setOnItemClickListener(this);

        //评论
        mCommentDatas = new ArrayList<>();
        mCommentAddapter = new OACommentListAdapter(this);
        // Tapping or long-pressing a comment lets its own author delete it; tapping someone else's
        // comment opens a reply.
        mCommentAddapter.setmLongListener(new OACommentListAdapter.onLongListener() {
            @Override
            public void onCommentLongClick(final OACommentListBean comment) {
                String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                // Long presses on comments by other members do nothing.
                if (comment.member_id.equals(member_id)) {
                    new CustomDialog.Builder(mContext).setCancelable(false).setTitle("提示").setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    oaArchiveCommentBiz.requestDel(comment.id);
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
            public void onCommentClick(final OACommentListBean comment) {
                String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                if (comment.member_id.equals(member_id)) {
                    new CustomDialog.Builder(mContext).setCancelable(false).setTitle("提示").setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    oaArchiveCommentBiz.requestDel(comment.id);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                } else {
                    Intent intent = new Intent(OAArchiveDetailActivity.this, CommentInputActivity.class);
                    // Needs the detail loaded and an ID string that parses as an integer.
                    intent.putExtra("log_id", Integer.valueOf(bean.getId()));
                    intent.putExtra("type", 15);
                    intent.putExtra("comment_member_id", comment.id);
                    startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                }
            }
        });
        mListComment.setAdapter(mCommentAddapter);
        //详情
        mInfoBiz = new OAArchiveInfoBiz(new OAArchiveInfoBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAArchiveInfoBean oaArchiveInfoBean) {

                bean = oaArchiveInfoBean.getArchive_info();
                is_download = bean.getIs_download();

                // Personal archives hide the download button and its divider and clear noAuth, so
                // any viewer may modify or delete them.
                if (bean.getIs_personal().equals("1")) {//个人档案隐藏下载
                    findViewById(R.id.download).setVisibility(View.GONE);
                    findViewById(R.id.line_download).setVisibility(View.GONE);
                    noAuth = false;
                } else {//本人/负责人/34号可编辑
                    // The level string is parsed only for non-personal archives; for example level
                    // "2" with only depLeader set leaves noAuth true, while level "3" clears it.
                    int level = Integer.valueOf(bean.getLevel());
                    if (originator || manager34) {
                        noAuth = false;
                    } else if (depLeader && level >= 3) {
                        noAuth = false;
                    }
                }

                mTvTitle.setText(bean.getTitle());
                mTvContent.setText(bean.getContent());
                mTvCompany.setText("上传者：" + bean.getUploader_name());
                mTvTime.setText("上传时间：" + TimeUtil.TimeStamp2Date(bean.getAdd_time(), "yyyy-MM-dd HH:mm"));
                // Pictures are replaced only when the response has some; an empty or null list
                // leaves the earlier pictures in place.
                if (!(bean.getPics() == null || bean.getPics().isEmpty() || bean.getPics().size() <= 0)) {
                    mPictureDatas.clear();
                    for (String picture : bean.getPics()) {
                        mPictureDatas.add(picture);
                    }
                    mPictureAdapter.setDataSource(mPictureDatas);
                }

                // Without files the attachment block divider is hidden; it is not shown again if a
                // later reload brings files.
                if (!(bean.getFiles() == null || bean.getFiles().isEmpty() || bean.getFiles().size() <= 0)) {
                    mAnnexDatas.clear();
                    mAnnexDatas.addAll(bean.getFiles());
                    mAnnexAdapter.setDataSource(mAnnexDatas);
                } else {
                    findViewById(R.id.line_annex).setVisibility(View.GONE);
                }

                // Comments are requested only here and after comment changes, because the request
                // needs the ID from the loaded bean.
                commentListBiz.request(bean.getId());

            }

            @Override
            public void onFailure(String error_desc, int error_code) {
            }
        });
        mInfoBiz.request(mId);
        //动态
        logListBiz1 = new OAArchiveLogListBiz(new OAArchiveLogListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAArchiveLogListBean> oaAchDetailLogListBeen) {
                // Example: page1 is 0 and 5 entries arrive, so popList and popList1 both hold
                // those 5 and page1 becomes 1; another 5 give popList 10 and page1 2; an empty
                // page then sets loadMore1 false and shows the end-of-list toast.
                if (oaAchDetailLogListBeen.size() > 0) {
                    if (page1 == 0) {
                        popList.clear();
                        popList1.clear();
                        popList1.addAll(oaAchDetailLogListBeen);
                    }
                    loadMore1 = true;
                    page1++;
                } else {
                    // An empty first page empties both lists, so the preview switches to the empty
                    // view.
                    if (page1 == 0) {
                        popList.clear();
                        popList1.clear();
                    }
                    loadMore1 = false;
                    if (rv_dlg != null) {
                        rv_dlg.setLoadingMoreEnabled(false);
                    }
                }
                // Runs for every response, so later pages are appended after the first; popList1
                // keeps only page 0.
                popList.addAll(oaAchDetailLogListBeen);
                // Shown only when an empty page follows data already listed, that is, when the end
                // of the list is reached.
                if (popList.size() > 0 && oaAchDetailLogListBeen.size() == 0) {
                    ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
                }
                // rv_dlg and adapterPop exist only after showDlg first ran; before that only the
                // preview is updated.
                if (rv_dlg != null) {
                    rv_dlg.refreshComplete();
                    adapterPop.notifyDataSetChanged();
                }
                // Redraws the preview for the selected tab, which may be the other type than the
                // one that just loaded.
                changeAct();
            }

            @Override
            public void onFailure(String error_desc, int error_code) {
                // Failures keep the page counter and lists as they were, so the same page is asked
                // for again on the next load-more.
                ToastUtil.show(mContext, "" + error_desc);
                if (rv_dlg != null) {
                    rv_dlg.refreshComplete();
                }
            }
        });
        // Page 0 of both types is loaded at once so either tab's preview can be shown without a
        // new request.
        logListBiz1.request(page1, DYN, mId);
        // Same paging rules as the DYN loader, applied to page2, loadMore2 and popList2; both
        // loaders clear the shared popList on page 0, so the reply that arrives later decides its
        // contents.
        logListBiz2 = new OAArchiveLogListBiz(new OAArchiveLogListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAArchiveLogListBean> oaAchDetailLogListBeen) {
                if (oaAchDetailLogListBeen.size() > 0) {
                    if (page2 == 0) {
                        popList.clear();
                        popList2.clear();
                        popList2.addAll(oaAchDetailLogListBeen);
                    }
                    loadMore2 = true;
                    page2++;
                } else {
                    if (page2 == 0) {
                        popList.clear();
                        popList2.clear();
                    }
                    loadMore2 = false;
                    if (rv_dlg != null) {
                        rv_dlg.setLoadingMoreEnabled(false);
                    }
                }
                popList.addAll(oaAchDetailLogListBeen);
                if (popList.size() > 0 && oaAchDetailLogListBeen.size() == 0) {
                    ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
                }
                if (rv_dlg != null) {
                    rv_dlg.refreshComplete();
                    adapterPop.notifyDataSetChanged();
                }
                changeAct();
            }

            @Override
            public void onFailure(String error_desc, int error_code) {
                ToastUtil.show(mContext, "" + error_desc);
                if (rv_dlg != null) {
                    rv_dlg.refreshComplete();
                }
            }
        });
        logListBiz2.request(page2, REC, mId);
        //删除下载
        delOrDownBiz = new OAArchiveDelOrDownBiz(new OAArchiveDelOrDownBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String error_desc) {
                ToastUtil.show(mContext, "" + error_desc);
                // A delete publishes "DEL" on the refresh event and closes the screen; a download
                // sets is_download so the next tap reports it as already saved.
                if (delOrDown == 1) {
                    Event.REFRESH_ARCHIVE.onNext("DEL");
                    finish();
                } else {
                    is_download = 1;
                }
            }

            @Override
            public void onFailure(String error_desc, int error_code) {
                ToastUtil.show(mContext, "" + error_desc);
            }
        });
        //评论
        commentListBiz = new OAArchiveCommentListBiz(new OAArchiveCommentListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OACommentListBean> datas) {
                tv_shiwu.setText("事务追踪（" + datas.size() + "）");
                mCommentDatas.clear();
                mCommentDatas.addAll(datas);
                mCommentAddapter.setDataSource(mCommentDatas);
            }

            @Override
            public void onFailure(String error_desc, int error_code) {
                ToastUtil.show(mContext, "" + error_desc);
            }
        });
        //评论删除
        oaArchiveCommentBiz = new OAArchiveCommentBiz(new OAArchiveCommentBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String success) {
                ToastUtil.show(mContext, success);
                commentListBiz.request(bean.getId());
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUtil.show(mContext, errorMsg);
            }
        });

        // Only "MOD" triggers a reload of the detail and DYN page 0; other actions such as the
        // "DEL" sent by this screen are ignored here. REC logs are not reloaded.
        addSubscription(Event.REFRESH_ARCHIVE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String action) {
                if (action.equals("MOD")) {
                    mInfoBiz.request(mId);
                    page1 = 0;
                    logListBiz1.request(page1, DYN, mId);
                }
            }
        }));


    }


    @Override
    public void onRefresh() {
        if (type == DYN) {
            page1 = 0;
            logListBiz1.request(page1, DYN, mId);
        } else {
            page2 = 0;
            logListBiz2.request(page2, REC, mId);
        }
        rv_dlg.setLoadingMoreEnabled(true);
    }

    @Override
    public void onLoadMore() {
        if (type == DYN) {
            if (loadMore1) {
                logListBiz1.request(page1, DYN, mId);
            }
        } else {
            if (loadMore2) {
                logListBiz2.request(page2, REC, mId);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mListAnnex) {
            OAAnnexBean item = (OAAnnexBean) parent.getItemAtPosition(position);
            if (!TextUtils.isEmpty(item.url) && !TextUtils.isEmpty(item.name)) {
                DownloadUtil.getInstance(this).start(item.name, item.url);
            }
        }
        if (parent == mGridPicture) {
            if (mPictureDatas != null && mPictureDatas.size() > 0) {
                // The pager takes its URLs as a String array, so the list is copied into one in
                // the same order, keeping the tapped position valid as image_index.
                String[] images = new String[mPictureDatas.size()];
                for (int i = 0; i < mPictureDatas.size(); i++) {
                    images[i] = mPictureDatas.get(i);
                }
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("image_urls", images);
                intent.putExtra("image_index", position);
                intent.putExtra("come_from", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Syncs the inline tab cursor with type and previews the first entry of that type's page 0, or
     * shows the empty view when that page had none.
     */
    private void changeAct() {
        if (type == DYN) {
            cursor_dyn.setVisibility(View.VISIBLE);
            cursor_rec.setVisibility(View.INVISIBLE);
            if (popList1.size() > 0) {
                rl_look.setVisibility(View.VISIBLE);
                tv_look.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
                tv_name.setText(popList1.get(0).getMember_name());
                GlideLoadUtils.LoadCircleNobordImage(mContext, popList1.get(0).getAvatar(), iv_head, R.drawable.com_default_head_ic);
                tv_time.setText(TimeUtil.TimeStamp2Date(popList1.get(0).getTime(), "yyyy-MM-dd HH:mm"));
                tv_detail.setText(popList1.get(0).getContent());

            } else {
                rl_look.setVisibility(View.GONE);
                tv_look.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
        } else {
            cursor_dyn.setVisibility(View.INVISIBLE);
            cursor_rec.setVisibility(View.VISIBLE);
            if (popList2.size() > 0) {
                rl_look.setVisibility(View.VISIBLE);
                tv_look.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
                tv_name.setText(popList2.get(0).getMember_name());
                GlideLoadUtils.LoadCircleNobordImage(mContext, popList2.get(0).getAvatar(), iv_head, R.drawable.com_default_head_ic);
                tv_time.setText(TimeUtil.TimeStamp2Date(popList2.get(0).getTime(), "yyyy-MM-dd HH:mm"));
                tv_detail.setText(popList2.get(0).getContent());
            } else {
                rl_look.setVisibility(View.GONE);
                tv_look.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Colors the dialog tabs for type and reloads that type from page 0; its reply clears popList,
     * so the dialog then lists only that type.
     */
    private void changeDlg() {
        if (type == DYN) {
            tva.setTextColor(clBlue);
            tvb.setTextColor(clCom);
            cursor_a.setVisibility(View.VISIBLE);
            cursor_b.setVisibility(View.INVISIBLE);
            page1 = 0;
            logListBiz1.request(page1, DYN, mId);
        } else {
            tva.setTextColor(clCom);
            tvb.setTextColor(clBlue);
            cursor_a.setVisibility(View.INVISIBLE);
            cursor_b.setVisibility(View.VISIBLE);
            page2 = 0;
            logListBiz2.request(page2, REC, mId);
        }
    }

    /**
     * Builds the dialog once and reuses it; it is not cancelable, so only the close control
     * dismisses it.
     */
    private void showDlg() {
        if (dlg == null) {
            dlg = new Dialog(mContext, R.style.CustomDialogStyle);
            dlg.setCancelable(false);
            Window window = dlg.getWindow();
            window.setContentView(R.layout.dlg_oa_archive_look);
            tva = (TextView) window.findViewById(R.id.tva);
            tvb = (TextView) window.findViewById(R.id.tvb);
            cursor_a = (TextView) window.findViewById(R.id.cursor_a);
            cursor_b = (TextView) window.findViewById(R.id.cursor_b);
            //dlg xrv
            rv_dlg = (XRecyclerView) window.findViewById(R.id.rv_dlg);
            rv_dlg.setLayoutManager(new LinearLayoutManager(mContext));
            // The adapter keeps the popList reference, so the log callbacks refresh the dialog by
            // refilling that list and calling notifyDataSetChanged.
            adapterPop = new CommonRecyclerViewAdapter<OAArchiveLogListBean>(mContext, R.layout.item_rv_archive_detail, popList) {
                @Override
                protected void convert(ViewHolder holder, OAArchiveLogListBean bean, int position) {
                    GlideLoadUtils.LoadCircleNobordImage(mContext, bean.getAvatar(), (ImageView) holder.getView(R.id.iv_head), R.drawable.com_default_head_ic);
                    holder.setText(R.id.tv_name, bean.getMember_name());
                    holder.setText(R.id.tv_time, TimeUtil.TimeStamp2Date(bean.getTime(), "yyyy-MM-dd HH:mm"));
                    holder.setText(R.id.tv_detail, bean.getContent());
                }
            };
            View view = window.findViewById(R.id.empty_view);
            rv_dlg.setAdapter(adapterPop);
            rv_dlg.setPullRefreshEnabled(true);
            rv_dlg.setLoadingMoreEnabled(true);
            // Pull and load-more events go to onRefresh and onLoadMore on this activity, which act
            // on the current type.
            rv_dlg.setLoadingListener(this);
            rv_dlg.setEmptyView(view);
            window.findViewById(R.id.rl_dlg1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching dialog tabs also changes type, so the inline preview follows the
                    // dialog's choice on the next callback.
                    type = DYN;
                    changeDlg();
                    rv_dlg.setLoadingMoreEnabled(true);
                }
            });
            window.findViewById(R.id.rl_dlg2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = REC;
                    changeDlg();
                    rv_dlg.setLoadingMoreEnabled(true);
                }
            });
            window.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });
        }
        // Each opening re-enables load-more and reloads page 0 of the current type, so the dialog
        // never shows stale paging state.
        rv_dlg.setLoadingMoreEnabled(true);
        dlg.show();
        changeDlg();
    }

    /**
     * Set to 1 just before a delete and 2 just before a download; the delete/download callback
     * reads it to choose between closing the screen and marking the archive downloaded.
     */
    private int delOrDown;

    @Override
    public void onClick(View v) {
        // Edit, comment, download and delete all return early while bean is null, that is, before
        // the detail has loaded.
        switch (v.getId()) {
            case R.id.comment:
                if (bean == null) return;
                Intent intent = new Intent(this, CommentInputActivity.class);
                intent.putExtra("log_id", Integer.valueOf(bean.getId()));
                intent.putExtra("type", 15);
                // An empty comment_member_id marks a top-level comment, while a reply passes the
                // id of the comment it answers.
                intent.putExtra("comment_member_id", "");
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                break;
            case R.id.download:
                if (bean == null) return;
                // is_download comes from the detail response and is set to 1 after a successful
                // download, so a repeat download is refused here.
                if (is_download == 1) {
                    ToastUtil.show(mContext, "已下载到个人档案中");
                    return;
                }
                new CustomDialog.Builder(mContext).setCancelable(false).setTitle("下载").setMessage("下载后将保存在个人档案中，\n是否确认下载？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                delOrDown = 2;
                                delOrDownBiz.requestDown(bean.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.left_iv:
                finish();
                break;
            // Inline tabs only redraw from the cached page 0 lists; unlike the dialog tabs they
            // send no request.
            case R.id.rl_dyn:
                type = DYN;
                changeAct();
                break;
            case R.id.rl_rec:
                type = REC;
                changeAct();
                break;
            case R.id.tv_delete://删除
                if (bean == null) return;
                // noAuth is cleared only by a detail response, as decided in the detail callback.
                if (noAuth) {
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                new CustomDialog.Builder(mContext).setCancelable(false).setTitle("删除").setMessage("删除后将无法找回，是否\n确认删除？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                delOrDown = 1;
                                delOrDownBiz.requestDel(bean.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.tv_look:
                showDlg();
                break;
            case R.id.tv_modify:
                if (bean == null) return;
                if (noAuth) {
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                // Opens the upload screen with mode 4 and the loaded bean; any change it saves is
                // meant to come back through the "MOD" refresh event.
                OAArchiveUploadActivity.startAct(mContext, 4, bean);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads comments after a comment or reply screen returns RESULT_OK; both screens are opened
     * only after bean has loaded, since each launch reads bean.getId().
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH) {
            commentListBiz.request(bean.getId());
        }
    }
}
