/*
 * Shows the user's network-disk files in a pull-to-refresh list that MyFileBiz loads page by page,
 * and deletes a file through RemoveAnnexBiz after a long press and a confirm dialog. mPage is the
 * next page to ask for. A refresh sets it back to 1, and each page that returns rows moves it on,
 * so onSuccess clears mList only for page 1 and appends otherwise. After every load or delete,
 * mList is handed to the adapter. The submit button returns the adapter's rows to the caller as
 * the activity result.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.CaptureActivity;
import com.app.xmmj.group.biz.MyFileBiz;
import com.app.xmmj.group.biz.RemoveAnnexBiz;
import com.app.xmmj.group.entity.MyFileEntity;
import com.app.xmmj.oa.adapter.WebMyFileAdapter;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 网盘我的文件
 */
public class WebMyFileActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        MyFileBiz.Callback, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener,
        AdapterView.OnItemLongClickListener, RemoveAnnexBiz.Callback {

    private PullToRefreshListView mListView;
    private WebMyFileAdapter mAdapter;
    private ArrayList<MyFileEntity> mList;
    private MyFileBiz mMyFileBiz;
    private RemoveAnnexBiz mRemoveAnnexBiz;
    /**
     * Row the user confirmed for deletion. It is kept until RemoveAnnexBiz reports success, so
     * that this same object can be removed from mList, and is then cleared.
     */
    private MyFileEntity mRemovingEntity;

    /**
     * Next page to request, counted from 1. It moves on only after a page comes back with data.
     */
    private int mPage = 1;
    private TextView mSubmitTv;
    /**
     * Shown when the first page is empty or a request fails. Tapping it opens the copy-address
     * dialog.
     */
    private LinearLayout mFileEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_web_my_file);

    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        // Click and long-click are set on the inner ListView. Refresh and end-of-list events come
        // from the pull-to-refresh wrapper.
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mSubmitTv = (TextView) findViewById(R.id.file_btn_submit);
        mSubmitTv.setOnClickListener(this);

        mFileEmptyView = (LinearLayout) findViewById(R.id.file_empty_view);
        TextView mUrlTv = (TextView) findViewById(R.id.file_url);//设置添加下划线
        mUrlTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }


    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("查看全部")
                .setRightImage(R.drawable.home_scan).setRightOnClickListener(this)
                .build();

        // mList has to exist before the first request, because onSuccess appends into it.
        mList = new ArrayList<>();
        mAdapter = new WebMyFileAdapter(this);
        mListView.setAdapter(mAdapter);
        mMyFileBiz = new MyFileBiz(this);
        // Requests the first page. The result arrives in onSuccess(List) or in onFailure.
        mMyFileBiz.request(mPage);

        mRemoveAnnexBiz = new RemoveAnnexBiz(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv:
                Intent intent = new Intent(this, CaptureActivity.class);
                // Opens the scanner with the boolean extra "extra:is_up_file_annex" set. No result
                // is awaited here.
                intent.putExtra("extra:is_up_file_annex", true);
                startActivity(intent);
                break;

            case R.id.file_btn_submit:
                Intent resultIntent = new Intent();
                // Returns the adapter's current rows under the key "files". The cast needs the
                // data source to be an ArrayList of Parcelable entities.
                resultIntent.putParcelableArrayListExtra("files", (ArrayList<? extends Parcelable>) mAdapter.getDataSource());
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(List<MyFileEntity> dataSource) {
        // Stops the refresh indicator, whichever page this was.
        mListView.onRefreshComplete();
        // A page-1 result replaces what was shown, so pulling to refresh does not duplicate rows.
        if (mPage == 1 && mList != null && mList.size() > 0) {
            mList.clear();
        }
        // Example: with mPage at 1 and 20 rows returned, the list holds 20 rows and mPage becomes
        // 2. An empty page 1 shows the empty view, while an empty later page only shows a toast.
        if (dataSource != null && dataSource.size() > 0) {
            mFileEmptyView.setVisibility(View.GONE);
            mList.addAll(dataSource);
            mPage++;
            mSubmitTv.setVisibility(View.VISIBLE);
        } else if (mPage == 1) {
            mSubmitTv.setVisibility(View.GONE);
            mFileEmptyView.setVisibility(View.VISIBLE);
            mFileEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCopyDialog();
                }
            });
        } else {
            ToastUtil.show(this, "没有更多数据！");
        }
        // The list is pushed even when nothing was added, so a cleared page-1 list also reaches
        // the adapter.
        mAdapter.setDataSource(mList);
    }

    /**
     * 复制网址dialog
     */
    private void showCopyDialog() {
        // Reuses the photo-choice dialog layout: the local-photo row and the title are hidden, and
        // the take-photo row is relabelled as the copy-address action.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View contentView = LayoutInflater.from(this).inflate(R.layout.person_photo_dialog, null);

        TextView localPhone = (TextView) contentView.findViewById(R.id.local_phone);
        localPhone.setVisibility(View.GONE);
        final TextView copyUrlTv = (TextView) contentView.findViewById(R.id.take_phone);
        copyUrlTv.setText("复制网址");
        LinearLayout titleLayout = (LinearLayout) contentView.findViewById(R.id.title_layout);
        titleLayout.setVisibility(View.GONE);
        contentView.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager)
                        getSystemService(WebMyFileActivity.this.CLIPBOARD_SERVICE);
                // Copies the fixed upload address to the clipboard, and the toast repeats what the
                // clipboard now holds.
                String url = "http://files.example/webupload";
                cmb.setText(url);
                ToastUtil.show(WebMyFileActivity.this, "复制成功" + cmb.getText());
                dialog.dismiss();
            }
        });
        TextView photoCancel = (TextView) contentView.findViewById(R.id.take_phone_cancel);
        photoCancel.setTextColor(getResources().getColor(R.color.red_txt));
        contentView.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * RemoveAnnexBiz callback. The deleted row is taken out of the list and the adapter.
     */
    @Override
    public void onSuccess() {
        // remove(Object) matches the instance that showDialog captured. Clearing the field
        // afterwards means a later success cannot remove the row twice. When nothing was pending,
        // only the toast shows.
        if (mRemovingEntity != null) {
            mList.remove(mRemovingEntity);
            mRemovingEntity = null;
            mAdapter.setDataSource(mList);
        }
        ToastUtil.show(this, "删除成功");
    }

    @Override
    public void onFailure(String msg, int code) {
        // Every failure stops the refresh indicator and shows the empty view with its copy-address
        // tap, whether or not rows are already listed.
        mListView.onRefreshComplete();
        mFileEmptyView.setVisibility(View.VISIBLE);
        mFileEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCopyDialog();
            }
        });
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh starts again at page 1, and onSuccess then clears the old rows.
        mPage = 1;
        mMyFileBiz.request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Example: after page 1, mPage is 2. With 15 rows, 15 < 20, so loading stops. With 20
        // rows, page 2 is requested.
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        mMyFileBiz.request(mPage);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final MyFileEntity entity = (MyFileEntity) parent.getItemAtPosition(position);
        if (entity != null) {
            //删除弹框
            showDialog(entity);
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    private void showDialog(final MyFileEntity entity) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提醒");
        builder.setMessage("是否删除" + entity.name);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Stored before the request so that onSuccess knows which row to drop. The server
                // is told which file by its url.
                mRemovingEntity = entity;
                mRemoveAnnexBiz.request(entity.url);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
