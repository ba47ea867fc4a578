/*
 * A pull-to-refresh list that shows another member's moments beneath a profile header, which the
 * constructors build. The header holds the avatar, cover image, nickname with a gender icon, a
 * linked news desk, shop, company or social organization, and album, work and fan counters.
 * Callers fill it in stages: initView sets the member and friend flag, setHeadNum supplies the
 * counts and the MemberDetail, and setClickable supplies the privacy settings and the avatar lock.
 * onClick handles all header taps, reading those fields to open detail, edit, album, work or fans
 * screens, or to show a no-permission popup.
 */
package com.app.xmmj.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.CommunicationDetailActivity;
import com.app.xmmj.activity.CommunicationEditShopActivity;
import com.app.xmmj.activity.FansActivity;
import com.app.xmmj.activity.RongAlbumActivity;
import com.app.xmmj.activity.RongPersonWorkActivity;
import com.app.xmmj.bean.Member;
import com.app.xmmj.bean.MemberDetail;
import com.app.xmmj.bean.Moments;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.setting.bean.PrivacyBean;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

/**
 * 用户基本信息界面
 */
public class CommunicationOtherMomentsList extends PullToRefreshListView implements View.OnClickListener {
    /**
     * Header inflated once per instance and added as the list's first header row; the view fields
     * below are looked up inside it.
     */
    private View headView;
    private ImageView mHeadIv;
    private TextView mEditIv;
    private ImageView mHeadBgIv;
    private TextView mShopNameTv;
    private TextView mTipsTv;
    private TextView mUserNameTv;
    private View emptyLay;
    private ImageView emptyImg;
    private TextView emptyTxt;

    private TextView tv_album, tv_work, tv_fan;

    private Context mContext;
    private Member mMember;
    /**
     * Set by initView; decides which privacy branch album and work taps go through.
     */
    private boolean mIsFriend;//是否好友
    private OnClickHeadView mOnClickHeadView;

    /**
     * Read only for non-friends viewing someone else: look_album or look_work when the detail
     * reports is_fans 1, stranger_to_photo or stranger_to_work otherwise; a value of 0 blocks the
     * tap with the popup.
     */
    private PrivacyBean mPrivacyBean;
    /**
     * When true, avatar taps are ignored.
     */
    private boolean isUnClick;

    /**
     * Created before the header is inflated and shown anchored to whichever counter was tapped.
     */
    private PopupView mNoPermissionView;

    /**
     * Only stores the values; nothing on screen changes until the next tap reads them.
     */
    public void setClickable(PrivacyBean privacyBean, boolean isUnClick){
        mPrivacyBean = privacyBean;
        this.isUnClick = isUnClick;
    }

    private MemberDetail mMemberDetail;

    /**
     * The counters are turned into text by string concatenation, e.g. fans_num 12 becomes "12".
     * Gender 1 and 2 pick their own icons and any other value picks a third one; when
     * detail.member is null the icon stays null, which clears the nickname's right-hand drawable.
     */
    public void setHeadNum(MemberDetail detail){
        mMemberDetail = detail;
        tv_album.setText(detail.album_num+"");
        tv_work.setText(detail.work_num+"");
        tv_fan.setText(detail.fans_num+"");

        UserInfo userInfo = detail.member;
        Drawable sex = null;
        if(userInfo != null){
            if (userInfo.gender == 1) {
                sex = ContextCompat.getDrawable(mContext,R.drawable.discover_new_nan);
            } else if (userInfo.gender == 2) {
                sex = ContextCompat.getDrawable(mContext,R.drawable.discover_new_nv);
            } else {
                sex = ContextCompat.getDrawable(mContext,R.drawable.discover_new_nannvqiehuan);
            }
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // here before use.
            sex.setBounds(0, 0, sex.getIntrinsicWidth(), sex.getIntrinsicWidth());
        }
        mUserNameTv.setCompoundDrawables(null,null,sex,null);
    }

    /**
     * Callback for taps on the header background area (head_rela).
     */
    public interface OnClickHeadView {
        void onClickBg();
    }

    /**
     * Every constructor runs initHeadView right after super, so the header and its views exist
     * before any setter is called.
     */
    public CommunicationOtherMomentsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initHeadView(context);
    }

    public CommunicationOtherMomentsList(Context context) {
        super(context);
        mContext = context;
        initHeadView(context);
    }

    public CommunicationOtherMomentsList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        mContext = context;
        initHeadView(context);
    }

    public void setOnClickHeadView(OnClickHeadView onClickHeadView){
        mOnClickHeadView = onClickHeadView;
    }

    /**
     * Any touch on the popup content dismisses it; returning false leaves the event unconsumed.
     */
    private void noPemissionView() {
        View  popupContent = LayoutInflater.from(mContext).inflate(R.layout.popup_no_permission_notice, null);
        mNoPermissionView = new PopupView(mContext,popupContent);
        popupContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mNoPermissionView.dismissView();
                return false;
            }
        });
    }

    private void initHeadView(Context context) {
        noPemissionView();
        headView = LayoutInflater.from(context).inflate(R.layout.circle_header, null);
        // Done during construction, so the header is added before any setAdapter call, which older
        // ListView versions require.
        getRefreshableView().addHeaderView(headView);
        mHeadIv = (ImageView) headView.findViewById(R.id.head_image);
        mEditIv = (TextView) headView.findViewById(R.id.edit_iv);
        mHeadIv.setOnClickListener(this);
        mHeadBgIv = (ImageView) headView.findViewById(R.id.imageView1);
        mShopNameTv = (TextView) headView.findViewById(R.id.shop_name_tv);
        mTipsTv = (TextView) headView.findViewById(R.id.tips_tv);
        Drawable drawable = getResources().getDrawable(R.drawable.moment_zanweishezhi_icon);
        // Bounds from the drawable's minimum size let setCompoundDrawables draw the icon above the
        // tips text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTipsTv.setCompoundDrawables(null, drawable, null, null);
        mUserNameTv = (TextView) headView.findViewById(R.id.name_tv);

        emptyLay = headView.findViewById(R.id.emptyLay);
        emptyImg = (ImageView) headView.findViewById(R.id.emptyImg);
        emptyImg.setBackgroundResource(R.drawable.moment_other_quesheng_icon);
        emptyTxt = (TextView) headView.findViewById(R.id.emptyTxt);
        emptyTxt.setText("这个人太懒，什么也没留下");
        headView.findViewById(R.id.head_rela).setOnClickListener(this);
        mShopNameTv.setOnClickListener(this);
        // The listener removes itself once the header has a measured height; returning true lets
        // every frame draw.
        headView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                if (headView.getMeasuredHeight() > 0) {
                    headView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });

        getRefreshableView().setSelector(new ColorDrawable( Color.WHITE));
        // Lets focusable children inside rows take focus and clicks instead of the row swallowing
        // them.
        getRefreshableView().setItemsCanFocus(true);

        headView.findViewById(R.id.ll_album).setOnClickListener(this);
        headView.findViewById(R.id.ll_work).setOnClickListener(this);
        headView.findViewById(R.id.ll_fan).setOnClickListener(this);
        tv_album = (TextView) headView.findViewById(R.id.tv_album);
        tv_work = (TextView) headView.findViewById(R.id.tv_work);
        tv_fan = (TextView) headView.findViewById(R.id.tv_fan);
    }

    /**
     * The empty layout lives inside the header, so this toggles a placeholder shown above the list
     * rows.
     */
    public void showEmptyView(boolean isShow) {
        if (isShow) {
            emptyLay.setVisibility(View.VISIBLE);
        } else {
            emptyLay.setVisibility(View.GONE);
        }
    }

    public void setAdapter(ArrayAdapter<Moments> adapter) {
        super.setAdapter(adapter);
    }

    /**
     * 设置朋友圈背景图
     */
    public void setHeadBg(Bitmap background) {
        mHeadBgIv.setImageBitmap(background);
    }

    /**
     * 初始化界面信息
     */
    public void initView(Context context, Member member, boolean isFriend) {
        mMember = member;
        mIsFriend = isFriend;

        // The avatar is center-cropped, then given corners of radius 3, with the default head
        // image as placeholder and on error.
        Glide.with(mContext).load(member.avatar)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext,3))
                .placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic).into(mHeadIv);
        // An empty cover shows the tips text and hides the cover image; otherwise the tips go
        // INVISIBLE, keeping their space, and the cover is loaded.
        if (TextUtils.isEmpty(member.moment_cover)) {
            mTipsTv.setVisibility(View.VISIBLE);
            mHeadBgIv.setVisibility(View.GONE);
        } else {
            mTipsTv.setVisibility(View.INVISIBLE);
            mHeadBgIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(member.moment_cover)
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic).into(mHeadBgIv);
        }
        mUserNameTv.setText(member.nickname);

        // work_in_moments "1" means the link is shown. work_type 0 takes the news name and 1 to 4
        // take the store name; any other number leaves the text as it was, and a non-numeric value
        // makes Integer.valueOf throw.
        if (member != null && !TextUtils.isEmpty(member.work_in_moments) && member.work_in_moments.equals("1")) {
            findViewById(R.id.shop_layout).setVisibility(View.VISIBLE);
            if(member.work_type!=null) {
                switch (Integer.valueOf(member.work_type)) {
                    case 0:
                        if (member.news != null) {
                            mShopNameTv.setText(member.news.news_name);
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        if (member.store != null) {
                            mShopNameTv.setText(member.store.store_name);
                        }
                        break;
                }
            }
        } else {
            // When the link is not enabled, a fixed "not enabled" label is shown instead of a
            // name.
            findViewById(R.id.shop_layout).setVisibility(View.VISIBLE);
            mShopNameTv.setText("未开启");
        }

        // Compared with the signed-in user id: for other members the edit button is hidden and the
        // background tap listener is removed, so head_rela never reaches onClick; for one's own
        // profile the edit button is shown and wired.
        if (!member.member_id.equals(DaoSharedPreferences.getInstance().getUserId())) {
            mEditIv.setVisibility(View.GONE);
            mTipsTv.setText("暂未设置");
            headView.findViewById(R.id.head_rela).setOnClickListener(null);
        } else {
            mEditIv.setVisibility(View.VISIBLE);
            mEditIv.setOnClickListener(this);
            mShopNameTv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.edit_iv:
                intent = new Intent(mContext, CommunicationEditShopActivity.class);
                // Passes the current show-link setting so the edit screen starts from it.
                intent.putExtra("extra:moments_show_store", mMember.work_in_moments);
                mContext.startActivity(intent);
                break;
            case R.id.shop_name_tv: {
                // Returns early for a missing member, shops not shown, an unknown work type, or
                // missing news (case 0) or store (cases 1 to 4).
                if (mMember == null || !"1".equals(mMember.work_in_moments))
                    return;
                if (mMember.work_type == null) {
                    return;
                }
                if (Integer.valueOf(mMember.work_type) == 0 ? mMember.news == null : mMember.store == null)
                    return;
                switch (Integer.valueOf(mMember.work_type)) {
                    case 0:
                        intent = new Intent(mContext, CityNewsDeskDetailActivity.class);
                        intent.putExtra("extra:news_id", mMember.news.news_id);
                        mContext.startActivity(intent);
                        break;
                    case 1:
                    case 2:
                        // Store status 0 means closed: a toast is shown and nothing opens.
                        if (mMember.store.status == 0) {
                            ToastUtil.show(mContext, "店铺已关闭");
                            return;
                        }
                        // The shop detail screen gets a StoreInfo carrying only the name and id,
                        // with shop_type 1.
                        StoreInfo storeInfoTemp = new StoreInfo();
                        storeInfoTemp.store_name = mMember.store.store_name;
                        storeInfoTemp.store_id = mMember.store.store_id;
                        intent = new Intent(mContext,
                                CityShopDetailActivity.class);
                        intent.putExtra("extra:shop_type", 1);
                        intent.putExtra("extra:shop_item",
                                storeInfoTemp);
                        mContext.startActivity(intent);
                        break;
                    case 3:
                        if (mMember.store.status == 0) {
                            ToastUtil.show(mContext, "公司已关闭");
                            return;
                        }
                        MyShopsBean companyInfo = new MyShopsBean();
                        companyInfo.store_id = mMember.store.store_id;
                        companyInfo.company_id = mMember.store.company_id;
                        companyInfo.name = mMember.store.store_name;
                        // A company needs both a store id and a name; if either is empty, only a
                        // toast is shown.
                        if (TextUtils.isEmpty(companyInfo.store_id)
                                || TextUtils.isEmpty(companyInfo.name)) {
                            ToastUtil.show(mContext, "无法获取该公司信息");
                        } else {
                            intent = new Intent(mContext,CityCompanyDetailActivity.class);
                            intent.putExtra("extra:shop_item", companyInfo);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 4:
                        if (mMember.store.status == 0) {
                            ToastUtil.show(mContext, "社会组织已关闭");
                            return;
                        }
                        MyShopsBean associationInfo = new MyShopsBean();
                        associationInfo.store_id = mMember.store.store_id;
                        associationInfo.company_id = mMember.store.company_id;
                        associationInfo.name = mMember.store.store_name;
                        if (TextUtils.isEmpty(associationInfo.store_id)
                                || TextUtils.isEmpty(associationInfo.name)) {
                            ToastUtil.show(mContext, "无法获取该社会组织信息");
                        } else {
                            intent = new Intent(mContext,CityCompanyDetailActivity.class);
                            intent.putExtra("extra:shop_item", associationInfo);
                            // Social organizations reuse the company detail screen; the extra
                            // value 3 tells it which kind this is.
                            intent.putExtra("extra:jump_to_home_shop_type", 3);
                            mContext.startActivity(intent);
                        }
                        break;
                }
            }
            break;
            case R.id.head_image:
                if(isUnClick){
                    return;
                }
                Intent intent1 = new Intent(mContext, CommunicationDetailActivity.class);
                intent1.putExtra("extra:member_id", mMember.member_id);
                mContext.startActivity(intent1);
                break;
            case R.id.head_rela:
                // Reachable only on one's own profile, since initView clears this listener for
                // other members.
                mOnClickHeadView.onClickBg();
                break;
            case R.id.ll_album://专辑
                // Both the detail and its member are required, because the checks below compare
                // member ids.
                if (mMemberDetail == null || mMemberDetail.member == null) {
                    return;
                }
                // Non-friend viewing someone else. Example: is_fans 0 with stranger_to_photo 0
                // shows the popup; is_fans 1 with look_album 1 passes on to the friend check.
                if (!mIsFriend && (mMemberDetail != null && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id))) {
                    if (mMemberDetail.is_fans == 1) {//是我的粉丝
                        if (mPrivacyBean.look_album == 0) {
                            mNoPermissionView.showView(v);
                            return;
                        }
                    } else {//不是我的粉丝
                        if (mPrivacyBean.stranger_to_photo == 0) {
                            mNoPermissionView.showView(v);
                            return;
                        }
                    }
                }

                // Friend viewing someone else: blocked when either hasAuthLook or
                // moment_friend_open is "1".
                if (mIsFriend && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    if (mMemberDetail.hasAuthLook.equals("1") || mMemberDetail.moment_friend_open.equals("1")) {
                        mNoPermissionView.showView(v);
                        return;
                    }
                }

                Intent intent2 = new Intent(mContext, RongAlbumActivity.class);
                // Another member's album gets their id and from_where 2; one's own album gets
                // from_where 0 and no id.
                if (!mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    intent2.putExtra("extra:member_id", mMemberDetail.member.member_id);
                    intent2.putExtra("extra:from_where", 2);
                    mContext.startActivity(intent2);
                } else {
                    intent2.putExtra("extra:from_where", 0);
                    mContext.startActivity(intent2);
                }
                break;
            case R.id.ll_work://作品
                if(mMemberDetail == null){
                    return;
                }

                // Same non-friend check as the album, using look_work and stranger_to_work.
                if (!mIsFriend && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    if (mMemberDetail.is_fans == 1) {//是我的粉丝
                        if (mPrivacyBean.look_work == 0) {
                            mNoPermissionView.showView(v);
                            return;
                        }
                    } else {//不是我的粉丝
                        if (mPrivacyBean.stranger_to_work == 0) {
                            mNoPermissionView.showView(v);
                            return;
                        }
                    }
                }

                if(mIsFriend && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
                    if(mMemberDetail.hasAuthLook.equals("1") || mMemberDetail.moment_friend_open.equals("1")){
                        mNoPermissionView.showView(v);
                        return;
                    }
                }

                // Unlike the album, the work screen always receives the member id, including for
                // one's own profile.
                Intent intent3 = new Intent(mContext, RongPersonWorkActivity.class);
                intent3.putExtra("extra:member_id", mMemberDetail.member.member_id);
                mContext.startActivity(intent3);
                break;
            case R.id.ll_fan://粉丝
                // The fans list has no privacy check; it only needs a non-empty member id.
                if (!TextUtils.isEmpty(mMember.member_id)) {
                    mContext.startActivity(new Intent(mContext, FansActivity.class).putExtra("extra:member_id", mMember.member_id));
                }
                break;
            default:
                break;
        }
    }

    public void SetDataSource(List<Moments> data) {

    }

}
