/*
 * Index of the user's packages: it loads the paid-package list through GetMinePaidPackageBiz with
 * type "0" and shows it, or a default view when nothing comes back. The list header and the
 * default view each carry company, shop and group entries that open MinePackageOpenActivity with
 * the type codes 3, 1 and 4. The list is requested once in initialize, again on every pull, and
 * again when the screen resumes after a pause.
 */
package com.app.xmmj.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.mine.adapter.MinePackagerIndexAdapter;
import com.app.xmmj.mine.bean.MineAllPaidPackageBean;
import com.app.xmmj.mine.biz.GetMinePaidPackageBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.List;

/**
 * 我的套餐
 */
public class MinePackagerActivity extends BaseActivity implements
        View.OnClickListener {
    private boolean isrequest = false;
    private int mPage = 1;
    private PullToRefreshListView mListView;
    private MinePackagerIndexAdapter mAadpter;
    private LinearLayout mDefaultView;
    /**
     * Rows of the empty-state view; they mirror the three header rows and lead to the same
     * screens.
     */
    private RelativeLayout mDefaultCompanyrl,mDefaultShoprl,mDefaultGrouprl;
    private GetMinePaidPackageBiz mGetMinePaidPackageBiz;
    private View mHeadView;
    private RelativeLayout mCompanyrl,mShoprl,mGrouprl;
    /**
     * Set in onPause and cleared in onResume, so the list reloads only when returning to this
     * screen and not on its first resume.
     */
    private boolean isPause = false;
    @Override
    protected void onCreate(final Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_packager_index);
        new TitleBuilder(this).setTitleText("我的套餐")
            .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        // The header must be inflated before addHeader below, which would otherwise receive null.
        initheadview();
        mDefaultView = (LinearLayout) findViewById(R.id.no_data_defaultview);
        mDefaultCompanyrl = (RelativeLayout) mDefaultView.findViewById(R.id.default_company_package_rl);
        mDefaultShoprl = (RelativeLayout) mDefaultView.findViewById(R.id.default_shop_package_rl);
        mDefaultGrouprl = (RelativeLayout) mDefaultView.findViewById(R.id.default_group_package_rl);
        mDefaultCompanyrl.setOnClickListener(this);
        mDefaultShoprl.setOnClickListener(this);
        mDefaultGrouprl.setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.mine_paidoff_listview);
        // Both pull directions send the same request("0"), so pulling either way reloads the whole
        // list rather than fetching another page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setRefreshLabel(null, null, null);
        mListView.setUpLoadLabel(null, null, null);
        mListView
            .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(
                    final PullToRefreshBase<ListView> refreshView) {
                    mGetMinePaidPackageBiz.request("0");
                }

                @Override
                public void onPullUpToRefresh(
                    final PullToRefreshBase<ListView> refreshView) {
                    mGetMinePaidPackageBiz.request("0");
                }
            });
        mListView.addHeader(mHeadView);
        mAadpter = new MinePackagerIndexAdapter(this);
        mListView.setAdapter(mAadpter);

    }

    private void initheadview() {
        mHeadView = LayoutInflater.from(this).inflate(R.layout.activity_mine_package_index_head,null);
        mCompanyrl = (RelativeLayout) mHeadView.findViewById(R.id.company_package_rl);
        mShoprl = (RelativeLayout) mHeadView.findViewById(R.id.shop_package_rl);
        mGrouprl = (RelativeLayout) mHeadView.findViewById(R.id.group_package_rl);
        mCompanyrl.setOnClickListener(this);
        mShoprl.setOnClickListener(this);
        mGrouprl.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        mGetMinePaidPackageBiz = new GetMinePaidPackageBiz(new GetMinePaidPackageBiz.Callback() {
            @Override
            public void onSuccess(List<MineAllPaidPackageBean> list) {
                // Called first so the pull spinner stops whatever the result.
                mListView.onRefreshComplete();
                // A non-empty list replaces the adapter data and hides the default view; a null or
                // empty one hides the list, and the header with it, and shows the default view,
                // whose three rows take over the header's role.
                if (list!=null && list.size()>0){
                    mListView.setVisibility(View.VISIBLE);
                    mAadpter.setDataSource(list);
                    mDefaultView.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.GONE);
                    mDefaultView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String message, int status) {
                // A failure is shown the same way as an empty result.
                mListView.onRefreshComplete();
                mListView.setVisibility(View.GONE);
                mDefaultView.setVisibility(View.VISIBLE);
            }
        });
        // First load; relies on findView having created the list and adapter.
        mGetMinePaidPackageBiz.request("0");
    }

    @Override
    public void onClick(final View view) {
        Intent intent = new Intent();
        // One Intent serves all branches; the company, shop and group rows, in the header or the
        // default view, pass 3, 1 and 4 respectively as extra:from_where.
        switch (view.getId()) {
            // Back image set up by TitleBuilder with this listener.
            case R.id.left_iv:
                finish();
                break;
            case R.id.company_package_rl:
            case R.id.default_company_package_rl:
                intent.putExtra("extra:from_where",3);
                intent.setClass(MinePackagerActivity.this,MinePackageOpenActivity.class);
                startActivity(intent);
                break;
            case R.id.shop_package_rl:
            case R.id.default_shop_package_rl:
                intent.putExtra("extra:from_where",1);
                intent.setClass(MinePackagerActivity.this,MinePackageOpenActivity.class);
                startActivity(intent);
                break;
            case R.id.group_package_rl:
            case R.id.default_group_package_rl:
                intent.putExtra("extra:from_where",4);
                intent.setClass(MinePackagerActivity.this,MinePackageOpenActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after coming back from another screen, such as the open-package flow started by
        // the rows.
        if ( isPause ){
            isPause = false;
            mGetMinePaidPackageBiz.request("0");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }
}
