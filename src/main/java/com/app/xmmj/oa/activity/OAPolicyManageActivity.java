/*
 * Shows a reorderable list of policy entries passed in through the "extra:list" extra and lets the
 * user reorder them, save the order and create new ones. The DragSortListView reports each
 * finished drag through drop, which reorders mDatas in place. The manage entry of the popup turns
 * on drag mode and puts a save text on the title's right side, and tapping it sends the current id
 * order through OAPolicyOrderBiz. After a successful release in OAPolicyReleaseActivity,
 * OAPolicyListBiz reloads the list. Either successful callback sets mChange, and pressing back
 * then returns mDatas to the caller under the same extra key.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.adapter.OAPolicyAdapter;
import com.app.xmmj.oa.bean.OAPolicyListBean;
import com.app.xmmj.oa.biz.OAPolicyListBiz;
import com.app.xmmj.oa.biz.OAPolicyOrderBiz;
import com.app.xmmj.oa.widget.drag.DragSortController;
import com.app.xmmj.oa.widget.drag.DragSortListView;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

public class OAPolicyManageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DragSortListView.DropListener ,OAPolicyListBiz.OnCallbackListener ,OAPolicyOrderBiz.OnCallbackListener{

    private DragSortListView mListView;
    private OAPolicyAdapter mAdapter;
    private TitleBuilder mTitleBuilder;
    //列表数据
    private ArrayList<OAPolicyListBean> mDatas;
    /**
     * Set once a reload or an order save succeeds. Only when it is true does the back button put
     * mDatas into the result intent with RESULT_OK.
     */
    private boolean mChange=false;
    private  OAPolicyListBiz mPolicyListBiz;
    private  OAPolicyOrderBiz mPolicyOrderBiz;

    /**
     * popup
     */
    private ListView mPopupList;
    private BelowView mBelowView;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_policy);

    }

    @Override
    protected void findView() {
        mListView = (DragSortListView)findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setDropListener(this);
        // The controller starts drags only from the item_drag view inside each row. It is
        // installed both as float view manager and as touch listener, because it must see the
        // touches and also draw the dragged row.
        DragSortController controller = new DragSortController(mListView);
        controller.setDragHandleId(R.id.item_drag);
        controller.setSortEnabled(true);
        controller.setDragInitMode(0);
        mListView.setFloatViewManager(controller);
        mListView.setOnTouchListener(controller);
        mListView.setDragEnabled(true);

    }

    @Override
    protected void initialize() {

        mTitleBuilder =new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.company_policy)
                .setRightImage(R.drawable.oa_icon_more)
                .setRightOnClickListener(this)
                .build();
        mDatas=new ArrayList<>();
        // Copies the incoming entries into the new mDatas, so drops reorder this activity's own
        // list. A missing or empty list leaves mDatas empty.
        Bundle extras=getIntent().getExtras();
        if (extras!=null){
            ArrayList<OAPolicyListBean> list=extras.getParcelableArrayList("extra:list");
            if (mDatas!=null&&mDatas.size()>0){
                mDatas.clear();
            }
            if (list!=null&&list.size()>0){
                mDatas.addAll(list);
            }
        }

        // Needs mListView from findView, since the adapter is attached to it here.
        mAdapter=new OAPolicyAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
        mAdapter.setLatest(false);

        mPolicyListBiz=new OAPolicyListBiz(this);
        mPolicyOrderBiz=new OAPolicyOrderBiz(this);

        // The popup is built once here and shown again on each tap of the title's right icon.
        setBelowView();

    }
    /**
     * Asks again for the given page. The result arrives in onSuccess(String, List), which replaces
     * the whole of mDatas.
     */
    private void setRequest(int page) {

        mPolicyListBiz.request("10000",String.valueOf(page));


    }

    private void setBelowView() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupList = (ListView) view.findViewById(R.id.popup_list);
        mPopupList.setOnItemClickListener(this);

        // Touches that reach the popup's content view itself close the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        // Indexes in this array are the positions onItemClick switches on for the popup list.
        String[] textArray = new String[]{getString(R.string.newly_build),
                getString(R.string.manage),
                getString(R.string.sequence),
                getString(R.string.modify_protocol)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.oa_item_text2, R.id.text, textArray);
        mPopupList.setAdapter(adapter);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:

                // If no reload or save has succeeded, the screen closes without setting a result.
                if (mChange){
                    Intent intent= getIntent();
                    intent.putParcelableArrayListExtra("extra:list",mDatas);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.right_tv:
                // right_tv is the save text set when drag mode starts. Ids are sent in display
                // order, and entries with an empty id are skipped: rows A(id 7), B(no id), C(id 3)
                // send [7, 3].
                if (mDatas==null||mDatas.size()<1){
                    return;
                }
                ArrayList<String> list=new ArrayList<>();
                for (OAPolicyListBean bean:mDatas){
                    if (!TextUtils.isEmpty(bean.id)){
                        list.add(bean.id);
                    }
                }

                mPolicyOrderBiz.request(list);

                break;
            case R.id.right_iv:
                // right_iv is the more icon. The popup opens below it with zero offsets.
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListView == parent) {
            Bundle bundle = new Bundle();
            bundle.putString("extra:id", mDatas.get(position).id);
        } else if (mPopupList == parent) {
            mBelowView.dismissBelowView();
            // Position 0 opens the release screen for a result, so a successful release leads to a
            // reload in onActivityResult. Position 1 turns on drag handles, but it rebuilds the
            // title only if drag mode was off. The list is redrawn in both cases.
            switch (position) {
                case 0:
                    startActivityForResult(OAPolicyReleaseActivity.class,ActivityRequestCode.REQUEST_CODE_REFRESH);
                    break;
                case 1:
                    if (!mAdapter.getDrag()) {
                        mAdapter.setDrag(true);
                        mTitleBuilder.setRightText(R.string.save)
                                .setRightOnClickListener(this);

                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    startIntent(OAPolicyContentActivity.class);
                    break;
            }
        }
    }

    @Override
    public void drop(int from, int to) {

        OAPolicyListBean item = mDatas.get(from);


        mDatas.remove(item);
        mDatas.add(to, item);

        mAdapter.setDataSource(mDatas);
    }


    @Override
    public void onSuccess(String result, List<OAPolicyListBean> list) {
        if (!mChange){
            mChange=true;
        }
        if (mDatas!=null&&mDatas.size()>0){
            mDatas.clear();
        }
        if (list!=null&&list.size()>0){
            mDatas.addAll(list);
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onSuccess() {
        if (!mChange){
            mChange=true;
        }
        if (mAdapter.getDrag()) {
            mAdapter.setDrag(false);
            mTitleBuilder.setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this);

        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String error, int code) {

        if (mAdapter.getDrag()) {
            mAdapter.setDrag(false);
            mTitleBuilder.setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this);

        }
        ToastUtil.show(this,error+"");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled release skips the reload.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_REFRESH:
                setRequest(1);
                break;
            default:
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!mChange){
            mChange=true;
        }
    }
}
