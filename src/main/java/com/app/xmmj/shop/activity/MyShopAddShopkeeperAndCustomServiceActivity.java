/*
 * Manages a store's single shopkeeper slot and its grid of customer-service members. On start-up
 * it loads the member list for the intent's store id and sorts the entries by type: type "1" fills
 * the shopkeeper slot and every other entry goes to the grid adapter. Adding either role opens
 * MyShopSelectCustomServiceActivity with request code 74, and isShopkeeper records which role the
 * result belongs to. Both kinds of delete go through one request whose shared callback reads
 * isDeleShopkeeper to decide between resetting the slot and dropping the grid entry at
 * removeCustomServicePosition. When changememberid is set, that callback also sends a camera-user
 * "delete" request.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.GetCameraUserUpdataBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.adapter.MyShopSelectedCustomServiceAdapter;
import com.app.xmmj.shop.bean.ShopkeeperAndCustomServiceBean;
import com.app.xmmj.shop.biz.AddShopkeeperAndCustomServiceListBiz;
import com.app.xmmj.shop.biz.DeleShopkeeperAndCustomServiceBiz;

import java.util.ArrayList;
import java.util.List;

public class MyShopAddShopkeeperAndCustomServiceActivity extends BaseFragmentActivity implements MyShopSelectedCustomServiceAdapter.onDeleListener, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private MyShopSelectedCustomServiceAdapter mAdapter;
    /**
     * Holds the grid entries. The same list object is handed to the adapter at construction and is
     * changed in place before each notifyDataSetChanged.
     */
    private ArrayList<ShopkeeperAndCustomServiceBean> mSelectedCustomServiceInfo = new ArrayList<>();
    /**
     * Holds the shopkeeper entry. Only index 0 is ever read, by the delete request and by the
     * camera-user request.
     */
    private ArrayList<ShopkeeperAndCustomServiceBean> mSelectedShopkeeperInfo = new ArrayList<>();
    private DeleShopkeeperAndCustomServiceBiz mDeleShopkeeperAndCustomServiceBiz;
    private AddShopkeeperAndCustomServiceListBiz mAddShopkeeperAndCustomServiceListBiz;
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;
    /**
     * Index of the grid entry whose delete request is in flight; the delete success callback reads
     * it back.
     */
    private int removeCustomServicePosition;
    /**
     * True while a customer-service delete is pending, so onRemove ignores further taps. It is
     * cleared on both success and failure.
     */
    private boolean isRemovingCustomService;
    private TextView mAddShopkeeperNameTv;
    private ImageView mAddShopkeeperIv;
    private ImageView mAddShopkeeperDeleIv;
    private ImageLoader mImageLoader;
    /**
     * Tells the shared delete callback whether the last delete was for the shopkeeper (true) or
     * for a grid entry (false).
     */
    private boolean isDeleShopkeeper;
    private String mStoreId;
    /**
     * Set before the picker is launched, so onActivityResult knows whether the result fills the
     * shopkeeper slot or extends the grid.
     */
    private boolean isShopkeeper;
    /**
     * Member id of the grid entry last removed through onRemove. While it is non-empty, a
     * successful delete also sends a camera-user delete.
     */
    private String changememberid = "";
    /**
     * Origin mode read from the intent, defaulting to 1. Only mode 1 shows the shopkeeper section,
     * and the value is passed on to the adapter and to the picker.
     */
    private int mJumpToHomeShopType = 1;

    @Override
    protected void onCreate(Bundle bundle, String classTag) {
        setContentView(R.layout.my_shop_add_shopkeeper_and_custom_service_activity);
    }

    @Override
    protected void findView() {
        mImageLoader = new ImageLoader(this);
        mRecyclerView = findViewById(R.id.add_custom_service_recycler_view);
        mAddShopkeeperNameTv = findViewById(R.id.add_shopkeeper_name_tv);
        mAddShopkeeperIv = findViewById(R.id.add_shopkeeper_iv);
        mAddShopkeeperDeleIv = findViewById(R.id.shopkeeper_dele_iv);
        mAddShopkeeperDeleIv.setOnClickListener(this);
        mAddShopkeeperIv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mJumpToHomeShopType = getIntent().getIntExtra("extra:from_where", 1);
        mStoreId = getIntent().getStringExtra("extra:shop_id");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mAdapter = new MyShopSelectedCustomServiceAdapter(this, this, mSelectedCustomServiceInfo, mJumpToHomeShopType);
        // Lays the grid out four members per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        if (mJumpToHomeShopType == 1) {
            findViewById(R.id.textView5).setVisibility(View.VISIBLE);
            findViewById(R.id.add_shopkeeper_rl).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.textView5).setVisibility(View.GONE);
            findViewById(R.id.add_shopkeeper_rl).setVisibility(View.GONE);
        }
        //删除客服或掌柜接口
        mDeleShopkeeperAndCustomServiceBiz = new DeleShopkeeperAndCustomServiceBiz(new DeleShopkeeperAndCustomServiceBiz.OnListener() {
            @Override
            public void onSuccess() {
                // Shopkeeper branch: restores the add icon and label, makes the slot clickable
                // again and hides its delete badge.
                if (isDeleShopkeeper) {
                    mAddShopkeeperIv.setClickable(true);
                    mAddShopkeeperNameTv.setText("添加");
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.oa_icon_add);
                    mAddShopkeeperIv.setImageBitmap(bitmap);
                    mAddShopkeeperDeleIv.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(changememberid)) {
                        // Uses the shopkeeper's member id together with the shop id from shared
                        // preferences, not mStoreId.
                        mGetCameraUserUpdataBiz.request(mSelectedShopkeeperInfo.get(0).member_id, DaoSharedPreferences.getInstance().getShopId(), "delete", "2");
                    }
                } else {
                    isRemovingCustomService = false;
                    if (!TextUtils.isEmpty(changememberid)) {
                        // The member id is read before the removal below, because after the
                        // removal this position would point at the next entry.
                        mGetCameraUserUpdataBiz.request(mSelectedCustomServiceInfo.get(removeCustomServicePosition).member_id, DaoSharedPreferences.getInstance().getShopId(), "delete", "2");
                    }
                    mSelectedCustomServiceInfo.remove(removeCustomServicePosition);
                    mAdapter.notifyDataSetChanged();
                }
                ToastUtil.show(MyShopAddShopkeeperAndCustomServiceActivity.this, "删除成功");
            }


            @Override
            public void onFail(String msg, int code) {
                // Only the grid path clears the busy flag, since shopkeeper deletes never set it.
                if (!isDeleShopkeeper) {
                    isRemovingCustomService = false;
                }
                ToastUtil.show(MyShopAddShopkeeperAndCustomServiceActivity.this, msg);
            }
        });
        //经营主页添加掌柜客服接口
        mAddShopkeeperAndCustomServiceListBiz = new AddShopkeeperAndCustomServiceListBiz(new AddShopkeeperAndCustomServiceListBiz.OnAddListener() {
            @Override
            public void onSuccess(List<ShopkeeperAndCustomServiceBean> data) {
                if (data != null) {
                    // Both lists are cleared first, so a reload replaces their contents instead of
                    // appending to them.
                    mSelectedCustomServiceInfo.clear();
                    mSelectedShopkeeperInfo.clear();
                    for (int i = 0; i < data.size(); i++) {
                        ShopkeeperAndCustomServiceBean shopkeeperAndCustomServiceBean = data.get(i);
                        // Type "1" marks the shopkeeper, and a null or any other type counts as
                        // customer service. If several type "1" entries arrive, the slot shows the
                        // last one while all of them are kept in the list.
                        if (shopkeeperAndCustomServiceBean.type != null && shopkeeperAndCustomServiceBean.type.equals("1")) {
                            mAddShopkeeperIv.setClickable(false);
                            mAddShopkeeperNameTv.setText(shopkeeperAndCustomServiceBean.nickname);
                            mImageLoader.DisplayImage(shopkeeperAndCustomServiceBean.avatar, mAddShopkeeperIv, null, false, false);
                            mAddShopkeeperDeleIv.setVisibility(View.VISIBLE);
                            mSelectedShopkeeperInfo.add(shopkeeperAndCustomServiceBean);
                        } else {
                            mSelectedCustomServiceInfo.add(shopkeeperAndCustomServiceBean);
                        }
                    }
                    mAdapter.setData(mSelectedCustomServiceInfo);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(MyShopAddShopkeeperAndCustomServiceActivity.this, msg);
            }
        });
        mAddShopkeeperAndCustomServiceListBiz.request(mStoreId);
        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
            @Override
            public void onSuccess(String userName) {
                // Shows the returned text as a toast; failures produce no message.
                ToastUtil.show(MyShopAddShopkeeperAndCustomServiceActivity.this, userName);
            }

            @Override
            public void onFail(String message, int code) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shopkeeper_dele_iv://删除掌柜
                isDeleShopkeeper = true;
                // Role code "1" marks a shopkeeper delete, while onRemove sends "2" for customer
                // service.
                mDeleShopkeeperAndCustomServiceBiz.request(mStoreId, mSelectedShopkeeperInfo.get(0).member_id, "1");
                break;
            case R.id.add_shopkeeper_iv://添加掌柜
                isShopkeeper = true;
                Intent intent = new Intent();
                intent.setClass(this, MyShopSelectCustomServiceActivity.class);
                intent.putExtra("extra:shop_id", mStoreId);
                // Picker mode 1 asks for a shopkeeper; onChoice passes 2 instead.
                intent.putExtra("extra:select_shopkeeper_customservice", 1);
                // Both roles share request code 74, and isShopkeeper tells them apart when the
                // result comes back.
                startActivityForResult(intent, 74);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or any other request code leaves the screen unchanged.
        if (resultCode == RESULT_OK && requestCode == 74) {
            if (isShopkeeper) {
                mAddShopkeeperIv.setClickable(false);
                // Replaces the shopkeeper list object with the picker's list rather than clearing
                // the old one and adding to it.
                mSelectedShopkeeperInfo = data.getParcelableArrayListExtra("extra:select_shopkeeper_customservice_data");
                mAddShopkeeperNameTv.setText(mSelectedShopkeeperInfo.get(0).nickname);
                mImageLoader.DisplayImage(mSelectedShopkeeperInfo.get(0).avatar, mAddShopkeeperIv, null, false, false);
                mAddShopkeeperDeleIv.setVisibility(View.VISIBLE);
            } else {
                ArrayList<ShopkeeperAndCustomServiceBean> shopkeeperAndCustomServiceBeans = data.getParcelableArrayListExtra("extra:select_shopkeeper_customservice_data");
                // Picked members are appended to the existing grid, so picking 2 when 3 are
                // already shown gives 5.
                mSelectedCustomServiceInfo.addAll(shopkeeperAndCustomServiceBeans);
                mAdapter.setData(mSelectedCustomServiceInfo);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRemove(int position) {
        // Drops taps while an earlier grid delete is still pending, which keeps
        // removeCustomServicePosition on the entry that request is about.
        if (isRemovingCustomService) {
            return;
        }
        isRemovingCustomService = true;
        isDeleShopkeeper = false;
        removeCustomServicePosition = position;
        changememberid = mSelectedCustomServiceInfo.get(position).member_id;
        mDeleShopkeeperAndCustomServiceBiz.request(mStoreId, mSelectedCustomServiceInfo.get(position).member_id, "2");
    }

    @Override
    public void onChoice() {
        isShopkeeper = false;
        Intent intent = new Intent();
        intent.setClass(this, MyShopSelectCustomServiceActivity.class);
        intent.putExtra("extra:shop_id", mStoreId);
        intent.putExtra("extra:select_shopkeeper_customservice", 2);
        // Sends the current grid size, together with picker mode 2 and the origin mode.
        intent.putExtra("extra:exit_shopkeeper_customservice_num", mSelectedCustomServiceInfo.size());
        intent.putExtra("extra:from_where", mJumpToHomeShopType);
        startActivityForResult(intent, 74);
    }
}
