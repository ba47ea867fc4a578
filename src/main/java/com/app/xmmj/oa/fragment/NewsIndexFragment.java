/*
 * Shows the home screen of one shop's news desk. The screen has a header with the logo, name,
 * creation date and counts, a two-entry shortcut grid, up to three articles and up to two records.
 * The shop bean comes in through the arguments bundle written by newInstance and is read in
 * onCreateView. In initialize, the bean's id becomes mNewsId, and three independent requests
 * start; their callbacks fill the views and adapters that findView set up, so findView has to have
 * run first. Clicks on the grid, the two header rows and the record row open other screens. Most
 * of them pass mNewsId, but the record screen gets the bean's news_id instead.
 */
package com.app.xmmj.oa.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyDiscoverAdapter;
import com.app.xmmj.adapter.PeopleRecordListAdapter;
import com.app.xmmj.oa.activity.OAHomeRecordListActivity;
import com.app.xmmj.oa.adapter.OAhomecommentListAdapter;
import com.app.xmmj.oa.bean.PeopleRecordListBean;
import com.app.xmmj.oa.biz.GetRecordListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.activity.NewsArticleDetailActivity;
import com.app.xmmj.shop.activity.NewsArticleManageActivity;
import com.app.xmmj.shop.activity.NewsCreateArticleActivity;
import com.app.xmmj.shop.activity.NewsDetailActivity;
import com.app.xmmj.shop.bean.Article;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.bean.NewsIndex;
import com.app.xmmj.shop.biz.ArticleListBiz;
import com.app.xmmj.shop.biz.NewsIndexBiz;
import com.app.xmmj.widget.CommunicationGridView;
import com.app.xmmj.widget.UnScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsIndexFragment extends BaseFragment implements View.OnClickListener {

    private UnScrollListView mcommentlistview; // 文章列表
    private OAhomecommentListAdapter mCommentAddapter; // 文章列表适配器

    private CommunicationGridView mRecordGridView;
    private LinearLayout mRecordEmptyview;
    private PeopleRecordListAdapter mRecordListAdapter;

    private CommunicationGridView mNewsGridView; //新闻台
    private MyDiscoverAdapter mNewsAdapter; //新闻台适配器

    /**
     * Parallel to mNewsRes: index i pairs a label with its icon, and the grid position of each
     * pair is the case number handled in the grid's click listener.
     */
    public String[] mNewsNames = {"文章管理", "新闻台详情"};
    public int[] mNewsRes = {R.drawable.wenzhangguanli_news, R.drawable.xinwentaixiangqing_news};

    private RelativeLayout mopenmorerl;
    private RelativeLayout mmoreRecordrl; // 更多记录
    private RelativeLayout msendrl;

    private OAEmptyView mEmptyView;

    private TextView mNewsNameTv;
    private TextView mAddNewsTimeTv;
    private TextView mScanNumTv;
    private TextView mNewsNumTv;
    private TextView mLikeNumTv;

    private GetRecordListBiz mGetRecordListBiz;

    private ArticleListBiz mArticleListBiz;
    private List<Article> mArticleList;

    private NewsIndexBiz mNewsIndexBiz;
    private NewsIndex mNewsIndex;

    private MyShopsBean mMyShopsBean;

    private ImageLoader mImageLoader;
    private ImageView mLogoIv;
    /**
     * Copied from mMyShopsBean.id in initialize and sent as "extra:news_id" to every article and
     * detail screen.
     */
    private String mNewsId;

    private boolean isModify;

    /**
     * The bean is stored under "extra:shop_item", the same key onCreateView reads, so the two
     * strings must stay identical.
     */
    public static NewsIndexFragment newInstance(MyShopsBean bean) {
        NewsIndexFragment fragment = new NewsIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra:shop_item", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {

        // Without arguments mMyShopsBean stays null and initialize throws on mMyShopsBean.id, so
        // this fragment has to be built through newInstance.
        Bundle args = getArguments();
        if (args != null) {
            mMyShopsBean = (MyShopsBean) args.getParcelable("extra:shop_item");
        }
        mImageLoader = new ImageLoader(getContext());
        return inflater.inflate(R.layout.news_index_activity, container, false);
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
        mNewsAdapter = new MyDiscoverAdapter(getContext(), mNewsNames, mNewsRes);
        mNewsGridView.setAdapter(mNewsAdapter);
        // Position 0 opens article management and position 1 opens the news desk details; any
        // other position falls through the switch and does nothing.
        mNewsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        bundle.putString("extra:news_id", mNewsId);
                        startIntent(NewsArticleManageActivity.class, bundle);
                        break;
                    case 1:
                        bundle.putString("extra:news_id", mNewsId);
                        // Uses request code 256, the same code that the new-article row in onClick
                        // uses.
                        startActivityForResult(NewsDetailActivity.class, bundle, 256);
                        break;
                }
            }
        });

        mopenmorerl = (RelativeLayout) findViewById(R.id.open_detail_ll);
        msendrl = (RelativeLayout) findViewById(R.id.close_ll);
        mopenmorerl.setOnClickListener(this);
        msendrl.setOnClickListener(this);


        // 文章列表
        mcommentlistview = (UnScrollListView) findViewById(R.id.comment_listview);
        mCommentAddapter = new OAhomecommentListAdapter(getContext());
        mcommentlistview.setAdapter(mCommentAddapter);
        mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps on rows whose adapter item is not an Article are ignored instead of failing
                // the cast below.
                if (!(mCommentAddapter.getItem(position) instanceof Article)) {
                    return;
                }
                Article articleBean = (Article) mCommentAddapter.getItem(position);

                Intent intent = new Intent(getContext(), NewsArticleDetailActivity.class);
                intent.putExtra("extra:article_id", articleBean.article_id);
                getActivity().startActivity(intent);

            }
        });


        mRecordGridView = (CommunicationGridView) findViewById(R.id.record_grid_view);
        // A transparent selector removes the highlight when a record cell is pressed.
        mRecordGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mRecordEmptyview = (LinearLayout) findViewById(R.id.empty_record_view);
        mRecordListAdapter = new PeopleRecordListAdapter(getContext());
        mRecordGridView.setAdapter(mRecordListAdapter);

        mmoreRecordrl = (RelativeLayout) findViewById(R.id.open_more_record_rl);
        mmoreRecordrl.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // Built from getView(), so the root view must already exist when initialize runs.
        mEmptyView = new OAEmptyView(getView());
        mNewsId = mMyShopsBean.id;
        initBiz();
    }

    private void initBiz() {
        mNewsIndexBiz = new NewsIndexBiz(new NewsIndexBiz.OnIndexListener() {
            @Override
            public void onListSuccess(NewsIndex index) {
                //获取某一店铺的新闻台信息
                mNewsIndex = index;
                mImageLoader.DisplayImage(mNewsIndex.logo, mLogoIv, null, false, true);
                mNewsNameTv.setText(mNewsIndex.news_name);

                // 设置时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(mNewsIndex.createtime);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (date != null) {
                    mAddNewsTimeTv.setText(sdf2.format(date));
                }
                // A null view count shows a bare "0", while null count and zan show their labels
                // followed by 0.
                if (mNewsIndex.view == null) {
                    mScanNumTv.setText("0");
                } else {
                    mScanNumTv.setText(mNewsIndex.view);
                }
                if (mNewsIndex.count == null) {
                    mNewsNumTv.setText("新闻量：0");
                } else {
                    mNewsNumTv.setText("新闻量：" + mNewsIndex.count);
                }
                if (mNewsIndex.zan == null) {
                    mLikeNumTv.setText("点赞数：0");
                } else {
                    mLikeNumTv.setText("点赞数：" + mNewsIndex.zan);
                }

            }

            @Override
            public void onListFail(String error, int errno) {

                ToastUtil.show(getContext(), error);
            }
        });
        mNewsIndexBiz.request(mNewsId);


        mArticleListBiz = new ArticleListBiz(new ArticleListBiz.OnIndexListener() {
            @Override
            public void onIndexSuccess(List<Article> list) {
                // A fresh list per response means a repeated response replaces the shown articles
                // rather than appending to them.
                mArticleList = new ArrayList<Article>();
                if (CollectionUtil.isEmpty(list)) {
                    // An empty or null result shows the placeholder image and message, and the
                    // adapter still receives the empty list below.
                    mEmptyView.setVisible(true).setImage(R.drawable.new_wenzhangguanli_img01).setFirstText("亲，还没有文章哦~~");
                } else {
                    mEmptyView.setVisible(false);
                    mArticleList.addAll(list);
                }
                // Only the first three articles are shown; for example, 5 articles give
                // subList(0,3), which holds items 0 to 2 as a view backed by mArticleList.
                if(mArticleList != null && mArticleList.size() > 3){
                    mCommentAddapter.setDataSource(mArticleList.subList(0,3));
                }else{
                    mCommentAddapter.setDataSource(mArticleList);
                }
            }

            @Override
            public void onIndexFail(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });

        mArticleListBiz.request(mNewsId, 0);


        mGetRecordListBiz = new GetRecordListBiz(new GetRecordListBiz.OnListener() {
            @Override
            public void onSuccess(List<PeopleRecordListBean> list) {

                // A null or empty record list hides the grid and shows the empty layout instead.
                if (list != null && list.size() > 0) {
                    mRecordEmptyview.setVisibility(View.GONE);
                    mRecordGridView.setVisibility(View.VISIBLE);
                } else {
                    mRecordEmptyview.setVisibility(View.VISIBLE);
                    mRecordGridView.setVisibility(View.GONE);
                }
                // 只显示两条信息
                if(list != null && list.size() > 2){
                    mRecordListAdapter.setDataSource(list.subList(0, 2));
                }else{
                    mRecordListAdapter.setDataSource(list);
                }

            }

            @Override
            public void onFail(String message, int code) {

                ToastUtil.show(getContext(), message);
            }
        });
        // Records are keyed by the bean's news_id, not by mNewsId.
        mGetRecordListBiz.request("", mMyShopsBean.news_id, 1, 0, 10);


    }

    @Override
    public void onClick(View v) {
        // One bundle serves the first two cases; the record case builds its own intent.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Opens the same management screen as grid position 0.
            case R.id.open_detail_ll:
                bundle.putString("extra:news_id", mNewsId);
                startIntent(NewsArticleManageActivity.class, bundle);
                break;
            // Opens article creation with request code 256 and the news id packed into the
            // intent's extras.
            case R.id.close_ll:
                Intent intent = new Intent(getContext(), NewsCreateArticleActivity.class);
                bundle.putString("extra:news_id", mNewsId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 256);
                break;
            // This case has no break and falls into default, which only breaks, so the outcome is
            // the same.
            case R.id.open_more_record_rl:

                Intent mintent = new Intent(getContext(), OAHomeRecordListActivity.class);
                mintent.putExtra("extra:id", mMyShopsBean.news_id);
                mintent.putExtra("extra:from_where", 1);
                startActivity(mintent);

            default:
                break;
        }
    }
}
