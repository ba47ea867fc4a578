/*
 * Manages a list of at most 20 OA attachments, shown in a RecyclerView through UploadAnnexAdapter
 * in either a read-only detail mode or an editable mode. Tapping add opens a dialog that starts
 * either a local file browser or a network file picker. Local files are uploaded through
 * OAUploadAnnexBiz and the beans it returns are appended; checked network files are turned into
 * beans directly, with no upload. mList is the one shared list: setters, removals and results all
 * change it and then hand it to the adapter again. initialize must run after findView, because it
 * uses mRecyclerView, and the mode setters only reach the adapter once initialize has built it.
 */
package com.app.xmmj.oa.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.group.entity.MyFileEntity;
import com.app.xmmj.oa.activity.OAFileHomeActivity;
import com.app.xmmj.oa.activity.WebMyFileActivity;
import com.app.xmmj.oa.adapter.UploadAnnexAdapter;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.biz.OAUploadAnnexBiz;
import com.app.xmmj.widget.FullyLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's add and remove listener and as the upload callback, so changes from both
 * routes land in mList.
 */
public class UploadAnnexFragment extends BaseFragment implements
        UploadAnnexAdapter.onAnnexListener, OAUploadAnnexBiz.OnCallbackListener {

    private UploadAnnexAdapter mAdapter;
    private OAUploadAnnexBiz mUploadAnnexBiz;
    private View mView;
    private RecyclerView mRecyclerView;
    private onFragmentCreateListener mOnFragmentCreateListener;

    /**
     * Holds the attachments that are shown and returned by getList; setDetailData and
     * setShowEdit(List) can replace it outright.
     */
    private ArrayList<OAAnnexBean> mList = new ArrayList<>();
    /**
     * When false, onAddAnnex does nothing, so the add action has no effect.
     */
    private boolean iscanupannex = true;
    /**
     * initialize reads this to pick the adapter mode when a mode setter ran before the adapter
     * existed.
     */
    private boolean mShowDetail = false;

    public static UploadAnnexFragment newInstance() {
        return new UploadAnnexFragment();
    }

    public ArrayList<OAAnnexBean> getList() {
        // Returns the live list, not a copy, so a caller that edits it changes what the adapter
        // shows on its next refresh.
        return mList == null ? new ArrayList<OAAnnexBean>() : mList;
    }

    public void setcanUpAnnex(boolean canup) {
        this.iscanupannex = canup;
    }

    public void setDetailData(ArrayList<OAAnnexBean> list) {
        // Keeps the caller's list itself, so later changes the caller makes to that list show up
        // here.
        this.mList = list;
        mShowDetail = true;
        // mAdapter is only created in initialize; before that, initialize shows this list.
        if (mAdapter != null) {
            mAdapter.setShowDetail(true);
            mAdapter.setData(mList);
        }
    }

    public void setShowEdit() {
        // Keeps the current list and only switches the mode; notifyDataSetChanged redraws the
        // existing rows in edit mode.
        mShowDetail = false;
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setShowEdit(List<OAAnnexBean> annexList) {
        // Copies the items into a fresh list, so the caller's list and this one stay separate.
        // mShowDetail is not changed here, so if the adapter does not exist yet, initialize uses
        // whichever mode was set last.
        mList = new ArrayList<>();
        mList.addAll(annexList);
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.setData(mList);
        }
    }

    public void setmOnFragmentCreateListener(onFragmentCreateListener onFragmentCreateListener) {
        this.mOnFragmentCreateListener = onFragmentCreateListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A list set before the fragment is created is kept.
        if (mList == null) {
            mList = new ArrayList<>();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String tag) {
        // The inflated view is cached, so a second call returns the same view instead of inflating
        // a new one.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_add_picture, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.picture_recycler_view);
    }

    @Override
    protected void initialize() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // A new adapter is built on each call and given the same mList reference, so the adapter
        // and the fragment share one list.
        mAdapter = new UploadAnnexAdapter(getActivity());
        mAdapter.setShowDetail(mShowDetail);

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mList);
        mAdapter.setOnAnnexListener(this);

        mUploadAnnexBiz = new OAUploadAnnexBiz(this);
        // The listener is told only after the adapter exists, so mode setters called from
        // oncreatesuc reach the adapter.
        if (null != mOnFragmentCreateListener) {
            mOnFragmentCreateListener.oncreatesuc();
        }
    }

    @Override
    public void onAddAnnex() {
        if (iscanupannex) {
            // The same cap of 20 is applied again when results come back; with 20 items a toast is
            // shown and no dialog opens.
            if (mList != null && mList.size() >= 20) {
                ToastUtil.show(getActivity(), "最多只能上传20个附件");
                return;
            }
            AppUtil.hideSoftInput(getActivity());
            choiceAnnexType();
        }
    }

    private void choiceAnnexType() {
        // The dialog reuses a photo-picker layout: its two buttons are relabelled for network and
        // local attachments and its title is hidden.
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.person_photo_dialog, null);
        ((TextView) dialogView.findViewById(R.id.local_phone)).setText("上传网络附件");
        ((TextView) dialogView.findViewById(R.id.take_phone)).setText("上传本地文件");
        ((LinearLayout) dialogView.findViewById(R.id.title_layout)).setVisibility(View.GONE);

        // 上传本地文件
        dialogView.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OAFileHomeActivity.class);
                // The "result" extra names the key under which the browser returns its files,
                // which is read back as "files" in onActivityResult; 0x102 is the request code
                // matched there.
                intent.putExtra("path", Environment.getDataDirectory().getAbsolutePath());
                intent.putExtra("request", 0x102);
                intent.putExtra("result", "files");
                startActivityForResult(intent, 0x102);
                dialog.dismiss();
            }
        });

        // 上传网络附件
        dialogView.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WebMyFileActivity.class);
                // 0x129 is matched in onActivityResult, where the checked entries are added
                // without an upload.
                startActivityForResult(intent, 0x129);
                dialog.dismiss();
            }
        });

        // 取消
        dialogView.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // 设置dialog
        dialog.setContentView(dialogView);
        dialog.show();
    }

    @Override
    public void onRemoveAnnex(int position) {
        // position is the adapter's index into mList; the adapter gets the same list back, so the
        // row disappears.
        mList.remove(position);
        mAdapter.setData(mList);
    }

    @Override
    public void onAnnexSuccess(List<OAAnnexBean> annexBean) {
        // Closes the blocking dialog that was shown when the upload request was made.
        dismissNotTouchDialog();
        if (annexBean != null && annexBean.size() > 0) {
            for (OAAnnexBean bean : annexBean) {
                // Beans beyond the cap are dropped: with 19 items and three returned, only the
                // first is added.
                if (mList.size() < 20) {
                    mList.add(bean);
                }
            }
        }
        mAdapter.setData(mList);
    }

    @Override
    public void onAnnexFailure(String msg, int errorNo) {
        dismissNotTouchDialog();
        ToastUtil.show(getActivity(), msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0x102:
                ArrayList<File> fileList = (ArrayList<File>) data.getSerializableExtra("files");
                List<String> list = new ArrayList<>();
                // Counts the free slots. With 17 attachments and five picked files, number is 3,
                // so only the first three paths are kept and uploaded.
                int number = 20 - mList.size();
                for (File file : fileList) {
                    if (number > list.size()) {
                        list.add(file.getAbsolutePath());
                    }
                }
                // The upload reports back through onAnnexSuccess or onAnnexFailure, and the dialog
                // blocks input in the meantime.
                mUploadAnnexBiz.request(list, "file");
                showNotTouchDialog();
                break;
            case 0x129:
                List<MyFileEntity> entityList = data.getParcelableArrayListExtra("files");
                if (entityList != null && entityList.size() > 0) {
                    for (MyFileEntity entity : entityList) {
                        // Only entries marked ischeck are taken; their name, url and size are
                        // copied into a new bean, so no upload is needed.
                        if (entity.ischeck) {
                            OAAnnexBean bean = new OAAnnexBean();
                            bean.name = entity.name;
                            bean.url = entity.url;
                            bean.size = entity.size;
                            if (mList != null) {
                                if (mList.size() < 20) {
                                    mList.add(bean);
                                }
                            } else {
                                mList = new ArrayList<>();
                                mList.add(bean);
                            }
                        }
                    }
                }
                // The adapter is refreshed even when nothing was checked.
                mAdapter.setData(mList);
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // This fires each time the fragment becomes visible as well as from initialize, so
        // oncreatesuc can run several times and must cope with repeats.
        if (mOnFragmentCreateListener != null) mOnFragmentCreateListener.oncreatesuc();
    }

    /**
     * Lets a host learn when the fragment is ready to receive data.
     */
    public interface onFragmentCreateListener {
        void oncreatesuc();

    }

}
