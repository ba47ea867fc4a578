/*
 * Lets the user pick files, uploads them, and keeps the returned attachment beans in mList, which
 * the host screen reads through getAnnexDatas. The add button opens a file picker.
 * onActivityResult cuts the selection down to the free slots under the limit of 20, shows a
 * blocking dialog and starts the upload. onAnnexSuccess and onAnnexFailure both close that dialog.
 * Removal comes from the adapter's callback and deletes by position. mList is created only in
 * initialize, so getAnnexDatas returns null before that.
 */
package com.app.xmmj.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.activity.OAFileHomeActivity;
import com.app.xmmj.oa.adapter.OAAnnexAdapter;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.biz.OAUploadAnnexBiz;
import com.app.xmmj.widget.UnScrollListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加附件界面
 */
public class OAAddAnnexFragment extends BaseFragment implements View.OnClickListener, OAAnnexAdapter.onRemoveListener, OAUploadAnnexBiz.OnCallbackListener {

    private View mView;
    private ImageView mBtnAdd;
    private ArrayList<OAAnnexBean> mList;
    private OAAnnexAdapter mAnnexAdapter;
    private UnScrollListView mListView;
    private OAUploadAnnexBiz mUploadAnnexBiz;

    public static OAAddAnnexFragment newInstance() {

        return new OAAddAnnexFragment();
    }

    /**
     * Returns the list object itself, so changes made by the caller also change what this fragment
     * shows after the next setDataSource.
     */
    public ArrayList<OAAnnexBean> getAnnexDatas() {
        return mList;
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        // The view is inflated once and then reused, and findView looks up children through this
        // cached view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.oa_fragment_add_annex, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        mBtnAdd = (ImageView) mView.findViewById(R.id.annex_btn_add);
        mListView = (UnScrollListView) mView.findViewById(R.id.annex_list);
        mBtnAdd.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mUploadAnnexBiz = new OAUploadAnnexBiz(this);
        mAnnexAdapter = new OAAnnexAdapter(getActivity());
        mListView.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setRemove(1);
        mAnnexAdapter.setOnRemoveListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.annex_btn_add:
                // The 20-attachment limit is checked before the picker opens, so a full list never
                // reaches the picker.
                if (mList != null && mList.size() >= 20) {
                    ToastUtil.show(getActivity(), "最多只能上传20个附件");
                    return;
                }
                Intent intent = new Intent(getActivity(), OAFileHomeActivity.class);
                // The picker starts at the device data directory, and the "result" extra names the
                // key "files" that onActivityResult reads back.
                intent.putExtra("path", Environment.getDataDirectory().getAbsolutePath());
                intent.putExtra("request", 258);    //文件选择标记
                intent.putExtra("result", "files"); //回传值代名词
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_FILE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == ActivityRequestCode.REQUEST_CODE_FILE) { // 上传附件

            ArrayList<File> files = (ArrayList<File>) data.getSerializableExtra("files");
            List<String> path = new ArrayList<String>();
            // num is the count of free slots; for example, with 17 attached and 5 picked, num is
            // 3, so only the first 3 paths are kept and the loop adds nothing after that.
            int num = 20 - mList.size();
            for (File file : files) {
                if (num > path.size()) {
                    path.add(file.getAbsolutePath());
                }
            }
            // Shown before the request, then dismissed in both upload callbacks and again in
            // onDestroy.
            showNotTouchDialog();
            mUploadAnnexBiz.request(path, "attach");

        }

    }

    @Override
    public void onAnnexSuccess(List<OAAnnexBean> data) {
        if (data != null && data.size() > 0) {
            for (OAAnnexBean item : data) {
                // A second cap drops any returned item that would push the list past 20.
                if (mList.size() < 20) {
                    mList.add(item);
                }
            }
        }
        // The adapter is refreshed even when nothing was added, for example when data is null or
        // empty.
        mAnnexAdapter.setDataSource(mList);
        dismissNotTouchDialog();
    }

    @Override
    public void onAnnexFailure(String info, int status) {
        dismissNotTouchDialog();
        ToastUtil.show(getActivity(), info + "");
    }

    @Override
    public void onRemove(ViewGroup viewGroup, int position) {
        // The adapter's position must index mList directly, because the adapter is always given
        // this same list.
        mList.remove(position);
        mAnnexAdapter.setDataSource(mList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissNotTouchDialog();
    }
}
