/*
 * Shows the user's favourite goods in a grid: findView attaches an empty adapter and initialize
 * requests the list once, filling the adapter on success or showing the error as a toast.
 */
package com.app.xmmj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.PullToRefreshGridViewAdapter;
import com.app.xmmj.bean.Favorite;
import com.app.xmmj.biz.GetMyFavoriteGoodsBiz;

import java.util.List;

public class FavoriteGoodsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GetMyFavoriteGoodsBiz mGetMyFavoriteBiz;
    private GridView mGridView;
    private PullToRefreshGridViewAdapter mAdapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.favorite_goods_fragment, container, false);
    }

    @Override
    protected void findView() {
        mGridView = (GridView) findViewById(R.id.grid_view);
        mAdapter = new PullToRefreshGridViewAdapter(getActivity());
        mGridView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        mGetMyFavoriteBiz = new GetMyFavoriteGoodsBiz(new GetMyFavoriteGoodsBiz.OnGetFavoriteListener() {
            @Override
            public void onGetFavoriteSuccess(List<Favorite> list) {
                // The returned list becomes the adapter's data; the request takes no paging
                // arguments.
                mAdapter.setDataSource(list);
            }

            @Override
            public void onGetFavoriteFail(String error, int action) {
                ToastUtil.show(getActivity(), error);
            }
        });

        // Single request at startup; nothing here triggers it again.
        mGetMyFavoriteBiz.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Returns early when no bean sits at the tapped position.
        Favorite bean = (Favorite)parent.getItemAtPosition(position);
        if(bean == null) {
            return;
        }

    }

    @Override
    public void onClick(View v) {
    }
}
