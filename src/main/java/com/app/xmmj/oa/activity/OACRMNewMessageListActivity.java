/*
 * Lists CRM reminder messages in pages of 50. Each successful page is added to mData, and the
 * adapter is given a new copy of the whole list. mcurrentPage holds the next page to fetch: it
 * advances only after a non-empty page, and a pull-down or a resume after a pause sets it back to
 * 1. An empty first page closes the screen. Tapping a message opens the customer or business
 * detail screen chosen by its type code and passes along the two permission flags from the intent.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OACRMMessageAdapter;
import com.app.xmmj.oa.bean.CrmRedMessageBean;
import com.app.xmmj.oa.biz.GetCrmMessageListBiz;
import com.app.xmmj.oa.newcrm.activity.OANewCRMBusinessDetailActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMDetailActivity;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OACRMNewMessageListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    private OACRMMessageAdapter mAdapter;
    private GetCrmMessageListBiz mGetCrmMessageListBiz;
    private boolean mPermission = false;
    private boolean mReadPermission = false;
    /**
     * Next page to request. It advances only after a non-empty response, so a pull-up can request
     * it as it is.
     */
    private int mcurrentPage = 1;
    /**
     * Set in onPause and never cleared, so every resume after the first pause reloads page 1.
     */
    private boolean ispause=false;
    /**
     * All messages loaded so far. It is cleared only when page 1 returns new results.
     */
    private List<CrmRedMessageBean> mData = new ArrayList<CrmRedMessageBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_new_message_list);
    }

    @Override
    protected void findView() {
        mListView = findViewById(R.id.message_lv);
        // The click listener sits on the inner ListView, so onItemClick can read the item with
        // parent.getItemAtPosition and needs no header offset.
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new OACRMMessageAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {

        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("消息提醒").build();
        // Both flags default to false and are only forwarded to the detail screens.
        mPermission=getIntent().getBooleanExtra("extra:permission",false);

        mReadPermission=getIntent().getBooleanExtra("extra:read_permission",false);
        mGetCrmMessageListBiz = new GetCrmMessageListBiz(new GetCrmMessageListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmRedMessageBean> list) {
                mListView.onRefreshComplete();
                if(list!=null&&list.size()>0){
                    // A non-empty page 1 replaces what was shown; later pages are appended.
                    if(mcurrentPage==1){
                        mData.clear();
                    }
                    mData.addAll(list);
                    // The adapter gets a new list, so it never holds mData itself.
                    mAdapter.setDataSource(new ArrayList<CrmRedMessageBean>(mData));
                    // For example, after page 1 loads, mcurrentPage becomes 2 and the next pull-up
                    // asks for page 2.
                    mcurrentPage++;
                }else {
                    // With nothing on page 1 the screen closes through onBackPressed, and the
                    // toast still shows. An empty later page leaves the counter alone, so the next
                    // pull-up retries that same page.
                    if(mcurrentPage==1){
                        onBackPressed();
                    }
                    ToastUtil.show(OACRMNewMessageListActivity.this,"没有更多消息了");
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                // A failure leaves mcurrentPage unchanged, so the same page is requested next
                // time.
                mListView.onRefreshComplete();
                ToastUtil.show(OACRMNewMessageListActivity.this, error);
            }
        });

        setRequest();
    }

    public void setRequest() {
        // The page size is fixed at 50.
        mGetCrmMessageListBiz.request(mcurrentPage, 50);

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down restarts at page 1, and onSuccess then clears mData before adding the
        // results.
        mcurrentPage = 1;
        setRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        setRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        CrmRedMessageBean crmRedMessageBean = (CrmRedMessageBean) parent.getItemAtPosition(position);
        // Type 420 opens the customer detail screen; types 421, 422 and 423 open the business
        // detail screen. Any other type does nothing.
        if (crmRedMessageBean.getType().equals("420")) {
            Intent intent = new Intent(OACRMNewMessageListActivity.this, OANewCRMDetailActivity.class);
            intent.putExtra("extra:user_id", crmRedMessageBean.getCustomer_id());
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:read_permission", mReadPermission);
            startActivity(intent);
        } else if (crmRedMessageBean.getType().equals("421") ||
                crmRedMessageBean.getType().equals("422") ||
                crmRedMessageBean.getType().equals("423")) {
            Intent intent = new Intent(OACRMNewMessageListActivity.this, OANewCRMBusinessDetailActivity.class);
            intent.putExtra("extra:id", crmRedMessageBean.getBusiness_id());
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:read_permission", mReadPermission);
            startActivity(intent);
        }
    }
    @Override
    public void onBackPressed() {
        // RESULT_OK is returned however the screen is left, whether by the back key, the title
        // icon or an empty first page.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 after a pause picks up messages that arrived while the screen was
        // hidden.
        if (ispause) {
            mcurrentPage = 1;
            setRequest();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;

    }
}
