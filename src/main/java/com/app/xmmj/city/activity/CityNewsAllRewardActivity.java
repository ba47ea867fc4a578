/*
 * Shows a news article's title and formatted update time, taken from a parcelable in the launching
 * intent, above a horizontal photo strip, with a share button that opens the share screen. The
 * base activity sets the layout in onCreate, binds views in findView and then calls initialize.
 * initialize reads the article and ends with updateUI, which writes into the bound views, so
 * findView has to run before it.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityNewsDetailPhotoAdapter;
import com.app.xmmj.city.bean.NewsArticleDetailBean;
import com.app.xmmj.shop.activity.ShareGoodsDetailActivity;
import com.app.xmmj.utils.TimeUtil;

import java.util.ArrayList;

/**
 * 社区新闻模块-全部打赏
 */

public class CityNewsAllRewardActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Set once in initialize from the "extra:article_data" extra; updateUI dereferences it without a
   * null check, so the sender must always supply it.
   */
  private NewsArticleDetailBean mArticleDetail;
  private TextView mArticleTitle;
  private TextView mArticleTime;
  private RecyclerView mRecyclerView;
  private CityNewsDetailPhotoAdapter mPhotoAdapter;
  private ArrayList<String> mPhotoDatas;
  /**
   * 打赏人次
   */
  private TextView mRewardCountTv;

  @Override
  protected void onCreate(Bundle savedInstanceState, String classTag) {
    setContentView(R.layout.city_news_all_reward_activity);
  }

  @Override
  protected void findView() {
    findViewById(R.id.share_iv).setOnClickListener(this);
    mArticleTitle = findViewById(R.id.article_title);
    mArticleTime = findViewById(R.id.article_time);
    mRecyclerView = findViewById(R.id.recycler_view);
    mRewardCountTv = findViewById(R.id.reward_count_tv);
  }

  @Override
  protected void initialize() {
    // getExtras() returns the bundle the starting screen attached; if that screen used a different
    // key, getParcelable finds nothing.
    mArticleDetail = getIntent().getExtras().getParcelable("extra:article_data");

    mPhotoDatas = new ArrayList<>();

    mPhotoAdapter = new CityNewsDetailPhotoAdapter(this, mPhotoDatas);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    // Horizontal orientation makes the photo strip scroll sideways instead of stacking rows.
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(mPhotoAdapter);
    mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });

    updateUI();
  }

  private void updateUI() {
    mArticleTitle.setText(mArticleDetail.article_title);
    // The time is set only when update_time is non-empty, so otherwise the layout's own text
    // stays; the pattern renders like 2020-01-31 14:05.
    if (!TextUtils.isEmpty(mArticleDetail.update_time)) {
      mArticleTime.setText(TimeUtil.TimeStamp2Date(mArticleDetail.update_time, "yyyy-MM-dd HH:mm"));
    }
    mRewardCountTv.setText("0人打赏");
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.share_iv:
        Intent intent = new Intent(this, ShareGoodsDetailActivity.class);
        intent.putExtra("extra:share_url", "");
        intent.putExtra("extra:share_image_url", "");
        intent.putExtra("extra:share_title", "");
        intent.putExtra("extra:share_content", "");
        // Passed as an int; the article detail screen sends 5 for its own share.
        intent.putExtra("extra:share_type", 4);
        startActivity(intent);
        // Must follow startActivity directly to replace the default transition with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        break;
    }
  }
}
