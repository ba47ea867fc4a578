/*
 * Shows a paged list of archives for one archive level, narrowed by search text, chosen uploaders,
 * chosen departments and a date range. Two dropdown popups set check flags on cached option beans,
 * and the confirmed choices become chips in datasSel. Each filter change rebuilds the comma-joined
 * id strings and start_time/end_time, resets mPage to 0 and calls request(), which sends every
 * filter to OAArchiveListBiz. The list callback replaces or appends datas and updates the title
 * count. Encrypted rows go through a password check before the detail screen opens, and
 * REFRESH_ARCHIVE events reload page 0.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.xmmj.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.xmmj.adapter.rvcommonadapter.base.ViewHolder;
import com.app.xmmj.db.SPUtils;
import com.app.xmmj.oa.bean.ArchivesLevelSelectBean;
import com.app.xmmj.oa.bean.OAArchiveListBean;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.bean.OAUploaderBean;
import com.app.xmmj.oa.biz.OAArchiveCheckPwdBiz;
import com.app.xmmj.oa.biz.OAArchiveListBiz;
import com.app.xmmj.oa.biz.OADepForLevelBiz;
import com.app.xmmj.oa.biz.OAUploaderListBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.TimeUtil;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.DrawableTextView;
import com.app.xmmj.widget.PopupWindowFixMbug;
import com.app.xmmj.widget.xrecyclerview.XRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 档案分级管理
 */
public class OAArchivesLevelActivity extends BaseFragmentActivity implements View.OnClickListener,
        OnDateSetListener, OADepForLevelBiz.OnCallbackListener, XRecyclerView.LoadingListener {
    /**
     * Archive name from the ARCHIVE_NAME extra; it is the base of the title, and the list callback
     * appends the loaded row count to it.
     */
    private String title;
    private TitleBuilder titleBuilder;
    private InputMethodManager imm;

    /**
     * Rows gathered across pages; they are cleared only when a page-0 response arrives, so paging
     * appends and every filter change replaces.
     */
    private List<OAArchiveListBean> datas = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    /**
     * Level from the ARCHIVE_LEVEL extra, 0 if absent; it is sent with every list request and used
     * in the upload permission check.
     */
    private int archiveLevel;
    /**
     * Index into datas of the last tapped row; the password-check success callback reads it when
     * the response arrives.
     */
    private int clickPos;
    private XRecyclerView rv;
    private View empty_view;

    private LinearLayout ll_sel;
    private RecyclerView rv_sel, rvPop;
    //筛选相关
    private CommonRecyclerViewAdapter adapterPop;
    private PopupWindowFixMbug popupWindow, popupDate;
    /**
     * The list the popup adapter is bound to; showMorePop refills it with the same bean objects
     * held in popList1 or popList2, so toggling a check in the popup changes those cached beans
     * directly.
     */
    private List<ArchivesLevelSelectBean> popList = new ArrayList<>(); //当前时弹出数据源
    private List<ArchivesLevelSelectBean> popList1 = new ArrayList<>();//上传人数据源
    private List<ArchivesLevelSelectBean> popList2 = new ArrayList<>();//部门数据源
    /**
     * Type tags carried by option beans and chips; delSelType treats a chip of any other type as
     * the date chip.
     */
    private final int UPLOADER = 1;
    private final int DEPARTMENT = 2;
    /**
     * Selects which cached list showMorePop loads; it is set in onClick before a fetch starts, so
     * the async callbacks that call showMorePop show the matching list.
     */
    private int currentType;
    /**
     * Cleared on every showMorePop and set only by the submit button; the popup's dismiss listener
     * reads it to decide whether to roll back unconfirmed checks.
     */
    private boolean isSure;
    private int blueCl = Color.parseColor("#58b2ec");
    private TextView tv_start, tv_end;

    //已选择筛选条件数据源
    private List<ArchivesLevelSelectBean> datasSel = new ArrayList<>();
    private CommonRecyclerViewAdapter adapterSel;
    private DrawableTextView tv_uploader, tv_department, tv_date;
    private EditText search;
    /**
     * 0 while the start date is being picked, 1 for the end date; it is set before the picker
     * opens so display() knows which field to fill.
     */
    private int dateType;

    /**
     * Puts the title and level into the ARCHIVE_NAME and ARCHIVE_LEVEL extras, which findView
     * reads back.
     */
    public static void startAct(Context context, String title, int archive_level) {
        Intent intent = new Intent(context, OAArchivesLevelActivity.class);
        intent.putExtra("ARCHIVE_NAME", title);
        intent.putExtra("ARCHIVE_LEVEL", archive_level);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_archives_level);
    }

    /**
     * Reads the intent extras, builds the title bar, and wires up the archive list, the chip row,
     * the three filter headers and the search box.
     */
    @Override
    protected void findView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        title = getIntent().getStringExtra("ARCHIVE_NAME");
        archiveLevel = getIntent().getIntExtra("ARCHIVE_LEVEL", 0);

        titleBuilder = new TitleBuilder(this)
                .setTitleText("" + title).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setRightText(R.string.oa_archives_person_upload).setRightOnClickListener(this)
                .setTitleLineVisible(false);
        titleBuilder.build();

        //列表视图相关
        empty_view = findViewById(R.id.empty_view);
        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Binds one archive row: department, title, add time as yyyy-MM-dd HH:mm and uploader
        // name. The new tag shows only when is_new equals 1, and the encrypted label shows only
        // for encrypted rows.
        adapter = new CommonRecyclerViewAdapter<OAArchiveListBean>(mContext, R.layout.item_rv_archives_person, datas) {
            @Override
            protected void convert(ViewHolder holder, OAArchiveListBean itemBean, int position) {
                holder.setVisible(R.id.tv_dep, true);
                holder.setText(R.id.tv_dep, itemBean.getDepartment_name());
                holder.setText(R.id.tv_content, itemBean.getTitle());
                holder.setText(R.id.tv_time, TimeUtil.TimeStamp2Date(itemBean.getAdd_time(), "yyyy-MM-dd HH:mm"));
                holder.setText(R.id.tv_uploader, "上传者：" + itemBean.getUploader_name());
                if (itemBean.getIs_new() == 1) {
                    holder.setVisible(R.id.iv_new_tag, true);
                } else {
                    holder.setVisible(R.id.iv_new_tag, false);
                }
                if (itemBean.isEncrypt()) {
                    holder.setVisible(R.id.tv_jiami, true);
                } else {
                    holder.setVisible(R.id.tv_jiami, false);
                }
            }
        };
        rv.setAdapter(adapter);
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        // Pull refresh and load-more reach onRefresh and onLoadMore through this activity as the
        // loading listener.
        rv.setLoadingListener(this);
        rv.setEmptyView(empty_view);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position counts one extra leading row, so it is shifted down to
                // index datas; position 1 is datas[0].
                clickPos = position - 1;
                if (datas.get(clickPos).isEncrypt()) {
                    //弹窗提示输入密码
                    showPwdDlg(clickPos);
                } else {
                    OAArchiveDetailActivity.startAct(mContext, datas.get(clickPos).getId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        //筛选部分视图相关
        rv_sel = (RecyclerView) findViewById(R.id.rv_sel);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_sel.setLayoutManager(manager);
        rv_sel.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Each chip's delete icon captures the position it was bound at. delSelType calls
        // notifyDataSetChanged after removing, so chips are rebound and the captured positions
        // stay in step with datasSel.
        adapterSel = new CommonRecyclerViewAdapter<ArchivesLevelSelectBean>(mContext, R.layout.item_rv_archives_level_sel, datasSel) {
            @Override
            protected void convert(ViewHolder holder, ArchivesLevelSelectBean itemBean, final int position) {
                holder.setText(R.id.tv_content, itemBean.getText());
                holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delSelType(position);
                    }
                });
            }
        };
        rv_sel.setAdapter(adapterSel);


        ll_sel = (LinearLayout) findViewById(R.id.ll_sel);
        tv_uploader = (DrawableTextView) findViewById(R.id.tv_uploader);
        tv_department = (DrawableTextView) findViewById(R.id.tv_department);
        tv_date = (DrawableTextView) findViewById(R.id.tv_date);
        tv_uploader.setOnClickListener(this);
        tv_department.setOnClickListener(this);
        tv_date.setOnClickListener(this);

        //搜索
        search = (EditText) findViewById(R.id.search);
        // Only the keyboard's search action is handled. It hides the keyboard, reloads from page 0
        // and re-enables load-more, since an earlier empty page may have switched it off.
        search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    mPage = 0;
                    request();
                    rv.setLoadingMoreEnabled(true);
                    return true;
                }
                return handled;
            }
        });
    }

    /**
     * Permission flags read in initialize from SPUtils with a default of false; they are used only
     * by the upload button check.
     */
    private boolean manager34;
    private boolean originator;
    private boolean depLeader;
    private OADepForLevelBiz mDepartmentListBiz;
    private OATimePickerDialog mTimePickerDialog;
    /**
     * Shared by long2String and isDateBigger; it holds only the day, so date comparisons ignore
     * time of day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void initialize() {
        manager34 = (boolean) SPUtils.get(mContext, "archive_manager_34", false);
        originator = (boolean) SPUtils.get(mContext, "originator", false);
        depLeader = (boolean) SPUtils.get(mContext, "department_leader", false);
        mDepartmentListBiz = new OADepForLevelBiz(this);

        // Turns uploader results into unchecked UPLOADER beans and opens the popup. An empty or
        // null result leaves popList1 empty, so no popup appears and the next header tap requests
        // the list again.
        mUploaderListBiz = new OAUploaderListBiz(new OAUploaderListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAUploaderBean> entity) {
                popList1.clear();
                if (entity != null && entity.size() > 0) {
                    for (OAUploaderBean bean : entity) {
                        ArchivesLevelSelectBean selBean = new ArchivesLevelSelectBean(bean.getUploader(), bean.getName(), false, UPLOADER);
                        popList1.add(selBean);
                    }
                    showMorePop();
                }
            }

            @Override
            public void onFailure(String error, int code) {

            }
        });
        // Handles each list page; the same callback serves the first load, paging, pull refresh,
        // search and filter changes.
        mArchiveListBiz = new OAArchiveListBiz(new OAArchiveListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAArchiveListBean> entity) {
                rv.refreshComplete();
                // An empty page means the end of the list, so load-more is turned off until a pull
                // refresh or a new search turns it on again. mPage moves forward only after a page
                // that held rows.
                if (entity.size() > 0) {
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
                // Appends after the page-0 clear, so a page-0 result replaces the list and later
                // pages extend it.
                datas.addAll(entity);
                adapter.notifyDataSetChanged();

                // The toast fires only when rows are already shown and the latest page was empty,
                // which is the end of the list. The title counts loaded rows, so 25 rows gives the
                // title followed by （25）.
                if (datas.size() > 0) {
                    if (entity.size() == 0) {
                        ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
                    }
                    titleBuilder.setTitleText(title + "（" + datas.size() + "）");
                    titleBuilder.build();
                } else {
                    titleBuilder.setTitleText(title);
                    titleBuilder.build();
                }
            }

            // mPage and datas stay as they were, so the next request asks for the same page again.
            @Override
            public void onFailure(String error, int code) {
                ToastUtil.show(mContext, "" + error);
                rv.refreshComplete();
            }
        });

        // First load: page 0 at this level, with empty search, uploader and department strings and
        // zero start and end times.
        mArchiveListBiz.request(0, archiveLevel, "", "", "", 0, 0);

        // On success it opens the detail for datas.get(clickPos), using the row index at response
        // time rather than the pos passed to showPwdDlg.
        mCheckPwdBiz = new OAArchiveCheckPwdBiz(new OAArchiveCheckPwdBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String entity) {
                OAArchiveDetailActivity.startAct(mContext, datas.get(clickPos).getId());
            }

            @Override
            public void onFailure(String error, int code) {
                ToastUtil.show(mContext, "" + error);
            }
        });

        // Delivered on the main thread; only the MOD, DEL and ADD strings trigger a reload from
        // page 0, and other values are ignored.
        addSubscription(Event.REFRESH_ARCHIVE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (s.equals("MOD") || s.equals("DEL") || s.equals("ADD")) {
                    mPage = 0;
                    request();
                }
            }
        }));
    }

    /**
     * True while the last page held rows; onLoadMore makes no request while it is false.
     */
    private boolean loadMore = true;

    @Override
    public void onLoadMore() {
        if (loadMore) {
            request();
        }
    }

    /**
     * Starts over from page 0 and re-enables load-more, which an empty page may have turned off.
     */
    @Override
    public void onRefresh() {
        mPage = 0;
        request();
        rv.setLoadingMoreEnabled(true);
    }

    /**
     * Page index for the next request; 0 means the response replaces datas, and it advances only
     * after a page with rows.
     */
    private int mPage;
    private OAArchiveListBiz mArchiveListBiz;
    private OAArchiveCheckPwdBiz mCheckPwdBiz;

    /**
     * Reads the search text live from the field, so text that was typed but not submitted also
     * applies to paging, refresh and filter reloads.
     */
    private void request() {
        mArchiveListBiz.request(mPage,
                archiveLevel, "" + search.getText().toString(), uploader, department_id, start_time, end_time);
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap; it closes only through cancel or
     * a confirm with non-empty input.
     */
    private void showPwdDlg(final int pos) {
        final Dialog dlgPwd = new Dialog(mContext, R.style.CustomDialogStyle);
        dlgPwd.setCancelable(false);
        dlgPwd.show();
        Window window = dlgPwd.getWindow();
        window.setContentView(R.layout.dlg_oa_archive_enter_pwd);
        TextView tvName = (TextView) window.findViewById(R.id.tv_name_pwd);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel_pwd);
        TextView tvSure = (TextView) window.findViewById(R.id.tv_sure_pwd);
        final EditText et_enter_pwd = (EditText) window.findViewById(R.id.et_enter_pwd);

        tvName.setText(mContext.getString(R.string.oa_archives_pwd_title, "" + datas.get(pos).getTitle()));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(et_enter_pwd.getWindowToken(), 0);
                dlgPwd.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_enter_pwd.getText())) {
                    ToastUtil.show(mContext, "请输入密码");
                    return;
                }
                imm.hideSoftInputFromWindow(et_enter_pwd.getWindowToken(), 0);
                dlgPwd.cancel();
                // The dialog is closed before the result returns; on failure only a toast is
                // shown, and the row must be tapped again to retry.
                mCheckPwdBiz.request(datas.get(pos).getId(), et_enter_pwd.getText().toString());
            }
        });

    }

    /**
     * Selected ids joined with a trailing comma, for example "7,9,", and empty when nothing is
     * selected.
     */
    private String uploader = "", department_id = "";
    /**
     * Range bounds from updateDateSel; both are 0 when no date range is set.
     */
    private long start_time = 0, end_time = 0;

    /**
     * Unchecks the matching cached option (matched with equals) so the popup shows it unchecked
     * next time. Removes the chip, rebuilds both id strings from the chips that remain, then
     * reloads page 0.
     */
    private void delSelType(int position) {
        if (datasSel.get(position).getType() == UPLOADER) {
            for (ArchivesLevelSelectBean bean : popList1) {
                if (bean.equals(datasSel.get(position))) {
                    bean.setCheck(false);
                }
            }
        } else if (datasSel.get(position).getType() == DEPARTMENT) {
            for (ArchivesLevelSelectBean bean : popList2) {
                if (bean.equals(datasSel.get(position))) {
                    bean.setCheck(false);
                }
            }
        } else {
            // The date range is cleared only when the removed chip is last; updateSel and
            // updateDateSel both keep the date chip in the last slot.
            if (position == datasSel.size() - 1) {
                start_time = 0;
                end_time = 0;
                beanDate = null;
            }
        }
        datasSel.remove(position);
        adapterSel.notifyDataSetChanged();

        //remove后重新拼接uploader，department_id
        uploader = "";
        department_id = "";
        for (ArchivesLevelSelectBean bean : datasSel) {
            if (bean.getType() == UPLOADER) {
                uploader += bean.id + ",";
            }
            if (bean.getType() == DEPARTMENT) {
                department_id += bean.id + ",";
            }
        }
        mPage = 0;
        request();
    }

    /**
     * 没点确定时的逻辑
     */
    private void resetData() {
        // Rolls the shown list back to the confirmed state: a bean stays checked only if datasSel
        // holds an equal chip. Only popList, the list currently in the popup, is reset.
        for (ArchivesLevelSelectBean bean : popList) {
            if (!datasSel.contains(bean)) {
                bean.check = false;
            } else {
                bean.check = true;
            }
        }
    }

    private OAUploaderListBiz mUploaderListBiz;

    /**
     * Dispatches every click in the title bar, the filter headers and the date popup by view id.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_iv) {      //返回
            imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
            finish();

        } else if (i == R.id.right_tv) {//上传
            // Originators and holders of archive_manager_34 may always upload; department leaders
            // may upload only above level 2, so a leader is refused at level 2 and allowed at
            // level 3.
            if (originator || manager34 || (depLeader && archiveLevel > 2)) {
                OAArchiveUploadActivity.startAct(mContext, 3, archiveLevel);
            } else {
                ToastUtil.show(mContext, "您的权限不足");
            }

        } else if (i == R.id.tv_uploader) {
            currentType = UPLOADER;
            // The option lists are fetched once and then reused; a fetch happens only while the
            // cached list is empty, and its callback opens the popup.
            if (popList1.size() > 0) {
                showMorePop();
            } else {
                mUploaderListBiz.request(0);
            }

        } else if (i == R.id.tv_department) {
            currentType = DEPARTMENT;
            if (popList2.size() > 0) {
                showMorePop();
            } else {
                mDepartmentListBiz.request("archive_look");
            }
        } else if (i == R.id.tv_date) {
            showDatePop();
        } else if (i == R.id.tv_start) {
            dateType = 0;
            mTimePickerDialog.show(getSupportFragmentManager(), null);

        } else if (i == R.id.tv_end) {
            dateType = 1;
            mTimePickerDialog.show(getSupportFragmentManager(), null);

        } else if (i == R.id.tv_sure) {
            // Both dates are required; the chip text becomes the start date, "~" and the end date.
            if (!TextUtils.isEmpty(tv_start.getText().toString()) &&
                    !TextUtils.isEmpty(tv_end.getText().toString())) {
                updateDateSel(tv_start.getText().toString() + "~" + tv_end.getText().toString());
                popupDate.dismiss();

            } else {
                ToastUtil.show(mContext, "请选择时间");
            }
        }
    }


    /**
     * 弹出视图
     */
    private void showMorePop() {
        // Headers are highlighted only when the popup is not already open. The popup is built on
        // first use and then reused; after it is shown, popList is refilled from the cache chosen
        // by currentType.
        isSure = false;
        if (popupWindow == null || !popupWindow.isShowing()) {
            if (currentType == UPLOADER) {
                tv_uploader.setTextColor(blueCl);
                tv_uploader.setDrawable(2, R.drawable.ic_bot_up);
            } else {
                tv_department.setTextColor(blueCl);
                tv_department.setDrawable(2, R.drawable.ic_bot_up);
            }
        }
        if (popupWindow == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popup_oa_archives_level, null);
            rvPop = (RecyclerView) view.findViewById(R.id.rv_pop);
            rvPop.setLayoutManager(new LinearLayoutManager(mContext));
            adapterPop = new CommonRecyclerViewAdapter<ArchivesLevelSelectBean>(mContext, R.layout.item_textview_center, popList) {
                @Override
                protected void convert(ViewHolder holder, ArchivesLevelSelectBean itemBean, int position) {
                    holder.setText(R.id.tv_center, itemBean.getText());
                    CheckBox cb_check = (CheckBox) holder.getView(R.id.cb_check);
                    cb_check.setChecked(itemBean.isCheck());
                }
            };
            adapterPop.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Flips the check on the shared cached bean; it stays unconfirmed until
                    // submit, and resetData undoes it on a plain dismiss.
                    popList.get(position).check = !popList.get(position).check;
                    adapterPop.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            rvPop.setAdapter(adapterPop);
            view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSure is set before dismiss so the dismiss listener skips resetData;
                    // updateSel then turns the checks into chips.
                    isSure = true;
                    popupWindow.dismiss();
                    updateSel();
                }
            });
            view.findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // Focusable and touchable outside, with a background drawable, so an outside tap
            // dismisses it and runs the dismiss listener.
            popupWindow = new PopupWindowFixMbug(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.update();
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Restores both headers, since either may be highlighted, and rolls back checks unless
            // the submit button closed the popup.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_uploader.setTextColor(getResources().getColor(R.color.commo_text_color));
                    tv_department.setTextColor(getResources().getColor(R.color.commo_text_color));
                    tv_uploader.setDrawable(2, R.drawable.ic_bot_down);
                    tv_department.setDrawable(2, R.drawable.ic_bot_down);
                    if (!isSure) {
                        resetData();
                    }
                }
            });
        }
        popupWindow.showAsDropDown(ll_sel);
        // Refilled after showAsDropDown, and the adapter is notified so the rows match the chosen
        // cache.
        popList.clear();
        if (currentType == UPLOADER) {
            popList.addAll(popList1);
        } else {
            popList.addAll(popList2);
        }
        adapterPop.notifyDataSetChanged();
    }

    /**
     * 更新筛选标签，点击确定按钮时用
     */
    private void updateSel() {
        // Rebuilds the chips from the check flags of both caches, whichever popup was open. Order
        // is uploaders, then departments, then the date chip last; with uploader 7 and department
        // 3 checked, the chips are 7, 3 and the date, and the strings are "7," and "3,".
        datasSel.clear();
        uploader = "";
        department_id = "";
        List<ArchivesLevelSelectBean> checkUploadbeans = new ArrayList<>();
        for (ArchivesLevelSelectBean bean : popList1) {
            if (bean.isCheck()) {
                uploader += bean.id + ",";
                checkUploadbeans.add(bean);
            }
        }
        datasSel.addAll(checkUploadbeans); //先添加上传者，在确定的时候显示位置在前

        List<ArchivesLevelSelectBean> checkDepbeans = new ArrayList<>();
        for (ArchivesLevelSelectBean bean : popList2) {
            if (bean.isCheck()) {
                department_id += bean.id + ",";
                checkDepbeans.add(bean);
            }
        }
        datasSel.addAll(checkDepbeans); //添加部门

        if (beanDate != null) {
            datasSel.add(beanDate); //保证显示时间在最后
        }
        adapterSel.notifyDataSetChanged();
        rv_sel.scrollToPosition(datasSel.size() - 1);
        mPage = 0;
        request();
    }

    /**
     * Highlights the date header when the popup is not already showing. The popup and the time
     * picker are built once, on first use; the picker reports to onDateSet in year-month-day mode.
     */
    private void showDatePop() {
        if (popupDate == null || !popupDate.isShowing()) {
            tv_date.setTextColor(blueCl);
            tv_date.setDrawable(2, R.drawable.ic_bot_up);
        }
        if (popupDate == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_oa_archives_level_date, null);
            tv_start = (TextView) view.findViewById(R.id.tv_start);
            tv_end = (TextView) view.findViewById(R.id.tv_end);
            tv_start.setOnClickListener(this);
            tv_end.setOnClickListener(this);
            // The confirm button is routed through onClick, where the tv_sure branch checks both
            // dates.
            view.findViewById(R.id.tv_sure).setOnClickListener(this);
            view.findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupDate.dismiss();
                }
            });

            popupDate = new PopupWindowFixMbug(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupDate.setOutsideTouchable(true);
            popupDate.setFocusable(true);
            popupDate.setBackgroundDrawable(new ColorDrawable());
            popupDate.update();
            popupDate.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupDate.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_date.setTextColor(getResources().getColor(R.color.commo_text_color));
                    tv_date.setDrawable(2, R.drawable.ic_bot_down);
                }
            });

            mTimePickerDialog = new OATimePickerDialog.Builder()
                    .setCallBack(this)
                    .setType(Type.YEAR_MONTH_DAY)
                    .build();
        }
        popupDate.showAsDropDown(ll_sel);
    }

    /**
     * The current date chip, or null when there is none; updateSel re-appends it last, and
     * delSelType clears it.
     */
    private ArchivesLevelSelectBean beanDate;

    /**
     * 更新筛选标签，点击确定按钮时用
     */
    private void updateDateSel(String date) {
        // If the last chip is the existing date chip, its text is replaced in place; otherwise a
        // new date chip is appended. The start time uses 00:00:00 and the end time uses 23:59:59,
        // so the whole end day is included.
        boolean isUpdate = false;
        if (datasSel.size() > 0) {
            ArchivesLevelSelectBean lastBean = datasSel.get(datasSel.size() - 1); //最后一个才可能是时间
            if (beanDate != null && lastBean.equals(beanDate)) { //最后一个是时间
                lastBean.setText(date);
                isUpdate = true;
            }
        }
        if (!isUpdate) {
            beanDate = new ArchivesLevelSelectBean(date);
            datasSel.add(beanDate); //添加时间,显示位置在最后
        }
        adapterSel.notifyDataSetChanged();
        rv_sel.scrollToPosition(datasSel.size() - 1);

        start_time = TimeUtil.dateToTimeStamp(tv_start.getText().toString() + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        end_time = TimeUtil.dateToTimeStamp(tv_end.getText().toString() + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        mPage = 0;
        request();
    }

    /**
     * Checks a picked date before showing it. A start date may not be after today or after the end
     * date, and an end date may not be before the start date. Equal days pass because the
     * comparison is strict, and a rejected pick leaves the field unchanged.
     */
    private void display(String time) {
        if (dateType == 0) {
            if (isDateBigger(time, long2String(System.currentTimeMillis()))) {
                ToastUtil.show(mContext, "开始时间不能大于当前时间");
                return;
            }
            String end_date = tv_end.getText().toString();
            if (!TextUtils.isEmpty(end_date) && isDateBigger(time, end_date)) {
                ToastUtil.show(mContext, "开始时间不能大于结束时间");
                return;
            }
            tv_start.setText(time);
        } else {
            String start_data = tv_start.getText().toString();
            if (!TextUtils.isEmpty(start_data) && isDateBigger(start_data, time)) {
                ToastUtil.show(mContext, "结束时间不能小于开始时间");
                return;
            }
            tv_end.setText(time);
        }
    }

    /**
     * Returns an empty string for 0; any other value is formatted as the day it falls on.
     */
    private String long2String(long timeMillis) {
        if (timeMillis == 0) {
            return "";
        }
        Date date = new Date(timeMillis);
        return sdf.format(date);
    }

    /**
     * True only when date1 is a strictly later day than date2, so the same day on both sides
     * returns false.
     */
    private boolean isDateBigger(String date1, String date2) {
        Date date1Date = null, date2Date = null;
        try {
            date1Date = sdf.parse(date1);
            date2Date = sdf.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1Date.getTime() > date2Date.getTime();
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        String text = OATimeUtils.getTime(millseconds, "yyyy-MM-dd");
        display(text);
    }

    @Override
    public void onSuccess(List<OADepartmentListBean> entity) {
        popList2.clear();
        if (entity != null && entity.size() > 0) {
            getFromListBean(entity);
            showMorePop();
        }
    }

    /**
     * 嵌套递归
     */
    private void getFromListBean(List<OADepartmentListBean> entity) {
        for (OADepartmentListBean bean : entity) {
            ArchivesLevelSelectBean selBean = new ArchivesLevelSelectBean(bean.id, bean.title, false, DEPARTMENT);
            popList2.add(selBean);
            if (bean.sub != null && bean.sub.size() > 0) {
                List<OADepartmentListBean> entities = new ArrayList<>();
                for (OADepartmentListBean a_bean : bean.sub) {
                    entities.add(a_bean);
                }
                getFromListBean(entities);
            }
        }
    }

    @Override
    public void onFailure(String error, int code) {
        ToastUtil.show(mContext, "" + error);
    }
}
