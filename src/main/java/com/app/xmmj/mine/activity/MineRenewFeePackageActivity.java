/*
 * Shows the package bound to one store, given by the extras extra:id and extra:from_where.
 * GetBindPackageBiz fetches it, and setcontent draws the base package name plus one row per
 * extension with its count, then hands the same bean to the list adapter. The bottom buttons start
 * the renew or expansion purchase screens with the same two extras. A combo_id of "100" replaces
 * that bar with a single change button that opens the renew screen. The data is fetched again when
 * the screen resumes after a pause.
 */
package com.app.xmmj.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.mine.adapter.MinePackagerIndexAdapter;
import com.app.xmmj.mine.bean.MineAllPaidPackageBean;
import com.app.xmmj.mine.biz.GetBindPackageBiz;
import com.app.xmmj.mine.biz.GetPackageOpenStandaList;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MineRenewFeePackageActivity extends BaseActivity implements
        View.OnClickListener {
    private MinePackagerIndexAdapter mAadpter;
    private UnScrollListView mListView;
    /**
     * Store id and type pass unchanged to every request and to each purchase screen.
     */
    private String storeid;
    private String storetype;
    private GetBindPackageBiz mGetBindPackageBiz;
    private GetPackageOpenStandaList mGetPackageOpenStandaList;
    private TextView mRenewfeetv;
    private TextView mBuyExpansiontv;
    /**
     * Last non-null package loaded; it stays null until the first successful load, so the
     * expansion button does nothing before then.
     */
    private MineAllPaidPackageBean mPaidBean;
    private LinearLayout mPackageNameLL;
    private OAEmptyView mEmptyView;
    private LinearLayout bottom_view_ll;
    private TextView changeMenu;
    private String combo_id;
    /**
     * Set in onPause so onResume reloads only after the user comes back, for example from a
     * purchase screen.
     */
    private boolean isPause = false;
    private String mTotalExpairTime;
    @Override
    protected void onCreate(final Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_renewfee_package);
        new TitleBuilder(this).setTitleText("我的套餐")
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mPackageNameLL = (LinearLayout) findViewById(R.id.package_content_ll);
        bottom_view_ll = (LinearLayout) findViewById(R.id.bottom_view_ll);
        changeMenu = (TextView) findViewById(R.id.changeMenu);
        changeMenu.setOnClickListener(this);
        mListView = (UnScrollListView) findViewById(R.id.buy_package_paid_list);
        mAadpter = new MinePackagerIndexAdapter(this);
        mAadpter.setfrom(1);
        mListView.setAdapter(mAadpter);
        mRenewfeetv = (TextView) findViewById(R.id.renewfee_tv);
        mBuyExpansiontv = (TextView) findViewById(R.id.buy_expansion_tv);
        mRenewfeetv.setOnClickListener(this);
        mBuyExpansiontv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.mine_mingrentang_new_friend_img01);
        // Making the list unfocusable and giving focus to the header block keeps the initial focus
        // on the package-name block rather than the list.
        mListView.setFocusable(false);
        mPackageNameLL.setFocusableInTouchMode(true);
        mPackageNameLL.setFocusable(true);
        mPackageNameLL.requestFocus();
        storeid = getIntent().getStringExtra("extra:id");
        storetype = getIntent().getStringExtra("extra:from_where");
        combo_id = getIntent().getStringExtra("extra:combo_id");
        // The constant-first equals also handles a missing extra: only "100" shows the change
        // button, and any other value, or none, shows the renew and expansion bar.
        if ("100".equals(combo_id)) {
            bottom_view_ll.setVisibility(View.GONE);
            changeMenu.setVisibility(View.VISIBLE);
        } else {
            bottom_view_ll.setVisibility(View.VISIBLE);
            changeMenu.setVisibility(View.GONE);
        }
        mGetBindPackageBiz = new GetBindPackageBiz(new GetBindPackageBiz.Callback() {
            @Override
            public void onSuccess(MineAllPaidPackageBean data) {
                setcontent(data);
            }

            // A failed load leaves the current content as it is.
            @Override
            public void onFailure(String message, int status) {

            }
        });
        mGetBindPackageBiz.request(storeid,storetype);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ( isPause ){
            isPause = false;
            mGetBindPackageBiz.request(storeid,storetype);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    private void setcontent(MineAllPaidPackageBean data) {
        // Clearing first keeps a reload from stacking duplicate rows.
        mPackageNameLL.removeAllViews();
        if ( data!=null){
            mPaidBean = data;
            View v2 = LayoutInflater.from(this).inflate(R.layout.item_mine_expansion_package_header,null);
            TextView mPackageNametv = (TextView) v2.findViewById(R.id.standard_package_name_tv);
            TextView mPackageNumtv = (TextView) v2.findViewById(R.id.standard_package_num_tv);
            // The base package row hides its count; only extension rows show one.
            mPackageNumtv.setVisibility(View.GONE);
            mPackageNametv.setText(data.getCombo_name());
            mPackageNameLL.addView(v2);
            if ( data.getCombo_extend_list()!=null && data.getCombo_extend_list().size()>0){
                for ( int i=0;i<data.getCombo_extend_list().size();i++){
                    View v3 = LayoutInflater.from(this).inflate(R.layout.item_mine_expansion_package_header,null);
                    TextView mPackageNametv2 = (TextView) v3.findViewById(R.id.standard_package_name_tv);
                    TextView mPackageNumtv2 = (TextView) v3.findViewById(R.id.standard_package_num_tv);
                    MineAllPaidPackageBean.ComboExtendListBean bean = data.getCombo_extend_list().get(i);
                    mPackageNametv2.setText(bean.getExtend_combo_name());
                    // The count is shown with an X prefix, so a combo_num of 2 reads "X2".
                    mPackageNumtv2.setText("X"+bean.getCombo_num());
                    mPackageNameLL.addView(v3);
                }
                // The list is made visible only in this branch; without extensions its visibility
                // is left as it was.
                mListView.setVisibility(View.VISIBLE);
            }
            // The single bean is wrapped in a one-element list because the shared adapter takes a
            // list.
            List<MineAllPaidPackageBean> list = new ArrayList<>();
            list.add(data);
            mAadpter.setDataSource(list);
        } else {
            //没有购买套餐
            mListView.setVisibility(View.GONE);
            // With no bound package the list is hidden and the empty view asks the user to open
            // one.
            mEmptyView.setVisible(true).setImageVisible(true).setFirstText("暂无购买套餐，快去开通吧");

        }
    }

    @Override
    public void onClick(final View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            // The change button and the renew button start the same screen with the same extras.
            case R.id.changeMenu:
                intent = new Intent(MineRenewFeePackageActivity.this,MineRenewFeePackageBuyActivity.class);
                intent.putExtra("extra:id", storeid);
                intent.putExtra("extra:from_where",storetype);
                startActivity(intent);
                break;
            case R.id.renewfee_tv:
                intent = new Intent(MineRenewFeePackageActivity.this,MineRenewFeePackageBuyActivity.class);
                intent.putExtra("extra:id",storeid);
                intent.putExtra("extra:from_where",storetype);
                startActivity(intent);
                break;
            case R.id.buy_expansion_tv:
                // Nothing happens until a package has loaded.
                if (mPaidBean == null) {
                    break;
                }
                // Only an is_expire of 0 opens the expansion purchase; any other value shows a
                // toast asking to renew first.
                if (mPaidBean.getIs_expire() == 0){
                    intent = new Intent(MineRenewFeePackageActivity.this,MineExpansionPackageBuyActivity.class);
                    intent.putExtra("extra:id",storeid);
                    intent.putExtra("extra:from_where",storetype);
                    startActivity(intent);
                }else {
                    ToastUtil.show(MineRenewFeePackageActivity.this,"当前套餐已过期，请先续费~");
                }
                break;
        }
    }


}
