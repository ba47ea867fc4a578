/*
 * Shows the entries of one policy or charter category and lets the user open, reorder, manage and
 * delete them, with links to the release, delete, new-message and agreement-editing screens.
 * findView wires the drag-sort list and the bottom buttons. initialize reads the category and
 * permission from the intent and requests page 1, and the list callback refills mDatas, the list
 * handed to the adapter. mManage makes row taps open the edit screen instead of details and turns
 * the title's right button into a delete action; back, a successful delete and onDestroy clear it.
 * Child screens started with REQUEST_CODE_REFRESH trigger a reload when they return RESULT_OK.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.adapter.OAPolicyAdapter;
import com.app.xmmj.oa.bean.OAPolicyListBean;
import com.app.xmmj.oa.biz.OAPolicyDeleteBiz;
import com.app.xmmj.oa.biz.OAPolicyListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.oa.widget.drag.DragSortController;
import com.app.xmmj.oa.widget.drag.DragSortListView;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 制度流程
 */
public class OAPolicyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OAPolicyListBiz.OnCallbackListener, DragSortListView.DropListener, OAPolicyDeleteBiz.OnCallbackListener {

    private TitleBuilder mTitleBuilder;

    private DragSortListView mListView;

    private TextView msgtipstv; //提示消息.

    private RelativeLayout msendrl; //底部1.
    private RelativeLayout mdeleterl; //底部2.
    private RelativeLayout mchangerl; //底部3.

    private TextView msendtv; //底部1.
    private TextView mdeletetv; //底部2.
    private TextView mchangetv; //底部3.

    /**
     * Category from the "extra:title" extra. 3 picks the 制度 labels and 4 the 章程 labels, 1, 2 and 5
     * use the 制度 title, and any other value leaves the title bar unbuilt. The value is also
     * forwarded to every child screen.
     */
    private int mTitleType;

    /**
     * Taken from "extra:permission" and false when absent. It gates the three bottom buttons,
     * which otherwise only show a toast.
     */
    private boolean mPermission;

    private BelowView mBelowView;

    /**
     * Compared with the parent in onItemClick to tell popup menu taps apart from list row taps.
     */
    private ListView mPopupList;

    private ArrayList<OAPolicyListBean> mDatas;

    /**
     * True while the list is in management mode: row taps open the edit screen instead of details,
     * and the title's right button deletes the selected rows.
     */
    private boolean mManage = false;

    private OAPolicyAdapter mAdapter;

    private OAPolicyListBiz mPolicyListBiz;

    private OAEmptyView mEmptyView;

    private OAPolicyDeleteBiz mPolicyDeleteBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_policy);
    }

    @Override
    protected void findView() {
        mListView = (DragSortListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setDropListener(this);
        // One controller is installed as both the float-view manager and the touch listener. Rows
        // start dragging only from the view with id item_drag, and each drop is reported to
        // drop().
        DragSortController controller = new DragSortController(mListView);
        controller.setDragHandleId(R.id.item_drag);
        controller.setSortEnabled(true);
        controller.setDragInitMode(0);
        mListView.setFloatViewManager(controller);
        mListView.setOnTouchListener(controller);
        mListView.setDragEnabled(true);

        msgtipstv = (TextView) findViewById(R.id.policy_new_tips_tv);
        msgtipstv.setOnClickListener(this);

        msendrl = (RelativeLayout) findViewById(R.id.policy_send_rl);
        mdeleterl = (RelativeLayout) findViewById(R.id.policy_delete_rl);
        mchangerl = (RelativeLayout) findViewById(R.id.policy_change_rl);
        msendrl.setOnClickListener(this);
        mdeleterl.setOnClickListener(this);
        mchangerl.setOnClickListener(this);

        msendtv = (TextView) findViewById(R.id.my_tv_item);
        mdeletetv = (TextView) findViewById(R.id.send_tv_item);
        mchangetv = (TextView) findViewById(R.id.noty_tv_item);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        //数据源
        mDatas = new ArrayList<OAPolicyListBean>();
        mAdapter = new OAPolicyAdapter(this);
        // The adapter starts in its "latest" display. Management mode switches this off, and back
        // or a successful delete restores it.
        mAdapter.setLatest(true);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);

        // Category and permission must be read here, before the title and bottom labels are set. A
        // missing extra falls back to 0 and false.
        Intent intent = getIntent();
        if (intent != null) {
            mPermission = intent.getBooleanExtra("extra:permission", false);
            mTitleType = intent.getIntExtra("extra:title", 0);
            if (mTitleType == 3) {
                mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("制度").build();
                msendtv.setText("发布制度");
                mdeletetv.setText("删除制度");
                ((TextView) findViewById(R.id.list_tips_tv)).setText("所有制度");
            } else if (mTitleType == 4) {
                mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("章程").build();
                msendtv.setText("发布章程");
                mdeletetv.setText("删除章程");
                ((TextView) findViewById(R.id.list_tips_tv)).setText("所有章程");
            } else if (mTitleType == 5) {
                mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("制度").build();
                msendtv.setText("发布制度");
                mdeletetv.setText("删除制度");
                ((TextView) findViewById(R.id.list_tips_tv)).setText("所有章程");
            } else if (mTitleType == 1 ||
                    mTitleType == 2) {
                mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("制度").build();
                msendtv.setText("发布制度");
                mdeletetv.setText("删除制度");
                ((TextView) findViewById(R.id.list_tips_tv)).setText("所有章程");
            }
        }

        // The activity handles both the list and the delete callbacks itself, and page 1 is
        // requested straight away.
        mPolicyListBiz = new OAPolicyListBiz(this);
        setRequest(1);

        mPolicyDeleteBiz = new OAPolicyDeleteBiz(this);

        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.tool_gongsizhidu_img01);
    }

    /**
     * Each load sends the page number as text after the fixed "10000" argument. Every call in this
     * class asks for page 1.
     */
    private void setRequest(int position) {
        mPolicyListBiz.request("10000", String.valueOf(position));
    }

    /**
     * The three bottom buttons require mPermission, but the new-message tip does not. The release,
     * delete and new-message screens are started for REQUEST_CODE_REFRESH so onActivityResult
     * reloads the list; the agreement editor is started without a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.policy_send_rl: //发布制度/章程/流程
                if (mPermission) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra:title", mTitleType);
                    startActivityForResult(OAPolicyReleaseActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case R.id.policy_delete_rl: //删除制度/章程/流程
                if (mPermission) {
                    Intent intent = new Intent(this, OAPolicyDeleteActivity.class);
                    intent.putExtra("extra:title", mTitleType);
                    startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_REFRESH);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case R.id.policy_change_rl: //拟定协议
                if (mPermission) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra:title", mTitleType);
                    startIntent(OAPolicyContentActivity.class, bundle);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.policy_new_tips_tv: //新消息
                Bundle bundle0 = new Bundle();
                bundle0.putInt("extra:title", mTitleType);
                bundle0.putInt("extra:from_where", OANewMessageListActivity.FROM_POLICY);
                startActivityForResult(OANewMessageListActivity.class, bundle0, ActivityRequestCode.REQUEST_CODE_REFRESH);
                break;
            case R.id.right_iv:
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // A row tap passes the tapped entry's id and the category, and position indexes mDatas
        // directly.
        if (mListView == parent) {
            bundle.putString("extra:id", mDatas.get(position).id);
            bundle.putInt("extra:title", mTitleType);
            if (!mManage) {
                startActivityForResult(OAPolicyDetailsActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
            } else {
                startActivityForResult(OAPolicyEditActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
            }
        } else if (mPopupList == parent) {
            mBelowView.dismissBelowView();
            switch (position) {
                case 0: //发布章程/制度
                    bundle.putInt("extra:title", mTitleType);
                    startActivityForResult(OAPolicyReleaseActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
                    break;
                case 1: //管理章程/制度
                    // Management mode starts only when at least one entry is loaded; otherwise a
                    // toast asks the user to create one. A tap while already managing does
                    // nothing.
                    if (!mManage) {
                        if (mDatas != null && mDatas.size() > 0) {
                            mManage = true;
                            mTitleBuilder.setRightImage(-1);
                            mTitleBuilder.setRightText(getString(R.string.delete));
                            mTitleBuilder.setRightOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String id = mAdapter.getDeleteId();
                                    // An empty string from the adapter means no row is selected,
                                    // so no request is sent.
                                    if (id.isEmpty()) {
                                        ToastUtil.show(OAPolicyActivity.this, "请选择要删除的制度");
                                        return;
                                    }
                                    // drop the trailing separator
                                    id = id.substring(0, id.length() - 1);
                                    mPolicyDeleteBiz.request(id);
                                }
                            });

                            // The adapter switches from the latest display to the delete display
                            // and then refreshes. The return skips the empty-list toast below.
                            mAdapter.setLatest(false);
                            mAdapter.setDelete(true);
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                        ToastUtil.show(OAPolicyActivity.this, "当前没有制度,请去新建");
                    }
                    break;
                case 2://拟定章程/制度
                    bundle.putInt("extra:title", mTitleType);
                    startIntent(OAPolicyContentActivity.class, bundle);
                    break;
            }
        }
    }

    /**
     * The list callback. count is the unread message count: "3" shows the formatted tip with 3,
     * "0" hides the tip, and empty or null leaves it unchanged.
     */
    @Override
    public void onSuccess(String count, List<OAPolicyListBean> policyListBeen) {
        if (!TextUtils.isEmpty(count)) {
            int msgcount = Integer.valueOf(count);
            if (msgcount > 0) {
                String str = String.format(getResources().getString(R.string.oa_message_tips_tv), msgcount);
                msgtipstv.setText(str);
                msgtipstv.setVisibility(View.VISIBLE);
            } else {
                msgtipstv.setVisibility(View.GONE);
            }
        }

        // The list is replaced rather than appended to, so each load shows only the latest result.
        // An empty result shows the 章程 message for category 4 and the 制度 message for 1, 2, 3 and
        // 5; other categories leave the empty view as it was.
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        if (policyListBeen != null && policyListBeen.size() > 0) {
            mDatas.addAll(policyListBeen);
            mEmptyView.setVisible(false);
        } else {
            if (mTitleType == 3) {
                mEmptyView.setVisible(true).setFirstText("暂无制度~");
            } else if (mTitleType == 4) {
                mEmptyView.setVisible(true).setFirstText("暂无章程~");
            } else if (mTitleType == 5) {
                mEmptyView.setVisible(true).setFirstText("暂无制度~");
            } else if (mTitleType == 1 || mTitleType == 2) {
                mEmptyView.setVisible(true).setFirstText("暂无制度~");
            }
        }
        mAdapter.setDataSource(mDatas);
    }

    /**
     * The no-argument success callback. It leaves management mode in the adapter and reloads page
     * 1 so the remaining entries are shown.
     */
    @Override
    public void onSuccess() {
        mManage = false;

        mAdapter.setLatest(true);
        mAdapter.setDelete(false);
        setRequest(1);
    }

    /**
     * Failures from both the list and the delete requests arrive here, because both callback
     * interfaces use this signature. Any drag state in the adapter is cleared, and the empty view
     * offers a tap that reloads page 1.
     */
    @Override
    public void onFailure(String msg, int code) {
        if (mAdapter.getDrag()) {
            mAdapter.setDrag(false);
        }
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRequest(1);
            }
        });
        ToastUtil.show(this, "" + msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. REQUEST_CODE_REFRESH reloads from the server,
        // while request code 269 replaces the list with the "extra:list" entries returned by the
        // child screen, with no server call.
        if (resultCode != RESULT_OK) return;
        if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH) {
            setRequest(1);
        } else if (requestCode == 269) {
            ArrayList<OAPolicyListBean> list = data.getParcelableArrayListExtra("extra:list");
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
            if (list != null && list.size() > 0) {
                mDatas.addAll(list);
                mAdapter.setDataSource(mDatas);
            }
        }
    }

    /**
     * Moves the dragged entry within mDatas by removing it and inserting it at the drop index. For
     * example, [A, B, C] with from 0 and to 2 becomes [B, C] and then [B, C, A]. This method sends
     * no request.
     */
    @Override
    public void drop(int from, int to) {
        OAPolicyListBean moveObject = mDatas.get(from);
        mDatas.remove(moveObject);
        mDatas.add(to, moveObject);
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onBackPressed() {
        // In management mode, back only leaves that mode: it restores the more icon, routes its
        // taps back to onClick and resets the adapter. Otherwise the screen closes normally.
        if (mManage) {
            mManage = false;
            mTitleBuilder.setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this);

            mAdapter.setLatest(true);
            mAdapter.setDelete(false);
            mAdapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mManage = false;
    }
}
