/*
 * Lets the user choose one or more industries from a list that GetIndustaryBiz fetches, shown as a
 * four-column grid. Industries whose ids appear in the comma-separated "extra:id" of the calling
 * intent are marked selected before the list reaches the adapter. Save gathers the selected beans'
 * ids joined by "," and names joined by "|", returns them as extras with RESULT_OK and closes;
 * back just closes.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.recyclerview.SpacesItemDecoration;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.adapter.HopIndustaryAdapter;
import com.app.xmmj.oa.hr.bean.ResumeIndustaryBean;
import com.app.xmmj.oa.hr.biz.GetIndustaryBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * <P> 选择行业
 *
 */

public class MineResumeIndustaryActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView mEasyRecyclerView;
    private HopIndustaryAdapter mAdapter;
    private GetIndustaryBiz mGetIndustaryBiz;
    /**
     * Starts empty and is replaced by the fetched list. Save reads isIsselected from the objects
     * in this list, which is the same list handed to the adapter. If the request fails or returns
     * nothing, it stays empty.
     */
    private List<ResumeIndustaryBean> mdatalist = new ArrayList<>();
    /**
     * Comma-separated ids chosen earlier, or null when the caller passed none.
     */
    private String oldids;
    private ResumeIndustaryBean mdetailbean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_resume_industary);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("选择期望行业")
                .setRightText("保存")
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {

        mEasyRecyclerView = (RecyclerView) findViewById(R.id.hope_industary_rc);
        // Four columns laid out top to bottom, with items of uneven height packed into the
        // shortest column.
        mEasyRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        //设置item之间的间隔
        SpacesItemDecoration decoration = new SpacesItemDecoration(5);
        mEasyRecyclerView.addItemDecoration(decoration);
        (new int[1])[0] = R.layout.item_resume_industary;
        mAdapter = new HopIndustaryAdapter(this);
        mEasyRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        oldids = getIntent().getStringExtra("extra:id");
        mGetIndustaryBiz = new GetIndustaryBiz(new GetIndustaryBiz.OnListener() {
            @Override
            public void onSuccess(List<ResumeIndustaryBean> bean) {
                if (bean != null && bean.size() > 0) {
                    // Pre-selects earlier choices: with oldids "3,7", the beans whose getId() is
                    // "3" or "7" are flagged. Ids that match no fetched bean are ignored.
                    if (!TextUtils.isEmpty(oldids)) {

                        for (ResumeIndustaryBean bean2 : bean) {
                            String[] ids = oldids.split(",");
                            if (ids != null && ids.length > 0) {
                                for (int i = 0; i < ids.length; i++) {
                                    if (ids[i].equals(bean2.getId())) {
                                        bean2.setIsselected(true);
                                    }
                                }
                            }
                        }
                    }
                    // The adapter receives the list only after the earlier choices are marked, so
                    // they appear selected on first display.
                    mdatalist = bean;
                    mAdapter.setData(mdatalist);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(MineResumeIndustaryActivity.this, msg);

            }
        });
        mGetIndustaryBiz.request();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                StringBuilder stringBuilder2 = new StringBuilder();
                StringBuilder stringBuilder3 = new StringBuilder();
                // With two selected beans, id 3 named A and id 7 named B, the loop builds "3,7,"
                // and "A|B|". The substrings below drop the trailing separator, giving "3,7" and
                // "A|B".
                for (ResumeIndustaryBean bean : mdatalist) {
                    if (bean.isIsselected()) {
                        stringBuilder2.append(bean.getId()).append(",");
                        stringBuilder3.append(bean.getName()).append("|");
                    }
                }
                // The intent is only handed back through setResult and never started, so the
                // caller receives its extras and the named class has no effect.
                Intent intent = new Intent(this, MineResumeAddHopeJobAcitivity.class);
                // With nothing selected, neither extra is added, but the result is still
                // RESULT_OK.
                if (stringBuilder2.length() > 0) {
                    intent.putExtra("extra:id", stringBuilder2.substring(0, stringBuilder2.length() - 1).toString());
                }
                if (stringBuilder3.length() > 0) {
                    intent.putExtra("extra:name", stringBuilder3.substring(0, stringBuilder3.length() - 1).toString());
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
