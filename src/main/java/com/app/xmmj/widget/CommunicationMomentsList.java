/*
 * A pull-to-refresh moments list that inflates a profile header and attaches it above the list
 * rows. The header holds an avatar, a background, a name with a gender icon, album/work/fan
 * counts, a work or shop line, a new-reply reminder and an empty placeholder. Each constructor
 * calls initHeadView, which binds the header views and registers this list as their click
 * listener. Callers fill the header through initView, setHeadNum, setHeadBg and setRemindIsShow.
 * onClick later reads the stored mMember and mMemberDetail to choose which activity to start and
 * which extras to pass, so header taps depend on those setters having run first.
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
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.CommunicationMomentsNewsListActivity;
import com.app.xmmj.activity.CommunicationOtherMomentsActivity;
import com.app.xmmj.activity.FansActivity;
import com.app.xmmj.activity.RongAlbumActivity;
import com.app.xmmj.activity.RongPersonWorkActivity;
import com.app.xmmj.bean.Member;
import com.app.xmmj.bean.MemberDetail;
import com.app.xmmj.bean.Moments;
import com.app.xmmj.bean.RemindMsg;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.GlideRoundTransform;
import com.app.xmmj.widget.moments.ImgScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

/**
 * The list itself is the click listener for every clickable header target; onClick tells them
 * apart by view id.
 */
public class CommunicationMomentsList extends PullToRefreshListView implements
        View.OnClickListener {

    private ImageView mHeadIv;
    private ImageView mHeadBgIv;
    private ImageView mProgressIv;
    private TextView mUserNameTv;
    private TextView mTipsTv;
    private ImgScrollView mScrollView;
    private TextView mShopNameTv;
    private TextView mRemindNumTv;
    private ImageView mRemindIv;
    private Context mContext;
    private ImageLoader mImageLoader;
    private RelativeLayout mRemindLayout;
    private View headView;
    /**
     * Set by initView and read by onClick for the avatar, shop name, work and fans targets.
     */
    private Member mMember;
    /**
     * Set by setHeadNum and read only by the album click, which compares its member id with the
     * logged-in user.
     */
    private MemberDetail mMemberDetail;

    /**
     * The placeholder sits inside the header, so showEmptyView toggles a block above the rows
     * rather than a ListView empty view.
     */
    private View emptyLay;

    private ImageView emptyimg;

    /**
     * Counts are joined with an empty string, so numbers render as plain decimal text. The gender
     * icon is chosen by value: 1 gives the male icon, 2 the female icon, and any other value the
     * switch icon. When member.member is null the drawable stays null.
     */
    public void setHeadNum(MemberDetail member) {
        mMemberDetail = member;
        tv_album.setText(member.album_num + "");
        tv_work.setText(member.work_num + "");
        tv_fan.setText(member.fans_num + "");
        Drawable drawable = null;
        UserInfo user = member.member;
        if (user != null) {
            if (user.gender == 1) {
                drawable = ContextCompat.getDrawable(mContext,
                        R.drawable.discover_new_nan);
            } else if (user.gender == 2) {
                drawable = ContextCompat.getDrawable(mContext,
                        R.drawable.discover_new_nv);
            } else {
                drawable = ContextCompat.getDrawable(mContext,
                        R.drawable.discover_new_nannvqiehuan);
            }
            //setCompoundDrawables需要先设置图片的边界
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // With a null drawable this call clears any right-hand icon left by an earlier call.
        mUserNameTv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Besides building the header, this constructor creates the ImageLoader that setRemindIsShow
     * uses to draw the reply avatar.
     */
    public CommunicationMomentsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initHeadView(context);
        mImageLoader = new ImageLoader(mContext);
    }

    public CommunicationMomentsList(Context context) {
        super(context);
        mContext = context;
        initHeadView(context);
    }

    public CommunicationMomentsList(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs);
        mContext = context;
        initHeadView(context);
    }

    /**
     * Fired when the head_rela area is tapped; initView removes that click listener when the shown
     * member is not the logged-in user.
     */
    public interface OnClickHeadView {
        public void onClickBg();
    }

    private OnClickHeadView mOnClickHeadView;

    public void setOnClickHeadView(OnClickHeadView listener) {
        mOnClickHeadView = listener;
    }

    /**
     * Inflating with a null parent means the header root gets list-supplied layout params. Adding
     * the header inside the constructor places it before any setAdapter call, which older ListView
     * versions require.
     */
    private void initHeadView(Context context) {
        headView = LayoutInflater.from(context).inflate(
                R.layout.circle_header, null);
        getRefreshableView().addHeaderView(headView);
        mScrollView = (ImgScrollView) this.findViewById(R.id.scrollView1);
        mHeadIv = (ImageView) headView.findViewById(R.id.head_image);
        mHeadIv.setOnClickListener(this);
        mHeadBgIv = (ImageView) headView.findViewById(R.id.imageView1);
        mProgressIv = (ImageView) headView.findViewById(R.id.circleprogress);
        mShopNameTv = (TextView) headView.findViewById(R.id.shop_name_tv);
        mUserNameTv = (TextView) headView.findViewById(R.id.name_tv);
        mTipsTv = (TextView) headView.findViewById(R.id.tips_tv);
        // The settings icon is bounded to its minimum size and placed above the tips text; without
        // bounds setCompoundDrawables would not show it.
        Drawable drawable = getResources().getDrawable(R.drawable.moment_dianjishezi_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTipsTv.setCompoundDrawables(null, drawable, null, null);
        mRemindNumTv = (TextView) headView.findViewById(R.id.remind_content_tv);
        mRemindIv = (ImageView) headView.findViewById(R.id.remind_iv);
        mRemindLayout = (RelativeLayout) headView.findViewById(R.id.msg_remind_layout);
        emptyLay = headView.findViewById(R.id.emptyLay);
        emptyimg = (ImageView) headView.findViewById(R.id.emptyImg);
        emptyimg.setBackgroundResource(R.drawable.moment_mine_quesheng_icon);
        headView.findViewById(R.id.msg_remind_layout).setOnClickListener(this);
        headView.findViewById(R.id.head_rela).setOnClickListener(this);
        // 店铺名称的点击
        mShopNameTv.setOnClickListener(this);
        // The listener stays registered until the header has a positive measured height, then
        // removes itself. Returning true lets every frame draw.
        headView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (headView.getMeasuredHeight() > 0) {
                            headView.getViewTreeObserver()
                                    .removeOnPreDrawListener(this);
                        }
                        return true;
                    }

                });
        // A white selector keeps pressed rows white, and setItemsCanFocus(true) lets focusable
        // children inside rows take focus and clicks.
        getRefreshableView().setSelector(new ColorDrawable(Color.WHITE));
        getRefreshableView().setItemsCanFocus(true);
        headView.findViewById(R.id.ll_album).setOnClickListener(this);
        headView.findViewById(R.id.ll_work).setOnClickListener(this);
        headView.findViewById(R.id.ll_fan).setOnClickListener(this);
        // These count views are written by setHeadNum, so they must be bound here before it runs;
        // every constructor calls this method.
        tv_album = (TextView) headView.findViewById(R.id.tv_album);
        tv_work = (TextView) headView.findViewById(R.id.tv_work);
        tv_fan = (TextView) headView.findViewById(R.id.tv_fan);
    }

    /**
     * true shows the placeholder; false removes it from layout entirely with GONE.
     */
    public void showEmptyView(boolean show) {
        if (show) {
            emptyLay.setVisibility(View.VISIBLE);
        } else {
            emptyLay.setVisibility(View.GONE);
        }
    }

    /**
     * Narrows the adapter type to ArrayAdapter of Moments and forwards it unchanged.
     */
    public void setAdapter(ArrayAdapter<Moments> Adapter) {
        super.setAdapter(Adapter);
    }

    public void SetDataSource(List<Moments> dataList) {
    }

    /**
     * initView later sets a fixed banner on the same view, so a bitmap set before initView is
     * replaced.
     */
    public void setHeadBg(Bitmap bitmap) {
        mHeadBgIv.setImageBitmap(bitmap);
    }

    /**
     * Glide loads the URL asynchronously, showing the default head image while loading and again
     * if the load fails.
     */
    public void setHeadBg(String imgUrl) {
        Glide.with(mContext).load(imgUrl).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(mHeadBgIv);
    }

    /**
     * Stores the member for later clicks. The avatar is center-cropped first and then given
     * rounded corners of radius 3. The method also hides the tips text and shows the fixed banner
     * background.
     */
    public void initView(Context context, Member member) {
        mMember = member;
        new ImageLoader(context);
        Glide.with(mContext)
                .load(member.avatar).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3))
                .placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic)
                .into(mHeadIv);
        mTipsTv.setVisibility(View.GONE);
        mHeadBgIv.setVisibility(View.VISIBLE);
        mHeadBgIv.setImageResource(R.drawable.bg_banner);
        mUserNameTv.setText(member.nickname);
        //展示公司信息
        if (member != null && !TextUtils.isEmpty(member.work_in_moments) && member.work_in_moments.equals("1")) {
            findViewById(R.id.shop_layout).setVisibility(View.VISIBLE);
            if (member.work_type != null) {
                int type = Integer.valueOf(member.work_type);
                switch (type) {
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
            // Both branches drop the header-area listener for another member, so onClickBg fires
            // only on the user's own profile.
            if (!member.member_id.equals(DaoSharedPreferences.getInstance().getUserId()))
                headView.findViewById(R.id.head_rela).setOnClickListener(null);
        } else {

            // The layout stays visible in both branches.
            findViewById(R.id.shop_layout).setVisibility(View.VISIBLE);
            // Shows the fixed "not enabled" text when work info is not shared to moments.
            mShopNameTv.setText("未开启");
            if (!member.member_id.equals(DaoSharedPreferences.getInstance().getUserId()))
                headView.findViewById(R.id.head_rela).setOnClickListener(null);
        }
    }

    /**
     * A null message hides the reminder, and onClick passes null to hide it after a tap. A
     * reply_num of "0" also hides it. Any other value shows the count followed by the new-messages
     * suffix, so "3" becomes "3条新消息", together with the reply avatar.
     */
    public void setRemindIsShow(RemindMsg message) {
        if (message == null) {
            mRemindLayout.setVisibility(View.GONE);
            return;
        }
        if (message.reply_num.equals("0")) {
            mRemindLayout.setVisibility(View.GONE);
        } else {
            mRemindLayout.setVisibility(View.VISIBLE);
            mRemindNumTv.setText(message.reply_num + "条新消息");
            mImageLoader.DisplayImage(message.reply_avatar, mRemindIv, null, false, true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_image://点击头像
                // The member's own moments page opens only when a member id is known, always
                // flagged as a friend.
                if (mMember != null && !TextUtils.isEmpty(mMember.member_id)) {
                    Intent personalPrivateIntent = new Intent(mContext, CommunicationOtherMomentsActivity.class);
                    personalPrivateIntent.putExtra("extra:member_id", mMember.member_id);
                    personalPrivateIntent.putExtra("extra:member_name", mMember.nickname);
                    personalPrivateIntent.putExtra("extra:is_friend", true);
                    mContext.startActivity(personalPrivateIntent);
                }
                break;
            case R.id.head_rela://点击头部
                mOnClickHeadView.onClickBg();
                break;
            case R.id.msg_remind_layout://点击提示信息
                // The reminder is hidden before the news list opens, so the old count stays gone
                // until the next setRemindIsShow call.
                setRemindIsShow(null);
                Intent newsIntent = new Intent(mContext, CommunicationMomentsNewsListActivity.class);
                mContext.startActivity(newsIntent);
                break;
            case R.id.shop_name_tv://点击店铺名称
                //工作信息是否展示到社交的标志
                if (mMember != null && "1".equals(mMember.work_in_moments)) {
                    if (mMember.work_type != null) {
                        int cType = Integer.valueOf(mMember.work_type);
                        // Type 0 needs a news bean and every other type needs a store bean; if the
                        // needed one is missing the click does nothing. For example, work_type "2"
                        // with a null store stops here. Types outside 0 to 4 pass this guard when
                        // a store exists but match no case below.
                        if (cType == 0 ? mMember.news == null : mMember.store == null) break;
                        switch (cType) {
                            // Type 3 opens the company detail, passing only store id, company id
                            // and name.
                            case 3:
                                // A status of 0 means closed, so a toast is shown and nothing
                                // opens.
                                if (mMember.store.status == 0) {
                                    ToastUtil.show(mContext, "公司已关闭");
                                    break;
                                }
                                MyShopsBean shopBean2 = new MyShopsBean();
                                shopBean2.store_id = mMember.store.store_id;
                                shopBean2.company_id = mMember.store.company_id;
                                shopBean2.name = mMember.store.store_name;
                                // Both the store id and the name must be non-empty; otherwise a
                                // could-not-load toast is shown.
                                if (!TextUtils.isEmpty(shopBean2.store_id) && !TextUtils.isEmpty(shopBean2.name)) {
                                    Intent intent0 = new Intent(mContext,
                                            CityCompanyDetailActivity.class);
                                    intent0.putExtra("extra:shop_item", shopBean2);
                                    mContext.startActivity(intent0);
                                } else {
                                    ToastUtil.show(mContext, "无法获取该公司信息");
                                }
                                break;
                            // Same flow as type 3 with its own texts, plus a
                            // jump_to_home_shop_type extra of 3.
                            case 4:
                                if (mMember.store.status == 0) {
                                    ToastUtil.show(mContext, "社会组织已关闭");
                                    break;
                                }
                                MyShopsBean shopBean = new MyShopsBean();
                                shopBean.store_id = mMember.store.store_id;
                                shopBean.company_id = mMember.store.company_id;
                                shopBean.name = mMember.store.store_name;
                                if (!TextUtils.isEmpty(shopBean.store_id) && !TextUtils.isEmpty(shopBean.name)) {
                                    Intent intent = new Intent(mContext,
                                            CityCompanyDetailActivity.class);
                                    intent.putExtra("extra:shop_item", shopBean);
                                    intent.putExtra("extra:jump_to_home_shop_type", 3);
                                    mContext.startActivity(intent);
                                } else {
                                    ToastUtil.show(mContext, "无法获取该社会组织信息");
                                }
                                break;
                            // Types 1 and 2 open the shop detail with shop_type 1. Unlike the
                            // company cases, there is no empty-field check before starting it.
                            case 1:
                            case 2:
                                if (mMember.store.status == 0) {
                                    ToastUtil.show(mContext, "店铺已关闭");
                                    break;
                                }
                                StoreInfo storeList = new StoreInfo();
                                storeList.store_name = mMember.store.store_name;
                                storeList.store_id = mMember.store.store_id;
                                Intent shopIntent = new Intent(mContext,
                                        CityShopDetailActivity.class);
                                shopIntent.putExtra("extra:shop_type", 1);
                                shopIntent.putExtra("extra:shop_item", storeList);
                                mContext.startActivity(shopIntent);
                                break;
                            // News type 0 has no closed check.
                            case 0:
                                Intent showNews = new Intent(mContext,
                                        CityNewsDeskDetailActivity.class);
                                showNews.putExtra("extra:news_id",
                                        mMember.news.news_id);
                                mContext.startActivity(showNews);
                                break;

                        }
                    }
                }
                break;
            // For the logged-in user the album opens with from_where 0 and no member id. For
            // anyone else it opens with from_where 2 and that member's id.
            case R.id.ll_album:
                if (mMemberDetail != null && mMemberDetail.member != null) {
                    Intent intent = new Intent(mContext, RongAlbumActivity.class);
                    if (mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        intent.putExtra("extra:from_where", 0);
                        mContext.startActivity(intent);
                    } else {
                        intent.putExtra("extra:member_id", mMemberDetail.member.member_id);
                        intent.putExtra("extra:from_where", 2);
                        mContext.startActivity(intent);
                    }
                }
                break;
            case R.id.ll_work:
                // Work and fans both need a non-empty member id from mMember, not from
                // mMemberDetail.
                if (mMember != null && !TextUtils.isEmpty(mMember.member_id)) {
                    Intent intent = new Intent(mContext, RongPersonWorkActivity.class);
                    intent.putExtra("extra:member_id", mMember.member_id);
                    mContext.startActivity(intent);

                }
                break;
            case R.id.ll_fan:
                if (mMember != null && !TextUtils.isEmpty(mMember.member_id)) {
                    mContext.startActivity(new Intent(mContext, FansActivity.class).putExtra("extra:member_id", mMember.member_id));
                }
                break;


        }
    }

    /**
     * Declared last but assigned in initHeadView and written by setHeadNum.
     */
    private TextView tv_album, tv_work, tv_fan;

}
