/*
 * Lets the user create a job position or edit an existing one: its name, the members who hold it,
 * and three sets of permission groups (normal, core read, core write). The screen's state lives in
 * the member list shown in a grid and in three list adapters. Child screens return replacements
 * for that state through onActivityResult. The confirm button turns it into comma-separated id
 * strings for AddOrEditOfficePermissionBiz. In edit mode the title bar also offers a delete that
 * goes through DeleteOfficePermissionBiz, and every successful add, edit or delete closes the
 * screen.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OAPermissionJobAdapter;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.bean.OAPermissionListBean;
import com.app.xmmj.oa.bean.PermissionJobListBean;
import com.app.xmmj.oa.biz.AddOrEditOfficePermissionBiz;
import com.app.xmmj.oa.biz.DeleteOfficePermissionBiz;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.ExpandGridView;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增（编辑）职位权限设置
 */
public class AddPermissionOfficeActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Grid of the selected members, followed by an add button and a remove button.
     */
    private ExpandGridView mGridView;
    private GridAdapter mGridAdapter;
    /**
     * Members currently chosen for the position. The grid adapter only gets copies of it through
     * setdata, so the grid shows changes to this list only after setdata is called again. Both
     * member child screens are given this list.
     */
    private ArrayList<OALogIndexBean> sourcelist = new ArrayList<>();
    private UnScrollListView mListView;
    private UnScrollListView mKernelreadListView;
    private UnScrollListView mKernelwriteListView;
    /**
     * Adapters for the normal, core read and core write groups. Their data sources are read back
     * on confirm and when the group picker opens.
     */
    private OAPermissionJobAdapter mAdapter;
    private OAPermissionJobAdapter mKernalreadAdapter;
    private OAPermissionJobAdapter mKernalwriteAdapter;
    private EditText mofficenameet;
    private TextView mnormaltitle;
    private TextView mreadtitle;
    private TextView mwritetitle;
    private AddOrEditOfficePermissionBiz mAddOrEditOfficePermissionBiz;
    /**
     * Read from the starting intent and passed unchanged to the add-people screen as
     * "extra:is_member".
     */
    private boolean mIsManager = false;
    private DeleteOfficePermissionBiz mDeleteOfficePermissionBiz;
    /**
     * Chooses between edit and new mode. Edit mode adds the delete action and sends the stored
     * position id with the save request.
     */
    private boolean isedit = false;
    private TitleBuilder mTitleBuilder;
    /**
     * Position being edited. It may be null even in edit mode, and then save and delete do
     * nothing.
     */
    private PermissionJobListBean mEditData;

    @Override
    protected void onCreate(Bundle savedInstanceState,String classTag) {
        // Loads the layout whose view ids findView looks up.
        setContentView(R.layout.activity_add_permission_office);
    }

    @Override
    protected void findView() {
        mofficenameet = (EditText) findViewById(R.id.office_name_et);
        mGridView = (ExpandGridView) findViewById(R.id.gridview);
        // The adapter starts out holding the empty sourcelist itself; setdata later swaps in
        // copies.
        mGridAdapter = new GridAdapter(this, sourcelist);
        mGridView.setAdapter(mGridAdapter);
        mListView = (UnScrollListView) findViewById(R.id.normal_permission_list);
        mKernelreadListView = (UnScrollListView) findViewById(R.id.kernel_read_permission_list);
        mKernelwriteListView = (UnScrollListView) findViewById(R.id.kernel_write_permission_list);
        mAdapter = new OAPermissionJobAdapter<>(this);
        mKernalreadAdapter = new OAPermissionJobAdapter<>(this);
        mKernalwriteAdapter = new OAPermissionJobAdapter<>(this);
        mListView.setAdapter(mAdapter);
        mKernelreadListView.setAdapter(mKernalreadAdapter);
        mKernelwriteListView.setAdapter(mKernalwriteAdapter);
        findViewById(R.id.add_new_permission_rl).setOnClickListener(this);
        findViewById(R.id.sure_tv).setOnClickListener(this);
        mnormaltitle = (TextView) findViewById(R.id.normal_permission_title);
        mreadtitle = (TextView) findViewById(R.id.kernel_read_permission_title);
        mwritetitle = (TextView) findViewById(R.id.kernel_write_permission_title);
    }

    /**
     * Reads the mode and data from the intent, fills the form when editing, and wires both request
     * callbacks. upeditview touches views and adapters created in findView, so findView must
     * already have run.
     */
    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        mIsManager = getIntent().getBooleanExtra("extra:permission",false);
        isedit = getIntent().getBooleanExtra("extra:is_edit",false);
        // May be absent. The form is only pre-filled when it is present.
        mEditData = getIntent().getParcelableExtra("extra:info");
        if (isedit){
            mTitleBuilder.setTitleText("职位设置");
            mTitleBuilder.setRightText("删除").setRightOnClickListener(this);
            if (null != mEditData){
                upeditview(mEditData);
            }
        }else{
            mTitleBuilder.setTitleText("新增职位");
        }
        // On success the screen closes. On failure the message from the request is shown as a
        // toast and the form stays open for another try.
        mAddOrEditOfficePermissionBiz = new AddOrEditOfficePermissionBiz(new AddOrEditOfficePermissionBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
               finish();
            }

            @Override
            public void onFail(String message, int status) {
                ToastUtil.show(AddPermissionOfficeActivity.this,message);
            }
        });
        mDeleteOfficePermissionBiz = new DeleteOfficePermissionBiz(new DeleteOfficePermissionBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                finish();
            }

            @Override
            public void onFail(String message, int status) {
                ToastUtil.show(AddPermissionOfficeActivity.this,message);
            }
        });
    }

    /**
     * Copies an existing position into the form. Each member id is converted with Integer.valueOf
     * into an OALogIndexBean for the grid. Each group title is shown only when its group list is
     * non-null and non-empty, and each adapter receives its group list as given.
     */
    private void upeditview(PermissionJobListBean editData) {
        mofficenameet.setText(editData.getName());
        // Replaces the field rather than clearing it, so later clicks and saves use this new
        // member list.
        sourcelist = new ArrayList<>();
        if (null!= editData.getMember_ids() && editData.getMember_ids().size() > 0){
            for (PermissionJobListBean.MemberIdsBean mMemberIdsBean :editData.getMember_ids()){
                OALogIndexBean mOALogIndexBean = new OALogIndexBean();
                mOALogIndexBean.member_id = Integer.valueOf(mMemberIdsBean.getMember_id());
                mOALogIndexBean.member_name = mMemberIdsBean.getMember_name();
                mOALogIndexBean.avatar = mMemberIdsBean.getAvatar();
                sourcelist.add(mOALogIndexBean);
            }
        }
        mGridAdapter.setdata(sourcelist);
        if (null != editData.getOrdinary_group() &&editData.getOrdinary_group().size() > 0){
            mnormaltitle.setVisibility(View.VISIBLE);
        }else{
            mnormaltitle.setVisibility(View.GONE);
        }
        if (null != editData.getLook_group() && editData.getLook_group().size() > 0){
            mreadtitle.setVisibility(View.VISIBLE);
        }else {
            mreadtitle.setVisibility(View.GONE);
        }
        if (null != editData.getCore_group() && editData.getCore_group().size() > 0){
            mwritetitle.setVisibility(View.VISIBLE);
        }else {
            mwritetitle.setVisibility(View.GONE);
        }
        mAdapter.setDataSource(editData.getOrdinary_group());
        mKernalreadAdapter.setDataSource(editData.getLook_group());
        mKernalwriteAdapter.setDataSource(editData.getCore_group());
    }

    /**
     * Dispatches the back icon, the delete text, the group-picker row and the confirm button by
     * view id.
     */
    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.left_iv:
               // The dialog cannot be dismissed by touching outside it, so the user must choose.
               // Confirming closes the screen without saving anything.
               new CustomDialog.Builder(this)
                       .setCancelable(false)
                       .setTitle(isedit ? "确认取消编辑职位" : "确认取消新增职位")
                       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                               finish();
                           }
                       })
                       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                           }
                       })
                       .create().show();
               break;
           case R.id.right_tv:
               // Does nothing in new mode, or when no position data was supplied.
               if (isedit && null != mEditData){
                   new CustomDialog.Builder(this)
                           .setCancelable(false)
                           .setTitle("确认删除")
                           .setMessage("删除后拥有该职位的相关用户将不再拥有该职位")
                           .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   // The position id is turned into text by concatenating it with
                                   // an empty string. The screen closes only from the request's
                                   // success callback.
                                   mDeleteOfficePermissionBiz.request(DaoSharedPreferences.getInstance().getCompanyId(),mEditData.getId()+"");
                                   dialog.dismiss();
                               }
                           })
                           .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                               }
                           })
                           .create().show();
               }
               break;

           case R.id.add_new_permission_rl:
               // Gathers the ids of every group now shown, from all three categories together, so
               // the picker receives the full current selection.
               Intent mIntent = new Intent(this,OAPermissionOfficeSelectActivity.class);
               ArrayList<String> mselectlist = new ArrayList<>();
               if (null != mAdapter.getDataSource() && mAdapter.getDataSource().size() > 0){
                   for (PermissionJobListBean.GroupBean groupBean : (List<PermissionJobListBean.GroupBean>) mAdapter.getDataSource()){
                       mselectlist.add(groupBean.getId());
                   }
               }
               if (null != mKernalreadAdapter.getDataSource() && mKernalreadAdapter.getDataSource().size() > 0){
                   for (PermissionJobListBean.GroupBean groupBean : (List<PermissionJobListBean.GroupBean>) mKernalreadAdapter.getDataSource()){
                       mselectlist.add(groupBean.getId());
                   }
               }
               if (null != mKernalwriteAdapter.getDataSource() && mKernalwriteAdapter.getDataSource().size() > 0){
                   for (PermissionJobListBean.GroupBean groupBean : (List<PermissionJobListBean.GroupBean>) mKernalwriteAdapter.getDataSource()){
                       mselectlist.add(groupBean.getId());
                   }
               }
               // The extra is left out entirely when no groups are chosen, rather than sent as an
               // empty list.
               if (mselectlist.size() > 0){
                   mIntent.putStringArrayListExtra("extra:info",mselectlist);
               }
               // 0x0100 has the same value as 0x100, which is the code onActivityResult checks for
               // this picker's result.
               startActivityForResult(mIntent,0x0100);
               break;
           case R.id.sure_tv:
               // The name is trimmed before the check, so a name made only of spaces is rejected.
               // The same trimmed text is what gets sent.
               if (TextUtils.isEmpty(mofficenameet.getText().toString().trim())){
                   ToastUtil.show(this,"请填写职位的名称");
               }else{
                   // Each builder collects ids followed by a comma, and the trailing comma is
                   // removed below. allIdBuilder holds the normal, read and write ids in that
                   // order.
                   StringBuilder allIdBuilder = new StringBuilder();
                   // Example: normal ids 1 and 2, read id 5, and no write groups give alls
                   // "1,2,5", normals "1,2", reads "5", and writes stays null.
                   StringBuilder normalIdBuilder = new StringBuilder();
                   StringBuilder writeIdBuilder = new StringBuilder();
                   StringBuilder readIdBuilder = new StringBuilder();
                   StringBuilder memberIdBuilder = new StringBuilder();
                   if (null != mAdapter.getDataSource() && mAdapter.getDataSource().size() > 0){
                       for (PermissionJobListBean.GroupBean groupBean : (List<PermissionJobListBean.GroupBean>) mAdapter.getDataSource()){
                           allIdBuilder.append(groupBean.getId()).append(",");
                           normalIdBuilder.append(groupBean.getId()).append(",");
                       }
                   }
                   if (null != mKernalreadAdapter.getDataSource() && mKernalreadAdapter.getDataSource().size() > 0){
                       for (PermissionJobListBean.GroupBean groupBean : (List<PermissionJobListBean.GroupBean>) mKernalreadAdapter.getDataSource()){
                           allIdBuilder.append(groupBean.getId()).append(",");
                           readIdBuilder.append(groupBean.getId()).append(",");
                       }
                   }
                   if (null != mKernalwriteAdapter.getDataSource() && mKernalwriteAdapter.getDataSource().size() > 0){
                       for (PermissionJobListBean.GroupBean groupBean : (List<PermissionJobListBean.GroupBean>) mKernalwriteAdapter.getDataSource()){
                           allIdBuilder.append(groupBean.getId()).append(",");
                           writeIdBuilder.append(groupBean.getId()).append(",");
                       }
                   }
                   // Member ids are built from the int field of each OALogIndexBean, in grid
                   // order.
                   if (null != sourcelist && sourcelist.size() > 0){
                       for (OALogIndexBean mOALogIndexBean : sourcelist){
                           memberIdBuilder.append(mOALogIndexBean.member_id).append(",");
                       }
                   }
                   // Each value stays null when its builder is empty. An empty category is
                   // therefore sent as null, not as an empty string.
                   String memberIds = null;
                   String alls = null;
                   String normals = null;
                   String writes = null;
                   String reads = null;
                   // TextUtils.isEmpty takes any CharSequence, so the builders can be checked
                   // directly. Once a builder is non-empty it always ends with a comma, so
                   // dropping the last character is always correct.
                   if (!TextUtils.isEmpty(memberIdBuilder)){
                       memberIds = memberIdBuilder.substring(0,memberIdBuilder.length()-1);
                   }
                   if (!TextUtils.isEmpty(allIdBuilder)){
                       alls = allIdBuilder.substring(0,allIdBuilder.length() - 1);
                   }
                   if (!TextUtils.isEmpty(normalIdBuilder)){
                       normals = normalIdBuilder.substring(0,normalIdBuilder.length() - 1);
                   }
                   if (!TextUtils.isEmpty(writeIdBuilder)){
                       writes = writeIdBuilder.substring(0,writeIdBuilder.length() - 1);
                   }
                   if (!TextUtils.isEmpty(readIdBuilder)){
                       reads = readIdBuilder.substring(0,readIdBuilder.length() - 1);
                   }
                   if (isedit){
                       if (null != mEditData){
                           // Argument order is members, all groups, normal, write, read. Write
                           // comes before read here, even though the builders were filled in the
                           // order normal, read, write.
                           mAddOrEditOfficePermissionBiz.request(DaoSharedPreferences.getInstance().getCompanyId(),
                                   mofficenameet.getText().toString().trim(),memberIds,alls,normals,writes,reads,mEditData.getId()+"");
                       }
                   }else{
                       // New mode passes an empty string in the position-id slot. Edit mode passes
                       // the stored id.
                       mAddOrEditOfficePermissionBiz.request(DaoSharedPreferences.getInstance().getCompanyId(),mofficenameet.getText().toString().trim(),
                               memberIds,alls,normals,writes,reads,"");
                   }
               }
               break;
       }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0x0114){
                // Clears in place so the field keeps the same list object. The returned list then
                // fully replaces the old members.
                if (null != sourcelist && sourcelist.size() > 0){sourcelist.clear();}
                ArrayList<OALogIndexBean> temp = new ArrayList<>();
                // Both member screens answer under the same key, so adding and removing are
                // handled the same way here.
                temp = data.getParcelableArrayListExtra("extra:permission_office");
                sourcelist.addAll(temp);
                mGridAdapter.setdata(sourcelist);
            }else if (requestCode == 0x100){
                ArrayList<PermissionJobListBean.GroupBean> normallist = new ArrayList<>();
                ArrayList<PermissionJobListBean.GroupBean> readlist = new ArrayList<>();
                ArrayList<PermissionJobListBean.GroupBean> writelist = new ArrayList<>();
                ArrayList<OAPermissionListBean> normallist_data = data.getParcelableArrayListExtra("normal");
                ArrayList<OAPermissionListBean> readlist_data = data.getParcelableArrayListExtra("look");
                ArrayList<OAPermissionListBean> writelist_data = data.getParcelableArrayListExtra("write");
                if (null != normallist_data && normallist_data.size() > 0){
                    for (OAPermissionListBean mOAPermissionListBean : normallist_data){
                        PermissionJobListBean.GroupBean mGroupBean = new PermissionJobListBean.GroupBean();
                        mGroupBean.setId(mOAPermissionListBean.id);
                        mGroupBean.setName(mOAPermissionListBean.name);
                        normallist.add(mGroupBean);
                    }
                }
                if (null != readlist_data && readlist_data.size() > 0){
                    for (OAPermissionListBean mOAPermissionListBean : readlist_data){
                        PermissionJobListBean.GroupBean mGroupBean = new PermissionJobListBean.GroupBean();
                        mGroupBean.setId(mOAPermissionListBean.id);
                        mGroupBean.setName(mOAPermissionListBean.name);
                        readlist.add(mGroupBean);
                    }
                }
                if (null != writelist_data && writelist_data.size() > 0){
                    for (OAPermissionListBean mOAPermissionListBean : writelist_data){
                        PermissionJobListBean.GroupBean mGroupBean = new PermissionJobListBean.GroupBean();
                        mGroupBean.setId(mOAPermissionListBean.id);
                        mGroupBean.setName(mOAPermissionListBean.name);
                        writelist.add(mGroupBean);
                    }
                }
                // Titles follow the same rule as in upeditview: visible only when the category has
                // at least one group.
                if (normallist.size() > 0){
                    mnormaltitle.setVisibility(View.VISIBLE);
                }else{
                    mnormaltitle.setVisibility(View.GONE);
                }
                if (readlist.size() > 0){
                    mreadtitle.setVisibility(View.VISIBLE);
                }else {
                    mreadtitle.setVisibility(View.GONE);
                }
                if (writelist.size() > 0){
                    mwritetitle.setVisibility(View.VISIBLE);
                }else {
                    mwritetitle.setVisibility(View.GONE);
                }
                // Replaces all three categories at once. Groups from before the picker opened stay
                // only if the picker returned them again.
                mAdapter.setDataSource(normallist);
                mKernalreadAdapter.setDataSource(readlist);
                mKernalwriteAdapter.setDataSource(writelist);

            }
        }
    }


    /**
     * Lists the members, then two fixed action cells at the end. The add and remove buttons start
     * child screens with code 0x0114, and their results come back to the activity's
     * onActivityResult.
     */
    private class GridAdapter extends BaseAdapter {

        Context context;

        private List<OALogIndexBean> objects;


        public GridAdapter(Context context, List<OALogIndexBean> objects) {
            super();
            // Keeps the given list reference until setdata replaces it with a copy.
            this.objects = objects;
            this.context = context;
        }

        //用来更新集合什么的
        public void setdata(List<OALogIndexBean> list) {
            // Copies the list, so later changes to the caller's list do not show until setdata is
            // called again.
            objects = new ArrayList<>();
            objects.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is not reused, so no state
            // carries over from a recycled row.
            View v = LayoutInflater.from(context).inflate(R.layout.item_oa_attention_people, null);
            ImageView mImageView = (ImageView) v.findViewById(R.id.iv_avatar);
            TextView nick_tv = (TextView) v.findViewById(R.id.tv_username);
            ImageView badge_delete = (ImageView) v.findViewById(R.id.badge_delete);
            // Example: with three members getCount is 5. Positions 0 to 2 are members, 3 is the
            // add button and 4 is this remove button.
            if (position == (this.getCount() - 1)) {//最后一个item：删除成员
                nick_tv.setText("");
                badge_delete.setVisibility(View.GONE);
                ImageView iv_avatar = (ImageView) v.findViewById(R.id.iv_avatar);
                iv_avatar.setImageBitmap(null);
                iv_avatar.setImageResource(R.drawable.icon_btn_deleteperson);
                v.setVisibility(View.VISIBLE);
                iv_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the activity's sourcelist, not this adapter's copy, along with a
                        // "from_where" value of "2".
                        Intent intent = new Intent(context, OADeleteAttentionListActivity.class);
                        intent.putParcelableArrayListExtra("extra:log_add_people_list",sourcelist);
                        intent.putExtra("extra:from_where","2");
                        startActivityForResult(intent, 0x0114);
                    }
                });
            } else if (position == getCount() - 2) {
                ImageView ivAttention = (ImageView) v.findViewById(R.id.iv_avatar);
                nick_tv.setText("");
                badge_delete.setVisibility(View.GONE);
                ivAttention.setImageBitmap(null);
                ivAttention.setImageResource(R.drawable.jy_drltsz_btn_addperson);
                v.setVisibility(View.VISIBLE);
                ivAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(context,OAOfficePermissionAddPeopleActivity.class);
                        mIntent.putParcelableArrayListExtra("extra:log_add_people_list",sourcelist);
                        // Passes on the flag read from the starting intent.
                        mIntent.putExtra("extra:is_member",mIsManager);
                        startActivityForResult(mIntent,0x0114);
                    }
                });
            } else {
                // Only positions below objects.size() reach this branch, because the last two
                // positions are the action cells.
                OALogIndexBean item = objects.get(position);
                String name = item.member_name;
                String id = String.valueOf(item.member_id);
                String urlImage = item.avatar;
                nick_tv.setText(name);
                // Clears the old bitmap before OAImageLoader loads the avatar from its URL.
                mImageView.setImageBitmap(null);
                OAImageLoader.displayImage(urlImage, mImageView);
                // INVISIBLE keeps the badge's space in the layout, while the action cells use GONE
                // to remove it.
                v.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
            }
            return v;
        }

        @Override
        public int getCount() {
            // Two more than the member count, to make room for the action cells. With no list,
            // only the two buttons are shown.
            return objects != null ? objects.size() + 2 : 2;
        }

        @Override
        public Object getItem(int position) {
            // Reads from the adapter's own copy of the members.
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

}
