/*
 * Shows the current user's own permission role in a list header, the user's remaining permission
 * groups as list rows, and the user's job-class permissions in a second list, all filled from one
 * request made through OAPermissionListBiz. initialize builds the header and both adapters and
 * then calls setRequest. The biz answers through onJobSucess, which rebuilds the header text and
 * icon from the mygroup entries and turns the other groups into OAPermissionListBean rows. The
 * isrequest flag stops a second request while one is pending and is cleared on success or failure.
 * onPause and onResume together reload the data whenever the fragment returns after having been
 * paused.
 */
package com.app.xmmj.oa.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OASelectCreaterSingleActivity;
import com.app.xmmj.oa.adapter.OAPermissionAdapter;
import com.app.xmmj.oa.adapter.PermissionSelfJobAdapter;
import com.app.xmmj.oa.bean.OAPermissionJobListBean;
import com.app.xmmj.oa.bean.OAPermissionListBean;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import com.app.xmmj.oa.util.PermissionOfficeComparator;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述： 我的
 */
public class PermissionSelfFragment extends BaseFragment implements OAPermissionListBiz.OnCallbackListener {
    private View mView;
    private OAPermissionAdapter mAdapter;//普通成员列表适配器
    private PermissionSelfJobAdapter  mPermissionSelfJobAdapter;//工种新增列表
    private UnScrollListView mListView;
    private UnScrollListView mjobListView;
    private boolean ispause = false;
    private boolean isrequest = false;
    private OAPermissionListBiz mPermissionListBiz;
    private OAEmptyView mEmptyView;//空视图
    private TextView mChangeCreaterTv;//选择创建人
    private View headerView;
    private TextView itemTxt;
    private TextView itemName;
    private TextView selfpermissiontitletv;//权限title

    private ArrayList<OAPermissionJobListBean.MygroupBean> mDatas;//权限信息
    public static PermissionSelfFragment newInstance() {
        return new PermissionSelfFragment();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        // The inflated view is kept in mView and reused, so a recreated view hierarchy gets the
        // same root instead of a new inflation.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_permission_list, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        mListView = (UnScrollListView) findViewById(R.id.normal_permission_list);
        mjobListView=(UnScrollListView) findViewById(R.id.job_permission_list);
        mAdapter = new OAPermissionAdapter(getContext());
        mPermissionSelfJobAdapter=new PermissionSelfJobAdapter(getContext());
    }

    @Override
    protected void initialize() {
        mDatas=new ArrayList<>();
        // The previous header is remembered so it can be taken off the list before the freshly
        // inflated one is added; otherwise a second initialize would leave two headers on
        // mListView.
        View oldHeader = headerView;
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.oa_self_permission_header, null);
        itemName = headerView.findViewById(R.id.itemName);
        itemTxt = headerView.findViewById(R.id.itemTxt);
        selfpermissiontitletv = headerView.findViewById(R.id.self_permission_title);
        mChangeCreaterTv = headerView.findViewById(R.id.change_creater);
        mChangeCreaterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),OASelectCreaterSingleActivity.class);
                startActivity(intent);
            }
        });
        if (mListView.getHeaderViewsCount() > 0) {
            if (oldHeader != null) {
                mListView.removeHeaderView(oldHeader);
            }
        }
        mListView.addHeaderView(headerView);
        mListView.setAdapter(mAdapter);
        mjobListView.setAdapter(mPermissionSelfJobAdapter);
        mPermissionListBiz = new OAPermissionListBiz(this);
        setRequest();
        mEmptyView = new OAEmptyView(getActivity());
    }

    /**
     * Marks the adapter as showing the user's own permissions, then sends the request only when
     * none is pending; isrequest stays true until onJobSucess or onFailure resets it.
     */
    private void setRequest() {
        mAdapter.setSelf(true);
        if (!isrequest) {
            isrequest = true;
            mPermissionListBiz.requestSelf("1000", "1", 1);//我的
        }
    }

    @Override
    public void onSuccess(List<OAPermissionListBean> bean) {

    }

    @Override
    public void onJobSucess(OAPermissionJobListBean bean) {
        // Rows from an earlier response are dropped so a reload does not append duplicates.
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        // The header is removed here and added again after the data is processed, so the list
        // never carries it twice.
        if (mListView.getHeaderViewsCount() > 0) {
            mListView.removeHeaderView(headerView);
        }
        if (bean.getMygroup() != null && bean.getMygroup().size() > 0) {
            for (OAPermissionJobListBean.MygroupBean mygroupBeans : bean.getMygroup()) {
                // An entry with id 1 named "创始人" shows the creator text, icon and transfer button;
                // any other id 1 name is shown as is with the admin text and icon.
                if (mygroupBeans.getId() == 1) {
                    int res;
                    if (mygroupBeans.getName().equals("创始人")) {
                        itemName.setText("创建人");
                        itemTxt.setText("你是创建人，拥有最高权限\n您可以将创建人的身份进行转让，转让后您将是普通成员。");
                        res = R.drawable.cuanshiren_icon;
                        mChangeCreaterTv.setVisibility(View.VISIBLE);
                        selfpermissiontitletv.setVisibility(View.GONE);
                    } else {
                        itemName.setText(mygroupBeans.getName());
                        itemTxt.setText("你可以权限管理中分配权限给成员");
                        res = R.drawable.guanliyuan_icon;
                        mChangeCreaterTv.setVisibility(View.GONE);
                        selfpermissiontitletv.setVisibility(View.VISIBLE);
                    }
                    // setCompoundDrawables draws a drawable using its own bounds, so the bounds
                    // are set to the intrinsic minimum size first or the icon would not appear.
                    Drawable nav_up = getResources().getDrawable(res);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    itemName.setCompoundDrawables(nav_up, null, null, null);
                } else if (mygroupBeans.getId() == 1000) {
                    //超管
                    itemName.setText(mygroupBeans.getName());
                    itemTxt.setText("你是超级管理员，拥有最高权限\n您可以分配权限与职位。");
                    mChangeCreaterTv.setVisibility(View.GONE);
                    selfpermissiontitletv.setVisibility(View.GONE);
                    Drawable nav_up = getResources().getDrawable(R.drawable.chaoguan);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    itemName.setCompoundDrawables(nav_up, null, null, null);
                } else {
                    //除去工种新增所在用户所在工种
                    if(mygroupBeans.getId() != 8 && !mygroupBeans.getName().equals("创始人")) {
                        mDatas.add(mygroupBeans);
                    }
                }
            }
            // Applies only while itemName still has no text, meaning no id 1 or 1000 entry has set
            // it since the header was inflated; the user is then shown as an ordinary member.
            if (TextUtils.isEmpty(itemName.getText().toString())) {
                itemName.setText("普通成员");
                itemTxt.setText("拥有权限");
                mChangeCreaterTv.setVisibility(View.GONE);
                Drawable nav_up = getResources().getDrawable(R.drawable.putongchengyuan_icon);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                itemName.setCompoundDrawables(nav_up, null, null, null);
                selfpermissiontitletv.setVisibility(View.VISIBLE);
            }
            Collections.sort(mDatas, new PermissionOfficeComparator());
            headerView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            // With no mygroup entries at all, the header, title and list are hidden.
            headerView.setVisibility(View.GONE);
            selfpermissiontitletv.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }
        mListView.addHeaderView(headerView);
        mListView.setAdapter(mAdapter);
        // Each kept group is copied into a list row with its numeric id turned into a string, for
        // example id 5 becomes "5".
        List<OAPermissionListBean> permissions = new ArrayList<>();
        if (mDatas != null && mDatas.size() > 0) {
            for (OAPermissionJobListBean.MygroupBean bean1 :mDatas ) {
                OAPermissionListBean listBean = new OAPermissionListBean();
                listBean.id = String.valueOf(bean1.getId());
                listBean.name = bean1.getName();
                listBean.type = bean1.getType();
                permissions.add(listBean);
            }
        }
        // Whether the empty view shows depends on myallgroup, not on mygroup, so the header can be
        // hidden here even after it was shown above.
        if (bean.getMyallgroup() != null && bean.getMyallgroup().size() > 0) {
            mEmptyView.setVisible(false);
        } else {
            mEmptyView.setImage(R.drawable.manage_quanxian_img01);
            mEmptyView.setVisible(true).setFirstText("暂无权限");
            headerView.setVisibility(View.GONE);
        }
        mAdapter.setDataSource(permissions);
        //设置我的工种所有权限
        mPermissionSelfJobAdapter.setDataSource(bean.getMyjobclass());
        // Clearing the flag last lets the next setRequest, from resume or retry, send again.
        isrequest = false;
    }

    @Override
    public void onDetailSuccess(List<OAPermissionListBean> notKernel, List<OAPermissionListBean> kernel) {

    }

    @Override
    public void onFailure(String message, int code) {
        // The flag is reset so the retry click on the empty view can start a new request.
        isrequest = false;
        ToastUtil.show(getActivity(), message);
        mEmptyView.setVisible(true).setFirstText("数据异常,请重新获取").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRequest();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records that the fragment left the foreground so the next onResume reloads.
        ispause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation does not reload, because initialize already sent the
        // request.
        if (ispause) {
            setRequest();
        }
    }
}
