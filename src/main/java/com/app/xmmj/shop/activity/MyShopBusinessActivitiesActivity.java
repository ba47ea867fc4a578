/*
 * Loads a shop's activity settings (minimum order price, note, discount items and an on/off
 * status) and lets the user edit and save them. initialize requests the settings for
 * "extra:shop_id"; on success the bean is kept in data, its items are copied into mInfoData and
 * updateUI fills the form. Tapping an item or the add row opens the editor for a result, and an OK
 * result triggers a reload. Before leaving, the typed price and note are cached so the reload
 * shows them instead of server values. Save compares the form with data and either finishes
 * directly or sends a save request that finishes on success.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.shop.adapter.MyShopBusinessActivitiesAdapter;
import com.app.xmmj.shop.bean.BusinessActivitiesAddPrenfent;
import com.app.xmmj.shop.bean.BusinessActivitiesBean;
import com.app.xmmj.shop.biz.MyShopIsActivityBiz;
import com.app.xmmj.shop.biz.MyShopSaveActivityBiz;
import com.app.xmmj.widget.moments.CustomMomentsReplyListView;

import java.util.ArrayList;

/**
 * 店铺活动设置页面：起送价、备注、活动列表及活动开关
 */
public class MyShopBusinessActivitiesActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private CustomMomentsReplyListView mAddListView;
    private EditText mPriceEt;
    private EditText mNoteEt;
    private TextView mAddTv;
    private CheckBox mOpenCb;
    private MyShopBusinessActivitiesAdapter mAdapter;
    //活动列表数据
    private ArrayList<BusinessActivitiesAddPrenfent> mInfoData = new ArrayList<BusinessActivitiesAddPrenfent>();
    //是否开启活动
    private boolean isOpenActivities = false;
    /**
     * Last loaded settings; null until the first load succeeds, and both add and save do nothing
     * while it is null.
     */
    private BusinessActivitiesBean data;
    private  MyShopIsActivityBiz mMyShopIsActivityBiz;
    private MyShopSaveActivityBiz mMyShopSaveActivityBiz;
    private String mStoreId;
    //起送价
    private String mMin_price;
    //备注
    private String mNote;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_business_activities_activity);
    }

    @Override
    protected void findView() {
        mAddListView = (CustomMomentsReplyListView) findViewById(R.id.add_listView);
        mPriceEt = (EditText) findViewById(R.id.price_et);
        mNoteEt = (EditText) findViewById(R.id.note_et);
        RelativeLayout mAddRl = (RelativeLayout) findViewById(R.id.add_rela);
        mAddTv = (TextView) findViewById(R.id.add_tv);
        mOpenCb = (CheckBox) findViewById(R.id.open_cb);

        mAdapter = new MyShopBusinessActivitiesAdapter(this);
        mAddListView.setAdapter(mAdapter);
        mAddRl.setOnClickListener(this);
        findViewById(R.id.save_tv).setOnClickListener(this);
        mAddListView.setOnItemClickListener(this);

        mOpenCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isOpenActivities = true;

            }
        });
    }


    @Override
    protected void initialize() {
      mStoreId = getIntent().getStringExtra("extra:shop_id");
        //判断是否活动
        mMyShopIsActivityBiz = new MyShopIsActivityBiz(new MyShopIsActivityBiz.OnIsActivityListListener() {
            @Override
            public void onListSuccess(BusinessActivitiesBean businessActivitiesBean) {

                // data must be assigned before updateUI, which reads min_price, note and status
                // from it.
                data = businessActivitiesBean;
                mInfoData.clear();
                mInfoData.addAll(businessActivitiesBean.items);

                updateUI();
            }

            @Override
            public void onListFail(String error, int errorNo) {
                ToastUtil.show(MyShopBusinessActivitiesActivity.this, error);
            }
        });
        mMyShopIsActivityBiz.request(mStoreId);

        //保存
        mMyShopSaveActivityBiz = new MyShopSaveActivityBiz(new MyShopSaveActivityBiz.OnSaveActivityListListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(MyShopBusinessActivitiesActivity.this,"保存成功");
                finish();

            }

            @Override
            public void onListFail(String error, int errorNo) {
                ToastUtil.show(MyShopBusinessActivitiesActivity.this, error);

            }
        });
    }

    /**
     * Cached values typed by the user win over server values. Example: the user types "15", opens
     * the editor and returns; the reload brings min_price "10", but the field shows "15".
     */
    private void updateUI() {
        //起送价
        if(!TextUtils.isEmpty(mMin_price))
            mPriceEt.setText(mMin_price);
        else
            mPriceEt.setText(data.min_price);

        // Re-reads the field so mMin_price matches what is displayed, whichever source filled it.
        mMin_price = mPriceEt.getText().toString().trim();

        // Places the cursor just before the decimal point, e.g. "12.50" puts it at index 2.
        if (!mMin_price.isEmpty() && mMin_price.length() > 0 && mMin_price.contains("."))
            mPriceEt.setSelection(mMin_price.indexOf("."));


        //备注
        if(!TextUtils.isEmpty(mNote))
            mNoteEt.setText(mNote);
        else
            mNoteEt.setText(data.note);
        //活动列表
        mAdapter.setDataSource(mInfoData);
        // The add button reads "继续添加" once at least one item exists, otherwise "添加".
        if(mInfoData!=null && mInfoData.size()>0)
            mAddTv.setText("继续添加");
        else
            mAddTv.setText("添加");

        //是否开启
        if(!TextUtils.isEmpty(data.status) && data.status.equals("1"))
            mOpenCb.setChecked(true);
        else
            mOpenCb.setChecked(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //保存上一次的数据起送价,备注
        {
            // Caches the typed price and note so the reload after returning from the editor does
            // not overwrite them.
            mMin_price = mPriceEt.getText().toString().trim();
            mNote = mNoteEt.getText().toString().trim();
        }

        //编辑
        //进入详情界面
        Intent intent = new Intent();
        intent.setClass(MyShopBusinessActivitiesActivity.this, MyShopEditBusinessActivitiesActivity.class);
        intent.putExtra("extra:business_add_preferent", mInfoData.get(position));//活动详情
        intent.putExtra("extra:business_activity_id", data.id);//活动id
        intent.putExtra("extra:business_edit_status", "1");//0 添加，1 编辑
        intent.putParcelableArrayListExtra("extra:business_activity_infodata", mInfoData);//所有活动信息
        // The editor receives edit mode "1", the tapped item, the activity id and the full item
        // list.
        startActivityForResult(intent, ActivityRequestCode.BUSINESS_ACTIVITIES_EDIT_PRICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes simply reload the settings; non-OK results leave the current list and
        // cached fields unchanged.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case ActivityRequestCode.BUSINESS_ACTIVITIES_ADD_PREFERENT:
                    //返回刷新
                    mMyShopIsActivityBiz.request(mStoreId);
                    break;
                case ActivityRequestCode.BUSINESS_ACTIVITIES_EDIT_PRICE:
                    //返回刷新
                    mMyShopIsActivityBiz.request(mStoreId);
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_rela:
                //添加
                //保存上一次的数据起送价,备注
                {
                    mMin_price = mPriceEt.getText().toString().trim();
                    mNote = mNoteEt.getText().toString().trim();
                }
                // Before the first successful load there is no activity id to pass, so adding is
                // ignored.
                if (data == null)
                    break;
                //添加活动
                Intent intent = new Intent();
                intent.setClass(MyShopBusinessActivitiesActivity.this, MyShopEditBusinessActivitiesActivity.class);
                intent.putExtra("extra:business_activity_id", data.id);//活动id
                intent.putExtra("extra:business_edit_status", "0");//0 添加，1 编辑
                intent.putParcelableArrayListExtra("extra:business_activity_infodata", mInfoData);//所有活动信息
                startActivityForResult(intent, ActivityRequestCode.BUSINESS_ACTIVITIES_ADD_PREFERENT);
                break;
            case R.id.save_tv:
                //保存
                //保存上一次的数据起送价,备注
                {
                    mMin_price = mPriceEt.getText().toString().trim();
                    mNote = mNoteEt.getText().toString().trim();
                }
                if (data == null)
                    break;
                String status = "";
                // If the checkbox changed, its state maps to "1" (on) or "2" (off); otherwise the
                // server's status is sent back unchanged.
                if(isOpenActivities){
                    boolean isChecked =  mOpenCb.isChecked();
                    if(isChecked)
                        status = "1";
                    else
                        status = "2";
                }else {
                    status = data.status;
                }

                if(TextUtils.isEmpty(mNote))
                    mNote = "";

                if(!TextUtils.isEmpty(mMin_price)){
                    // Example: server price "10", note "" and status "1" with the form unchanged
                    // skips the request and just closes the screen.
                    if(mMin_price.equals(data.min_price) && mNote.equals(data.note) && data.status.equals(status)){
                        //没有数据改变不用请求
                        finish();
                    }else {
                        // Arguments go in the order activity id, note, price, status; the success
                        // listener shows a toast and finishes.
                        mMyShopSaveActivityBiz.request(data.id,mNote,mMin_price,status);
                    }
                }else {
                    // An empty price blocks saving, and the user stays on the screen.
                    ToastUtil.show(this,"请输入起送价");
                }
                break;

        }
    }
}
