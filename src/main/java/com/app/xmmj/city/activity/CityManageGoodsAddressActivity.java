/*
 * Shows the user's city delivery addresses and lets them add, edit, delete or pick a default one,
 * returning RESULT_OK to the caller if anything changed. initialize wires three request objects:
 * the list loader refills mAddressList and switches the empty-state layout, while the delete and
 * set-default callbacks mark the data changed and reload the list. bLoadFinish holds the add
 * button back until the latest load has answered, and bChangeData is what backEvent turns into the
 * activity result. Add and edit both use request code 132, so a successful return from either
 * triggers a reload. The public delete, edit and default methods change no list state themselves;
 * results arrive through the callbacks.
 */
package com.app.xmmj.city.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityManageGoodsAddressAdapter;
import com.app.xmmj.city.bean.CityAddressListBean;
import com.app.xmmj.city.biz.CityDeleAddressBiz;
import com.app.xmmj.city.biz.CitySetDefaultAddressBiz;
import com.app.xmmj.city.biz.GetCityAddressListBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市页 管理收货地址
 *
 */
public class CityManageGoodsAddressActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Backing list handed to the adapter and read by the add button for the current count; it is
     * cleared and refilled on each load rather than replaced.
     */
    private List<CityAddressListBean> mAddressList = new ArrayList<CityAddressListBean>();
    private ListView mListview;
    private CityManageGoodsAddressAdapter mAdapter;
    private GetCityAddressListBiz mBiz;
    private CityDeleAddressBiz mCityDeleAddressBiz;
    private CitySetDefaultAddressBiz mCitySetDefaultAddressBiz;
    /**
     * True once the latest list request has answered, success or failure; reset to false before
     * each reload so a tap on add during the reload shows a wait message instead.
     */
    private boolean bLoadFinish;
    private Dialog mCustomDialog;
    /**
     * Id from the last deleAddress call; the dialog is built once and reused, so its confirm
     * handler reads this field at click time.
     */
    private String currentAddressId;

    private RelativeLayout mNoneDataRela;

    /**
     * Set after a successful delete, default change or add/edit return, and never reset, so
     * backEvent sets RESULT_OK once any change happened.
     */
    private boolean bChangeData;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_manage_goods_address_activity);
    }

    @Override
    protected void findView() {
        TextView tvAdd = (TextView) findViewById(R.id.add_tv);
        mNoneDataRela = (RelativeLayout) findViewById(R.id.none_data);
        mListview = (ListView) findViewById(R.id.manage_goods_address_listView);
        tvAdd.setOnClickListener(this);
    }

    @Override
    protected void initialize() {


        // Creates the adapter only once; a repeated initialize just refreshes the existing one.
        if (null == mAdapter) {
            mAdapter = new CityManageGoodsAddressAdapter(this);
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        mBiz = new GetCityAddressListBiz(new GetCityAddressListBiz.OnGetAddressListener() {

            @Override
            public void onSuccess(List<CityAddressListBean> data) {
                bLoadFinish = true;
                // An empty or missing result clears the list, gives the adapter null and shows the
                // none-data layout.
                if (!CollectionUtil.isEmpty(data) && data.size() > 0) {
                    mAddressList.clear();
                    mAddressList.addAll(data);

                    mNoneDataRela.setVisibility(View.GONE);
                    mAdapter.setDataSource(mAddressList);
                } else {
                    mAddressList.clear();
                    mAdapter.setDataSource(null);
                    mNoneDataRela.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String message, int code) {
                // A failure still counts as finished so add becomes usable, but the old list and
                // empty-state visibility are left as they were.
                bLoadFinish = true;
                ToastUtil.show(CityManageGoodsAddressActivity.this, message);
            }
        });
        mBiz.request();

        //删除收货地址
        mCityDeleAddressBiz = new CityDeleAddressBiz(new CityDeleAddressBiz.OnDeleAddressListener() {
            @Override
            public void onSuccess() {
                bChangeData = true;
                ToastUtil.show(CityManageGoodsAddressActivity.this, "删除地址成功");
                // Marks loading before reloading so the row disappears once the new list arrives;
                // REFRESH is broadcast for other listeners.
                bLoadFinish = false;
                mBiz.request();
                sendBroadcast(BroadCastCode.REFRESH);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(CityManageGoodsAddressActivity.this, message);

            }
        });

        mCitySetDefaultAddressBiz = new CitySetDefaultAddressBiz(new CitySetDefaultAddressBiz.OnSetDefaultAddressListener() {
            @Override
            public void onSuccess() {
                // Same reload path as delete, so the new default shows after the list answers.
                bLoadFinish = false;
                bChangeData = true;
                ToastUtil.show(CityManageGoodsAddressActivity.this, "设置默认地址成功");
                mBiz.request();
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(CityManageGoodsAddressActivity.this, message);

            }
        });

    }

    @Override
    public void onBackPressed() {
        // the result has to be set before the activity finishes
        backEvent();
        super.onBackPressed();
    }

    private void backEvent() {
        // Only sets a result when something changed; otherwise the caller sees the default result.
        if (bChangeData) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.back_btn:

                // Result must be set before finish so it reaches the caller.
                backEvent();
                finish();

                break;

            //添加地址
            case R.id.add_tv:
                // Add waits for a loaded list so extra:address_amount is the server count; with
                // three addresses loaded the add screen receives 3.
                if (bLoadFinish) {
                    Intent intent = new Intent();
                    intent.setClass(this, CityAddNewAddressActivity.class);
                    intent.putExtra("extra:address_amount", mAddressList.size());
                    startActivityForResult(intent, 132);
                } else {
                    ToastUtil.show(this, "数据加载中,请稍候");
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //添加收货地址成功
        if (resultCode == RESULT_OK && requestCode == 132) {
            // Code 132 is shared by add and edit, so either returning RESULT_OK marks data changed
            // and reloads.
            bChangeData = true;
            bLoadFinish = false;
            mBiz.request();
        }
    }

    /**
     * 删除收货地址
     *
     * @param id
     */
    public void deleAddress(String id) {
        currentAddressId = id;
        // Built on the first delete only; later calls reuse it and just change currentAddressId
        // before showing.
        if (mCustomDialog == null)
            mCustomDialog = new CustomDialog.Builder(CityManageGoodsAddressActivity.this).setTitle("删除").setMessage("是否确认删除?").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Sends the delete for whichever id was stored last; the list updates only in
                    // the delete callback.
                    mCityDeleAddressBiz.request(currentAddressId);
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
        mCustomDialog.show();

    }

    public void editAddress(CityAddressListBean bean) {
        Intent intent = new Intent();
        intent.setClass(this, CityEditAddressActivity.class);
        intent.putExtra("extra:edit_address_info", bean);
        // Uses the same request code as add, so a saved edit also reloads the list on return.
        startActivityForResult(intent, 132);
    }


    public void setDefaultAddress(String addressId) {
        // The list and bChangeData change only when the callback reports success.
        mCitySetDefaultAddressBiz.request(addressId);
    }


}
