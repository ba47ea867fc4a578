/*
 * Shows the detail tab of a city shop. initialize attaches the comment adapter, creates
 * GetCityShopDetailBiz and requests the store id taken from the host activity. The success
 * callback keeps the StoreDetail, fills the views through refreshView and hands the detail to the
 * collect-state listener. The phone icon and the more-comments link both read the kept detail, so
 * they only act after a load has succeeded.
 */
package com.app.xmmj.city.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.activity.CityAllCommentActivtiy;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.adapter.CityNetFriendEvaluateAdapter;
import com.app.xmmj.city.bean.StoreDetail;
import com.app.xmmj.city.biz.GetCityShopDetailBiz;
import com.app.xmmj.common.EventCommon;
import com.app.xmmj.utils.NameShowUtil;
import com.app.xmmj.widget.AdBanner;
import com.app.xmmj.widget.UnScrollListView;

/**
 * 店铺详情页(店铺主页的"详情"标签): banners, name, score, praise rate, introduction, hours,
 * visits, address, phone, shopkeeper and the latest buyer comments, loaded by
 * GetCityShopDetailBiz for the host CityShopDetailActivity's store. The loaded detail tells the
 * host whether the user follows the store.
 */
public class CityShopDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Implemented by the host to update its follow state from the loaded StoreDetail. It is called
     * on each successful load.
     */
    public interface OnUpdateCollectStateListener {
        void updateCollectState(StoreDetail storeDetail);
    }

    private AdBanner mBanner;
    private TextView mShopName;
    private RatingBar mStarRb;
    private TextView mShopFavorable;
    private TextView mShopIntroduce;
    private TextView mBusinessHours;
    private TextView mVisitorVolume;
    private TextView mLocationAddress;
    private TextView mShopkeeperName;
    private UnScrollListView mEvaluateLv;
    private TextView mCheckMore;
    private CityNetFriendEvaluateAdapter mEvaluateAdapter;

    /**
     * Last loaded detail, null until the first successful response. onClick checks it before use.
     */
    private StoreDetail mStoreDetail;
    private GetCityShopDetailBiz mGetCityShopDetailBiz;
    private OnUpdateCollectStateListener mOnUpdateCollectListener;

    /**
     * Must be set before the detail response arrives, or that load's state never reaches the host.
     */
    public void setmOnUpdateCollectListener(OnUpdateCollectStateListener listener) {
        mOnUpdateCollectListener = listener;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.city_shop_detail_fragment, container, false);
    }

    @Override
    protected void findView() {
        // initialize uses mEvaluateLv, so these lookups have to run before it.
        mBanner = (AdBanner) findViewById(R.id.banner_ad);
        mShopName = (TextView) findViewById(R.id.shop_name);
        mStarRb = (RatingBar) findViewById(R.id.score_rb);
        mShopFavorable = (TextView) findViewById(R.id.shop_favorable);
        mShopIntroduce = (TextView) findViewById(R.id.shop_introduce);
        mBusinessHours = (TextView) findViewById(R.id.business_hours);
        mVisitorVolume = (TextView) findViewById(R.id.visitor_volume);
        mLocationAddress = (TextView) findViewById(R.id.location_address);
        mShopkeeperName = (TextView) findViewById(R.id.shopkeeper_name);
        mEvaluateLv = (UnScrollListView) findViewById(R.id.evaluate_lv);
        mCheckMore = (TextView) findViewById(R.id.check_more);
        ((ImageView) findViewById(R.id.phone_icon)).setOnClickListener(this);
        mCheckMore.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The adapter is attached before any data exists, so the list stays empty until
        // refreshView hands it the comments.
        mEvaluateAdapter = new CityNetFriendEvaluateAdapter(getActivity());
        mEvaluateLv.setAdapter(mEvaluateAdapter);
        mGetCityShopDetailBiz = new GetCityShopDetailBiz(new GetCityShopDetailBiz.OnGetDetailListener() {
            @Override
            public void onSuccess(StoreDetail storeDetail) {
                // Drops an empty result and any response that arrives after the fragment has left
                // its activity, when the views and getActivity are no longer usable.
                if (storeDetail == null || getActivity() == null) {
                    return;
                }
                // Kept before refreshView so the click handlers see the same detail the views
                // show.
                mStoreDetail = storeDetail;
                refreshView(storeDetail);
                if (mOnUpdateCollectListener != null) {
                    mOnUpdateCollectListener.updateCollectState(storeDetail);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                // Only a toast. The views keep their previous content and no retry is made.
                ToastUtil.show(getActivity(), msg);
            }
        });
        // Casts the host activity, so hosting this fragment in any other activity throws
        // ClassCastException.
        mGetCityShopDetailBiz.request(((CityShopDetailActivity) getActivity()).getStoreId());
    }

    private void refreshView(StoreDetail storeDetail) {
        EventCommon.showBanners(getContext(), mBanner, storeDetail.banner);
        mShopName.setText(TextUtils.isEmpty(storeDetail.store_name) ? "" : storeDetail.store_name);
        mStarRb.setRating(storeDetail.store_score);
        // The label stays when praise is missing. A missing rate then shows the label alone,
        // instead of the text null that plain concatenation would produce.
        mShopFavorable.setText("好评率 : " + (TextUtils.isEmpty(storeDetail.praise) ? "" : storeDetail.praise));
        mShopIntroduce.setText(TextUtils.isEmpty(storeDetail.description) ? "" : storeDetail.description);
        mBusinessHours.setText(TextUtils.isEmpty(storeDetail.business_hour) ? "" : storeDetail.business_hour);
        mVisitorVolume.setText("访问量:" + (TextUtils.isEmpty(storeDetail.viewcount) ? "" : storeDetail.viewcount));
        mLocationAddress.setText(TextUtils.isEmpty(storeDetail.address) ? "" : storeDetail.address);
        // Without an owner, the shopkeeper view keeps whatever text it had before.
        if (storeDetail.owner != null) {
            mShopkeeperName.setText(NameShowUtil.showName(storeDetail.owner.member_id,
                    storeDetail.owner.name, storeDetail.owner.nickname));
        }
        // With no comments, both the list and the more link are hidden. The adapter still receives
        // the comment list as it is, empty or null.
        boolean noComment = CollectionUtil.isEmpty(storeDetail.comment);
        mEvaluateLv.setVisibility(noComment ? View.GONE : View.VISIBLE);
        mCheckMore.setVisibility(noComment ? View.GONE : View.VISIBLE);
        mEvaluateAdapter.setDataSource(storeDetail.comment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_icon:
                // With no loaded detail or no number, a toast says there is no contact phone and
                // nothing is dialed.
                if (mStoreDetail == null || TextUtils.isEmpty(mStoreDetail.telephone)) {
                    ToastUtil.show(getActivity(), "暂无联系电话");
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user still places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mStoreDetail.telephone)));
                break;
            case R.id.check_more:
                if (mStoreDetail != null) {
                    Intent intent = new Intent(getActivity(), CityAllCommentActivtiy.class);
                    // The store id travels under the key extra:shop_id, which the comments screen
                    // must read under that same name.
                    intent.putExtra("extra:shop_id", mStoreDetail.store_id);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
