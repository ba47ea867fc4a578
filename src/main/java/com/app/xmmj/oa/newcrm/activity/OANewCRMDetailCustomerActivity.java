/*
 * Shows one CRM customer's details, loaded by id, and lets the user transfer the customer, edit
 * it, or page through its pictures. findView wires the views and click handlers. initialize then
 * reads the intent extras, hides the transfer and edit entries for customers opened from the
 * archive, and requests the detail through GetCrmCustomDetailBiz. On success the bean is stored in
 * crmCutomerDetailBean, rendered by updataview, and reused as the payload for the transfer and
 * edit screens, so both actions depend on a finished load. setRefresh repeats the same request for
 * the stored id.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.SelectMemberRadioActivity;
import com.app.xmmj.oa.adapter.OACRMCustomerPictureAdapter;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;
import com.app.xmmj.oa.biz.GetCrmCustomDetailBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollGridView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class OANewCRMDetailCustomerActivity extends BaseActivity implements View.OnClickListener {
    private TextView mNametv;
    private TextView mCompanytv;
    private TextView mPosttv;
    private TextView mPhonetv;
    private TextView mAddresstv;
    private TextView mBrithdaytv;
    private TextView mSourcetv;
    private TextView mBusinesstv;
    private TextView mCategorytv;
    private TextView mTrackertv;
    private MaterialRatingBar mRatingBar;
    private TextView mDetailtv;
    private TextView bus_tracker_names;
    private TextView customerTransfer;
    /**
     * Set from the "extra:from_archive" intent flag; when true, the transfer and edit entries stay
     * hidden even after a successful load.
     */
    private boolean gone; // 公海，只能查看客户详情，不能转移给别人

    private UnScrollGridView mGridPicture;
    private OACRMCustomerPictureAdapter mPictureAdapter;

    private String mCustomerId;
    private RelativeLayout mChangell;

    private GetCrmCustomDetailBiz mGetCrmCustomDetailBiz;

    /**
     * Null until the first successful detail response; the transfer click returns early while it
     * is null.
     */
    private CrmCutomerDetailBean crmCutomerDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.fragment_oa_new_crm_detail_customer);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("客户详情").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();

        mNametv = (TextView) findViewById(R.id.head_customer_name_tv);
        mCompanytv = (TextView) findViewById(R.id.head_customer_company_tv);
        mPosttv = (TextView) findViewById(R.id.head_customer_post_tv);
        mPhonetv = (TextView) findViewById(R.id.head_customer_phone_tv);
        mAddresstv = (TextView) findViewById(R.id.head_customer_address_tv);
        mBrithdaytv = (TextView) findViewById(R.id.head_customer_brithday_tv);
        mSourcetv = (TextView) findViewById(R.id.head_customer_source_tv);
        mBusinesstv = (TextView) findViewById(R.id.head_customer_business_tv);
        mCategorytv = (TextView) findViewById(R.id.head_customer_category_tv);
        mTrackertv = (TextView) findViewById(R.id.head_customer_tracker_tv);
        mRatingBar = (MaterialRatingBar) findViewById(R.id.ratingBar);
        mDetailtv = (TextView) findViewById(R.id.head_customer_detail_tv);
        bus_tracker_names = (TextView) findViewById(R.id.bus_tracker_names);
        customerTransfer = (TextView) findViewById(R.id.customerTransfer);
        customerTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Transfer needs the static permission flag held by OANewCrmIndexListActivity;
                // without it a toast is shown instead.
                if (OANewCrmIndexListActivity.mPermission) {
                    if (crmCutomerDetailBean == null) return;
                    Intent intent = new Intent(OANewCRMDetailCustomerActivity.this, SelectMemberRadioActivity.class);
                    // Sends transfer mode 2, the customer id and the loaded bean; the picked
                    // result comes back under request code 256.
                    intent.putExtra("extra:transfer", 2);
                    intent.putExtra("extra:customerid", mCustomerId);
                    intent.putExtra("extra:bean", crmCutomerDetailBean);
                    startActivityForResult(intent, 256);
                } else {
                    ToastUtil.show(OANewCRMDetailCustomerActivity.this, "您的权限不足");
                }
            }
        });
        mChangell = (RelativeLayout) findViewById(R.id.head_customer_change_tv);
        mChangell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-customer screen in edit mode, prefilled with the loaded bean,
                // which is still null if the load has not finished.
                Intent intent = new Intent(OANewCRMDetailCustomerActivity.this, OANewCRMAddCustomerActivity.class);
                intent.putExtra("extra:is_edit", true);
                intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent.putExtra("extra:info", crmCutomerDetailBean);
                startActivity(intent);
            }
        });

        mGridPicture = (UnScrollGridView) findViewById(R.id.customer_grid_picture);
        mPictureAdapter = new OACRMCustomerPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        mGridPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With no pictures there is nothing to page through, so the tap is ignored.
                if (mPictureAdapter.getDataSource() == null || mPictureAdapter.getDataSource().size() <= 0)
                    return;
                // Copies the adapter's URLs into an array for ImagePagerActivity; the tapped
                // position becomes the start index, so tapping the second of three pictures opens
                // the pager at index 1.
                String[] imageUrls = new String[mPictureAdapter.getDataSource().size()];
                for (int i = 0; i < mPictureAdapter.getDataSource().size(); i++) {
                    imageUrls[i] = mPictureAdapter.getDataSource().get(i);
                }
                Intent intet = new Intent(OANewCRMDetailCustomerActivity.this, ImagePagerActivity.class);
                intet.putExtra("image_urls", imageUrls);
                intet.putExtra("image_index", position);
                intet.putExtra("come_from", true);
                startActivity(intet);
            }
        });


    }

    @Override
    protected void initialize() {
        // 公海进入（用公海类型判断）
        gone = getIntent().getBooleanExtra("extra:from_archive", false);
        if (gone) {
            customerTransfer.setVisibility(View.GONE);//不能转移给别人
            mChangell.setVisibility(View.GONE);
        }
        mCustomerId = getIntent().getStringExtra("extra:id");
        mGetCrmCustomDetailBiz = new GetCrmCustomDetailBiz(new GetCrmCustomDetailBiz.OnListener() {
            @Override
            public void onSuccess(CrmCutomerDetailBean info) {
                if (info != null) {
                    crmCutomerDetailBean = info;
                    updataview(info);
                    // The edit entry is shown when the user has list-wide permission or is the
                    // customer's own tracker, matched by member id from the stored user info;
                    // archive customers return before it is made visible, so it stays hidden.
                    if (OANewCrmIndexListActivity.mPermission || info.getTracker_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        if (gone) return;
                        mChangell.setVisibility(View.VISIBLE);
                    } else {
                        mChangell.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(OANewCRMDetailCustomerActivity.this, msg);
            }
        });
        // The second argument is 1 both here and in setRefresh.
        mGetCrmCustomDetailBiz.request(mCustomerId, 1);
    }

    /**
     * Reloads the detail for the same id; does nothing before initialize has created the request
     * object.
     */
    public void setRefresh() {
        if (mGetCrmCustomDetailBiz != null) {
            mGetCrmCustomDetailBiz.request(mCustomerId, 1);
        }
    }

    private void updataview(CrmCutomerDetailBean info) {
        // The picture section is shown only when the customer has at least one picture; an empty
        // or null list hides it and leaves the adapter untouched.
        if (info.getPics() != null && info.getPics().size() > 0) {
            mPictureAdapter.setDataSource(info.getPics());
            findViewById(R.id.customer_picture_rl).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.customer_picture_rl).setVisibility(View.GONE);
        }

        mNametv.setText(info.getName());
        mCompanytv.setText(info.getCompany_name());
        mPosttv.setText(info.getPosition());
        mPhonetv.setText(info.getPhone());
        mAddresstv.setText(info.getAddress());
        mBrithdaytv.setText(info.getBirthday());
        // Checks the text the view now holds, so a null or empty birthday hides the row.
        if (!TextUtils.isEmpty(mBrithdaytv.getText().toString())) {
            mBrithdaytv.setVisibility(View.VISIBLE);
        } else {
            mBrithdaytv.setVisibility(View.GONE);
        }
        mSourcetv.setText("客户来源：" + info.getSource_name());
        mBusinesstv.setText("业务意向：" + info.getIntention_name());
        mCategorytv.setText("客户类别：" + info.getCategory_name());
        String star_level = info.getStar_level();
        // An empty or missing star level falls back to one star; otherwise the string is parsed,
        // so "3" gives a rating of 3.0, and a non-numeric value makes Float.valueOf throw
        // NumberFormatException.
        mRatingBar.setRating(TextUtils.isEmpty(star_level) ? 1 : Float.valueOf(star_level));
        mTrackertv.setText("客户负责人：" + info.getTracker());
        bus_tracker_names.setText("业务负责人：" + info.getBus_tracker_names());
        // The description text and its container are shown or hidden together, depending on
        // whether any description text exists.
        if (!TextUtils.isEmpty(info.getDescription())) {
            mDetailtv.setVisibility(View.VISIBLE);
            findViewById(R.id.head_customer_detail_ll).setVisibility(View.VISIBLE);
            mDetailtv.setText(info.getDescription());
        } else {
            findViewById(R.id.head_customer_detail_ll).setVisibility(View.GONE);
            mDetailtv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back image is handled here; the other clickable views use their own
        // listeners.
        switch (v.getId()) {
            case R.id.left_iv:
                this.finish();
                break;
        }
    }


}
