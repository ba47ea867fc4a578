/*
 * Field sign-in home screen showing the user's name, avatar and total sign-in count, today's
 * weekday, date and time, and the latest sign-in map image and address. OASignInSelfBiz supplies
 * the profile and count at start. The sign-in button opens OASignInMapActivity, and a sign-in
 * result reaches this screen through onNewIntent, which shows the map and address and adds one to
 * the local count. The top-right menu always offers the sign-in list and sign-in settings. It adds
 * management only when the launching intent carries the permission flag, so that flag must be read
 * before the menu is built.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OASignInMapBean;
import com.app.xmmj.oa.bean.OASignInSelfBean;
import com.app.xmmj.oa.biz.OASignInSelfBiz;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

/**
 * 描述：签到
 */
public class OASignInActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        OASignInSelfBiz.OnCallbackListener {

    /**
     * Popup menu shown under the title bar's right icon; it is built once in setBelowView.
     */
    private BelowView mBelowView;
    private ListView mPopupList;
    private ImageView mIcon;              //头像
    private TextView mTvUsername;        // 用户名
    private TextView mTvCount;          // 累计签到次数
    private TextView mTvWeek;          // 周几
    private TextView mTvDate;          // 日期
    private TextView mTvTime;          // 时间
    private ImageView mIvMap;          // 地图
    private TextView mTvAddress;        // 地址
    private TextView mTvAdjust;        // 地址修改
    private TextView mBtnSignIn;       // 签到
    /**
     * Cumulative sign-in count shown in mTvCount. It is set from the server in onSuccess and
     * raised by one in onNewIntent.
     */
    private int mCount = 0;

    private OASignInSelfBiz mSignInTodayBiz;
    private boolean mPermission = false;      // mPermission true , 拥有该权限
    /**
     * Location of the last sign-in map image. It stays null until onNewIntent delivers one, and
     * the map click does nothing while it is empty.
     */
    private String mImage = null;            // 地图图片

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_sign_in);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setTitleText(R.string.field_sign)
                .setLeftOnClickListener(this)
                .setRightImage(R.drawable.oa_icon_more)
                .setRightOnClickListener(this)
                .build();

    }

    @Override
    protected void findView() {
        mIcon = (ImageView) findViewById(R.id.sign_in_icon);           // 头像
        mTvUsername = (TextView) findViewById(R.id.sign_in_username);    // 用户名
        mTvCount = (TextView) findViewById(R.id.sign_in_count);       // 累计签到次数
        mTvWeek = (TextView) findViewById(R.id.sign_in_week);      // 周几
        mTvDate = (TextView) findViewById(R.id.sign_in_date);      // 日期
        mTvTime = (TextView) findViewById(R.id.sign_in_time);      // 时间
        mIvMap = (ImageView) findViewById(R.id.sign_in_map);       // 地图
        mTvAddress = (TextView) findViewById(R.id.sign_in_address); // 地址
        mTvAdjust = (TextView) findViewById(R.id.sign_in_adjust);   // 地址修改
        mBtnSignIn = (TextView) findViewById(R.id.sign_in_btn);     // 签到

        mIcon.setOnClickListener(this);
        mTvAdjust.setOnClickListener(this);
        mBtnSignIn.setOnClickListener(this);
        mIvMap.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent, which leaves the menu with two entries.
            mPermission = intent.getBooleanExtra("extra:permission", false);
        }

        mSignInTodayBiz = new OASignInSelfBiz(this);
        // Profile and count arrive later through onSuccess or onFailure.
        mSignInTodayBiz.request();
        setDate();
        // Runs after mPermission is read, because the menu entries depend on it.
        setBelowView();
    }

    /**
     * 设置日期
     */
    private void setDate() {
        // A single timestamp feeds all three labels, so weekday, date and time cannot disagree
        // across a minute or midnight boundary.
        long millis = System.currentTimeMillis();
        mTvWeek.setText(OATimeUtils.getWeek(millis) + " : ");
        mTvDate.setText(OATimeUtils.getTime(millis, "yyyy.MM.dd"));
        mTvTime.setText(OATimeUtils.getTime(millis, "HH:mm"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Only an intent carrying an OASignInMapBean updates the map image and address; other
            // extras are ignored.
            OASignInMapBean bean = bundle.getParcelable("extra:sign_in_map");
            if (bean != null) {
                mImage = bean.getBitmap();
                Log.e("onNewIntent", "" + mImage);
                OAImageLoader.displayImage(mImage, mIvMap);
                mTvAddress.setText(bean.getAddress());
            }
        }
        //  更改累计签到
        mCount = mCount + 1;
        mTvCount.setText(String.valueOf(mCount));
        // Refreshes the clock labels to the moment of the new intent.
        setDate();
    }

    /**
     * 初始化右上角菜单
     */
    private void setBelowView() {
        // Inflated without a parent and wrapped in a BelowView sized to match its parent in both
        // directions.
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupList = (ListView) view.findViewById(R.id.popup_list);
        mPopupList.setOnItemClickListener(this);
        // A touch handled by the popup's root view closes the popup; returning false does not
        // consume the event.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        // The order here must match the positions in onItemClick: 0 is the list, 1 is settings, 2
        // is management.
        String[] menuItems = {getString(R.string.sign_in_list), getString(R.string.sign_set)};
        if (mPermission) {
            menuItems = new String[]{getString(R.string.sign_in_list), getString(R.string.sign_set), getString(R.string.sign_in_management)};
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.oa_item_text2, R.id.text, menuItems);
        mPopupList.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes before navigating, whichever item was chosen.
        mBelowView.dismissBelowView();
        // Position 2 exists only when mPermission was true.
        switch (position) {
            case 0:
                startIntent(OASignInListActivity.class);
                break;
            case 1:
                startIntent(OASignSetActivity.class);
                break;
            case 2:
                startIntent(OASignInManageActivity.class);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_iv:        //头部右上角更多
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            case R.id.sign_in_icon:   //头像
                // Both branches pass the stored user id; only the target screen differs, chosen by
                // whether the id equals "1".
                String memberId = DaoSharedPreferences.getInstance().getUserId();
                if ("1".equals(memberId)) {
                    Intent intent = new Intent(this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", memberId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", memberId);
                    startActivity(intent);
                }
                break;
            case R.id.sign_in_map:   //地图
                // The image viewer receives a one-element URL array and starts at index 0.
                if (!TextUtils.isEmpty(mImage)) {
                    String[] urls = {mImage};
                    Intent imageIntent = new Intent(this, ImagePagerActivity.class);
                    imageIntent.putExtra("image_urls", urls);
                    imageIntent.putExtra("image_index", 0);
                    startActivity(imageIntent);
                }
                break;
            case R.id.sign_in_btn:
                startIntent(OASignInMapActivity.class);
                break;
            default:break;
        }
    }

    /**
     * 更新用户数据
     */
    @Override
    public void onSuccess(OASignInSelfBean bean) {
        // A null or empty name shows as blank.
        mTvUsername.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
        String times = bean.times;    // 累计签到次数
        // An empty count keeps the current mCount; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(times)) {
            mCount = Integer.valueOf(times);
        }
        mTvCount.setText(String.valueOf(mCount));
        OAImageLoader.displayImage(bean.avatar, mIcon);
    }

    @Override
    public void onFailure(String message, int code) {
        ToastUtil.show(this, message);
    }


    /**
     * Returning to this screen refreshes the clock labels, which otherwise keep the time they were
     * last set to.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setDate();
    }
}
