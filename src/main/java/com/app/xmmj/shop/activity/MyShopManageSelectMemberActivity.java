/*
 * Lists the shop's members so the caller can pick one or several, then returns the choice as an
 * activity result. initialize reads the caller's options and any earlier selection from the
 * intent, sets up the title bar, and starts a member-list request whose success callback filters
 * the members and fills the adapter. In single mode a row tap returns that member at once under
 * "extra:bean". In multi mode the member-to-checked map passed to the adapter is read back when
 * the right title text is tapped, and the checked members are returned as OAMemberListBean objects
 * under "extra:list".
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.shop.adapter.MyShopManagerMemberAdapter;
import com.app.xmmj.shop.bean.ShopUserMember;
import com.app.xmmj.shop.biz.GetShopMemberListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShopManageSelectMemberActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    private MyShopManagerMemberAdapter mAdapter;

    /**
     * Members the caller already chose. initialize replaces this with the "extra:list" intent
     * extra, so it is null when that extra is absent, and the success callback checks for that.
     */
    private ArrayList<ShopUserMember> selectList = new ArrayList<>();
    private String selectIds = "";

    /**
     * When false, the signed-in user's own member id is dropped from the loaded list.
     */
    private boolean is_show_self;
    /**
     * True means single selection, which is also the default when "extra:is_check" is absent. It
     * decides whether the title gets a confirm button and how row taps are handled.
     */
    private boolean issingle;
    private TitleBuilder mTitleBuilder;
    private GetShopMemberListBiz memberListBiz;
    /*成员和选中状态*/
    private Map<ShopUserMember,Boolean> selectMap = new HashMap<>();

    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_my_shop_select_member);
    }

    protected void findView() {

        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter = new MyShopManagerMemberAdapter(this);
        mListView.setAdapter(mAdapter);

    }

    protected void initialize() {

        selectList = getIntent().getParcelableArrayListExtra("extra:list");
        is_show_self = getIntent().getBooleanExtra("extra:is_self", false);
        issingle = getIntent().getBooleanExtra("extra:is_check", true);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("请选择");
        // Only multi mode gets a confirm text on the right, because single mode finishes on the
        // first row tap.
        if (!issingle) {
            mTitleBuilder.setRightText("确定").setRightOnClickListener(this);
        }
        mTitleBuilder.build();
        mAdapter.setSingle(issingle);

        memberListBiz = new GetShopMemberListBiz(new GetShopMemberListBiz.OnListener() {
            @Override
            public void onSuccess(List<ShopUserMember> data) {
                // Copies the response but skips the current user's entry unless is_show_self is
                // set. If the response is null or empty this stays empty, and then the adapter is
                // never given new data.
                List<ShopUserMember> list=new ArrayList<>();
                if(data!=null&&data.size()>0){
                    for(int i=0;i<data.size();i++){
                        if(!is_show_self){
                            if(!data.get(i).getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
                                list.add(data.get(i));
                            }
                        }else{
                            list.add(data.get(i));
                        }
                    }
                }



                List<ShopUserMember> unselectedList=new ArrayList<>();
                if (list.size() > 0) {
                    if(selectList!=null && selectList.size() > 0){
                        // Prior choices are matched by member id string, not by object equality.
                        // Single mode hides members already chosen: with A, B and C loaded and B
                        // passed in, only A and C are shown.
                        if(issingle){
                            for (int i = 0; i < list.size(); i++) {
                                boolean alreadySelected = false;
                                for (int j = 0; j < selectList.size(); j++) {
                                    if (list.get(i).getMember_id().equals(selectList.get(j).getMember_id())) {
                                        alreadySelected = true;
                                    }
                                }
                                if (!alreadySelected) {
                                    unselectedList.add(list.get(i));
                                }
                            }
                            mAdapter.setSelectMap(selectMap);
                            mAdapter.setdata(unselectedList);
                        }else{
                            // Multi mode keeps every member and pre-checks the chosen ones. Each
                            // entry starts unchecked, then the loop below marks matches: with A, B
                            // and C loaded and B passed in, the map ends as A false, B true, C
                            // false.
                            if (list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    selectMap.put(list.get(i),false);
                                }
                            }
                            for (int i = 0; i < selectList.size(); i++) {
                                for (Map.Entry<ShopUserMember, Boolean> entry : selectMap.entrySet()) {
                                    ShopUserMember key = entry.getKey();//键对象
                                    Boolean value = entry.getValue();//值
                                    Log.e("---",key+","+value);
                                    if(key.getMember_id().equals(selectList.get(i).getMember_id())){
                                        entry.setValue(true);
                                    }
                                }
                            }
                            mAdapter.setSelectMap(selectMap);
                            mAdapter.setdata(list);
                        }
                    }else{
                        // With no earlier selection, every member starts unchecked.
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                selectMap.put(list.get(i),false);
                            }
                        }
                        mAdapter.setSelectMap(selectMap);
                        mAdapter.setdata(list);
                    }
                }
            }
            @Override
            public void onFail(String msg, int errorCode) {
            }
        });
        memberListBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.right_tv:
                // The right text exists only in multi mode, and this check keeps single mode from
                // ever returning a list.
                if (!issingle) {
                    Intent i = new Intent();
                    i.putParcelableArrayListExtra("extra:list", getSelectList());
                    this.setResult(RESULT_OK, i);
                    this.finish();
                }

                break;


        }

    }

    /**
     * Collects the entries the adapter's map marks true and copies each member's id, name and
     * avatar into a new OAMemberListBean. The order follows HashMap iteration, not the on-screen
     * order, and the list is empty when nothing is checked.
     */
    private ArrayList<OAMemberListBean> getSelectList() {
        List<ShopUserMember> list=new ArrayList<>();
        for (Map.Entry<ShopUserMember, Boolean> entry : mAdapter.getSelectMap().entrySet()) {
            ShopUserMember key = entry.getKey();//键对象
            Boolean value = entry.getValue();//值
            Log.e("---",key+","+value);
            if(value){
                list.add(key);
            }
        }
        ArrayList<OAMemberListBean> olist = new ArrayList<>();
        if (list.size() > 0) {
            for (ShopUserMember member : list) {
                OAMemberListBean o = new OAMemberListBean();
                o.id = member.getMember_id();
                o.name = member.getName();
                o.avatar = member.getAvatar();
                olist.add(o);
            }
        }
        return olist;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In multi mode a tap returns nothing here; the result is sent from the confirm text
        // instead.
        if (issingle) {
            // The tapped position is shifted down by one before the adapter lookup, so position
            // one maps to the first member.
            ShopUserMember member = mAdapter.getItem(position - 1);
            Intent i = new Intent();
            i.putExtra("extra:bean", (Parcelable) member);
            setResult(RESULT_OK, i);
            finish();
        }
    }


}
