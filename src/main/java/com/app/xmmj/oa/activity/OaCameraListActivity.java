/*
 * Shows two camera-list tabs, OAInnerCameraFragment and OAShareCameraFragment, in a ViewPager
 * driven by SlidePagerCommon through a radio group and a sliding cursor. The permission and origin
 * extras are passed to the fragments. The "add" title action is offered only when
 * "extra:permission" is true; it opens the device-add choice screen. The visible tab's fragment is
 * told to refresh when its page is selected, on every resume, and after an OK result for request
 * 256. selectPs records which tab that is.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.mine.activity.NewDevicesAddChoiceActivity;
import com.app.xmmj.oa.fragment.OAInnerCameraFragment;
import com.app.xmmj.oa.fragment.OAShareCameraFragment;
import com.app.xmmj.utils.TitleBuilder;

/**视野
 */

public class OaCameraListActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener{

    private boolean isFirst = true;

    /**
     * The current page index, kept by onPageScrollStateChanged and read by onResume and result
     * handling.
     */
    private int selectPs = 0;

    private ViewPager mViewPage;

    private OAInnerCameraFragment mInnerFragment;

    private OAShareCameraFragment mShareFragment;

    public static boolean isRefresh;

    //是否是内部群权限
    private boolean mPermission = false;

    //是否是查看群权限
    private boolean mReadPermission = false;

    private SlidePagerCommon mSlidePagerCommon;

    private TitleBuilder mTitleBuilder;

    private String fromtype;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_camera_list_activity);

    }

    @Override
    protected void initialize() {
        //获取传递过来的值
        Intent intent = getIntent();
        if(intent!=null){
            // Both flags default to false when the extra is absent, which hides the add action.
            mPermission = intent.getBooleanExtra("extra:permission", false);
            mReadPermission = intent.getBooleanExtra("extra:read_permission", false);
            fromtype = intent.getStringExtra("extra:from_where");
        }

        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("视野");
        if (mPermission){
            mTitleBuilder.setRightText("添加视野").setRightOnClickListener(this);
        }
        mTitleBuilder.build();

        // Only the inner tab receives the read-permission flag; both tabs receive the origin and
        // permission values.
        mInnerFragment = OAInnerCameraFragment.newInstance(fromtype, mPermission,mReadPermission);
        mShareFragment = OAShareCameraFragment.newInstance(fromtype, mPermission);

        mSlidePagerCommon = new SlidePagerCommon(this);
        mSlidePagerCommon.addSlideRadioId((RadioGroup)findViewById(R.id.radio_group),R.id.in_company_rb , R.id.in_share_rb);
        mSlidePagerCommon.addCursor((ImageView)findViewById(R.id.cursor_iv),findViewById(R.id.in_company_rl) , findViewById(R.id.in_share_rl));
        mViewPage = (ViewPager)findViewById(R.id.pager_view);

        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(),mViewPage,mInnerFragment,mShareFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }


    @Override
    protected void findView() {

    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.left_tv:
                finish();
                break;

            case R.id.right_tv:

                // The origin value is forwarded to the add screen. The screen is started without a
                // request code, so its return does not reach onActivityResult; the refresh in
                // onResume covers it.
                Intent intent = new Intent(this, NewDevicesAddChoiceActivity.class);
                intent.putExtra("extra:from_where",fromtype);
                startActivity(intent);

        }
    }



    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

        // Refreshes whichever tab just became visible: 0 is the inner list, 1 the shared list.
        if (i == 0){

            mInnerFragment.setRefresh();//内部外景刷新
        }else if (i == 1){

            mShareFragment.setRefresh();//共享外景刷新
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

        // Read when the scroll state changes, so it tracks the page actually shown rather than one
        // mid-swipe.
        selectPs = mViewPage.getCurrentItem();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the tab that was showing on every return to this screen, including when the
        // add screen closes.
        if (selectPs == 0){

            mInnerFragment.setRefresh();//内部外景刷新
        }else if (selectPs == 1){

            mShareFragment.setRefresh();//共享外景刷新
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }

        // Only request code 256 triggers a refresh here; any other OK result is ignored.
        switch (requestCode) {
            case 256:

                if (selectPs == 0){

                    mInnerFragment.setRefresh();//内部外景刷新
                }else if (selectPs == 1){

                    mShareFragment.setRefresh();//共享外景刷新
                }
                break;

        }
    }

}
