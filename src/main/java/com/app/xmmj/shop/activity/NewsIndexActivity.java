/*
 * Shows the management home of one news station: it reads a shop item from the intent, takes its
 * id as mNewsId and asks NewsIndexBiz for that station's summary, which the listener writes into
 * the logo, name, date and three counter views. A two-cell grid opens article management or the
 * detail screen for the same id. When the detail screen comes back with RESULT_OK, the summary is
 * requested again and isModify is set. With isModify set, the back button opens MyOpenShopActivity
 * in edit mode before finishing.
 */
package com.app.xmmj.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyDiscoverAdapter;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.bean.NewsIndex;
import com.app.xmmj.shop.biz.NewsIndexBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.CommunicationGridView;
import com.umeng.socialize.utils.ContextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述 :新闻台管理首页
 */

public class NewsIndexActivity extends BaseActivity implements View.OnClickListener {

    private ImageLoader mImageLoader;
    /**
     * Starts false and becomes true only in onActivityResult after the detail screen reports
     * RESULT_OK; the back-button handler reads it.
     */
    private boolean isModify;
    private ImageView mLogoIv;
    private TextView mNewsNameTv;
    private TextView mAddNewsTimeTv;
    private TextView mScanNumTv;
    private TextView mNewsNumTv;
    private TextView mLikeNumTv;
    private CommunicationGridView mNewsGridView;

    /**
     * Parallel to mNewsRes: index i gives the label and icon of grid cell i, and these indices are
     * the positions matched in the item-click switch.
     */
    public String[] mNewsNames = new String[]{"文章管理", "新闻台详情"};

    public int[] mNewsRes = new int[]{R.drawable.wenzhangguanli_news,
            R.drawable.xinwentaixiangqing_news};

    private MyDiscoverAdapter mNewsAdapter;

    private NewsIndexBiz mNewsIndexBiz;

    private NewsIndex mNewsIndex;

    private MyShopsBean mMyShopsBean;

    /**
     * Copied from the shop bean's id in initialize and passed both to each request and to both
     * child screens; it stays null if initialize returns early.
     */
    private String mNewsId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.news_index_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).setTitleText("新闻台管理").build();
        mImageLoader = new ImageLoader(this);
    }

    @Override
    protected void findView() {
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mNewsNameTv = (TextView) findViewById(R.id.news_name_tv);
        mAddNewsTimeTv = (TextView) findViewById(R.id.time_tv);
        mScanNumTv = (TextView) findViewById(R.id.scan_num_tv);
        mNewsNumTv = (TextView) findViewById(R.id.news_num_tv);
        mLikeNumTv = (TextView) findViewById(R.id.like_num_tv);
        mNewsGridView = (CommunicationGridView) findViewById(R.id.news_grid_view);

        mNewsAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mNewsNames, mNewsRes);
        mNewsGridView.setAdapter(mNewsAdapter);
        mNewsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Position follows the array order: 0 starts article management with no result
                // expected, while 1 starts the detail screen with REQUEST_CODE_REFRESH so
                // onActivityResult can reload the summary.
                switch (position) {
                    case 0:
                        bundle.putString("extra:news_id", mNewsId);
                        startIntent(NewsArticleManageActivity.class, bundle);
                        break;
                    case 1:
                        bundle.putString("extra:news_id", mNewsId);
                        startActivityForResult(NewsDetailActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
                        break;
                }
            }
        });
    }

    @Override
    protected void initialize() {
        // With no extras, or extras lacking the shop_item key (which also shows a toast), initBiz
        // is never reached, so no request is sent and the views keep their layout defaults.
        if (getIntent().getExtras() == null) return;
        if (!getIntent().getExtras().containsKey("extra:shop_item")) {
            ToastUtil.show(this, "请传入newsId参数");
            return;
        }
        mMyShopsBean = getIntent().getParcelableExtra("extra:shop_item");
        mNewsId = mMyShopsBean.id;
        initBiz();
    }

    private void initBiz() {
        mNewsIndexBiz = new NewsIndexBiz(new NewsIndexBiz.OnIndexListener() {

            @Override
            public void onListSuccess(NewsIndex newsIndex) {

                mNewsIndex = newsIndex;

                mImageLoader.DisplayImage(mNewsIndex.logo, mLogoIv,
                        null, false, true);
                mNewsNameTv.setText(mNewsIndex.news_name);

                // createtime is parsed with date and time and shown with the date only, so the
                // time part is dropped; if parsing fails the trace is printed, date stays null and
                // the time view keeps its previous text.
                SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat phraseFormatter = new SimpleDateFormat("yyyy-MM-dd");


                Date date = null;
                try {
                    date = simpleFormatter.parse(mNewsIndex.createtime);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (date != null) {
                    String formateDate = phraseFormatter.format(date);

                    mAddNewsTimeTv.setText(formateDate);
                }

                // The counters are strings set as they come; a null value shows as "0".
                if (mNewsIndex.view == null) {
                    mScanNumTv.setText("0");
                } else {
                    mScanNumTv.setText(mNewsIndex.view);
                }

                if (mNewsIndex.count == null) {
                    mNewsNumTv.setText("0");
                } else {
                    mNewsNumTv.setText(mNewsIndex.count);
                }

                if (mNewsIndex.zan == null) {
                    mLikeNumTv.setText("0");
                } else {
                    mLikeNumTv.setText(mNewsIndex.zan);
                }
            }

            @Override
            public void onListFail(String error, int showType) {
                ToastUtil.show(NewsIndexActivity.this, error);
            }
        });

        // The result arrives asynchronously through the listener built just above.
        mNewsIndexBiz.request(mNewsId);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.left_iv:
                // Back button: after an edit in the detail screen, MyOpenShopActivity is opened
                // with extra:is_edit true; in every case this screen then finishes.
                if (isModify) {
                    bundle.putBoolean("extra:is_edit", true);
                    startIntent(MyOpenShopActivity.class, bundle);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the detail screen triggers a reload; other request codes
        // and canceled results are ignored.
        if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK) {
            isModify = true;
            //非常重要，否则返回时依旧是旧的数据
            mNewsIndexBiz.request(mNewsId);
        }
    }

}
