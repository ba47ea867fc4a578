/*
 * Shows a headline ticker whose rows each display three consecutive titles, starting at the row's
 * index. setData builds one row per item. With more than three items it clips the view to one row,
 * scrolls down one row and starts a handler loop. Every two seconds the loop moves the first item
 * to the end of the shared list and rebinds the first four rows. computeScroll steps the scroll
 * animation, and cancelAuto stops the loop.
 */
package com.app.xmmj.city.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.city.bean.TopNews;

import java.util.List;

public class CityScrollTopView extends LinearLayout {
    private  final int DURING_TIME = 2000;
    private Scroller mScroller;
    private View contentView;
    /**
     * Row height in pixels, also used as the view height and the scroll distance once rotation
     * starts.
     */
    private final int HEIGHT = 80;
    /**
     * Held by reference and rotated in place by resetView, so the caller's list is reordered too.
     */
    private List<TopNews> mTopNewsList;

    public CityScrollTopView(Context context) {
        super(context);
        init();
    }

    public CityScrollTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScroller = new Scroller(this.getContext());
    }

    public void setData(List<TopNews> topNewsList) {
        if (topNewsList != null) {
            this.mTopNewsList = topNewsList;
            cancelAuto();
            removeAllViews();//在每次加载前需要清空的view
            Log.i("tag","" + topNewsList.size()%3);
            int leng = topNewsList.size();
            for (int i = 0; i < leng; i++) {
                addContentView(i);
            }
            if (topNewsList.size() > 3) {//只有大于3条数据 才执行循环切换
                // Requires layout params to exist already, meaning the view must have been
                // inflated into or added to a parent before this call.
                getLayoutParams().height = HEIGHT;
                cancelAuto();
                smoothScrollBy(0, HEIGHT);
                mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
            }
        }
    }

    /**
     * Each message re-queues itself after DURING_TIME, so the rotation runs every interval
     * until cancelAuto removes it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
            resetView();
        };
    };

    private void resetView() {
        // Rotation example: [A,B,C,D,E] becomes [B,C,D,E,A], and row 0 then shows B, C and D. The
        // loop only starts above three items, so rows 0 to 3 always exist here.
        TopNews news = mTopNewsList.get(0);
        mTopNewsList.remove(0);
        mTopNewsList.add(news);
        for (int i = 0; i < 4; i++) {
            addContentView(i);
        }
    }

    public void cancelAuto() {
        mHandler.removeMessages(0);
    }

    private void addContentView(int index) {
        ViewHolder viewHolder;
        // Reuses an existing child by index and inflates a new one only past the last child, so
        // rebinding from resetView never adds rows.
        if (index >= getChildCount()) {
            viewHolder = new ViewHolder();
            View contentView = View.inflate(this.getContext(), R.layout.city_top_news_item, null);
            viewHolder.name1Tv = (TextView) contentView.findViewById(R.id.name1_tv);
            viewHolder.name2Tv = (TextView) contentView.findViewById(R.id.name2_tv);
            viewHolder.name3Tv = (TextView) contentView.findViewById(R.id.name3_tv);
            contentView.setTag(viewHolder);
            this.addView(contentView, LayoutParams.MATCH_PARENT, HEIGHT);
        } else {
            viewHolder = (ViewHolder) this.getChildAt(index).getTag();
        }
        TopNews news = mTopNewsList.get(index);
        viewHolder.name1Tv.setText(news.title);
        if (index + 1 < mTopNewsList.size())
            viewHolder.name2Tv.setText(mTopNewsList.get(index + 1).title);
        if (index + 2 < mTopNewsList.size())
            viewHolder.name3Tv.setText(mTopNewsList.get(index + 2).title);
    }

    public void smoothScrollBy(int dx, int dy) {
        // Starts from the scroller's final x and from y 0, so each call animates y from 0 to dy
        // over DURING_TIME.
        mScroller.startScroll(mScroller.getFinalX(), 0, dx, dy, DURING_TIME);
        invalidate();
    }

    @Override
    public void computeScroll() {
        System.out.println("mScroller computeScrollOffset():"
                + mScroller.computeScrollOffset());
        // Returns true while the animation runs; postInvalidate schedules another frame, which
        // calls this method again.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    private class ViewHolder {
        TextView name1Tv, name2Tv, name3Tv;
    }
}
