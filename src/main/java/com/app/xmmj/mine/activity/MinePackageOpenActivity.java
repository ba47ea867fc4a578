/*
 * Lets the user pick one standard package and hands it to MineCommentBuyBottomPopActivity. The
 * origin type from "extra:from_where", which defaults to 1, picks the title and is sent as the
 * list request's second argument. The loaded list fills a pull-to-refresh list with pulling turned
 * off. Tapping a row makes it the only checked item and stores it in mSelectBean, which the submit
 * button forwards along with the origin type.
 */
package com.app.xmmj.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.mine.adapter.MinePackageOpenAdapter;
import com.app.xmmj.mine.bean.MinePackageStandardBean;
import com.app.xmmj.mine.biz.GetPackageOpenStandaList;
import com.app.xmmj.utils.TitleBuilder;

import java.util.List;

/**
 * 套餐开通页面
 */
public class MinePackageOpenActivity extends BaseActivity implements View.OnClickListener {

    private TextView mSubmitTv;
    private PullToRefreshListView mListView;
    private MinePackageOpenAdapter mAapter;
    private GetPackageOpenStandaList mGetPackageOpenStandaList;
    private TitleBuilder mTitleBuilder;
    private MinePackageStandardBean mSelectBean;
    private int opentype = 0;
    private int type;
    private int mPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_open_package);
    }

    @Override
    protected void findView() {
        mSubmitTv = (TextView) findViewById(R.id.pay_btn_submit);
        mListView = (PullToRefreshListView) findViewById(R.id.mine_package_listview);
        // Pulling is disabled and the labels are cleared, so the view acts as a plain list;
        // onRefreshComplete is still called in both callbacks.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setRefreshLabel(null, null, null);
        mListView.setUpLoadLabel(null, null, null);
        mAapter = new MinePackageOpenAdapter(this);
        mListView.setAdapter(mAapter);
        mSubmitTv.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Click positions are shifted by one relative to the adapter, so i - 1 maps the
                // tapped row to its item.
                mSelectBean = mAapter.getItem(i - 1);
                // Every item is unchecked first, so the toggle below always ends checked: a row
                // that was already checked is cleared and then set again, keeping a single
                // selection.
                for (int j = 0; j < mAapter.getDataSource().size(); j++) {
                    mAapter.getDataSource().get(j).setIscheck(false);
                }
                mAapter.getItem(i - 1).setIscheck(!mAapter.getItem(i - 1).isIscheck());
                mAapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        // Values 3, 1 and 4 each get a title; any other value leaves the title text unset.
        opentype = getIntent().getIntExtra("extra:from_where", 1);
        if (opentype == 3) {
            mTitleBuilder.setTitleText("公司套餐");
        } else if (opentype == 1) {
            mTitleBuilder.setTitleText("店铺套餐");
        }else if (opentype == 4) {
            mTitleBuilder.setTitleText("社会组织套餐");
        }
        mGetPackageOpenStandaList = new GetPackageOpenStandaList(new GetPackageOpenStandaList.Callback() {
            @Override
            public void onSuccess(List<MinePackageStandardBean> data) {
                mListView.onRefreshComplete();
                mAapter.setDataSource(data);
            }

            @Override
            public void onFailure(String msg, int code) {
                mListView.onRefreshComplete();
                ToastUtil.show(MinePackageOpenActivity.this, msg);
            }
        });
        // The first argument is "1" here and "2" on the expansion purchase screen.
        mGetPackageOpenStandaList.request("1", opentype + "");
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.pay_btn_submit:
                // Nothing happens until a row has been tapped.
                if (mSelectBean != null) {
                    Intent intent = new Intent(MinePackageOpenActivity.this, MineCommentBuyBottomPopActivity.class);
                    intent.putExtra("extra:list_data", mSelectBean);
                    intent.putExtra("extra:from_where", opentype);
                    // An opening type of 0 and request code 256 go with the chosen item.
                    intent.putExtra("extra:package_opentype", 0);
                    startActivityForResult(intent, 256);
                    finish();
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply for request 256 closes this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 256:
                    finish();
                    break;

            }
        }
    }
}
