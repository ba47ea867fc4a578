/*
 * Lets the user pick a goods class for a shop: it loads the shop's classes by store id through
 * GetMyGoodsTypeBiz, shows them in a list, and returns the tapped class to the caller as
 * "extra:goods_type". The add button opens MyShopAddGoodsCheckTypeActivity with the shop and the
 * current list, and a successful result from it reloads the classes. A modify result records the
 * new class name and, when its goods id matches the one this screen was opened with, marks the
 * screen as edited. Leaving by the back button or the Back key returns that edited class, found by
 * name after the reload, or the ids the adapter has collected in its delete list.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.GoodsClass;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.biz.GetMyGoodsTypeBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.shop.adapter.MyShopReleaseGoodsCheckAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyShopReleaseGoodsCheckTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mListView;
    private Shop mShop;
    private MyShopReleaseGoodsCheckAdapter mAdapter;
    /**
     * Shared list behind the adapter and passed to the add screen; each non-empty load replaces
     * its contents, and an empty load keeps it as it was.
     */
    private ArrayList<GoodsClass> mData;
    private GetMyGoodsTypeBiz mGetMyGoodsTypeBiz;
    /**
     * Class name from the last modify result; every later successful load looks it up by gc_name
     * to set mGoodsClass.
     */
    private String mClassName;
    private GoodsClass mGoodsClass;
    /**
     * True only after a modify result whose goods id equals mGoodsId; it decides whether
     * mGoodsClass is returned on exit.
     */
    private boolean
            isEdit = false;
    private String mGoodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_release_goods_check_type_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
        findViewById(R.id.add_type_tv).setOnClickListener(this);
        findViewById(R.id.back_ib).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mData = new ArrayList<GoodsClass>();

        Bundle extras = getIntent().getExtras();
        // Without a shop extra the method returns before the adapter and the request object are
        // built, so no load happens and the list stays empty.
        if (!extras.containsKey("extra:shop_item")) {
            return;
        }
        mShop = getIntent().getParcelableExtra("extra:shop_item");
        mGoodsId = getIntent().getStringExtra("extra:goods_id");
        mAdapter = new MyShopReleaseGoodsCheckAdapter(this, this);
        mListView.setAdapter(mAdapter);
        mGetMyGoodsTypeBiz = new GetMyGoodsTypeBiz(new GetMyGoodsTypeBiz.OnListener() {
            @Override
            public void onSuccess(List<GoodsClass> data) {
                // A null or empty result shows the blank view but leaves mData untouched, so the
                // add screen still receives the previous list.
                if (!CollectionUtil.isEmpty(data)) {
                    if (!CollectionUtil.isEmpty(mData)) {
                        mData.clear();
                    }
                    mData.addAll(data);
                    mAdapter.getGoodsList(mData);
                    mAdapter.setDataSource(data);
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    if (mClassName != null) {
                        // The loop does not stop on a match, so with duplicate names the last
                        // matching class wins; if none matches, mGoodsClass keeps its earlier
                        // value.
                        for (GoodsClass goodsClass : data) {
                            if (mClassName.equals(goodsClass.gc_name)) {

                                mGoodsClass = goodsClass;
                            }
                        }
                    }
                } else {
                    findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MyShopReleaseGoodsCheckTypeActivity.this, error);
            }
        });
        mGetMyGoodsTypeBiz.request(mShop.store_id);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsClass goodsClass = (GoodsClass) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("extra:goods_type", goodsClass);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_type_tv:
                Intent intent = new Intent(MyShopReleaseGoodsCheckTypeActivity.this, MyShopAddGoodsCheckTypeActivity.class);
                intent.putExtra("extra:shop_item", mShop);
                intent.putParcelableArrayListExtra("extra:list", mData);
                startActivityForResult(intent, ActivityRequestCode.ADD_GOODS_TYPE);
                break;
            case R.id.back_ib:

                // Both results use RESULT_OK; when deletions exist, the second setResult replaces
                // the first, so the caller then gets only the deleted ids under "extra:list".
                if (isEdit) {
                    if (mGoodsClass!=null){
                        Intent intentClass = new Intent();
                        intentClass.putExtra("extra:goods_type", mGoodsClass);
                        setResult(RESULT_OK, intentClass);
                    }
                }
                if (mAdapter.getDeleteList() != null && mAdapter.getDeleteList().size() > 0) {
                    Intent i = new Intent();
                    i.putStringArrayListExtra("extra:list", mAdapter.getDeleteList());
                    setResult(RESULT_OK, i);
                }
                finish();
                break;

        }
    }

    /**
     * Reloads the classes for the same store and needs initialize to have built
     * mGetMyGoodsTypeBiz.
     */
    public void refreshList() {
        mGetMyGoodsTypeBiz.request(mShop.store_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored, so nothing is reloaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityRequestCode.ADD_GOODS_TYPE:
                    mGetMyGoodsTypeBiz.request(mShop.store_id);
                    break;
                case ActivityRequestCode.MODIFY_GOODS_TYPE:
                    mClassName = data.getStringExtra("extra:goods_type");
                    String goodsId = data.getStringExtra("extra:goods_id");
                    // Example: opened with goods id "12", a modify result carrying "12" sets
                    // isEdit, while one carrying "15" or no id only reloads the list.
                    if (mGoodsId != null && goodsId != null) {
                        if (mGoodsId.equals(goodsId)) {
                            isEdit = true;
                        }
                    }
                    mGetMyGoodsTypeBiz.request(mShop.store_id);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the same result as the back button: the edited class, then any deleted ids.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isEdit && mGoodsClass != null) {
                Intent intent = new Intent();
                intent.putExtra("extra:goods_type", mGoodsClass);
                setResult(RESULT_OK, intent);
            }
            // mAdapter is null-checked here because initialize may have returned early without
            // building it.
            if (mAdapter != null && mAdapter.getDeleteList() != null && mAdapter.getDeleteList().size() > 0) {
                Intent i = new Intent();
                i.putStringArrayListExtra("extra:list", mAdapter.getDeleteList());
                setResult(RESULT_OK, i);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
