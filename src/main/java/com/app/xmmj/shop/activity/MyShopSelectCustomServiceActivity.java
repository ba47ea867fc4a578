/*
 * Lets the user pick store managers or customer service staff for one store, depending on the
 * mStatus intent extra (1 or 2), and returns the picks to the caller. initialize reads the intent,
 * builds the network helpers and requests the member list. The list callback fills mUserInfo,
 * gives each entry a pinyin, sorts the list and binds the adapter. Row taps edit check flags on
 * those beans, the side bar and search box only move or narrow the list, and the confirm button
 * sends the checked member_ids to the save helper. After a successful save the checked beans go
 * into mSelectedInfo, a follow-up update request is sent, and either outcome of that request
 * finishes the screen with RESULT_OK and that list.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.GetCameraUserUpdataBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.biz.InviteAuthBiz;
import com.app.xmmj.shop.adapter.ShopkeeperAdapter;
import com.app.xmmj.shop.bean.ShopkeeperAndCustomServiceBean;
import com.app.xmmj.shop.biz.GetShopkeeperAndCustomServiceListBiz;
import com.app.xmmj.shop.biz.SaveShopkeeperAndCustomServiceBiz;
import com.app.xmmj.shop.widget.PinyinUtils;
import com.app.xmmj.shop.widget.SelectShopkeeperSideBar;
import com.app.xmmj.widget.PopupView;
import com.app.xmmj.widget.SelectShopkeeperPinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class MyShopSelectCustomServiceActivity extends BaseFragmentActivity
        implements View.OnClickListener, SelectShopkeeperSideBar.OnTouchingLetterChangedListener,
        AdapterView.OnItemClickListener {

    private TextView mTitleTv;
    private EditText mSearchEt;
    private ListView mListview;
    private SelectShopkeeperSideBar letterListView;
    private TextView mTvLetter;
    private ShopkeeperAdapter mShopkeeperAdapter;
    /**
     * Master list shared by the adapter, the side bar lookup, row taps and confirm; it stays empty
     * until the list request succeeds, and its check flags are the only record of the current
     * choice.
     */
    private ArrayList<ShopkeeperAndCustomServiceBean> mUserInfo;
    /**
     * Filled only in the save success callback and handed back to the caller as a parcelable list
     * extra when the screen finishes.
     */
    private ArrayList<ShopkeeperAndCustomServiceBean> mSelectedInfo = new ArrayList<ShopkeeperAndCustomServiceBean>();
    private GetShopkeeperAndCustomServiceListBiz mGetShopkeeperAndCustomServiceListBiz;
    private String mStoreId;
    private SaveShopkeeperAndCustomServiceBiz mSaveShopkeeperAndCustomServiceBiz;
    private int mCurrentSelectedNum = 0;
    /**
     * 1 picks a single store manager, any other value toggles several customer service staff; it
     * is also sent as the type string in both the list and save requests.
     */
    private int mStatus;
    /**
     * Set before a save request so repeated confirm taps send nothing more; only a save failure
     * clears it, so after a success the screen just waits for the update callback to finish.
     */
    private boolean isrequest = false;
    private PopupView mPopupView;
    /**
     * Member id of the last unverified row tapped, read by the popup's confirm button.
     */
    private String mMember_id;
    private InviteAuthBiz mAuthBiz;
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;
    /**
     * Read from the from_where extra, default 1, and only passed into the adapter's constructor.
     */
    private int mJumpToHomeShopType = 1;

    /**
     * Hides the letter overlay; it is reposted on each side bar touch, so the overlay disappears
     * one second after the last touch.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mTvLetter.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_select_custom_service_activity);
    }

    @Override
    protected void findView() {
        TextView sureTv = (TextView) findViewById(R.id.sure_tv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mSearchEt = (EditText) findViewById(R.id.search_et);
        mListview = (ListView) findViewById(R.id.select_shopkeep_listView);
        letterListView = (SelectShopkeeperSideBar) findViewById(R.id.sideBar);
        mTvLetter = (TextView) findViewById(R.id.overlay);

        sureTv.setOnClickListener(this);
        letterListView.setOnTouchingLetterChangedListener(this);
        mListview.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // Keeps the keyboard hidden on entry even though the search box is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mUserInfo = new ArrayList<ShopkeeperAndCustomServiceBean>();
        mStoreId = getIntent().getStringExtra("extra:shop_id");
        mJumpToHomeShopType = getIntent().getIntExtra("extra:from_where", 1);
        mStatus = getIntent().getIntExtra("extra:select_shopkeeper_customservice", 1);// 1为选择店长，2为选择客服
        if (1 == mStatus) {
            mTitleTv.setText("选择店长");
        } else {
            mTitleTv.setText("选择客服");
        }
        mSaveShopkeeperAndCustomServiceBiz = new SaveShopkeeperAndCustomServiceBiz(new SaveShopkeeperAndCustomServiceBiz.OnSaveListener() {

            @Override
            public void onSuccess() {
                for (ShopkeeperAndCustomServiceBean it : mUserInfo) {
                    if (it.check) {
                        mSelectedInfo.add(it);
                    }
                }
                // Runs only after the save succeeded; the shop id here comes from shared
                // preferences, not from the extra:shop_id used for the save.
                mGetCameraUserUpdataBiz.request(null,
                        DaoSharedPreferences.getInstance().getShopId(),
                        "", "2");

            }

            @Override
            public void onFail(String message, int status) {
                // Clearing the guard lets the user tap confirm again after a failed save.
                isrequest = false;
                ToastUtil.show(MyShopSelectCustomServiceActivity.this, message);
            }
        });

        mGetShopkeeperAndCustomServiceListBiz = new GetShopkeeperAndCustomServiceListBiz(
                new GetShopkeeperAndCustomServiceListBiz.OnListener() {

                    @Override
                    public void onSuccess(List<ShopkeeperAndCustomServiceBean> list) {
                        // A null list leaves the previous data and adapter untouched, while an
                        // empty list clears mUserInfo and binds an empty adapter.
                        if (list != null) {
                            mUserInfo.clear();
                            mUserInfo.addAll(list);

                            String pinyin;
                            for (int i = 0; i < mUserInfo.size(); i++) {
                                // 汉字转换成拼音
                                pinyin = PinyinUtils.getAlpha(mUserInfo.get(i).nickname);
                                mUserInfo.get(i).pinyin = pinyin;
                            }
                            // 根据a-z进行排序源数据
                            Collections.sort(mUserInfo, new SelectShopkeeperPinyinComparator());
                            // The adapter is created once and reused, so a repeated list response
                            // only swaps its data.
                            if (mShopkeeperAdapter == null) {
                                mShopkeeperAdapter = new ShopkeeperAdapter(
                                        MyShopSelectCustomServiceActivity.this, mJumpToHomeShopType);
                            }
                            mShopkeeperAdapter.setDataSource(mUserInfo);
                            mListview.setAdapter(mShopkeeperAdapter);
                        }
                    }

                    @Override
                    public void onFail(String message, int error) {
                    }
                });

        // The type is mStatus as a string; for example 2 becomes "2" to load customer service
        // candidates.
        mGetShopkeeperAndCustomServiceListBiz.request(mStoreId, String.valueOf(mStatus));

        mSearchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the list may not be loaded yet
                if (mShopkeeperAdapter == null) {
                    return;
                }
                // Non-empty text narrows the list through the adapter's filter; clearing the box
                // re-sorts mUserInfo and sets it as data again to restore the full list.
                if (s.length() > 0) {
                    mShopkeeperAdapter.getFilter().filter(s);
                } else {
                    mShopkeeperAdapter.notifyDataSetChanged();
                    Collections.sort(mUserInfo, new SelectShopkeeperPinyinComparator());
                    mShopkeeperAdapter.setDataSource(mUserInfo);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        initPopup();
        mAuthBiz = new InviteAuthBiz(new InviteAuthBiz.OnAuthListener() {

            @Override
            public void onSuccess() {
                ToastUtil.show(MyShopSelectCustomServiceActivity.this, "已将实名通知发送给对方");
            }

            @Override
            public void onFailure(String message, int error) {
                ToastUtil.show(MyShopSelectCustomServiceActivity.this, message);
            }
        });

        // Both outcomes end the screen the same way, so a failed update still returns the already
        // saved picks to the caller.
        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {

            @Override
            public void onSuccess(String id) {
                ToastUtil.show(MyShopSelectCustomServiceActivity.this, id);

                Intent data = new Intent();
                data.putParcelableArrayListExtra("extra:select_shopkeeper_customservice_data",
                        mSelectedInfo);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFail(String message, int error) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra("extra:select_shopkeeper_customservice_data",
                        mSelectedInfo);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void initPopup() {

        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_auth_notice, null);
        TextView tv = (TextView) view.findViewById(R.id.auth_tv_notice);
        // The text names the role being chosen, matching the title set from mStatus.
        if (1 == mStatus) {
            tv.setText("该用户为未实名用户，无法作为店长。是否立即通知他实名认证?");
        } else {
            tv.setText("该用户为未实名用户，无法作为客服。是否立即通知他实名认证?");

        }
        mPopupView = new PopupView(this, view);
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupView.dismissView();
            }
        });
        view.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupView.dismissView();
                // Skipped when no unverified row has been tapped yet.
                if (!TextUtils.isEmpty(mMember_id)) {
                    mAuthBiz.request(mMember_id);
                }
            }
        });
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(s);
        // Example: with pinyin A..., B..., D... in order, touching D jumps to row 2, while
        // touching C finds no match and jumps to row 0.
        int position = alphaIndexer(s);
        mListview.setSelection(position);
        // Removing the pending hide before reposting restarts the one-second delay instead of
        // stacking hides.
        mTvLetter.removeCallbacks(mRunnable);
        mTvLetter.postDelayed(mRunnable, 1000);
    }
    
    /**
     * Returns the index of the first entry in the sorted mUserInfo whose pinyin starts with s,
     * skipping null pinyin, and 0 when nothing matches.
     */
    public int alphaIndexer(String s) {
        int position = 0;
        for (int i = 0; i < mUserInfo.size(); i++) {
            if (mUserInfo.get(i).pinyin != null && mUserInfo.get(i).pinyin.startsWith(s)) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                // No adapter means the list never loaded, so there is nothing to save.
                if (mShopkeeperAdapter == null) {
                    return;
                }
                if (CollectionUtil.isEmpty(mUserInfo)) {
                    return;
                }
                // Collects the member_id of every checked bean while flag counts them; with two
                // staff checked the array holds two ids and flag is 2.
                JSONArray array = new JSONArray();
                int flag = 0;
                for (int i = 0; i < mUserInfo.size(); i++) {
                    if (mUserInfo.get(i).check) {
                        flag++;
                        array.put(mUserInfo.get(i).member_id);
                    }
                }
                if (flag < 1) {
                    ToastUtil.show(MyShopSelectCustomServiceActivity.this, "请选择");
                    return;
                }
                // Checked after validation, so an empty choice still shows the prompt even while a
                // save is pending.
                if (isrequest) {
                    return;
                }
                // The third argument repeats mStatus as "1" or "2", so the server stores the picks
                // under the role this screen was opened for.
                if (1 == mStatus) {// 添加店长
                    isrequest = true;
                    mSaveShopkeeperAndCustomServiceBiz.request(mStoreId, array, "1");
                } else {// 添加客服
                    isrequest = true;
                    mSaveShopkeeperAndCustomServiceBiz.request(mStoreId, array, "2");
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the adapter, so the position follows whatever rows the adapter
        // currently shows.
        ShopkeeperAndCustomServiceBean bean = (ShopkeeperAndCustomServiceBean) parent
                .getItemAtPosition(position);
        if (bean == null) {
            return;
        }
        // Any auth value other than "1", including null, counts as unverified: the tap only opens
        // the notice popup and remembers the id, leaving all check flags as they were.
        if (!"1".equals(bean.auth)) {
            mPopupView.showView(mListview);
            mMember_id = bean.member_id;
            return;
        }
        CheckBox cb = (CheckBox) view.findViewById(R.id.select_shopkeeper_checkbox);

        if (mShopkeeperAdapter == null) {
            return;
        } else {
            // Manager mode is single choice: every flag is cleared, then the tapped one is set, so
            // tapping the already checked row keeps it checked.
            if (mStatus == 1) {// 选择店长
                for (ShopkeeperAndCustomServiceBean it : mUserInfo) {
                    it.check = false;
                }
                bean.check = true;
            } else {// 选择客服
                // Staff mode toggles, so a second tap on the same row unchecks it.
                bean.check = !bean.check;
                if (bean.check) {
                    mCurrentSelectedNum += 1;
                } else {
                    mCurrentSelectedNum -= 1;
                }
            }
            // Setting the data source again makes the adapter show the new check states.
            mShopkeeperAdapter.setDataSource(mUserInfo);
        }
    }

}
