/*
 * Drives a grid of device members followed by two action cells, add and delete. getCount sizes the
 * grid from mMembers plus two, and getView picks the cell type by position, so with three members
 * positions 0 to 2 are members, 3 is add and 4 is delete. Tapping delete sets the shared
 * isInDeleteMode flag and redraws, which hides both action cells and shows a badge on each member.
 * A member tap then removes the matching entry from mMembersInfo and hands that list to the
 * hosting EZDeviceSettingActivity. filedata turns a member list into a comma separated id string.
 */
package com.app.xmmj.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.ezopen.devicemgt.EZDeviceSettingActivity;
import com.app.xmmj.mine.bean.SettingInfoBean;
import com.app.xmmj.myhome.activity.MineHomeAddPeopleActivity;
import com.app.xmmj.utils.NameShowUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SettingGridAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so member taps in delete mode remove entries from the
     * caller's own list; the add cell also reads from this list.
     */
    private List<SettingInfoBean.MemberInfoBean> mMembersInfo;
    /**
     * Source for the member cells; its size sets the grid size, and each member position is used
     * directly as an index into it.
     */
    private ArrayList<CommunicationUser> mMembers;
    /**
     * Public so the host can read or reset it; within this class only the delete cell sets it, and
     * then the action cells hide and member taps remove instead of opening a profile.
     */
    public boolean isInDeleteMode;
    Context context;
    private String deviceserial;

    public SettingGridAdapter(Context context, List<SettingInfoBean.MemberInfoBean> members, ArrayList<CommunicationUser> mMembers, String deviceserial) {
        mMembersInfo = members;
        this.mMembers = mMembers;
        this.context = context;
        this.deviceserial = deviceserial;
        isInDeleteMode = false;
    }

    @Override
    public int getCount() {
        // The two extra slots sit after the members: count minus 2 is add and count minus 1 is
        // delete, so an empty list gives add at 0 and delete at 1.
        return mMembers.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return mMembersInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view keeps the visibility, listener and image from its last position, so each
        // branch below sets all of them again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_setting_gridview, null);
        }

        final ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        TextView usernameTextView = (TextView) convertView.findViewById(R.id.tv_username);

        ImageView badgeDeleteView = (ImageView) convertView.findViewById(R.id.badge_delete);

        if (position == getCount() - 1) {// 删除键
            usernameTextView.setText("");
            badgeDeleteView.setVisibility(View.GONE);
            avatar.setImageResource(R.drawable.icon_btn_deleteperson);
            // Hidden with GONE rather than dropped from the count, so getCount is the same in both
            // modes.
            if (isInDeleteMode) {
                convertView.setVisibility(View.GONE);

            } else {
                convertView.setVisibility(View.VISIBLE);
            }
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is removed here; the flag only changes how getView draws cells and
                    // how member taps act.
                    isInDeleteMode = true;
                    notifyDataSetChanged();
                }
            });
        } else if (position == getCount() - 2) {// 添加按钮
            usernameTextView.setText("");
            badgeDeleteView.setVisibility(View.GONE);
            avatar.setImageResource(R.drawable.jy_drltsz_btn_addperson);
            if (isInDeleteMode) {
                convertView.setVisibility(View.GONE);

            } else {
                convertView.setVisibility(View.VISIBLE);
            }
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Built from mMembersInfo, mapping member_id, nickname, name and avatar onto
                    // CommunicationUser so the members can travel as a parcelable list extra.
                    ArrayList<CommunicationUser>  list=new ArrayList<>();
                    for(SettingInfoBean.MemberInfoBean item:mMembersInfo){
                        CommunicationUser useritem = new CommunicationUser();
                        useritem.setId(item.getMember_id());
                        useritem.setNickname(item.getNickname());
                        useritem.setUserName(item.getName());
                        useritem.setHeadUrl(item.getAvatar());
                        list.add(useritem);
                    }

                    // The next screen gets the current members, a not-new-group flag, a setting
                    // flag and the device serial under these keys.
                    Intent intent = new Intent(context, MineHomeAddPeopleActivity.class);
                    intent.putExtra("extra:is_new_group", false);
                    intent.putParcelableArrayListExtra("extra:list_data", list);
                    intent.putExtra("isSetting", true);
                    intent.putExtra("deviceserial", deviceserial);
                    context.startActivity(intent);
                }
            });
        } else {
            // Copies the CommunicationUser at this position into a MemberInfoBean; the click
            // listener below captures this copy, so it acts on the values from this bind.
            SettingInfoBean.MemberInfoBean user = new SettingInfoBean.MemberInfoBean();
            user.setMember_id(mMembers.get(position).getId());
            user.setMember_name(mMembers.get(position).getMemberName());
            user.setNickname(mMembers.get(position).getNickname());
            user.setAvatar(mMembers.get(position).getHeadUrl());
            user.setName(mMembers.get(position).getUserName());

            final String userhid = user.getMember_id();
            String photourl = user.getAvatar();
            // Auth 1 shows the text NameShowUtil builds from name and nickname; any other value
            // shows only the nickname.
            if (DaoSharedPreferences.getInstance().getAuth() == 1) {
                usernameTextView.setText(NameShowUtil.showOthersName(user.getName(), user.getNickname()));
            } else {
                usernameTextView.setText(user.getNickname());
            }

            Glide.with(context)
                    .load(photourl)
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(avatar);

            // Needed because a recycled add or delete cell may still be GONE.
            convertView.setVisibility(View.VISIBLE);
            if (isInDeleteMode) {
                convertView.findViewById(R.id.badge_delete).setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the badge's space, unlike the GONE used on the action cells.
                convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
            }

            avatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isInDeleteMode) {
                        String localid = DaoSharedPreferences.getInstance().getUserId();
                        // The signed in user's own id cannot be removed; the tap only shows a
                        // toast.
                        if (localid.equals(userhid)) {
                            ToastUtil.show(context, "不能删除自己");
                            return;
                        }
                        //移除该成员
                        SettingInfoBean.MemberInfoBean item = null;
                        // There is no break, so if ids repeat the last match is kept; with no
                        // match item stays null and remove drops nothing.
                        for (SettingInfoBean.MemberInfoBean iteminfo : mMembersInfo) {
                            if (iteminfo.getMember_id().equals(user.getMember_id())) {
                                item = iteminfo;
                            }
                        }
                        // The cast below requires the context to be an EZDeviceSettingActivity, or
                        // the tap throws ClassCastException.
                        mMembersInfo.remove(item);
                        ((EZDeviceSettingActivity) context).delResetData(mMembersInfo);
                    } else {
                        //查看用户

                        Intent intent = new Intent(context, RongPersonDetailActivity.class);
                        // Outside delete mode a tap opens the member's detail screen, passing only
                        // the member id.
                        intent.putExtra("extra:member_id", user.getMember_id());
                        context.startActivity(intent);
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * Joins each member_id with a trailing comma and then cuts the last comma, so ids 12 and 34
     * build 12,34, and return 12,34; a null or empty list returns an empty string, and a null id
     * is appended as the text null.
     */
    public String filedata(List<SettingInfoBean.MemberInfoBean> members) {
        //处理成字符串
        StringBuilder idsBuilder = new StringBuilder();
        if (members != null && members.size() > 0) {
            for (SettingInfoBean.MemberInfoBean item : members) {

                idsBuilder.append(item.getMember_id());
                idsBuilder.append(",");
            }
        }
        String addpeoples = "";
        if (!TextUtils.isEmpty(idsBuilder.toString()) && idsBuilder.toString().length() > 0) {
            // Reached only after at least one id and comma were appended, so length minus one is
            // never negative.
            addpeoples = idsBuilder.substring(0, idsBuilder.length() - 1);
        }
        return addpeoples;
    }
}
