/*
 * Drives a sectioned list of a news desk's articles. Each NewsDeskDetailBean is a section whose
 * header shows its ac_name, and the entries of its article list are the rows under it.
 * SectionedBaseAdapter first asks getSectionCount and then getCountForSection for each section. It
 * then calls getItemView and getSectionHeaderView with section and position pairs inside those
 * counts. Tapping a row opens CityNewsArticleDetailActivity with that article's id. The list given
 * to the constructor is held by reference, so changes to it show up after the base adapter is
 * refreshed.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.activity.CityNewsArticleDetailActivity;
import com.app.xmmj.city.bean.NewsArticleDetailBean;
import com.app.xmmj.city.bean.NewsDeskDetailBean;
import com.app.xmmj.utils.TimeUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class CityNewsDeskMainSectionedAdapter extends SectionedBaseAdapter {

    /**
     * One entry per section; a section index from the base adapter indexes straight into this
     * list.
     */
    private List<NewsDeskDetailBean> mNewsDeskClasses;

    private Context mContext;


    public CityNewsDeskMainSectionedAdapter(Context context, List<NewsDeskDetailBean> newsdeskClasses) {
        mNewsDeskClasses = newsdeskClasses;
        mContext = context;

    }

    @Override
    public Object getItem(int section, int position) {
        // No bounds or null checks here: section and position must come from the counts this
        // adapter reports.
        return mNewsDeskClasses.get(section).article.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // The id is the position inside the section, so rows in different sections share ids; for
        // example, the first row of every section gets 0.
        return position;
    }

    @Override
    public int getSectionCount() {
        // Needs a non-null list; an empty list gives zero sections.
        return mNewsDeskClasses.size();
    }

    @Override
    public int getCountForSection(int section) {
        // A null or empty list, or a section whose article list is null or empty, counts as 0 rows
        // instead of throwing.
        if (CollectionUtil.isEmpty(mNewsDeskClasses)) {
            return 0;
        }
        if (CollectionUtil.isEmpty(mNewsDeskClasses.get(section).article)) {
            return 0;
        }
        return mNewsDeskClasses.get(section).article.size();
    }


    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // position runs from 0 to getCountForSection(section) - 1 within this section.
        final NewsArticleDetailBean mArticleIndex = mNewsDeskClasses.get(section).article.get(position);
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflator.inflate(R.layout.city_news_desk_article_item, null);
            holder.articleTitle = (TextView) convertView.findViewById(R.id.article_title);
            holder.articleTime = (TextView) convertView.findViewById(R.id.article_time);
            holder.articleContent = (TextView) convertView.findViewById(R.id.article_content);
            holder.articleAttentionNum = (TextView) convertView.findViewById(R.id.article_attention_num);
            holder.articleCommentNum = (TextView) convertView.findViewById(R.id.article_comment_num);
            holder.mHeadIv = (ImageView) convertView.findViewById(R.id.article_head_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.articleTitle.setText(mArticleIndex.article_title);
        if (!TextUtils.isEmpty(mArticleIndex.update_time)) {
            // Formatted only to the minute; an empty update_time leaves whatever text the recycled
            // row already had.
            holder.articleTime.setText(TimeUtil.TimeStamp2Date(mArticleIndex.update_time, "yyyy-MM-dd HH:mm"));
        }
        holder.articleContent.setText(mArticleIndex.article_content);
        holder.articleAttentionNum.setText(mArticleIndex.view);
        holder.articleCommentNum.setText(mArticleIndex.comment_count);
        // The click listener is replaced on every bind so a tap opens the article now shown, not
        // the one first bound to this recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The article id travels under the key "extra:article_id", and the intent is
                // started from the Context given to the constructor.
                intent.putExtra("extra:article_id", mArticleIndex.article_id);
                intent.setClass(mContext, CityNewsArticleDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
        // Glide crops the image to fill the icon and shows article_default both while loading and
        // when the load fails.
        Glide.with(mContext).load(mArticleIndex.img).centerCrop().placeholder(R.drawable.article_default).error(R.drawable.article_default).into(holder.mHeadIv);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        // The header layout is inflated only when there is no view to reuse. On every call it is
        // made non-clickable and its title is set to this section's ac_name.
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = (LinearLayout) inflator.inflate(R.layout.header_item, null);
        } else {
            convertView = (LinearLayout) convertView;
        }
        ((LinearLayout) convertView).setClickable(false);

        ((TextView) convertView.findViewById(R.id.classify_title)).setText(mNewsDeskClasses.get(section).ac_name);
        return convertView;
    }

    
    public class ViewHolder {
        private TextView articleTitle;
        private TextView articleTime;
        private TextView articleContent;
        private TextView articleAttentionNum;
        private ImageView mHeadIv;
        private TextView articleCommentNum;
    }
}
