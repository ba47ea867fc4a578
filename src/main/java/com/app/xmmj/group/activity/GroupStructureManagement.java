/*
 * Shows one social organization's parent organization and its child organizations in two
 * non-scrolling lists, filled from a GroupStructureBiz request for the organization id passed in
 * the intent. Rows for adding a parent, adding a child and managing entries open other screens,
 * and tapping a listed organization asks for confirmation before GroupQuitStructureBiz detaches
 * it. These actions are allowed only when the permission extra is true. The structure is requested
 * again after a successful detach and whenever the screen resumes after a pause. The adapters
 * built in findView must exist before a load result reaches updataview.
 */
package com.app.xmmj.group.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.group.adapter.GroupStructureAdapter;
import com.app.xmmj.group.biz.GroupQuitStructureBiz;
import com.app.xmmj.group.biz.GroupStructureBiz;
import com.app.xmmj.group.entity.GroupEntryManagermentBean;
import com.app.xmmj.group.entity.GroupEntryManagermentBean.ChildInfoBean;
import com.app.xmmj.group.entity.GroupEntryManagermentBean.ParentInfoBean;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;

public class GroupStructureManagement extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, GroupStructureBiz.Callback {

    private LinearLayout mAddTopGroupll;
    private LinearLayout mAddChildGroupll;
    private LinearLayout mEntryll;
    private UnScrollListView mTopGroupListView;
    private UnScrollListView mChildGroupListView;
    private GroupStructureAdapter mTopAdapter;
    private GroupStructureAdapter mChildAdapter;
    private ArrayList<ParentInfoBean> mTopGroupList;
    private ArrayList<ChildInfoBean> mChildGroupList;

    /**
     * Stays false unless the launching intent sets "extra:permission"; every add, entry and detach
     * action checks it.
     */
    private boolean mPermission=false;

    private String mOrgnizeid;
    private GroupStructureBiz mGroupStructureBiz;
    /**
     * Latest loaded structure, null until the first successful load; item taps read its id, which
     * is safe because the lists only get items once this is set.
     */
    private GroupEntryManagermentBean mGroupEntryManagermentBean;
    private GroupQuitStructureBiz mQuitStructureBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_group_structure_management);

        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setTitleText("社会组织架构管理")
                .setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mAddTopGroupll = (LinearLayout) this.findViewById(R.id.add_top_group_ll);
        mAddChildGroupll = (LinearLayout) this.findViewById(R.id.add_child_group_ll);
        mEntryll = (LinearLayout) this.findViewById(R.id.entry_group_ll);
        mTopGroupListView = (UnScrollListView) this.findViewById(R.id.top_group_list);
        mChildGroupListView = (UnScrollListView) this.findViewById(R.id.child_group_list);
        mAddTopGroupll.setOnClickListener(this);
        mAddChildGroupll.setOnClickListener(this);
        mEntryll.setOnClickListener(this);
        mTopGroupListView.setOnItemClickListener(this);
        mChildGroupListView.setOnItemClickListener(this);


        mTopAdapter = new GroupStructureAdapter(this);
        mChildAdapter = new GroupStructureAdapter(this);
        // 1 = parent organizations, 2 = child organizations
        mTopAdapter.setType(1);
        mChildAdapter.setType(2);
        mTopGroupListView.setAdapter(mTopAdapter);
        mChildGroupListView.setAdapter(mChildAdapter);
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mOrgnizeid = getIntent().getStringExtra("orgnize_id");

        mGroupStructureBiz = new GroupStructureBiz(this);

        // With an empty id no initial load is made, so both lists stay empty.
        if(!TextUtils.isEmpty(mOrgnizeid)){
            mGroupStructureBiz.request(mOrgnizeid);
        }

        // A successful detach reloads the whole structure, so the removed organization disappears
        // from its list; a failure only shows the server message.
        mQuitStructureBiz = new GroupQuitStructureBiz(new GroupQuitStructureBiz.QuitListener() {
            @Override
            public void onSuccess() {
                mGroupStructureBiz.request(mOrgnizeid);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(GroupStructureManagement.this,message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv: {
                this.finish();
                break;
            }

            case R.id.add_top_group_ll:{
                // An organization can have at most one parent, so adding is refused once the
                // parent list holds an item.
                if(mTopAdapter.getDataSource()!=null&&mTopAdapter.getDataSource().size()>0){
                    ToastUtil.show(GroupStructureManagement.this,"已经有上级部门，不能再添加上级部门了");
                    return;
                }
                if(mPermission){
                    Intent intent=new Intent(this,GroupStructureAddActivity.class);
                    // The parent-adding path sends fromtype 2, while the child-adding row below
                    // sends 1.
                    intent.putExtra("fromtype",2);
                    intent.putExtra("orgnize_id",mOrgnizeid);
                    startActivity(intent);
                }else {
                    ToastUtil.show(GroupStructureManagement.this,"您的权限不足");
                }
                break;
            }

            case R.id.add_child_group_ll:{
                if(mPermission){
                    Intent intent=new Intent(this,GroupStructureAddActivity.class);
                    intent.putExtra("fromtype",1);
                    intent.putExtra("orgnize_id",mOrgnizeid);
                    startActivity(intent);
                }else {
                    ToastUtil.show(GroupStructureManagement.this,"您的权限不足");
                }
                break;
            }

            case R.id.entry_group_ll:{
                if(mPermission){
                    Intent intent=new Intent(this,GroupEntryManagermentActivity.class);
                    intent.putExtra("orgnize_id",mOrgnizeid);
                    startActivity(intent);
                }else {
                    ToastUtil.show(GroupStructureManagement.this,"您的权限不足");
                }
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent==mTopGroupListView){
            // The list view's position indexes directly into the adapter's data, so the item
            // matches the row tapped.
            ParentInfoBean parentInfo=(ParentInfoBean) mTopAdapter.getItem(position);
            if(mPermission){
                // Code 1 selects the "leave this parent" wording; the current organization's id
                // and the tapped parent's id are passed with request type 2, while child rows use
                // code 2 and request type 1.
                showTipsDialog(1,mGroupEntryManagermentBean.getId(),parentInfo.getId(),2);
            }else {
                ToastUtil.show(GroupStructureManagement.this,"您的权限不足");
            }
        }else if(parent==mChildGroupListView){
            ChildInfoBean childInfo=(ChildInfoBean) mChildAdapter.getItem(position);
            if(mPermission){
                showTipsDialog(2,mGroupEntryManagermentBean.getId(),childInfo.getId(),1);
            }else {
                ToastUtil.show(GroupStructureManagement.this,"您的权限不足");
            }
        }
    }

    /**
     * Rebuilds both lists from scratch on each load instead of appending, so repeated loads never
     * duplicate rows.
     */
    private void updataview(GroupEntryManagermentBean groupEntryManagermentBean) {
        mGroupEntryManagermentBean=groupEntryManagermentBean;
        mTopGroupList=new ArrayList<>();
        // The parent object is always read, but it is listed only when its id is non-empty; for
        // example, an empty id gives a parent list of size 0 and a non-empty id gives size 1.
        if(!TextUtils.isEmpty(groupEntryManagermentBean.getParent_info().getId())){
            mTopGroupList.add(groupEntryManagermentBean.getParent_info());
        }
        mChildGroupList=new ArrayList<>();
        mChildGroupList.addAll(groupEntryManagermentBean.getChild_info());
        mTopAdapter.setDataSource(mTopGroupList);
        mChildAdapter.setDataSource(mChildGroupList);

    }

    @Override
    public void onSuccess(GroupEntryManagermentBean data) {
        // A null result is ignored, so the lists keep whatever the previous load showed.
        if(data!=null){
            updataview(data);
        }
    }

    @Override
    public void onFailure(String error, int errorCode) {
        ToastUtil.show(GroupStructureManagement.this,error);
    }

    /**
     * The code argument only picks the message text; id, mooid and requestType are handed
     * unchanged to the detach request when the positive button is pressed.
     */
    public void showTipsDialog(int code,String id,String mooid,int requestType) {
        String info="";
        if(code==1){
             info="是否退出此上级社会组织";
        }else {
            info="是否将此子社会组织解除";
        }
        new CustomDialog.Builder(this).setTitle("提醒").setMessage(info)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the request starts, so a slow response does not
                        // leave it on screen.
                        dialog.dismiss();
                        mQuitStructureBiz.request(id,mooid,requestType);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Distinguishes a return to this screen from the first resume, which would otherwise duplicate
     * the request already made during initialization.
     */
    private boolean ispause = false;

    @Override
    protected void onResume() {
        super.onResume();
        // After coming back from the add or entry screens the structure is requested again so
        // newly linked organizations appear; the flag is cleared so each pause causes one reload.
        if (ispause) {
            ispause = false;
            mGroupStructureBiz.request(mOrgnizeid);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause, including one caused by the detach confirmation's new screens or by
        // leaving the app.
        ispause = true;
    }
}
