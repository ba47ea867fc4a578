/*
 * Builds the personal "mine" page from two requests: GetMineBiz fetches the profile, and
 * GetMyOrderUnreadCountBiz fetches order and resume counts. The profile is stored in index and
 * drawn by updateUI. The counts go to the badges of the two grid adapters and to MainActivity. The
 * click handlers read index, so the package and resume entries do nothing until the profile has
 * loaded, and they ask for real-name verification unless auth is "1". Broadcasts and
 * refreshFragment re-issue the requests.
 */
package com.app.xmmj.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.bean.MyIndexBean;
import com.app.xmmj.biz.GetMineBiz;
import com.app.xmmj.city.activity.CityAllOrderActivity;
import com.app.xmmj.city.activity.CityOrderManageActivity;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.WebMyFileActivity;
import com.app.xmmj.mine.activity.MineCameraActivity;
import com.app.xmmj.mine.activity.MinePackagerActivity;
import com.app.xmmj.mine.activity.MineWalletActivity;
import com.app.xmmj.mine.activity.MyConcemActivity;
import com.app.xmmj.mine.activity.MyFootPrintActivity;
import com.app.xmmj.mine.adapter.MineToolsAdapter;
import com.app.xmmj.mine.bean.MineOrderUnreadBean;
import com.app.xmmj.mine.biz.GetMyOrderUnreadCountBiz;
import com.app.xmmj.oa.hr.activity.MineResumeIndexActivity;
import com.app.xmmj.setting.activity.SettingBusinessCardActivity;
import com.app.xmmj.setting.activity.SettingHomeActivity;
import com.app.xmmj.setting.activity.SettingPersonalDataActivity;
import com.app.xmmj.setting.activity.SettingRealNameActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.CommunicationGridView;
import com.bumptech.glide.Glide;

public class NewMineFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GetMineBiz mGetMineBiz;
    /**
     * Supplies the order and resume badge counts.
     */
    private GetMyOrderUnreadCountBiz mGetMineWorkNewsBiz;
    private CommunicationGridView mOrderGridView, mToolsGridView;
    private TextView mNameTv, mNickTv, mPhoneTv, mwallettv, mpackagetv, mfiletv;
    private ImageView mHeadIv, mSextv;
    private MineToolsAdapter mOrderAdapter;
    /**
     * Last count result; it is passed whole to the order screen and stays null until the first
     * count request succeeds.
     */
    private MineOrderUnreadBean mUnreadBean;
    private MineToolsAdapter mToolsAdapter;
    /**
     * Last profile result; it is set only by the GetMineBiz success callback.
     */
    private MyIndexBean index;
    /**
     * mOrderName and mOrderRes are parallel. A tapped order cell's position is sent as extra:id,
     * so their order must match what the order screen expects.
     */
    public String[] mOrderName = {"待付款", "待发货", "待收货", "待评价", "退款/售后"};
    public int[] mOrderRes = {R.drawable.daifukuan_icon, R.drawable.dafahuo_icon, R.drawable.daishouhuo_icon, R.drawable.daipingjia_icon, R.drawable.tuikuan_shouhou_icon};
    /**
     * mToolsNames and mToolsRes are parallel, and onItemClick maps positions 0 to 4 to fixed
     * screens, so reordering these arrays changes where each cell leads.
     */
    public String[] mToolsNames = {"视野", "简历", "关注", "足迹", "名片"};
    public int[] mToolsRes = {R.drawable.mine_shiye_icon, R.drawable.mine_jianli_icon, R.drawable.mine_guanzhu_icon, R.drawable.mine_zuji_icon, R.drawable.mine_mingpian_icon};


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.new_mine_fragment, container, false);
    }

    @Override
    protected void findView() {

        mHeadIv = (ImageView) findViewById(R.id.avatar_iv);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mNickTv = (TextView) findViewById(R.id.nick_tv);
        mPhoneTv = (TextView) findViewById(R.id.phone_tv);
        mSextv = (ImageView) findViewById(R.id.sex_tv);
        mwallettv = (TextView) findViewById(R.id.wallet_tv);
        mpackagetv = (TextView) findViewById(R.id.package_tv);
        mfiletv = (TextView) findViewById(R.id.file_tv);


        mOrderGridView = (CommunicationGridView) findViewById(R.id.order_grid_view);
        mToolsGridView = (CommunicationGridView) findViewById(R.id.tools_grid_view);

        // Both grids use the same adapter class, built from a name array and an icon array.
        mOrderAdapter = new MineToolsAdapter(getContext(), mOrderName, mOrderRes);
        mToolsAdapter = new MineToolsAdapter(getContext(), mToolsNames, mToolsRes);
        mOrderGridView.setAdapter(mOrderAdapter);
        mToolsGridView.setAdapter(mToolsAdapter);

        // One listener serves both grids; onItemClick tells them apart by the parent view.
        mOrderGridView.setOnItemClickListener(this);
        mToolsGridView.setOnItemClickListener(this);


        // These views share onClick, which dispatches on the view id.
        findViewById(R.id.order_more_tv).setOnClickListener(this);
        findViewById(R.id.mine_setting_tv).setOnClickListener(this);
        findViewById(R.id.wallet_rl).setOnClickListener(this);
        findViewById(R.id.file_rl).setOnClickListener(this);
        findViewById(R.id.package_rl).setOnClickListener(this);
        findViewById(R.id.gotoInfo).setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {
            @Override
            public void onListSuccess(MyIndexBean mIndex) {
                // The profile is stored before updateUI because updateUI and the click handlers
                // read it from the field.
                index = mIndex;
                updateUI();
                // The pay-password flag is saved only when non-empty, so a blank value never
                // overwrites the stored one.
                if (!TextUtils.isEmpty(index.has_paypwd)) {
                    DaoSharedPreferences.getInstance().setHasPassWord(index.has_paypwd);
                }
            }

            @Override
            public void onListFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);

            }
        });
        // The profile is requested as soon as its listener exists. initialize can run again on a
        // broadcast, which creates fresh request objects.
        mGetMineBiz.request();

        mGetMineWorkNewsBiz = new GetMyOrderUnreadCountBiz(new GetMyOrderUnreadCountBiz.OnListener() {
            @Override
            public void onSuccess(MineOrderUnreadBean mBean) {
                // A null result changes nothing, so the badges keep their previous values.
                if (mBean != null) {
                    mUnreadBean = mBean;
                    // The five order badges are filled in grid order (pay, ship, receive, review,
                    // refund), and the resume badge is filled on the tools grid.
                    mOrderAdapter.setmOrderpayNum(Integer.valueOf(mUnreadBean.getPrepare_pay_count()));
                    mOrderAdapter.setmOrderfahuoNum(Integer.valueOf(mUnreadBean.getPrepare_delivery_count()));
                    mOrderAdapter.setmOrdershouhuoNum(Integer.valueOf(mUnreadBean.getPrepare_sign_count()));
                    mOrderAdapter.setmOrderpingjiaNum(Integer.valueOf(mUnreadBean.getPrepare_comment_count()));
                    mOrderAdapter.setmOrdertuikuanNum(Integer.valueOf(mUnreadBean.getAfter_sales_count()));
                    mToolsAdapter.setmResumeNum(Integer.valueOf(mUnreadBean.getResume_count()));

                    String allcount = mBean.getMy_order_all_count();
                    // An empty or literal "null" total becomes "0". For example, "null" becomes 0,
                    // and MainActivity is not updated.
                    allcount = TextUtils.isEmpty(mBean.getMy_order_all_count()) || "null".equals(mBean.getMy_order_all_count()) ? "0" : allcount;

                    //所有订单的数量
                    int mInt = Integer.valueOf(allcount);
                    // Only positive counts reach MainActivity, and the cast assumes the fragment
                    // is hosted there. If both are positive it is called twice: a total of 3 and a
                    // resume count of 2 end with 2.
                    if (mInt > 0) {
                        ((MainActivity) getContext()).setRefreshMineCount(mInt);
                    }
                    int mResumecount = mBean.getResume_count();
                    if (mResumecount > 0) {
                        ((MainActivity) getContext()).setRefreshMineCount(mResumecount);
                    }
                }
            }

            @Override
            public void onFail(String error, int errorCode) {

            }
        });
        mGetMineWorkNewsBiz.request();


    }

    private void updateUI() {
        if (index != null) {
            // The avatar is loaded only while the fragment is attached; the default head icon
            // covers both loading and failure.
            if (getActivity() != null) {
                Glide.with(getActivity()).load(index.avatar).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(mHeadIv);
            }
            mNickTv.setText(index.nickname);
            // Gender "0" hides the icon and greys the nickname; "1" and "2" set the icon and
            // colour; any other value leaves both as they were.
            if (index.gender.equals("0")) {
                mSextv.setVisibility(View.GONE);
                mNickTv.setTextColor(getResources().getColor(R.color.commo_grey_color));
            } else if (index.gender.equals("1")) {
                mSextv.setBackgroundResource(R.drawable.mine_nan_icon);
                mNickTv.setTextColor(getResources().getColor(R.color.blue_txt));
            } else if (index.gender.equals("2")) {
                mSextv.setBackgroundResource(R.drawable.mine_nv_icon);
                mNickTv.setTextColor(getResources().getColor(R.color.red_sex_txt));
            }
            // An empty name or the literal "null" shows the unverified label instead of the real
            // name.
            if (!TextUtils.isEmpty(index.name) && !index.name.equals("null")) {
                mNameTv.setText("实名：" + index.name);
            } else {
                mNameTv.setText("未实名");
            }

            mPhoneTv.setText(index.member_name);

            // The balance is shown with a yuan sign in front of the raw cash string.
            mwallettv.setText("￥" + index.cash);

            mpackagetv.setText(index.combo_count);
            mfiletv.setText(index.attach_count);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_rl:
                startIntent(MineWalletActivity.class);
                break;
            case R.id.package_rl:
                // Before the profile loads, index is null and the tap does nothing; an auth value
                // other than "1" shows the verification prompt.
                if (index != null) {
                    if (index.auth.equals("1")) {
                        startIntent(MinePackagerActivity.class);
                    } else {
                        new CustomDialog.Builder(getContext()).setMessage("您尚未实名，请前往实名认证！")
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent mRealName = new Intent(getContext(), SettingRealNameActivity.class);
                                        mRealName.putExtra("extra:sex", "0");
                                        // Started from the fragment with request code 148, so the
                                        // result returns to this fragment's onActivityResult;
                                        // extra:sex is fixed to "0".
                                        NewMineFragment.this.startActivityForResult(mRealName, 148);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                }

                break;
            case R.id.gotoInfo:
                startIntent(SettingPersonalDataActivity.class);
                break;
            case R.id.file_rl:
                startIntent(WebMyFileActivity.class);
                break;
            case R.id.order_more_tv:
                startIntent(CityAllOrderActivity.class);
                break;
            case R.id.mine_setting_tv:
                //跳转到设置界面
                startIntent(SettingHomeActivity.class);
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mOrderGridView) {//订单
            Intent mOrder = new Intent(getActivity(), CityOrderManageActivity.class);
            // The unread bean is attached even if the counts have not loaded yet, in which case it
            // is null; the grid position tells the order screen which tab to open.
            mOrder.putExtra("extra:mine_order_unread_msg", mUnreadBean);
            mOrder.putExtra("extra:id", position);
            startActivity(mOrder);

        } else if (parent == mToolsGridView) {
            switch (position) {
                case 0://视野
                    //发动态
                    startIntent(MineCameraActivity.class);
                    break;
                case 1://简历
                    // Same verification gate as the package entry: it needs a loaded profile and
                    // auth "1".
                    if (index != null) {
                        if (index.auth.equals("1")) {
                            startIntent(MineResumeIndexActivity.class);
                        } else {
                            new CustomDialog.Builder(getContext()).setMessage("您尚未实名，请前往实名认证！")
                                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent mRealName = new Intent(getContext(), SettingRealNameActivity.class);
                                            mRealName.putExtra("extra:sex", "0");
                                            NewMineFragment.this.startActivityForResult(mRealName, 148);
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }
                    }
                    break;
                case 2://关注
                    startIntent(MyConcemActivity.class);
                    break;
                case 3://足迹
                    startActivity(new Intent(getActivity(), MyFootPrintActivity.class));
                    break;
                case 4://名片
                    Intent mCard = new Intent(getActivity(), SettingBusinessCardActivity.class);
                    // The business card uses the member id from stored user info, not from the
                    // loaded profile.
                    mCard.putExtra("extra:member_id", DaoSharedPreferences.getInstance().getUserInfo().member_id);
                    startActivity(mCard);
                    break;

            }
        }
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        // The base class handles the broadcast first. LOGIN and REFRESH_MINE reload only the
        // profile.
        super.onReceiveBroadcast(type);
        switch (type) {
            case BroadCastCode.LOGIN:
                mGetMineBiz.request();
                break;
            case BroadCastCode.REFRESH_MINE:
                mGetMineBiz.request();
                break;
            // Re-runs initialize, which replaces both request objects and sends both requests
            // again.
            case BroadCastCode.REFRESH_NEW_INIT_MINE:
                //访问两个接口
                initialize();
                break;
        }
    }

    /**
     * The null checks make calls made before initialize do nothing; once initialized, both the
     * profile and the counts are refreshed.
     */
    public void refreshFragment() {
        if (mGetMineBiz != null)
            mGetMineBiz.request();
        if (mGetMineWorkNewsBiz != null)
            mGetMineWorkNewsBiz.request();
    }

}
