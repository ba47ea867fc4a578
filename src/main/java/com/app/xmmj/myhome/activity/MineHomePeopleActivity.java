/*
 * Shows the members of one home in a list and, for users given permission, opens the add-member
 * screen. initialize() reads the home id and the permission from the intent, adds the right title
 * button only with permission and asks for the member list. onSuccess fills the adapter and
 * toggles the empty text. When the add screen returns RESULT_OK the same request runs again, so
 * the roster picks up the new members.
 */
package com.app.xmmj.myhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.myhome.bean.MineHomeMemberBean;
import com.app.xmmj.myhome.biz.GetHomeMemberListBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 名册: the members of a home ("home_id"). With "extra:permission" the title's right button adds
 * family members through MineHomeAddPeopleActivity, and the roster reloads when that succeeds.
 */
public class MineHomePeopleActivity extends BaseActivity implements View.OnClickListener, GetHomeMemberListBiz.OnGetHomeMembersListener {

    /**
     * Request code that onActivityResult matches to recognise the add screen's result.
     */
    private static final int REQUEST_ADD = 1;

    private String mHomeId;
    private boolean mPermission;
    private MemberAdapter mAdapter;
    private TextView mEmptyTv;
    private GetHomeMemberListBiz mGetHomeMemberListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_home_people);
    }

    @Override
    protected void findView() {
        mEmptyTv = (TextView) findViewById(R.id.empty_tv);
        ListView listView = (ListView) findViewById(R.id.member_lv);
        mAdapter = new MemberAdapter();
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        mHomeId = getIntent().getStringExtra("home_id");
        // Defaults to false, so without the extra no add button is built.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        TitleBuilder titleBuilder = new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText("名册")
                .setLeftOnClickListener(this);
        if (mPermission) {
            titleBuilder.setRightText("添加").setRightOnClickListener(this);
        }
        titleBuilder.build();
        mGetHomeMemberListBiz = new GetHomeMemberListBiz(this);
        // The answer comes back to onSuccess or onFail on this activity.
        mGetHomeMemberListBiz.request(mHomeId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv: {
                // The add screen leaves out who is already a member and sends them with the new ones.
                ArrayList<CommunicationUser> members = new ArrayList<>();
                // Only the member id is filled in on each user, taken from the rows currently held
                // by the adapter.
                for (MineHomeMemberBean bean : mAdapter.getDataSource()) {
                    CommunicationUser user = new CommunicationUser();
                    user.setId(bean.getMember_id());
                    members.add(user);
                }
                Intent intent = new Intent(this, MineHomeAddPeopleActivity.class);
                intent.putExtra("extra:group_id", mHomeId);
                intent.putParcelableArrayListExtra("extra:list_data", members);
                startActivityForResult(intent, REQUEST_ADD);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add screen leaves the roster as it is.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            mGetHomeMemberListBiz.request(mHomeId);
        }
    }

    @Override
    public void onSuccess(List<MineHomeMemberBean> members) {
        // The adapter gets the list as it is; the empty text shows when the list is null or has no
        // members.
        mAdapter.setDataSource(members);
        mEmptyTv.setVisibility(members == null || members.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFail(String msg, int status) {
        // The current rows stay when a load fails.
        ToastUtil.show(this, msg);
    }

    private class MemberAdapter extends BaseAbsAdapter<MineHomeMemberBean> {

        MemberAdapter() {
            super(MineHomePeopleActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows handed back by the list are reused; only new ones are inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_mine_home_people, parent, false);
            }
            MineHomeMemberBean bean = getItem(position);
            ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.getName());
            // The default head image covers both loading and a failed load.
            Glide.with(mContext).load(bean.getAvatar()).placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic).into((ImageView) convertView.findViewById(R.id.head_iv));
            return convertView;
        }
    }
}
