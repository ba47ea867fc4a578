/*
 * Shows one CRM customer's details. onCreate reads the customer id and an archive flag from the
 * arguments, initialize fetches the record through GetCrmCustomDetailBiz, and updataview fills the
 * text fields, rating bar and picture grid. The fetched bean is kept so the transfer and edit
 * entries can hand it to the member picker and the edit screen. The archive flag hides both
 * entries. Otherwise the edit entry appears after a fetch only when the host activity reports
 * permission or the logged-in member is the customer's tracker. setRefresh repeats the same
 * request once initialize has created it.
 */
package com.app.xmmj.oa.newcrm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.SelectMemberRadioActivity;
import com.app.xmmj.oa.adapter.OACRMCustomerPictureAdapter;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;
import com.app.xmmj.oa.biz.GetCrmCustomDetailBiz;
import com.app.xmmj.oa.newcrm.activity.OANewCRMAddCustomerActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMDetailActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.xmmj.widget.UnScrollGridView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class OANewCRMDetailCustomerFragment extends BaseFragment {

    private TextView mNametv;

    private TextView mCompanytv;

    private TextView mPosttv;

    private TextView mPhonetv;

    private TextView mAddresstv;

    private TextView mBrithdaytv;

    private RelativeLayout mChangell;

    private TextView mSourcetv;

    private TextView mBusinesstv;

    private TextView mCategorytv;

    private TextView mTrackertv;

    private MaterialRatingBar mRatingBar;

    private TextView mDetailtv;


    private TextView bus_tracker_names;
    private TextView customerTransfer;
    /**
     * Last record delivered by a successful fetch. It is null until then, so before that the
     * transfer click returns early and the edit click passes null as its info extra.
     */
    private CrmCutomerDetailBean crmCutomerDetailBean;

    private GetCrmCustomDetailBiz mGetCrmCustomDetailBiz;
    private OACRMCustomerPictureAdapter mPictureAdapter;
    private UnScrollGridView mGridPicture;

    private String mCustomerId;

    /**
     * True when the arguments mark the customer as opened from an archive, false when there are no
     * arguments. It keeps the transfer and edit entries hidden, both in findView and after each
     * fetch.
     */
    private boolean gone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mCustomerId stays null and is passed to the request as it is.
        Bundle arg = getArguments();
        if (arg != null) {
            mCustomerId = arg.getString("extra:id");
            gone=arg.getBoolean("extra:from_archive",false);

        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_new_crm_detail_customer,container,false);

    }

    @Override
    protected void findView() {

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

        // The title bar inside this layout is hidden for this fragment.
        findViewById(R.id.title_bar).setVisibility(View.GONE);
        bus_tracker_names=(TextView)findViewById(R.id.bus_tracker_names);
        customerTransfer=(TextView)findViewById(R.id.customerTransfer);
        customerTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Transfer permission comes from a static flag on the index list activity, unlike
                // the edit entry, which asks the host activity. Without it only a toast appears.
                if(OANewCrmIndexListActivity.mPermission) {
                    if(crmCutomerDetailBean==null){
                        return;
                    }
                    Intent intent = new Intent(getActivity(), SelectMemberRadioActivity.class);
                    intent.putExtra("extra:transfer", 2);
                    intent.putExtra("extra:customerid", mCustomerId);
                    intent.putExtra("extra:bean",crmCutomerDetailBean);
                    // The picker is started for a result with request code 256 and receives
                    // transfer mode 2, the customer id and the whole fetched bean.
                    startActivityForResult(intent, 256);
                }else{
                    ToastUtil.show(getActivity(),"您的权限不足");
                }

            }
        });
        mChangell=(RelativeLayout) findViewById(R.id.head_customer_change_tv);
        mChangell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to OANewCRMDetailActivity, so this fragment must be hosted
                // by that activity or the click throws ClassCastException.
                boolean permission=((OANewCRMDetailActivity)getContext()).ismPermission();
                Intent intent= new Intent(getContext(), OANewCRMAddCustomerActivity.class);
                intent.putExtra("extra:is_edit",true);
                intent.putExtra("extra:permission",permission);
                intent.putExtra("extra:info",crmCutomerDetailBean);

                startActivity(intent);
            }
        });
        mGridPicture = (UnScrollGridView) findViewById(R.id.customer_grid_picture);
        mPictureAdapter = new OACRMCustomerPictureAdapter(getContext());
        mGridPicture.setAdapter(mPictureAdapter);
        mGridPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies every picture URL into an array and opens the pager at the tapped index.
                // For example, with three pictures, tapping the second passes all three URLs and
                // index 1.
                if (mPictureAdapter.getDataSource() != null && mPictureAdapter.getDataSource().size() > 0) {
                    String[] urls = new String[mPictureAdapter.getDataSource().size()];
                    for (int index = 0; index < mPictureAdapter.getDataSource().size(); index++) {
                        urls[index] = mPictureAdapter.getDataSource().get(index);
                    }
                    Intent intent = new Intent(getContext(), ImagePagerActivity.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_index", position);
                    intent.putExtra("come_from", true);
                    startActivity(intent);
                }
            }
        });

        // Hiding happens here, before any data arrives, so archived customers never see either
        // entry even when the fetch fails.
        if(gone){
            customerTransfer.setVisibility(View.GONE);
            mChangell.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initialize() {
        mGetCrmCustomDetailBiz = new GetCrmCustomDetailBiz(new GetCrmCustomDetailBiz.OnListener() {
            @Override
            public void onSuccess(CrmCutomerDetailBean crmCutomerDetailBean) {
                // A null result leaves the stored bean and the views exactly as they were.
                if (crmCutomerDetailBean != null) {
                    OANewCRMDetailCustomerFragment.this.crmCutomerDetailBean=crmCutomerDetailBean;
                    updataview(crmCutomerDetailBean);
                    // The edit entry becomes visible when the host grants permission or the
                    // record's tracker id equals the stored user's member_id. With the archive
                    // flag set it stays hidden in either branch.
                    if (((OANewCRMDetailActivity) getContext()).ismPermission() ||
                            crmCutomerDetailBean.getTracker_id().equals(DaoSharedPreferences.getInstance()
                                    .getUserInfo().member_id)) {
                        if(!gone){
                            mChangell.setVisibility(View.VISIBLE);
                        }

                    } else {
                        mChangell.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String message, int status) {
                // On failure only a toast is shown. The previous bean and views remain.
                ToastUtil.show(getContext(), message);
            }
        });
        mGetCrmCustomDetailBiz.request(mCustomerId, 1);
    }

    /**
     * Before initialize runs, mGetCrmCustomDetailBiz is null and this call does nothing.
     */
    public void setRefresh(){
        if(mGetCrmCustomDetailBiz!=null){
            mGetCrmCustomDetailBiz.request(mCustomerId, 1);
        }
    }
    private void updataview(CrmCutomerDetailBean crmCutomerDetailBean) {
        // The picture section appears only for a non-empty list. When it is hidden, the adapter
        // keeps whatever list it had before.
        if (crmCutomerDetailBean.getPics() != null && crmCutomerDetailBean.getPics().size() > 0) {
            mPictureAdapter.setDataSource(crmCutomerDetailBean.getPics());
            findViewById(R.id.customer_picture_rl).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.customer_picture_rl).setVisibility(View.GONE);
        }

        mNametv.setText(crmCutomerDetailBean.getName());
        mCompanytv.setText(crmCutomerDetailBean.getCompany_name());
        mPosttv.setText( crmCutomerDetailBean.getPosition());
        mPhonetv.setText(crmCutomerDetailBean.getPhone());
        mAddresstv.setText(crmCutomerDetailBean.getAddress());
        mBrithdaytv.setText(crmCutomerDetailBean.getBirthday());

        // Visibility is decided from the text view's own text after setText, so a null or empty
        // birthday hides the row.
        if(!TextUtils.isEmpty(mBrithdaytv.getText().toString())){
            mBrithdaytv.setVisibility(View.VISIBLE);
        }else {
            mBrithdaytv.setVisibility(View.GONE);
        }

        // Values are joined to their labels by string concatenation, so a null value shows up as
        // the text "null" after the label.
        mSourcetv.setText("客户来源：" + crmCutomerDetailBean.getSource_name());
        mBusinesstv.setText("业务意向：" + crmCutomerDetailBean.getIntention_name());
        mCategorytv.setText("客户类别：" + crmCutomerDetailBean.getCategory_name());
        String level = crmCutomerDetailBean.getStar_level();
        // A null or empty star level gives rating 1. Otherwise the text is parsed with
        // Float.valueOf, so "3" becomes 3.0 and non-numeric text throws NumberFormatException.
        mRatingBar.setRating(TextUtils.isEmpty(level) ? 1 : Float.valueOf(level));
        mTrackertv.setText("客户负责人：" + crmCutomerDetailBean.getTracker());
        bus_tracker_names.setText("业务负责人：" + crmCutomerDetailBean.getBus_tracker_names());
        // The description text and its container are shown or hidden together, based only on
        // whether the description is empty.
        if (!TextUtils.isEmpty(crmCutomerDetailBean.getDescription())) {
            mDetailtv.setVisibility(View.VISIBLE);
            findViewById(R.id.head_customer_detail_ll).setVisibility(View.VISIBLE);
            mDetailtv.setText(crmCutomerDetailBean.getDescription());
        } else {
            findViewById(R.id.head_customer_detail_ll).setVisibility(View.GONE);
            mDetailtv.setVisibility(View.GONE);
        }
    }

}
