/*
 * Shows one warehouse goods item. It reads the goods id, warehouse id and a mode string from the
 * intent, asks GetWareHouseGoodsDetailBiz for the detail, and on success stores the bean in mGoods
 * and draws it with updateUI. Mode "0" shows the settings icon and short previews of the
 * stock-record and change-log lists. Modes "1" and "2" hide the settings icon and turn the submit
 * button into a stock-in or stock-out action. A RESULT_OK return from the submit or edit screens,
 * or a REFRESH broadcast, re-requests the same goods id and redraws.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.common.EventCommon;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.oa.adapter.OAWarehouseChangeAdapter;
import com.app.xmmj.oa.adapter.OAWarehouseGoodsPopAdapter;
import com.app.xmmj.oa.adapter.OAWarehouseRecordAdapter;
import com.app.xmmj.oa.bean.OAWareHouseGoodsDetailBean;
import com.app.xmmj.oa.biz.DeleteWareHouseGoodsBiz;
import com.app.xmmj.oa.biz.GetWareHouseGoodsDetailBiz;
import com.app.xmmj.shop.biz.MyShopDelGoodsBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.AdBanner;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class OAWarehouseGoodsDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView mGoodsNameTv, mGoodsTypeTv, mPriceTv, mStockTv, mGoodsSizeTv, mContentTv;
    private TextView mStockNoDataTv, mChageNoDataTv;
    private LinearLayout mrecordTipsll;
    private AdBanner mAdBanner;
    private PopupWindow mSettingPopupWindow;
    private Dialog mCustomDialog;

    private UnScrollListView mrecordlv, mchagelv;

    private BelowView mBelowView;
    private TextView mrecordmoreTv;
    private TextView mchangemoreTv;
    private ImageView mSettingIv;
    private TextView mSubmitTv;
    private ListView mBelowList;
    private OAWarehouseRecordAdapter mRecordAdapter;
    private OAWarehouseChangeAdapter mChangeAdapter;
    /**
     * Latest detail response; it is null until the first successful request and is replaced by
     * each later one.
     */
    private OAWareHouseGoodsDetailBean mGoods;
    private MyShopDelGoodsBiz mMyShopDelGoodsBiz;

    private String mGoodsID;
    private String mWarehouseID;
    private String mFromType = "0"; //0:显示设置   1:入库    2:出库
    private GetWareHouseGoodsDetailBiz mGoodsDetailBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_warehouse_goods_detail);
    }

    @Override
    protected void findView() {
        mGoodsNameTv = (TextView) findViewById(R.id.goods_name);
        mGoodsTypeTv = (TextView) findViewById(R.id.type_tv);
        mPriceTv = (TextView) findViewById(R.id.price_tv);
        mStockTv = (TextView) findViewById(R.id.stock_tv);
        mGoodsSizeTv = (TextView) findViewById(R.id.size_tv);
        mContentTv = (TextView) findViewById(R.id.content_tv);
        mSubmitTv = (TextView) findViewById(R.id.submit_tv);
        mSubmitTv.setOnClickListener(this);

        mrecordlv = (UnScrollListView) findViewById(R.id.stock_record_lv);
        mchagelv = (UnScrollListView) findViewById(R.id.stock_change_lv);
        mRecordAdapter = new OAWarehouseRecordAdapter(this);
        mrecordlv.setAdapter(mRecordAdapter);
        mrecordlv.setOnItemClickListener(this);

        mChangeAdapter = new OAWarehouseChangeAdapter(this);
        mchagelv.setAdapter(mChangeAdapter);

        mStockNoDataTv = (TextView) findViewById(R.id.stock_no_data_tv);
        mChageNoDataTv = (TextView) findViewById(R.id.change_no_data_tv);
        mrecordTipsll = (LinearLayout) findViewById(R.id.stock_record_tips_ll);
        mrecordmoreTv = (TextView) findViewById(R.id.stock_record_more_tv);
        mchangemoreTv = (TextView) findViewById(R.id.stock_change_more_tv);
        mrecordmoreTv.setOnClickListener(this);
        mchangemoreTv.setOnClickListener(this);
        mSettingIv = (ImageView) findViewById(R.id.goods_detail_setting_iv);
        mAdBanner = (AdBanner) findViewById(R.id.detail_banner_ad);
        mAdBanner.setOnClickListener(this);
        mSettingIv.setOnClickListener(this);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void initialize() {
        mGoodsID = getIntent().getStringExtra("extra:id");
        mWarehouseID = getIntent().getStringExtra("extra:warehouse_id");
        // A missing extra gives null here; the check below turns null or empty into "0", so the
        // equals calls that follow never run on null.
        mFromType = getIntent().getStringExtra("extra:type_id");

        if (TextUtils.isEmpty(mFromType)) {
            mFromType = "0";
        }
        // A mode other than "0", "1" or "2" leaves the settings icon and submit button as the
        // layout declares them.
        if (mFromType.equals("0")) {
            mSettingIv.setVisibility(View.VISIBLE);
            mSubmitTv.setVisibility(View.GONE);
        } else if (mFromType.equals("1")) {
            mSettingIv.setVisibility(View.GONE);
            mSubmitTv.setVisibility(View.VISIBLE);
            mSubmitTv.setText("入库");
        } else if (mFromType.equals("2")) {
            mSettingIv.setVisibility(View.GONE);
            mSubmitTv.setVisibility(View.VISIBLE);
            mSubmitTv.setText("出库");
        }

        mGoodsDetailBiz = new GetWareHouseGoodsDetailBiz(new GetWareHouseGoodsDetailBiz.OnListener() {
            @Override
            public void onSuccess(OAWareHouseGoodsDetailBean bean) {
                mGoods = bean;
                updateUI();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(OAWarehouseGoodsDetailActivity.this, msg);
            }
        });
        // The dropdown is built before any data arrives; its list reports clicks to this
        // activity's onItemClick.
        setBelowView();
        // The result comes back through the listener above: success stores the bean and calls
        // updateUI, and failure only shows the message.
        mGoodsDetailBiz.request(mGoodsID);


        // This is used only by the delete dialog's positive button. On success it shows a toast
        // and leaves through onBackPressed, which sets RESULT_OK first.
        mDeleteWareHouseGoodsBiz = new DeleteWareHouseGoodsBiz(new DeleteWareHouseGoodsBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                ToastUtil.show(OAWarehouseGoodsDetailActivity.this, "删除货品成功");
                onBackPressed();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(OAWarehouseGoodsDetailActivity.this, msg);
            }
        });

    }

    /**
     * Does nothing while mGoods is null. Here is_operate == 1 decides the settings icon in every
     * mode, so it can override the choice made in initialize.
     */
    private void updateUI() {
        if (null != mGoods) {

            if (mGoods.getIs_operate() == 1) {
                mSettingIv.setVisibility(View.VISIBLE);
            } else {
                mSettingIv.setVisibility(View.GONE);
            }


            mGoodsNameTv.setText(mGoods.getName());
            mGoodsTypeTv.setText(mGoods.getCategory_name());
            // The price gets a currency prefix, and stock is joined to its unit with a space; for
            // example, stock 12 and unit "kg" gives "12 kg".
            mPriceTv.setText("¥" + mGoods.getPrice());
            mGoodsSizeTv.setText(mGoods.getSpec());
            mStockTv.setText(mGoods.getStock() + " " + mGoods.getUnit());
            mContentTv.setText(mGoods.getDescription());

            //货品图片轮播
            if (null != mGoods.getPics() && mGoods.getPics().size() > 0) {
                // Each picture URL becomes one Banner in the same order. With no pictures this
                // block is skipped, so the banner keeps whatever it showed before.
                ArrayList<Banner> banners = new ArrayList<>();
                for (int i = 0; i < mGoods.getPics().size(); i++) {
                    Banner banner = new Banner();
                    banner.img = mGoods.getPics().get(i);
                    banners.add(i, banner);
                }
                EventCommon.showBanners(mAdBanner, banners);
                // Tapping a banner item copies every Banner's img into an array, using the counter
                // i alongside the for-each, and opens ImagePagerActivity with it as "image_urls".
                EventCommon.setOnItemClickListener(new EventCommon.OnAdBannerItemClickListener() {
                    @Override
                    public void onItemClick(View view, ArrayList<Banner> list) {
                        Intent imageUrlIntent = new Intent(OAWarehouseGoodsDetailActivity.this, ImagePagerActivity.class);
                        String[] imgArray = new String[list.size()];
                        int i = 0;
                        for (Banner banner : list) {
                            imgArray[i] = list.get(i).img;
                            i++;
                        }

                        imageUrlIntent.putExtra("image_urls", imgArray);
                        OAWarehouseGoodsDetailActivity.this.startActivity(imageUrlIntent);
                    }
                });
            }

            // The log previews and their headings appear only in mode "0".
            if (mFromType.equals("0")) {
                findViewById(R.id.stock_tips_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.change_tips_tv).setVisibility(View.VISIBLE);

                if (null != mGoods.getStock_log_list() && mGoods.getStock_log_list().size() > 0) {
                    mrecordTipsll.setVisibility(View.VISIBLE);
                    mrecordlv.setVisibility(View.VISIBLE);
                    mStockNoDataTv.setVisibility(View.GONE);
                    // The preview is capped at three rows. With 5 records, rows 0 to 2 are shown
                    // plus the "more" link; with 3 or fewer, the whole list is shown and the link
                    // is hidden.
                    if (mGoods.getStock_log_list().size() > 3) {
                        List<OAWareHouseGoodsDetailBean.StockLogListBean> stockLogListBeen = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            stockLogListBeen.add(mGoods.getStock_log_list().get(i));
                        }

                        mRecordAdapter.setDataSource(stockLogListBeen);
                        mrecordmoreTv.setVisibility(View.VISIBLE);
                    } else {
                        mrecordmoreTv.setVisibility(View.GONE);
                        mRecordAdapter.setDataSource(mGoods.getStock_log_list());
                    }
                    mStockNoDataTv.setVisibility(View.GONE);
                    mrecordlv.setVisibility(View.VISIBLE);

                } else {
                    mrecordTipsll.setVisibility(View.GONE);
                    mrecordmoreTv.setVisibility(View.GONE);
                    mStockNoDataTv.setVisibility(View.VISIBLE);
                    mrecordlv.setVisibility(View.GONE);
                }
                if (null != mGoods.getChange_log_list() && mGoods.getChange_log_list().size() > 0) {
                    List<OAWareHouseGoodsDetailBean.ChangeLogListBean> changeLogListBeen = new ArrayList<>();

                    // The change-log preview shows only the first entry when there are more, and
                    // then offers the "more" link. INVISIBLE keeps the link's space in the layout,
                    // whereas the stock link uses GONE.
                    if (mGoods.getChange_log_list().size() > 1) {
                        changeLogListBeen.add(mGoods.getChange_log_list().get(0));
                        mChangeAdapter.setDataSource(changeLogListBeen);
                        mchangemoreTv.setVisibility(View.VISIBLE);
                    } else {
                        mchangemoreTv.setVisibility(View.INVISIBLE);
                        mChangeAdapter.setDataSource(mGoods.getChange_log_list());
                    }

                    mchagelv.setVisibility(View.VISIBLE);
                    mChageNoDataTv.setVisibility(View.GONE);
                } else {
                    mChageNoDataTv.setVisibility(View.VISIBLE);
                    mchangemoreTv.setVisibility(View.INVISIBLE);
                    mchagelv.setVisibility(View.GONE);
                }
            } else {
                // In stock-in and stock-out modes only the headings and "more" links are hidden;
                // the list and no-data views keep their layout state.
                mchangemoreTv.setVisibility(View.GONE);
                mrecordmoreTv.setVisibility(View.GONE);
                findViewById(R.id.stock_tips_tv).setVisibility(View.GONE);
                findViewById(R.id.change_tips_tv).setVisibility(View.GONE);
            }
            mAdBanner.setFocusable(true);
            mAdBanner.setFocusableInTouchMode(true);
            mAdBanner.requestFocus();
        }
    }


    //弹出编辑按钮
    private void setBelowView() {
        // Passing -1 for width and height is the match_parent value, so the dropdown fills the
        // screen. Its rows come from R.array.my_warehouse_goods, and onItemClick maps position 0
        // to edit and 1 to delete, so the array order must match.
        View popView = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, popView);
        mBelowView.setWidth(-1);
        mBelowView.setHeight(-1);
        mBelowList = (ListView) popView.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);
        OAWarehouseGoodsPopAdapter adapter = new OAWarehouseGoodsPopAdapter(this);
        mBelowList.setAdapter(adapter);
        String[] typeStr = getResources().getStringArray(R.array.my_warehouse_goods);
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < typeStr.length; i++) {
            data.add(typeStr[i]);
        }
        adapter.setDataSource(data);


        // Any touch reaching the popup root closes it. Returning false leaves the touch
        // unconsumed.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_detail_setting_iv:
                // Toggles the dropdown under the settings icon, based on isSettingPopupShowing.
                if (isSettingPopupShowing()) {
                    mBelowView.dismissBelowView();
                } else {
                    mBelowView.showBelowView(v, true, 0, 0);
                }
                break;
            case R.id.detail_banner_ad:
                // Registers the same image-viewer listener that updateUI sets, so banner taps open
                // the pager.
                EventCommon.setOnItemClickListener(new EventCommon.OnAdBannerItemClickListener() {
                    @Override
                    public void onItemClick(View view, ArrayList<Banner> list) {
                        Intent imageUrlIntent = new Intent(OAWarehouseGoodsDetailActivity.this, ImagePagerActivity.class);
                        String[] imgArray = new String[list.size()];
                        int i = 0;
                        for (Banner banner : list) {
                            imgArray[i] = list.get(i).img;
                            i++;
                        }

                        imageUrlIntent.putExtra("image_urls", imgArray);
                        OAWarehouseGoodsDetailActivity.this.startActivity(imageUrlIntent);
                    }
                });
                break;
            // The "more" links are made visible only inside updateUI, which runs after mGoods is
            // set, so getId has a bean here.
            case R.id.stock_record_more_tv:
                Intent toLog = new Intent();
                toLog.putExtra("extra:id", mGoods.getId());
                toLog.setClass(OAWarehouseGoodsDetailActivity.this, OAWareHouseStockLogList.class);
                startActivity(toLog);
                break;
            case R.id.stock_change_more_tv:
                Intent toChageLog = new Intent();
                toChageLog.putExtra("extra:id", mGoods.getId());
                toChageLog.setClass(OAWarehouseGoodsDetailActivity.this, OAWareHouseChangeLogListActivity.class);
                startActivity(toChageLog);
                break;


            // Ignored until the detail has loaded. The current mode goes along as
            // "extra:from_where", and the REFRESH request code makes a RESULT_OK return reload the
            // detail.
            case R.id.submit_tv:
                if (null == mGoods) {
                    break;
                }
                Intent intent2 = new Intent();
                intent2.setClass(OAWarehouseGoodsDetailActivity.this, OAWareHouseAddOrDeleteGoodsActivity.class);
                intent2.putExtra("extra:id", mGoods.getId());

                intent2.putExtra("extra:from_where",mFromType);

                startActivityForResult(intent2, ActivityRequestCode.REQUEST_CODE_REFRESH);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the submit screen and the edit screen lead to the same reload by mGoodsID; other
        // request codes and non-OK results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH) {
                mGoodsDetailBiz.request(mGoodsID);
            } else if (requestCode == ActivityRequestCode.MODIFY_GOOD_DETAIL) {
                mGoodsDetailBiz.request(mGoodsID);
            }

        }
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        if (type == BroadCastCode.REFRESH) {
            mGoodsDetailBiz.request(mGoodsID);
        }
    }


    private DeleteWareHouseGoodsBiz mDeleteWareHouseGoodsBiz;

    /**
     * The dialog is built once and reused on later calls. Confirming sends the delete for mGoodsID
     * and closes the dialog; the outcome arrives in the listener set up in initialize.
     */
    private void showDeleteDialog() {
        if (null == mCustomDialog) {
            mCustomDialog = new CustomDialog.Builder(this)
                    .setMessage("是否删除该货品")
                    .setTitle("删除")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDeleteWareHouseGoodsBiz.request(mGoodsID);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
        }
        mCustomDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dropdown so its popup window is not left showing after the activity is gone.
        mBelowView.dismissBelowView();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before super finishes the activity so the caller receives it. This
        // covers the hardware back key and the exit after a delete.
        setResult(RESULT_OK);
        super.onBackPressed();
    }


    /**
     * Strips trailing zeros after a decimal point, then a dangling dot. For example, "12.500"
     * becomes "12.5", and "3.00" becomes "3." and then "3". Text with no dot, or with the dot
     * first (indexOf 0), comes back unchanged.
     */
    private String removeZeroEnd(String text) {
        String result = text;
        if (result.indexOf(".") > 0) {
            result = result.replaceAll("0+?$", "");//去掉多余的0
            result = result.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return result;
    }


    private boolean isSettingPopupShowing() {
        // True only when that popup field has been assigned and is currently showing.
        return mSettingPopupWindow != null && mSettingPopupWindow.isShowing();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One handler serves the dropdown list and the stock-record list; the parent's identity
        // tells them apart.
        if (mBelowList == parent) {
            switch (position) {
                case 0://修改
                    Intent intent = new Intent();
                    intent.setClass(this, OAWareHouseGoodsModifyDetailActivity.class);
                    // The edit screen gets the whole bean plus the warehouse id. Its
                    // MODIFY_GOOD_DETAIL result triggers a reload, and the dropdown is closed
                    // here, whereas the delete branch leaves it open behind the dialog.
                    intent.putExtra("extra:list_data", mGoods);
                    intent.putExtra("extra:warehouse_id", mWarehouseID);
                    startActivityForResult(intent, ActivityRequestCode.MODIFY_GOOD_DETAIL);
                    mBelowView.dismissBelowView();
                    break;
                case 1://删除
                    showDeleteDialog();
                    break;
            }
        } else if (mrecordlv == parent) {
            // Rows come from the three-item preview, and the tapped record's id opens its detail
            // screen.
            OAWareHouseGoodsDetailBean.StockLogListBean depart = (OAWareHouseGoodsDetailBean.StockLogListBean) parent.getItemAtPosition(position);
            Intent detail = new Intent(this, OAWareHouseStockLogDetailAcitivity.class);
            detail.putExtra("extra:id", depart.getId());
            startActivity(detail);
        }
    }
}
