/*
 * Shows a grid of the people chosen as viewers, followed by an add cell and a delete cell, and
 * lets the user change that list through picker screens. initialize seeds sourcelist from the
 * intent, dropping entries without a positive id as well as the signed-in user, and hands that
 * same list object to GridAdapter. The add and delete cells start pickers for a result.
 * onActivityResult then clears sourcelist in place and refills it, so the adapter sees the change
 * after notifyDataSetChanged. The static institutiontype, taken from the intent, decides which add
 * picker opens and which result format is read back.
 */
package com.app.xmmj.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.shop.activity.MyShopLogAddPeopleActivity;
import com.app.xmmj.shop.bean.ShopUserMember;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

public class OAAttentionListActivity extends BaseActivity implements View.OnClickListener
{
    private ExpandGridView mGridView;
    private GridAdapter mGridAdapter;
    /**
     * Shared by reference with mGridAdapter. After the adapter is built, updates clear and refill
     * this object instead of replacing it, because the adapter keeps its own reference to it.
     */
    private ArrayList<OALogIndexBean> sourcelist = new ArrayList();
    /**
     * Forwarded unchanged to the type-3 add picker as extra:is_member; this screen does not
     * otherwise read it.
     */
    private boolean mIsManager;
    /**
     * Forwarded unchanged to the type-3 add picker as extra:permission.
     */
    private boolean mPermission;
    /**
     * Static, so it holds whatever value the most recently initialized instance set. A value of 3
     * selects the OA add picker and 2 the shop member picker.
     */
    public static int institutiontype = 3; // 默认为3


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag)
    {
        setContentView(R.layout.oa_attention_list_activity);

    }

    @Override
    protected void findView()
    {
        mGridView = (ExpandGridView) findViewById(R.id.gridview);

    }

    @Override
    protected void initialize()
    {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("添加查看人").build();

        // This is null when the extra is absent; the check below and the fallback further down
        // handle that case.
        sourcelist = this.getIntent().getParcelableArrayListExtra("extra:log_add_people_list");

        if (sourcelist != null && sourcelist.size() > 0)
        {
            ArrayList<OALogIndexBean> listdata = new ArrayList<>();
            for (OALogIndexBean bean : sourcelist)
            {
                // Keeps only saved entries (id above 0) that are not the current user. For
                // example, with the current member_id "42", the entries {id 5, member 42}, {id 0,
                // member 7} and {id 3, member 9} reduce to just the last one. The stored id string
                // is parsed with Integer.valueOf, so a non-numeric value throws
                // NumberFormatException.
                if (bean.id > 0 && bean.member_id != Integer
                        .valueOf(DaoSharedPreferences.getInstance().getUserInfo().member_id).intValue())
                {
                    listdata.add(bean);

                }
            }

            // Both branches leave sourcelist holding exactly the filtered entries. When nothing
            // survives the filter, the list ends up empty.
            if (listdata.size() > 0)
            {
                sourcelist.clear();
                sourcelist.addAll(listdata);
            }
            else
            {
                sourcelist.clear();
            }

        }
        mIsManager = this.getIntent().getBooleanExtra("extra:is_member", false);
        mPermission = this.getIntent().getBooleanExtra("extra:permission", false);

        institutiontype = this.getIntent().getIntExtra("extra:type_id", 3);

        // Gives the adapter a non-null list, since getParcelableArrayListExtra returns null when
        // the extra is missing.
        if (sourcelist == null || sourcelist.size() <= 0)
        {
            sourcelist = new ArrayList();
        }

        mGridAdapter = new GridAdapter(this, sourcelist);
        mGridView.setAdapter(mGridAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled picker, leaves the current list untouched.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == ActivityRequestCode.REQUEST_CODE_ATTENTION)
            {
                // The list is cleared before the result is read, so the returned data replaces the
                // current viewers rather than adding to them.
                if (sourcelist != null && sourcelist.size() > 0)
                {
                    sourcelist.clear();
                }

                ArrayList<OALogIndexBean> listdata = new ArrayList<>();

                // Type 2 results come back as ShopUserMember objects under extra:list and are
                // converted to OALogIndexBean. Other types return OALogIndexBean lists directly.
                if (institutiontype == 2)
                {

                    ArrayList<ShopUserMember> memberlist = null;

                    memberlist = data.getParcelableArrayListExtra("extra:list");
                    // An absent or empty result returns here, after sourcelist was already cleared
                    // and before the adapter is notified.
                    if (memberlist == null || memberlist.size() == 0)
                    {
                        return;
                    }

                    for (int i = 0; i < memberlist.size(); i++)
                    {
                        OALogIndexBean personAskBean = new OALogIndexBean();
                        personAskBean.avatar = memberlist.get(i).getAvatar();
                        personAskBean.member_name = memberlist.get(i).getName();
                        // The member id string is parsed to an int, so a non-numeric value throws
                        // NumberFormatException.
                        personAskBean.member_id = Integer.valueOf(memberlist.get(i).getMember_id());
                        listdata.add(personAskBean);
                    }
                    if (listdata.size() > 0)
                    {
                        sourcelist.addAll(listdata);
                        mGridAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        mGridAdapter.notifyDataSetChanged();
                    }
                }
                else
                {

                    listdata = data.getParcelableArrayListExtra("extra_oa_attention_change_people");

                    // The adapter is notified whether or not the picker returned anyone, so the
                    // grid reflects either the cleared list or the refilled one.
                    if (listdata != null && listdata.size() > 0)
                    {
                        sourcelist.addAll(listdata);
                        mGridAdapter.notifyDataSetChanged();

                    }
                    else
                    {
                        mGridAdapter.notifyDataSetChanged();

                    }

                }

            }
            else if (requestCode == ActivityRequestCode.REQUEST_CODE_ATTENTTION_DELETE)
            {
                // The delete screen returns the remaining viewers under the same key the add
                // picker uses, and they replace the list wholesale.
                if (sourcelist != null && sourcelist.size() > 0)
                {
                    sourcelist.clear();
                }

                ArrayList<OALogIndexBean> listdata = new ArrayList<>();
                listdata = data.getParcelableArrayListExtra("extra_oa_attention_change_people");
                if (listdata != null && listdata.size() > 0)
                {
                    sourcelist.addAll(listdata);
                    mGridAdapter.notifyDataSetChanged();

                }
                else
                {
                    mGridAdapter.notifyDataSetChanged();

                }

            }
        }
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
        case R.id.left_tv:
            onBackPressed();
            break;
        }

    }

    @Override
    public void onBackPressed()
    {
        // Back, whether from the title button or the system key, reports RESULT_OK with no data
        // attached.
        this.setResult(RESULT_OK);
        finish();
    }

    /**
     * 查看人的gridview的adapter，末尾两格为添加和删除按钮
     *
     */
    private class GridAdapter extends BaseAdapter
    {

        /**
         * This is the same list instance as the activity's sourcelist.
         */
        private List<OALogIndexBean> objects;
        Context context;

        public GridAdapter(Context context, List<OALogIndexBean> objects)
        {
            this.objects = objects;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Every call inflates a fresh cell and ignores convertView, so click listeners are
            // bound anew each time.
            View view = LayoutInflater.from(context).inflate(R.layout.item_oa_attention_people, null);
            ImageView avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            final TextView usernameView = (TextView) view.findViewById(R.id.tv_username);
            ImageView badge_delete = (ImageView) view.findViewById(R.id.badge_delete);

            // With three people, getCount returns 5: positions 0 to 2 show people, 3 is the add
            // cell and 4 is the delete cell. With no people, position 0 is add and 1 is delete.
            if (position == getCount() - 1)
            {
                usernameView.setText("");
                badge_delete.setVisibility(View.GONE);
                ImageView iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
                iv_avatar.setImageBitmap(null);
                iv_avatar.setImageResource(R.drawable.icon_btn_deleteperson);
                view.setVisibility(View.VISIBLE);
                iv_avatar.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // Sends the current list. The delete screen's answer arrives in
                        // onActivityResult under REQUEST_CODE_ATTENTTION_DELETE.
                        Intent deletelog = new Intent(context, OADeleteAttentionListActivity.class);
                        deletelog.putParcelableArrayListExtra("extra:log_add_people_list",
                                sourcelist);
                        startActivityForResult(deletelog, ActivityRequestCode.REQUEST_CODE_ATTENTTION_DELETE);

                    }
                });

            }
            else if (position == getCount() - 2)
            {
                ImageView iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
                usernameView.setText("");
                badge_delete.setVisibility(View.GONE);
                iv_avatar.setImageBitmap(null);
                iv_avatar.setImageResource(R.drawable.jy_drltsz_btn_addperson);
                view.setVisibility(View.VISIBLE);
                iv_avatar.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // The static type set in initialize picks the picker. A type other than 2
                        // or 3 makes this cell do nothing on click.
                        if (OAAttentionListActivity.institutiontype == 3)
                        {
                            // Passes the current list plus the two flags from the launching
                            // intent. The result returns under REQUEST_CODE_ATTENTION and is read
                            // from extra_oa_attention_change_people.
                            Intent listintent = new Intent(context, OALogAttentionAddPeopleActivity.class);
                            listintent.putParcelableArrayListExtra("extra:log_add_people_list",
                                    sourcelist);
                            listintent.putExtra("extra:is_member", mIsManager);
                            listintent.putExtra("extra:permission", mPermission);
                            startActivityForResult(listintent, ActivityRequestCode.REQUEST_CODE_ATTENTION);
                        }
                        else if (institutiontype == 2)
                        {
                            // Converts each viewer to a ShopUserMember with member_id as a string,
                            // the shape the shop picker reads and returns under extra:list.
                            // onActivityResult parses that id back with Integer.valueOf.
                            ArrayList<ShopUserMember> list = new ArrayList<>();
                            if (sourcelist != null && sourcelist.size() > 0)
                            {
                                for (int i = 0; i < sourcelist.size(); i++)
                                {
                                    ShopUserMember bean = new ShopUserMember();
                                    bean.setMember_id(sourcelist.get(i).member_id + "");
                                    bean.setAvatar(sourcelist.get(i).avatar);
                                    bean.setName(sourcelist.get(i).member_name);
                                    list.add(bean);

                                }

                            }
                            Bundle bd = new Bundle();
                            bd.putParcelableArrayList("extra:list", list);
                            bd.putBoolean("extra:is_check", false);
                            startActivityForResult(MyShopLogAddPeopleActivity.class, bd, ActivityRequestCode.REQUEST_CODE_ATTENTION);

                        }

                    }
                });
            }
            else
            {
                final OALogIndexBean user = objects.get(position);
                String name = user.member_name;
                final String userId = String.valueOf(user.member_id);
                String url = user.avatar;

                usernameView.setText(name);
                // 设置头像
                avatar.setImageBitmap(null);
                OAImageLoader.displayImage(url, avatar);

                // Person cells hide the delete badge but keep its space (INVISIBLE), unlike the
                // button cells, which use GONE.
                view.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);

                avatar.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View arg0)
                    {
                        // A friend value of "1" opens the contact detail screen; any other value,
                        // including null, opens the stranger detail screen. Both screens receive
                        // member_id as a string.
                        if ("1".equals(user.friend))
                        {
                            Intent intent = new Intent(context, RongPersonDetailActivity.class);
                            intent.putExtra("extra:member_id", String.valueOf(user.member_id));
                            context.startActivity(intent);
                        }
                        else
                        {
                            Intent intent1 = new Intent(context, RongStrangerPersonDetailActivity.class);
                            intent1.putExtra("extra:member_id", String.valueOf(user.member_id));
                            context.startActivity(intent1);
                        }
                    }
                });
            }

            return view;
        }

        @Override
        public int getCount()
        {
            // The add and delete cells are always counted, so an empty or null list still shows
            // both.
            if (objects != null)
            {
                return objects.size() + 2;
            }

            return 2;
        }

        @Override
        public Object getItem(int position)
        {
            // Positions map straight onto objects, and the two button positions lie past its end.
            return objects.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }
    }

}
