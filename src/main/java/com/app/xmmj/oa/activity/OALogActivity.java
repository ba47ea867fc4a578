/*
 * Shows the work-log people list with pull-to-refresh and paging, plus a settings menu for
 * creating daily, weekly or monthly logs and, for privileged users, adding people. initialize
 * sends two requests: the roster details of the current user, whose success builds the menu, and
 * the first page of the people list. List pages arrive through onSuccess, which appends to
 * mDataList for the add-people screen and passes the page to the adapter. onResume, onRefresh and
 * onLastItemVisible all drive paging through sPage.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OaIndexPeopleAdapter;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.bean.OARosterDetailsBean;
import com.app.xmmj.oa.biz.OAIndexPeopleListBiz;
import com.app.xmmj.oa.biz.OARosterDetailsBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

public class OALogActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OAIndexPeopleListBiz.OnCallbackListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {



    /**
     * Institution type shared statically, set from "extra:type_id" with 3 as default. Menu
     * contents depend on it: 3 and 2 are handled, other values get no menu items assigned.
     */
    public static int institutiontype = 3;
    /**
     * Static flag that onResume clears; the refresh itself runs on every resume regardless of it.
     */
    public static boolean isRefresh = false;
    private OAIndexPeopleListBiz mOaIndexPeopleListBiz;
    /**底部PopupView**/
    private BelowView mBelowView;
    private ListView mPopupList;
    private PullToRefreshListView mRefreshListView;
    private OaIndexPeopleAdapter mPeopleAdapter;
    private OAEmptyView mEmptyView;

    /**
     * Page size sent with each list request; together with sPage it decides in onLastItemVisible
     * whether another page may exist.
     */
    private int sLimit = 1000;
    private int sPage = 1;
    /**
     * All beans loaded so far across pages, passed on as "extra:log_add_people_list" when adding
     * people.
     */
    private ArrayList<OALogIndexBean> mDataList = new ArrayList<OALogIndexBean>();
    private String[] items;
    private TextView msgtipstv;
    private OARosterDetailsBiz mOaRosterDetailsBiz;
    /**
     * Kept from the roster request so the add-people entry can tell whether the user is an admin.
     */
    private OARosterDetailsBean currentRosterDetailsBean;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_announcement_activity);
        // The right-side settings image uses id right_iv in onClick, and it opens the menu only
        // after roster details have loaded.
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.log)
                .setRightImage(R.drawable.icon_setting)
                .setRightOnClickListener(this)
                .build();

    }

    @Override
    protected void findView() {



        mRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        mPeopleAdapter = new OaIndexPeopleAdapter(this);
        mRefreshListView.setAdapter(mPeopleAdapter);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLastItemVisibleListener(this);
        mRefreshListView.setVisibility(View.VISIBLE);
        msgtipstv=(TextView)this.findViewById(R.id.announcement_new_tips_tv);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        institutiontype = this.getIntent().getIntExtra("extra:type_id", 3);
        mOaRosterDetailsBiz=new OARosterDetailsBiz(new OARosterDetailsBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OARosterDetailsBean oARosterDetailsBean) {
                currentRosterDetailsBean=oARosterDetailsBean;
                setBelowView(oARosterDetailsBean);
            }

            @Override
            public void onFailure(String msg, int status) {


            }
        });
        DaoSharedPreferences mSp=DaoSharedPreferences.getInstance();
        // The menu is built only in this callback's success path. If the roster request fails,
        // mBelowView stays null and the settings icon does nothing.
        mOaRosterDetailsBiz.request(mSp.getUserId());

        mOaIndexPeopleListBiz = new OAIndexPeopleListBiz(this);
        // Requests page 1 with limit 1000, both passed as strings.
        mOaIndexPeopleListBiz.request(String.valueOf(sLimit),String.valueOf(sPage));
        mEmptyView = new OAEmptyView(this);
    }

    private void setBelowView(OARosterDetailsBean oaRosterDetailsBean){
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details,null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupList = (ListView) view.findViewById(R.id.popup_list);
        mPopupList.setOnItemClickListener(this);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });

        // For type 3, a user who is neither charger nor admin ("0") gets three create entries, and
        // a charger or an admin gets a fourth, add-people entry. A charger with is_admin "0" and
        // is_charger 1 takes the second branch.
        if (institutiontype==3) {//如果是公司 0员工//1主管   0非管理员//1管理员
            if (oaRosterDetailsBean.is_charger==0&&oaRosterDetailsBean.is_admin.equals("0")) {//普通员工
                items = new String[]{getString(R.string.oa_create_new_daily), getString(R.string.oa_create_new_weekly), getString(R.string.oa_create_new_month)};
            } else if (oaRosterDetailsBean.is_charger==1||oaRosterDetailsBean.is_admin.equals("1")) {//主管或管理员
                items = new String[]{getString(R.string.oa_create_new_daily), getString(R.string.oa_create_new_weekly), getString(R.string.oa_create_new_month), getString(R.string.oa_add_new_people)};
            }
        }else  if (institutiontype==2) {
            if (oaRosterDetailsBean.is_admin.equals("0")) {//普通员工
                items = new String[]{getString(R.string.oa_create_new_daily), getString(R.string.oa_create_new_weekly), getString(R.string.oa_create_new_month)};
            } else if (oaRosterDetailsBean.is_admin.equals("1")) {//管理员
                items = new String[]{getString(R.string.oa_create_new_daily), getString(R.string.oa_create_new_weekly), getString(R.string.oa_create_new_month), getString(R.string.oa_add_new_people)};
            }
        }
        // The adapter shows items in array order, which onItemClick relies on when mapping
        // positions 0 to 3.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.oa_item_text2, R.id.text, items);
        mPopupList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Filters to the popup menu, since this activity is the item listener for that list only.
        if (parent == mPopupList) {
            Bundle bundle = new Bundle();
            // The clicked menu label is forwarded as the title of the next screen.
            bundle.putString("extra:title", items[position]);
            switch (position) {
                case 0:
                    bundle.putInt("extra:status",1);//新建日志类型：1表示日志 2表示周志 3表示月志
                    startIntent(OALogReleaseActivity.class,bundle);
                    break;
                case 1:
                    bundle.putInt("extra:status",2);
                    startIntent(OALogReleaseActivity.class,bundle);
                    break;
                case 2:
                    bundle.putInt("extra:status",3);
                    startIntent(OALogReleaseActivity.class,bundle);
                break;
                // Position 3 exists only in the four-entry menus given to chargers or admins.
                case 3:
                    // add new people
                    if (mDataList!=null&&mDataList.size()>0) {
                        bundle.putParcelableArrayList("extra:log_add_people_list", mDataList);
                    }
                    if (null!=currentRosterDetailsBean&&currentRosterDetailsBean.is_admin.equals("1")) {//是否是管理员
                        bundle.putBoolean("extra:is_member", true);
                    }
                    bundle.putInt("extra:type_id",institutiontype);
                    // Shares request code 256 with the new-message launch below, so a result
                    // handler cannot tell the two apart by code.
                    startActivityForResult(OAAttentionListActivity.class,bundle, 256);
                    break;
            }
            // Dismisses the menu after any position, including ones outside the switch.
            mBelowView.dismissBelowView();

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_iv:
                if (mBelowView != null) {
                    mBelowView.showBelowView(v, true, 0, 0);
                }
                break;
            case R.id.logsearchLay:
                startActivity(new Intent(this,OALogSearchListActivity.class));
                break;
            case R.id.announcement_new_tips_tv://未查看消息跳转
            {
                Bundle b = new Bundle();
                b.putInt("extra:from_where", OANewMessageListActivity.FROM_LOG);
                startActivityForResult(OANewMessageListActivity.class, b, 256);
            }
            break;
        }
    }

    @Override
    public void onSuccess(String newsCount, List<OALogIndexBean> oaLogIndexBeans,boolean isFirst) {
        mRefreshListView.onRefreshComplete();
        // A null or empty count leaves the tip as it was. A non-numeric count makes
        // Integer.valueOf throw NumberFormatException.
        if(!TextUtils.isEmpty(newsCount)){
            if(Integer.valueOf(newsCount)>0){
                String tips = String.format(getResources().getString(R.string.oa_message_tips_tv), Integer.valueOf(newsCount));
                msgtipstv.setText(tips);
                msgtipstv.setVisibility(View.VISIBLE);
            }else{
                msgtipstv.setVisibility(View.GONE);
            }
        }
        // The first page replaces the stored list and later pages append. For example, 1000 beans
        // then 200 more leave 1200 in mDataList.
        if(isFirst){
            mDataList.clear();
            mDataList.addAll(oaLogIndexBeans);
        }else{
            mDataList.addAll(oaLogIndexBeans);
        }
        // The adapter gets only this page's beans and the same isFirst flag, so it must keep its
        // own copy in step with mDataList.
        mPeopleAdapter.setDatalist(oaLogIndexBeans,isFirst);
    }

    @Override
    public void onFailure(String msg, int status) {
        mRefreshListView.onRefreshComplete();
        // The retry re-requests the current sPage, so a failed page 2 load retries page 2, not
        // page 1.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOaIndexPeopleListBiz.request(String.valueOf(sLimit),String.valueOf(sPage));
            }
        });
        ToastUtil.show(this, "" + msg);
    }

    @Override
    public void onLastItemVisible() {
        // With limit 1000 and page 1, a count of 350 is below 1000, so it shows "no more data" and
        // stops. A count of exactly 1000 advances to page 2. An empty adapter skips this check and
        // still requests the next page.
        if (mPeopleAdapter.getCount() > 0 && mPeopleAdapter.getCount()<(sLimit * sPage)) {
            ToastUtil.show(this, "没有更多数据了");
            return;
        }
        sPage++;
        mOaIndexPeopleListBiz.request(String.valueOf(sLimit),String.valueOf(sPage));

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Resetting to page 1 makes the next onSuccess call report isFirst, which clears the
        // accumulated list (assuming the request sets that flag for page 1).
        sPage = 1;
        mOaIndexPeopleListBiz.request(String.valueOf(sLimit),String.valueOf(sPage));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is only cleared; it does not control the refresh that follows.
        if (isRefresh) {
            isRefresh=false;
        }
        // Every resume reloads page 1, including the first resume after initialize has already
        // requested it, so the list is fetched twice on start.
        onRefresh(mRefreshListView);
    }
}
