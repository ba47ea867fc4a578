/*
 * Keeps an editable list of chosen members for a form and shows it as a six-column avatar grid
 * whose add and remove taps come back through the OAAddAvatarAdapter listener. The arguments set
 * the title, the radio flag (one pick at a time) and a type id. The type id decides which selector
 * screen onAddData opens: 3 opens an OA member picker and 2 opens a shop member picker. The
 * current list is converted into the picker's own bean type and sent along. onActivityResult
 * converts the picked members back into OAMemberListBean and either appends one entry or replaces
 * the whole list, and the host reads the result through getList.
 */
package com.app.xmmj.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.activity.SelectMembersSingleActivity;
import com.app.xmmj.oa.activity.SelectOAMembersActivity;
import com.app.xmmj.oa.adapter.OAAddAvatarAdapter;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.util.FullyGridLayoutManager;
import com.app.xmmj.shop.activity.MyShopManageSelectMemberActivity;
import com.app.xmmj.shop.bean.ShopUserMember;

import java.util.ArrayList;

public class OAAddAvatarFragment extends BaseFragment implements OAAddAvatarAdapter.OnAddDataListener {

    private View mView;
    private RecyclerView mRecyclerView;
    private String title;
    private OAAddAvatarAdapter mAdapter;
    /**
     * Single source of the selected members. Every change is followed by mAdapter.setData so the
     * grid stays in step.
     */
    private ArrayList<OAMemberListBean> mList;
    private boolean radio = false;
    private boolean isSelf = false;

    /**
     * Selects the picker family in onAddData. Any value other than 2 or 3 makes the add button do
     * nothing.
     */
    private int institutiontype = 3;

    /**
     * Returns the fragment's own list rather than a copy, so callers see later edits.
     */
    public ArrayList<OAMemberListBean> getList() {
        return mList;
    }

    public static OAAddAvatarFragment newInstance(Bundle bundle) {
        OAAddAvatarFragment fragment = new OAAddAvatarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the arguments are read, so getList never returns null once onCreate has
        // run.
        mList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("extra:title");
            radio = bundle.getBoolean("extra:radio");
            if (radio) {
                isSelf = bundle.getBoolean("extra:is_self");
            }

            // Falls back to 3, the OA picker, when the argument is absent.
            institutiontype =  bundle.getInt("extra:type_id",3);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // The inflated view is cached and reused, so repeated onCreateView calls return the same
        // hierarchy.
        if (mView == null) {
            mView = inflater.inflate(R.layout.oa_fragment_add_avatar, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        TextView tv_title = (TextView) mView.findViewById(R.id.avatar_title);
        // A missing title shows as empty text.
        tv_title.setText(TextUtils.isEmpty(title) ? "" : title);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.avatar_recycler_view);
    }

    @Override
    protected void initialize() {
        // Six avatars per row, with vertical scrolling turned off so the grid never scrolls inside
        // its own bounds.
        FullyGridLayoutManager mLayoutManager = new FullyGridLayoutManager(getActivity(), 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRecyclerView.setLayoutManager(mLayoutManager);
        // Depends on mRecyclerView, which findView assigns.
        mAdapter = new OAAddAvatarAdapter(this, getActivity());
        mAdapter.setRadio(radio);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter gets the same list instance that later callbacks mutate.
        mAdapter.setData(mList);
    }

    @Override
    public void onAddData() {
        // Hides the keyboard before another screen opens.
        AppUtil.hideSoftInput(getActivity());

        if (institutiontype == 3) {
            // In radio mode the current members go to the single-select screen as
            // NewRosterPeopleSortModel items, with the result coming back under request code 288.
            if (radio) {
                ArrayList<NewRosterPeopleSortModel> list = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    NewRosterPeopleSortModel model = new NewRosterPeopleSortModel();
                    // OA ids are held as strings, but this model needs an int. A non-numeric id
                    // throws NumberFormatException.
                    model.id = Integer.parseInt(mList.get(i).id);
                    model.name = mList.get(i).name;
                    model.nickname = mList.get(i).nickname;
                    model.avatar = mList.get(i).avatar;
                    list.add(model);
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("extra:list", list);
                startActivityForResult(SelectMembersSingleActivity.class, bundle, 288);
            } else {
                ArrayList<NewRosterPeopleSortModel> list = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    NewRosterPeopleSortModel model = new NewRosterPeopleSortModel();
                    model.id = Integer.parseInt(mList.get(i).id);
                    model.name = mList.get(i).name;
                    model.nickname = mList.get(i).nickname;
                    model.avatar = mList.get(i).avatar;
                    list.add(model);
                }
                // The multi-select screen opens in add mode and receives the current list, so it
                // can start from the existing selection.
                Intent intent = new Intent(getActivity(), SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putParcelableArrayListExtra("extra:list", mList);
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_MEMBER_MULTI);
            }
        } else if (institutiontype == 2) {
            // Shop members carry the id as a string, so no parsing is needed here.
            ArrayList<ShopUserMember> list = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                ShopUserMember member = new ShopUserMember();
                member.setMember_id(mList.get(i).id);
                member.setAvatar(mList.get(i).avatar);
                member.setName(mList.get(i).name);
                list.add(member);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("extra:list", list);
            // The radio flag travels as extra:is_check, and the reply comes back under request
            // code 305.
            bundle.putBoolean("extra:is_check", radio);
            startActivityForResult(MyShopManageSelectMemberActivity.class, bundle, 305);
        }

    }

    @Override
    public void onRemoveData(int pos) {
        // Removes by adapter position, so pos must index the same list the adapter was given.
        mList.remove(pos);
        mAdapter.setData(mList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the list untouched.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case 288:
                // A single pick is appended to the existing list, not swapped in. The int id is
                // turned back into a string, so 42 becomes "42".
                NewRosterPeopleSortModel bean = data.getParcelableExtra("extra:bean");
                if (bean == null)
                    return;
                OAMemberListBean model = new OAMemberListBean();
                model.id = bean.id + "";
                model.nickname = bean.nickname;
                model.name = bean.name;
                model.avatar = bean.avatar;
                mList.add(model);
                mAdapter.setData(mList);
                break;
            case ActivityRequestCode.REQUEST_CODE_MEMBER_MULTI:
                ArrayList<OAMemberListBean> mDatas = data.getParcelableArrayListExtra("extra:list");
                // An empty multi-select result is ignored instead of clearing the current
                // selection.
                if (mDatas == null || mDatas.size() == 0) {
                    return;
                }
                // The picker returns the full selection, so the list is replaced rather than
                // merged.
                mList.clear();
                mList.addAll(mDatas);
                mAdapter.setData(mList);
                break;
            case 305:
                // The shop picker answers in the same shape as it was asked: one bean under
                // extra:bean when radio is on, otherwise a whole list.
                if (radio) {
                    ShopUserMember shopMember = data.getParcelableExtra("extra:bean");
                    OAMemberListBean member = new OAMemberListBean();
                    // The nickname is not set on this path.
                    member.id = shopMember.getMember_id();
                    member.name = shopMember.getName();
                    member.avatar = shopMember.getAvatar();

                    mList.add(member);
                    mAdapter.setData(mList);
                } else {
                    // As with the OA picker, a non-empty result replaces the list and an empty one
                    // is ignored.
                    ArrayList<OAMemberListBean> selected = data.getParcelableArrayListExtra("extra:list");
                    if (selected == null || selected.size() == 0) {
                        return;
                    }
                    mList.clear();
                    mList.addAll(selected);
                    mAdapter.setData(mList);
                }
                break;
        }
    }
}
