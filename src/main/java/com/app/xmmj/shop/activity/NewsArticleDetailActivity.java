/*
 * Loads one article by the id in "extra:article_id" and shows its author, title, time, text, read
 * and like counts, photos and comments. initialize starts with an empty ArticleDetail, then
 * initBiz sends the request; on success the result replaces that object and initUI fills every
 * view in one pass. The title bar offers back and share, and the share handler reads whatever
 * article object is current at that moment.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.oa.util.FullyLinearLayoutManager;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.shop.adapter.NewsArticleCommentAdapter;
import com.app.xmmj.shop.adapter.NewsArticlePhotoAdapter;
import com.app.xmmj.shop.bean.ArticleDetail;
import com.app.xmmj.shop.biz.ArticleDetailBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class NewsArticleDetailActivity extends BaseActivity implements View.OnClickListener
{

    private RecyclerView mRecyclerView;
    private ScrollView  mScrollview;
    private TextView    mArticleName;
    private TextView    mArticleTitle;
    private TextView    mArticleTime;
    private TextView    mArticleContent;
    private TextView    mReadNum;
    private TextView    mLikeNum;
    private TextView    mCommentTv;
    private UnScrollListView mCommentLv;

    private ArticleDetailBiz mArticleDetailBiz;
    private String  article_id;
    /**
     * Starts as an empty object so the share button has something to read before the request
     * returns; replaced only by a non-null result.
     */
    private ArticleDetail mArticleDetail;
    private NewsArticlePhotoAdapter mPhotoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag)
    {
        setContentView(R.layout.news_article_detail_activity);
        // onClick distinguishes the two title-bar buttons by the ids left_iv (back) and right_iv
        // (share).
        new TitleBuilder(this)
        .setLeftImage(R.drawable.nearby_back_ic)
        .setLeftOnClickListener(this)
        .setTitleText(R.string.detail)
        .setRightImage(R.drawable.icon_share).setRightOnClickListener(this)
        .build();
    }

    @Override
    protected void findView()
    {
        mScrollview = (ScrollView) findViewById(R.id.scrollview);
        mArticleName = (TextView)findViewById(R.id.articile_name);
        mArticleTitle = (TextView)findViewById(R.id.article_title);
        mArticleTime = (TextView)findViewById(R.id.article_time);
        mArticleContent = (TextView)findViewById(R.id.article_content);
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        FullyLinearLayoutManager linearlayoutManager = new FullyLinearLayoutManager(this);
        linearlayoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearlayoutManager);
        mReadNum = (TextView)findViewById(R.id.read_num);
        mLikeNum = (TextView)findViewById(R.id.like_num);
        mCommentTv = (TextView)findViewById(R.id.comment_tv);
        mCommentLv = (UnScrollListView)findViewById(R.id.comment_lv);
        // Not focusable, so the comment list does not take focus away inside the scroll view.
        mCommentLv.setFocusable(false);
    }

    @Override
    protected void initialize()
    {
        mArticleDetail = new ArticleDetail();
        article_id = getIntent().getStringExtra("extra:article_id");
        initBiz();
    }

    private void initBiz()
    {
        mArticleDetailBiz = new ArticleDetailBiz(new ArticleDetailBiz.OnDetailListener()
        {

            @Override
            public void onDetailSuccess(ArticleDetail detail)
            {
                // A null result is ignored: the views keep their layout defaults and the share
                // data stays empty.
                if(detail ==null)
                {
                    return;
                }
                mArticleDetail = detail;
                initUI(detail);
            }

            @Override
            public void onDetailFail(String failMsg, int status)
            {
                ToastUtil.show(NewsArticleDetailActivity.this, failMsg);
            }
        });
        mArticleDetailBiz.request(article_id);
    }

    private void initUI(ArticleDetail detail)
    {
        mArticleTitle.setText(detail.article_title);
        //格式化时间
        String dataStr = OATimeUtils.getTime(detail.update_time,"yyyy.MM.dd HH:mm");
        mArticleName.setText(detail.nickname);
        mArticleTime.setText(dataStr);
        mArticleContent.setText(detail.article_content);

        // Counts above 1000 are capped in the label: "1500" shows "阅读 1000+", while "1000" or "87"
        // is shown as is. A non-empty value must parse as an integer, or Integer.valueOf throws.
        if(!TextUtils.isEmpty(detail.view) && Integer.valueOf(detail.view) > 1000)
        {
            mReadNum.setText("阅读 1000+");
        }
        else
        {
            mReadNum.setText("阅读 "+detail.view);
        }

        mLikeNum.setText(detail.count+"人 点赞");
        // Only the banner image URLs are passed to the photo adapter, in banner order. With no
        // banners the adapter is not created, so the field is still null on first load and the
        // recycler shows nothing.
        if(!CollectionUtil.isEmpty(detail.banner))
        {
            ArrayList<String> photoUrlList = new ArrayList<String>();
            for(Banner banner:detail.banner)
            {
                photoUrlList.add(banner.img);
            }
            mPhotoAdapter = new NewsArticlePhotoAdapter(this,true);
            mPhotoAdapter.setData(photoUrlList);
        }
        mRecyclerView.setAdapter(mPhotoAdapter);
        NewsArticleCommentAdapter adapter = new NewsArticleCommentAdapter(this);
        mCommentLv.setAdapter(adapter);
        // The comments are copied into a new list for the adapter, and the heading shows their
        // total, e.g. three comments give "评论(3)".
        List commentList = new ArrayList();
        commentList.addAll(detail.comment);
        adapter.setDataSource(commentList);
        mCommentTv.setText("评论("+commentList.size()+")");
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv://分享
                Intent iShare = new Intent(NewsArticleDetailActivity.this,ShareGoodsDetailActivity.class);
                // The share screen gets the article id, a fixed download URL, the title, the
                // content and a type value. An image is sent only when at least one banner exists,
                // in which case the first banner's image is used.
                iShare.putExtra("extra:share_id", mArticleDetail.article_id);
                iShare.putExtra("extra:share_url", "http://share.example/Home/Paper/AppDownload");
                if(mArticleDetail.banner != null && mArticleDetail.banner.size() >0)
                {
                    iShare.putExtra("extra:share_image_url", mArticleDetail.banner.get(0).img);
                }
                iShare.putExtra("extra:share_title", mArticleDetail.article_title);
                iShare.putExtra("extra:share_content", mArticleDetail.article_content);
                iShare.putExtra("extra:share_type", 5);
                startActivity(iShare);
                // Replaces the default transition with a cross-fade into the share screen.
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
        }
    }
}
