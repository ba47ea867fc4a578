/*
 * Shows the articles of one news desk in two linked lists: categories on the left, and on the
 * right a pinned-header list with one section of articles per category. The desk id comes from the
 * host detail activity, and GetCityNewsDeskNewsDetailBiz loads the categories. initUi builds both
 * adapters over the same bean objects, so a checked flag set in a listener appears on the left
 * after notifyDataSetChanged. Tapping a category scrolls the right list to its section, scrolling
 * the right list moves the highlight on the left, and isScroll stops the two from driving each
 * other. Tapping an article opens its detail screen by article_id.
 */
package com.app.xmmj.city.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.activity.CityNewsArticleDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.adapter.CityNewsDeskDetailLeftListAdapter;
import com.app.xmmj.city.adapter.CityNewsDeskMainSectionedAdapter;
import com.app.xmmj.city.bean.NewsDeskDetailBean;
import com.app.xmmj.city.bean.NewsDeskDetailListBean;
import com.app.xmmj.city.biz.GetCityNewsDeskNewsDetailBiz;
import com.app.xmmj.city.widget.PinnedHeadListView;
import com.app.xmmj.constants.BroadCastCode;

import java.util.ArrayList;
import java.util.List;

/**新闻台详情的新闻碎片
 *
 */
public class CityNewsDeskNewsFragment extends BaseFragment implements View.OnClickListener{
    private PinnedHeadListView pinnedListView;
    private ListView leftListview;
    private GetCityNewsDeskNewsDetailBiz mGetDetailListBiz;
    private CityNewsDeskDetailLeftListAdapter mLeftAdapter;
    /**
     * Cleared by a left-list tap just before it scrolls the right list, so the next onScroll call
     * skips syncing the left highlight and sets the flag back to true.
     */
    private boolean isScroll = true;//控制滚动关联
    private String mNewsId;
    /**
     * Set only by a non-empty successful load; taps on the right list do nothing while it is null.
     */
    private List<NewsDeskDetailBean> mDetailBeen;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.city_news_desk_news_fragment, container, false);
    }

    @Override
    protected void findView() {
        leftListview = (ListView) findViewById(R.id.left_listview);
        pinnedListView = (PinnedHeadListView) findViewById(R.id.pinnedListView);
        pinnedListView.setOnItemClickListener(new PinnedHeadListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                if (mDetailBeen!=null){
                    Intent intent=new Intent();
                    // section picks the category and position picks the article within it; for
                    // example, section 1 and position 2 open the third article of the second
                    // category.
                    intent.putExtra("extra:article_id", mDetailBeen.get(section).article.get(position).article_id);
                    intent.setClass(getActivity(), CityNewsArticleDetailActivity.class);
                    startActivity(intent);
                }
            }
            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void initialize() {
        // With an empty id nothing is requested, and broadcast reloads do nothing because
        // mGetDetailListBiz stays null.
        mNewsId = CityNewsDeskDetailActivity.getNewsId();
        if (TextUtils.isEmpty(mNewsId)) {
            return;
        } else {
            initBiz();
        }
    }
    private void initUi(final List<NewsDeskDetailBean> detailClassList) {
        // A single category with an empty ac_name counts as no data: the placeholder text shows,
        // the divider is hidden, and no adapters or listeners are set.
        if (detailClassList != null && detailClassList.size() == 1 && TextUtils.isEmpty(detailClassList.get(0).ac_name)) {
            findViewById(R.id.no_data_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.no_data_tv).setVisibility(View.GONE);
        findViewById(R.id.line).setVisibility(View.VISIBLE);
        // Each call builds new adapters and listeners, so a reload replaces the ones from the
        // previous load.
        final CityNewsDeskMainSectionedAdapter sectionedAdapter = new CityNewsDeskMainSectionedAdapter(getActivity(), detailClassList);
        pinnedListView.setAdapter(sectionedAdapter);
        mLeftAdapter = new CityNewsDeskDetailLeftListAdapter(getActivity());
        leftListview.setAdapter(mLeftAdapter);
        leftListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isScroll = false;
                // Only the tapped category is left with checked set to true.
                for (int i = 0; i < detailClassList.size(); i++) {
                    if (i == position) {
                        detailClassList.get(i).checked = true;
                    } else {
                        detailClassList.get(i).checked = false;
                    }
                }
                mLeftAdapter.notifyDataSetChanged();
                // Each earlier section takes up its article count plus one header row in the right
                // list. For example, with sections of 3 and 5 articles, tapping the third category
                // gives (3+1)+(5+1)=10, which is that section's header row.
                int rightSection = 0;
                for (int i = 0; i < position; i++) {
                    rightSection += sectionedAdapter.getCountForSection(i) + 1;
                }
                pinnedListView.setSelection(rightSection);
            }
        });
        pinnedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastSection = 0;
            int currentSection = 0;
            int position = 0;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the right list comes to rest with its last row visible, the left list moves
                // to the fixed index 130; when it rests at its first row, the left list moves back
                // to the first category.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (pinnedListView.getLastVisiblePosition() == (pinnedListView
                            .getCount() - 1)) {
                        leftListview.setSelection(130);
                    }
                    if (pinnedListView.getFirstVisiblePosition() == 0) {
                        leftListview.setSelection(0);
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                if (isScroll) {
                    // The category of the topmost visible row gets the highlight; if that
                    // category's article list is null, the highlight stays as it was.
                    int section = sectionedAdapter.getSectionForPosition(firstVisibleItem);
                    if (detailClassList.get(section).article == null) {
                        return;
                    }
                    for (int j = 0; j < detailClassList.size(); j++) {
                            detailClassList.get(j).checked = j == section;
                            if (j == section) {
                                currentSection = j;
                            }
                    }
                    // The left adapter is refreshed only when the top section changes, not on
                    // every scroll callback.
                    if (currentSection != lastSection) {
                        mLeftAdapter.notifyDataSetChanged();
                        lastSection = currentSection;
                        // position is never reassigned and stays 0, so both of these calls select
                        // the left list's first row.
                        if(lastSection==leftListview.getLastVisiblePosition()){
                            leftListview.setSelection(position);
                        }
                        if(currentSection==leftListview.getFirstVisiblePosition()){
                            leftListview.setSelection(position);
                        }
                        // This matches when the visible rows end one row short of the total count.
                        if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
                            leftListview.setSelection(130);
                        }
                    }
                } else {
                    isScroll = true;
                }
            }
        });
        // mDetailBeen is the same list passed in as detailClassList, so leftList holds the same
        // beans. The first bean is marked checked so that the first category starts highlighted.
        List<NewsDeskDetailBean> leftList = new ArrayList<>();
        for (int i = 0; i < mDetailBeen.size(); i++) {
            if (i == 0) {
                mDetailBeen.get(0).checked = true;
            }
            leftList.add(mDetailBeen.get(i));
        }
        mLeftAdapter.setDataSource(leftList);
    }
    private void initBiz() {
        mGetDetailListBiz = new GetCityNewsDeskNewsDetailBiz(new GetCityNewsDeskNewsDetailBiz.OnGetNewsDeskDetailListener() {
            @Override
            public void onSuccess(NewsDeskDetailListBean newsDeskDetailListBean) {
                // A null or empty result leaves the previous screen in place; a failure only shows
                // a toast.
                if (newsDeskDetailListBean != null) {
                    if (!CollectionUtil.isEmpty(newsDeskDetailListBean.newsDeskDetailList)) {
                        mDetailBeen=newsDeskDetailListBean.newsDeskDetailList;
                        initUi(mDetailBeen);
                    }
                }
            }
            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        });
        mGetDetailListBiz.request(mNewsId);
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // broadcast action 68 reloads the article list
        if (type == BroadCastCode.HAVE_READ && mGetDetailListBiz != null) {
            // Re-requests with the same id; a non-empty answer runs initUi again.
            mGetDetailListBiz.request(mNewsId);
        }
    }
	@Override
	public void onClick(View v) {
	}
}
