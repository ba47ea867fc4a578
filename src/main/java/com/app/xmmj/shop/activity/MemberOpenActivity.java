/*
 * Shows the user's membership level and privileges, and lets them open, renew or upgrade a
 * membership by picking a package and creating an order. initialize builds three request objects
 * in initBiz and fires the privilege-detail request right away; its callback stores the member
 * degree and decides which of the open, renew and upgrade buttons appear. A button click records
 * mBtnType and requests the package list with code 1, 2 or 3, and the list callback hands the
 * packages to showPopWindow, which sorts them by type and sets up the popup. The chosen package
 * goes to the order request, whose success opens the payment screen.
 */
package com.app.xmmj.shop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.Moments;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.GetMomentsListBiz;
import com.app.xmmj.setting.activity.SettingRealNameActivity;
import com.app.xmmj.shop.adapter.MemberOpenAdapter;
import com.app.xmmj.shop.adapter.MemberOpenGridviewAdapter;
import com.app.xmmj.shop.bean.MemberPackage;
import com.app.xmmj.shop.bean.MemberPrivilegeDetail;
import com.app.xmmj.shop.bean.OrderVip;
import com.app.xmmj.shop.bean.PrivilegeListItem;
import com.app.xmmj.shop.biz.CreateOrderVipBiz;
import com.app.xmmj.shop.biz.MemberPrivilegeDetailBiz;
import com.app.xmmj.shop.biz.MemberVipListBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.UnScrollListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线开通VIP
 */
public class MemberOpenActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

    /**
     * Views are looked up once in findView; the privilege callbacks and popup code later change
     * their visibility, text and backgrounds.
     */
    private RelativeLayout mPrivilegeDetailRl, mPopWindowRl;
    private LinearLayout mMemberTypeLl, mOpenPptionLl, mBuyLl;
    private GridView mGridView;
    private UnScrollListView mListView;
    private TextView mTpyeTv, mTermTv, mOpenTv, mRenewTv, mUpgradeTv, mTypeVipTv, mTypeSuperVipTv, mValueTv, mPopWindowTitleTv, mNameTv;
    private ImageView mHeadIv;
    private Button mVipLevelBt;
    private View mCutline;

    private DisplayImageOptions mOptions;
    private UserInfo mUserInfo;
    /**
     * Filled only by initData from the cached user's vip value, with three or five privilege rows
     * depending on that value.
     */
    private List<PrivilegeListItem> mList = new ArrayList<PrivilegeListItem>();
    private MemberOpenAdapter mAdapter;
    private MemberOpenGridviewAdapter mGridviewAdapter;
    private MemberPrivilegeDetailBiz mMemberPrivilegeDetailBiz;
    private MemberVipListBiz mMemberVipListBiz;
    private CreateOrderVipBiz mCreateOrderVipBiz;

    private MemberPrivilegeDetail mMemberPrivilegeDetail;

    private Dialog mCustomDialog;
    /**
     * Type 0 packages from the package-list response; showPopWindow preselects the first of these
     * in the upgrade popup.
     */
    private List<MemberPackage> mVipToSuperVipPackages = new ArrayList<MemberPackage>();
    /**
     * Type 1 packages; shown for VIP renewal and under the VIP tab when opening.
     */
    private List<MemberPackage> mVipPackages = new ArrayList<MemberPackage>();
    /**
     * Type 2 packages; shown for super VIP renewal and under the super VIP tab.
     */
    private List<MemberPackage> mSuperVipPackages = new ArrayList<MemberPackage>();
    private List<MemberPackage> mMemberPackages;
    /**
     * Null means nothing is chosen, and the confirm button then refuses to create an order. It is
     * set by a grid tap or the upgrade preselection, and cleared by each new package list and each
     * tab switch.
     */
    private MemberPackage mSelectedPackage;//选中时的套餐
    private int mPageNum;
    /**
     * Records which button started the package-list request, because the list arrives in an
     * asynchronous callback that must know which popup layout to build.
     */
    private String mBtnType;
    /**
     * One of these three values is stored in mBtnType before each package-list request and
     * compared in showPopWindow.
     */
    private static final String BTN_TPYE_OPEN = "open", BTN_TPYE_RENEW = "renew", BTN_TPYE_UPGRADE = "upgrade";

    /**
     * These four values are compared with member_degree from the detail response, and the last two
     * also select the package tab in changeTypeOption.
     */
    private static final int MEMBER_NORMAL = 1;//普通用用户
    private static final int MEMBER_REAL_NAME = 2;//实名用户
    private static final int MEMBER_VIP = 3;//VIP用户
    private static final int MEMBER_SUPER_VIP = 4;//超级VIP用户
    /**
     * Keeps the int default of 0 until the first detail response arrives, and is refreshed
     * whenever the detail is requested again.
     */
    private int mMemberDegree;//用户权限等级

    private GetMomentsListBiz mGetMomentsListBiz;
    private ArrayList<Moments> mMoments;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Only the layout is set here; view lookup and request setup happen in findView and
        // initialize.
        setContentView(R.layout.member_open_activity);
    }

    @Override
    protected void findView() {

        mHeadIv=(ImageView)findViewById(R.id.head_iv);
        mNameTv=(TextView)findViewById(R.id.member_name_tv);

        mTpyeTv = (TextView) findViewById(R.id.member_type_tv);
        mTermTv = (TextView) findViewById(R.id.member_term_tv);
        mOpenPptionLl = (LinearLayout) findViewById(R.id.open_option_ll);
        // The renew and upgrade row stays hidden until the detail response shows a VIP or super
        // VIP degree.
        mOpenPptionLl.setVisibility(View.GONE);
        mOpenTv = (TextView) findViewById(R.id.member_open_tv);
        mRenewTv = (TextView) findViewById(R.id.member_renew_tv);
        mUpgradeTv = (TextView) findViewById(R.id.member_upgrade_tv);
        mPrivilegeDetailRl = (RelativeLayout) findViewById(R.id.privilege_detail_rl);
        mListView = (UnScrollListView) findViewById(R.id.privilege_listView);
        mPopWindowRl = (RelativeLayout) findViewById(R.id.pop_window_rl);
        mPopWindowTitleTv = (TextView) findViewById(R.id.pop_window_title_tv);
        mMemberTypeLl = (LinearLayout) findViewById(R.id.member_type_ll);
        mTypeVipTv = (TextView) findViewById(R.id.member_type_vip_tv);
        mTypeSuperVipTv = (TextView) findViewById(R.id.member_type_supervip_tv);
        mBuyLl = (LinearLayout) findViewById(R.id.buy_ll);
        mGridView = (GridView) findViewById(R.id.buy_gv);
        mValueTv = (TextView) findViewById(R.id.value_tv);
        mVipLevelBt=(Button)findViewById(R.id.real_btn);
        mCutline=findViewById(R.id.cutline);


        // All clicks go to this activity's onClick, which tells them apart by view id, and grid
        // taps go to onItemClick.
        mOpenTv.setOnClickListener(this);
        mRenewTv.setOnClickListener(this);
        mUpgradeTv.setOnClickListener(this);
        mPrivilegeDetailRl.setOnClickListener(this);
        findViewById(R.id.immediately_open_tv).setOnClickListener(this);
        mTypeVipTv.setOnClickListener(this);
        mTypeSuperVipTv.setOnClickListener(this);
        mPopWindowRl.setOnClickListener(this);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // The default head image is shown while the avatar loads, when loading fails and when the
        // avatar URL is empty.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.com_default_head_ic)
                .showImageOnFail(R.drawable.com_default_head_ic)
                .showImageForEmptyUri(R.drawable.com_default_head_ic)
                .build();
        mUserInfo = App.getInstance().getUserInfo();
        // mListView must already be set by findView here, since the adapter is attached to it
        // after initBiz.
        mAdapter = new MemberOpenAdapter(this);
        // Builds the three request objects and immediately starts the privilege-detail request, so
        // the header fills in asynchronously after the screen appears.
        initBiz();
        mListView.setAdapter(mAdapter);

    }

    private void initBiz() {
        //获取用户权限
        mMemberPrivilegeDetailBiz = new MemberPrivilegeDetailBiz(new MemberPrivilegeDetailBiz.OnListener() {
            @Override
            public void onSuccess(MemberPrivilegeDetail memberPrivilegeDetail) {
                // The detail is kept even when null, and showNormalUserHint later reads its auth
                // field.
                mMemberPrivilegeDetail = memberPrivilegeDetail;
                if (memberPrivilegeDetail != null) {
                    mMemberDegree = memberPrivilegeDetail.member_degree;
                    ImageLoader.getInstance().displayImage(memberPrivilegeDetail.avatar,mHeadIv,mOptions);
                    mNameTv.setText(memberPrivilegeDetail.nickname);
                    // A degree outside 1 to 4 leaves the level button's text and background
                    // unchanged.
                    if (memberPrivilegeDetail.member_degree == MEMBER_NORMAL) {
                        mVipLevelBt.setText("普通用户");
                        mVipLevelBt.setBackgroundResource(R.drawable.rong_detail_no_vipl_bg);
                    } else if (memberPrivilegeDetail.member_degree == MEMBER_REAL_NAME) {
                        mVipLevelBt.setText("实名用户");
                        mVipLevelBt.setBackgroundResource(R.drawable.rong_detail_no_real_name_bg);
                    } else if (memberPrivilegeDetail.member_degree == MEMBER_VIP) {
                        mVipLevelBt.setBackgroundResource(R.drawable.rong_detail_vipl_bg);
                        mVipLevelBt.setText("VIP用户");
                    } else if (memberPrivilegeDetail.member_degree == MEMBER_SUPER_VIP) {
                        mVipLevelBt.setBackgroundResource(R.drawable.rong_detail_vipl_bg);
                        mVipLevelBt.setText("超级VIP");
                    }
                    // With an empty expiry time the term line is cleared instead of showing a bare
                    // suffix.
                    if (TextUtils.isEmpty(memberPrivilegeDetail.vip_expire_time)){
                        mTermTv.setText("");
                    }else {
                        mTermTv.setText(memberPrivilegeDetail.vip_expire_time+ "到期");
                    }
                    mAdapter.setDataSource(memberPrivilegeDetail.privilege);

                    // Normal and real-name users see only the open button. VIPs see the option row
                    // instead. Super VIPs also see the option row, but with the upgrade button and
                    // its divider hidden, which leaves renewal only.
                    if (memberPrivilegeDetail.member_degree == MEMBER_NORMAL ||
                            memberPrivilegeDetail.member_degree == MEMBER_REAL_NAME) {
                        mOpenTv.setVisibility(View.VISIBLE);
                        mOpenTv.setText("开通VIP");
                        mOpenPptionLl.setVisibility(View.GONE);
                    } else if (memberPrivilegeDetail.member_degree == MEMBER_VIP) {
                        mOpenTv.setVisibility(View.GONE);
                        mOpenPptionLl.setVisibility(View.VISIBLE);
                    } else if (memberPrivilegeDetail.member_degree == MEMBER_SUPER_VIP) {
                        mOpenPptionLl.setVisibility(View.VISIBLE);
                        mOpenTv.setVisibility(View.GONE);
                        mCutline.setVisibility(View.GONE);
                        mRenewTv.setVisibility(View.VISIBLE);
                        mUpgradeTv.setVisibility(View.GONE);
                    }
                    mNameTv.setText(memberPrivilegeDetail.nickname);
                    ImageLoader.getInstance().displayImage(memberPrivilegeDetail.avatar,mHeadIv,mOptions);
                }

            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MemberOpenActivity.this, error);
            }
        });
        mMemberPrivilegeDetailBiz.request();

        //获取VIP列表
        mMemberVipListBiz = new MemberVipListBiz(new MemberVipListBiz.OnListener() {
            @Override
            public void onSuccess(List<MemberPackage> memberPackages) {
                // Each new list starts with no selection and a blank price, and the VIP and super
                // VIP lists are cleared so that showPopWindow's sorting does not add a second copy
                // of their packages.
                mValueTv.setText("");
                mSelectedPackage = null;
                mVipPackages.clear();
                mSuperVipPackages.clear();
                // The popup layout depends on the button type saved in onClick before this request
                // was sent.
                showPopWindow(mBtnType, memberPackages);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MemberOpenActivity.this, error);
            }
        });

        //生成订单
        mCreateOrderVipBiz = new CreateOrderVipBiz(new CreateOrderVipBiz.OnListener() {
            @Override
            public void onSuccess(OrderVip orderVip) {
                // A null order does nothing, and the popup stays hidden because the confirm click
                // already hid it.
                if (null != orderVip) {//跳转到支付页面
                    Intent intent = new Intent(MemberOpenActivity.this, MemberOpenPayActivity.class);
                    // The order is passed under this key, and finish removes this screen so going
                    // back from payment skips it.
                    intent.putExtra("extra:order_vip", orderVip);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MemberOpenActivity.this, error);
            }
        });
    }

    private void initData() {
        // Without a cached user the previous privilege rows are left untouched.
        if (mUserInfo == null) {
            return;
        }
        mList.clear();
        // Values 1 and 2 give plain and real-name wording, while 3 and 4 give VIP and super VIP
        // wording. Value 1 yields only the mall, chat and album rows, and values 2 to 4 add phone
        // and OA rows with tier-specific texts.
        if (mUserInfo.vip == 1) {
            PrivilegeListItem mallItem = new PrivilegeListItem(R.drawable.vip_store,
                    getResources().getString(R.string.member_mall),
                    getResources().getString(R.string.member_mall_explain));
            PrivilegeListItem chatItem = new PrivilegeListItem(R.drawable.vip_chat,
                    getResources().getString(R.string.member_chat),
                    getResources().getString(R.string.member_chat_explain));
            PrivilegeListItem albumItem = new PrivilegeListItem(R.drawable.vip_album,
                    getResources().getString(R.string.member_album),
                    getResources().getString(R.string.member_album_explain_normal_user));
            mList.add(mallItem);
            mList.add(chatItem);
            mList.add(albumItem);
        } else if (mUserInfo.vip == 2) {
            PrivilegeListItem mallItem = new PrivilegeListItem(R.drawable.vip_store,
                    getResources().getString(R.string.member_mall),
                    getResources().getString(R.string.member_mall_explain));
            PrivilegeListItem chatItem = new PrivilegeListItem(R.drawable.vip_chat,
                    getResources().getString(R.string.member_chat),
                    getResources().getString(R.string.member_chat_explain));
            PrivilegeListItem albumItem = new PrivilegeListItem(R.drawable.vip_album,
                    getResources().getString(R.string.member_album),
                    getResources().getString(R.string.member_album_explain_real_name_user));
            PrivilegeListItem phoneItem = new PrivilegeListItem(R.drawable.vip_phone,
                    getResources().getString(R.string.member_free_phone),
                    getResources().getString(R.string.member_free_phone_explain_real_name_user));
            PrivilegeListItem oaItem = new PrivilegeListItem(R.drawable.vip_oa,
                    getResources().getString(R.string.member_super_oa),
                    getResources().getString(R.string.member_super_oa_explain_real_name_user));
            mList.add(mallItem);
            mList.add(chatItem);
            mList.add(albumItem);
            mList.add(phoneItem);
            mList.add(oaItem);
        } else if (mUserInfo.vip == 3) {
            PrivilegeListItem mallItem = new PrivilegeListItem(R.drawable.vip_store,
                    getResources().getString(R.string.member_mall),
                    getResources().getString(R.string.member_mall_explain));
            PrivilegeListItem chatItem = new PrivilegeListItem(R.drawable.vip_chat,
                    getResources().getString(R.string.member_chat),
                    getResources().getString(R.string.member_chat_explain));
            PrivilegeListItem albumItem = new PrivilegeListItem(R.drawable.vip_album,
                    getResources().getString(R.string.member_album),
                    getResources().getString(R.string.member_album_explain_vip_user));
            PrivilegeListItem phoneItem = new PrivilegeListItem(R.drawable.vip_phone,
                    getResources().getString(R.string.member_free_phone),
                    getResources().getString(R.string.member_free_phone_explain_vip_user));
            PrivilegeListItem oaItem = new PrivilegeListItem(R.drawable.vip_oa,
                    getResources().getString(R.string.member_super_oa),
                    getResources().getString(R.string.member_super_oa_explain_vip_user));
            mList.add(mallItem);
            mList.add(chatItem);
            mList.add(albumItem);
            mList.add(phoneItem);
            mList.add(oaItem);
        } else if (mUserInfo.vip == 4) {
            PrivilegeListItem mallItem = new PrivilegeListItem(R.drawable.vip_store,
                    getResources().getString(R.string.member_mall),
                    getResources().getString(R.string.member_mall_explain));
            PrivilegeListItem chatItem = new PrivilegeListItem(R.drawable.vip_chat,
                    getResources().getString(R.string.member_chat),
                    getResources().getString(R.string.member_chat_explain));
            PrivilegeListItem albumItem = new PrivilegeListItem(R.drawable.vip_album,
                    getResources().getString(R.string.member_album),
                    getResources().getString(R.string.member_album_explain_super_vip_user));
            PrivilegeListItem phoneItem = new PrivilegeListItem(R.drawable.vip_phone,
                    getResources().getString(R.string.member_super_phone),
                    getResources().getString(R.string.member_super_phone_explain));
            PrivilegeListItem oaItem = new PrivilegeListItem(R.drawable.vip_oa,
                    getResources().getString(R.string.member_super_oa),
                    getResources().getString(R.string.member_super_oa_explain_super_vip_user));
            mList.add(mallItem);
            mList.add(chatItem);
            mList.add(albumItem);
            mList.add(phoneItem);
            mList.add(oaItem);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The tapped package becomes the one sent when the confirm button is pressed, and its
        // price is shown as plain text.
        mSelectedPackage = (MemberPackage) mGridviewAdapter.getDataSource().get(position);
        ((MemberPackage) (mGridviewAdapter.getDataSource().get(position))).isSelected = true;
        mValueTv.setText("" + ((MemberPackage) mGridviewAdapter.getDataSource().get(position)).price);
        // Only one package is marked at a time. Tapping position 2 in a four-item grid sets
        // isSelected true for index 2 and false for 0, 1 and 3, and the redraw then shows the new
        // highlight.
        for (int i = 0; i < mGridviewAdapter.getDataSource().size(); i++) {
            if (position == i) {
                ((MemberPackage) (mGridviewAdapter.getDataSource().get(i))).isSelected = true;
            } else {
                ((MemberPackage) (mGridviewAdapter.getDataSource().get(i))).isSelected = false;
            }
        }
        mGridviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_open_tv://开通VIP
                mBtnType = BTN_TPYE_OPEN;
                // Degree 1 gets the real-name prompt instead of packages. Any other degree,
                // including 0 before the detail response arrives, requests list code 1.
                if (mMemberDegree == 1) {//普通用户
                    showNormalUserHint();
                } else {//实名用户
                    mMemberVipListBiz.request("1");
                }
                break;
            case R.id.member_renew_tv://续费
                mBtnType = BTN_TPYE_RENEW;
                // Codes 2 and 3 ask the server for renewal and upgrade packages, and the button
                // type saved just before tells showPopWindow how to lay them out.
                mMemberVipListBiz.request("2");
                break;
            case R.id.member_upgrade_tv://升级
                mBtnType = BTN_TPYE_UPGRADE;
                mMemberVipListBiz.request("3");
                break;
            case R.id.privilege_detail_rl://特权明细
                startIntent(MemberPrivilegeDetailListActivity.class);
                break;
            case R.id.member_type_vip_tv://选择VIP
                changeTypeOption(MEMBER_VIP);
                break;
            case R.id.member_type_supervip_tv://选择超级VIP
                changeTypeOption(MEMBER_SUPER_VIP);
                break;
            case R.id.immediately_open_tv://立即开通
                // The popup stays open when no package is chosen, so the user can still pick one.
                if (mSelectedPackage == null) {
                    ToastUtil.show(this, "请先选择套餐");
                    return;
                }
                mPopWindowRl.setVisibility(View.GONE);
                //生成订单
                mCreateOrderVipBiz.request("" + mSelectedPackage.type, Integer.parseInt(mSelectedPackage.id), mSelectedPackage.price);
                break;
            case R.id.pop_window_rl:
                mPopWindowRl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 普通用户开通VIP时提示消息
     */
    private void showNormalUserHint() {
        // Reads the stored detail response, so it needs the first detail request to have
        // succeeded.
        if(!TextUtils.isEmpty(mMemberPrivilegeDetail.auth) && mMemberPrivilegeDetail.auth.equals("2")){//实名认证待审核
            ToastUtil.show(this, "实名认证审核中，请耐心等待...");
        } else {//普通用户
            // The dialog is built on first use and the same instance is shown again on later taps.
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog.Builder(this).setMessage(
                        getResources().getString(R.string.member_normal_user_open_hint)).setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                                //跳转到实名认证页面
                                Intent intent = new Intent(MemberOpenActivity.this, SettingRealNameActivity.class);
                                intent.putExtra("extra:sex", "0");
                                // Request code 148 is matched in onActivityResult, which refreshes
                                // the membership detail after a successful verification.
                                startActivityForResult(intent, 148);
                            }
                        }).setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                            }
                        }).create();
            }
            mCustomDialog.show();
        }
    }


    /**
     *
     * @param btnType    按钮类型
     * @param mMemberPackages 套餐列表
     */
    private void showPopWindow(String btnType, List<MemberPackage> mMemberPackages) {
        // The popup becomes visible even for an empty or null list, and in that case the grid gets
        // a fresh adapter with no packages.
        mPopWindowRl.setVisibility(View.VISIBLE);
        if (mMemberPackages != null && mMemberPackages.size() > 0) {
            // Packages are sorted by type into 0, 1 or 2; packages of any other type are dropped.
            for (int i = 0; i < mMemberPackages.size(); i++) {
                if (mMemberPackages.get(i).type == 0) {
                    mVipToSuperVipPackages.add(mMemberPackages.get(i));
                } else if (mMemberPackages.get(i).type == 1) {
                    mVipPackages.add(mMemberPackages.get(i));
                } else if (mMemberPackages.get(i).type == 2) {
                    mSuperVipPackages.add(mMemberPackages.get(i));
                }
            }
        }
        this.mMemberPackages = mMemberPackages;
        // A new adapter is created for every list, so the grid shows nothing left over from the
        // last popup and changeTypeOption below has an adapter to fill.
        mGridviewAdapter = new MemberOpenGridviewAdapter(this);
        mGridView.setAdapter(mGridviewAdapter);

        if (btnType.equals(BTN_TPYE_OPEN)) {
            // Opening only configures the popup for real-name users, who start on the VIP tab.
            // Degree 1 never reaches this point because onClick shows the hint instead.
            if (mMemberDegree == 2) {//实名用户
                mPopWindowTitleTv.setVisibility(View.GONE);
                mMemberTypeLl.setVisibility(View.VISIBLE);
                mBuyLl.setVisibility(View.VISIBLE);
                changeTypeOption(MEMBER_VIP);
            }
        } else if (btnType.equals(BTN_TPYE_RENEW)) {
            mPopWindowTitleTv.setVisibility(View.VISIBLE);
            mMemberTypeLl.setVisibility(View.GONE);
            mBuyLl.setVisibility(View.VISIBLE);
            // Renewal shows the current tier's packages without the tab row. For any other degree
            // the grid stays empty.
            if (mMemberDegree == MEMBER_VIP) {//VIP用户
                mPopWindowTitleTv.setText(getResources().getString(R.string.member_vip_renew));
                mGridviewAdapter.setDataSource(mVipPackages);
            } else if (mMemberDegree == MEMBER_SUPER_VIP) {//超级VIP用户
                mPopWindowTitleTv.setText(getResources().getString(R.string.member_super_vip_renew));
                mGridviewAdapter.setDataSource(mSuperVipPackages);
            }
        } else if (btnType.equals(BTN_TPYE_UPGRADE)) {
            mPopWindowTitleTv.setVisibility(View.VISIBLE);
            mMemberTypeLl.setVisibility(View.GONE);
            // The existing comment below explains why the grid is hidden for upgrades.
            mBuyLl.setVisibility(View.GONE);

            // Upgrade hides the package grid, so the first type 0 package is preselected and its
            // price shown; the user only confirms with the open button. Without a type 0 package
            // nothing is selected.
            if (!mVipToSuperVipPackages.isEmpty()) {
                mSelectedPackage = mVipToSuperVipPackages.get(0);
                mValueTv.setText("" + mSelectedPackage.price);
            }
            mPopWindowTitleTv.setText(getResources().getString(R.string.member_upgrade_to_super_vip));
        }
    }

    /**
     * Switches the highlighted tab, clears the price and selection, and refills the grid with that
     * tier's packages. It needs mGridviewAdapter to be created first, which showPopWindow does
     * before calling it.
     */
    private void changeTypeOption(int option) {
        if (option == MEMBER_VIP) {//VIP
            mTypeVipTv.setBackgroundResource(R.drawable.member_btn_bg_border_small_selected);
            mTypeSuperVipTv.setBackgroundResource(R.drawable.member_btn_bg_border_small_normal);
            mTypeVipTv.setTextColor(getResources().getColor(R.color.blue));
            mTypeSuperVipTv.setTextColor(getResources().getColor(R.color.subtitle_color));
            mValueTv.setText("");
            mSelectedPackage = null;
            mGridviewAdapter.setDataSource(mVipPackages);
        } else if (option == MEMBER_SUPER_VIP) {//超级VIP
            mTypeVipTv.setBackgroundResource(R.drawable.member_btn_bg_border_small_normal);
            mTypeSuperVipTv.setBackgroundResource(R.drawable.member_btn_bg_border_small_selected);
            mTypeVipTv.setTextColor(getResources().getColor(R.color.subtitle_color));
            mTypeSuperVipTv.setTextColor(getResources().getColor(R.color.blue));
            mValueTv.setText("");
            mSelectedPackage = null;
            mGridviewAdapter.setDataSource(mSuperVipPackages);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed verification leaves the screen as it was. A success re-requests
        // the detail, so the level, button visibility and stored auth state are refreshed through
        // the same callback used at start.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 148) {//实名认证
                mMemberPrivilegeDetailBiz.request();
            }
        }
    }
}
