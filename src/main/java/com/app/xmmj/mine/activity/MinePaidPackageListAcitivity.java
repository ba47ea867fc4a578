/*
 * Lists the opened packages of one type, chosen by the String extra extra:from_where: "1" is shop,
 * "3" company and "4" social organisation, and the same code picks the title. That code is sent
 * with every GetMinePaidPackageBiz request, which is made once in initialize, on each pull and on
 * each resume. The right title icon opens MinePackageOpenActivity for that type, passing the code
 * as an int.
 */
package com.app.xmmj.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.mine.adapter.MinePackagerIndexAdapter;
import com.app.xmmj.mine.bean.MineAllPaidPackageBean;
import com.app.xmmj.mine.biz.GetMinePaidPackageBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.List;

// 已开通套餐列表
public class MinePaidPackageListAcitivity extends BaseActivity implements
        View.OnClickListener {
    private boolean isrequest = false;
    private int mPage = 1;
    private PullToRefreshListView mListView;
    private MinePackagerIndexAdapter mAadpter;
    private GetMinePaidPackageBiz mGetMinePaidPackageBiz;
    private TitleBuilder mTitleBuilder;
    private OAEmptyView mEmptyView;
    /**
     * Kept as a String because the request takes it that way; onClick converts it to an int extra
     * for the open screen.
     */
    private String fromtype ;
    @Override
    protected void onCreate(final Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_paid_package_list);

    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.mine_paidoff_type_listview);
        // Both pull directions repeat the same request for this type.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setRefreshLabel(null, null, null);
        mListView.setUpLoadLabel(null, null, null);
        mListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            final PullToRefreshBase<ListView> refreshView) {
                        mGetMinePaidPackageBiz.request(fromtype);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            final PullToRefreshBase<ListView> refreshView) {
                        mGetMinePaidPackageBiz.request(fromtype);
                    }
                });
        mAadpter = new MinePackagerIndexAdapter(this);
        mListView.setAdapter(mAadpter);

    }

    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.mine_mingrentang_new_friend_img01);
        // Callers must pass this extra as a String; the equals checks below and in onClick
        // dereference it.
        fromtype = getIntent().getStringExtra("extra:from_where");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
            .setRightImage(R.drawable.oa_icon_newphoto).setRightOnClickListener(this).build();
        // Any other code leaves the title text unset.
        if ( fromtype.equals("1")){
            mTitleBuilder.setTitleText("店铺套餐");
        } else if ( fromtype.equals("3")){
            mTitleBuilder.setTitleText("公司套餐");
        } else if ( fromtype.equals("4")){
            mTitleBuilder.setTitleText("社会组织套餐");
        }
        mGetMinePaidPackageBiz = new GetMinePaidPackageBiz(new GetMinePaidPackageBiz.Callback() {
            @Override
            public void onSuccess(List<MineAllPaidPackageBean> list) {
                mListView.onRefreshComplete();
                // The result goes to the adapter as delivered, whatever its size.
                mAadpter.setDataSource(list);
            }

            @Override
            public void onFailure(String message, int status) {
                mListView.onRefreshComplete();
                // Only a failure makes the empty view visible.
                mEmptyView.setVisible(true).setImageVisible(true);
            }
        });
        mGetMinePaidPackageBiz.request(fromtype);
    }

    @Override
    public void onClick(final View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            // Maps the String codes to int extras with the same digits; an unknown code starts
            // nothing.
            case R.id.right_iv:
                //去开通
                if ( fromtype.equals("1")){
                    intent.putExtra("extra:from_where",1);
                    intent.setClass(MinePaidPackageListAcitivity.this, MinePackageOpenActivity.class);
                    startActivity(intent);
                } else if ( fromtype.equals("3")){
                    intent.putExtra("extra:from_where",3);
                    intent.setClass(MinePaidPackageListAcitivity.this, MinePackageOpenActivity.class);
                    startActivity(intent);
                } else if ( fromtype.equals("4")){
                    intent.putExtra("extra:from_where",4);
                    intent.setClass(MinePaidPackageListAcitivity.this, MinePackageOpenActivity.class);
                    startActivity(intent);
                }

                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, with no pause flag; the null check skips a resume that comes
        // before initialize has created the biz.
        if (mGetMinePaidPackageBiz !=null ){
            mGetMinePaidPackageBiz.request(fromtype);
        }
    }

}
