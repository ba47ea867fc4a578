/*
 * Shows purchase statistics: headline totals, a top-three leaderboard, and a stacked bar chart of
 * business counts per period. initialize creates the request object with a listener and asks for
 * monthly data for the current year. Each successful response goes to updataview, which fills the
 * text views, fixes the leaderboard at three rows, picks a headline period and binds the chart
 * with its click callback. The type wheel, the year picker and setrefresh all re-request using the
 * shared mSelecttype and mSelectyear fields. initialize uses views looked up in findView, so
 * findView must have run first. Permission flags are read from static fields of
 * OAPurchaseStatisticalIndexActivity.
 */
package com.app.xmmj.oa.purchase.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.newcrm.activity.OANewCRMLeaderboardListActivity;
import com.app.xmmj.oa.newcrm.adapter.OANewCRMTotalLeaderboardAdapter;
import com.app.xmmj.oa.newcrm.xclchartview.OAPurchaseStatisticalStackBarChartView;
import com.app.xmmj.oa.purchase.activity.OAPurchaseCustomerListActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.app.xmmj.oa.purchase.bean.PurchaseStatisticalInfoBean;
import com.app.xmmj.oa.purchase.biz.GetOAPurchaseStatisticalInfoBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.widget.UnScrollGridView;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

public class OAPurchaseStatisticalFragment extends BaseFragment implements View.OnClickListener {


    private TextView mAllsumtv;//总金额
    private TextView mComplietv;//已完成金额
    private TextView mAllCustomertv;//客户数量
    private TextView mAllBusinesstv;//总单数


    private OANewCRMTotalLeaderboardAdapter mLeaderboardAdapter;

    //排行榜
    private UnScrollGridView lateGv;

    private TextView mChoiceTypetv;//选择时间类型：按年、按月、按季


    private LinearLayout mHorizonLL;

    private TextView mSecondChoiceTypetv;//选择年份

    private TextView mChoiceTitletv;

    private TextView mChoiceResulttv;//总数量

    private OAPurchaseStatisticalStackBarChartView mStackview;//柱状图


    private PurchaseStatisticalInfoBean totalBean;//返回的totalbean

    /**
     * The codes come from the wheel position plus one in showchoiceDialog, so the order of the
     * wheel items (按年, 按季, 按月) must stay aligned with these values.
     */
    private int mSelecttype = 1;//选择类型1:年、2：季度、3：月
    /**
     * Sent with every request; initialize replaces the empty start value with the current year.
     */
    private String mSelectyear = "";//选择的年份
    private GetOAPurchaseStatisticalInfoBiz mOaPurchaseStatisticalInfoBiz;

    /**
     * Recomputed on every leaderboard tap from the two static flags: "1" if either flag is set,
     * otherwise "0".
     */
    private String ispermission;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_oa_purchase, container, false);
    }

    @Override
    protected void findView() {

        mAllsumtv = (TextView) findViewById(R.id.total_all_sum_tv);
        mComplietv = (TextView) findViewById(R.id.total_complie_sum_tips_tv);
        mAllCustomertv = (TextView) findViewById(R.id.total_all_customer_num_tv);
        mAllBusinesstv = (TextView) findViewById(R.id.total_business_all_sum_tv);
        // The customer count and its label share one handler in onClick, so tapping either
        // publishes the supplier-list event.
        mAllCustomertv.setOnClickListener(this);
        findViewById(R.id.total_all_customer_num_tips_tv).setOnClickListener(this);

        //排行榜
        lateGv = (UnScrollGridView) findViewById(R.id.leaderboard_gv);
        // The adapter starts empty; updataview later supplies exactly three rows.
        mLeaderboardAdapter = new OANewCRMTotalLeaderboardAdapter(getActivity());
        lateGv.setAdapter(mLeaderboardAdapter);
        mChoiceTypetv = (TextView) findViewById(R.id.total_choice_type_tv);
        mSecondChoiceTypetv = (TextView) findViewById(R.id.total_select_choice_type);
        mChoiceTitletv = (TextView) findViewById(R.id.total_select_choice_title_tv);
        mChoiceResulttv = (TextView) findViewById(R.id.total_select_choice_result_tv);

        mChoiceTypetv.setOnClickListener(this);
        mSecondChoiceTypetv.setOnClickListener(this);
        findViewById(R.id.leaderboard_rl).setOnClickListener(this);


        mStackview = (OAPurchaseStatisticalStackBarChartView) findViewById(R.id.stack_barchart);
        lateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Either the full permission or the read permission lets a tap open the member's
                // list.
                if (OAPurchaseStatisticalIndexActivity.mPermission || OAPurchaseStatisticalIndexActivity.mReadPermission) {
                    ispermission = "1";
                } else {
                    ispermission = "0";
                }
                if (ispermission.equals("1")) {
                    // Taps on rows whose member id is null or empty do nothing. TextUtils.isEmpty
                    // treats both cases alike. Such rows can include the padding rows that
                    // updataview adds.
                    if (TextUtils.isEmpty(((PurchaseStatisticalInfoBean.BusinessRankListBean) mLeaderboardAdapter.getItem(position)).getMember_id())) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), OAPurchaseCustomerListActivity.class);
                    // Both permission flags and the member id are forwarded so the next screen can
                    // apply the same access rules.
                    intent.putExtra("extra:permission", OAPurchaseStatisticalIndexActivity.mPermission);
                    intent.putExtra("extra:read_permission", OAPurchaseStatisticalIndexActivity.mReadPermission);
                    intent.putExtra("extra:id", ((PurchaseStatisticalInfoBean.BusinessRankListBean) mLeaderboardAdapter.getItem(position)).getMember_id());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void initialize() {
        mOaPurchaseStatisticalInfoBiz = new GetOAPurchaseStatisticalInfoBiz(new GetOAPurchaseStatisticalInfoBiz.OnListener() {
            @Override
            public void onSuccess(PurchaseStatisticalInfoBean bean) {

                totalBean = bean;
                // Each response fully repaints the views; nothing from an earlier response is
                // merged.
                updataview(bean);

            }

            @Override
            public void onFail(String error, int errorCode) {
                // On failure only a toast is shown, and whatever the last successful response drew
                // stays on screen.
                ToastUtil.show(getContext(), error);
            }
        });

        // The start is the monthly view of the current year. The label is set by hand because the
        // wheel dialog that normally sets it is not involved here.
        mSelecttype = 3;
        mChoiceTypetv.setText("按月");
        mSelectyear = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        mOaPurchaseStatisticalInfoBiz.request(mSelecttype, mSelectyear);

    }


    /**
     * 用返回的统计数据刷新界面
     */

    private void updataview(PurchaseStatisticalInfoBean bean) {
        // Totals are shown as returned, and only the completed amount gets the 元 suffix.
        mAllsumtv.setText(bean.getTotal_amount());
        mComplietv.setText(bean.getDone_amount() + "元");
        mAllCustomertv.setText(bean.getCustomer_total_num());
        mAllBusinesstv.setText(bean.getBusiness_total_num());


        // The leaderboard always gets exactly three rows. For example, one ranked entry becomes
        // that entry plus two blank beans, and five entries are cut to the first three.
        List<PurchaseStatisticalInfoBean.BusinessRankListBean> list = new ArrayList<>();

        if (bean.getBusiness_rank_list().size() < 3) {
            list.addAll(bean.getBusiness_rank_list());
            for (int i = 0; i < 3 - bean.getBusiness_rank_list().size(); i++) {
                list.add(new PurchaseStatisticalInfoBean.BusinessRankListBean());
            }
        } else {
            for (int i = 0; i < bean.getBusiness_rank_list().size(); i++) {
                if (i < 3) {
                    list.add(bean.getBusiness_rank_list().get(i));
                }
            }
        }

        mLeaderboardAdapter.setDataSource(list);
        // The headline period is found from the device clock, not from mSelectyear, so a past year
        // chosen in the picker only ever matches through the fallback below.
        String year = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        String month = OATimeUtils.getTime(System.currentTimeMillis(), "MM");
        // The month is parsed to an int so that "08" becomes 8. Month ids are compared against ""
        // + month2, so they only match when sent without a leading zero.
        int month2 = Integer.parseInt(month);
        // Quarter from the month: for example "08" gives 8, which fails <=3 and <=6 but passes
        // <=9, so the quarter is 3.
        int quarter = 1;
        if (Integer.valueOf(month) <= 3) {
            quarter = 1;
        } else if (Integer.valueOf(month) <= 6) {
            quarter = 2;
        } else if (Integer.valueOf(month) <= 9) {
            quarter = 3;
        } else {
            quarter = 4;
        }
        // Set for any item whose year matches the current year, even when none of the three
        // branches below fires, and that also suppresses the fallback.
        boolean isselect = false;
        if (bean != null && bean.getBusiness_total_list() != null && bean.getBusiness_total_list().size() > 0) {
            // There is no break, so each matching item overwrites the headline, and the last
            // matching item in list order wins.
            for (PurchaseStatisticalInfoBean.BusinessTotalListBean item : bean.getBusiness_total_list()) {
                if (item.getYear_id().equals(year)) {
                    // A monthly item matches only the current month, and the title reads like
                    // Y年M月,总数.
                    if (!TextUtils.isEmpty(item.getMonth_id()) && item.getMonth_id().equals("" + month2)) {
                        StringBuilder title = new StringBuilder();
                        title.append(item.getYear_id());
                        title.append("年");
                        if (!TextUtils.isEmpty(item.getMonth_id())) {
                            title.append(item.getMonth_id());
                            title.append("月");
                        }
                        title.append(",总数");
                        mChoiceResulttv.setText(item.getBusiness_count() + "个");
                        mSecondChoiceTypetv.setText(item.getYear_id());
                        mChoiceTitletv.setText(title.toString());
                    } else if (!TextUtils.isEmpty(item.getQuarter_id()) && item.getQuarter_id().equals("" + quarter)) {
                        StringBuilder title = new StringBuilder();
                        title.append(item.getYear_id());
                        title.append("年");
                        if (!TextUtils.isEmpty(item.getQuarter_id())) {
                            title.append("第" + item.getQuarter_id());
                            title.append("季度");
                        }
                        title.append(",总数");
                        mChoiceResulttv.setText(item.getBusiness_count() + "个");
                        mSecondChoiceTypetv.setText(item.getYear_id());
                        mChoiceTitletv.setText(title.toString());
                    } else if (TextUtils.isEmpty(item.getMonth_id()) && TextUtils.isEmpty(item.getQuarter_id())) {

                        String title = item.getYear_id();
                        mChoiceResulttv.setText(item.getBusiness_count() + "个");
                        mSecondChoiceTypetv.setText(item.getYear_id());
                        mChoiceTitletv.setText(title + "年,总数");
                    }
                    isselect = true;
                }
            }
        }
        // Fallback when no item carries the current year. The first item goes through the same
        // month and quarter tests, and if none fits, its count and year are still shown with an
        // empty title.
        if (!isselect) {
            if (bean != null && bean.getBusiness_total_list() != null && bean.getBusiness_total_list().size() > 0) {
                PurchaseStatisticalInfoBean.BusinessTotalListBean item = bean.getBusiness_total_list().get(0);
                if (!TextUtils.isEmpty(item.getMonth_id()) && item.getMonth_id().equals("" + month2)) {
                    StringBuilder title = new StringBuilder();
                    title.append(item.getYear_id());
                    title.append("年");
                    if (!TextUtils.isEmpty(item.getMonth_id())) {
                        title.append(item.getMonth_id());
                        title.append("月");
                    }
                    title.append(",总数");
                    mChoiceResulttv.setText(item.getBusiness_count() + "个");
                    mSecondChoiceTypetv.setText(item.getYear_id());
                    mChoiceTitletv.setText(title.toString());
                } else if (!TextUtils.isEmpty(item.getQuarter_id()) && item.getQuarter_id().equals("" + quarter)) {
                    StringBuilder title = new StringBuilder();
                    title.append(item.getYear_id());
                    title.append("年");
                    if (!TextUtils.isEmpty(item.getQuarter_id())) {
                        title.append("第" + item.getQuarter_id());
                        title.append("季度");
                    }
                    title.append(",总数");
                    mChoiceResulttv.setText(item.getBusiness_count() + "个");
                    mSecondChoiceTypetv.setText(item.getYear_id());
                    mChoiceTitletv.setText(title.toString());
                } else if (TextUtils.isEmpty(item.getMonth_id()) && TextUtils.isEmpty(item.getQuarter_id())) {

                    String title = item.getYear_id();
                    mChoiceResulttv.setText(item.getBusiness_count() + "个");
                    mSecondChoiceTypetv.setText(item.getYear_id());
                    mChoiceTitletv.setText(title + "年,总数");
                } else {
                    mChoiceResulttv.setText(item.getBusiness_count() + "个");
                    mSecondChoiceTypetv.setText(item.getYear_id());
                    mChoiceTitletv.setText("");
                }
            } else {
                // An empty or absent period list resets the headline to zero with blank labels.
                mChoiceResulttv.setText("0个");
                mSecondChoiceTypetv.setText("");
                mChoiceTitletv.setText("");
            }
        }

        // The chart gets the whole period list plus the type selected when the response arrived.
        mStackview.setData(bean.getBusiness_total_list(), mSelecttype);
        // The callback is replaced on each update and captures this response's bean, so pos
        // indexes the same list given to setData. Its title uses 总单数 and leaves the year label
        // unchanged. For example, year_id Y with quarter_id 2 and no month gives Y年第2季度,总单数.
        mStackview.setmChartViewonClickCallback(new OAPurchaseStatisticalStackBarChartView.ChartViewonClickCallback() {
            @Override
            public void onChartViewClick(int pos) {
                PurchaseStatisticalInfoBean.BusinessTotalListBean item = bean.getBusiness_total_list().get(pos);
                StringBuilder title = new StringBuilder();
                title.append(item.getYear_id());
                title.append("年");
                if (!TextUtils.isEmpty(item.getQuarter_id())) {
                    title.append("第" + item.getQuarter_id());
                    title.append("季度");
                }
                if (!TextUtils.isEmpty(item.getMonth_id())) {
                    title.append(item.getMonth_id());
                    title.append("月");
                }
                title.append(",总单数");
                mChoiceResulttv.setText(item.getBusiness_count() + "个");
                mChoiceTitletv.setText(title.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both permission flags are forwarded to the full leaderboard screen.
            case R.id.leaderboard_rl://跳转到完整排行榜界面
                Intent intent = new Intent(getContext(), OANewCRMLeaderboardListActivity.class);
                intent.putExtra("extra:permission", OAPurchaseStatisticalIndexActivity.mPermission);
                intent.putExtra("extra:read_permission", OAPurchaseStatisticalIndexActivity.mReadPermission);
                intent.putExtra("extra:from_where", 6);
                startActivity(intent);
                break;
            case R.id.total_all_customer_num_tv://跳转到供应商列表
            case R.id.total_all_customer_num_tips_tv://跳转到供应商列表
                // Publishes on the shared event stream instead of starting an activity here;
                // whatever subscribes elsewhere performs the navigation.
                Event.PUSH_TO_SUPPLIER_LIST.onNext(true);
                break;
            case R.id.total_choice_type_tv://选择大类型种类
                showchoiceDialog();
                break;
            case R.id.total_select_choice_type://选择时间
                showBrithdayDialog();
                break;
        }
    }

    private void showchoiceDialog() {
        // The position in this list becomes mSelecttype, so reordering it changes the request
        // codes.
        final ArrayList<String> itemlist = new ArrayList<>();
        itemlist.add("按年");
        itemlist.add("按季");
        itemlist.add("按月");
        // The keyboard is hidden so it does not cover the bottom wheel.
        AppUtil.hideSoftInput(getActivity());
        Util.alertBottomWheelCustomOption(getContext(), "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mChoiceTypetv.setText(itemlist.get(postion));
                // For example, choosing 按季 at position 1 gives mSelecttype 2.
                mSelecttype = postion + 1;
                if (mSelecttype == 1) {
                    // The yearly view hides and clears the year label, but mSelectyear is kept and
                    // still sent with the request.
                    mSecondChoiceTypetv.setVisibility(View.GONE);
                    mSecondChoiceTypetv.setText("");
                    mOaPurchaseStatisticalInfoBiz.request(mSelecttype, mSelectyear);
                } else {
                    mSecondChoiceTypetv.setVisibility(View.VISIBLE);
                    // Quarterly and monthly views need a year. Without one, the label is cleared
                    // and nothing is requested until the year picker supplies a value.
                    if (!TextUtils.isEmpty(mSelectyear)) {
                        mOaPurchaseStatisticalInfoBiz.request(mSelecttype, mSelectyear);
                    } else {
                        mSecondChoiceTypetv.setText("");
                    }
                }
            }
        }, 0);
    }

    private void showBrithdayDialog() {
        AppUtil.hideSoftInput(getActivity());
        // The picker is limited to years and formats its result as "yyyy", matching what
        // initialize stores.
        Util.alertTimerPicker(getContext(), TimePickerView.Type.YEAR, "yyyy", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                mSecondChoiceTypetv.setText(time);
                // The chosen year is stored before the request so that later type changes and
                // setrefresh reuse it.
                mSelectyear = time;
                mOaPurchaseStatisticalInfoBiz.request(mSelecttype, mSelectyear);

            }
        });
    }


    /**
     * Re-runs the last request with the current selections. The null check covers calls made
     * before initialize has created the request object.
     */
    public void setrefresh() {
        if (mOaPurchaseStatisticalInfoBiz != null) {
            mOaPurchaseStatisticalInfoBiz.request(mSelecttype, mSelectyear);
        }
    }
}
