/*
 * Shows a titled six-column avatar grid of people who will be informed, seeded from the extra:list
 * argument. The add button opens OAInformActivity, and returned members are merged in. The first
 * pick respects the radio flag, and later picks are appended and then stripped of duplicate ids.
 * Adapter callbacks remove entries by position, and getDatas hands the live list to the host.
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
import com.app.xmmj.oa.activity.OAInformActivity;
import com.app.xmmj.oa.adapter.OAAddAvatarAdapter;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.util.FullyGridLayoutManager;

import java.util.ArrayList;

public class OAAddInformerAvatarFragment extends BaseFragment implements
        OAAddAvatarAdapter.OnAddDataListener {

    private View mView;
    private RecyclerView mRecyclerView;
    private String title;
    private OAAddAvatarAdapter mAdapter;
    /**
     * Backing list for the grid. Every change is followed by mAdapter.setData.
     */
    private ArrayList<OAMemberListBean> mDatas;
    private boolean radio = false;

    private TextView mTvTitle;

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<OAMemberListBean> getDatas() {
        return mDatas;
    }

    public static OAAddInformerAvatarFragment newInstance(Bundle bundle) {
        OAAddInformerAvatarFragment fragment = new OAAddInformerAvatarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatas = new ArrayList<>();
        Bundle bundle = getArguments();
        // Reads the arguments without a null check, so the fragment expects to be created through
        // newInstance with a bundle.
        title = bundle.getString("extra:title");
        radio = bundle.getBoolean("extra:radio");
        ArrayList<OAMemberListBean> list = bundle.getParcelableArrayList("extra:list");
        // A missing or empty seed list starts the fragment with no members.
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
        }

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.oa_fragment_add_avatar, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) mView.findViewById(R.id.avatar_title);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.avatar_recycler_view);
        mTvTitle.setText(title);
    }

    @Override
    protected void initialize() {
        // Six columns, with vertical scrolling disabled so the grid does not scroll by itself.
        FullyGridLayoutManager mLayoutManager = new FullyGridLayoutManager(getActivity(), 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new OAAddAvatarAdapter(this, getActivity());
        mAdapter.setRadio(radio);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mDatas);
    }

    @Override
    public void onAddData() {
        Intent intent = new Intent(getActivity(), OAInformActivity.class);
        // Request code 263 is matched in onActivityResult.
        startActivityForResult(intent, 263);
    }

    @Override
    public void onRemoveData(int pos) {
        // pos is an index into mDatas, the same list the adapter holds.
        mDatas.remove(pos);
        mAdapter.setData(mDatas);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        // Only replies to the 263 request are handled, and an empty reply changes nothing.
        if (requestCode == 263) {
            ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
            if (list == null || list.size() == 0) {
                return;
            }
            if (mDatas == null) mDatas = new ArrayList<>();
            // On the first pick, radio keeps only the first returned member. With radio off,
            // everything is taken.
            if (mDatas.size() == 0) {
                if (radio) {
                    mDatas.add(list.get(0));
                } else {
                    mDatas.addAll(list);
                }
                mAdapter.setData(mDatas);
            } else {
                // Once members exist, every returned member is appended whatever radio says, and
                // duplicates are then pruned.
                mDatas.addAll(list);
                // drop later entries whose id is already present
                for (int i = 0; i < mDatas.size() - 1; i++) {
                    // Scanning j downward from the end keeps the earliest copy and lets removals
                    // happen without skipping items. For example, ids [a,b] plus [b,c] give
                    // [a,b,b,c]. At i=1 the b at index 2 is removed, leaving [a,b,c].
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
