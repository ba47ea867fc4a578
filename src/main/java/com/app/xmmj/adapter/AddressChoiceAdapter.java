/*
 * Binds a list of AddressInfo rows for the address choice screen and handles two taps per row.
 * Tapping the edit icon opens AddressAddActivity with the row's AddressInfo as the
 * "extra:addressInfo" extra. Tapping the default label on a non-default row sends that row's
 * address_id through one shared SetDefaultAddrBiz. On success the adapter redraws and asks the
 * owning AddressChoiceActivity to reload its list, so the new default comes from the activity's
 * refresh rather than from local edits. Both taps find their row through the view tag that getView
 * sets.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.AddressAddActivity;
import com.app.xmmj.activity.AddressChoiceActivity;
import com.app.xmmj.bean.AddressInfo;
import com.app.xmmj.biz.SetDefaultAddrBiz;
import com.app.xmmj.biz.SetDefaultAddrBiz.OnSetDefaultListener;

public class AddressChoiceAdapter extends BaseAbsAdapter<AddressInfo> implements OnClickListener{

    /**
     * Owning screen; refreshList is called on it after a default is set successfully.
     */
    private AddressChoiceActivity mActivity;
    /**
     * Created on the first default-label tap and reused afterward, so every later request reports
     * to the same listener.
     */
    private SetDefaultAddrBiz mSetDefaultAddrBiz;

    public AddressChoiceAdapter(Context context, AddressChoiceActivity activity) {
        super(context);
        mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        AddressInfo addressInfo = getItem(position);

        // Views are inflated once per recycled row, and their lookups are cached in a Holder
        // stored as the view's tag for later binds.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.addr_choice_adapter, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.contact_tv);
            holder.phoneTv = (TextView) convertView.findViewById(R.id.phone_tv);
            holder.tagTv = (TextView) convertView.findViewById(R.id.tag_tv);
            holder.addrTv = (TextView) convertView.findViewById(R.id.addr_tv);
            holder.defaultTv = (TextView) convertView.findViewById(R.id.isdefault_tv);
            holder.editIv = (ImageView) convertView.findViewById(R.id.edit_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.nameTv.setText(TextUtils.isEmpty(addressInfo.name)?"":addressInfo.name);
        holder.phoneTv.setText(TextUtils.isEmpty(addressInfo.phone)?"":addressInfo.phone);
        holder.tagTv.setText(TextUtils.isEmpty(addressInfo.label)?"":addressInfo.label);
        holder.addrTv.setText(TextUtils.isEmpty(addressInfo.address)?"":addressInfo.address);
        // The edit icon carries its row's data in its tag, which onClick reads back; each bind
        // overwrites it, so a recycled view never opens an earlier row.
        holder.editIv.setTag(addressInfo);
        // Only the value "0" counts as not default: that branch makes the label tappable and tags
        // it with the row. Any other value shows the fixed default text and removes the listener,
        // which is needed because a recycled view may still hold the listener from an earlier
        // non-default row.
        if(addressInfo.is_default.equals("0")) {
            holder.defaultTv.setText("\u8bbe\u4e3a\u9ed8\u8ba4");
            holder.defaultTv.setTag(addressInfo);
            holder.defaultTv.setOnClickListener(this);
            holder.defaultTv.setTextColor(mContext.getResources().getColor(R.color.subtitle_color));
        } else {
            holder.defaultTv.setText("\u9ed8\u8ba4\u5730\u5740");
            holder.defaultTv.setOnClickListener(null);
            holder.defaultTv.setTextColor(mContext.getResources().getColor(R.color.title_bg));
        }
        holder.editIv.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; both cases rely on the AddressInfo that getView placed in the
        // tag.
        switch (v.getId()) {
        case R.id.edit_iv:
            AddressInfo addressInfo = (AddressInfo) v.getTag();
            Intent intent = new Intent(mContext, AddressAddActivity.class);
            intent.putExtra("extra:addressInfo", addressInfo);
            mContext.startActivity(intent);
            break;
        case R.id.isdefault_tv:
            addressInfo = (AddressInfo) v.getTag();
            if(mSetDefaultAddrBiz == null) {
                // On failure the listener only shows the server message, so the list stays as it
                // was.
                mSetDefaultAddrBiz = new SetDefaultAddrBiz(new OnSetDefaultListener() {
                    
                    @Override
                    public void onSetSuccess() {
                        ToastUtil.show(mContext, "设置默认地址成功~");
                        notifyDataSetChanged();
                        mActivity.refreshList();
                    }
                    
                    @Override
                    public void onSetFail(String msg, int code) {
                        ToastUtil.show(mContext, msg);
                    }
                });
            }
            // Each tap sends one request; repeated taps send repeated requests.
            mSetDefaultAddrBiz.request(addressInfo.address_id);
            break;
        default:
            break;
        }
    }

    private class Holder {
        private TextView nameTv;
        private TextView phoneTv;
        private TextView tagTv;
        private TextView addrTv;
        private TextView defaultTv;
        private ImageView editIv;
    }

}
