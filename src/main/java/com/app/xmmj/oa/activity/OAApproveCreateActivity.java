/*
 * Lets the user build a new approval form template or view, edit and delete an existing one, by
 * collecting a name and an ordered list of form controls. In create mode the user opens a bottom
 * popup of control types fetched from the server, and each pick opens an editor activity. In edit
 * mode the saved template is loaded read-only and unlocked through a modify/delete menu. Editor
 * activities hand each control back through onActivityResult, which adds, replaces or removes it
 * in mControlList. Submitting joins the control ids into a comma list and sends it to the add or
 * modify request, then closes with a result code.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAApproveCreateAdapter;
import com.app.xmmj.oa.adapter.OAControlListAdapter;
import com.app.xmmj.oa.bean.OAAddControlBean;
import com.app.xmmj.oa.bean.OAApproveFormDetailBean;
import com.app.xmmj.oa.bean.OAControlListBean;
import com.app.xmmj.oa.biz.OAAddApproveFormBiz;
import com.app.xmmj.oa.biz.OAApproveFormDetailBiz;
import com.app.xmmj.oa.biz.OAControlListBiz;
import com.app.xmmj.oa.biz.OADeleteApproveFormBiz;
import com.app.xmmj.oa.biz.OAModifyApproveFormBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.PopupView;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class OAApproveCreateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The add row opens the control-type popup; the cancel row inside that popup closes it.
     */
    private View mCreateAddRl, mCreateCancelRl;

    private OAControlListAdapter mControlListAdapter;

    /**
     * The controls of the form being built, in display order. It is the one list fed to
     * mCreateAdapter and the source of the ids joined on submit.
     */
    private List<OAAddControlBean> mControlList = new ArrayList<>();

    private GridView mControlListGv;

    private TitleBuilder mTitleBuilder;

    private View mPopView;

    private BelowView mBelowView;
    private PopupWindow mPopupWindow;

    private ListView mPopupList;
    /**
     * Parallel to mControlIdList: index i of both lists describes grid item i of the popup, so a
     * grid position yields both the label to match and the id to pass on.
     */
    private List<String> mControlNameList;
    private List<Integer> mControlIdList;
    private OAApproveCreateAdapter mCreateAdapter;
    private EditText mApproveNameEdt;

    private TextView mNoticeCancelTv, mNoticeSureTv, mTitleTv;
    private PopupView mDeleteView;


    private OAAddApproveFormBiz mAddFormBiz;

    private OAControlListBiz mOAControlListBiz;

    private OAApproveFormDetailBiz mApproveFormDetailBiz;
    private OADeleteApproveFormBiz mDeleteApproveFormBiz;
    private OAModifyApproveFormBiz mModifyApproveFormBiz;

    /**
     * True when opened to show an existing template. It decides whether submit calls the modify or
     * the add request.
     */
    private boolean isEdit;

    private UnScrollListView mListview;

    /**
     * Id of the template being shown in edit mode; null when the intent carries no extras.
     */
    private String approveId;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Only sets the layout; view lookup and setup are done in findView and initialize.
        setContentView(R.layout.oa_approve_create_activity);
    }

    @Override
    protected void findView() {
        // The add row and the list both send events to this activity, which tells sources apart by
        // view id or by AdapterView identity.
        mCreateAddRl = findViewById(R.id.approve_create_add_ll);
        mCreateAddRl.setOnClickListener(this);
        mApproveNameEdt = (EditText) findViewById(R.id.approve_name_edt);
        mListview = (UnScrollListView) findViewById(R.id.approve_create_lv);
        mListview.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // Reads the mode first, because the title bar and the detail request below depend on it.
        Intent intent = getIntent();
        // With no extras, isEdit stays false and approveId stays null, so the screen opens in
        // create mode.
        if (intent.getExtras() != null) {
            isEdit = intent.getBooleanExtra("extra:is_edit", false);
            approveId = intent.getStringExtra("extra:id");
        }
        //初始化自定义标题栏
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this).build();
        // The id list is created here and the name list in showPopupWindow. Both must exist before
        // the control list callback fills them.
        mControlIdList = new ArrayList<>();
        mCreateAdapter = new OAApproveCreateAdapter(this);
        mListview.setAdapter(mCreateAdapter);
        // The order matters: popup, menu and confirm views are built before initBiz, whose
        // callbacks use mPopupWindow and mControlListAdapter. initBiz must run before the detail
        // request below, which uses a request object it creates.
        showPopupWindow();
        setBelowView();
        initDeleteView();
        initBiz();

        if (isEdit) {
            // For ids "1" and "2" no more icon is added, so the modify/delete menu can't be opened
            // and the loaded form stays read-only.
            if("1".equals(approveId)||"2".equals(approveId)){
                mTitleBuilder.setTitleText(R.string.modify_approve);
            }else {
                mTitleBuilder.setTitleText(R.string.modify_approve).setRightImage(R.drawable.oa_icon_more)
                        .setRightOnClickListener(this);
            }
            // In edit mode no right text is set yet. A save action only appears after modify is
            // picked from the menu.
            mApproveFormDetailBiz.request(approveId);
        } else {
            mTitleBuilder.setTitleText(R.string.approve_create_title).setRightText(R.string.sure)
                    .setRightOnClickListener(this);
        }
    }

    /**
     * Creates the five request objects. Each failure callback shows the server message in a toast
     * and leaves the screen as it is.
     */
    private void initBiz() {
        mOAControlListBiz = new OAControlListBiz(new OAControlListBiz.OnCallbackListener() {

            @Override
            public void onSuccess(List<OAControlListBean> controls) {
                // Clearing before filling keeps the two parallel lists aligned with the new grid
                // data when the add row is tapped again.
                if (!CollectionUtil.isEmpty(mControlNameList)) {
                    mControlNameList.clear();
                }
                if (!CollectionUtil.isEmpty(mControlIdList)) {
                    mControlIdList.clear();
                }
                for (int i = 0; i < controls.size(); i++) {
                    mControlNameList.add(controls.get(i).name);
                    // Names and ids are added at the same index, so grid position i maps to both.
                    mControlIdList.add(Integer.valueOf(controls.get(i).id));
                }
                mControlListAdapter.setDataSource(mControlNameList);
                // The popup is only shown once data has arrived, so a failed request shows a toast
                // instead of an empty popup.
                mPopupWindow.showAtLocation(mCreateAddRl, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OAApproveCreateActivity.this, msg);
            }
        });
        mAddFormBiz = new OAAddApproveFormBiz(new OAAddApproveFormBiz.OnAddApproveListener() {

            @Override
            public void onCreateOk() {
                ToastUtil.show(OAApproveCreateActivity.this, "添加成功");
                Intent intent = new Intent();
                // Result code 6 reports a new template; delete and modify both return 8.
                setResult(6, intent);
                finish();
            }

            @Override
            public void onCreateFail(String errorMsg, int code) {
                ToastUtil.show(OAApproveCreateActivity.this, errorMsg);
            }
        });
        mApproveFormDetailBiz = new OAApproveFormDetailBiz(new OAApproveFormDetailBiz.OnCallBackListener() {

            @Override
            public void onSuccess(OAApproveFormDetailBean bean) {
                // Hides the add row so no controls can be added until modify is chosen from the
                // menu.
                mCreateAddRl.setVisibility(View.GONE);
                initUI(bean);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(OAApproveCreateActivity.this, message);
            }
        });
        mDeleteApproveFormBiz = new OADeleteApproveFormBiz(new OADeleteApproveFormBiz.OnDeleteApproveListener() {

            @Override
            public void onDeleteOk() {
                ToastUtil.show(OAApproveCreateActivity.this, "删除成功");
                Intent intent = new Intent();
                setResult(8, intent);
                finish();
            }

            @Override
            public void onDeleteFail(String message, int code) {
                ToastUtil.show(OAApproveCreateActivity.this, message);
            }
        });
        mModifyApproveFormBiz = new OAModifyApproveFormBiz(new OAModifyApproveFormBiz.OnModifyApproveListener() {

            @Override
            public void onModifyOk() {
                ToastUtil.show(OAApproveCreateActivity.this, "修改成功");
                Intent intent = new Intent();
                setResult(8, intent);
                finish();
            }

            @Override
            public void onModifyFail(String message, int code) {
                ToastUtil.show(OAApproveCreateActivity.this, message);
            }
        });
    }

    /**
     * Fills the screen from a loaded template and locks it: the name can't be focused and the
     * control list ignores taps until the modify menu item re-enables them.
     */
    private void initUI(OAApproveFormDetailBean bean) {
        mApproveNameEdt.setFocusable(false);
        mApproveNameEdt.setEnabled(false);
        mListview.setEnabled(false);
        mApproveNameEdt.setText(bean.name);
        if (!CollectionUtil.isEmpty(mControlList)) {
            mControlList.clear();
        }
        // Replaces rather than appends, so a repeated load does not duplicate controls.
        mControlList.addAll(bean.components);
        mCreateAdapter.setDataSource(mControlList);
        mCreateAdapter.notifyDataSetChanged();
    }


    /**
     * Builds the control-type picker once. Its grid is refilled by the control list callback each
     * time the add row is tapped.
     */
    private void showPopupWindow() {
        mPopView = LayoutInflater.from(this).inflate(R.layout.oa_approve_create_popwindow,
                null);
        mControlListGv = (GridView) mPopView
                .findViewById(R.id.control_list_gv);
        mCreateCancelRl = mPopView.findViewById(R.id.approve_create_cancel_rl);
        mCreateCancelRl.setOnClickListener(this);
        mControlListAdapter = new OAControlListAdapter(this);
        mControlListGv.setAdapter(mControlListAdapter);
        // Created here, before initBiz, because the control list callback clears and fills this
        // list.
        mControlNameList = new ArrayList<>();
        mControlListGv.setOnItemClickListener(this);
        initPopuWindow(mPopView);
    }

    /**
     * 隐藏控件选择弹出框
     */
    private void dismissPopupWindow() {
        // Safe to call whether or not the popup is open; it is called after every grid pick and on
        // cancel.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 初始化控件选择弹出框
     */
    public void initPopuWindow(View contentView) {
        // Full width and as tall as its content; it is shown anchored to the bottom of the window.
        mPopupWindow = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A non-null, fully transparent background lets the window react to outside touches,
        // together with the outside-touchable flag.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);
        // Focusable so the popup takes key events and a back press closes it instead of the
        // activity.
        mPopupWindow.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approve_create_add_ll:
                // Fetches the control types each time. The popup opens from the success callback,
                // not here.
                mOAControlListBiz.request();
                break;
            case R.id.approve_create_cancel_rl:
                dismissPopupWindow();
                break;
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Validates in order: name present, name at most 10 characters, at least one
                // control. Each failure shows a toast and returns without sending.
                StringBuffer sb = new StringBuffer();
                // Only an exactly empty name is rejected; a name of spaces passes this check.
                if (mApproveNameEdt.getText().toString().equals("")) {
                    ToastUtil.show(this, "审批名称不能为空");
                    return;
                }
                if (mApproveNameEdt.length() > 10) {
                    ToastUtil.show(this, "审批名称长度不能超过10");
                    return;
                }
                // Joins ids without a trailing comma. Example: ids 7, 9 and 12 give "7,9,12"; a
                // single control 7 gives "7".
                for (int i = 0; i < mControlList.size(); i++) {
                    if (i == mControlList.size() - 1)
                        sb.append(mControlList.get(i).id);
                    else
                        sb.append(mControlList.get(i).id + ",");
                }
                // An empty buffer means mControlList is empty, because each control adds at least
                // its id.
                if (sb.length() == 0) {
                    ToastUtil.show(this, "审批控件不能为空");
                    return;
                }
                if (isEdit) {
                    mModifyApproveFormBiz.request(approveId, mApproveNameEdt.getText().toString(), sb.toString());
                } else {
                    mAddFormBiz.request(mApproveNameEdt.getText().toString(), sb.toString());
                }
                break;
            case R.id.right_iv:
                // Opens the modify/delete menu; its icon is only added in edit mode for ids other
                // than "1" and "2".
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            case R.id.cancel:
                mDeleteView.dismissView();
                break;
            // The confirm view's sure button; the delete result callback closes the activity on
            // success.
            case R.id.sure:
                mDeleteApproveFormBiz.request(approveId);
                break;
        }
    }

    /**
     * Builds the two-entry menu whose positions are handled in onItemClick: 0 is modify, 1 is
     * delete.
     */
    private void setBelowView() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, contentView);
        mBelowView.setHeight(LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(LayoutParams.MATCH_PARENT);
        mPopupList = (ListView) contentView.findViewById(R.id.popup_list);
        mPopupList.setOnItemClickListener(this);
        // Handles touches that the list does not consume, such as on the space around it.
        // Returning false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        String[] popup = {getString(R.string.modify), getString(R.string.delete)};
        ArrayAdapter mAdapter = new ArrayAdapter<String>(this,
                R.layout.oa_item_text2, R.id.text, popup);
        mPopupList.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case 0:
                    // Every branch follows one pattern. New controls are appended. Edited controls
                    // have every entry with the same id removed and are then appended, so an
                    // edited control moves to the end: editing B in [A, B, C] gives [A, C, B'].
                    // Deleted controls are only removed.
                    OAAddControlBean inputBoxControl = data.getParcelableExtra("extra:inputbox");
                    if (inputBoxControl.isEdit) {
                        if (inputBoxControl.isDelete) {
                            // Removal goes through the iterator so the list can shrink during the
                            // loop without a concurrent modification error.
                            ListIterator<OAAddControlBean> i = mControlList.listIterator();
                            while (i.hasNext()) {
                                OAAddControlBean bean = i.next();
                                if (bean.id.equals(inputBoxControl.id))
                                    i.remove();
                            }
                            // The adapter is given the same list object after each change so it
                            // shows the updated order.
                            mCreateAdapter.setDataSource(mControlList);
                        } else {
                            ListIterator<OAAddControlBean> i = mControlList.listIterator();
                            while (i.hasNext()) {
                                OAAddControlBean bean = i.next();
                                if (bean.id.equals(inputBoxControl.id))
                                    i.remove();
                            }
                            mControlList.add(inputBoxControl);
                            mCreateAdapter.setDataSource(mControlList);
                        }
                    } else {
                        mControlList.add(inputBoxControl);
                        mCreateAdapter.setDataSource(mControlList);
                    }
                    break;
                case 1:
                    // Same add, replace or remove steps as the input box case, for number input
                    // boxes.
                    OAAddControlBean numInputBoxControl = data.getParcelableExtra("extra:numberinputbox");
                    if (numInputBoxControl.isEdit) {
                        if (numInputBoxControl.isDelete) {
                            ListIterator<OAAddControlBean> i = mControlList.listIterator();
                            while (i.hasNext()) {
                                OAAddControlBean bean = i.next();
                                if (bean.id.equals(numInputBoxControl.id))
                                    i.remove();
                            }
                            mCreateAdapter.setDataSource(mControlList);
                        } else {
                            ListIterator<OAAddControlBean> i = mControlList.listIterator();
                            while (i.hasNext()) {
                                OAAddControlBean bean = i.next();
                                if (bean.id.equals(numInputBoxControl.id))
                                    i.remove();
                            }
                            mControlList.add(numInputBoxControl);
                            mCreateAdapter.setDataSource(mControlList);
                        }
                    } else {
                        mControlList.add(numInputBoxControl);
                        mCreateAdapter.setDataSource(mControlList);
                    }
                    break;

                case 2:
                    // Same add, replace or remove steps, for choice boxes.
                    OAAddControlBean radioInputboxControl = data.getParcelableExtra("extra:radioinputbox");
                    if (radioInputboxControl.isEdit) {
                        if (radioInputboxControl.isDelete) {
                            ListIterator<OAAddControlBean> i = mControlList.listIterator();
                            while (i.hasNext()) {
                                OAAddControlBean bean = i.next();
                                if (bean.id.equals(radioInputboxControl.id))
                                    i.remove();
                            }
                            mCreateAdapter.setDataSource(mControlList);
                        } else {
                            ListIterator<OAAddControlBean> i = mControlList.listIterator();
                            while (i.hasNext()) {
                                OAAddControlBean bean = i.next();
                                if (bean.id.equals(radioInputboxControl.id))
                                    i.remove();
                            }
                            mControlList.add(radioInputboxControl);
                            mCreateAdapter.setDataSource(mControlList);
                        }
                    } else {
                        mControlList.add(radioInputboxControl);
                        mCreateAdapter.setDataSource(mControlList);
                    }
                    break;
                case 3:
                    // Same add, replace or remove steps, for date controls.
                    OAAddControlBean dateControl = data.getParcelableExtra("extra:date");
                    if (dateControl.isEdit) {
                        if (dateControl.isDelete) {
                            ListIterator<OAAddControlBean> i = mControlList.listIterator();
                            while (i.hasNext()) {
                                OAAddControlBean bean = i.next();
                                if (bean.id.equals(dateControl.id))
                                    i.remove();
                            }
                            mCreateAdapter.setDataSource(mControlList);
                        } else {
                            ListIterator<OAAddControlBean> i = mControlList.listIterator();
                            while (i.hasNext()) {
                                OAAddControlBean bean = i.next();
                                if (bean.id.equals(dateControl.id))
                                    i.remove();
                            }
                            mControlList.add(dateControl);
                            mCreateAdapter.setDataSource(mControlList);
                        }
                    } else {
                        mControlList.add(dateControl);
                        mCreateAdapter.setDataSource(mControlList);
                    }
                    break;

                case 4:
                    // Same add, replace or remove steps, for picture controls.
                    OAAddControlBean pictureControl = data.getParcelableExtra("extra:picture");
                    if (pictureControl.isEdit) {
                        if (pictureControl.isDelete) {
                            ListIterator<OAAddControlBean> i = mControlList.listIterator();
                            while (i.hasNext()) {
                                OAAddControlBean bean = i.next();
                                if (bean.id.equals(pictureControl.id))
                                    i.remove();
                            }
                            mCreateAdapter.setDataSource(mControlList);
                        } else {
                            ListIterator<OAAddControlBean> i = mControlList.listIterator();
                            while (i.hasNext()) {
                                OAAddControlBean bean = i.next();
                                if (bean.id.equals(pictureControl.id))
                                    i.remove();
                            }
                            mControlList.add(pictureControl);
                            mCreateAdapter.setDataSource(mControlList);
                        }
                    } else {
                        mControlList.add(pictureControl);
                        mCreateAdapter.setDataSource(mControlList);
                    }
                    break;
                case 5:
                    // Same add, replace or remove steps, for comment text controls.
                    OAAddControlBean commentControl = data.getParcelableExtra("extra:comment");
                    if (commentControl.isEdit) {
                        if (commentControl.isDelete) {
                            ListIterator<OAAddControlBean> i = mControlList.listIterator();
                            while (i.hasNext()) {
                                OAAddControlBean bean = i.next();
                                if (bean.id.equals(commentControl.id))
                                    i.remove();
                            }
                            mCreateAdapter.setDataSource(mControlList);
                        } else {
                            ListIterator<OAAddControlBean> i = mControlList.listIterator();
                            while (i.hasNext()) {
                                OAAddControlBean bean = i.next();
                                if (bean.id.equals(commentControl.id))
                                    i.remove();
                            }
                            mControlList.add(commentControl);
                            mCreateAdapter.setDataSource(mControlList);
                        }
                    } else {
                        mControlList.add(commentControl);
                        mCreateAdapter.setDataSource(mControlList);
                    }
                    break;
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mListview) {
            // Sets isEdit on the object held in mControlList itself before sending it to the
            // editor. A returned copy then takes the replace or delete path in onActivityResult.
            OAAddControlBean bean = mControlList.get(position);
            bean.isEdit = true;
            // Control type n opens its editor with request code n - 1. Example: a type 4 date
            // control opens the date editor with code 3, which the results handler reads from
            // "extra:date". Types outside 1 to 6 do nothing.
            switch (bean.type) {
                case 1:
                    Intent inputBoxEditIntent = new Intent(this,
                            OAApproveCreateInputboxActivity.class);
                    inputBoxEditIntent.putExtra("extra:approve_create", bean);
                    inputBoxEditIntent.putExtra("extra:is_edit", true);
                    startActivityForResult(inputBoxEditIntent, 0);
                    break;
                case 2:
                    Intent numInputBoxEditIntent = new Intent(this,
                            OAApproveCreateNumberInputboxActivity.class);
                    numInputBoxEditIntent.putExtra("extra:approve_create", bean);
                    numInputBoxEditIntent.putExtra("extra:is_edit", true);
                    startActivityForResult(numInputBoxEditIntent, 1);
                    break;
                case 3:
                    Intent radioEditIntent = new Intent(this,
                            OAApproveCreateRadioInputboxActivity.class);
                    radioEditIntent.putExtra("extra:approve_create", bean);
                    radioEditIntent.putExtra("extra:is_edit", true);
                    startActivityForResult(radioEditIntent, 2);
                    break;
                case 4:
                    Intent dateEditIntent = new Intent(this, OAApproveCreateDateActivity.class);
                    dateEditIntent.putExtra("extra:approve_create", bean);
                    dateEditIntent.putExtra("extra:is_edit", true);
                    startActivityForResult(dateEditIntent, 3);
                    break;
                case 5:
                    Intent pictureEditIntent = new Intent(this,
                            OAApproveCreatePictureActivity.class);
                    pictureEditIntent.putExtra("extra:approve_create", bean);
                    pictureEditIntent.putExtra("extra:is_edit", true);
                    startActivityForResult(pictureEditIntent, 4);
                    break;
                case 6:
                    Intent commentEditIntent = new Intent(this,
                            OAApproveCreateCommentActivity.class);
                    commentEditIntent.putExtra("extra:approve_create", bean);
                    commentEditIntent.putExtra("extra:is_edit", true);
                    startActivityForResult(commentEditIntent, 5);
                    break;
            }
        } else if (parent == mControlListGv) {
            // The tapped grid label is matched against six fixed names. Each opens its editor for
            // a new control with the server id at the same position, using the same request codes
            // 0 to 5 as editing. A label matching none of them is ignored.
            if ("输入框".equals(mControlNameList.get(position))) {
                Intent intent = new Intent(this, OAApproveCreateInputboxActivity.class);
                intent.putExtra("extra:id", mControlIdList.get(position));
                startActivityForResult(intent, 0);
                // The popup is closed after the editor is started, so returning from the editor
                // shows the form rather than the picker.
                dismissPopupWindow();
            } else if ("数字输入框".equals(mControlNameList.get(position))) {
                Intent intent = new Intent(this, OAApproveCreateNumberInputboxActivity.class);
                intent.putExtra("extra:id", mControlIdList.get(position));
                startActivityForResult(intent, 1);
                dismissPopupWindow();
            } else if ("选框".equals(mControlNameList.get(position))) {
                Intent intent = new Intent(this, OAApproveCreateRadioInputboxActivity.class);
                intent.putExtra("extra:id", mControlIdList.get(position));
                startActivityForResult(intent, 2);
                dismissPopupWindow();
            } else if ("日期".equals(mControlNameList.get(position))) {
                Intent intent = new Intent(this, OAApproveCreateDateActivity.class);
                intent.putExtra("extra:id", mControlIdList.get(position));
                startActivityForResult(intent, 3);
                dismissPopupWindow();
            } else if ("图片".equals(mControlNameList.get(position))) {
                Intent intent = new Intent(this, OAApproveCreatePictureActivity.class);
                intent.putExtra("extra:id", mControlIdList.get(position));
                startActivityForResult(intent, 4);
                dismissPopupWindow();
            } else if ("说明文字".equals(mControlNameList.get(position))) {
                Intent intent = new Intent(this, OAApproveCreateCommentActivity.class);
                intent.putExtra("extra:id", mControlIdList.get(position));
                startActivityForResult(intent, 5);
                dismissPopupWindow();
            }
        } else if (parent == mPopupList) {
            // The menu is closed before acting, so the delete confirm view does not open over it.
            mBelowView.dismissBelowView();
            switch (position) {
                case 0:
                    // Modify undoes the lock set by initUI. It re-enables the name and the list,
                    // shows the add row and turns the right title action into save, whose click
                    // goes to the modify request because isEdit is true.
                    mApproveNameEdt.setClickable(true);
                    mApproveNameEdt.setEnabled(true);
                    mApproveNameEdt.setFocusableInTouchMode(true);
                    mApproveNameEdt.requestFocus();
                    mListview.setEnabled(true);
                    mCreateAddRl.setVisibility(View.VISIBLE);
                    mTitleBuilder.setRightText(R.string.save).setRightOnClickListener(this);
                    break;
                case 1:
                    // Delete only asks for confirmation; the request is sent from the confirm
                    // view's sure button in onClick.
                    mTitleTv.setText("是否确认删除该模板？");
                    mDeleteView.showView(view);
                    break;
            }
        }
    }


    /**
     * Builds the delete confirmation. Its cancel and sure buttons are routed to onClick by their
     * ids.
     */
    private void initDeleteView() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.item_delete_notice, null);
        mDeleteView = new PopupView(this, contentView);
        mTitleTv = (TextView) contentView.findViewById(R.id.notice_title);
        mNoticeCancelTv = (TextView) contentView.findViewById(R.id.cancel);
        mNoticeSureTv = (TextView) contentView.findViewById(R.id.sure);
        mNoticeCancelTv.setOnClickListener(this);
        mNoticeSureTv.setOnClickListener(this);
        // Closes the confirmation when the user touches outside its buttons, and leaves the event
        // unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDeleteView.dismissView();
                return false;
            }
        });
    }


}
