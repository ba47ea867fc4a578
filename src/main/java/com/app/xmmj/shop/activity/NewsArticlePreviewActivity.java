/*
 * Previews an article before it is saved, using only intent extras: title, type, content and a
 * list of image URLs. Nothing is fetched; initialize fills the three text views and a vertical
 * photo list.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.shop.adapter.NewsArticlePhotoAdapter;
import com.app.xmmj.utils.TitleBuilder;

public class NewsArticlePreviewActivity extends BaseActivity implements View.OnClickListener
{

    private TextView mTitleTv;
    private TextView mTypeTv;
    private TextView mContentTv;
    private RecyclerView mRecyclerView;
    private NewsArticlePhotoAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag)
    {
        setContentView(R.layout.news_article_preview_activity);
        new TitleBuilder(this)
        .setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this)
        .setTitleText(R.string.article_preview)
        .build();
    }

    @Override
    protected void findView()
    {
        mTitleTv = (TextView)findViewById(R.id.article_title_tv);
        mTypeTv = (TextView)findViewById(R.id.type_tv);
        mContentTv = (TextView)findViewById(R.id.content_tv);
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
    }

    @Override
    protected void initialize()
    {
        Intent intent = getIntent();
        // A missing extra yields null, which TextView.setText shows as empty text.
        mTitleTv.setText(intent.getStringExtra("extra:article_title"));
        mTypeTv.setText(intent.getStringExtra("extra:article_type"));
        mContentTv.setText(intent.getStringExtra("extra:article_content"));
        mAdapter = new NewsArticlePhotoAdapter(this,true);
        // Image URLs arrive as a string ArrayList under "extra:article_img" and are shown in the
        // order given.
        mAdapter.setData(intent.getStringArrayListExtra("extra:article_img"));
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(this);
        linearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearlayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v)
    {
        // The title bar has only the back button, so no other click is handled.
        if(v.getId() == R.id.left_iv)
        {
            finish();
        }
    }
}
