/*
 * Keeps a list of chosen approvers and shows it as avatars in a non-scrolling grid with 4 columns.
 * mDatas is created in onCreate, before any view, so getDatas returns a list once the fragment is
 * created. The adapter calls onAddData to open a single-member picker with the current list, and a
 * result with code 288 appends the returned member. onRemoveData deletes by position, and each
 * change passes the same list back to the adapter.
 */
package com.app.xmmj.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.SelectMemberRadioActivity;
import com.app.xmmj.oa.adapter.OAApproveAvatarAdapter;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.util.FullyGridLayoutManager;

import java.util.ArrayList;

/**
 * 审批人员头像列表
 */
public class OAAddApproverAvatarFragment extends BaseFragment implements OAApproveAvatarAdapter.OnAddDataListener {

    private View mView;
    private RecyclerView mRecyclerView;
    private OAApproveAvatarAdapter mAdapter;

    private ArrayList<OAMemberListBean> mDatas;

    public ArrayList<OAMemberListBean> getDatas() {
        return mDatas;
    }

    public static OAAddApproverAvatarFragment newInstance() {

        return new OAAddApproverAvatarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatas = new ArrayList<>();

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        // The view is inflated once and then reused, and findView and resetAvatarTitle look up
        // children through it.
        if (mView == null) {
            mView = inflater.inflate(R.layout.oa_fragment_add_avatar, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        ((TextView) mView.findViewById(R.id.avatar_title)).setText(R.string.click_picture_to_delete);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.avatar_recycler_view);
    }

    /**
     * Relies on mView, so it can only be called after onCreateView has run.
     */
    public void resetAvatarTitle(String title) {
        ((TextView) mView.findViewById(R.id.avatar_title)).setText(title);
    }

    @Override
    protected void initialize() {
        // Vertical scrolling is turned off so the grid does not scroll inside its parent.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new OAApproveAvatarAdapter(this, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mDatas);
    }

    @Override
    public void onAddData() {
        Bundle extras = new Bundle();
        // The current list is sent with the picker request, together with "extra:is_self" set to
        // false.
        extras.putParcelableArrayList("extra:list", mDatas);
        extras.putBoolean("extra:is_self", false);
        startActivityForResult(SelectMemberRadioActivity.class, extras, 288);
    }

    @Override
    public void onRemoveData(int position) {
        mDatas.remove(position);
        mAdapter.setData(mDatas);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 288) {
            // A missing bean ends the handling; otherwise the member is appended without a check
            // for whether it is already in mDatas.
            OAMemberListBean memberListBean = (OAMemberListBean) data.getParcelableExtra("extra:bean");
            if (memberListBean == null) return;

            mDatas.add(memberListBean);
            mAdapter.setData(mDatas);
        }
    }
}
