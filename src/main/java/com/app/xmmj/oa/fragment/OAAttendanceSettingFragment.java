/*
 * Loads the group list with OAAttendanceGetSignBiz on every resume and after each successful
 * change made through OAAttendanceBiz. showGroups splits the sign-in details by group into Wi-Fi
 * and place lists. It also starts one shift request per group, and each reply fills that group's
 * list in mShiftMap and redraws the adapter. The adapter receives this fragment, and delGroup and
 * editRemember are the public entry points for deleting a group and changing its members. Member
 * changes come back through onActivityResult, which saves the new ids with setSign.
 */
package com.app.xmmj.oa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OAAttendanceGroupAddActivity;
import com.app.xmmj.oa.activity.SelectMembersActivity;
import com.app.xmmj.oa.adapter.OAAttendanceGroupAdapter;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.bean.OAAttendanceSettingBean;
import com.app.xmmj.oa.bean.OAAttendanceShiftBean;
import com.app.xmmj.oa.bean.OAAttendanceShiftItemBean;
import com.app.xmmj.oa.bean.OAAttendenceGropBean;
import com.app.xmmj.oa.bean.SignDetainBean;
import com.app.xmmj.oa.biz.OAAttendanceBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetShiftBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetSignBiz;
import com.app.xmmj.utils.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 签到管理->考勤设置：签到组列表（成员、班次、地址、Wi-Fi），新增、删除签到组，修改组员。
 * 参数"extra:type_id"为机构类型，交给新增签到组。
 */
public class OAAttendanceSettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the member picker; onActivityResult ignores any other code.
     */
    private static final int REQUEST_MEMBERS = 290;

    private OAAttendanceGroupAdapter mAdapter;
    private OAAttendanceGetSignBiz mGetSignBiz;
    private OAAttendanceBiz mAttendanceBiz;
    private List<OAAttendenceGropBean> mGroups = new ArrayList<>();
    /**
     * Maps each list position to that group's shifts. The map is handed to the adapter, and each
     * list is filled in place when its reply arrives.
     */
    private HashMap<Integer, List<OAAttendenceGropBean>> mShiftMap = new HashMap<>();
    /**
     * The group whose members are being edited, kept until the picker returns.
     */
    private OAAttendenceGropBean mEditGroup;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_attendance_setting_fragment, container, false);
    }

    @Override
    protected void findView() {
        findViewById(R.id.addAttendanceGroupTv).setOnClickListener(this);
        mAdapter = new OAAttendanceGroupAdapter(getActivity(), this);
        ((ListView) findViewById(R.id.attendanceGroupLv)).setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        mGetSignBiz = new OAAttendanceGetSignBiz(new OAAttendanceGetSignBiz.Callback() {
            @Override
            public void onSuccess(OAAttendanceSettingBean bean) {
                showGroups(bean);
            }

            @Override
            public void onFailure(String msg, int code) {
            }
        });
        mAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
            @Override
            public void onSuccess(Object object) {
                // A successful delete or member change reloads the whole list.
                refresh();
            }

            @Override
            public void onFailure(String json, int code) {
                ToastUtil.show(getContext(), json);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume also refreshes the list after returning from
        // OAAttendanceGroupAddActivity.
        refresh();
    }

    private void refresh() {
        // mGetSignBiz is null until initialize has run.
        if (mGetSignBiz != null) {
            mGetSignBiz.getSign(1);
        }
    }

    /**
     * 每个签到组的地址与Wi-Fi按set_id从sign_detail中取（type "1"为Wi-Fi），班次另行按组请求。
     */
    private void showGroups(OAAttendanceSettingBean bean) {
        // A null reply or a missing list gives an empty list, which shows the empty view.
        mGroups = bean == null || bean.getSign_rule() == null ? new ArrayList<OAAttendenceGropBean>() : bean.getSign_rule();
        List<SignDetainBean> details = bean == null || bean.getSign_detail() == null ? new ArrayList<SignDetainBean>() : bean.getSign_detail();
        HashMap<Integer, List<SignDetainBean>> wifiMap = new HashMap<>();
        HashMap<Integer, List<SignDetainBean>> addressMap = new HashMap<>();
        // A fresh map is made for each load. Each entry starts empty and is filled when that
        // group's shift reply arrives.
        mShiftMap = new HashMap<>();
        for (int i = 0; i < mGroups.size(); i++) {
            final String groupId = mGroups.get(i).getId();
            ArrayList<SignDetainBean> wifi = new ArrayList<>();
            ArrayList<SignDetainBean> address = new ArrayList<>();
            for (SignDetainBean detail : details) {
                // A detail belongs to a group when its set_id equals the group id, and a group
                // with a null id gets no details. Every type other than "1", including null,
                // counts as a place.
                if (groupId != null && groupId.equals(detail.getSet_id())) {
                    if ("1".equals(detail.getType())) {
                        wifi.add(detail);
                    } else {
                        address.add(detail);
                    }
                }
            }
            wifiMap.put(i, wifi);
            addressMap.put(i, address);
            mShiftMap.put(i, new ArrayList<OAAttendenceGropBean>());
            // Copied into a final local so the callback can find its group's slot.
            final int position = i;
            new OAAttendanceGetShiftBiz(new OAAttendanceGetShiftBiz.Callback() {
                @Override
                public void onSuccess(OAAttendanceShiftBean shiftBean, String pid) {
                    List<OAAttendenceGropBean> shifts = mShiftMap.get(position);
                    // A reply with no rules leaves the group's shift list as it is.
                    if (shifts == null || shiftBean == null || shiftBean.getSign_rule() == null) {
                        return;
                    }
                    // The list is cleared first, so a repeated reply does not duplicate shifts.
                    shifts.clear();
                    for (OAAttendanceShiftItemBean item : shiftBean.getSign_rule()) {
                        // Each shift item is copied into an OAAttendenceGropBean, the type that
                        // the shift lists hold.
                        OAAttendenceGropBean shift = new OAAttendenceGropBean();
                        shift.setName(item.getName());
                        shift.setStime(item.getStime());
                        shift.setEtime(item.getEtime());
                        shift.setPid(item.getPid());
                        shift.setType(item.getType());
                        shift.setSet_type(item.getSet_type());
                        shifts.add(shift);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String msg, int code) {
                }
            }).getSign(groupId, "");
        }
        mAdapter.setShiftMap(mShiftMap);
        mAdapter.setWifiMap(wifiMap);
        mAdapter.setAddressMap(addressMap);
        mAdapter.setDataSource(mGroups);
        findViewById(R.id.attendanceGroupEmptyTv).setVisibility(mGroups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 删除签到组（整个方案）
     */
    public void delGroup(final String id) {
        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("确定删除该签到组？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On success the biz callback reloads the list; on failure its message is
                        // shown as a toast.
                        mAttendanceBiz.delSign(id, "1");
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * 修改签到组的成员：已在组里的成员预先选中
     */
    public void editRemember(OAAttendenceGropBean bean) {
        mEditGroup = bean;
        ArrayList<NewRosterPeopleSortModel> selected = new ArrayList<>();
        // Recemember is a comma-separated id string. For example, "12, 7,x" preselects 12 and 7
        // and skips the non-numeric entry.
        if (!TextUtils.isEmpty(bean.getRecemember())) {
            for (String id : bean.getRecemember().split(",")) {
                // isDigitsOnly is true for an empty string, so the emptiness test is what skips
                // the gap in "3,,4".
                if (TextUtils.isDigitsOnly(id.trim()) && !TextUtils.isEmpty(id.trim())) {
                    NewRosterPeopleSortModel model = new NewRosterPeopleSortModel();
                    model.id = Integer.parseInt(id.trim());
                    selected.add(model);
                }
            }
        }
        Intent intent = new Intent(getActivity(), SelectMembersActivity.class);
        intent.putExtra("isAdd", true);
        intent.putParcelableArrayListExtra("extra:list", selected);
        startActivityForResult(intent, REQUEST_MEMBERS);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addAttendanceGroupTv) {
            Intent intent = new Intent(getActivity(), OAAttendanceGroupAddActivity.class);
            // Without arguments, the type defaults to 3.
            intent.putExtra("extra:type_id", getArguments() == null ? 3 : getArguments().getInt("extra:type_id", 3));
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_MEMBERS || resultCode != android.app.Activity.RESULT_OK || data == null || mEditGroup == null) {
            return;
        }
        ArrayList<NewRosterPeopleSortModel> members = data.getParcelableArrayListExtra("extra:list");
        // An empty selection is ignored, so a group's members are not cleared here.
        if (members == null || members.isEmpty()) {
            return;
        }
        // Ids are joined with commas: members 12 and 7 give "12,7", the same format that
        // editRemember parses.
        StringBuilder ids = new StringBuilder();
        for (NewRosterPeopleSortModel member : members) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(member.id);
        }
        // Only the group id and the member list are filled; every other setSign argument is an
        // empty string.
        mAttendanceBiz.setSign(mEditGroup.getId(), "", ids.toString(), "", "", "", "", "", "", "", "");
    }
}
