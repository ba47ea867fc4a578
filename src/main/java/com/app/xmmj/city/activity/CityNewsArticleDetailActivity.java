/*
 * Loads one news article by the id in the launching intent and renders its title, author, time,
 * body, read count, likes, comment count, first comments and banner. initialize attaches the
 * comment footer and adapters, then initBiz builds every request helper and requests the article
 * detail. The detail callback fills mArticleDetail and mComments, which the like, share and
 * comment handlers later read and change. Posting a comment raises the local count and reloads the
 * comment page, and liking switches between two request helpers based on is_zan. Leaving the
 * screen broadcasts HAVE_READ on pause and returns RESULT_OK on back.
 */
package com.app.xmmj.city.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.city.adapter.CityNewsAllCommentsAdapter;
import com.app.xmmj.city.adapter.CityNewsDetailPhotoAdapter;
import com.app.xmmj.city.bean.NewsArticleDetailBean;
import com.app.xmmj.city.bean.NewsCommentBean;
import com.app.xmmj.city.biz.CityGetAllCommentsBiz;
import com.app.xmmj.city.biz.CityReleaseCommentBiz;
import com.app.xmmj.city.biz.GetArticleDetailBiz;
import com.app.xmmj.city.biz.NewsArticleCancelZanBiz;
import com.app.xmmj.city.biz.NewsArticleClickZanBiz;
import com.app.xmmj.common.EventCommon;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.activity.ShareGoodsDetailActivity;
import com.app.xmmj.utils.TimeUtil;
import com.app.xmmj.widget.AdBanner;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区新闻模块-文章详情页
 */
public class CityNewsArticleDetailActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Used only to close the soft keyboard after a send tap.
   */
  private InputMethodManager imm;
  private AdBanner mAdBanner;
  private TextView mArticleTitle;
  private TextView mArticleName;
  private TextView mArticleTime;
  private TextView mArticleContent;
  private RecyclerView mRecyclerView;
  private CityNewsDetailPhotoAdapter mPhotoAdapter;
  private ArrayList<String> mPhotoDatas;
  /**
   * 打赏人次
   */
  private TextView mRewardCountTv;
  /**
   * 阅读数
   */
  private TextView mReadNum;
  /**
   * 点赞数
   */
  private TextView mLikeNum;
  /**
   * 发表评论
   */
  private EditText mCommentEt;

  private UnScrollListView mCommentListview;
  /**
   * 评论数
   */
  private TextView mCommentTv;
  /**
   * Footer row under the comment list; tapping it opens the full comment screen, and it is visible
   * only when more than five comments exist.
   */
  private View mFootView;

  /**
   * Null until the detail request succeeds; the share and like handlers check for this before
   * using it.
   */
  private NewsArticleDetailBean mArticleDetail;
  /**
   * The detail callback replaces its contents and the comment reload appends to it; the same list
   * object is handed to the adapter.
   */
  private ArrayList<NewsCommentBean> mComments;
  private CityGetAllCommentsBiz mCityGetAllCommentsBiz;
  private CityReleaseCommentBiz mCityReleaseCommentBiz;
  private NewsArticleClickZanBiz mNewsArticleClickZanBiz;
  private NewsArticleCancelZanBiz mNewsArticleCancelZanBiz;
  private CityNewsAllCommentsAdapter mAdapter;
  /**
   * Parsed from the detail's comment_count string and raised by one per posted comment; decides
   * the footer's visibility.
   */
  private int mCommentCount = 0;

  private String mArticleId;
  private GetArticleDetailBiz mGetArticleDetailBiz;

  @Override
  protected void onCreate(Bundle savedInstanceState, String classTag) {
    setContentView(R.layout.city_news_article_detail_activity);
  }

  @Override
  protected void findView() {
    findViewById(R.id.share_iv).setOnClickListener(this);
    mArticleTitle = findViewById(R.id.article_title);
    mArticleName = findViewById(R.id.articile_name);
    mArticleTime = findViewById(R.id.article_time);
    mArticleContent = findViewById(R.id.article_content);
    findViewById(R.id.reward_rela).setOnClickListener(this);
    mRecyclerView = findViewById(R.id.recycler_view);
    mRewardCountTv = findViewById(R.id.reward_count_tv);
    mReadNum = findViewById(R.id.read_num);
    mLikeNum = findViewById(R.id.like_num);
    mCommentTv = findViewById(R.id.comment_tv);
    mCommentListview = findViewById(R.id.comment_lv);
    mCommentEt = findViewById(R.id.recomment_et);
    findViewById(R.id.sent_rela).setOnClickListener(this);
    findViewById(R.id.back_ibtn).setOnClickListener(this);
    mAdBanner = findViewById(R.id.banner_ad);
    // Inflated without a parent so it can be attached later with addFooterView.
    mFootView = getLayoutInflater().inflate(R.layout.city_news_comment_foot, null);
    mRecyclerView.setOnClickListener(this);
    mLikeNum.setOnClickListener(this);
  }

  @Override
  protected void initialize() {
    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    mArticleId = getIntent().getStringExtra("extra:article_id");

    mComments = new ArrayList<>();

    // Adding the footer before setAdapter is required by older ListView implementations.
    mCommentListview.addFooterView(mFootView);
    mFootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("extra:article_id", mArticleId);
        intent.setClass(CityNewsArticleDetailActivity.this, CityNewsAllCommtsActivity.class);
        startActivity(intent);
      }
    });
    // On a fresh instance mAdapter is null, so the adapter is created here and bound to the list.
    if (mAdapter == null) {
      mAdapter = new CityNewsAllCommentsAdapter(this);
      mCommentListview.setAdapter(mAdapter);
    } else {
      mAdapter.notifyDataSetChanged();
    }

    mPhotoDatas = new ArrayList<>();

    mPhotoAdapter = new CityNewsDetailPhotoAdapter(this, mPhotoDatas);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(mPhotoAdapter);
    mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });

    initBiz();
  }

  private void initBiz() {
    mGetArticleDetailBiz = new GetArticleDetailBiz(new GetArticleDetailBiz.OnDetailListener() {
      @Override
      public void onDetailSuccess(NewsArticleDetailBean detail) {
        if (detail != null) {
          mArticleDetail = detail;
          mComments.clear();
          // Clearing first keeps a repeated detail load from duplicating comments; addAll throws
          // if detail.comment is null.
          mComments.addAll(detail.comment);
          updateUI();
          if (mArticleDetail.comment_count != null) {
            // For example "7" gives 7, which is above 5 and shows the footer, while "3" hides it
            // and "0" skips setting the adapter's data.
            mCommentCount = Integer.valueOf(mArticleDetail.comment_count);

            if (mCommentCount > 0) {
              if (mCommentCount > 5) {
                mFootView.setVisibility(View.VISIBLE);
              } else {
                mFootView.setVisibility(View.GONE);
              }
              mAdapter.setDataSource(mComments);
            } else {
              mFootView.setVisibility(View.GONE);
            }
          }

          ArrayList<Banner> banners = new ArrayList<>();
          for (int i = 0; i < detail.banner.size(); i++) {
            Banner banner = new Banner();
            banner.x2 = detail.banner.get(i).img;
            banners.add(i, banner);
          }
          EventCommon.showBanners(mAdBanner, detail.banner);
        }
      }

      @Override
      public void onDetailFail(String msg, int errorCode) {
        ToastUtil.show(CityNewsArticleDetailActivity.this, msg);
      }
    });

    // The detail is requested once here; every later screen update depends on its callback.
    mGetArticleDetailBiz.request(mArticleId);

    mCityGetAllCommentsBiz = new CityGetAllCommentsBiz(new CityGetAllCommentsBiz.OnListener() {
      @Override
      public void onSuccess(List<NewsCommentBean> comments) {
        if (!CollectionUtil.isEmpty(comments)) {
          // The release callback clears the list just before this reload, so the list ends up
          // holding only the fetched page.
          mComments.addAll(comments);
        }
        // Uses the total count rather than the page size, so with 6 comments the footer shows even
        // though only some are listed.
        if (mCommentCount > 5) {
          mFootView.setVisibility(View.VISIBLE);
        } else {
          mFootView.setVisibility(View.GONE);
        }
        mAdapter.setDataSource(mComments);
      }

      @Override
      public void onFail(String msg, int errorCode) {
        ToastUtil.show(CityNewsArticleDetailActivity.this, msg);
      }
    });

    mCityReleaseCommentBiz = new CityReleaseCommentBiz(new CityReleaseCommentBiz.OnReleaseListener() {
      @Override
      public void onSuccess() {
        // Clearing before the reload keeps the refreshed page from being added after the old
        // comments.
        mComments.clear();

        // The count changes locally instead of being re-read from the server: 5 becomes 6, the
        // label reads 评论(6), and the reload then shows the footer.
        mCommentCount++;
        mCommentTv.setText("评论(" + mCommentCount + ")");

        mCommentEt.setText("");
        // Re-fetches comments for this article with the arguments 0 and 5; its success handler
        // appends into the just-cleared list.
        mCityGetAllCommentsBiz.request(0, 5, mArticleId);
        ToastUtil.show(CityNewsArticleDetailActivity.this, "评论发表成功");
      }

      @Override
      public void onFail(String msg, int errorCode) {
        ToastUtil.show(CityNewsArticleDetailActivity.this, msg);
      }
    });

    mNewsArticleClickZanBiz = new NewsArticleClickZanBiz(new NewsArticleClickZanBiz.OnListener() {
      @Override
      public void onSuccess(String msg, int errorCode) {
        // The local flag and count change only after the server succeeds, so the next tap takes
        // the cancel branch; a count of 3 becomes 4.
        mArticleDetail.is_zan = 1;
        mArticleDetail.count++;
        mLikeNum.setText(mArticleDetail.count + "人 点赞");
        changeZanImg(R.drawable.icon_good_appraise_red);
      }

      @Override
      public void onFail(String msg, int errorCode) {
        ToastUtil.show(CityNewsArticleDetailActivity.this, msg);
      }
    });
    mNewsArticleCancelZanBiz = new NewsArticleCancelZanBiz(new NewsArticleCancelZanBiz.OnListener() {
      @Override
      public void onSuccess(String msg, int errorCode) {
        // Mirrors the like handler: a count of 4 becomes 3 and the next tap sends a like again.
        mArticleDetail.is_zan = 0;
        mArticleDetail.count--;
        mLikeNum.setText(mArticleDetail.count + "人 点赞");
        changeZanImg(R.drawable.icon_good_appraise);
      }

      @Override
      public void onFail(String msg, int errorCode) {
        ToastUtil.show(CityNewsArticleDetailActivity.this, msg);
      }
    });
  }

  /**
   * setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to its
   * minimum size; the icon sits to the right of the text.
   */
  private void changeZanImg(int imgId) {
    Drawable drawable = getResources().getDrawable(imgId);
    drawable.setBounds(0, 
      0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    mLikeNum.setCompoundDrawables(null, null, drawable, null);
  }


  private void updateUI() {
    mArticleTitle.setText(mArticleDetail.article_title);
    mArticleName.setText(mArticleDetail.nickname);
    if (!TextUtils.isEmpty(mArticleDetail.update_time)) {
      mArticleTime.setText(TimeUtil.TimeStamp2Date(mArticleDetail.update_time, "yyyy-MM-dd HH:mm"));
    }
    mArticleContent.setText(mArticleDetail.article_content);
    // Counts above 1000 are capped: "1500" shows 阅读 1000+, while "800" shows 阅读  800.
    if (mArticleDetail.view != null && Integer.valueOf(mArticleDetail.view) > 1000) {
      mReadNum.setText("阅读 1000+");
    } else {
      mReadNum.setText("阅读  " + mArticleDetail.view);
    }

    // Only 0 counts as not liked; any other value shows the red icon.
    if (mArticleDetail.is_zan == 0) {
      changeZanImg(R.drawable.icon_good_appraise);
    } else {
      changeZanImg(R.drawable.icon_good_appraise_red);
    }

    mLikeNum.setText(mArticleDetail.count + "人 点赞");
    // This label uses the raw comment_count string, while later updates use mCommentCount.
    mCommentTv.setText("评论(" + mArticleDetail.comment_count + ")");
  }


  @Override
  public void onBackPressed() {
    // The caller gets RESULT_OK whether the user leaves with the system back key or the on-screen
    // back button.
    setResult(RESULT_OK);
    super.onBackPressed();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Fires on every pause, including when the share or all-comments screen opens on top.
    sendBroadcast(BroadCastCode.HAVE_READ);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.share_iv:
        if (mArticleDetail == null) {
          break;
        }
        Intent intent = new Intent(this, ShareGoodsDetailActivity.class);
        // Sharing is ignored until the detail has loaded; with no banner, no share image is
        // passed.
        intent.putExtra("extra:share_id", mArticleDetail.article_id);
        intent.putExtra("extra:share_url", "http://share.example/Home/Paper/AppDownload");
        intent.putExtra("extra:share_image_url", CollectionUtil.isEmpty(mArticleDetail.banner)
            ? null : mArticleDetail.banner.get(0).img);
        intent.putExtra("extra:share_title", mArticleDetail.article_title);
        intent.putExtra("extra:share_content", mArticleDetail.article_content);
        // The all-reward screen sends 4 instead.
        intent.putExtra("extra:share_type", 5);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        break;
      case R.id.reward_rela:
        ToastUtil.show(CityNewsArticleDetailActivity.this, "新功能暂未开放，敬请期待");
        break;
      case R.id.back_ibtn:
        setResult(RESULT_OK);
        finish();
        break;
      case R.id.like_num:
        if (null != mArticleDetail) {
          // A value of 1 cancels the like; any other value sends a like.
          if (mArticleDetail.is_zan == 1) {
            mNewsArticleCancelZanBiz.request(mArticleDetail.article_id);
          } else {
            mNewsArticleClickZanBiz.request(mArticleDetail.article_id);
          }
        }
        break;
      case R.id.recycler_view:
        ToastUtil.show(CityNewsArticleDetailActivity.this, "新功能暂未开放，敬请期待");
        break;
      case R.id.sent_rela:
        // Trimming makes whitespace-only input count as empty and get the prompt.
        String comment = mCommentEt.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
          ToastUtil.show(CityNewsArticleDetailActivity.this, "请输入评论内容");
        } else {
          // Uses the id from the intent, so a comment can be posted before the detail has loaded.
          mCityReleaseCommentBiz.request(mArticleId, comment);
        }
        // The keyboard is closed whether or not a comment was sent.
        imm.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0);
        break;
    }
  }
}
