/*
 * Displays a read-only list of members passed in extra:list, under the title given in extra:title.
 * initialize picks the adapter by comparing that title with the read and unread system-members
 * strings. Those two titles get the policy adapter plus a click handler that opens a member's
 * detail screen. Any other title gets the plain adapter with no item clicks.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.adapter.OAAvatarListAdapter;
import com.app.xmmj.oa.adapter.OAPolicyAvatarListAdapter;
import com.app.xmmj.oa.bean.OAPolicyDetailsBean;
import com.app.xmmj.utils.TitleBuilder;

public class OAAvatarListActivity extends BaseActivity implements View.OnClickListener
{
    private PullToRefreshListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag)
    {
        setContentView(R.layout.oa_activity_list2);
    }

    @Override
    protected void findView()
    {
        mListView = (PullToRefreshListView) findViewById(R.id.department_list);
        // The list comes wholly from the intent, so pull-to-refresh is turned off.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void initialize()
    {
        // Both the title and the list come from these extras; getExtras returns null for an intent
        // that carries no extras.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("extra:title");
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(title).build();

        // The title text itself selects the mode, so a caller wanting the clickable policy list
        // must pass exactly one of these two string resources as the title.
        if (getString(R.string.read_system_members).equals(title) || getString(R.string.unread_system_members)
                .equals(title))
        {
            OAPolicyAvatarListAdapter adapter = new OAPolicyAvatarListAdapter(this);
            mListView.setAdapter(adapter);
            adapter.setDataSource(bundle.getParcelableArrayList("extra:list"));
            mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Items of the policy adapter are MemberBean objects. A friend value of "1"
                    // opens the contact detail screen and any other value opens the stranger
                    // detail screen; each is given bean.id as extra:member_id.
                    OAPolicyDetailsBean.MemberBean bean = (OAPolicyDetailsBean.MemberBean) parent
                            .getItemAtPosition(position);
                    if ("1".equals(bean.friend))
                    {
                        Intent intent = new Intent(OAAvatarListActivity.this, RongPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", bean.id);
                        OAAvatarListActivity.this.startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(OAAvatarListActivity.this, RongStrangerPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", bean.id);
                        OAAvatarListActivity.this.startActivity(intent);
                    }
                }
            });
        }
        else
        {
            OAAvatarListAdapter adapter = new OAAvatarListAdapter(this);
            mListView.setAdapter(adapter);
            adapter.setDataSource(bundle.getParcelableArrayList("extra:list"));
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the back text in the title bar is handled.
        if (v.getId() == R.id.left_tv)
        {
            finish();
        }
    }
}
