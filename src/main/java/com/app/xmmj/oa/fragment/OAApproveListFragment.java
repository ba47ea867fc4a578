/*
 * Builds the four approval list pages in a ViewPager through SlidePagerCommon and gives each page
 * the same arguments. A page is refreshed whenever it is selected or setrefresh is called. Unread
 * counts and red dots arrive as Rx events from Event and are drawn on the tabs and entries. Each
 * launch button opens a bottom dialog whose grid lists either leave types or office forms. A tap
 * builds an OAApproveFormListBean.Data with a form id and an optional category, then starts
 * ApproveReleaseActivity for result.
 */
package com.app.xmmj.oa.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.common.SlidePagerCommon;
import com.app.library.rxjava.Event;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyDiscoverAdapter;
import com.app.xmmj.oa.activity.ApproveReleaseActivity;
import com.app.xmmj.oa.activity.OAApproveFromMeActivity;
import com.app.xmmj.oa.activity.OAApproveNoticyToMeActivity;
import com.app.xmmj.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OANewMessageListActivity;
import com.app.xmmj.oa.activity.OAPendingApproveListActivity;
import com.app.xmmj.oa.bean.OAApproveFormListBean;
import com.app.xmmj.widget.CommunicationGridView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 公司审批大厅的审批列表：待我审批、我已审批、我发起的、抄送我的四个分页，
 * 以及人事/办公审批的发起入口。参数"extra:member_id"不为空时（档案中查看某个成员）各分页按档案模式显示。
 */
public class OAApproveListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

    private TextView msgtipstv;
    private ViewPager mViewPage;
    private OaApproveNeedMyFragment mNeedFragment;
    private OaApprovePassFragment mPassFragment;
    private OaApproveFromMeFragment mFromMeFragment;
    private OaApproveNoticyToMeFragment mNoticyToMeFragment;
    private AlertDialog mDialog;
    /**
     * Set by the button that opened the dialog. showDialog picks the grid items from it, and
     * onItemClick reads it to map the tapped position.
     */
    private boolean isPeopleApproval;

    /** 人事审批：名称、表单id、表单名、请假类别 */
    private static final String[] PEOPLE_NAMES = {"事假", "病假", "年假", "婚假", "(陪)产假", "丧假", "外出", "出差"};
    /**
     * Parallel to PEOPLE_NAMES: index i gives the icon of the i-th leave type, so both arrays must
     * keep the same length and order.
     */
    private static final int[] PEOPLE_RES = {R.drawable.oa_shijia, R.drawable.oa_bingjia, R.drawable.oa_nianjia,
            R.drawable.oa_hunjia, R.drawable.oa_peichanjia, R.drawable.oa_sangjia, R.drawable.oa_waichu, R.drawable.oa_chuchai};
    /** 办公审批：都用通用审批表单，除最后一项外都带上类别 */
    private static final String[] OFFICE_NAMES = {"财务报销", "物品领用", "加班申请", "合同用印", "用人申请", "立项申请",
            "采购申请", "离职申请", "通用审批"};
    /**
     * Parallel to OFFICE_NAMES, with nine icons ending in the general form at index 8.
     */
    private static final int[] OFFICE_RES = {R.drawable.oa_caiwubaoxiao, R.drawable.oa_wupinlingyong,
            R.drawable.oa_jiabanshenqing, R.drawable.oa_hetongyongyin, R.drawable.oa_yongrenshenqingg,
            R.drawable.oa_lixiangshenqing, R.drawable.oa_caigoushenqing, R.drawable.oa_lizhishenpi, R.drawable.oa_tongyongshenpi};

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_new_approve_list, container, false);
    }

    @Override
    protected void findView() {
        msgtipstv = (TextView) findViewById(R.id.approve_new_tips_tv);
        msgtipstv.setOnClickListener(this);
        findViewById(R.id.approver_my_rl).setOnClickListener(this);
        findViewById(R.id.approve_send_rl).setOnClickListener(this);
        findViewById(R.id.approve_noty_rl).setOnClickListener(this);
        findViewById(R.id.tvPeopleApproval).setOnClickListener(this);
        findViewById(R.id.tvOfficeApproval).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // A missing arguments Bundle or member id leaves memberId empty, which turns archive mode
        // off.
        String memberId = getArguments() == null ? "" : getArguments().getString("extra:member_id", "");
        // One Bundle is given to all four pages, so they all read the same member id and archive
        // flag.
        Bundle args = new Bundle();
        args.putString("extra:member_id", memberId);
        args.putBoolean("extra:from_archive", !TextUtils.isEmpty(memberId));
        mNeedFragment = OaApproveNeedMyFragment.newInstance();
        mPassFragment = OaApprovePassFragment.newInstance();
        mFromMeFragment = OaApproveFromMeFragment.newInstance();
        mNoticyToMeFragment = OaApproveNoticyToMeFragment.newInstance();
        for (Fragment fragment : new Fragment[]{mNeedFragment, mPassFragment, mFromMeFragment, mNoticyToMeFragment}) {
            fragment.setArguments(args);
        }
        // In archive mode the two launch buttons are hidden, so the dialog cannot be opened.
        if (!TextUtils.isEmpty(memberId)) {
            findViewById(R.id.tvPeopleApproval).setVisibility(View.GONE);
            findViewById(R.id.tvOfficeApproval).setVisibility(View.GONE);
        }

        SlidePagerCommon slidePagerCommon = new SlidePagerCommon(getActivity());
        // The radio ids, cursor cells and pages are passed in the same order, which lets
        // onPageSelected treat positions 0 to 3 as the four fragments in this order.
        slidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                R.id.approve_type1_rb, R.id.approve_type2_rb, R.id.approve_type3_rb, R.id.approve_type4_rb);
        slidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.approve_type1_rl),
                findViewById(R.id.approve_type2_rl), findViewById(R.id.approve_type3_rl), findViewById(R.id.approve_type4_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        slidePagerCommon.buildViewPager(getChildFragmentManager(), mViewPage,
                mNeedFragment, mPassFragment, mFromMeFragment, mNoticyToMeFragment);
        slidePagerCommon.setOnPageChangeListener(this);

        // Each event is observed on the main thread because the handlers change views.
        addSubscription(Event.UNREADCOUNT.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer count) {
                setMsgTips(count);
            }
        }));
        subscribeDot(Event.UNREADREDDOT1, R.id.approve_type1_new_message_tag);
        subscribeDot(Event.UNREADREDDOT2, R.id.approve_type2_new_message_tag);
        subscribeDot(Event.UNREADREDDOT3, R.id.approve_type3_new_message_tag);
        subscribeDot(Event.UNREADREDDOT4, R.id.approve_type4_new_message_tag);
        subscribeCount(Event.NEED_ME_COUNT, R.id.item_my_new_message_tag);
        subscribeCount(Event.FROM_ME_COUNT, R.id.item_send_new_message_tag);
        subscribeCount(Event.NOTICY_ME_COUNT, R.id.item_new_noty_message_tag);
    }

    /**
     * Shows the red dot viewId when the event carries true and hides it when it carries false.
     */
    private void subscribeDot(rx.Observable<Boolean> event, final int viewId) {
        addSubscription(event.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean show) {
                findViewById(viewId).setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }));
    }

    /**
     * Writes the count into the badge and shows the badge only above zero. For example, 3 shows
     * "3", while 0 or null hides the badge.
     */
    private void subscribeCount(rx.Observable<Integer> event, final int viewId) {
        addSubscription(event.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer count) {
                TextView tag = (TextView) findViewById(viewId);
                tag.setText(String.valueOf(count));
                tag.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
            }
        }));
    }

    /**
     * 刷新当前分页
     */
    public void setrefresh() {
        // The pager is null until initialize has run, so an early call does nothing.
        if (mViewPage != null) {
            onPageSelected(mViewPage.getCurrentItem());
        }
    }

    public void setMsgTips(int count) {
        // A positive count is formatted into the oa_message_tips_tv string; zero or less hides the
        // tip.
        if (count > 0) {
            msgtipstv.setText(String.format(getResources().getString(R.string.oa_message_tips_tv), count));
            msgtipstv.setVisibility(View.VISIBLE);
        } else {
            msgtipstv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approver_my_rl:
                startActivity(new Intent(getContext(), OAPendingApproveListActivity.class));
                break;
            case R.id.approve_send_rl:
                startActivity(new Intent(getContext(), OAApproveFromMeActivity.class));
                break;
            case R.id.approve_noty_rl:
                startActivity(new Intent(getContext(), OAApproveNoticyToMeActivity.class));
                break;
            case R.id.approve_new_tips_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_APPROVE);
                startActivityForResult(OANewMessageListActivity.class, bundle, 256);
                break;
            case R.id.tvOfficeApproval:
                isPeopleApproval = false;
                showDialog();
                break;
            case R.id.tvPeopleApproval:
                isPeopleApproval = true;
                showDialog();
                break;
            case R.id.tvClose:
                // tvClose lives inside the dialog, and showDialog points it at this same listener.
                mDialog.dismiss();
                break;
        }
    }

    private void showDialog() {
        // Each tap builds a new dialog and replaces mDialog, which onClick and onItemClick later
        // dismiss.
        mDialog = new AlertDialog.Builder(getActivity()).create();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is adjusted after show, then filled with dialog_oa_approve, to form a
        // full-width sheet at the bottom.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        // A ColorDrawable with no color is transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_oa_approve);
        CommunicationGridView gridView = (CommunicationGridView) window.findViewById(R.id.approve_people_grid_view);
        gridView.setAdapter(isPeopleApproval ? new MyDiscoverAdapter(getContext(), PEOPLE_NAMES, PEOPLE_RES)
                : new MyDiscoverAdapter(getContext(), OFFICE_NAMES, OFFICE_RES));
        gridView.setOnItemClickListener(this);
        window.findViewById(R.id.tvClose).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In the people grid, position 6 maps to form id 2. Every other position maps to form id 1
        // and sends its name as extra:key; position 7, for example, sends 出差.
        OAApproveFormListBean.Data data = new OAApproveFormListBean.Data();
        Bundle bundle = new Bundle();
        if (isPeopleApproval) {
            if (position == 6) {// 外出
                data.id = "2";
                data.name = "外出审批";
            } else {// 请假类（出差也用请假表单）
                data.id = "1";
                data.name = "请假";
                bundle.putString("extra:key", PEOPLE_NAMES[position]);
            }
        } else {
            // Every office item uses form id 3. Position 7 sends 离职审批 instead of its grid label,
            // and position 8, the last item, sends no category.
            data.id = "3";
            data.name = "通用审批";
            if (position < OFFICE_NAMES.length - 1) {
                bundle.putString("extra:key", position == 7 ? "离职审批" : OFFICE_NAMES[position]);
            }
        }
        bundle.putParcelable("extra:bean", data);
        // The institution type is read from a static field of OAApproverStatisticalIndexActivity
        // at the moment of the tap.
        bundle.putInt("extra:type_id", OAApproverStatisticalIndexActivity.institutiontype);
        startActivityForResult(ApproveReleaseActivity.class, bundle, 256);
        // The dialog closes only after the form screen has been started.
        mDialog.dismiss();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside 0 to 3 are ignored.
        if (position == 0) {
            mNeedFragment.setRefresh();
        } else if (position == 1) {
            mPassFragment.setRefresh();
        } else if (position == 2) {
            mFromMeFragment.setRefresh();
        } else if (position == 3) {
            mNoticyToMeFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
