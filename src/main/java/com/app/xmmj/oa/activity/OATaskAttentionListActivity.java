/*
 * Shows the people attached to a task as a grid and lets the user add or remove them through two
 * other screens. On start it sends two requests. The first fetches the current user's roster
 * details, whose is_admin flag sets mIsManager. The second fetches the people list, whose result
 * becomes sourcelist and is wrapped in a new GridAdapter. The grid always ends with an add cell
 * and a delete cell after the people, and each of these opens its screen with the whole sourcelist
 * and the same request code. Both screens return through onActivityResult, which refills
 * sourcelist in place and refreshes the adapter that shares it.
 */
package com.app.xmmj.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.app.xmmj.oa.bean.OARosterDetailsBean;
import com.app.xmmj.oa.biz.OARosterDetailsBiz;
import com.app.xmmj.oa.biz.OATaskAttentionPeopleListBiz;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

public class OATaskAttentionListActivity extends BaseActivity implements
        OnClickListener {
    private ExpandGridView mGridView;
    private GridAdapter mGridAdapter;
    /**
     * Shared by reference with the GridAdapter built in onSuccess; onActivityResult edits this
     * same list object so the adapter sees the change without being rebuilt.
     */
    private ArrayList<OALogIndexBean> sourcelist = new ArrayList<OALogIndexBean>();

    private OATaskAttentionPeopleListBiz mAttentionPeopleListBiz;
    /**
     * Page index sent with the people request; it starts at 0 and advances only when a non-empty
     * list arrives.
     */
    private int mPage;

    // 判断是否有管理权限
    private boolean mIsManager = false;
    private boolean isrequsting = false;
    private OARosterDetailsBiz mOaRosterDetailsBiz;
    /**
     * Last roster details from the callback; only its is_admin value is read here.
     */
    private OARosterDetailsBean currentRosterDetailsBean;

    /**
     * Taken from the launching intent's extra:permission, false when the extra is absent.
     */
    private boolean isPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_attention_list_activity);
    }

    @Override
    protected void findView() {
        mGridView = (ExpandGridView) findViewById(R.id.gridview);
    }

    @Override
    protected void initialize() {
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("添加查看人").build();
        Intent intent = getIntent();
        if (null != intent) {
            isPermission = intent.getBooleanExtra("extra:permission", false);
        }
        mOaRosterDetailsBiz = new OARosterDetailsBiz(
                new OARosterDetailsBiz.OnCallbackListener() {

                    @Override
                    public void onSuccess(OARosterDetailsBean bean) {
                        currentRosterDetailsBean = bean;
                        if(currentRosterDetailsBean!=null) {
                            // Only the exact string "1" grants manager status; any other value
                            // leaves mIsManager as it was, false by default.
                            if(currentRosterDetailsBean.is_admin.equals("1")) {
                                mIsManager = true;
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, int statuCode) {

                    }
                });
        DaoSharedPreferences daoPreferences = DaoSharedPreferences
                .getInstance();
        // The roster request is keyed by the stored user id; until its callback runs, the add
        // screen is sent false for extra:is_member.
        mOaRosterDetailsBiz.request(daoPreferences.getUserId());
        mAttentionPeopleListBiz = new OATaskAttentionPeopleListBiz(
                new OATaskAttentionPeopleListBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess(List<OALogIndexBean> infos) {
                        isrequsting = false;
                        // A fresh list is made on every success, so the new adapter created below
                        // is what ties the grid to this list object.
                        sourcelist = new ArrayList<OALogIndexBean>();
                        if (infos != null&&infos.size()>0) {
                                sourcelist.addAll(infos);
                                mPage++;
                            }
                        // With a null or empty result the grid still gets an adapter, showing only
                        // the add and delete cells.
                        mGridAdapter = new GridAdapter(
                                OATaskAttentionListActivity.this, sourcelist);
                        mGridView.setAdapter(mGridAdapter);
                        }


                    @Override
                    public void onFailure(String arg0, int arg1) {
                        isrequsting = false;
                    }
                });
        // The first people request goes out with mPage still at 0.
        mAttentionPeopleListBiz.request(mPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add and delete screens both use REQUEST_CODE_ATTENTION, so the list returned by
        // either one is handled here.
        if (resultCode == RESULT_OK && requestCode == ActivityRequestCode.REQUEST_CODE_ATTENTION) {
            if (sourcelist != null && sourcelist.size() > 0) {
                // Cleared rather than replaced because the adapter holds this same list object.
                sourcelist.clear();
            }
            ArrayList<OALogIndexBean> newlist = new ArrayList<OALogIndexBean>();
            newlist = data.getParcelableArrayListExtra("extra:task_attention_change_people");
            // When the returned list is null or empty the grid is still refreshed, leaving just
            // the add and delete cells.
            if (newlist != null && newlist.size() > 0) {
                sourcelist.addAll(newlist);
                mGridAdapter.notifyDataSetChanged();
                }else{
                mGridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Count is the number of people plus two: with 3 people, positions 0-2 are people, 3 is the
     * add cell and 4 is the delete cell.
     */
    private class GridAdapter extends BaseAdapter {

        private List<OALogIndexBean> objects;
        Context context;
          public GridAdapter(Context context,
                List<OALogIndexBean> objects) {
            this.objects = objects;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call and convertView is overwritten, so each branch
            // sets every view it shows.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_oa_attention_people, null);
            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.iv_avatar);

            TextView textView = (TextView) convertView
                    .findViewById(R.id.tv_username);
            ImageView badgeView = (ImageView) convertView
                    .findViewById(R.id.badge_delete);
            // 最后一个item，减人按钮
            if (position == getCount() - 1) {
                textView.setText("");
                // 设置成删除按钮
                badgeView.setVisibility(View.GONE);
                imageView = (ImageView) convertView.findViewById(R.id.iv_avatar);
                imageView.setImageBitmap(null);
                imageView.setImageResource(R.drawable.icon_btn_deleteperson);
                convertView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 将整个list传递过去，返回后用修改后的list刷新
                        Intent intent = new Intent(context,
                                OADeleteAttentionListActivity.class);
                        // Sends the current sourcelist and extra:from_where as the string "1"; the
                        // edited list comes back through onActivityResult.
                        intent.putParcelableArrayListExtra("extra:log_add_people_list", sourcelist);
                        intent.putExtra("extra:from_where", "1");
                        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_ATTENTION);
                    }
                });
            } else if (position == getCount() - 2) {
                // 添加联系人按钮
                imageView=(ImageView) convertView.findViewById(R.id.iv_avatar);
                textView.setText("");
                badgeView.setVisibility(View.GONE);
                imageView.setImageBitmap(null);
                imageView.setImageResource(R.drawable.jy_drltsz_btn_addperson);
                convertView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,
                                OATaskAttentionAddPeopleActivity.class);
                        intent.putParcelableArrayListExtra("extra:log_add_people_list", sourcelist);
                        // mIsManager is read at click time, so it reflects the roster callback
                        // only if that callback has already run.
                        intent.putExtra("extra:is_member", mIsManager);
                        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_ATTENTION);

                    }
                });

            } else {
                // People occupy positions 0 through size-1, so position indexes objects directly.
                final OALogIndexBean item = objects.get(position);
                String memberName = item.member_name;
                String memberID=String.valueOf(item.member_id);
                String avatarUrl=item.avatar;
                textView.setText(memberName);
                imageView.setImageBitmap(null);
                OAImageLoader.displayImage(avatarUrl, imageView);
                // On people cells the delete badge is INVISIBLE, which keeps its layout space,
                // while the two button cells use GONE.
                convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Only a friend value of exactly "1" opens the friend profile; any other
                        // value, including null, opens the stranger profile.
                        if ("1".equals(item.friend)) {// 好友资料个人信息
                            Intent intent = new Intent(
                                    context,
                                    RongPersonDetailActivity.class);
                            intent.putExtra("extra:member_id",
                                    String.valueOf(item.member_id));
                            context.startActivity(intent);
                        } else { // 非好友资料个人信息
                            Intent intent = new Intent(context,
                                    RongStrangerPersonDetailActivity.class);
                            intent.putExtra("extra:member_id", String.valueOf(item.member_id));
                            context.startActivity(intent);
                        }

                    }
                });

            }
            return convertView;
        }

        @Override
        public int getCount() {
            // A null list still yields the two button cells.
            return objects != null ? 2 + objects.size() : 2;
        }

        @Override
        public Object getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only clicks from the view with id left_iv are handled, and they go through
            // onBackPressed so RESULT_OK is set before finishing.
            case R.id.left_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving this screen always reports success to the caller.
        setResult(RESULT_OK);
        finish();
    }
}
