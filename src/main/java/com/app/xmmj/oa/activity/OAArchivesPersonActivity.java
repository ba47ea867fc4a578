/*
 * Lists personal archive entries in a pull-to-refresh, load-more list, with a keyword search box
 * and an upload action in the title bar. Paging state lives in mPage and loadMore. Every request
 * sends the current page and the search text; a nonempty reply advances the page, an empty reply
 * stops further loading, and replies for page 0 replace the list. Tapping an encrypted entry opens
 * a password dialog, and once OAArchiveCheckPwdBiz succeeds the entry remembered in clickPos
 * opens; plain entries open directly. An archive refresh event from elsewhere reloads from the
 * first page.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.xmmj.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.xmmj.adapter.rvcommonadapter.base.ViewHolder;
import com.app.xmmj.oa.bean.OAArchiveListBean;
import com.app.xmmj.oa.biz.OAArchiveCheckPwdBiz;
import com.app.xmmj.oa.biz.OAArchiveListBiz;
import com.app.xmmj.utils.TimeUtil;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OAArchivesPersonActivity extends BaseFragmentActivity implements View.OnClickListener, OAArchiveListBiz
        .OnCallbackListener, XRecyclerView.LoadingListener {

    private CommonRecyclerViewAdapter adapter;
    private XRecyclerView rv;
    private EditText search;
    /**
     * Backing list shared with the adapter by reference. onSuccess changes it in place and then
     * notifies the adapter, so it must not be reassigned.
     */
    private List<OAArchiveListBean> datas = new ArrayList<>();
    /**
     * Next page to request, starting at 0. onSuccess increments it only after a nonempty page.
     */
    private int mPage = 0;
    private OAArchiveListBiz mArchiveListBiz;
    private TitleBuilder titleBuilder;
    /**
     * Cleared by an empty page so that onLoadMore stops requesting; any nonempty page sets it
     * again.
     */
    private boolean loadMore = true;
    private Dialog dlgPwd;
    private EditText et_enter_pwd;
    private OAArchiveCheckPwdBiz mCheckPwdBiz;

    private InputMethodManager imm;

    @Override protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_archives_person);
        titleBuilder = new TitleBuilder(this)
                .setTitleText("个人档案")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).setRightText(R.string.oa_archives_person_upload).setRightOnClickListener
                        (this).setTitleLineVisible(false);
        titleBuilder.build();
    }

    @Override protected void findView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        View emptyView = findViewById(R.id.empty_view);

        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonRecyclerViewAdapter<OAArchiveListBean>(mContext, R.layout.item_rv_archives_person, datas) {
            @Override protected void convert(ViewHolder holder, OAArchiveListBean oaArchiveListBean, int position) {
                holder.setText(R.id.tv_content, oaArchiveListBean.getTitle());
                // The add time is formatted to minutes. The new tag shows only when is_new equals
                // 1, and the encrypted label only when isEncrypt is true. Both branches set
                // visibility explicitly because row holders are reused for other entries.
                holder.setText(R.id.tv_time, TimeUtil.TimeStamp2Date(oaArchiveListBean.getAdd_time(),
                        "yyyy-MM-dd HH:mm"));
                holder.setText(R.id.tv_uploader, "上传者：" + oaArchiveListBean.getUploader_name());
                if (oaArchiveListBean.getIs_new() == 1) {
                    holder.setVisible(R.id.iv_new_tag, true);
                } else {
                    holder.setVisible(R.id.iv_new_tag, false);
                }
                if (oaArchiveListBean.isEncrypt()) {
                    holder.setVisible(R.id.tv_jiami, true);
                } else {
                    holder.setVisible(R.id.tv_jiami, false);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position runs one ahead of the datas index, so position 1 opens
                // datas.get(0). The index is kept in clickPos for the password callback.
                clickPos = position - 1;
                if (datas.get(clickPos).isEncrypt()) {
                    showPwdDlg(clickPos);
                } else {
                    OAArchiveDetailActivity.startAct(mContext, datas.get(clickPos).getId());
                }
            }

            @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv.setAdapter(adapter);
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        rv.setLoadingListener(this);
        rv.setEmptyView(emptyView);

        search = (EditText) findViewById(R.id.search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId,
                                                    KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query. It hides the keyboard,
                // restarts from page 0 with the typed text, and turns loading more back on, since
                // an earlier empty page may have switched it off.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    mPage = 0;
                    request();
                    rv.setLoadingMoreEnabled(true);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Index into datas of the last tapped entry. The password success handler reads it, so it must
     * still point at the same entry when the check returns.
     */
    private int clickPos;

    @Override protected void initialize() {
        mArchiveListBiz = new OAArchiveListBiz(this);
        request();
        // Reloads from page 0 when the event carries MOD, DEL or ADD and ignores other values.
        // Delivery moves to the main thread because the handler reads the search box.
        addSubscription(Event.REFRESH_ARCHIVE.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override public void call(String s) {
                        if (s.equals("MOD") || s.equals("DEL") || s.equals("ADD")) {
                            mPage = 0;
                            request();
                        }
                    }
                }));
        mCheckPwdBiz = new OAArchiveCheckPwdBiz(new OAArchiveCheckPwdBiz.OnCallbackListener() {
            @Override public void onSuccess(String s) {
                // After a successful password check, opens the entry at clickPos rather than a
                // position passed with the reply.
                OAArchiveDetailActivity.startAct(mContext, datas.get(clickPos).getId());
            }

            @Override public void onFailure(String msg, int errorNo) {
                ToastUtil.show(mContext, "" + msg);
            }
        });
    }

    private void request() {
        // The search text goes with every page request, so loading more continues the current
        // filter, and clearing the box brings back the unfiltered list on the next reload.
        mArchiveListBiz.requestPerson(mPage, search.getText().toString());
    }

    private void showPwdDlg(final int pos) {
        // Builds a new dialog on each call and repoints et_enter_pwd at its input.
        // setCancelable(false) leaves the cancel and confirm buttons as the only ways to close it.
        dlgPwd = new Dialog(mContext, R.style.CustomDialogStyle);
        dlgPwd.setCancelable(false);
        dlgPwd.show();
        Window window = dlgPwd.getWindow();
        window.setContentView(R.layout.dlg_oa_archive_enter_pwd);
        TextView tv_name_pwd = (TextView) window.findViewById(R.id.tv_name_pwd);
        TextView tv_cancel_pwd = (TextView) window.findViewById(R.id.tv_cancel_pwd);
        TextView tv_sure_pwd = (TextView) window.findViewById(R.id.tv_sure_pwd);
        et_enter_pwd = (EditText) window.findViewById(R.id.et_enter_pwd);

        tv_name_pwd.setText(mContext.getString(R.string.oa_archives_pwd_title, datas.get(pos).getTitle() + ""));

        tv_cancel_pwd.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                imm.hideSoftInputFromWindow(et_enter_pwd.getWindowToken(), 0);
                dlgPwd.cancel();
            }
        });
        tv_sure_pwd.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // An empty password keeps the dialog open and shows a prompt. Otherwise the dialog
                // closes and the check is sent with the id of the entry at pos.
                if (TextUtils.isEmpty(et_enter_pwd.getText())) {
                    ToastUtil.show(mContext, "请输入密码");
                    return;
                }
                imm.hideSoftInputFromWindow(et_enter_pwd.getWindowToken(), 0);
                dlgPwd.cancel();
                mCheckPwdBiz.request(datas.get(pos).getId(), et_enter_pwd.getText().toString());
            }
        });
    }

    @Override public void onSuccess(List<OAArchiveListBean> oaArchiveListBeanList) {
        rv.refreshComplete();
        // For example, if page 0 returns 10 entries, the list is cleared, filled with 10 and mPage
        // becomes 1. If page 1 then returns 0, nothing is cleared, loading more is disabled and
        // mPage stays 1. An empty reply on page 0 still clears the list, so a search with no
        // matches empties it.
        if (oaArchiveListBeanList.size() > 0) {
            if (mPage == 0) {
                datas.clear();
            }
            loadMore = true;
            mPage++;
        } else {
            if (mPage == 0) {
                datas.clear();
            }
            loadMore = false;
            rv.setLoadingMoreEnabled(false);
        }
        datas.addAll(oaArchiveListBeanList);
        adapter.notifyDataSetChanged();
        if (datas.size() > 0) {
            // An empty page arriving while data is already shown triggers an image toast. The
            // title then shows the total count in brackets, and an empty list drops the count.
            if (oaArchiveListBeanList.size() == 0) {
                ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
            }
            titleBuilder.setTitleText("个人档案（" + datas.size() + "）");
            titleBuilder.build();
        } else {
            titleBuilder.setTitleText("个人档案");
            titleBuilder.build();
        }
    }

    @Override public void onFailure(String message, int errorNo) {
        ToastUtil.show(mContext, "" + message);
        // Ends the refresh state after a failure. mPage and loadMore stay unchanged, so the next
        // load more requests the same page again.
        rv.refreshComplete();
    }

    @Override public void onRefresh() {
        // Pull-to-refresh restarts paging and re-enables loading more.
        mPage = 0;
        request();
        rv.setLoadingMoreEnabled(true);
    }

    @Override public void onLoadMore() {
        if (loadMore) {
            request();
        }
    }

    @Override public void onClick(View v) {
        // The back image hides the keyboard before closing. The right title text passes 2 to
        // OAArchiveUploadActivity.startAct.
        switch (v.getId()) {
            case R.id.left_iv:
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                finish();
                break;
            case R.id.right_tv:
                OAArchiveUploadActivity.startAct(mContext, 2);
                break;
        }
    }
}
