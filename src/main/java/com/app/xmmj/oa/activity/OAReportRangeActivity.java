/*
 * Second step of publishing a report: it collects receivers and notified members, then sends
 * everything to the server. initialize takes the title, content, picture list and attachment list
 * from the extras and adds two member-picker fragments. Index 0 holds receivers and index 1 holds
 * notified members. Pressing publish requires both lists to be non-empty, joins their ids, and
 * calls the release biz. On success the screen shows a toast, sets RESULT_OK and finishes.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OAReportReleaseBiz;
import com.app.xmmj.oa.fragment.OAAddAvatarFragment;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 发布范围设置界面
 */
public class OAReportRangeActivity extends BaseFragmentActivity implements View.OnClickListener, OAReportReleaseBiz.OnCallbackListener {

    /**
     * Position is meaningful here: getID(0) reads the receivers and getID(1) the notified members.
     */
    private ArrayList<OAAddAvatarFragment> mFragments;

    private String title;
    private String content;
    private ArrayList<String> image;
    private ArrayList<OAAnnexBean> attach;
    private FragmentManager mFragmentManager;
    private OAReportReleaseBiz mReportReleaseBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_report_range);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.send_range).setRightText(R.string.publish).setRightOnClickListener(this).build();

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initialize() {
        // The extras must be present; the picture and attachment lists are forwarded unchanged to
        // the release request.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("extra:title");
        content = bundle.getString("extra:content");
        image = bundle.getStringArrayList("extra:list_picture");
        attach = bundle.getParcelableArrayList("extra:list_annex");
        mFragmentManager = getSupportFragmentManager();
        mFragments = new ArrayList<>();
        addFragment(0,R.id.range_receiver,R.string.receiver, false);
        addFragment(1,R.id.range_people,R.string.inform_people, false);

        mReportReleaseBiz = new OAReportReleaseBiz(this);

    }

    /**
     * index must equal the current size of mFragments, because the fragment just appended is read
     * back by that index.
     */
    private void addFragment(int index, int id, int titleId, boolean radio) {

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("extra:title", getString(titleId));
        bundle.putBoolean("extra:radio", radio);
        mFragments.add(OAAddAvatarFragment.newInstance(bundle));
        fragmentTransaction.add(id, mFragments.get(index));
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Receivers are checked first; each missing list shows its own toast and stops
                // before any request is sent.
                String receive_ids = getID(0);
                if (TextUtils.isEmpty(receive_ids)) {
                    ToastUtil.show(this,"请添加接收人");
                    return;
                }

                String notice_ids = getID(1);
                if (TextUtils.isEmpty(notice_ids)) {
                    ToastUtil.show(this,"请添加知会人");
                    return;
                }
                mReportReleaseBiz.request(title,content,receive_ids,notice_ids,image,attach);
                break;
        }
    }

    /**
     * Returns null for a missing or empty list, which the caller treats as empty. Otherwise the
     * ids are joined with commas and the final comma is dropped. For example, ids 3 and 7 build
     * "3,7," and return "3,7".
     */
    private String getID(int i) {
        ArrayList<OAMemberListBean> list = mFragments.get(i).getList();
        if (list == null || list.size() == 0)
            return null;
        StringBuffer sb = new StringBuffer();
        for (int idx = 0; idx < list.size()  ; idx++) {
            OAMemberListBean temp = list.get(idx);
            sb.append(temp.id);
            sb.append(",");
        }
        sb.substring(0, sb.length() -1);
        return sb.toString().trim().substring(0, sb.length() - 1);
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this,"发布成功");
        // RESULT_OK tells the screen that launched this one that the report was published.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int errorCode) {
        ToastUtil.show(this,""+msg);
    }
}
