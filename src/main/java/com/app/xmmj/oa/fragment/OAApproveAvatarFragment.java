/*
 * Keeps an editable list of approver members for an approval form and shows them as avatars in a
 * four-column grid. The adapter calls back into onAddData and onRemoveData. Adding opens the
 * member chooser for a result. onActivityResult then appends the returned member, removes repeated
 * ids and pushes the list back to the adapter. The owning screen reads the same live list through
 * getDatas.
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
import com.app.xmmj.oa.activity.OAChooseMemberActivity;
import com.app.xmmj.oa.adapter.OAApproveAvatarAdapter;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.util.FullyGridLayoutManager;

import java.util.ArrayList;

public class OAApproveAvatarFragment extends BaseFragment implements OAApproveAvatarAdapter.OnAddDataListener {
    private View mView;
    private RecyclerView mRecyclerView;
    private OAApproveAvatarAdapter mAdapter;
    /**
     * Created in onCreate, so it is null before that; every change is followed by setData on the
     * adapter so the grid matches it.
     */
    private ArrayList<OAMemberListBean> mDatas;

    /**
     * Returns the fragment's own list object, so callers see later adds and removes.
     */
    public ArrayList<OAMemberListBean> getDatas() {
        return mDatas;
    }

    public static OAApproveAvatarFragment newInstance() {
        return new OAApproveAvatarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatas = new ArrayList<>();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        // Inflates only once; later calls return the same view.
        if (this.mView == null) {
            this.mView = inflater.inflate(R.layout.oa_fragment_add_avatar, container, false);
        }
        return this.mView;
    }

    protected void findView() {
        final TextView mTvTitle = (TextView) mView.findViewById(R.id.avatar_title);
        mTvTitle.setText(R.string.click_picture_to_delete);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.avatar_recycler_view);
    }

    protected void initialize() {

        //recyclerview
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new OAApproveAvatarAdapter(this, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mDatas);
    }

    @Override
    public void onAddData() {
        //选择审批人
        Bundle bundle = new Bundle();
        // Opens the chooser with status 0 and radio set to true; 263 is the request code
        // onActivityResult checks, so the two values must stay equal.
        bundle.putInt("extra:status", 0);
        bundle.putBoolean("extra:radio",true);
        startActivityForResult(OAChooseMemberActivity.class, bundle, 263);

    }

    @Override
    public void onRemoveData(int position) {
        // The position comes from the adapter and must be a valid index into mDatas, or remove
        // throws.
        mDatas.remove(position);
        mAdapter.setData(mDatas);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 263) {
            // Only the first returned member is used; a null or empty list leaves the current data
            // unchanged.
            ArrayList<OAMemberListBean> list = intent.getParcelableArrayListExtra("extra:list");
            if(list!=null && list.size()>0){
                mDatas.add(list.get(0));
                // drop members that appear more than once, keeping the earliest
                for (int i = 0; i < mDatas.size() - 1; i++) {
                    // Walking j downward means removing index j does not shift indices still to be
                    // checked. For example, ids [a, b, a] after an add: i=0 removes index 2,
                    // giving [a, b], so a member picked twice appears once.
                    for (int j = mDatas.size() - 1; j > i; j--) {
                        if (mDatas.get(j).id.equals(mDatas.get(i).id)) {
                            mDatas.remove(j);
                        }
                    }
                }
                mAdapter.setData(mDatas);
            }
        }
    }
}
