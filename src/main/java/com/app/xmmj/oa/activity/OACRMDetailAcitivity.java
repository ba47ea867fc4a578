/*
 * Shows one customer's details in a header above a pull-to-refresh list of that customer's
 * business records, all filled from one paged detail request keyed by the customer id from the
 * intent. initialize reads the intent extras, builds the two request helpers and asks for page 1.
 * Each successful response rewrites the header, then replaces or appends list rows depending on
 * mPage. Long-pressing a row confirms and sends a delete request, and a successful delete reloads
 * page 1. A pop-up menu from the title bar opens add-business, edit-customer and dynamics screens
 * gated by the two permission flags, and coming back after a pause reloads page 1.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.oa.adapter.OACRMCustomerPictureAdapter;
import com.app.xmmj.oa.adapter.OACRMCustomerPopAdapter;
import com.app.xmmj.oa.adapter.OACRMDetailAdapter;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;
import com.app.xmmj.oa.biz.DeleteCrmBusinessBiz;
import com.app.xmmj.oa.biz.GetCrmCustomDetailBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.UnScrollGridView;

import java.util.ArrayList;

public class OACRMDetailAcitivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private OAEmptyView mEmptyView;
    private TitleBuilder mTitleBuilder;
    private PullToRefreshListView mListView;

    /*头部数据*/
    private TextView mNametv, mCompanytv, mPosttv, mPhonetv, mAddresstv, mSourcetv, mCategorytv, mTrackertv, mDetailtv;
    private TextView mShowOrHiddetv;
    private OACRMDetailAdapter mAdapter;
    /**
     * Page last requested. Pull-up increments it before requesting, and a failure or an empty
     * later page steps it back so the next pull-up asks for the same number again.
     */
    private int mPage = 1;
    /**
     * While true, setRequest only ends the refresh animation and sends nothing; both detail
     * callbacks set it back to false.
     */
    private boolean isrequest = false;
    /**
     * Read from the intent. It is required by the edit-customer menu entry and forwarded to the
     * business detail screen.
     */
    private boolean mPermission = false;
    /**
     * When true, the add-business menu entry is refused with a toast; it is also forwarded to the
     * business detail screen.
     */
    private boolean mReadPermission = false;
    /**
     * Set in onPause so onResume reloads only when returning to the screen, not on the first
     * start.
     */
    private boolean ispause = false;

    /**
     * Customer id sent with every detail request and handed to the list adapter and the dynamics
     * screen.
     */
    private String mCustomerid;

    private GetCrmCustomDetailBiz mGetCrmCustomDetailBiz;
    private DeleteCrmBusinessBiz mDeleteCrmBusinessBiz;

    /**
     * Last bean from a successful load. It stays null until then, and the add and edit menu
     * entries check for that.
     */
    private CrmCutomerDetailBean crmCutomerDetailBean;

    private BelowView mBelowView;
    private ListView mBelowList;
    private LinearLayout mshowll, mhiddll;
    private Dialog mCustomDialog;
    private UnScrollGridView mGridPicture;
    private OACRMCustomerPictureAdapter mPictureAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_crm_customer_detail);
        // On recreation the id is read from the same intent extra that initialize reads again
        // later.
        if (savedInstanceState != null) {
            mCustomerid = getIntent().getStringExtra("extra:user_id");
        }
    }

    @Override
    protected void findView() {
        initheadview();
        mListView = findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        // BOTH enables pull-down and pull-up. Pull-up requests the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes updataview replace the rows instead of appending to them.
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; onFail or an empty response undoes it.
                mPage++;
                setRequest(mPage);
            }
        });
        mAdapter = new OACRMDetailAdapter(this, mCustomerid);
        mListView.setAdapter(mAdapter);
        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // built per long click so the dialog deletes the item that was pressed
                final String businessId = mAdapter.getItem(position - 1).getId();
                // Yes sends the delete for this row's id, and the delete callback then reloads
                // page 1. Cancel only dismisses. Returning true keeps the long press from also
                // counting as a normal item click.
                mCustomDialog = new CustomDialog.Builder(OACRMDetailAcitivity.this).setMessage("是否删除业务单")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mDeleteCrmBusinessBiz.request(businessId);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                mCustomDialog.show();
                return true;
            }
        });
    }

    //  顶部动态头部控件
    private void initheadview() {

        mNametv = findViewById(R.id.head_customer_name_tv);
        mCompanytv = findViewById(R.id.head_customer_company_tv);
        mPosttv = findViewById(R.id.head_customer_post_tv);

        mPhonetv = findViewById(R.id.head_customer_phone_tv);
        mAddresstv = findViewById(R.id.head_customer_address_tv);
        mSourcetv = findViewById(R.id.head_customer_source_tv);
        mCategorytv = findViewById(R.id.head_customer_category_tv);
        mTrackertv = findViewById(R.id.head_customer_tracker_tv);
        mShowOrHiddetv = findViewById(R.id.show_or_hidden_view_tv);
        mDetailtv = findViewById(R.id.head_customer_detail_tv);
        mshowll = findViewById(R.id.crm_detail_head_show_ll);
        mhiddll = findViewById(R.id.crm_detail_head_othershow_ll);
        mGridPicture = findViewById(R.id.customer_grid_picture);
        mPictureAdapter = new OACRMCustomerPictureAdapter(OACRMDetailAcitivity.this);
        mGridPicture.setAdapter(mPictureAdapter);
        // Tapping a picture opens the pager on every picture URL, starting at the tapped index.
        mGridPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no pictures loaded, a tap does nothing.
                if (mPictureAdapter.getDataSource() != null && mPictureAdapter.getDataSource().size() > 0) {
                    // The list is copied into an array because the pager receives the URLs as a
                    // String array extra.
                    String urls[] = new String[mPictureAdapter.getDataSource().size()];
                    for (int i = 0; i < mPictureAdapter.getDataSource().size(); i++) {
                        urls[i] = mPictureAdapter.getDataSource().get(i);
                    }
                    Intent intent = new Intent(OACRMDetailAcitivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_index", position);
                    intent.putExtra("come_from", true);
                    startActivity(intent);
                }
            }
        });
        mShowOrHiddetv.setOnClickListener(this);
        // The header starts collapsed: the extra section is hidden, the divider is shown and the
        // label carries the expand arrow. onClick toggles back to exactly this state.
        mhiddll.setVisibility(View.GONE);
        findViewById(R.id.margin_cutline).setVisibility(View.VISIBLE);
        mShowOrHiddetv.setText("展开详情 ");
        Drawable drawable = getResources().getDrawable(R.drawable.crm_detail_xiala);
        // setCompoundDrawables draws a drawable only inside the bounds already set on it, so the
        // bounds are taken from its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mShowOrHiddetv.setCompoundDrawables(null, null, drawable, null);

    }


    @Override
    protected void initialize() {
        // The empty view is attached to the list only when page 1 comes back without business
        // rows.
        mEmptyView = new OAEmptyView(this);
        setBelowView();
        // Both flags default to false when the extra is missing.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mCustomerid = getIntent().getStringExtra("extra:user_id");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("客户详情").build();
        // Both title icons report to onClick, which handles them in its left_iv and right_iv
        // cases.
        mTitleBuilder.setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this).build();
        //客户详情
        mGetCrmCustomDetailBiz = new GetCrmCustomDetailBiz(new GetCrmCustomDetailBiz.OnListener() {
            @Override
            public void onSuccess(CrmCutomerDetailBean crmCutomerDetailBean) {
                // The refresh animation is ended first on every outcome, so a pull never stays
                // spinning.
                mListView.onRefreshComplete();
                isrequest = false;
                // A null bean leaves the header and the rows as they were.
                if (crmCutomerDetailBean != null) {
                    // The bean is stored so the menu actions can pass its id and the whole bean
                    // on. Those actions do nothing while no load has succeeded yet.
                    OACRMDetailAcitivity.this.crmCutomerDetailBean = crmCutomerDetailBean;
                    updataview(crmCutomerDetailBean);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                mListView.onRefreshComplete();
                isrequest = false;
                // Undoes a failed pull-up. For example, if page 3 fails, mPage goes back to 2 and
                // the next pull-up asks for 3 again. Page 1 is never lowered.
                if (mPage > 1) {
                    mPage--;
                }
                ToastUtil.show(OACRMDetailAcitivity.this, error);
            }
        });
        //删除业务
        mDeleteCrmBusinessBiz = new DeleteCrmBusinessBiz(new DeleteCrmBusinessBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                // After a delete, paging restarts from page 1 so the list is rebuilt without the
                // removed row. A failed delete only shows a toast.
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(OACRMDetailAcitivity.this, error);
            }
        });
        // Initial load of page 1.
        setRequest(mPage);
    }

    /**
     * The header fields are rewritten from every non-null response, whatever the page. Only the
     * business rows depend on mPage.
     */
    private void updataview(CrmCutomerDetailBean crmCutomerDetailBean) {
        // The picture block is shown only when the bean has at least one picture.
        if (crmCutomerDetailBean.getPics() != null && crmCutomerDetailBean.getPics().size() > 0) {
            mPictureAdapter.setDataSource(crmCutomerDetailBean.getPics());
            findViewById(R.id.customer_picture_rl).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.customer_picture_rl).setVisibility(View.GONE);
        }
        mNametv.setText(crmCutomerDetailBean.getName());
        mCompanytv.setText(crmCutomerDetailBean.getCompany_name());
        mPosttv.setText(crmCutomerDetailBean.getPosition());
        mPhonetv.setText(crmCutomerDetailBean.getPhone());
        mAddresstv.setText(crmCutomerDetailBean.getAddress());
        // These three lines get fixed Chinese label prefixes; the fields above are shown as they
        // come.
        mSourcetv.setText("客户来源：" + crmCutomerDetailBean.getSource_name());
        mCategorytv.setText("客户类型：" + crmCutomerDetailBean.getCategory_name());
        mTrackertv.setText("跟踪人：" + crmCutomerDetailBean.getTracker());
        // An empty or null description hides both the text and its row.
        if (!TextUtils.isEmpty(crmCutomerDetailBean.getDescription())) {
            mDetailtv.setVisibility(View.VISIBLE);
            findViewById(R.id.head_customer_detail_ll).setVisibility(View.VISIBLE);
            mDetailtv.setText(crmCutomerDetailBean.getDescription());
        } else {
            findViewById(R.id.head_customer_detail_ll).setVisibility(View.GONE);
            mDetailtv.setVisibility(View.GONE);
        }
        if (crmCutomerDetailBean.getBusiness_list() != null && crmCutomerDetailBean.getBusiness_list().size() > 0) {
            // Page 1 replaces the rows; a later page is added below them.
            if (mPage > 1) {
                mAdapter.getDataSource().addAll(crmCutomerDetailBean.getBusiness_list());
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.setDataSource(crmCutomerDetailBean.getBusiness_list());
            }
        } else {
            // An empty first page clears the rows and shows the empty view. An empty later page
            // undoes the pull-up increment and shows a no-more-data toast. For example, an empty
            // page 4 sets mPage back to 3.
            if (mPage == 1) {
                mAdapter.setDataSource(null);
                mEmptyView.setVisible(true).setFirstText("暂无内容");
                mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                mListView.setEmptyView(mEmptyView.getmView());
            } else {
                mPage--;
                ToastUtil.show(OACRMDetailAcitivity.this, "暂无更多数据");
            }
        }
    }

    /**
     * 客户详情
     */
    public void setRequest(int page) {
        if (isrequest) {
            mListView.onRefreshComplete();
            return;
        }
        // The page is sent together with the customer id. The result arrives in the detail
        // listener built in initialize.
        mGetCrmCustomDetailBiz.request(mCustomerid, page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv:
                // Opens the pop-up menu built by setBelowView under the right title icon.
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            case R.id.show_or_hidden_view_tv:
                // Toggles the extra header section. The divider, the label text and the arrow
                // drawable always switch together with it.
                if (mhiddll.getVisibility() == View.VISIBLE) {
                    mhiddll.setVisibility(View.GONE);
                    findViewById(R.id.margin_cutline).setVisibility(View.VISIBLE);
                    mShowOrHiddetv.setText("展开详情 ");
                    Drawable drawable = getResources().getDrawable(R.drawable.crm_detail_xiala);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mShowOrHiddetv.setCompoundDrawables(null, null, drawable, null);
                } else {
                    mhiddll.setVisibility(View.VISIBLE);
                    findViewById(R.id.margin_cutline).setVisibility(View.GONE);
                    mShowOrHiddetv.setText("收起详情 ");
                    Drawable drawable = getResources().getDrawable(R.drawable.crm_detail_shouqi);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mShowOrHiddetv.setCompoundDrawables(null, null, drawable, null);
                }
                break;
        }
    }

    /**
     * Builds the pop-up menu once. Its rows come from a string array resource, and onItemClick
     * acts on their positions 0, 1 and 2.
     */
    private void setBelowView() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, rootView);
        mBelowView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mBelowList = rootView.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);
        OACRMCustomerPopAdapter OACRMDetailAdapter = new OACRMCustomerPopAdapter(this);
        mBelowList.setAdapter(OACRMDetailAdapter);
        String mArray[] = getResources().getStringArray(R.array.oa_crm_customer_detail);
        ArrayList<String> mdatalist = new ArrayList<>();
        for (int i = 0; i < mArray.length; i++) {
            mdatalist.add(mArray[i]);
        }
        OACRMDetailAdapter.setDataSource(mdatalist);
        // Any touch on the pop-up's root dismisses it. Returning false lets the touch carry on to
        // the views beneath.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One handler serves both the pop-up list and the business list, and the parent tells them
        // apart.
        if (mBelowList == parent) {
            switch (position) {
                case 0:
                    // Read-only users are stopped here, and the menu stays open.
                    if (mReadPermission) {
                        ToastUtil.show(OACRMDetailAcitivity.this, "您的权限不足");
                        return;
                    }
                    // Before the first successful load this entry just closes the menu.
                    if (crmCutomerDetailBean != null) {
                        Intent intent2 = new Intent(this, OACRMAddBussinessAcitivity.class);
                        intent2.putExtra("extra:id", crmCutomerDetailBean.getId());
                        startActivity(intent2);
                    }
                    mBelowView.dismissBelowView();
                    break;
                case 1:
                    // Editing needs both the permission and a loaded bean. With the permission but
                    // no bean, the menu closes without opening anything or showing a toast.
                    if (mPermission && crmCutomerDetailBean != null) {
                        Intent intent1 = new Intent(this, OACRMAddCustomerActivity.class);
                        intent1.putExtra("extra:is_edit", true);
                        intent1.putExtra("extra:info", crmCutomerDetailBean);
                        startActivity(intent1);
                    } else if (!mPermission) {
                        ToastUtil.show(OACRMDetailAcitivity.this, "您的权限不足");
                    }
                    mBelowView.dismissBelowView();
                    break;
                case 2:
                    // This entry needs only the customer id, so it works even before the detail
                    // has loaded.
                    Intent intent3 = new Intent(this, OACRMCustomerDynamicActivity.class);
                    intent3.putExtra("extra:user_id", mCustomerid);
                    startActivity(intent3);
                    mBelowView.dismissBelowView();
                    break;
            }
        } else if (mListView.getRefreshableView() == parent) {
            Intent intent = new Intent(this, OACRMBussinessDetailActivity.class);
            // Subtracting one turns the list position into an adapter index. For example, the
            // first row arrives as position 1 and reads item 0, the same mapping the long-press
            // handler uses.
            intent.putExtra("extra:id", mAdapter.getItem(position - 1).getId());
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:read_permission", mReadPermission);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 when returning from another screen, for example after adding or editing a
        // business, then clears the flag.
        if (ispause) {
            mPage = 1;
            setRequest(mPage);
            ispause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }
}
