/*
 * Shows the friend applications that came from phone contacts, and on a device flagged as new it
 * first offers to upload the phone's contacts. ApplyFriendListBiz loads the list into
 * NewFriendsAdapter. Deleting an application and uploading contacts both finish by requesting the
 * list again, and so do two broadcasts. The shared static Dfine.contacts supplies the contacts to
 * upload. Clearing App.isNeedCheckNewDevices is what stops the upload prompt from coming back on a
 * later refresh.
 */
package com.app.xmmj.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.CommunicationDetailActivity;
import com.app.xmmj.adapter.NewFriendsAdapter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.ApplyFriend;
import com.app.xmmj.bean.Contact;
import com.app.xmmj.bean.Dfine;
import com.app.xmmj.biz.ApplyFriendListBiz;
import com.app.xmmj.biz.DeleteApplyFriendBiz;
import com.app.xmmj.biz.PhoneToNetBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.CustomDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendFromPhoneFragment extends BaseFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {


    private ListView mlistview;
    private NewFriendsAdapter mAdapter;
    private Dialog mCustomDialog;
    private ApplyFriendListBiz mBiz;
    private DeleteApplyFriendBiz mDeleteBiz;
    private LinearLayout mDevicesContactsUpll;
    private PhoneToNetBiz mPhoneBiz;
    private TextView newdevicestiptv, noupcontactstv;
    //验证消息来源：1工作圈 2手机联系人 3城市 4同城
    private String requesttype = "2" ;

    public NewFriendFromPhoneFragment() {
        // Required empty public constructor
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_friend_from_phone, container, false);
    }

    @Override
    protected void findView() {
        // The list view is both the click and the long-click source, so position in both handlers
        // indexes the adapter.
        mlistview = (ListView) findViewById(R.id.listview);
        mlistview.setOnItemLongClickListener(this);
        mlistview.setOnItemClickListener(this);
        mDevicesContactsUpll = (LinearLayout) findViewById(R.id.contacts_up_tips_ll);
        // The upload prompt starts hidden; initialize and setRefresh decide whether it is shown
        // instead of the list.
        mDevicesContactsUpll.setVisibility(View.GONE);
        newdevicestiptv = (TextView) findViewById(R.id.btn_upcontacts_tv);
        noupcontactstv = (TextView) findViewById(R.id.btn_noup_tv);

        // The adapter starts empty and is filled only by the mBiz success callback.
        mAdapter = new NewFriendsAdapter(getContext());
        mlistview.setAdapter(mAdapter);


    }

    @Override
    protected void initialize() {
        mBiz = new ApplyFriendListBiz(new ApplyFriendListBiz.OnApplyListListener() {

            @Override
            public void onApplySuccess(List<ApplyFriend> mlist) {
                // A loaded list always hides the upload prompt, even if that prompt was showing
                // when the request was made.
                mlistview.setVisibility(View.VISIBLE);
                mDevicesContactsUpll.setVisibility(View.GONE);

                mAdapter.setData(mlist);
                // An empty list (size 0) shows the empty-text view; any entry hides it.
                if (mlist.size()>0){
                    findViewById(R.id.emptyTxt).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.emptyTxt).setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onApplyFail(String error, int errorCode) {
                // On failure the adapter keeps whatever data it last had; only a toast is shown.
                ToastUtil.show(getContext(), error);

            }
        });

        mDeleteBiz = new DeleteApplyFriendBiz(new DeleteApplyFriendBiz.OnDeleteListListener() {
            @Override
            public void onDeleteSuccess(String success) {
                // The whole list is reloaded after a delete instead of the row being removed
                // locally.
                mBiz.request(requesttype);
            }

            @Override
            public void onDeleteFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);

            }
        });
        mPhoneBiz = new PhoneToNetBiz(new PhoneToNetBiz.OnListener() {
            @Override
            public void onApplySuccess() {
                // Stores "1" to record that the contacts were uploaded, then reloads the list so
                // matches from the upload appear.
                DaoSharedPreferences.getInstance().setHasContactToNet("1");
                mBiz.request(requesttype);
            }

            // A failed upload does nothing, so no list request is made on that path.
            @Override
            public void onApplyFail(String error, int errorCode) {

            }
        });

        //手机联系人带过来的新设备上传通讯录
        if (App.getInstance().isnewdevices()) {
            // New device: the list is hidden and no list request is made until one of the two
            // prompt buttons is pressed.
            mlistview.setVisibility(View.GONE);
            mDevicesContactsUpll.setVisibility(View.VISIBLE);
            newdevicestiptv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With contacts available, the list is loaded later by the mPhoneBiz success
                    // callback. With none, the upload is skipped and the list is requested
                    // directly.
                    if (!CollectionUtil.isEmpty(Dfine.contacts)) {
                        upPhone(Dfine.contacts);
                    } else {
                        mBiz.request(requesttype);
                    }
                    // Clearing the static flag makes setRefresh skip the prompt from now on;
                    // initialize checks only isnewdevices().
                    App.isNeedCheckNewDevices = false;
                    mlistview.setVisibility(View.VISIBLE);
                    mDevicesContactsUpll.setVisibility(View.GONE);

                }
            });
            noupcontactstv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining the upload still clears the flag and loads the list without
                    // sending contacts.
                    App.isNeedCheckNewDevices = false;
                    mlistview.setVisibility(View.VISIBLE);
                    mDevicesContactsUpll.setVisibility(View.GONE);
                    mBiz.request(requesttype);

                }
            });
        } else {
            mlistview.setVisibility(View.VISIBLE);
            mDevicesContactsUpll.setVisibility(View.GONE);

            mBiz.request(requesttype);
        }

    }

    /**
     * Public refresh entry for the host. It does nothing before initialize has created mBiz.
     * Unlike initialize, it also checks isNeedCheckNewDevices, so after either prompt button it
     * just reloads the list. The button listeners are re-attached with the same behaviour as in
     * initialize.
     */
    public void setRefresh() {

        if (mBiz != null) {
            if(App.getInstance().isnewdevices() &&App.isNeedCheckNewDevices) {
                mlistview.setVisibility(View.GONE);
                mDevicesContactsUpll.setVisibility(View.VISIBLE);
                newdevicestiptv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CollectionUtil.isEmpty(Dfine.contacts)) {
                            upPhone(Dfine.contacts);

                        } else {
                            mBiz.request(requesttype);
                        }
                        App.isNeedCheckNewDevices = false;
                        mlistview.setVisibility(View.VISIBLE);
                        mDevicesContactsUpll.setVisibility(View.GONE);

                    }
                });
                noupcontactstv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.isNeedCheckNewDevices = false;
                        mlistview.setVisibility(View.VISIBLE);
                        mDevicesContactsUpll.setVisibility(View.GONE);
                        mBiz.request(requesttype);

                    }
                });
            }else {
                mlistview.setVisibility(View.VISIBLE);
                mDevicesContactsUpll.setVisibility(View.GONE);
                mBiz.request(requesttype);
            }

        }
    }
    /**
     * Turns each contact into a JSON object with "phone" and "phone_name" and sends them in one
     * request. For example, two contacts give an array of two objects. A null or empty list sends
     * nothing.
     */
    public void upPhone(List<Contact> list) {
        if (!CollectionUtil.isEmpty(list)) {
            JSONArray array = new JSONArray();
            try {
                JSONObject obj;
                for (int i = 0; i < list.size(); i++) {
                    obj = new JSONObject();
                    obj.put("phone", (list.get(i)).getPhoneNum());
                    obj.put("phone_name", (list.get(i)).getName());
                    array.put(obj);
                }

                // The request is sent only after every contact is added; a JSONException abandons
                // the whole upload and just prints the trace.
                mPhoneBiz.request(array);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final ApplyFriend item = ((NewFriendsAdapter) mlistview.getAdapter()).getItem(position);

        // Only applications with status 1 or -1 offer deletion; a long press on any other status
        // shows nothing.
        if (item.apply_status == 1 || item.apply_status == -1) {
            // built per click so the delete targets the item that was long-clicked
            mCustomDialog = new CustomDialog.Builder(getContext())
                    .setMessage(getResources().getString(R.string.de_dialog_item_message_delete))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes by the application id; the success callback then reloads the
                            // list.
                            mDeleteBiz.request(item.id);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .create();

            mCustomDialog.show();

        }

        // Returning true consumes every long press, including ignored ones, so a long press never
        // also fires onItemClick.
        return true;
    }

    /**
     * apply_status ：1.同意 0.申请中 -1 拒绝 2是自己发起的
     * apply_type : 1工作圈点赞 2手机联系人  3城市  4同城
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApplyFriend item = ((NewFriendsAdapter) mlistview.getAdapter()).getItem(position);
        // The current user's id decides which side of an application is shown when the user is the
        // applicant.
        String mMemberId = DaoSharedPreferences.getInstance().getUserId();
        if (item != null) {
            Intent contact_data = new Intent(getContext(), CommunicationDetailActivity.class);
            // Type 1 always passes member_id. Type 2 picks the id by status. Any other type passes
            // no member id, only the status and application id. Example: type 2, status 1,
            // apply_member_id equal to the current user, so friend_id is passed.
            if (item.apply_type == 1) {
                contact_data.putExtra("extra:member_id", item.member_id);
            } else if (item.apply_type == 2) {
                //如果为0处理中的申请，那么member_id 就是对方ID
                if (item.apply_status == 0) {
                    contact_data.putExtra("extra:member_id", item.member_id);
                } else if (item.apply_status == 2 || item.apply_status == -1) {
                    //如果是自己主动发起的或者拒绝申请
                    if (mMemberId.equals(item.apply_member_id)) {
                        contact_data.putExtra("extra:member_id", item.friend_id);
                    } else {
                        contact_data.putExtra("extra:member_id", item.member_id);
                    }
                } else if (item.apply_status == 1) {
                    //同意之后，处理mMemberId的ID
                    if (mMemberId.equals(item.apply_member_id)) {
                        contact_data.putExtra("extra:member_id", item.friend_id);
                    } else {
                        contact_data.putExtra("extra:member_id", item.member_id);
                    }

                }
            }
            // Status and application id are sent for every clicked item, whatever branch ran
            // above.
            contact_data.putExtra("extra:apply_status", item.apply_status);
            contact_data.putExtra("extra:id", item.id);

            startActivity(contact_data);

        }

    }

    @Override
    protected void onReceiveBroadcast(int type) {
        switch (type) {
            // Both broadcast types reload the same list; other types are ignored.
            case BroadCastCode.PHONE_RECOMMAND_ADD_FRIEND:
                mBiz.request(requesttype);
                break;
            case BroadCastCode.DELETE_FRIEND_BROADCAST:
                mBiz.request(requesttype);
                break;
        }
    }

}
