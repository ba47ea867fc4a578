/*
 * Shows one member's moments page as a pull-to-refresh list. Its header holds the avatar, cover
 * image, name, counters and action buttons, an optional "view all" footer sits below, and an
 * adapter supplies the moment rows. The constructors build and wire the header; the host then
 * calls setAdapter, initView with the Member, setHeadNum with the MemberDetail and setClickable
 * with the PrivacyBean, and later methods read the fields those calls fill. A single onClick
 * routes each header and footer tap by view id. It checks friend, fan and self status plus privacy
 * flags before opening another screen, dialing, opening a chat or sending a follow, unfollow,
 * accept or unblock request. Server successes only send DELETE_FRIEND_BROADCAST, and every footer
 * add or remove goes through the isFootAdd flag, so the footer is never added twice or removed
 * while absent.
 */
package com.app.xmmj.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseUtils;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.CommunicationEditShopActivity;
import com.app.xmmj.activity.CommunicationOtherMomentsActivity;
import com.app.xmmj.activity.FansActivity;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.activity.RongAddFriendSayHelloActivity;
import com.app.xmmj.activity.RongAlbumActivity;
import com.app.xmmj.activity.RongPersonWorkActivity;
import com.app.xmmj.adapter.CommunicationDetailAdapter;
import com.app.xmmj.bean.Member;
import com.app.xmmj.bean.MemberDetail;
import com.app.xmmj.bean.Moments;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.AcceptFriendBiz;
import com.app.xmmj.biz.AddFansBiz;
import com.app.xmmj.biz.DeleteFansBiz;
import com.app.xmmj.biz.RemoveBlacklistBiz;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.setting.activity.SettingBusinessCardActivity;
import com.app.xmmj.setting.bean.PrivacyBean;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.GlideRoundTransform;
import com.app.xmmj.utils.NameShowUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ClassName:CommunicationDetailListView
 * Description: 朋友圈详情
 */

public class CommunicationDetailListView extends PullToRefreshListView implements View.OnClickListener {
    /**
     * Header action buttons; setHeadNum swaps the images of iv_call and iv_send by apply, friend
     * and blacklist state, and onClick repeats the same branching to decide what a tap does.
     */
    private ImageView iv_call;
    private ImageView iv_send;
    private ImageView iv_attend;
    /**
     * Counter labels for album, work and fan totals, filled from MemberDetail in setHeadNum.
     */
    private TextView tv_album;
    private TextView tv_work;
    private TextView tv_fan;
    /**
     * Tappable rows around the counters; taps on them are gated by privacy flags in onClick.
     */
    private LinearLayout ll_album;
    private LinearLayout ll_work;
    private LinearLayout ll_fan;
    /**
     * Kept from setAdapter so setClickable and setFootVisible can check how many rows are loaded.
     */
    private CommunicationDetailAdapter mAdapter;
    private List<Moments> mDataList = new ArrayList<Moments>();
    /**
     * Must be set before the cover area is tapped, because onClick calls it without a null check.
     */
    private OnClickHeadView mOnClickHeadView;
    private Context mContext;
    /**
     * True while footView is attached as a list footer; setFootVisible, setLookMore and
     * showEmptyView all check and update it.
     */
    private boolean isFootAdd;
    /**
     * Set by initView; the avatar viewer, fans list, shop link and edit screen read it.
     */
    private Member mMember;
    /**
     * Null until setHeadNum runs; most click branches return or show a waiting toast while it is
     * null.
     */
    private MemberDetail mMemberDetail;
    private View footView;
    private View headView;
    private ImageView iv_idcard;
    private TextView mEditIv;
    private ImageView mHeadIv;
    private ImageView mHeadBgIv;
    private TextView mShopNameTv;
    /**
     * Empty-state placeholder inside the header, shown by showEmptyView.
     */
    private ImageView emptyImg;
    private TextView emptyTxt;
    private View emptyLay;

    //申请是否已通过
    private boolean access = false;

    /**
     * Privacy settings of the viewed member, stored by setClickable; a flag value of 0 means the
     * matching item is hidden from non-friends, and the album, work and card handlers read it.
     */
    private PrivacyBean mPrivacyBean;
    /**
     * Popup built once in noPemissionView and anchored to the tapped view whenever a permission
     * check fails.
     */
    private PopupView mNoPermissionView;
    /**
     * Derived in setHeadNum as friend == 1 and read by every gated branch of onClick.
     */
    private boolean mIsFriend;
    // 移除黑名单
    private RemoveBlacklistBiz mRemoveBlacklistBiz;

    /**
     * Placeholder shown in place of the cover image when the member has no cover.
     */
    private TextView mTipsTv;
    private TextView mUserNameTv;

    /**
     * Each constructor stores the context and builds the header right away, so the header views
     * exist before any setter or initView call.
     */
    public CommunicationDetailListView(Context context) {
        super(context);
        this.mContext = context;
        initHeadView(context);
    }

    public CommunicationDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initHeadView(context);
    }

    public CommunicationDetailListView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs);
        this.mContext = context;
        initHeadView(context);
    }

    /**
     * 设置控件是否可以点击
     *
     * @param privacyBean
     */
    public void setClickable(PrivacyBean privacyBean) {
        // Needs setHeadNum and setAdapter first, since it reads mMemberDetail and mAdapter.
        // Example: a fan viewing another member whose look_all_moments is 0 loses the footer. A
        // stranger facing stranger_to_circle 0 has the rows cleared and the empty view shown,
        // which also detaches the footer. Friends who are not fans, and a fan viewing their own
        // page, see no change here.
        this.mPrivacyBean = privacyBean;
        if (mMemberDetail.is_fans == 1) {//判断是粉丝
            if (!mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {//判断不是自己
                if (mPrivacyBean.look_all_moments == 0) {
                    setFootVisible(false);
                } else {
                    setFootVisible(true);
                }
            }
        } else {//非粉丝
            if (!mIsFriend) {//非好友
                if (mPrivacyBean.stranger_to_circle == 0) {
                    // Replaces the rows with an empty list so a stranger without circle access
                    // sees no moments.
                    if (mAdapter.getDataSource().size() > 0) {
                        mAdapter.setDataSource(new ArrayList<Moments>());
                    }
                    showEmptyView(true);
                } else {
                    // A stranger who may view the circle still gets no "view all" footer.
                    setFootVisible(false);
                }
            }
        }
    }

    public void setAdapter(CommunicationDetailAdapter adapter) {
        // Keeps the reference before attaching it with the parent call, so footer logic can later
        // count its rows.
        this.mAdapter = adapter;
        super.setAdapter(adapter);
    }

    /**
     * 设置头部数量
     *
     * @param memberDetail
     */
    public void setHeadNum(MemberDetail memberDetail) {
        // Stores the detail first, because setClickable and onClick read mMemberDetail and
        // mIsFriend afterwards. Appending "" hands setText a String, so a numeric count is shown
        // as text.
        this.mMemberDetail = memberDetail;
        mIsFriend = memberDetail.friend == 1;
        tv_album.setText(memberDetail.album_num + "");
        tv_work.setText(memberDetail.work_num + "");
        tv_fan.setText(memberDetail.fans_num + "");
        // Example: nickname "Amy", a friend with friend_to_realname 1 and name "Li" gives "Amy
        // (Li)". An empty nickname with the same real name gives " (Li)", and a non-friend sees
        // only "Amy".
        String name = "";
        Drawable nav_up = null;
        UserInfo userInfo = memberDetail.member;
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.nickname)) {
                //显示用户昵称
                name = userInfo.nickname;
            }
            //如果是好友并且设置了显示真实姓名
            if (mIsFriend && userInfo.friend_to_realname == 1) {
                if (!TextUtils.isEmpty(userInfo.name)) {
                    name = name + " (" + userInfo.name + ")";
                }
            }
            mUserNameTv.setText(name);
            // Gender 1 and 2 each get their own icon; any other value gets the neutral icon.
            if (userInfo.gender == 1) {
                nav_up = ContextCompat.getDrawable(mContext, R.drawable.discover_new_nan);
            } else if (userInfo.gender == 2) {
                nav_up = ContextCompat.getDrawable(mContext, R.drawable.discover_new_nv);
            } else {
                nav_up = ContextCompat.getDrawable(mContext, R.drawable.discover_new_nannvqiehuan);
            }
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // here by hand.
            nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicWidth());
        }
        // With no member, nav_up stays null and the end icon is cleared.
        mUserNameTv.setCompoundDrawables(null, null, nav_up, null);
        //如果申请还未通过
        if (!access && memberDetail != null && memberDetail.apply_status != 1) {
            this.iv_call.setImageResource(R.drawable.ic_cmnc_access);//同意
            iv_send.setImageResource(R.drawable.ic_cmnc_hello);//打招呼
        } else {
            if (mIsFriend) {//如果是好友
                if (!TextUtils.isEmpty(memberDetail.black_status) && memberDetail.black_status.equals("1")) {//是黑名单
                    iv_call.setImageResource(R.drawable.ic_cmnc_remove_black);
                    iv_send.setImageResource(R.drawable.ic_cmnc_hello);//打招呼
                } else {//和好友并且没有被拉入黑名单
                    iv_call.setImageResource(R.drawable.ic_cmnc_call);
                    iv_send.setImageResource(R.drawable.ic_cmnc_send_msg);
                }
            } else {
                //如果是加好友
                iv_call.setImageResource(R.drawable.ic_cmnc_jiahaoyou);
                //打招呼
                iv_send.setImageResource(R.drawable.ic_cmnc_hello);
            }

        }
        // The follow icon depends only on is_fans, separate from friend status.
        if (memberDetail.is_fans == 1) {//判断是粉丝
            iv_attend.setImageResource(R.drawable.ic_cmnc_attention_ed);//已关注
        } else {
            iv_attend.setImageResource(R.drawable.ic_cmnc_attention);//关注
        }
    }

    public void SetDataSource(List<Moments> dataList) {
        // Appends rather than replaces, so passing the same list twice duplicates its entries.
        mDataList.addAll(dataList);
    }

    public void setOnClickHeadView(OnClickHeadView onClickHeadView) {
        this.mOnClickHeadView = onClickHeadView;
    }

    /**
     * 浏览全部
     *
     * @param visible
     */
    private void setFootVisible(boolean visible) {
        // Adds the footer only when the adapter has at least one row and it is not already
        // attached. With an empty adapter a request to show it does nothing, while hiding always
        // works.
        if (visible) {
            if (mAdapter.getDataSource().size() > 0) {
                if(!isFootAdd) {
                    isFootAdd = true;
                    getRefreshableView().addFooterView(footView);
                }
            }
        } else {
            if(isFootAdd) {
                isFootAdd = false;
                getRefreshableView().removeFooterView(footView);
            }
        }
    }

    /**
     * 设置个人简介是否可见
     *
     * @param visible
     */
    public void setLookMore(boolean visible) {
        // true hides the footer, the ll_btn button row and the card icon. false attaches the
        // footer whatever the row count and shows the button row, but leaves the card icon as it
        // is.
        if (visible) {
            if (isFootAdd) {
                isFootAdd = false;
                getRefreshableView().removeFooterView(footView);
            }
            headView.findViewById(R.id.ll_btn).setVisibility(View.GONE);
            iv_idcard.setVisibility(View.GONE);
        } else {
            if(!isFootAdd) {
                isFootAdd = true;
                getRefreshableView().addFooterView(footView);
            }
            headView.findViewById(R.id.ll_btn).setVisibility(View.VISIBLE);
        }
    }

    private void noPemissionView() {
        // Inflated with a null parent, since the popup supplies its own window.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_no_permission_notice, null);
        mNoPermissionView = new PopupView(mContext, contentView);
        // Any touch on the popup content dismisses it; returning false leaves the touch unconsumed
        // for other handlers.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mNoPermissionView.dismissView();
                return false;
            }
        });
    }

    /**
     * Runs from the constructors, so the header is added before any adapter is set, which older
     * ListView versions require. The footer is only inflated here and stays detached until
     * setFootVisible or setLookMore attaches it.
     */
    private void initHeadView(final Context context) {
        //权限弹窗
        noPemissionView();
        headView = LayoutInflater.from(context).inflate(R.layout.circle_header, null);
        footView = LayoutInflater.from(context).inflate(R.layout.view_foot_comunication, null);
        /*****************************************  headView *********************************************/
        getRefreshableView().addHeaderView(headView);
        footView.findViewById(R.id.tv_all).setOnClickListener(this);
        mHeadIv = (ImageView) headView.findViewById(R.id.head_image);
        mEditIv = (TextView) headView.findViewById(R.id.edit_iv);
        mHeadIv.setOnClickListener(this);

        mHeadBgIv = (ImageView) headView.findViewById(R.id.imageView1);
        mShopNameTv = (TextView) headView.findViewById(R.id.shop_name_tv);
        mTipsTv = (TextView) headView.findViewById(R.id.tips_tv);
        // Bounds from the minimum size, with the drawable placed above the "not set" text.
        Drawable nav_up = getResources().getDrawable(R.drawable.moment_zanweishezhi_icon);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mTipsTv.setCompoundDrawables(null, nav_up, null, null);
        mTipsTv.setText("暂未设置");
        mUserNameTv = (TextView) headView.findViewById(R.id.name_tv);
        emptyLay = (View) headView.findViewById(R.id.emptyLay);
        emptyImg = (ImageView) headView.findViewById(R.id.emptyImg);
        emptyImg.setBackgroundResource(R.drawable.moment_other_quesheng_icon);
        emptyTxt = (TextView) headView.findViewById(R.id.emptyTxt);
        emptyTxt.setText("这个人太懒，什么也没留下");
        mShopNameTv.setOnClickListener(this);
        // Removes itself on the first pre-draw pass after the header has a measured height;
        // returning true lets that pass draw.
        headView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (headView.getMeasuredHeight() > 0) {
                    headView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
        // A white selector keeps row presses from showing the default highlight, and
        // setItemsCanFocus lets focusable children inside rows take focus and clicks.
        getRefreshableView().setSelector(new ColorDrawable(Color.WHITE));
        getRefreshableView().setItemsCanFocus(true);
        ll_album = (LinearLayout) headView.findViewById(R.id.ll_album);
        ll_work = (LinearLayout) headView.findViewById(R.id.ll_work);
        ll_fan = (LinearLayout) headView.findViewById(R.id.ll_fan);

        ll_album.setOnClickListener(this);
        ll_work.setOnClickListener(this);
        ll_fan.setOnClickListener(this);

        iv_idcard = (ImageView) headView.findViewById(R.id.iv_idcard);
        // Starts visible; only setLookMore(true) hides it.
        iv_idcard.setVisibility(View.VISIBLE);
        iv_idcard.setOnClickListener(this);

        tv_album = (TextView) headView.findViewById(R.id.tv_album);
        tv_work = (TextView) headView.findViewById(R.id.tv_work);
        tv_fan = (TextView) headView.findViewById(R.id.tv_fan);

        iv_call = (ImageView) headView.findViewById(R.id.iv_call);
        iv_send = (ImageView) headView.findViewById(R.id.iv_send);
        iv_attend = (ImageView) headView.findViewById(R.id.iv_attend);

        iv_call.setOnClickListener(this);
        iv_send.setOnClickListener(this);
        iv_attend.setOnClickListener(this);

        // 初始化 - 移除黑名单
        mRemoveBlacklistBiz = new RemoveBlacklistBiz(new RemoveBlacklistBiz.OnListener() {
            @Override
            public void onSuccess(String msg, int requestCode) {
                ToastUtil.show(mContext, "成功移出黑名单");
                BaseUtils.sendBroadcast(mContext, BroadCastCode.DELETE_FRIEND_BROADCAST);
            }

            @Override
            public void onFail(String msg, int requestCode) {
                ToastUtil.show(mContext, msg);
            }
        });
    }

    public void showEmptyView(boolean visible) {
        // Showing the placeholder also detaches the footer, but hiding it does not attach the
        // footer again.
        if (visible) {
            emptyLay.setVisibility(View.VISIBLE);
            if(isFootAdd) {
                isFootAdd = false;
                getRefreshableView().removeFooterView(footView);
            }
        } else {
            emptyLay.setVisibility(View.GONE);
        }
    }

    public void setHeadBg(Bitmap bitmap) {
        // Swaps the placeholder for the given bitmap, matching the visibility initView sets when a
        // cover URL exists.
        mTipsTv.setVisibility(View.INVISIBLE);
        mHeadBgIv.setVisibility(View.VISIBLE);
        mHeadBgIv.setImageBitmap(bitmap);
    }

    public void initView(final Context context, Member member) {
        // A null member or member id toasts and finishes the host, so context must be an Activity
        // here.
        if (member == null || member.member_id == null) {
            ToastUtil.show(mContext, "用户出错了");
            ((Activity) context).finish();
        } else {
            this.mMember = member;
            // The avatar is center-cropped and then passed through GlideRoundTransform with 3; the
            // default head image covers both loading and failure.
            Glide.with(mContext)
                    .load(member.avatar)
                    .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext, 3)})
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(mHeadIv);

            // No cover URL shows the tips placeholder in place of the cover image.
            if (TextUtils.isEmpty(member.moment_cover)) {
                mTipsTv.setVisibility(View.VISIBLE);
                mHeadBgIv.setVisibility(View.GONE);
            } else {
                mTipsTv.setVisibility(View.INVISIBLE);
                mHeadBgIv.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(member.moment_cover)
                        .placeholder(R.drawable.com_default_head_ic)
                        .error(R.drawable.com_default_head_ic)
                        .into(mHeadBgIv);
            }
            // shop_layout is shown either way; only when work_in_moments is exactly "1" is the
            // name taken from the work. work_type must parse as an integer, or Integer.valueOf
            // throws NumberFormatException. Type 0 reads news, types 1 to 4 read store, and any
            // other value leaves the label unchanged.
            if (member == null || TextUtils.isEmpty(member.work_in_moments) || !member.work_in_moments.equals("1")) {
                findViewById(R.id.shop_layout).setVisibility(View.VISIBLE);
                mShopNameTv.setText("未开启");
            } else {
                findViewById(R.id.shop_layout).setVisibility(View.VISIBLE);
                if (member.work_type != null) {
                    int type = Integer.valueOf(member.work_type);
                    switch (type) {
                        case 0:
                            if (null != member.news) {
                                mShopNameTv.setText(member.news.news_name);
                            }
                            break;
                        case 1: // 店铺
                        case 2: // 店铺
                        case 3: // 公司
                        case 4: // 社会组织
                            if (null != member.store) {
                                mShopNameTv.setText(member.store.store_name);
                            }
                            break;
                    }
                }
            }

            // Only on one's own page do the cover and edit label get listeners, so head_rela and
            // imageView1 taps reach onClick for self alone.
            if (member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                //如果是自己的详情的话 头像&背景图 可以编辑
                headView.findViewById(R.id.head_rela).setOnClickListener(this);
                headView.findViewById(R.id.imageView1).setOnClickListener(this);
                mEditIv.setVisibility(View.VISIBLE);
                mEditIv.setOnClickListener(this);
                mShopNameTv.setOnClickListener(this);
            } else {
                mEditIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every branch returns early on a failed check; otherwise it starts at most one screen,
        // call or request for the tapped id.
        switch (view.getId()) {
            // 编辑朋友圈背景/店铺
            case R.id.edit_iv:
                Intent intent = new Intent(mContext, CommunicationEditShopActivity.class);
                // Hands the edit screen the current work_in_moments value.
                intent.putExtra("extra:moments_show_store", mMember.work_in_moments);
                mContext.startActivity(intent);
                break;
            case R.id.head_image:   // 查看头像
                Member member = mMember;
                // Opens the image viewer with a one-element URL array at index 0.
                if (member == null || member.avatar == null) {
                    return;
                }

                String[] userIcons = new String[1];

                userIcons[0] = mMember.avatar;

                Intent imageIntent = new Intent(mContext, ImagePagerActivity.class);

                imageIntent.putExtra("image_urls", userIcons);
                imageIntent.putExtra("image_index", 0);

                mContext.startActivity(imageIntent);
                break;
            // 点击背景图片 更换背景
            case R.id.head_rela:
            case R.id.imageView1:
                // Cover changes are left to the host through the listener.
                mOnClickHeadView.onClickBg();
                break;
            // 关注 / 取消关注
            case R.id.iv_attend:

                // A fan tap sends unfollow and any other tap sends follow. Success only
                // broadcasts, so the icon changes when setHeadNum runs again.
                if (mMemberDetail != null) {
                    if (mMemberDetail.is_fans == 1) {//判断是粉丝
                        if (!TextUtils.isEmpty(mMemberDetail.member.member_id)) {
                            //已关注点击取消 删除粉丝
                            new DeleteFansBiz(new DeleteFansBiz.OnAcceptListener() {
                                @Override
                                public void onAcceptSuccess() {
                                    BaseUtils.sendBroadcast(mContext, BroadCastCode.DELETE_FRIEND_BROADCAST);
                                }

                                @Override
                                public void onAcceptFail(String msg, int requestCode) {
                                    ToastUtil.show(mContext, msg);
                                }
                            }).request(mMemberDetail.member.member_id);
                        }
                    } else {//非粉丝
                        //未关注点击关注 加粉丝
                        if (!TextUtils.isEmpty(mMemberDetail.member.member_id)) {
                            new AddFansBiz(new AddFansBiz.OnAcceptListener() {
                                @Override
                                public void onAcceptSuccess() {
                                    BaseUtils.sendBroadcast(mContext, BroadCastCode.DELETE_FRIEND_BROADCAST);
                                }

                                @Override
                                public void onAcceptFail(String msg, int requestCode) {
                                    ToastUtil.show(mContext, msg);
                                }
                            }).request(mMemberDetail.member.member_id);
                        }
                    }
                }
                break;
            // 同意申请/移出黑名单/拨号/加好友
            case R.id.iv_call:
                // Order of cases: pending apply accepts with apply_id. After that, a blacklisted
                // friend is unblocked, other friends are dialed, and non-friends go to the
                // add-friend screen with is_check false. Self is refused for calls and adds.
                if (mMemberDetail == null) {
                    ToastUtil.show(mContext, "正在获取用户信息, 请稍后..");
                    return;
                }
                if (access || mMemberDetail == null || mMemberDetail.apply_status == 1) {//申请已通过
                    if (mIsFriend) {
                        // 如果存在，并且是黑名单状态
                        if (null != mMemberDetail && !TextUtils.isEmpty(mMemberDetail.black_status) && mMemberDetail.black_status.equals("1")) {
                            // 移出黑名单
                            mRemoveBlacklistBiz.request(mMemberDetail.member.member_id);
                        }
                        // 非黑名单状态，拨电话
                        else {
                            if (null != mMemberDetail) {
                                if (mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                                    ToastUtil.show(mContext, "不可以拨打自己");
                                    return;
                                }
                                Intent callIntent = new Intent();
                                callIntent.setAction(Intent.ACTION_CALL);
                                // Dials member_name as the number; ACTION_CALL dials without a
                                // confirmation screen and needs the CALL_PHONE permission.
                                Uri uri = Uri.parse("tel:" + mMemberDetail.member.member_name);
                                callIntent.setData(uri);
                                mContext.startActivity(callIntent);
                            }
                        }
                    } else {
                        if (null != mMemberDetail) {
                            if (mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                                ToastUtil.show(mContext, "不能自己添加自己哦~");
                                return;
                            }
                            Intent intent1 = new Intent(mContext, RongAddFriendSayHelloActivity.class);
                            intent1.putExtra("extra:member_id", mMemberDetail.member.member_id);
                            intent1.putExtra("extra:is_check", false);
                            mContext.startActivity(intent1);
                        }
                    }
                } else {
                    //验证申请
                    if (!TextUtils.isEmpty(mMemberDetail.member.member_id)) {
                        new AcceptFriendBiz(new AcceptFriendBiz.OnAcceptListener() {
                            @Override
                            public void onAcceptSuccess() {
                                // Marks the apply as passed locally so the next setHeadNum shows
                                // friend buttons.
                                access = true;
                                BaseUtils.sendBroadcast(mContext, BroadCastCode.DELETE_FRIEND_BROADCAST);
                            }

                            @Override
                            public void onAcceptFail(String msg, int requestCode) {
                                ToastUtil.show(mContext, msg);
                            }
                        }).request(mMemberDetail.apply_id);
                    }
                }
                break;
            case R.id.iv_idcard:// 名片
                // For another member who is not a friend, fans are checked against look_card and
                // strangers against stranger_to_card, and 0 shows the popup. A friend is blocked
                // when hasAuthLook or moment_friend_open is "1". Self always passes.
                if (mMemberDetail == null) {
                    return;
                }
                // 非好友 并且 非自己
                if (!mIsFriend && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    if (mMemberDetail.is_fans == 1) {//判断是粉丝
                        if (mPrivacyBean.look_card == 0) {
                            mNoPermissionView.showView(view);
                            return;
                        }
                    } else {
                        if (mPrivacyBean.stranger_to_card == 0) {
                            mNoPermissionView.showView(view);
                            return;
                        }
                    }
                }
                // 是好友 并且非自己
                if (mIsFriend && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    // 无查看权限
                    if (mMemberDetail.hasAuthLook.equals("1")
                            || mMemberDetail.moment_friend_open.equals("1")) {
                        mNoPermissionView.showView(view);
                        return;
                    }
                }
                Intent businessCardIntent = new Intent(mContext, SettingBusinessCardActivity.class);
                businessCardIntent.putExtra("extra:member_id", mMemberDetail.member.member_id);
                mContext.startActivity(businessCardIntent);
                break;
            // 发送信息  发送信息/打招呼
            case R.id.iv_send:
                if (mMemberDetail == null) {
                    ToastUtil.show(mContext, "正在获取用户信息, 请稍后..");
                    return;
                }
                if (access || mMemberDetail == null || mMemberDetail.apply_status == 1) {//申请已通过
                    if (mIsFriend) {
                        // 如果存在，并且是黑名单状态
                        if (null != mMemberDetail && !TextUtils.isEmpty(mMemberDetail.black_status) && mMemberDetail.black_status.equals("1")) {
                            // 黑名单：打招呼
                            if (mMemberDetail != null) {
                                String title = mMemberDetail.member.nickname;
                                // rong://你的应用的包名/conversation/private?targetId=XXX&title=xxx
                                Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName)
                                        .buildUpon()
                                        .appendPath("conversation")
                                        .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                                        .appendQueryParameter("targetId", mMemberDetail.member.member_id)
                                        .appendQueryParameter("title", title)
                                        .appendQueryParameter("extra:isFriend", "0")
                                        .build();
                                mContext.startActivity(new Intent("android.intent.action.VIEW", uri));
                            }
                        } else {
                            if (null != mMemberDetail && mMemberDetail.member != null) {
                                String name = NameShowUtil.showOthersName(mMemberDetail.member.name, mMemberDetail.member.nickname);
                                // 和好友未被拉入黑名单：发消息
                                RongIM.getInstance().startPrivateChat(mContext, mMemberDetail.member.member_id, name);
                            }
                        }
                    } else {
                        if (mMemberDetail != null) {
                            String title = mMemberDetail.member.nickname;
                            Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName)
                                    .buildUpon()
                                    .appendPath("conversation")
                                    .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                                    .appendQueryParameter("targetId", mMemberDetail.member.member_id)
                                    .appendQueryParameter("title", title)
                                    .appendQueryParameter("extra:isFriend", "0")
                                    .build();
                            mContext.startActivity(new Intent("android.intent.action.VIEW", uri));
                        }
                    }
                } else {
                    //打招呼
                    if (mMemberDetail != null) {
                        String title = mMemberDetail.member.nickname;
                        // rong://你的应用的包名/conversation/private?targetId=XXX&title=xxx
                        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName)
                                .buildUpon()
                                .appendPath("conversation")
                                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                                .appendQueryParameter("targetId", mMemberDetail.member.member_id)
                                .appendQueryParameter("title", title)
                                .appendQueryParameter("extra:isFriend", "0")
                                .build();
                        mContext.startActivity(new Intent("android.intent.action.VIEW", uri));
                    }
                }
                break;
            case R.id.ll_album: // 相册
                // Same gating as the card, with look_album for fans and stranger_to_photo for
                // strangers. Self opens the album with from_where 0 and no member id, and anyone
                // else with from_where 2 plus the id.
                if (mMemberDetail == null || mMemberDetail.member == null) {
                    return;
                }
                //如果不是好友也不是自己
                if (!mIsFriend && mMemberDetail != null && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    if (mMemberDetail.is_fans == 1) {//判断是粉丝
                        if (mPrivacyBean.look_album == 0) {
                            mNoPermissionView.showView(view);
                            return;
                        }
                    } else {//非粉丝
                        if (mPrivacyBean.stranger_to_photo == 0) {
                            mNoPermissionView.showView(view);
                            return;
                        }
                    }
                }
                if (null != mMemberDetail) {
                    // 是好友 并且非自己
                    if (mIsFriend && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        // 无查看权限
                        if (mMemberDetail.hasAuthLook.equals("1")
                                || mMemberDetail.moment_friend_open.equals("1")) {
                            mNoPermissionView.showView(view);
                            return;
                        }
                    }
                    Intent albumIntent = new Intent(mContext, RongAlbumActivity.class);
                    // 非自己的相册
                    if (!mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        albumIntent.putExtra("extra:member_id", mMemberDetail.member.member_id);
                        albumIntent.putExtra("extra:from_where", 2);
                        mContext.startActivity(albumIntent);
                    } else {
                        // 我的相册
                        albumIntent.putExtra("extra:from_where", 0);
                        mContext.startActivity(albumIntent);
                    }
                }
                break;
            case R.id.ll_work:  // 作品
                // Uses look_work and stranger_to_work. With a null detail the gate is skipped and
                // the later null check ends the tap without starting anything.
                if (!mIsFriend && mMemberDetail != null && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    if (mMemberDetail.is_fans == 1) {//判断是粉丝
                        if (mPrivacyBean.look_work == 0) {
                            mNoPermissionView.showView(view);
                            return;
                        }
                    } else {//非粉丝
                        if (mPrivacyBean.stranger_to_work == 0) {
                            mNoPermissionView.showView(view);
                            return;
                        }
                    }
                }
                if (null != mMemberDetail) {
                    // 是好友 并且非自己
                    if (mIsFriend && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        // 无查看权限
                        if (mMemberDetail.hasAuthLook.equals("1")
                                || mMemberDetail.moment_friend_open.equals("1")) {
                            mNoPermissionView.showView(view);
                            return;
                        }
                    }
                    Intent workIntent = new Intent(mContext, RongPersonWorkActivity.class);
                    workIntent.putExtra("extra:member_id", mMemberDetail.member.member_id);
                    mContext.startActivity(workIntent);
                }
                break;
            case R.id.ll_fan: // 粉丝
                // Reads mMember from initView rather than the detail, so it works before
                // setHeadNum has run.
                if (!TextUtils.isEmpty(mMember.member_id)) {
                    mContext.startActivity(new Intent(mContext, FansActivity.class).putExtra("extra:member_id", mMember.member_id));
                }
                break;
            case R.id.shop_name_tv:
                // 空，直接返回
                if (null == mMember
                        || !"1".equals(mMember.work_in_moments)) {
                    return;
                }

                if (mMember.work_type != null) {
                    int grain_type = Integer.valueOf(mMember.work_type);
                    if ((grain_type == 0 && mMember.news == null) || (grain_type != 0 && mMember.store == null)) {
                        return;
                    }
                    switch (grain_type) {
                        case 0:
                            Intent intent_news = new Intent(mContext, CityNewsDeskDetailActivity.class);
                            intent_news.putExtra("extra:news_id", mMember.news.news_id);
                            mContext.startActivity(intent_news);
                            break;
                        case 1:
                        case 2:
                            // Types 1 and 2 open the shop detail with shop_type 1, unless status
                            // is 0, which toasts that it is closed.
                            if (mMember.store.status == 0) {
                                ToastUtil.show(mContext, "店铺已关闭");
                                return;
                            }

                            StoreInfo item = new StoreInfo();
                            item.store_name = mMember.store.store_name;
                            item.store_id = mMember.store.store_id;

                            Intent intent_store = new Intent(mContext, CityShopDetailActivity.class);
                            intent_store.putExtra("extra:shop_type", 1);
                            intent_store.putExtra("extra:shop_item", item);
                            mContext.startActivity(intent_store);
                            break;
                        case 3:
                            // Type 3 opens the company screen, but only when store_id and the name
                            // are both non-empty.
                            if (mMember.store.status == 0) {
                                ToastUtil.show(mContext, "公司已关闭");
                                return;
                            }

                            MyShopsBean bean = new MyShopsBean();
                            bean.store_id = mMember.store.store_id;
                            bean.company_id = mMember.store.company_id;
                            bean.name = mMember.store.store_name;

                            if (TextUtils.isEmpty(bean.store_id)
                                    || TextUtils.isEmpty(bean.name)) {
                                ToastUtil.show(mContext, "无法获取该公司信息");
                                return;
                            }

                            Intent intent_company = new Intent(mContext, CityCompanyDetailActivity.class);
                            intent_company.putExtra("extra:shop_item", bean);
                            mContext.startActivity(intent_company);

                            break;
                        case 4:
                            // Type 4 uses the same screen as type 3 and adds
                            // jump_to_home_shop_type 3; types outside 0 to 4 do nothing.
                            if (mMember.store.status == 0) {
                                ToastUtil.show(mContext, "社会组织已关闭");
                                return;
                            }

                            MyShopsBean shopsBean = new MyShopsBean();
                            shopsBean.store_id = mMember.store.store_id;
                            shopsBean.company_id = mMember.store.company_id;
                            shopsBean.name = mMember.store.store_name;

                            if (TextUtils.isEmpty(shopsBean.store_id)
                                    || TextUtils.isEmpty(shopsBean.name)) {
                                ToastUtil.show(mContext, "无法获取该社会组织信息");
                                return;
                            }

                            Intent intent_crop = new Intent(mContext, CityCompanyDetailActivity.class);
                            intent_crop.putExtra("extra:shop_item", shopsBean);
                            intent_crop.putExtra("extra:jump_to_home_shop_type", 3);
                            mContext.startActivity(intent_crop);
                            break;
                    }
                }
                break;
            // 点击查看全部
            case R.id.tv_all:

                // Only the friend check is made here, since setClickable already decides whether
                // non-friends get the footer at all. The screen receives isUnClick true.
                if (mMemberDetail == null) {
                    return;
                }

                // 是好友 并且非自己
                if (mIsFriend && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    // 无查看权限
                    if (mMemberDetail.hasAuthLook.equals("1")
                            || mMemberDetail.moment_friend_open.equals("1")) {
                        mNoPermissionView.showView(view);
                        return;
                    }
                }
                Intent allIntent = new Intent(mContext, CommunicationOtherMomentsActivity.class);

                allIntent.putExtra("extra:member_id", mMemberDetail.member.member_id);
                allIntent.putExtra("extra:member_name", mMemberDetail.member.nickname);
                allIntent.putExtra("extra:is_friend", mIsFriend);
                allIntent.putExtra("isUnClick", true);
                mContext.startActivity(allIntent);
                break;
        }
    }


    /**
     * Implemented by the host to handle cover taps, which reach it only on the member's own page.
     */
    public interface OnClickHeadView {
        void onClickBg();
    }

}
