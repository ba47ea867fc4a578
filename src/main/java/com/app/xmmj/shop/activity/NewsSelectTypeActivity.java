/*
 * Shows a pull-to-refresh list of article types for one news id. It lets the user add, rename or
 * delete types through one shared popup, and returns the tapped type to the caller. The popup's
 * sure button acts on mType, which is set beforehand by the title's right text or by onTextClick,
 * and the edit and delete callbacks read the row index mPosition recorded when the popup opened.
 * Each successful add, edit or delete calls onRefresh, which clears mData and reloads it through
 * ArticleTypeListBiz. Deleted ids and the new name of the caller's current type are collected so
 * the back button can pass them to NewsCreateArticleActivity.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.shop.adapter.NewsSelectTypeAdapter;
import com.app.xmmj.shop.bean.ArticleType;
import com.app.xmmj.shop.biz.ArticleAddBiz;
import com.app.xmmj.shop.biz.ArticleDeleteBiz;
import com.app.xmmj.shop.biz.ArticleEditBiz;
import com.app.xmmj.shop.biz.ArticleTypeListBiz;
import com.app.xmmj.utils.ClickUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

public class NewsSelectTypeActivity extends BaseActivity implements View.OnClickListener,
        NewsSelectTypeAdapter.OnTextClickListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    private PullToRefreshListView mTypeLv;
    private NewsSelectTypeAdapter mAdapter;
    private List<ArticleType> mData;
    private int mPageNum = 1;
    private String mNewsId;

    //弹窗
    private PopupView mAddTypeView;
    private TextView mCancelTv, mSureTv, mDeleteNotice, mTypeTitle;
    private EditText mTypeEdt;
    private ArticleAddBiz mArticleAddBiz;//添加类型
    /**
     * Popup mode: 0 adds, 1 renames and 2 deletes; it decides which request the sure button sends.
     */
    private int mType;
    /**
     * The adapter's row index, used directly as an index into mData by the sure handler and the
     * edit and delete callbacks.
     */
    private int mPosition;//点击位置

    private ArticleEditBiz mArticleEditBiz;//编辑
    private ArticleDeleteBiz mArticleDeleteBiz;//删除
    private ArticleTypeListBiz mArticleTypeListBiz;//文章类型列表


    private String mTypeId;//文章类型的id
    /**
     * Grows by one id per successful delete and is sent as "extra:list" when leaving through the
     * back image.
     */
    private ArrayList<String> mIdDatas;//文章类型的id,用来传值
    private boolean isDelete = false;//执行删除操作
    private boolean isEdit = false;//执行编辑操作
    /**
     * Set only when the renamed row is the type whose id arrived as "extra:article_type".
     */
    private String mEditedName;//编辑后的类型名称




    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // The window resizes when the keyboard opens over the popup's text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.news_select_type_activity);
        // The back image and the add-type text both use this activity as listener, and onClick
        // tells them apart by view id.
        new TitleBuilder(this).setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this).setTitleText(R.string.type)
                .setRightText(R.string.add_type).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mTypeLv = (PullToRefreshListView) findViewById(R.id.type_lv);

    }

    @Override
    protected void initialize() {
        Intent intent = this.getIntent();
        mNewsId = intent.getStringExtra("extra:news_id");
        // The caller's currently chosen type id, compared in onEditSuccess to decide whether the
        // new name must be sent back.
        mTypeId = intent.getStringExtra("extra:article_type");

        mIdDatas = new ArrayList<>();
        // Also sends the first list request for mNewsId.
        initBiz();
        addTypeView();
        mTypeLv.setOnItemClickListener(this);
        mAdapter = new NewsSelectTypeAdapter(this);
        mAdapter.setOnTextClickListener(this);
        mTypeLv.setAdapter(mAdapter);
        mData = new ArrayList<>();
        mTypeLv.setOnLastItemVisibleListener(this);
        mTypeLv.setOnRefreshListener(this);


    }

    /**
     * Each biz reports through its listener, and every failure only shows the server's message,
     * leaving the popup open.
     */
    private void initBiz(){
        mArticleAddBiz = new ArticleAddBiz(new ArticleAddBiz.OnAddListener() {
            @Override
            public void onAddSuccess(ArticleType addedType) {
                mAddTypeView.dismissView();
                mTypeEdt.setText("");
                onRefresh(mTypeLv);
            }

            @Override
            public void onAddFail(String error, int errorCode) {
                ToastUtil.show(NewsSelectTypeActivity.this,error);
            }
        });

        mArticleEditBiz = new ArticleEditBiz(new ArticleEditBiz.OnEditListener() {
            @Override
            public void onEditSuccess(ArticleType partData) {
                // Only a rename of the caller's current type is remembered, so the back button can
                // forward the new name.
                if (mData.get(mPosition).ac_id.equals(mTypeId)){
                    isEdit = true;
                    // Read here, before the field is cleared below, because clearing first would
                    // store an empty name.
                    mEditedName = mTypeEdt.getText().toString();
                }
                mAddTypeView.dismissView();
                mTypeEdt.setText("");
                onRefresh(mTypeLv);
            }

            @Override
            public void onEditFail(String error, int errorCode) {
                ToastUtil.show(NewsSelectTypeActivity.this,error);
            }
        });

        mArticleDeleteBiz = new ArticleDeleteBiz(new ArticleDeleteBiz.OnDeleteListener() {
            @Override
            public void onDeleteSuccess() {
                // The id is taken before the row is removed, because afterwards mPosition would
                // point at the next row.
                mIdDatas.add(mData.get(mPosition).ac_id);
                isDelete = true;
                mAddTypeView.dismissView();
                // onRefresh clears mData right after, so the list shown is the reloaded one.
                mData.remove(mPosition);
                onRefresh(mTypeLv);
            }

            @Override
            public void onDeleteFail(String error, int errorCode) {
                ToastUtil.show(NewsSelectTypeActivity.this, error);
            }
        });

        mArticleTypeListBiz = new ArticleTypeListBiz(new ArticleTypeListBiz.OnIndexListener() {
            @Override
            public void onIndexSuccess(List<ArticleType> datas) {
                mTypeLv.onRefreshComplete();

                // An empty page only shows a toast and keeps rows already in mData.
                if (CollectionUtil.isEmpty(datas)) {
                    ToastUtil.show(NewsSelectTypeActivity.this, "暂无更多");
                } else {
                    mData.addAll(datas);
                }

                // For example, if a refresh clears mData and the server then returns no types, the
                // toast shows and the empty layout replaces the list.
                if (CollectionUtil.isEmpty(mData)){
                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    mTypeLv.setVisibility(View.GONE);
                    return;
                }
                findViewById(R.id.no_data_layout).setVisibility(View.GONE);
                mTypeLv.setVisibility(View.VISIBLE);
                mAdapter.setDataSource(mData);


            }

            @Override
            public void onIndexFail(String msg, int errorCode) {
                mTypeLv.onRefreshComplete();
                ToastUtil.show(NewsSelectTypeActivity.this, msg);
            }
        });
        mArticleTypeListBiz.request(mNewsId);
    }
    private void addTypeView() {
        // Inflated without a parent and handed to PopupView, which shows and hides it for all
        // three modes.
        View view  = LayoutInflater.from(this).inflate(R.layout.news_popup_article_add_type,null);
        mAddTypeView = new PopupView(this, view);
        mCancelTv = (TextView) view.findViewById(R.id.cancel);
        mSureTv = (TextView) view.findViewById(R.id.sure);
        mDeleteNotice = (TextView) view.findViewById(R.id.delete_notice);
        mTypeTitle = (TextView) view.findViewById(R.id.type_title);
        mTypeEdt = (EditText) view.findViewById(R.id.edit_type_name);

        mCancelTv.setOnClickListener(this);
        mSureTv.setOnClickListener(this);
    }



    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // Entries are added only when something changed, so with no delete or matching
                // rename the bundle stays empty and the activity just finishes without starting
                // the create screen. For example, after two deletes the bundle carries a two-id
                // list.
                Bundle bundle = new Bundle();
                if (isDelete){
                    if (mIdDatas != null && mIdDatas.size() != 0){
                        bundle.putStringArrayList("extra:list",mIdDatas);
                    }
                }
                if (isEdit){
                    bundle.putString("extra:article_type", mEditedName);
                }
                if (!bundle.isEmpty()){
                    startIntent(NewsCreateArticleActivity.class,bundle);
                }

                finish();
                break;
            case R.id.cancel:
                mAddTypeView.dismissView();
                mTypeEdt.setText("");

                break;
            case R.id.sure:
                // Taps that ClickUtils.isFastClick reports are ignored, so one press sends one
                // request.
                if (ClickUtils.isFastClick()) {
                    break;
                }

                if (mType == 0){
                    //添加类型  0
                    if (mTypeEdt.getText().toString().equals("")){
                        ToastUtil.show(this,"您尚未填写类型名称！");
                        break;
                    }
                    // The new name is compared exactly against the names loaded in mData, and a
                    // match stops before any request. The return has the same effect as break
                    // because nothing follows the switch.
                    for (int i=0; i<mData.size(); i++){
                        if (mTypeEdt.getText().toString().equals(mData.get(i).ac_name)){
                            ToastUtil.show(this,"该类型已存在，请重新填写！");
                            return;
                        }
                    }
                    mArticleAddBiz.request(mNewsId,mTypeEdt.getText().toString());

                }else if (mType == 1){
                    //编辑  1
                    if (mTypeEdt.getText().toString().equals("")){
                        ToastUtil.show(this,"您尚未填写类型名称！");
                        break;
                    }
                    // Renames the row chosen in onTextClick, using its ac_id.
                    mArticleEditBiz.request(mData.get(mPosition).ac_id,mTypeEdt.getText().toString());
                }else if (mType == 2){
                    //删除  2
                    mArticleDeleteBiz.request(mData.get(mPosition).ac_id);
                }
                break;



            case R.id.right_tv:
                //添加类型  0
                mType = 0;
                //修改标题
                mDeleteNotice.setVisibility(View.GONE);
                mTypeEdt.setVisibility(View.VISIBLE);
                mTypeTitle.setText("添加类型");
                mAddTypeView.showView(v);
                break;
        }
    }

    @Override
    public void onTextClick(int position, int clickType, View view) {
        // Keep the row index for the edit and delete success callbacks.
        mPosition = position;
        // A clickType of 1 fills the field with the row's current name. A clickType of 2 hides the
        // field and shows the delete notice instead.
        if (clickType == 1){
            //编辑  1
            mType = 1;
            //修改标题
            mDeleteNotice.setVisibility(View.GONE);
            mTypeEdt.setVisibility(View.VISIBLE);
            mTypeTitle.setText("编辑类型");
            mTypeEdt.setText(mData.get(mPosition).ac_name);
            mAddTypeView.showView(view);
        } else if (clickType == 2){
            //删除  2
            mType = 2;
            mTypeTitle.setText("删除");
            mDeleteNotice.setVisibility(View.VISIBLE);
            mTypeEdt.setVisibility(View.GONE);
            mAddTypeView.showView(view);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Also called directly by the add, edit and delete success callbacks with mTypeLv, so a
        // reload always starts from an empty mData.
        if (!CollectionUtil.isEmpty(mData)) {
            mData.clear();
        }
        mPageNum = 1;
        mArticleTypeListBiz.request(mNewsId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The pull-to-refresh list counts its header as position 0, so row i of mData arrives as
        // position i+1.
        intent.putExtra("extra:type_id", mData.get(position-1).ac_id);
        intent.putExtra("extra:article_type", mData.get(position - 1).ac_name);
        // Returns the chosen type's id and name to the screen that started this one.
        setResult(RESULT_OK,intent);
        finish();
    }
}
