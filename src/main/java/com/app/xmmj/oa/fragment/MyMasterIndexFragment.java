/*
 * Loads the controlled workspace with GetMasterIndexBiz and parses the reply into a MyShopsBean.
 * showMaster then either refreshes the home already shown or swaps in a new child fragment.
 * Switching runs SetMasterIndexBiz first, so the workspace is reloaded only after the server has
 * accepted the change. isRefresh carries a refresh asked for before the view exists into
 * initialize. isSelecting turns the return from the select screen into one reload in onResume.
 */
package com.app.xmmj.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.MyMasterSelectActivity;
import com.app.xmmj.oa.biz.GetMasterIndexBiz;
import com.app.xmmj.oa.biz.SetMasterIndexBiz;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.google.gson.Gson;

/**
 * 工作台: MainActivity's Work tab (replaceView(4)). It shows the home of the workspace the user
 * controls (Communication/Meminfo/showInControl), chosen by the workspace type as
 * MyMasterSelectAdapter names them: 0 news desk (NewsIndexFragment), 1 and 2 shop
 * (MyShopIndexFragment), 3 and 5 company (OAhomeFragment), 4 social organisation
 * (GroupHomeFragment), 6 home (HomeIndexFragment). notifydata(type, id) makes the given workspace
 * the controlled one (setInControl) and shows it; setrefresh() reloads it. The switch button
 * opens MyMasterSelectActivity, which sets the control itself.
 */
public class MyMasterIndexFragment extends BaseFragment implements View.OnClickListener {

    private GetMasterIndexBiz mGetMasterIndexBiz;
    private SetMasterIndexBiz mSetMasterIndexBiz;
    /**
     * The workspace last shown. showMaster compares the next reply against it, and the select
     * screen receives it as extra:shop_item.
     */
    private MyShopsBean mMyShopsBean;
    /**
     * The child fragment in master_index_content_fl, or null when none is shown. showMaster uses
     * its runtime type to decide whether to refresh in place.
     */
    private Fragment mCurrentFragment;
    private View mEmptyView;
    private TextView mTitleTv;
    /**
     * A refresh asked for before the view exists (JpushUtil calls setrefresh on a new instance)
     * is made once initialize has run.
     */
    private boolean isRefresh = true;
    /**
     * Set when the select screen is opened, so that onResume reloads once on return.
     */
    private boolean isSelecting = false;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_my_master_index, container, false);
    }

    @Override
    protected void findView() {
        mEmptyView = findViewById(R.id.master_index_empty_ll);
        mTitleTv = (TextView) findViewById(R.id.master_index_title_tv);
        findViewById(R.id.master_index_switch_tv).setOnClickListener(this);
        findViewById(R.id.master_index_select_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        initBiz();
        // The flag is cleared before requesting, so a later initialize does not reload unless
        // setrefresh or showMaster sets it again.
        if (isRefresh) {
            isRefresh = false;
            mGetMasterIndexBiz.request();
        }
    }

    private void initBiz() {
        // Both bizes are created together, so a non-null mGetMasterIndexBiz means
        // mSetMasterIndexBiz exists too. notifydata and setrefresh may run before initialize and
        // depend on this guard.
        if (mGetMasterIndexBiz != null) {
            return;
        }
        mGetMasterIndexBiz = new GetMasterIndexBiz(new GetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess(String info) {
                // An empty reply means there is no controlled workspace. It becomes a null bean,
                // which showMaster turns into the empty state.
                MyShopsBean bean = TextUtils.isEmpty(info) ? null : new Gson().fromJson(info, MyShopsBean.class);
                showMaster(bean);
            }

            @Override
            public void onFail(String error, int code) {
                ToastUtil.show(getActivity(), error);
            }
        });
        mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess() {
                // The control has changed on the server, so the workspace is fetched again and
                // shown through showMaster.
                mGetMasterIndexBiz.request();
            }

            @Override
            public void onFail(String msg, int ret) {
                ToastUtil.show(getActivity(), msg);
            }
        });
    }

    /**
     * 切换到指定的工作台（推送、套餐进入）
     */
    public void notifydata(int companyType, String companyId) {
        // Creates the bizes if initialize has not run yet. The reload after the switch still needs
        // a view; without one, showMaster only sets isRefresh.
        initBiz();
        mSetMasterIndexBiz.request(companyType, companyId);
    }

    /**
     * 刷新当前工作台
     */
    public void setrefresh() {
        // Without a view the request is deferred, and initialize sends it once the view is built.
        if (getView() == null) {
            isRefresh = true;
            return;
        }
        initBiz();
        mGetMasterIndexBiz.request();
    }

    /**
     * The same workspace is refreshed in place where its home has setmMyShopsBean; another
     * workspace replaces the home shown.
     */
    private void showMaster(MyShopsBean bean) {
        // A reply that arrives while there is no view is dropped, and the load is requested again
        // when initialize next runs.
        if (getView() == null) {
            isRefresh = true;
            return;
        }
        // The previous bean is kept before it is overwritten, so the same-workspace test below can
        // compare against it.
        MyShopsBean old = mMyShopsBean;
        mMyShopsBean = bean;
        if (bean == null) {
            mTitleTv.setText("工作");
            mEmptyView.setVisibility(View.VISIBLE);
            if (mCurrentFragment != null) {
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state, but the change is then not restored.
                getChildFragmentManager().beginTransaction().remove(mCurrentFragment).commitAllowingStateLoss();
                mCurrentFragment = null;
            }
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        mTitleTv.setText(TextUtils.isEmpty(bean.name) ? "工作" : bean.name);
        // The workspace counts as the same only when type, store_id, company_id and id all match.
        // For example, moving between two type 1 shops differs in at least one id, so a new
        // MyShopIndexFragment replaces the old one.
        boolean same = old != null && old.type == bean.type && TextUtils.equals(old.store_id, bean.store_id)
                && TextUtils.equals(old.company_id, bean.company_id) && TextUtils.equals(old.id, bean.id);
        if (same && mCurrentFragment instanceof OAhomeFragment) {
            ((OAhomeFragment) mCurrentFragment).setmMyShopsBean(bean);
            return;
        } else if (same && mCurrentFragment instanceof MyShopIndexFragment) {
            ((MyShopIndexFragment) mCurrentFragment).setmMyShopsBean(bean);
            return;
        } else if (same && mCurrentFragment instanceof GroupHomeFragment) {
            ((GroupHomeFragment) mCurrentFragment).setmMyShopsBean(bean);
            return;
        } else if (same && mCurrentFragment instanceof HomeIndexFragment) {
            ((HomeIndexFragment) mCurrentFragment).setmMyShopsBean(bean);
            return;
        }
        Fragment fragment = null;
        // Types 1 and 2 share the shop home, and types 3 and 5 share the company home. Any other
        // type leaves fragment null.
        switch (bean.type) {
            case 0:// 新闻台
                fragment = NewsIndexFragment.newInstance(bean);
                break;
            case 1:// 店铺
            case 2:
                MyShopIndexFragment shop = MyShopIndexFragment.newInstance();
                shop.setmMyShopsBean(bean);
                fragment = shop;
                break;
            case 3:// 公司
            case 5:
                OAhomeFragment company = OAhomeFragment.newInstance();
                company.setmMyShopsBean(bean);
                fragment = company;
                break;
            case 4:// 社会组织
                GroupHomeFragment group = GroupHomeFragment.newInstance();
                group.setmMyShopsBean(bean);
                fragment = group;
                break;
            case 6:// 家
                HomeIndexFragment home = HomeIndexFragment.newInstance();
                // The home reads its creator from this argument: only the creator manages it.
                Bundle args = new Bundle();
                args.putParcelable("extra:shop_item", bean);
                home.setArguments(args);
                home.setmMyShopsBean(bean);
                fragment = home;
                break;
        }
        // For an unknown type, the previous home stays in place even though the title already
        // shows the new name.
        if (fragment == null) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(R.id.master_index_content_fl, fragment).commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from MyMasterSelectActivity, which has set the control itself.
        if (isSelecting) {
            // Cleared first, so later resumes do not reload again.
            isSelecting = false;
            setrefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.master_index_switch_tv:
            case R.id.master_index_select_tv:
                // Both buttons open the same select screen and pass the current workspace, which
                // is null when none is controlled.
                isSelecting = true;
                Intent intent = new Intent(getActivity(), MyMasterSelectActivity.class);
                intent.putExtra("extra:shop_item", mMyShopsBean);
                startActivity(intent);
                break;
        }
    }
}
