/*
 * Shows one confidential level: its texts and color, chosen by the passed index, and a grid of the
 * members who hold it, with plus and minus cells to change them. initialize loads the current
 * members into sourcelist and prepares the edit request. The plus and minus cells start picker
 * screens with the shared request code 276, and addOrDel tells onActivityResult whether to merge
 * or replace the list. The confirm button sends the resulting member ids for the level, and the
 * screen closes once the edit succeeds.
 */
package com.app.xmmj.oa.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.MemberLevelBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.MemberEditBiz;
import com.app.xmmj.oa.biz.MemberInfoBiz;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

public class OAConfidentialLevelDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ExpandGridView mGridView;
    private GridAdapter mGridAdapter;
    /**
     * Level sent to both requests: the passed index plus one, so S (index 0) becomes "1" and D
     * (index 4) becomes "5".
     */
    private String level;
    /**
     * Entries are ordered S, A, B, C, D and indexed by the passed position, as are approvals and
     * colors.
     */
    private final String[] archives = new String[]{
            "该等级可查看公司档案大厅所有S级以下（包括S级）的文件，可查看公司S级以下（包括S级）人事档案。",
            "该等级可查看公司档案大厅所有A级以下（包括A级）的文件，可查看公司A级以下（包括A级）人事档案。",
            "该等级可查看公司档案大厅所有B级以下（包括B级）的文件，可查看公司B级以下（包括B级）人事档案。",
            "该等级可查看公司档案大厅所有C级以下（包括C级）的文件，可查看公司C级以下（包括C级）人事档案。",
            "该等级可查看公司档案大厅所有D级等级的文件，可查看所在部门所有D级的档案文件。"
    };
    private final String[] approvals = new String[]{
            "可查看A-D级的审批详情，可对B-D级审批进行加急处理。",
            "可查看B-D级的审批详情，可对B-D级审批进行加急处理。",
            "可查看C级、D级的审批详情，无法查看C级以上审批，无法进行加急。",
            "可查看D级的审批详情，无法查看D级以上审批，无法进行加急。",
            "只能进入审批大厅查看审批排行榜，但无法查看审批详情。"
    };
    /**
     * Resource ids used both as the dividers' background drawable and as a text color.
     */
    private final int[] colors = new int[]{R.color.red_txt, R.color.color_fda23a, R.color.color_dd59f1, R.color.color_a7caff, R.color.color_5bd06f};
    /**
     * Members currently assigned on this screen; the grid holds a copy after each setdata, and the
     * confirm button sends these ids.
     */
    private ArrayList<OAMemberListBean> sourcelist = new ArrayList<>();
    /**
     * 1 when the plus cell started a picker, 2 when the minus cell did; both use request code 276,
     * so this field alone tells the results apart.
     */
    private int addOrDel;
    private String levelName;
    private String member_ids;
    private MemberInfoBiz memberInfoBiz;
    private MemberEditBiz memberEditBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_confidential_level_detail);
    }

    @Override
    protected void findView() {
        mGridView = (ExpandGridView) findViewById(R.id.grid_view);
        mGridAdapter = new GridAdapter(this, sourcelist);
        mGridView.setAdapter(mGridAdapter);

        findViewById(R.id.tv_sure).setOnClickListener(this);

        TextView tv_div1 = (TextView) findViewById(R.id.tv_div1);
        TextView tv_div2 = (TextView) findViewById(R.id.tv_div2);
        TextView tv_tdetail = (TextView) findViewById(R.id.tv_tdetail);
        TextView tv_archives = (TextView) findViewById(R.id.tv_archives);
        TextView tv_approval = (TextView) findViewById(R.id.tv_approval);
        TextView tv_member = (TextView) findViewById(R.id.tv_member);
        // Defaults to index 0 (S) when no position is passed; the value must lie in 0..4 to index
        // the three arrays.
        int pos = getIntent().getIntExtra("LEVEL_POS", 0);
        levelName = getIntent().getStringExtra("LEVEL_NAME");
        level = (pos + 1) + "";
        int color = colors[pos];
        String archive = archives[pos];
        String approval = approvals[pos];

        tv_div1.setBackground(ContextCompat.getDrawable(mContext, color));
        tv_div2.setBackground(ContextCompat.getDrawable(mContext, color));

        tv_tdetail.setTextColor(ContextCompat.getColor(mContext, color));
        tv_member.setTextColor(ContextCompat.getColor(mContext, color));

        tv_tdetail.setText(levelName + "机要等级详情介绍");
        tv_archives.setText(archive);
        tv_approval.setText(approval);

        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText(levelName).setLeftText(R.string.back).setLeftOnClickListener(this).build();
    }

    @Override
    protected void initialize() {
        // editMember only builds memberEditBiz, so it must run before the confirm button's handler
        // calls request on it.
        getMemberInfo(level);
        editMember();
    }

    private void getMemberInfo(String level) {
        memberInfoBiz = new MemberInfoBiz(new MemberInfoBiz.OnListener() {
            @Override
            public void onSuccess(MemberLevelBean memberLevelBean) {
                // An empty member array leaves the list and grid as they are; otherwise the list
                // is replaced by the returned members, copying id, name and avatar.
                if (memberLevelBean.getMember_arr().size() > 0) {
                    sourcelist.clear();
                    for (MemberLevelBean.MemberArrBean bean : memberLevelBean.getMember_arr()) {
                        OAMemberListBean item = new OAMemberListBean();
                        item.id = bean.getMember_id();
                        item.name = bean.getName();
                        item.avatar = bean.getAvatar();
                        sourcelist.add(item);
                    }
                    mGridAdapter.setdata(sourcelist);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                // A failed load closes the screen rather than showing an empty or partial member
                // set.
                ToastUtil.show(mContext, levelName + "成员加载失败");
                finish();
            }
        });
        memberInfoBiz.request(level);
    }

    private void editMember() {
        memberEditBiz = new MemberEditBiz(new MemberEditBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                // Closes after a successful edit; a failed edit leaves the screen open with no
                // message.
                ToastUtil.show(mContext,levelName + "成员修改成功");
                finish();
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });
    }

    /**
     * Grid of member cells followed by two control cells: position count-2 is the plus cell and
     * count-1 the minus cell.
     */
    private class GridAdapter extends BaseAdapter {

        private List<OAMemberListBean> objects;

        Context context;

        public GridAdapter(Context context, List<OAMemberListBean> objects) {
            // Starts out sharing sourcelist itself; setdata later swaps in a copy.
            this.objects = objects;
            this.context = context;
        }

        public void setdata(List<OAMemberListBean> sourcelist) {
            // Copies into a fresh list, so later changes to the passed list reach the grid only
            // when setdata is called again.
            objects = new ArrayList<>();
            objects.addAll(sourcelist);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh cell for each position, so settings made for one cell role never
            // carry over to another.
            View view = LayoutInflater.from(context).inflate(R.layout.item_oa_attention_people,
                    null);
            final ImageView iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            TextView view2 = (TextView) view.findViewById(R.id.tv_username);
            ImageView img_delete = (ImageView) view.findViewById(R.id.badge_delete);
            //最后一项为删除按钮(-)
            if (position == this.getCount() - 1) {
                view2.setText("");
                img_delete.setVisibility(View.GONE);
                ImageView iv_add = (ImageView) view.findViewById(R.id.iv_avatar);
                iv_add.setImageBitmap(null);
                iv_add.setImageResource(R.drawable.oa_icon_minus);
                // The minus cell is hidden while there are no members, leaving only the plus cell.
                if (objects.size() <= 0) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                iv_add.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 进入系统人员界面
                        addOrDel = 2;
                        Intent intent = new Intent(context, OAConfidentialMemberListActivity.class);
                        Bundle bundle = new Bundle();
                        // Hands the current list to the removal screen; its result replaces the
                        // whole list.
                        bundle.putParcelableArrayList("extra:list", sourcelist);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 276);
                    }
                });
            } else if (position == this.getCount() - 2) {
                ImageView iv_add = (ImageView) view.findViewById(R.id.iv_avatar);

                view2.setText("");
                img_delete.setVisibility(View.GONE);
                iv_add.setImageBitmap(null);
                iv_add.setImageResource(R.drawable.oa_icon_plus);
                view.setVisibility(View.VISIBLE);
                iv_add.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 进入系统人员界面
                        addOrDel = 1;
                        Intent intent = new Intent(mContext, SelectOAMembersActivity.class);
                        // Selected members come back under "extra:list" and are merged, skipping
                        // those the list already contains.
                        intent.putExtra("isAdd", true);
                        intent.putExtra("extra:is_self", false);
                        startActivityForResult(intent, 276);
                    }
                });
            } else {
                OAMemberListBean bean = objects.get(position);
                String name = bean.name;
                String avatar = bean.avatar;
                view2.setText(name);
                iv_avatar.setImageBitmap(null);
                OAImageLoader.displayImage(avatar, iv_avatar);
                view.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
            }
            return view;
        }

        @Override
        public int getCount() {
            // Always two more than the member count for the plus and minus cells; a null list
            // still yields both.
            return objects != null ? (2 + objects.size()) : 2;
        }

        @Override
        public Object getItem(int position) {
            // Valid only for member positions; the two control positions lie past the end of
            // objects.
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_tv) {
            finish();
        } else if (id == R.id.tv_sure) {
            new CustomDialog.Builder(mContext).setCancelable(false).setTitle("提示").setMessage("是否确认完成添加？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Joins ids with commas and drops the trailing one, e.g. ids 7 and 9 give
                    // "7,9"; an empty list sends an empty string.
                    member_ids = "";
                    for (OAMemberListBean bean : sourcelist) {
                        member_ids += bean.id + ",";
                    }
                    if (!TextUtils.isEmpty(member_ids)) {
                        member_ids = member_ids.substring(0, member_ids.length() - 1);
                    }
                    // Sends every id now in the list for this level, not only the additions or
                    // removals.
                    memberEditBiz.request(level, member_ids);
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the list untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 276) {
                ArrayList<OAMemberListBean> extra = data.getParcelableArrayListExtra("extra:list");
                if (addOrDel == 2) {
                    sourcelist.clear();
                    sourcelist.addAll(extra);
                } else if (addOrDel == 1) {
                    for(OAMemberListBean bean : extra){
                        // The membership test uses OAMemberListBean.equals, so duplicates are
                        // skipped only as far as that comparison detects them.
                        if(!sourcelist.contains(bean)){
                            sourcelist.add(bean);
                        }
                    }
                }
                // Refreshes the grid with a copy of the updated list.
                mGridAdapter.setdata(sourcelist);
            }
        }
    }

}
