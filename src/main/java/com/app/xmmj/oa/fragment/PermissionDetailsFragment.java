/*
 * Shows a company's permission roles to the signed-in user and opens the screen that edits each
 * one. initialize asks mPermissionListBiz for the user's own permission ids, and onSuccess either
 * shows the no-permission frame or builds both lists and asks for details. onDetailSuccess fills
 * the header with the creator, super-admin and admin rows, splits the other rows into the sorted
 * management and kernel lists, and starts member-list requests for the two admin roles. Item
 * clicks check isCreator or the super-admin row and open an editing activity with request code
 * 256. Returning from one reloads the details, and a creator-change broadcast reruns the whole
 * chain from requestSelf.
 */
package com.app.xmmj.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.OAPermissionActivity;
import com.app.xmmj.oa.activity.OAPermissionManageActivity;
import com.app.xmmj.oa.activity.OAWareHouseManageActivity;
import com.app.xmmj.oa.activity.OAWriteOrReadPermissionManage;
import com.app.xmmj.oa.adapter.OAPermissionAdapter;
import com.app.xmmj.oa.bean.OAPermissionJobListBean;
import com.app.xmmj.oa.bean.OAPermissionListBean;
import com.app.xmmj.oa.bean.OAPermissionUserListBean;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import com.app.xmmj.oa.biz.OAPermissionUserListBiz;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.PermissionComparator;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 权限详情
 */
public class PermissionDetailsFragment extends BaseFragment implements AdapterView.OnItemClickListener, OAPermissionListBiz.OnCallbackListener{
    /**
     * Inflated once and kept, so a later onCreateView call returns the same view tree instead of
     * inflating again.
     */
    private View mView;
    private FrameLayout mNoPermission;
    private UnScrollListView mListView;
    private UnScrollListView mKernelListView;//核心权限
    private View headView;
    /**
     * Starts from the "extra:permission" argument, but onSuccess overwrites it with the result of
     * the permission-id check.
     */
    private boolean isPermission = false;
    private OAPermissionAdapter mAdapter;
    private OAPermissionAdapter mKernalAdapter;//核心权限Adapter
    private OAPermissionListBiz mPermissionListBiz;
    private ArrayList<OAPermissionListBean> mDatas;//管理权限
    private ArrayList<OAPermissionListBean> mkernelDatas;//核心权限
    private OAPermissionListBean creatorBean;//创建人
    private TextView creatorName;
    private ImageView creatorImg;
    private OAPermissionListBean supermanageBean;//超级管理员
    private TextView supermanageName;
    private TextView supermanageCount;
    private OAPermissionUserListBiz mUserListBiz;//权限人员列表
    /**
     * Starts as an empty list rather than null, so the manage_rl click loop has something to
     * iterate before the super-admin member request answers. The callback in onDetailSuccess then
     * replaces it with whatever list it receives.
     */
    private List<OAPermissionUserListBean> msupManageDatas = new ArrayList<>();//超级管理员列表
    /**
     * Stays null until mUserListBiz reports success. Every click handler passes it into the bundle
     * as it is, so a screen opened before that point gets a null list.
     */
    private List<OAPermissionUserListBean> mManageDatas;//管理员列表
    private OAPermissionListBean manageBean;//管理员
    private TextView manageName;
    private TextView manageCount;
    /**
     * The permission ids of the current user, rebuilt from scratch on each onSuccess. isPermission
     * reads it, so it must not be called before the first onSuccess.
     */
    private ArrayList<String> mSelfPermission;//权限

    /**
     * The flag is stored under "extra:permission", which is the same key onCreate reads back.
     */
    public static PermissionDetailsFragment newInstance(boolean key) {
        PermissionDetailsFragment fragment = new PermissionDetailsFragment();
        Bundle args = new Bundle();
        args.putBoolean("extra:permission", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments set, isPermission keeps its default of false.
            isPermission = bundle.getBoolean("extra:permission");
        }
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                Bundle bundle, String classTag) {
        // The inflate step is guarded, so a fragment whose view is rebuilt reuses the first
        // hierarchy and its existing child views.
        if (mView == null) {
            mView = layoutInflater.inflate(R.layout.fragment_permission_detail_list, viewGroup, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        mNoPermission = (FrameLayout) mView.findViewById(R.id.no_permission);
        mListView = (UnScrollListView) mView.findViewById(R.id.list);
        // findView can run again over the cached mView, so the old header is detached first. The
        // new header is not attached here; onDetailSuccess adds it once data has arrived.
        if (headView != null) {
            mListView.removeHeaderView(headView);
        }
        // Inflated without a parent so it can later be handed to addHeaderView. The header
        // TextViews looked up below belong to this new instance.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.oa_detail_permission_header, null);
        creatorName = (TextView) headView.findViewById(R.id.creatorName);
        creatorImg = (ImageView) headView.findViewById(R.id.creatorImg);
        supermanageName = (TextView) headView.findViewById(R.id.supmanageName);
        supermanageCount = (TextView) headView.findViewById(R.id.supmanageCount);
        manageName = (TextView) headView.findViewById(R.id.manageName);
        manageCount = (TextView) headView.findViewById(R.id.manageCount);
        mKernelListView = (UnScrollListView) mView.findViewById(R.id.kernel_list);
        // Only the creator can open the super-admin role editor, which is marked with from_where
        // "2". For anyone else the tap does nothing.
        headView.findViewById(R.id.supmanage_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCreator()) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("extra:id", supermanageBean.id);
                    bundle1.putString("extra:content", supermanageBean.name);
                    bundle1.putString("extra:from_where", "2");
                    startActivityForResult(OAPermissionManageActivity.class, bundle1, 256);
                }
            }
        });
        headView.findViewById(R.id.manage_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until onDetailSuccess has seen an "管理员" row, manageBean is null and the tap is
                // ignored.
                if (manageBean == null) {
                    return;
                }
                if (isCreator()) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("extra:id", manageBean.id);
                    bundle1.putString("extra:content", manageBean.name);
                    startActivityForResult(OAPermissionManageActivity.class, bundle1, 256);

                } else {
                    // A user who is not the creator may still open the admin editor if their
                    // member_id appears in the super-admin member list. The editor opens once for
                    // each matching entry, because the loop does not stop at the first match.
                    if (msupManageDatas != null && msupManageDatas.size() > 0) {
                        for (OAPermissionUserListBean item : msupManageDatas) {
                            if (App.getInstance().getUserInfo().member_id.equals(item.member_id)) {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("extra:id", manageBean.id);
                                bundle1.putString("extra:content", manageBean.name);
                                startActivityForResult(OAPermissionManageActivity.class, bundle1, 256);
                            }
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void initialize() {
        // The fragment itself is the callback for the permission-list requests. The
        // requestSelf("1000", "1") call starts the chain that ends in onSuccess.
        mPermissionListBiz = new OAPermissionListBiz(this);
        mPermissionListBiz.requestSelf("1000", "1");
        // This biz is created once and reused for the admin member request in onDetailSuccess.
        // Only its single-list onSuccess stores anything, and failures leave mManageDatas
        // unchanged.
        mUserListBiz = new OAPermissionUserListBiz(new OAPermissionUserListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPermissionUserListBean> list) {
                mManageDatas = list;
            }

            @Override
            public void onSuccess(List<OAPermissionUserListBean> list, String shopType) {

            }

            @Override
            public void onFailure(String error, int errorCode) {

            }
        });
    }

    /**
     * Both lists share this listener, and the source is told apart by comparing adapterView with
     * each list instance.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (adapterView == mListView) {
            // Position 0 of mListView is the header that onDetailSuccess attaches.
            // getItemAtPosition counts the header, so positions from 1 upward map to rows of
            // mDatas.
            if (position == 0) {
                // 列表头
                return;
            } else {
                Bundle bundle = new Bundle();
                OAPermissionListBean item =
                        (OAPermissionListBean) adapterView.getItemAtPosition(position);
                // The ids must be numeric strings, because Integer.valueOf throws
                // NumberFormatException on anything else. Ids 17, 18 and 19 are restricted; any
                // other id opens the editor without a check.
                if (Integer.valueOf(item.id) == 17) {
                    // Passes for the creator, or when the loaded super-admin row's id is "1000".
                    // Otherwise a toast is shown and nothing opens. The same gate is repeated in
                    // each restricted branch below.
                    if (!isCreator() &&
                            !(supermanageBean != null && supermanageBean.id.equals("1000"))) {
                        ToastUtil.show(getContext(),"权限不足，只能由创建人设置!");
                        return;
                    }
                    bundle.putString("extra:id", item.id);
                    bundle.putString("extra:content", item.name);
                    bundle.putParcelableArrayList("mManageDatas", (ArrayList<OAPermissionUserListBean>) mManageDatas);
                    startActivityForResult(OAPermissionManageActivity.class, bundle, 256);
                } else if (Integer.valueOf(item.id) == 18) {
                    if (!isCreator() &&
                            !(supermanageBean != null && supermanageBean.id.equals("1000"))) {
                        ToastUtil.show(getContext(),"权限不足，只能由创建人设置!");
                        return;
                    }
                    bundle.putString("extra:id", item.id);
                    bundle.putString("extra:content", item.name);
                    // Id 18 goes to the warehouse screen instead. It passes the stored company id
                    // as shop_id, sets both flags to true and uses from_where "1".
                    bundle.putString("extra:shop_id", DaoSharedPreferences.getInstance().getCompanyId());
                    bundle.putBoolean("extra:isowner", true);//是否可以操作
                    bundle.putBoolean("extra:permission", true);//是否有查看权限
                    bundle.putString("extra:from_where", "1");//进入页面标识
                    bundle.putParcelableArrayList("mManageDatas", (ArrayList<OAPermissionUserListBean>) mManageDatas);

                    startActivityForResult(OAWareHouseManageActivity.class, bundle, 256);
                } else if (Integer.valueOf(item.id) == 19) {
                    if (!isCreator() &&
                            !(supermanageBean != null && supermanageBean.id.equals("1000"))) {
                        ToastUtil.show(getContext(),"权限不足，只能由创建人设置!");
                        return;
                    }
                    bundle.putString("extra:id", item.id);
                    bundle.putString("extra:content", item.name);
                    bundle.putParcelableArrayList("mManageDatas", (ArrayList<OAPermissionUserListBean>) mManageDatas);
                    startActivityForResult(OAPermissionManageActivity.class, bundle, 256);
                } else {
                    bundle.putString("extra:id", item.id);
                    bundle.putString("extra:content", item.name);
                    bundle.putParcelableArrayList("mManageDatas", (ArrayList<OAPermissionUserListBean>) mManageDatas);
                    startActivityForResult(OAPermissionManageActivity.class, bundle, 256);
                }
            }
        } else if (adapterView == mKernelListView) {
            // The kernel list has no header, so position maps straight to a row of mkernelDatas.
            Bundle bundle = new Bundle();
            OAPermissionListBean item =
                    (OAPermissionListBean) adapterView.getItemAtPosition(position);
            // Each restricted kernel id is sent to OAWriteOrReadPermissionManage with a fixed
            // actionItem. The pairs are 6→"20", 15→"22", 16→"21", 17→"23", 19→"25", 26→"27",
            // 28→"29" and 30→"31". Id 18 goes to the warehouse screen instead.
            if (Integer.valueOf(item.id) == 6) {
                if (!isCreator() &&
                        !(supermanageBean != null && supermanageBean.id.equals("1000"))) {
                    ToastUtil.show(getContext(),"权限不足，只能由创建人设置!");
                    return;
                }
                bundle.putString("extra:id", item.id);
                bundle.putString("extra:actionItem", "20");
                bundle.putString("extra:content", item.name);
                bundle.putParcelableArrayList("mManageDatas", (ArrayList<OAPermissionUserListBean>) mManageDatas);
                startActivityForResult(OAWriteOrReadPermissionManage.class, bundle, 256);
            } else if (Integer.valueOf(item.id) == 15) {
                if (!isCreator() &&
                        !(supermanageBean != null && supermanageBean.id.equals("1000"))) {
                    ToastUtil.show(getContext(),"权限不足，只能由创建人设置!");
                    return;
                }
                bundle.putString("extra:id", item.id);
                bundle.putString("extra:actionItem", "22");
                bundle.putString("extra:content", item.name);
                bundle.putParcelableArrayList("mManageDatas", (ArrayList<OAPermissionUserListBean>) mManageDatas);
                startActivityForResult(OAWriteOrReadPermissionManage.class, bundle, 256);
            } else if (Integer.valueOf(item.id) == 16) {
                if (!isCreator() &&
                        !(supermanageBean != null && supermanageBean.id.equals("1000"))) {
                    ToastUtil.show(getContext(),"权限不足，只能由创建人设置!");
                    return;
                }
                bundle.putString("extra:id", item.id);
                bundle.putString("extra:actionItem", "21");
                bundle.putString("extra:content", item.name);
                bundle.putParcelableArrayList("mManageDatas", (ArrayList<OAPermissionUserListBean>) mManageDatas);
                startActivityForResult(OAWriteOrReadPermissionManage.class, bundle, 256);
            } else if (Integer.valueOf(item.id) == 17) {
                if (!isCreator() &&
                        !(supermanageBean != null && supermanageBean.id.equals("1000"))) {
                    ToastUtil.show(getContext(),"权限不足，只能由创建人设置!");
                    return;
                }
                bundle.putString("extra:id", item.id);
                bundle.putString("extra:actionItem", "23");
                bundle.putString("extra:content", item.name);
                bundle.putParcelableArrayList("mManageDatas", (ArrayList<OAPermissionUserListBean>) mManageDatas);
                startActivityForResult(OAWriteOrReadPermissionManage.class, bundle, 256);
            } else if (Integer.valueOf(item.id) == 18) {
                if (!isCreator() &&
                        !(supermanageBean != null && supermanageBean.id.equals("1000"))) {
                    ToastUtil.show(getContext(),"权限不足，只能由创建人设置!");
                    return;
                }
                bundle.putString("extra:id", item.id);
                bundle.putString("extra:actionItem", "24");
                bundle.putString("extra:content", item.name);
                bundle.putString("extra:shop_id", DaoSharedPreferences.getInstance().getCompanyId());
                bundle.putBoolean("extra:isowner", true);//是否可以操作
                bundle.putBoolean("extra:permission", true);//是否有查看权限
                bundle.putString("extra:from_where", "1");//进入页面标识
                bundle.putParcelableArrayList("mManageDatas", (ArrayList<OAPermissionUserListBean>) mManageDatas);

                startActivityForResult(OAWareHouseManageActivity.class, bundle, 256);
            } else if (Integer.valueOf(item.id) == 19) {
                if (!isCreator() &&
                        !(supermanageBean != null && supermanageBean.id.equals("1000"))) {
                    ToastUtil.show(getContext(),"权限不足，只能由创建人设置!");
                    return;
                }
                bundle.putString("extra:id", item.id);
                bundle.putString("extra:actionItem", "25");
                bundle.putString("extra:content", item.name);
                bundle.putParcelableArrayList("mManageDatas", (ArrayList<OAPermissionUserListBean>) mManageDatas);
                startActivityForResult(OAWriteOrReadPermissionManage.class, bundle, 256);
            } else if (Integer.valueOf(item.id) == 26) {
                if (!isCreator() &&
                        !(supermanageBean != null && supermanageBean.id.equals("1000"))) {
                    ToastUtil.show(getContext(),"权限不足，只能由创建人设置!");
                    return;
                }
                bundle.putString("extra:id", item.id);
                bundle.putString("extra:actionItem", "27");
                bundle.putString("extra:content", item.name);
                bundle.putParcelableArrayList("mManageDatas", (ArrayList<OAPermissionUserListBean>) mManageDatas);
                startActivityForResult(OAWriteOrReadPermissionManage.class, bundle, 256);
            } else if (Integer.valueOf(item.id) == 28) {
                if (!isCreator() &&
                        !(supermanageBean != null && supermanageBean.id.equals("1000"))) {
                    ToastUtil.show(getContext(),"权限不足，只能由创建人设置!");
                    return;
                }
                bundle.putString("extra:id", item.id);
                bundle.putString("extra:actionItem", "29");
                bundle.putString("extra:content", item.name);
                bundle.putParcelableArrayList("mManageDatas", (ArrayList<OAPermissionUserListBean>) mManageDatas);
                startActivityForResult(OAWriteOrReadPermissionManage.class, bundle, 256);
            } else if (Integer.valueOf(item.id) == 30) {
                if (!isCreator() &&
                        !(supermanageBean != null && supermanageBean.id.equals("1000"))) {
                    ToastUtil.show(getContext(),"权限不足，只能由创建人设置!");
                    return;
                }
                bundle.putString("extra:id", item.id);
                bundle.putString("extra:actionItem", "31");
                bundle.putString("extra:content", item.name);
                bundle.putParcelableArrayList("mManageDatas", (ArrayList<OAPermissionUserListBean>) mManageDatas);
                startActivityForResult(OAWriteOrReadPermissionManage.class, bundle, 256);
            } else {
                Bundle bundle1 = new Bundle();
                bundle1.putString("extra:id", item.id);
                bundle1.putString("extra:content", item.name);
                bundle1.putParcelableArrayList("mManageDatas", (ArrayList<OAPermissionUserListBean>) mManageDatas);
                startActivityForResult(OAWriteOrReadPermissionManage.class, bundle1, 256);
            }
        }

    }

    @Override
    public void onJobSucess(OAPermissionJobListBean jobListBean) {

    }

    /**
     * 检索是否存在权限,如果有一个相同，返回true
     */
    private boolean isPermission(int frontIndex, int behindIndex) {
        // Returns true if either number, turned into a string, is among the user's ids. For
        // example, with ids ["5","1000"], isPermission(1000, -1) is true because "1000" matches. A
        // -1 index only matches a literal "-1" id.
        return mSelfPermission.contains(String.valueOf(frontIndex)) || mSelfPermission.contains(String.valueOf(behindIndex));
    }

    @Override
    public void onSuccess(List<OAPermissionListBean> data) {
        //获取权限
        mSelfPermission = new ArrayList<>();
        // A null or empty response leaves mSelfPermission empty, so the check below fails and the
        // no-permission frame is shown.
        if (data != null && data.size() > 0) {
            for (OAPermissionListBean bean : data) {
                // Rows with a null or empty id are skipped and never count toward access.
                if (!TextUtils.isEmpty(bean.id)) {
                    mSelfPermission.add(bean.id);
                }
            }
        }

        // Access is granted by holding id "1" or id "1000".
        isPermission = isPermission(1, -1) || isPermission(1000, -1);

        // Hides both lists and the kernel title, leaving only the no-permission frame visible.
        if (!isPermission) {
            //无权限
            mNoPermission.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);//管理权限
            findViewById(R.id.item_kernel_Txt).setVisibility(View.GONE);//核心权限文字
            mKernelListView.setVisibility(View.GONE);//核心权限

        } else {
            //有权限
            mNoPermission.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);//管理权限
            mListView.setOnItemClickListener(this);
            // The lists and adapters are created again on every successful check, so a reload
            // triggered by the broadcast starts from empty adapters.
            mDatas = new ArrayList<>();
            mkernelDatas = new ArrayList<>();

            mAdapter = new OAPermissionAdapter(getActivity());
            mListView.setAdapter(mAdapter);
            mAdapter.setSelf(false);

            findViewById(R.id.item_kernel_Txt).setVisibility(View.VISIBLE);//核心权限文字
            mKernelListView.setVisibility(View.VISIBLE);//核心权限
            mKernelListView.setOnItemClickListener(this);
            mKernalAdapter = new OAPermissionAdapter(getActivity());
            mKernelListView.setAdapter(mKernalAdapter);
            mKernalAdapter.setSelf(false);
            mKernalAdapter.setisKernel(true);

            //有权限
            mPermissionListBiz.requestDetails();
        }
    }


    @Override
    public void onDetailSuccess(List<OAPermissionListBean> data, List<OAPermissionListBean> data2) {
        // Clears the rows from the previous load, so a reload after onActivityResult does not
        // append duplicates.
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // The three header roles are recognised by their display name, not by id, and each
                // becomes the bean used by the click checks. Any other row goes to the management
                // list unless its id is "8".
                if (data.get(i).name.equals("创始人")) {
                    creatorName.setText("创建人：" + data.get(i).member_name);
                    OAImageLoader.displayImage(data.get(i).avatar, creatorImg);
                    creatorBean = data.get(i);
                } else if (data.get(i).name.equals("超级管理员")) {
                    supermanageName.setText(data.get(i).name);
                    supermanageCount.setText(data.get(i).count + "人");
                    supermanageBean = data.get(i);
                } else if (data.get(i).name.equals("管理员")) {
                    manageName.setText(data.get(i).name);
                    manageCount.setText(data.get(i).count + "人");
                    manageBean = data.get(i);
                } else if (!data.get(i).id.equals("8")) {
                    mDatas.add(data.get(i));
                }
            }
            // Loads the admin members into mManageDatas through the shared mUserListBiz. A row
            // with an empty id starts no request.
            if (manageBean != null && !TextUtils.isEmpty(manageBean.id)) {
                mUserListBiz.request(manageBean.id, "1000", "1", "");
            }

            if (supermanageBean != null && !TextUtils.isEmpty(supermanageBean.id)) {
                // A fresh biz is created for each load, and its callback only replaces
                // msupManageDatas. Failures are ignored.
                OAPermissionUserListBiz oaPermissionUserListBiz = new OAPermissionUserListBiz(new OAPermissionUserListBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess(List<OAPermissionUserListBean> list) {
                        msupManageDatas = list;
                    }

                    @Override
                    public void onSuccess(List<OAPermissionUserListBean> list, String shopType) {

                    }

                    @Override
                    public void onFailure(String error, int errorCode) {

                    }
                });
                oaPermissionUserListBiz.request(supermanageBean.id, "1000", "1", "");
            }
        }

        // Sorting happens after all rows are collected. Removing the header before adding it keeps
        // exactly one header even when details reload.
        Collections.sort(mDatas, new PermissionComparator());
        mListView.removeHeaderView(headView);
        mListView.addHeaderView(headView);
        mAdapter.setDataSource(mDatas);

        if (mkernelDatas != null && mkernelDatas.size() > 0) {
            mkernelDatas.clear();
        }
        if (data2 != null && data2.size() > 0) {
            for (int i = 0; i < data2.size(); i++) {
                // When OAPermissionActivity.type is 3, ids "19" and "28" are also left out,
                // besides "8". For example, ids 6, 8, 19 and 28 leave only 6 under type 3, but 6,
                // 19 and 28 otherwise.
                if (OAPermissionActivity.type == 3) {
                    if (!data2.get(i).id.equals("8") && !data2.get(i).id.equals("19") && !data2.get(i).id.equals("28")) {
                        mkernelDatas.add(data2.get(i));
                    }
                } else {
                    if (!data2.get(i).id.equals("8")) {
                        mkernelDatas.add(data2.get(i));
                    }
                }

            }
        }
        // The kernel rows are ordered with the same comparator as the management list before they
        // are handed to their adapter.
        Collections.sort(mkernelDatas, new PermissionComparator());
        mKernalAdapter.setDataSource(mkernelDatas);

    }

    @Override
    public void onFailure(String error, int errorCode) {
        // Prefixing an empty string shows the text "null" when error is null, instead of passing
        // null to the toast.
        ToastUtil.show(getActivity(), "" + error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for any request and result code. It resets the adapter flags and fetches details
        // again, so rows changed in the opened screen are shown.
        mAdapter.setSelf(false);
        mKernalAdapter.setSelf(false);
        mKernalAdapter.setisKernel(true);
        mPermissionListBiz.requestDetails();
    }

    /**
     * Whether this user is the company's creator; false until a "创始人" row has arrived.
     */
    private boolean isCreator() {
        // Compares the user's member_id with the creator row's id field. Before the first
        // onDetailSuccess, creatorBean is null and every restricted action is refused unless the
        // super-admin row check passes.
        return creatorBean != null && App.getInstance().getUserInfo().member_id.equals(creatorBean.id);
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // Only the creator-change code restarts the chain at requestSelf, which checks access
        // again before details reload.
        if (type == BroadCastCode.CHANGE_CREATER_SUCESS) {
            mPermissionListBiz.requestSelf("1000", "1");
        }
    }
}
