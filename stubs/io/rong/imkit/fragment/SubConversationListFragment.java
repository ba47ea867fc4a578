/*
 * Stand-in for RongCloud (io.rong): every conversation of one gathered type, one row each; the type
 * comes from the activity's rong://<package>/subconversationlist?type=<type> intent.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.widget.adapter.SubConversationListAdapter;

public class SubConversationListFragment extends ConversationListFragment {

    public void setAdapter(SubConversationListAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = getActivity().getIntent().getData();
        if (mUri == null && data != null && data.getQueryParameter("type") != null) {
            mUri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist").appendQueryParameter(data.getQueryParameter("type"), "false").build();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
