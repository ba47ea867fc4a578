/*
 * A selection screen for job-position permissions, split into three lists (normal, read and write)
 * that each show through their own OAPermissionOfficeAdapter. initialize reads the preselected ids
 * from the launching Intent and starts the job-list request. The success callback filters each
 * returned list, marks the preselected entries, and hands the lists to the adapters. The master
 * checkbox and the three adapter listeners keep each other in step through the shared list fields
 * and each bean's isselect flag. Tapping the confirm view returns each adapter's selected items to
 * the caller.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAPermissionOfficeAdapter;
import com.app.xmmj.oa.bean.OAPermissionListBean;
import com.app.xmmj.oa.biz.GetOAPermissionJobListBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class OAPermissionOfficeSelectActivity extends BaseActivity implements View.OnClickListener {
    private UnScrollListView mnormallistview;
    private UnScrollListView mreadlistview;
    private UnScrollListView mwirtelistview;
    private OAPermissionOfficeAdapter mnormaladapter;
    private OAPermissionOfficeAdapter mreadadapter;
    private OAPermissionOfficeAdapter mwirteadapter;
    private GetOAPermissionJobListBiz mGetOAPermissionJobListBiz;
    private List<OAPermissionListBean> mdatalist = new ArrayList<>();
    /**
     * Filtered normal entries shown by mnormaladapter. This list, mlooklist and mkernellist are
     * replaced with new lists on every successful load, and the listeners read whichever instances
     * are current.
     */
    private List<OAPermissionListBean> mlist = new ArrayList<>();
    private List<OAPermissionListBean> mlooklist = new ArrayList<>();
    private List<OAPermissionListBean> mkernellist = new ArrayList<>();
    /**
     * Ids that start out selected. After initialize runs, this is null if the Intent carries no
     * "extra:info", and the later null checks allow for that.
     */
    private List<String> selectdatas = new ArrayList<>();
    /**
     * Master checkbox. Checking it selects every item in the three lists. Unchecking it changes no
     * item.
     */
    private CheckBox mallcheck;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_permission_office_select);
        // Clicks on the title's left image go to onClick, which closes the screen on left_iv.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText("职位权限").setLeftOnClickListener(this);
    }

    @Override
    protected void findView() {
        mallcheck = (CheckBox) findViewById(R.id.all_check);
        mnormallistview = (UnScrollListView) findViewById(R.id.normal_list);
        mreadlistview = (UnScrollListView) findViewById(R.id.read_list);
        mwirtelistview = (UnScrollListView) findViewById(R.id.write_list);

        mnormaladapter = new OAPermissionOfficeAdapter(this);
        mreadadapter = new OAPermissionOfficeAdapter(this);
        mwirteadapter = new OAPermissionOfficeAdapter(this);

        mnormallistview.setAdapter(mnormaladapter);
        mreadlistview.setAdapter(mreadadapter);
        mwirtelistview.setAdapter(mwirteadapter);

        findViewById(R.id.sure_tv).setOnClickListener(this);

        // Runs when the normal adapter reports a change. On false the master is cleared; the
        // master listener ignores unchecking, so the other selections survive. On true all three
        // lists are scanned, and the master is checked only if every item is selected. An empty
        // list counts as fully selected because its flag starts true and no loop runs. For
        // example, with mlist all selected, mlooklist empty and one unselected item in
        // mkernellist, iswritecheckall turns false and the master stays as it is.
        mnormaladapter.setMcklister(new OAPermissionOfficeAdapter.oncheckchangelistener() {
            @Override
            public void onchackchange(boolean isallcheck) {
                if (!isallcheck) {
                    if (mallcheck.isChecked()) {
                        mallcheck.setChecked(false);
                    }
                }
                //当前全选而且三个列表数据都没有就选上
                else if (isallcheck) {
                    boolean isnormalcheckall = true;
                    boolean isreadcheckall = true;
                    boolean iswritecheckall = true;
                    if (mlist != null && mlist.size() > 0) {
                        for (OAPermissionListBean bean : mlist) {
                            if (!bean.isselect) {
                                isnormalcheckall = false;
                            }
                        }
                    }
                    if (mlooklist != null && mlooklist.size() > 0) {
                        for (OAPermissionListBean bean : mlooklist) {
                            if (!bean.isselect) {
                                isreadcheckall = false;
                            }
                        }
                    }
                    if (mkernellist != null && mkernellist.size() > 0) {
                        for (OAPermissionListBean bean : mkernellist) {
                            if (!bean.isselect) {
                                iswritecheckall = false;
                            }
                        }
                    }
                    if (isnormalcheckall && isreadcheckall && iswritecheckall) {
                        // Checking the master fires its listener, which sets every flag true again
                        // and resends the three lists to the adapters.
                        mallcheck.setChecked(true);
                    }
                }
            }
        });
        // The same rule as the normal adapter's listener, for the read list. The three copies must
        // be kept identical, or the master state will depend on which list changed.
        mreadadapter.setMcklister(new OAPermissionOfficeAdapter.oncheckchangelistener() {
            @Override
            public void onchackchange(boolean isallcheck) {
                if (!isallcheck) {
                    if (mallcheck.isChecked()) {
                        mallcheck.setChecked(false);
                    }
                }
                //当前全选而且三个列表数据都没有就选上
                else if (isallcheck) {
                    boolean isnormalcheckall = true;
                    boolean isreadcheckall = true;
                    boolean iswritecheckall = true;
                    if (mlist != null && mlist.size() > 0) {
                        for (OAPermissionListBean bean : mlist) {
                            if (!bean.isselect) {
                                isnormalcheckall = false;
                            }
                        }
                    }
                    if (mlooklist != null && mlooklist.size() > 0) {
                        for (OAPermissionListBean bean : mlooklist) {
                            if (!bean.isselect) {
                                isreadcheckall = false;
                            }
                        }
                    }
                    if (mkernellist != null && mkernellist.size() > 0) {
                        for (OAPermissionListBean bean : mkernellist) {
                            if (!bean.isselect) {
                                iswritecheckall = false;
                            }
                        }
                    }
                    if (isnormalcheckall && isreadcheckall && iswritecheckall) {
                        mallcheck.setChecked(true);
                    }
                }
            }
        });
        // The same rule again, for the write list.
        mwirteadapter.setMcklister(new OAPermissionOfficeAdapter.oncheckchangelistener() {
            @Override
            public void onchackchange(boolean isallcheck) {
                if (!isallcheck) {
                    if (mallcheck.isChecked()) {
                        mallcheck.setChecked(false);
                    }
                }
                //当前全选而且三个列表数据都没有就选上
                else if (isallcheck) {
                    boolean isnormalcheckall = true;
                    boolean isreadcheckall = true;
                    boolean iswritecheckall = true;
                    if (mlist != null && mlist.size() > 0) {
                        for (OAPermissionListBean bean : mlist) {
                            if (!bean.isselect) {
                                isnormalcheckall = false;
                            }
                        }
                    }
                    if (mlooklist != null && mlooklist.size() > 0) {
                        for (OAPermissionListBean bean : mlooklist) {
                            if (!bean.isselect) {
                                isreadcheckall = false;
                            }
                        }
                    }
                    if (mkernellist != null && mkernellist.size() > 0) {
                        for (OAPermissionListBean bean : mkernellist) {
                            if (!bean.isselect) {
                                iswritecheckall = false;
                            }
                        }
                    }
                    if (isnormalcheckall && isreadcheckall && iswritecheckall) {
                        mallcheck.setChecked(true);
                    }
                }
            }
        });

        // Only checking does anything here. If unchecking also cleared the items, a single
        // deselect that clears the master from an adapter listener would wipe every other
        // selection.
        mallcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mlist != null && mlist.size() > 0) {
                        for (OAPermissionListBean bean : mlist) {
                            bean.isselect = true;
                        }
                    }
                    if (mlooklist != null && mlooklist.size() > 0) {
                        for (OAPermissionListBean bean : mlooklist) {
                            bean.isselect = true;
                        }
                    }
                    if (mkernellist != null && mkernellist.size() > 0) {
                        for (OAPermissionListBean bean : mkernellist) {
                            bean.isselect = true;
                        }
                    }
                    // The same list objects are passed back so the adapters redraw with the
                    // updated flags.
                    mnormaladapter.setDataSource(mlist);
                    mreadadapter.setDataSource(mlooklist);
                    mwirteadapter.setDataSource(mkernellist);
                }
            }
        });
    }

    @Override
    protected void initialize() {
        selectdatas = new ArrayList<>();
        // Replaces the empty list assigned just above.
        selectdatas = getIntent().getStringArrayListExtra("extra:info");
        // The callback must be built before requestjobpermission runs, so that results land in
        // this activity's fields.
        mGetOAPermissionJobListBiz = new GetOAPermissionJobListBiz(new GetOAPermissionJobListBiz.OnCallbackListener() {
            @Override
            public void onJobDetailSucess(List<OAPermissionListBean> result, List<OAPermissionListBean> lookresult, List<OAPermissionListBean> localKernelResult) {
                // Fresh lists stop a second successful response from appending duplicate entries.
                mlist = new ArrayList<>();
                mlooklist = new ArrayList<>();
                mkernellist = new ArrayList<>();
                if (result != null && result.size() > 0) {
                    for (OAPermissionListBean s : result) {
                        // Drops entries whose type is "0" or whose id is "1" or "8", even when
                        // those ids were preselected. Both fields must be non-null, or equals
                        // throws. An item kept here is marked when its id matches any id in
                        // selectdatas, and a duplicate id just sets the flag again. For example,
                        // with selectdatas ["3","5"], an entry with id "5" and type "2" is kept
                        // and selected. A flag already true from the response is never cleared.
                        if (!s.type.equals("0") && !s.id.equals("1") && !s.id.equals("8")) {
                            if (selectdatas != null && selectdatas.size() > 0) {
                                for (String select : selectdatas) {
                                    if (s.id.equals(select)) {
                                        s.isselect = true;
                                    }
                                }
                            }
                            mlist.add(s);
                        }
                    }
                }
                if (lookresult != null && lookresult.size() > 0) {
                    for (OAPermissionListBean s : lookresult) {
                        // The same filter and preselection as the normal list.
                        if (!s.type.equals("0") && !s.id.equals("1") && !s.id.equals("8")) {
                            if (selectdatas != null && selectdatas.size() > 0) {
                                for (String select : selectdatas) {
                                    if (s.id.equals(select)) {
                                        s.isselect = true;
                                    }
                                }
                            }
                            mlooklist.add(s);
                        }
                    }

                }
                if (localKernelResult != null && localKernelResult.size() > 0) {
                    for (OAPermissionListBean s : localKernelResult) {
                        // The same filter and preselection again, for the write list.
                        if (!s.type.equals("0") && !s.id.equals("1") && !s.id.equals("8")) {
                            if (selectdatas != null && selectdatas.size() > 0) {
                                for (String select : selectdatas) {
                                    if (s.id.equals(select)) {
                                        s.isselect = true;
                                    }
                                }
                            }
                            mkernellist.add(s);
                        }
                    }
                }
                //当前全选而且三个列表数据都没有就选上
                boolean isnormalcheckall = true;
                boolean isreadcheckall = true;
                boolean iswritecheckall = true;
                // An empty or missing list leaves its flag true, so three empty lists still check
                // the master.
                if (mlist != null && mlist.size() > 0) {
                    for (OAPermissionListBean bean : mlist) {
                        if (!bean.isselect) {
                            isnormalcheckall = false;
                        }
                    }
                }
                if (mlooklist != null && mlooklist.size() > 0) {
                    for (OAPermissionListBean bean : mlooklist) {
                        if (!bean.isselect) {
                            isreadcheckall = false;
                        }
                    }
                }
                if (mkernellist != null && mkernellist.size() > 0) {
                    for (OAPermissionListBean bean : mkernellist) {
                        if (!bean.isselect) {
                            iswritecheckall = false;
                        }
                    }
                }
                // If the master is checked here, its listener marks every item and calls
                // setDataSource before the three lines below run. The adapters then receive the
                // same lists a second time.
                if (isnormalcheckall && isreadcheckall && iswritecheckall) {
                    mallcheck.setChecked(true);
                }
                mnormaladapter.setDataSource(mlist);
                mreadadapter.setDataSource(mlooklist);
                mwirteadapter.setDataSource(mkernellist);
            }

            @Override
            public void onFailure(String error, int errorCode) {
                // Shows the error as a toast. The adapters keep whatever they showed before, which
                // is nothing on the first load.
                ToastUtil.show(OAPermissionOfficeSelectActivity.this, error);
            }
        });
        // Sends the request that ends in one of the two callbacks above.
        mGetOAPermissionJobListBiz.requestjobpermission();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // Closing without setResult hands the caller the default cancelled result and no
                // selections.
                finish();
                break;
            case R.id.sure_tv:
                Intent mintent = new Intent();
                // The cast holds only if getSelectdata returns an ArrayList whose items are
                // Parcelable. Otherwise it throws here or when the extras are written.
                mintent.putParcelableArrayListExtra("normal", (ArrayList<? extends Parcelable>) mnormaladapter.getSelectdata());
                mintent.putParcelableArrayListExtra("look", (ArrayList<? extends Parcelable>) mreadadapter.getSelectdata());
                mintent.putParcelableArrayListExtra("write", (ArrayList<? extends Parcelable>) mwirteadapter.getSelectdata());
                // The caller reads the three lists under the keys "normal", "look" and "write",
                // each taken from its adapter's current selection.
                setResult(RESULT_OK, mintent);
                finish();
                break;
        }
    }
}
