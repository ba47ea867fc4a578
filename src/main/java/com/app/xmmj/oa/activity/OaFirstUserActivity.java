/*
 * Shows a one-time guide as a swipeable pager of full-screen images, then hands off to the screen
 * the guide was opened for. onCreate reads the entry source and the shop item from the Intent.
 * initUI then uses them to pick the image set and placeholder, clear the matching first-open flag
 * and wire the pager. Tapping a page moves to the next one, while tapping the last page, or
 * dragging further on it, calls onPageEnd. onPageEnd launches a home screen chosen by the shop
 * type, broadcasts a refresh for the user-info path, or simply finishes.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.activity.BaseUtils;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.activity.MyShopIndexActivity;
import com.app.xmmj.shop.activity.NewsIndexActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * OA APP 首次进入
 */

public class OaFirstUserActivity extends Activity {

    private ViewPager viewPager;
    /**
     * Starts empty, so if no branch in initUI assigns a set, getCount returns 0 and the pager has
     * no pages. That happens for source 0 with a null item or with a type outside 1 to 4.
     */
    private int[] mGuideImageId = new int[]{};
    private ArrayList<View> layouts = new ArrayList<>();
    /**
     * Latest ViewPager scroll state from onPageScrollStateChanged. onPageScrolled checks it for 1
     * (dragging), so the hand-off fires on a user drag at the last page and not on a settle.
     */
    private int mCurrentPageScrollStatus;
    private int mFromType; // 0: 从OA首页  1：从我的信息界面

    /**
     * 公司类型：1、2 店铺、3 公司、4 社会组织
     */
    private MyShopsBean mMyShopsBean;
    /**
     * Placeholder drawable paired with the chosen image set, used while loading and on failure in
     * instantiateItem. It stays 0 when no set is chosen.
     */
    private int defaultResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        //获取公司数据
        mFromType = getIntent().getIntExtra("extra:comefrom", 0);
        // May be null when the caller puts no item; initUI and onPageEnd both check for that.
        mMyShopsBean = getIntent().getParcelableExtra("extra:shop_item");
        initUI();
    }

    private void initUI() {
        // 0: 从OA首页  1：从我的信息界面
        if (mFromType == 0) {
            // The flag is cleared before any page is shown, so it stays cleared even if the user
            // leaves with the back key instead of reaching the end.
            DaoSharedPreferences.getInstance().setIsFirstOpenOa(false);
            if (mMyShopsBean != null) {
                // Types 1 and 2 share the shop images, 3 uses the company images and 4 the group
                // images, matching the type branches in onPageEnd.
                if (mMyShopsBean.type == 1 || mMyShopsBean.type == 2) {
                    mGuideImageId = new int[]{
                            R.drawable.shop_detail_1,
                            R.drawable.shop_detail_2,
                            R.drawable.shop_detail_3,
                            R.drawable.shop_detail_4,
                            R.drawable.shop_detail_5,
                            R.drawable.shop_detail_6,
                            R.drawable.shop_detail_7,
                            R.drawable.shop_detail_8,
                            R.drawable.shop_detail_9,
                            R.drawable.shop_detail_10
                    };
                    defaultResId = R.drawable.shop_detail_default;
                } else if (mMyShopsBean.type == 3) {
                    mGuideImageId = new int[]{
                            R.drawable.company_detail_0,
                            R.drawable.company_detail_1,
                            R.drawable.company_detail_2,
                            R.drawable.company_detail_3,
                            R.drawable.company_detail_4,
                            R.drawable.company_detail_5,
                            R.drawable.company_detail_6,
                            R.drawable.company_detail_7,
                            R.drawable.company_detail_8,
                            R.drawable.company_detail_9,
                            R.drawable.company_detail_10,
                            R.drawable.company_detail_11,
                            R.drawable.company_detail_12
                    };
                    defaultResId = R.drawable.company_detail_default;
                } else if (mMyShopsBean.type == 4) {
                    mGuideImageId = new int[]{
                            R.drawable.group_detail_1,
                            R.drawable.group_detail_2,
                            R.drawable.group_detail_3,
                            R.drawable.group_detail_4,
                            R.drawable.group_detail_5,
                            R.drawable.group_detail_6,
                            R.drawable.group_detail_7,
                            R.drawable.group_detail_8,
                            R.drawable.group_detail_9,
                            R.drawable.group_detail_10,
                            R.drawable.group_detail_11,
                            R.drawable.group_detail_12
                    };
                    defaultResId = R.drawable.group_detail_default;
                }
            }
        } else {
            // Any source other than 0 takes this user-info path here, with four images.
            DaoSharedPreferences.getInstance().setIsFirstOpenMyInfo(false);
            mGuideImageId = new int[]{R.drawable.user_info_1, R.drawable.user_info_2, R.drawable.user_info_3, R.drawable.user_info_4};
            defaultResId = R.drawable.user_info_default;
        }
        // Built before the adapter so the page tap handler and the scroll listener share one
        // instance; it is final so those anonymous classes can use it.
        final PagerItemOnClickListener mItemOnClickListener = new PagerItemOnClickListener() {

            @Override
            public void onPageEnd() {
                // Source 0 routes by shop type and source 1 broadcasts the mine-screen refresh;
                // other source values do nothing here.
                if (mFromType == 0) {
                    if (mMyShopsBean != null) {
                        // Stays null when a type 3 or 4 item lacks company_id or name, or when the
                        // type matches no branch; the guide then remains open.
                        Intent intent = null;
                        if (mMyShopsBean.type == 1 || mMyShopsBean.type == 2) {
                            intent = new Intent(OaFirstUserActivity.this, MyShopIndexActivity.class);
                            intent.putExtra("extra:jump_to_home_shop_type", 1);
                        } else if (mMyShopsBean.type == 3) {
                            if (!TextUtils.isEmpty(mMyShopsBean.company_id) && !TextUtils.isEmpty(mMyShopsBean.name)) {
                                intent = new Intent(OaFirstUserActivity.this, OAHomeActivity.class);
                                intent.putExtra("extra:shop_item", mMyShopsBean);
                            } else {
                                ToastUtil.show(OaFirstUserActivity.this, "无法获取该公司信息");
                            }
                        } else if (mMyShopsBean.type == 0) {
                            intent = new Intent(OaFirstUserActivity.this, NewsIndexActivity.class);
                        } else if (mMyShopsBean.type == 4) {
                            // Type 4 opens the OA home like type 3; when data is missing only the
                            // toast appears and the guide stays open.
                            if (TextUtils.isEmpty(mMyShopsBean.company_id) || TextUtils.isEmpty(mMyShopsBean.name)) {
                                ToastUtil.show(OaFirstUserActivity.this, "无法获取该社会组织信息");
                            } else {
                                intent = new Intent(OaFirstUserActivity.this, OAHomeActivity.class);
                            }
                        }
                        // Every branch that set an intent shares this step: attach the item, open
                        // the target, then finish so back does not return to the guide.
                        if (null != intent) {
                            intent.putExtra("extra:shop_item", mMyShopsBean);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // Without an item there is nothing to route to, so the guide only closes.
                        finish();
                    }
                } else if (mFromType == 1) {
                    BaseUtils.sendBroadcast(OaFirstUserActivity.this, BroadCastCode.REFRESH_NEW_INIT_MINE);
                    finish();
                }
            }

            @Override
            public void onPageClick(int index) {
                // true animates the move; for example, a tap on page 2 scrolls smoothly to page 3.
                viewPager.setCurrentItem(index, true);
            }
        };

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mGuideImageId.length;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg1 == arg0;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each call inflates a fresh page with no caching, and destroyItem removes it
                // again when it leaves the pager's window.
                View v = LayoutInflater.from(OaFirstUserActivity.this).inflate(R.layout.oa_first_user_viewpager_item, null);
                ImageView imageView = (ImageView) v.findViewById(R.id.image);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(defaultResId)
                        .showImageOnFail(defaultResId)
                        .cacheInMemory(true)
                        .cacheOnDisc(false)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader mImageLoader = new ImageLoader(OaFirstUserActivity.this);
                mImageLoader.setDefaultResId(defaultResId);
                // The drawable id is passed to the library ImageLoader as text, together with the
                // placeholder set just above.
                mImageLoader.DisplayImage(mGuideImageId[position] + "", imageView, null, false, true);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        int currentItem = viewPager.getCurrentItem();
                        // With 4 images the last index is 3: taps on pages 0 to 2 move one page
                        // forward, and a tap on page 3 ends the guide.
                        if (currentItem < mGuideImageId.length - 1) {
                            mItemOnClickListener.onPageClick(currentItem + 1);
                        } else if (currentItem == mGuideImageId.length - 1) {
                            mItemOnClickListener.onPageEnd();
                        }
                    }
                });
                layouts.add(v);
                // The view itself is added to the pager and returned as the key object, which is
                // why isViewFromObject compares by identity.
                viewPager.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                View page = (View) object;
                viewPager.removeView(page);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // 最后一页在结束滚动后再跳转入主页
                if (arg0 == mGuideImageId.length - 1 && arg2 == 0 && mCurrentPageScrollStatus == 1) {
                    mItemOnClickListener.onPageEnd();
                    // Removed after the first trigger so continued dragging does not call
                    // onPageEnd again; tapping the last page still calls it.
                    viewPager.removeOnPageChangeListener(this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                mCurrentPageScrollStatus = arg0;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the guide without running onPageEnd, so no target screen is opened and no
        // broadcast is sent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback contract between the page views and the routing logic built in initUI; the
     * anonymous class there is its only implementation.
     */
    public interface PagerItemOnClickListener {
        /**
         * 当前页面已经为最后一个页面，点击结束当前页面，跳转入应用主页
         */
        void onPageEnd();

        /**
         * 当前页面为非结束页面，跳转至下一页
         *
         * @param index 下一页的索引值
         */
        void onPageClick(int index);
    }
}
