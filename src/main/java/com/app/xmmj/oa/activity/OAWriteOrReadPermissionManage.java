/*
 * Lets the user edit two member lists for a permission screen: members of the group passed as
 * "extra:id" (top grid) and of the group passed as "extra:actionItem" (bottom grid). initialize
 * requests the first group's members, and onSuccess(list, id) then chains the request for the
 * second group. Add tiles open a member picker (request 256); the picked ids are held as pending
 * and posted by the save button through OAPermissionAddBiz. Minus tiles open
 * OAPermissionListActivity (request 257), whose returned list replaces the grid. isSelecttype
 * records which grid launched a screen so onActivityResult updates the matching list.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.adapter.OAPermissionGridAdapter;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.OAPermissionUserListBean;
import com.app.xmmj.oa.biz.OAPermissionAddBiz;
import com.app.xmmj.oa.biz.OAPermissionUserListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理
 *
 */

public class OAWriteOrReadPermissionManage extends BaseFragmentActivity implements View.OnClickListener
        , OAPermissionUserListBiz.OnCallbackListener,AdapterView.OnItemClickListener,OAPermissionAddBiz.OnCallbackListener{

    private GridView mWriteGridView;;

    /**
     * Members shown in the top grid. Every rebuild appends two placeholder beans, add then minus,
     * after the real members, so onItemClick finds them at getCount()-2 and getCount()-1.
     */
    private ArrayList<OAPermissionUserListBean> mDatas;

    /**
     * Prefixed to a drawable resource id to form the image address of the placeholder tiles.
     */
    private String DRAWABLE = "drawable://";

    private OAPermissionGridAdapter mWriteAdapter;

    private OAPermissionUserListBiz mUserListBiz;

    /**
     * Member ids picked for the top group but not yet saved. While it is non-empty, the add and
     * minus tiles refuse to open.
     */
    private ArrayList<String> mMemberIds;

    private OAPermissionAddBiz mAddBiz;

    private String mGroupId;//群ID

    /**
     * Set by any RESULT_OK return. Leaving by back or after a save then reports RESULT_OK to the
     * caller.
     */
    private boolean mChange = false;

    /**
     * True when the last tapped grid was the top one. onActivityResult uses it to choose which
     * list to rebuild.
     */
    private boolean isSelecttype=true;

    /**
     * Same layout as mDatas for the bottom grid: members, then the add and minus placeholders.
     */
    private ArrayList<OAPermissionUserListBean> mReadDatas;

    private OAPermissionGridAdapter mReadAdapter;

    private GridView mReadGridView;

    /**
     * Group id sent with the bottom grid's list request, save request and minus screen.
     */
    private String mReadGroupID;//查看权限添加

    private ArrayList<OAPermissionUserListBean> mManageDatas;

    private  String mWareHouseID;//仓库ID

    private String mFromType;
    /**
     * Pending, unsaved member ids for the bottom group, kept like mMemberIds.
     */
    private ArrayList<String> mReadMemberIds;
    /**
     * True until the first list callback arrives. It tells onSuccess(list, id) whether a result
     * belongs to the top grid or the bottom one.
     */
    private boolean iscanrequest=true;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_write_or_read_permission_manage);

        // Clicks on the right-hand save text and the left image button both reach onClick of this
        // activity.
        TitleBuilder tb = new TitleBuilder(this);
        tb.setTitleText(R.string.permission_settings)
                .setRightText(R.string.save)
                .setRightOnClickListener(this)
                ;

        tb.build();
    }

    @Override
    protected void findView() {

        //添加权限
        mWriteGridView=(GridView)findViewById(R.id.permission_write_grid);
        mWriteGridView.setOnItemClickListener(this);

        // 查看权限
        mReadGridView=(GridView)findViewById(R.id.permission_read_grid);
        mReadGridView.setOnItemClickListener(this);

        //添加左键监听事件
        findViewById(R.id.left_img_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.left_img_btn).setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // Keys read here: group id, read group id, a parcelable list whose ids are only added to
        // the unused oldSelect list, a warehouse id, and an origin flag. The last two are
        // forwarded to the minus screen.
        Bundle extras = getIntent().getExtras();
        mGroupId = extras.getString("extra:id");
        mReadGroupID=extras.getString("extra:actionItem");// 查看权限添加
        mManageDatas=extras.getParcelableArrayList("mManageDatas");// 管理权限添加
        mWareHouseID=extras.getString("extra:warehouse_id");//仓库ID
        mFromType=extras.getString("extra:from_where");

        mMemberIds=new ArrayList<String>();
        mReadMemberIds=new ArrayList<String>();

        mDatas = new ArrayList<>();
        mReadDatas=new ArrayList<>();
        //添加权限适配器
        mWriteAdapter = new OAPermissionGridAdapter(this);
        mReadAdapter=new OAPermissionGridAdapter(this);
        // Both lists start with just the two placeholder tiles. The adapters receive data only
        // once the list callbacks call setDataSource.
        if (mDatas != null && mDatas.size() == 0) {

            mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_btn));
            mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_minus_btn));
        }
        // 查看权限集合
        if ( mReadDatas != null && mReadDatas.size() == 0) {

            mReadDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_btn));
            mReadDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_minus_btn));
        }
        mWriteGridView.setAdapter(mWriteAdapter);
        //查看权限适配器
        mReadGridView.setAdapter(mReadAdapter);

        mUserListBiz = new OAPermissionUserListBiz(this);
        // Only the top group is requested here. The bottom group is requested from onSuccess(list,
        // id) after this result lands, so the two loads run one after the other.
        mUserListBiz.request(mGroupId,"1000","1","1");

        mAddBiz = new OAPermissionAddBiz(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_img_btn:

                if (mChange) setResult(RESULT_OK);

                finish();

                break;
            case R.id.right_tv:

                // Saving with nothing picked in either grid only shows a toast.
                if ((mMemberIds==null||mMemberIds.size()<1)&&(mReadMemberIds==null||mReadMemberIds.size()<1)) {
                    ToastUtil.show(this, "请添加成员");
                    return;
                }
                if(mMemberIds!=null&&mMemberIds.size()>0){
                    StringBuilder sb = new StringBuilder();
                    for (String str : mMemberIds) {
                        sb.append(str);
                        sb.append(",");
                    }
                    // Joins the ids as "a,b," and cuts the last character. For ids a and b the
                    // length is 4, giving "a,b".
                    String userId = sb.toString().trim().substring(0, sb.length() - 1);
                    mAddBiz.request(userId, mGroupId);
                }

                if(mReadMemberIds!=null&&mReadMemberIds.size()>0){

                    StringBuilder rsb = new StringBuilder();
                    for (String str : mReadMemberIds) {
                        rsb.append(str);
                        rsb.append(",");
                    }
                    String ruserId = rsb.toString().trim().substring(0, rsb.length() - 1);
                    // A second request goes out when both grids have pending ids. Whichever
                    // success callback arrives first finishes the activity.
                    mAddBiz.request(ruserId, mReadGroupID);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onSuccess(List<OAPermissionUserListBean> list) {

    }

    @Override
    public void onSuccess(List<OAPermissionUserListBean> list, String id) {

        // First callback: the top group's result. The flag is flipped before the second request is
        // sent, so the next callback takes the else branch.
        if (iscanrequest){
            iscanrequest = false;
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }

            if (list != null && list.size() > 0) {
                mDatas.addAll(list);
            }
            mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_btn));
            mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_minus_btn));
            mWriteAdapter.setDataSource(mDatas);

            // Starts the bottom group's load only after the top grid is filled.
            mUserListBiz.request(mReadGroupID,"1000","1","2");

        }else {
            if(mReadDatas!=null&&mReadDatas.size()>0){
                mReadDatas.clear();
            }

            // The bottom list is filled only when the callback id matches mReadGroupID. Otherwise
            // it keeps just the placeholders.
            if(id.equals(mReadGroupID)&&list!=null&&list.size()>0){
                mReadDatas.addAll(list);
            }
            mReadDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_btn));
            mReadDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_minus_btn));
            mReadAdapter.setDataSource(mReadDatas);
        }

    }

    @Override
    public void onSuccess() {

        // Save succeeded. If an earlier result changed a list, the caller is told with RESULT_OK.
        ToastUtil.show(this, "保存成功");
        if (mChange) setResult(RESULT_OK);
        finish();

    }

    @Override
    public void onFailure(String msg, int errorNo) {

        ToastUtil.show(this, "" + msg);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (parent == mWriteGridView) {
            isSelecttype = true;

            // The second-to-last tile is the add placeholder. It opens the picker only when no
            // earlier pick is waiting to be saved.
            if (position == mWriteAdapter.getCount() - 2) {//添加
                if(mMemberIds!=null&&mMemberIds.size()>0){
                    ToastUtil.show(this, "请先保存添加的");
                    return;
                }

                ArrayList<String> oldSelect = new ArrayList<String>();
                if (mDatas != null && mDatas.size() > 0) {
                    for (OAPermissionUserListBean userListBean : mDatas) {
                        if (!TextUtils.isEmpty(userListBean.member_id)) {
                            oldSelect.add(userListBean.member_id);
                        }
                    }
                }
                if (mManageDatas != null) {
                    for (int i = 0; i < mManageDatas.size(); i++) {
                        oldSelect.add(mManageDatas.get(i).member_id);
                    }
                }
                // The ids already in the top grid are passed to the picker as "otherMemberList".
                // Placeholders are skipped because their member id is empty.
                List<String> otherlist = new ArrayList<String>();
                if (mDatas != null && mDatas.size() > 0) {
                    for (OAPermissionUserListBean userListBean : mDatas) {
                        if (!TextUtils.isEmpty(userListBean.member_id)) {
                            otherlist.add(userListBean.member_id);
                        }
                    }
                }
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", false);
                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>)otherlist);
                startActivityForResult(intent, 256);

            } else if(position == mWriteAdapter.getCount() - 1) {//删除

                // mDatas always holds the two placeholders here, so this branch runs. It passes
                // only the real members, under the top group id, to the list screen.
                if(mDatas!=null&&mDatas.size()>=2){
                    if(mMemberIds!=null&&mMemberIds.size()>0){
                        ToastUtil.show(this, "请先保存添加的");
                        return;
                    }
                    ArrayList<OAPermissionUserListBean> list = new ArrayList<>();

                    if (mDatas != null && mDatas.size() > 0) {
                        for (OAPermissionUserListBean userListBean : mDatas) {
                            if (!TextUtils.isEmpty(userListBean.member_id)) {

                                list.add(userListBean);
                            }
                        }
                    }

                    Bundle bundle=new Bundle();
                    bundle.putString("extra:id",mGroupId);
                    bundle.putParcelableArrayList("extra:list", list);
                    // The origin flag is forwarded only when it equals "1". The warehouse id is
                    // forwarded only when it is non-empty.
                    if(!TextUtils.isEmpty(mFromType)&&mFromType.equals("1")){
                        bundle.putString("extra:from_where",mFromType);
                    }
                    if(!TextUtils.isEmpty(mWareHouseID)){
                        bundle.putString("extra:warehouse_id",mWareHouseID);
                    }
                    startActivityForResult(OAPermissionListActivity.class,bundle,257);
                }else {
                    OAPermissionUserListBean userData = (OAPermissionUserListBean) parent.getItemAtPosition(position);
                    // A member tile opens one of two detail screens. friend equal to "1" selects
                    // the contact view; any other value, null included, selects the stranger view.
                    if ("1".equals(userData.friend)) {
                        Intent intent = new Intent(this, RongPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", userData.member_id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, RongStrangerPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", userData.member_id);
                        startActivity(intent);
                    }

                }
            }else {
                OAPermissionUserListBean userData = (OAPermissionUserListBean) parent.getItemAtPosition(position);
                if ("1".equals(userData.friend)) {
                    Intent intent = new Intent(this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", userData.member_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", userData.member_id);
                    startActivity(intent);
                }

            }
        }
        else if(parent == mReadGridView) {

              isSelecttype = false;

            // Bottom grid add tile. Same flow as the top one, but it checks mReadMemberIds and
            // passes the bottom grid's ids. It uses the same request code 256, and isSelecttype
            // (now false) routes the result.
            if (position == mReadAdapter.getCount() - 2) {//添加
                if(mReadMemberIds!=null&&mReadMemberIds.size()>0){
                    ToastUtil.show(this, "请先保存添加的");
                    return;
                }
                ArrayList<String> oldSelect = new ArrayList<String>();
                if (mReadDatas != null && mReadDatas.size() > 0) {
                    for (OAPermissionUserListBean userListBean : mReadDatas) {
                        if (!TextUtils.isEmpty(userListBean.member_id)) {
                            oldSelect.add(userListBean.member_id);
                        }
                    }
                }
                if (mManageDatas != null) {
                    for (int i = 0; i < mManageDatas.size(); i++) {
                        oldSelect.add(mManageDatas.get(i).member_id);
                    }
                }

                List<String> otherlist = new ArrayList<String>();
                if (mReadDatas != null && mReadDatas.size() > 0) {
                    for (OAPermissionUserListBean userListBean : mReadDatas) {
                        if (!TextUtils.isEmpty(userListBean.member_id)) {
                            otherlist.add(userListBean.member_id);
                        }
                    }
                }
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", false);
                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>)otherlist);
                startActivityForResult(intent, 256);

            } else if(position == mReadAdapter.getCount() - 1) {//删除

                // The size test reads mDatas, which always holds at least the placeholders, so the
                // bottom grid's minus screen opens whenever no pick is pending.
                if(mDatas!=null&&mDatas.size()>=2){
                    if(mReadMemberIds!=null&&mReadMemberIds.size()>0){
                        ToastUtil.show(this, "请先保存添加的");
                        return;
                    }
                    ArrayList<OAPermissionUserListBean> list = new ArrayList<>();

                    if (mReadDatas != null && mReadDatas.size() > 0) {
                        for (OAPermissionUserListBean userListBean : mReadDatas) {
                            if (!TextUtils.isEmpty(userListBean.member_id)) {

                                list.add(userListBean);
                            }
                        }
                    }

                    Bundle bundle=new Bundle();
                    // The list screen gets the bottom group id and the bottom grid's members.
                    bundle.putString("extra:id",mReadGroupID);
                    bundle.putParcelableArrayList("extra:list", list);
                    if(!TextUtils.isEmpty(mFromType)&&mFromType.equals("1")){
                        bundle.putString("extra:from_where",mFromType);
                    }
                    if(!TextUtils.isEmpty(mWareHouseID)){
                        bundle.putString("extra:warehouse_id",mWareHouseID);
                    }
                    startActivityForResult(OAPermissionListActivity.class,bundle,257);
                }else{
                    OAPermissionUserListBean userData = (OAPermissionUserListBean) parent.getItemAtPosition(position);
                    if ("1".equals(userData.friend)) {
                        Intent intent = new Intent(this, RongPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", userData.member_id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, RongStrangerPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", userData.member_id);
                        startActivity(intent);
                    }
                }
            }else{
                OAPermissionUserListBean userData = (OAPermissionUserListBean) parent.getItemAtPosition(position);
                if ("1".equals(userData.friend)) {
                    Intent intent = new Intent(this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", userData.member_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", userData.member_id);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens leave the lists and mChange untouched.
        if (RESULT_OK != resultCode) {
            return;
        }
        mChange = true;
        if(requestCode==256){

            if(isSelecttype){

                // Each picked OAMemberListBean becomes a permission bean (id, name, avatar). The
                // pending ids are replaced by exactly this pick. An empty or null pick leaves them
                // as they were.
                ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");//重新选择出来的
                ArrayList<OAPermissionUserListBean> mLists = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    mLists.clear();
                    mMemberIds.clear();
                    for (int i = 0; i < list.size(); i++) {
                        OAMemberListBean member = list.get(i);
                        OAPermissionUserListBean oaPermissionUserListBean = new OAPermissionUserListBean(member.id, member.name, member.avatar);
                        mLists.add(oaPermissionUserListBean);
                        mMemberIds.add(member.id);
                    }
                }

                //去除 添加 减少的图标
                mDatas.remove(mDatas.size()-1);
                mDatas.remove(mDatas.size()-1);
                // index is the count of members already shown, taken after the two placeholders
                // are removed. It is used below to tell whether the pick added anyone new.
                int index=mDatas.size();//取集合大小

                mDatas.addAll(mLists);
                mLists.clear();

                //去重
                for(int i=0;i<mDatas.size()-1;i++){
                    // Scans from the end so that removing index y does not shift entries still to
                    // be checked. The earlier occurrence survives, so existing members keep their
                    // place. For [A,B] plus a pick of [B,C], the list becomes [A,B,B,C] and then
                    // [A,B,C].
                    for(int y=mDatas.size()-1;y>i;y--){
                        if( mDatas.get(y).member_id.equals(mDatas.get(i).member_id)){
                            mDatas.remove(y);//删除掉后面的重复用户
                        }
                    }
                }

                // If dedup left no more entries than before, every picked member was already
                // present, so nothing is pending and save would have nothing new to send. In the
                // example above, 3 > 2, so the pending ids stay [B,C].
                if(index>=mDatas.size()){
                    mMemberIds.clear();
                }
                mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_btn));
                mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_minus_btn));
                mWriteAdapter.setDataSource(mDatas);
            }else{

                // Mirror of the top branch for the bottom grid, using mReadDatas and
                // mReadMemberIds.
                ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");//重新选择出来的
                ArrayList<OAPermissionUserListBean> mLists = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    mLists.clear();
                    mReadMemberIds.clear();
                    for (int i = 0; i < list.size(); i++) {
                        OAMemberListBean member = list.get(i);
                        OAPermissionUserListBean oaPermissionUserListBean = new OAPermissionUserListBean(member.id, member.name, member.avatar);
                        mLists.add(oaPermissionUserListBean);
                        mReadMemberIds.add(member.id);
                    }
                }

                //去除 添加 减少的图标
                mReadDatas.remove(mReadDatas.size()-1);
                mReadDatas.remove(mReadDatas.size()-1);
                int index=mReadDatas.size();//取集合大小

                mReadDatas.addAll(mLists);
                mLists.clear();

                //去重
                for(int i=0;i<mReadDatas.size()-1;i++){
                    for(int y=mReadDatas.size()-1;y>i;y--){
                        if( mReadDatas.get(y).member_id.equals(mReadDatas.get(i).member_id)){
                            mReadDatas.remove(y);//删除掉后面的重复用户
                        }
                    }
                }

                // A pick that adds nobody to the bottom grid clears its pending ids.
                if(index>=mReadDatas.size()){
                    mReadMemberIds.clear();
                }
                mReadDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_btn));//添加
                mReadDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_minus_btn));//删除
                mReadAdapter.setDataSource(mReadDatas);
            }

        }else if(requestCode==257){

            if(isSelecttype){
                // The list screen returns the full member list after its changes. It replaces the
                // grid wholesale, and the placeholders are re-appended.
                Bundle extras = data.getExtras();
                ArrayList<OAPermissionUserListBean> permissionList = extras.getParcelableArrayList("extra:list");
                mDatas.clear();
                mDatas.addAll(permissionList);

                mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_btn));
                mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_minus_btn));
                mWriteAdapter.setDataSource(mDatas);
            }else{
                Bundle readPermission = data.getExtras();
                // Same replacement for the bottom grid.
                ArrayList<OAPermissionUserListBean> readPermissionList = readPermission.getParcelableArrayList("extra:list");
                mReadDatas.clear();
                mReadDatas.addAll(readPermissionList);

                mReadDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_btn));
                mReadDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_minus_btn));
                mReadAdapter.setDataSource(mReadDatas);
            }

        }
    }
}
