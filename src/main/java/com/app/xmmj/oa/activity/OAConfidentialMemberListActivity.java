/*
 * Shows a list of members passed in under "extra:list" and returns that same list, minus the
 * members marked in the adapter, as the activity result. findView must run before initialize,
 * because initialize attaches the adapter to the ListView that findView looks up. Tapping a row
 * passes its position to the adapter's setState. The exception is the row whose id equals the
 * stored user id, which only shows a toast. The confirm button reads the adapter's getState
 * string, removes every member whose id appears in it, and returns the list.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OAConfidentialMenberAdapter;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OAConfidentialMemberListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Serves as both the adapter's data source and the list sent back, so removals on confirm
     * change this list in place.
     */
    private ArrayList<OAMemberListBean> mDatas = new ArrayList<OAMemberListBean>();
    private OAConfidentialMenberAdapter mAdapter;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle bundle, String classTag) {
        setContentView(R.layout.oa_activity_permission_list);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).
                setTitleText("删除成员").setRightText(R.string.confirm).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.department_list);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // The launching intent must carry a parcelable list under "extra:list". There is no
        // fallback here if it is missing.
        ArrayList<OAMemberListBean> datas = getIntent().getExtras().
                getParcelableArrayList("extra:list");
        mDatas.addAll(datas);
        mAdapter = new OAConfidentialMenberAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // The adapter's state is treated as a comma-separated list of member ids, such as
                // "12,40".
                String state=mAdapter.getState();
                if (TextUtils.isEmpty(state)){
                    ToastUtil.show(this,"请选择");
                    return;
                }
                String[] split = state.split(",");
                // This catches a state made only of commas: ",".split(",") drops trailing empty
                // strings and returns an array of length 0.
                if (split.length<1){
                    ToastUtil.show(this,"请选择");
                    return;
                }
                List<String> asList = Arrays.asList(split);
                // Walking backwards means each removal shifts only indices already visited. With
                // ids [a,b,c] and a and b marked, index 1 then index 0 are removed and none is
                // skipped.
                for (int i=mDatas.size()-1;i>=0;i--){
                    if (asList.contains(mDatas.get(i).id)){
                        mDatas.remove(i);
                    }
                }

                // Reusing the launching intent keeps its other extras and overwrites "extra:list"
                // with the filtered list.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("extra:list", mDatas);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAMemberListBean bean=(OAMemberListBean) parent.getItemAtPosition(position);
        String userId = DaoSharedPreferences.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId) && userId.equals(bean.id)){
            ToastUtil.show(this, "不能删除自己");
        }else{
            mAdapter.setState(position);
        }
    }
}
