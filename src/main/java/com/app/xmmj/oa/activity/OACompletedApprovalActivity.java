/*
 * Shows a filterable list of approval items fetched from the server and lets the user raise the
 * urgency of pending ones. findView builds the main list, a horizontal strip of active filter
 * chips and the filter headers, then initData loads member and department choices, creates the
 * search and escalation request objects and runs the first search through refresh. Each filter
 * header opens one shared popup whose rows are checked in place; submit copies the checked rows
 * into that category's selection list, rebuilds the combined chip list and searches again. The
 * date popup sets a start and end range in seconds, and deleting a chip drops it from its category
 * and searches again.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.xmmj.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.xmmj.adapter.rvcommonadapter.base.ViewHolder;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.ApproveCheckBean;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.biz.GetCompanyMemberListNameBiz;
import com.app.xmmj.oa.biz.OAApproveSearchBiz;
import com.app.xmmj.oa.biz.OAApproveUrgentBiz;
import com.app.xmmj.oa.biz.OADepForLevelBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TimeUtil;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupWindowFixMbug;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成审批
 */

public class OACompletedApprovalActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener {

    private RecyclerView rv;
    /**
     * Rows of the main list; the adapter holds this same list, so the search callback clears and
     * refills it instead of reassigning it.
     */
    private List<ApproveListBean> datas = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    /**
     * Rebuilt by setAdapterData each time a filter popup opens, bound to whichever choice list
     * that category uses.
     */
    private CommonRecyclerViewAdapter adapterPop;
    private RecyclerView rvPop, rv_sel;
    private TextView tv_start, tv_end, tv_date;
    private TextView tvName, tv_department, tvGrade, tvStatus;
    /**
     * Drives the chip strip and is bound to mAllSelectList, so edits to that list need
     * notifyDataSetChanged to show.
     */
    private CommonRecyclerViewAdapter adapterSel;
    private LinearLayout mNameLayout, mDepartmentLayout, mGradeLayout, mStatusLayout, mDateLayout;
    /**
     * popupWindow is shared by the member, department, grade and status filters; popupDate holds
     * the start and end date pickers.
     */
    private PopupWindowFixMbug popupWindow, popupDate;
    /**
     * Choice lists per category. Each entry's isCheck flag is the popup's working state, and
     * resetData re-derives it from the matching selection list when the popup opens, so toggles
     * made without pressing submit do not survive a reopen.
     */
    private List<ApproveCheckBean> mMenberList = new ArrayList<ApproveCheckBean>();
    private List<ApproveCheckBean> mGradeList = new ArrayList<ApproveCheckBean>();
    private List<ApproveCheckBean> mStatusList = new ArrayList<ApproveCheckBean>();
    private List<ApproveCheckBean> mDepartmentList = new ArrayList<ApproveCheckBean>();
    /**
     * Committed selections per category, filled on submit from the checked entries of the matching
     * choice list; they hold those same objects, which is what lets resetData's contains check
     * find them.
     */
    private List<ApproveCheckBean> mMenberSelectList = new ArrayList<ApproveCheckBean>();
    private List<ApproveCheckBean> mGradeSelectList = new ArrayList<ApproveCheckBean>();
    private List<ApproveCheckBean> mStatusSelectList = new ArrayList<ApproveCheckBean>();
    private List<ApproveCheckBean> mDepartmentSelectList = new ArrayList<ApproveCheckBean>();
    /**
     * Holds at most one chip of type 5, because the date confirm button clears it before adding.
     */
    private List<ApproveCheckBean> mDateSelectList = new ArrayList<ApproveCheckBean>();
    /**
     * Concatenation of all selection lists in the order member, grade, status, department, date,
     * rebuilt wholesale on submit or date confirm; deleting a chip removes it here and from its
     * own category list.
     */
    private List<ApproveCheckBean> mAllSelectList = new ArrayList<ApproveCheckBean>();
    private OAApproveSearchBiz mOAApproveSearchBiz;
    private OAApproveUrgentBiz mOAApproveUrgentBiz;
    /**
     * Also copied into each row toggled in the popup, so a chip's type tells the delete handler
     * which selection list it came from; type 5 is used only for the date chip.
     */
    private int type;//1：成员，2：等级，3：状态，4：部门
    private TextView mEmptyView;

    //用以接收map中的搜索参数
    private String memberids;//审批人
    /**
     * memberids, level, evel_status and department are comma-joined id strings built by refresh;
     * an empty string means that filter is not applied.
     */
    private String level;//级别状态
    private String evel_status;//加急状态
    private String keyword;
    private String department;//审批部门
    /**
     * Re-read from the "extra:from_where" intent extra on each refresh, passed to the search
     * request and the search screen; rows show their result text only when it equals 1.
     */
    private int status;
    /**
     * Read from "extra:approve_level" with a default of 5 and used in initData to trim which grade
     * choices are offered.
     */
    private int mLevel;//1:S,2:A,3:B,4:C,5:D
    /**
     * Both in seconds: the start is the picked instant divided by 1000, the end is the end of the
     * picked day; refresh sets both to 0 when no date chip exists.
     */
    private long mDataSelectEndTime, mDataSelectStartTime;//结束时间点,开始时间点
    /**
     * One dialog serves both ends of the range; the tag passed to show, "start" or "end", tells
     * onDateSet which field to fill.
     */
    private OATimePickerDialog mTimePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Only the layout is set here; views and listeners are wired in findView.
        setContentView(R.layout.activity_oa_completed_approval);

    }

    @Override
    protected void findView() {
        // The screen title comes from the caller through the "extra:title" extra.
        String title = getIntent().getStringExtra("extra:title");
        new TitleBuilder(this)
                .setTitleText(title)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleLineVisible(false)
                .build();

        rv = (RecyclerView) this.findViewById(R.id.rv);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(mLayoutManager);
        rv.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // Binds one approval row: avatar, "name + 的 + title", formatted time, the new badge, an
        // optional result label, the grade icon, the urgency label and the escalate button with
        // its click handler.
        adapter = new CommonRecyclerViewAdapter<ApproveListBean>(this, R.layout.item_approve_list, datas) {

            @Override
            protected void convert(ViewHolder holder, final ApproveListBean mApproveCheckBean, int position) {
                // isNext is true when the logged-in member is this item's next checker; it hides
                // the escalate button, since escalation only makes sense for someone waiting on
                // another approver.
                DaoSharedPreferences spf= DaoSharedPreferences.getInstance();
                boolean isNext = spf.getUserInfo().member_id.equals(mApproveCheckBean.next_checker);
                holder.setImageByUrl(R.id.item_image, mApproveCheckBean.avatar);
                holder.setText(R.id.item_title, mApproveCheckBean.member_name + "的" + mApproveCheckBean.title);
                holder.setText(R.id.item_time, OATimeUtils.getTime(mApproveCheckBean.time, "yyyy-MM-dd HH:mm"));

                // The badge is hidden only when both is_new and new_read are 0; a non-zero value
                // in either shows it.
                if (mApproveCheckBean.is_new == 0 && mApproveCheckBean.new_read == 0) {
                    holder.getView(R.id.item_latest).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.item_latest).setVisibility(View.VISIBLE);
                }

                // Result text and colour are written only when the screen was opened with
                // from_where 1; status codes other than "0" to "3" match no case and leave the
                // label as it was.
                if (status == 1) {
                    switch (mApproveCheckBean.status) {
                        case "0":
                            holder.setText(R.id.item_result, "等待审批");
                            holder.setTextColor(R.id.item_result, getResources().getColor(R.color.oa_gray_txt));
                            break;
                        case "1":
                            holder.setText(R.id.item_result, "审批完成（同意）");
                            holder.setTextColor(R.id.item_result, getResources().getColor(R.color.oa_blue_normal));
                            break;
                        case "2":
                            holder.setText(R.id.item_result, "审批完成（拒绝）");
                            holder.setTextColor(R.id.item_result, getResources().getColor(R.color.oa_red_normal));
                            break;
                        case "3":
                            holder.setText(R.id.item_result, "审批完成（拒绝）");
                            holder.setTextColor(R.id.item_result, getResources().getColor(R.color.oa_blue_normal));
                            break;
                    }

                }

                ImageView ivUrgent;
                final ImageView ivGrade;
                TextView tvStatusLabel;
                //级别
                ivGrade = (ImageView) holder.getView(R.id.ivGrade);
                ivUrgent = (ImageView) holder.getView(R.id.ivUrgent);
                tvStatusLabel = (TextView) holder.getView(R.id.tvStatusLabel);
                // Level 1 to 5 maps to the S to D grade icons; any other value leaves the image
                // unchanged.
                if (mApproveCheckBean.level == 1) {
                    ivGrade.setImageResource(R.drawable.grade_s);
                } else if (mApproveCheckBean.level == 2) {
                    ivGrade.setImageResource(R.drawable.grade_a);
                } else if (mApproveCheckBean.level == 3) {
                    ivGrade.setImageResource(R.drawable.grade_b);
                } else if (mApproveCheckBean.level == 4) {
                    ivGrade.setImageResource(R.drawable.grade_c);
                } else if (mApproveCheckBean.level == 5) {
                    ivGrade.setImageResource(R.drawable.grade_d);
                }
                // Shown by default, then hidden by the rules below.
                ivUrgent.setVisibility(View.VISIBLE);


                // For a non-next-checker the button is hidden on items that are no longer pending
                // ("0") and on pending items already at level_status 3, the highest urgency;
                // levels 1 and 2 keep it visible.
                if (isNext) {
                    ivUrgent.setVisibility(View.GONE);
                } else {
                    //非下一级审核人才根据业务逻辑判断是否可以加急
                    //0待审批，1同意，2拒绝
                    if (mApproveCheckBean.status.equals("0")){
                        //1：无，2：紧急，3：十万火急
                        if (mApproveCheckBean.level_status == 1) {
                            ivUrgent.setVisibility(View.VISIBLE);
                        } else if (mApproveCheckBean.level_status == 2) {
                            ivUrgent.setVisibility(View.VISIBLE);
                        } else if (mApproveCheckBean.level_status == 3) {
                            ivUrgent.setVisibility(View.GONE);
                        }

                    }else {
                        ivUrgent.setVisibility(View.GONE);
                    }



                }
                // Urgency label text and colour follow level_status 1, 2 or 3; other values leave
                // the label unchanged.
                if (mApproveCheckBean.level_status == 1) {
                    tvStatusLabel.setText("无");
                    tvStatusLabel.setTextColor(ContextCompat.getColor(mContext, R.color.commo_grey_color));
                } else if (mApproveCheckBean.level_status == 2) {
                    tvStatusLabel.setText("紧急");
                    tvStatusLabel.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff935e));
                } else if (mApproveCheckBean.level_status == 3) {
                    tvStatusLabel.setText("十万火急");
                    tvStatusLabel.setTextColor(ContextCompat.getColor(mContext, R.color.service_order_bg_color));
                }


                // Escalation is blocked for 24 hours after the item's last update; outside that
                // window level 1 offers "紧急" and level 2 offers "十万火急", each after a confirm
                // dialog.
                holder.getView(R.id.ivUrgent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //1：无，2：紧急，3：十万火急

                        //24小时后才可再加急
                        if (mApproveCheckBean.update_time * 1000L + 86400000L > System.currentTimeMillis()) {
                            // Splits the remaining milliseconds into days, hours, minutes and
                            // seconds; for example 50,415,000 ms gives 0 days, 14 hours, 0 minutes
                            // and 15 seconds. The message shows only hours, minutes and seconds.
                            long time = mApproveCheckBean.update_time * 1000L + 86400000L - System.currentTimeMillis();
                            long day = time / 86400000L;
                            long hour = (time - (day * 86400000L)) / 3600000L;
                            long minute = (time - (day * 86400000L) - (hour * 3600000L)) / 60000L;
                            long second = (time - (day * 86400000L) - (hour * 3600000L) - (minute * 60000L)) / 1000L;
                            //加急时间
                            new CustomDialog.Builder(OACompletedApprovalActivity.this)
                                    .setTitle("无法加急")
                                    .setMessage("该审批件需24小时后才能加急成紧急状态，距离加急时间还剩：\n" + hour + "小时" + minute + "分" + second + "秒")
                                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                        } else
                            //紧急
                            if (mApproveCheckBean.level_status == 1) {
                                new CustomDialog.Builder(OACompletedApprovalActivity.this)
                                        .setTitle("确认加急")
                                        .setMessage("加急后，该审批件的状态将变成“紧急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每四个小时提醒一次")
                                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Asks the server to raise the item one level, here
                                                // from 1 to 2; on success the escalation callback
                                                // calls refresh, so the row shows the new level.
                                                mOAApproveUrgentBiz.request(mApproveCheckBean.level_status + 1, mApproveCheckBean.id);
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create()
                                        .show();
                            } else if (mApproveCheckBean.level_status == 2) {
                                //十万火急
                                new CustomDialog.Builder(OACompletedApprovalActivity.this)
                                        .setTitle("确认加急")
                                        .setMessage("加急后，该审批件的状态将变成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每一个小时提醒一次")
                                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Same request as above, raising the level from 2 to
                                                // 3.
                                                mOAApproveUrgentBiz.request(mApproveCheckBean.level_status + 1, mApproveCheckBean.id);
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                    }
                });
            }
        };
        // Opens the detail screen with the item id, its approve_type as title when non-empty, the
        // type id taken from OAApproveNewListActivity.institutiontype, and request code 0x100.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // Reads the row from the adapter's own data list at the clicked position.
                ApproveListBean mItem = (ApproveListBean) adapter.getDatas().get(position);
                bundle.putString("extra:id", mItem.id);
                if(!TextUtils.isEmpty(mItem.approve_type))
                    bundle.putString("extra:title", mItem.approve_type);
                bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
                startActivityForResult(ApproveDetailsActivity.class, bundle, 0x100);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv.setAdapter(adapter);

        // Horizontal chip strip showing every active filter, with over-scroll glow turned off.
        rv_sel = (RecyclerView) findViewById(R.id.rv_sel);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_sel.setLayoutManager(linearLayoutManager);
        rv_sel.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each chip shows its name and a delete button.
        adapterSel = new CommonRecyclerViewAdapter<ApproveCheckBean>(this, R.layout.item_rv_archives_level_sel, mAllSelectList) {
            @Override
            protected void convert(final ViewHolder holder, ApproveCheckBean mApproveCheckBean, final int position) {
                holder.setText(R.id.tv_content, mApproveCheckBean.name);
                //删除
                holder.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chip's type routes it to its selection list: 5 date, 4 department, 3
                        // status, 2 grade, and any other value falls to the member list.
                        if (mAllSelectList.get(position).type == 5)
                            mDateSelectList.remove(mAllSelectList.get(position));
                        else if (mAllSelectList.get(position).type == 4)
                            mDepartmentSelectList.remove(mAllSelectList.get(position));
                        else if (mAllSelectList.get(position).type == 3)
                            mStatusSelectList.remove(mAllSelectList.get(position));
                        else if (mAllSelectList.get(position).type == 2)
                            mGradeSelectList.remove(mAllSelectList.get(position));
                        else
                            mMenberSelectList.remove(mAllSelectList.get(position));

                        // Removed by position after the category removal, then refresh searches
                        // with the reduced filters; dropping the date chip empties
                        // mDateSelectList, so refresh also zeroes the time range.
                        mAllSelectList.remove(position);
                        refresh();
                        adapterSel.notifyDataSetChanged();
                    }
                });
            }
        };
        mEmptyView = (TextView) findViewById(R.id.mEmptyView);
        rv_sel.setAdapter(adapterSel);
        tvName = (TextView) findViewById(R.id.tvName);
        tv_department = (TextView) findViewById(R.id.tv_department);
        tvGrade = (TextView) findViewById(R.id.tvGrade);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tv_date = (TextView) findViewById(R.id.tv_date);
        mDateLayout = (LinearLayout) findViewById(R.id.mDateLayout);
        mDateLayout.setOnClickListener(this);
        mDepartmentLayout = (LinearLayout) findViewById(R.id.mDepartmentLayout);
        mDepartmentLayout.setOnClickListener(this);
        mGradeLayout = (LinearLayout) findViewById(R.id.mGradeLayout);
        mGradeLayout.setOnClickListener(this);
        mNameLayout = (LinearLayout) findViewById(R.id.mNameLayout);
        mNameLayout.setOnClickListener(this);
        mStatusLayout = (LinearLayout) findViewById(R.id.mStatusLayout);
        mStatusLayout.setOnClickListener(this);
        // The search button opens a separate search screen rather than filtering this list.
        findViewById(R.id.search).setOnClickListener(this);
        // Both popups are built once here and reused on every open.
        initPopupWindow();
        initDatePopupWindow();
        // Runs last because its first refresh writes to mEmptyView, rv and adapter, which are all
        // assigned above.
        initData();
    }

    @Override
    protected void initialize() {

    }

    private void initPopupWindow() {
        // The popup's "main" view dismisses it when tapped, and tv_submit commits the checked
        // rows; both route to onClick.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_oa_archives_level, null);
        rvPop = (RecyclerView) view.findViewById(R.id.rv_pop);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        view.findViewById(R.id.main).setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvPop.setLayoutManager(linearLayoutManager);
        rvPop.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        popupWindow = new PopupWindowFixMbug(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //输入法或其他窗口遮盖了弹出框
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Opening a filter disables its header text; on any dismissal all four headers are enabled
        // again, whichever one was used.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvName.setEnabled(true);
                tv_department.setEnabled(true);
                tvGrade.setEnabled(true);
                tvStatus.setEnabled(true);
            }
        });

        popupWindow.update();
    }


    private void initDatePopupWindow() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.popup_oa_archives_level_date, null);
        // Tapping "main" dismisses, tv_start and tv_end open the picker, tv_sure validates and
        // applies the range.
        view.findViewById(R.id.main).setOnClickListener(this);
        tv_start = (TextView) view.findViewById(R.id.tv_start);
        tv_end = (TextView) view.findViewById(R.id.tv_end);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);

        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        popupDate = new PopupWindowFixMbug(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置点击窗口外边窗口消失
        popupDate.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popupDate.setFocusable(true);
        // 设置弹出窗体的背景
        popupDate.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //输入法或其他窗口遮盖了弹出框
        popupDate.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Re-enables the date header disabled when this popup opened.
        popupDate.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_date.setEnabled(true);
            }
        });

        // Picks year, month and day only and reports back through this activity's onDateSet.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH_DAY)
                .build();
        popupDate.update();
    }

    private void initData() {
        // Default 5 keeps all five grade choices after the switch below.
        mLevel = getIntent().getIntExtra("extra:approve_level", 5);
        //获取部门列表
        OADepForLevelBiz mOADepForLevelBiz = new OADepForLevelBiz(new OADepForLevelBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OADepartmentListBean> mOADepartmentListBeans) {
                for (OADepartmentListBean mOADepartmentListBean : mOADepartmentListBeans) {
                    // Type 4 marks these rows as department choices.
                    mDepartmentList.add(new ApproveCheckBean(mOADepartmentListBean.title, mOADepartmentListBean.id, 4));
                    getDepartment(mOADepartmentListBean.sub);
                }
            }

            @Override
            public void onFailure(String msg, int code) {

            }
        });
        mOADepForLevelBiz.request("approve");

        //获取成员列表
        new GetCompanyMemberListNameBiz(new GetCompanyMemberListNameBiz.OnListener() {
            @Override
            public void onSuccess(List<ApproveCheckBean> list) {
                // Members are appended in the order returned; failure callbacks here and below do
                // nothing.
                mMenberList.addAll(list);
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {

            }
        }).request();


        // On a non-empty result the rows are replaced and the list shown; on an empty result only
        // visibility changes, hiding the list behind mEmptyView.
        mOAApproveSearchBiz = new OAApproveSearchBiz(new OAApproveSearchBiz.OnListener() {
            @Override
            public void onSuccess(List<ApproveListBean> list) {
                if (CollectionUtil.isEmpty(list)) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    datas.clear();
                    datas.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg, int status) {

            }
        });
        // A successful escalation reloads the list with the current filters.
        mOAApproveUrgentBiz = new OAApproveUrgentBiz(new OAApproveUrgentBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                refresh();
            }

            @Override
            public void onFail(String msg, int status) {

            }
        });

        // The first search runs before the grade and status choices exist; those lists are only
        // read when their popups open.
        refresh();

        // Grade choices use ids "1" to "5" for S to D, matching the level codes on list rows, and
        // type 2.
        mGradeList.add(new ApproveCheckBean("S级", "1", 2));
        mGradeList.add(new ApproveCheckBean("A级", "2", 2));
        mGradeList.add(new ApproveCheckBean("B级", "3", 2));
        mGradeList.add(new ApproveCheckBean("C级", "4", 2));
        mGradeList.add(new ApproveCheckBean("D级", "5", 2));
        //筛选出该审批件可选的级别
        switch (mLevel) {
            case 2:
                mGradeList = mGradeList.subList(2, mGradeList.size());
                break;
            case 3:
                mGradeList = mGradeList.subList(3, mGradeList.size());
                break;
            case 4:
                mGradeList = mGradeList.subList(4, mGradeList.size());
                break;
        }

        // Urgency choices use ids "1" to "3", matching level_status, and type 3.
        mStatusList.add(new ApproveCheckBean("无", "1", 3));
        mStatusList.add(new ApproveCheckBean("紧急", "2", 3));
        mStatusList.add(new ApproveCheckBean("十万火急", "3", 3));
    }


    /**
     * 请求接口，获取列表数据
     */
    private void refresh() {
        // status is read here each time, so the intent extra always decides it.
        status = getIntent().getIntExtra("extra:from_where", 0);

        // Each id is appended with a trailing comma and the last one is cut off; for example ids 7
        // and 9 give "7,9," then "7,9".
        if (mMenberSelectList.size() == 0)
            memberids = "";
        else {
            StringBuffer buffer1 = new StringBuffer();
            for (ApproveCheckBean mApproveCheckBean : mMenberSelectList)
                buffer1.append(mApproveCheckBean.id + ",");
            memberids = buffer1.toString().substring(0, buffer1.toString().length() - 1);
        }
        if (mGradeSelectList.size() == 0)
            level = "";
        else {
            StringBuffer buffer1 = new StringBuffer();
            for (ApproveCheckBean mApproveCheckBean : mGradeSelectList)
                buffer1.append(mApproveCheckBean.id + ",");
            level = buffer1.toString().substring(0, buffer1.toString().length() - 1);
        }
        if (mStatusSelectList.size() == 0)
            evel_status = "";
        else {
            StringBuffer buffer1 = new StringBuffer();
            for (ApproveCheckBean mApproveCheckBean : mStatusSelectList)
                buffer1.append(mApproveCheckBean.id + ",");
            evel_status = buffer1.toString().substring(0, buffer1.toString().length() - 1);
        }
        if (mDepartmentSelectList.size() == 0)
            department = "";
        else {
            StringBuffer buffer1 = new StringBuffer();
            for (ApproveCheckBean mApproveCheckBean : mDepartmentSelectList)
                buffer1.append(mApproveCheckBean.id + ",");
            department = buffer1.toString().substring(0, buffer1.toString().length() - 1);
        }
        // Without a date chip the range is reset to 0; with one, the values set by the picker are
        // kept.
        if (mDateSelectList.size() == 0) {
            //时间数据都为空
            mDataSelectStartTime = 0;
            mDataSelectEndTime = 0;
        }
        // Arguments are members, grades, urgency, start and end seconds as decimal strings,
        // departments, an empty string, and status.
        mOAApproveSearchBiz.request(memberids, level, evel_status, mDataSelectStartTime + "", mDataSelectEndTime + "", department, "", status);
    }

    /**
     * 获取部门
     *
     * @param mList
     */
    private void getDepartment(List<OADepartmentListBean> mList) {
        // Stops the recursion on an empty child list; parents come before their children, so A
        // with children A1 and A2 yields A, A1, A2.
        if (mList.size() == 0)
            return;
        for (OADepartmentListBean mOADepartmentListBean : mList) {
            mDepartmentList.add(new ApproveCheckBean(mOADepartmentListBean.title, mOADepartmentListBean.id, 4));
            getDepartment(mOADepartmentListBean.sub);
        }
    }

    /**
     * 弹框的适配器
     *
     * @param mApproveCheckBeanList
     */
    private void setAdapterData(final List<ApproveCheckBean> mApproveCheckBeanList) {
        // A new adapter over the given list each time, so rows reflect the isCheck flags just set
        // by resetData.
        adapterPop = new CommonRecyclerViewAdapter<ApproveCheckBean>(this, R.layout.item_textview_center, mApproveCheckBeanList) {

            @Override
            protected void convert(ViewHolder holder, final ApproveCheckBean mItem, int position) {

                holder.setText(R.id.tv_center, mItem.name);
                CheckBox cb_check = (CheckBox) holder.getView(R.id.cb_check);
                cb_check.setChecked(mItem.isCheck);
            }
        };
        rvPop.setAdapter(adapterPop);
        adapterPop.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Toggling only flips the flag and stamps the current category type; nothing is
                // committed until submit.
                ApproveCheckBean mApproveCheckBean = mApproveCheckBeanList.get(position);
                //重新赋值
                mApproveCheckBean.type = type;
                mApproveCheckBean.isCheck = !mApproveCheckBean.isCheck;
                adapterPop.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 打开弹框前 根据已选中的数据设置勾选状态
     *
     * @param mItem
     * @param mSelectList
     */
    private void resetData(List<ApproveCheckBean> mItem, List<ApproveCheckBean> mSelectList) {
        // Marks exactly the entries found in the selection list as checked and clears the rest.
        for (ApproveCheckBean mApproveCheckBean : mItem) {
            if (!mSelectList.contains(mApproveCheckBean)) {
                mApproveCheckBean.isCheck = false;
            } else {
                mApproveCheckBean.isCheck = true;
            }
        }

    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        // Formats the picked date for display in the popup.
        String mTime = OATimeUtils.getTime(millseconds, "yyyy-MM-dd");

        // The tag is "start" or "end", as given to show in onClick.
        if ("start".equals(timePickerView.getTag())) {
            // The start is the picked instant converted to seconds.
            mDataSelectStartTime = millseconds / 1000L;
            tv_start.setText(mTime);
        } else {
            tv_end.setText(mTime);
            // The end is parsed back from the shown date plus 23:59:59, so the range includes the
            // whole end day.
            mDataSelectEndTime = TimeUtil.dateToTimeStamp(tv_end.getText().toString() + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_tv is the title bar's back button.
            case R.id.left_tv:
                finish();
                break;
            case R.id.mNameLayout:
                // Each filter header sets type first, because submit and row toggles read it, then
                // disables its header text, syncs checks from the saved selection, rebinds the
                // popup list and shows it below the header.
                type = 1;//成员
                tvName.setEnabled(false);
                resetData(mMenberList, mMenberSelectList);
                setAdapterData(mMenberList);
                popupWindow.showAsDropDown(mNameLayout);
                break;
            case R.id.mDepartmentLayout:
                type = 4;//部门
                tv_department.setEnabled(false);
                resetData(mDepartmentList, mDepartmentSelectList);
                setAdapterData(mDepartmentList);
                popupWindow.showAsDropDown(mDepartmentLayout);
                break;
            case R.id.mGradeLayout:
                type = 2;//级别
                tvGrade.setEnabled(false);
                resetData(mGradeList, mGradeSelectList);
                setAdapterData(mGradeList);
                popupWindow.showAsDropDown(mGradeLayout);
                break;
            case R.id.mStatusLayout:
                type = 3;//状态
                tvStatus.setEnabled(false);
                resetData(mStatusList, mStatusSelectList);
                setAdapterData(mStatusList);
                popupWindow.showAsDropDown(mStatusLayout);
                break;
            // The date header only shows the date popup; the range itself is applied by tv_sure.
            case R.id.mDateLayout:
                tv_date.setEnabled(false);
                popupDate.showAsDropDown(mDateLayout);
                break;
            // A tap on the backdrop closes whichever popup is showing without saving changes.
            case R.id.main:
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                if (popupDate.isShowing())
                    popupDate.dismiss();
                break;
            case R.id.tv_submit:
                // Rebuilds only the category named by type from its checked choice rows; the other
                // selection lists are left as they were.
                if (type == 1) {
                    mMenberSelectList.clear();
                    for (ApproveCheckBean mApproveCheckBean : mMenberList)
                        if (mApproveCheckBean.isCheck)
                            mMenberSelectList.add(mApproveCheckBean);
                } else if (type == 2) {
                    mGradeSelectList.clear();
                    for (ApproveCheckBean mApproveCheckBean : mGradeList)
                        if (mApproveCheckBean.isCheck)
                            mGradeSelectList.add(mApproveCheckBean);
                } else if (type == 3) {
                    mStatusSelectList.clear();
                    for (ApproveCheckBean mApproveCheckBean : mStatusList)
                        if (mApproveCheckBean.isCheck)
                            mStatusSelectList.add(mApproveCheckBean);
                } else if (type == 4) {
                    mDepartmentSelectList.clear();
                    for (ApproveCheckBean mApproveCheckBean : mDepartmentList)
                        if (mApproveCheckBean.isCheck)
                            mDepartmentSelectList.add(mApproveCheckBean);
                }

                // The chip list is rebuilt from all five selection lists before the new search
                // runs.
                mAllSelectList.clear();
                mAllSelectList.addAll(mMenberSelectList);
                mAllSelectList.addAll(mGradeSelectList);
                mAllSelectList.addAll(mStatusSelectList);
                mAllSelectList.addAll(mDepartmentSelectList);
                mAllSelectList.addAll(mDateSelectList);
                adapterSel.notifyDataSetChanged();
                refresh();
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                if (popupDate.isShowing())
                    popupDate.dismiss();
                break;
            case R.id.tv_end:
                // The shared picker is shown with a tag naming which end of the range it sets.
                mTimePickerDialog.show(getSupportFragmentManager(), "end");
                break;
            case R.id.tv_start:
                mTimePickerDialog.show(getSupportFragmentManager(), "start");
                break;
            case R.id.tv_sure:
                // Both dates must be chosen; the checks run in order and the first failure shows a
                // toast and returns, leaving the popup open and the previous range chip in place.
                if (!TextUtils.isEmpty(tv_start.getText().toString()) && !TextUtils.isEmpty(tv_end.getText().toString())) {
                    if (mDataSelectStartTime > mDataSelectEndTime) {
                        ToastUtil.show(this, "开始时间不能大于结束时间");
                        return;
                    } else if (mDataSelectStartTime > System.currentTimeMillis()) {
                        ToastUtil.show(this, "开始时间不能大于当前时间");
                        return;
                    } else if (mDataSelectEndTime > System.currentTimeMillis()) {
                        ToastUtil.show(this, "结束时间不能大于当前时间");
                        return;
                    } else if (mDataSelectStartTime == mDataSelectEndTime) {
                        ToastUtil.show(this, "开始时间不能等于结束时间");
                        return;
                    }
                    // The range becomes a single chip labelled "start~end" with id "1" and type 5,
                    // replacing any earlier one.
                    mDateSelectList.clear();
                    mDateSelectList.add(new ApproveCheckBean(tv_start.getText().toString() + "~" + tv_end.getText().toString(), "1", 5));

                    mAllSelectList.clear();
                    mAllSelectList.addAll(mMenberSelectList);
                    mAllSelectList.addAll(mGradeSelectList);
                    mAllSelectList.addAll(mStatusSelectList);
                    mAllSelectList.addAll(mDepartmentSelectList);
                    mAllSelectList.addAll(mDateSelectList);
                    refresh();
                    adapterSel.notifyDataSetChanged();
                    popupDate.dismiss();
                } else {
                    ToastUtil.show(mContext, "请选择时间");
                    return;
                }
                break;
            case R.id.search:
                Intent intent = new Intent(this, SearchNewRosterActivity.class);
                // The search screen gets the current status and "approve" as its from_where value.
                intent.putExtra("extra:status", status);
                intent.putExtra("extra:from_where", "approve");
                this.startActivity(intent);
                break;
        }
    }

}
