/*
 * Edits an existing delivery address that arrives as a parcelable bean: it fills the form, lets
 * the user change the label, region, street, detail text and default flag, and saves or deletes
 * the address. Label choice uses an in-place dialog over a fixed list. Region and street both come
 * from CitySelectActivity, told apart by request code and by the district id extra. On save,
 * judge() checks the fields and writes them back into mCitySelectData, which mBiz then sends.
 * Delete goes through a confirm dialog to mCityDeleAddressBiz. Either success shows a toast,
 * broadcasts REFRESH, returns RESULT_OK and finishes.
 */
package com.app.xmmj.city.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityLabelAdapter;
import com.app.xmmj.city.bean.CityAddressListBean;
import com.app.xmmj.city.biz.CityDeleAddressBiz;
import com.app.xmmj.city.biz.CityEditAddressBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class CityEditAddressActivity extends BaseFragmentActivity implements View.OnClickListener{

    private EditText mConsigneeEt;
    private EditText mPhoneEt;
    private TextView mLocationTv;
    private TextView mStreetTv;
    private EditText mStreetDetailTv;
    private TextView mLabelTv;
    private CheckBox mDefaultCb;
    /**
     * The bean that is edited in place and finally sent to the edit request. Picking a new region
     * swaps in the bean returned by the picker.
     */
    private CityAddressListBean mCitySelectData;
    /**
     * Current default flag as the user set it; judge() turns it into "1" or "0".
     */
    private boolean bChecked;
    private List<String> mLabel = new ArrayList<>();
    private String mSelectedLabel;
    private CityEditAddressBiz mBiz;
    /**
     * Address id saved at start, because the region picker can replace mCitySelectData with a bean
     * that lacks the user's other fields.
     */
    private String mAddressId;
    /**
     * District of the current region. It must be set before a street can be picked.
     */
    private static String mDistrictId;
    private CityDeleAddressBiz mCityDeleAddressBiz;
    private Dialog mCustomDialog;
    /**
     * True when the address was already the default on entry; such an address cannot be unset
     * here.
     */
    private boolean isDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_edit_address_activity);
    }


    @Override
    protected void findView() {
        mConsigneeEt= (EditText) findViewById(R.id.consignee_et);
        mPhoneEt= (EditText) findViewById(R.id.phone_et);
        mLocationTv= (TextView) findViewById(R.id.location_tv);
        mStreetTv= (TextView) findViewById(R.id.street_tv);
        mStreetDetailTv= (EditText) findViewById(R.id.street_detail_et);
        mLabelTv= (TextView) findViewById(R.id.label_tv);
        mDefaultCb= (CheckBox) findViewById(R.id.default_cb);

        TextView saveTv= (TextView) findViewById(R.id.save_tv);
        saveTv.setOnClickListener(this);

        mDefaultCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking a default address is undone. setChecked(true) fires this listener
                // again with isChecked true, which leaves bChecked true.
                if (isDefault&&!isChecked){
                    ToastUtil.show(CityEditAddressActivity.this,"无法取消默认设置");
                    mDefaultCb.setChecked(true);
                }else {
                    bChecked=isChecked;
                }
            }
        });

        mLabelTv.setOnClickListener(this);
        mLocationTv.setOnClickListener(this);
        mStreetTv.setOnClickListener(this);
        findViewById(R.id.dele_rela).setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        mCitySelectData = intent.getParcelableExtra("extra:edit_address_info");
        if (mCitySelectData!=null){
            mAddressId=mCitySelectData.address_id;
            mConsigneeEt.setText(mCitySelectData.name);
            mPhoneEt.setText(mCitySelectData.phone);
            mLabelTv.setText(mCitySelectData.label);
            // The city part is left out of the location text when city_name is null, giving area
            // plus district.
            if (mCitySelectData.city_name!=null){
                mLocationTv.setText(mCitySelectData.area_name+mCitySelectData.city_name+mCitySelectData.district_name);
            }else {
                mLocationTv.setText(mCitySelectData.area_name+mCitySelectData.district_name);
            }
            mStreetTv.setText(mCitySelectData.street_name);
            mDistrictId=mCitySelectData.district_id;
            mStreetDetailTv.setText(mCitySelectData.area_info);
            // Only the exact string "1" counts as default; any other value leaves the box
            // unchecked.
            if (mCitySelectData.is_default.equals("1")){
                bChecked=true;
            }else {
                bChecked=false;
            }
            isDefault=bChecked;
            mDefaultCb.setChecked(bChecked);

        }

        // The fixed label choices offered by showLabelDialog.
        mLabel.add("无");
        mLabel.add("家");
        mLabel.add("公司");
        mLabel.add("学校");

        mCityDeleAddressBiz=new CityDeleAddressBiz(new CityDeleAddressBiz.OnDeleAddressListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(CityEditAddressActivity.this,"删除地址成功");
                sendBroadcast(BroadCastCode.REFRESH);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(CityEditAddressActivity.this,msg);
            }
        });

        mBiz=new CityEditAddressBiz(new CityEditAddressBiz.OnEditAddressListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(CityEditAddressActivity.this,"修改成功");
                sendBroadcast(BroadCastCode.REFRESH);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(CityEditAddressActivity.this,msg);
            }
        });

    }


    /**
     * Builds the label picker dialog each time it is called. A tap stores the chosen label, shows
     * it in mLabelTv and closes the dialog, and judge() later reads the label from that text view.
     */
    public void showLabelDialog(Context context) {
        LayoutInflater lf = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View localView = lf.inflate(R.layout.dialog_select_label_layout, null);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.setView(localView);
        mAlertDialog.show();

        ListView listView= (ListView) localView.findViewById(R.id.label_listView);
        CityLabelAdapter adapter=new CityLabelAdapter(this);
        listView.setAdapter(adapter);
        adapter.setDataSource(mLabel);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 mSelectedLabel=mLabel.get(position);
                mLabelTv.setText(mSelectedLabel);
                mAlertDialog.dismiss();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.save_tv:
               // Nothing is sent unless every check in judge() passes. judge() also copies the
               // form into the bean before the request.
               if (judge()){
                   mBiz.request(mCitySelectData);
               }
                break;
            case R.id.label_tv:
                showLabelDialog(this);
                break;
            case R.id.location_tv:
                Intent intentLocation=new Intent();
                intentLocation.setClass(this,CitySelectActivity.class);
                startActivityForResult(intentLocation,ActivityRequestCode.CITY_SELECT);
                break;
            case R.id.street_tv:
                // The street picker is scoped to a district, so the region has to be chosen first.
                if (mDistrictId==null){
                    ToastUtil.show(this,"请先选择地区");
                    return;
                }
                Intent intentStreet=new Intent();
                intentStreet.setClass(this,CitySelectActivity.class);
                intentStreet.putExtra("extra:get_city_select_area_id",mDistrictId);
                startActivityForResult(intentStreet,ActivityRequestCode.STREET_SELECT);
                break;
            case R.id.dele_rela:
                deleAddress();
                break;
        }
    }

    /**
     * The confirm dialog is built on first use and reused after that. Only the positive button
     * sends the delete request, using the current bean's address id.
     */
    private void deleAddress(){
        if (mCustomDialog==null){
            mCustomDialog = new CustomDialog.Builder(CityEditAddressActivity.this)
                    .setTitle("删除")
                    .setMessage("是否确认删除?")
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mCityDeleAddressBiz.request(mCitySelectData.address_id);
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton( R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();

        }
        mCustomDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored, so the form keeps its previous values.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case ActivityRequestCode.CITY_SELECT:
                    // A new region replaces the whole bean. Street text, street fields and the
                    // detail text are cleared because they belonged to the old district.
                    mCitySelectData=data.getParcelableExtra("extra:get_city_select_area_data");
                    String location;
                    if (mCitySelectData.city_name!=null) {
                         location=mCitySelectData.area_name+mCitySelectData.city_name+mCitySelectData.district_name;
                    }else {
                        location=mCitySelectData.area_name+mCitySelectData.district_name;
                    }
                    mLocationTv.setText(location);
                    mStreetTv.setText("");
                    mDistrictId=mCitySelectData.district_id;
                    mStreetDetailTv.setText("");
                    mCitySelectData.street_id=null;
                    mCitySelectData.street_name=null;
                    break;
                case ActivityRequestCode.STREET_SELECT:
                    // A street pick copies only the street id and name into the current bean,
                    // which keeps the chosen region.
                    CityAddressListBean addressListBean= data.getParcelableExtra("extra:get_city_select_area_data");
                    mStreetTv.setText(addressListBean.street_name);
                    mCitySelectData.street_id=addressListBean.street_id;
                    mCitySelectData.street_name=addressListBean.street_name;
                    break;

            }
        }

    }



    /**
     * Checks consignee, phone, location, detail and label in that order, and the first empty one
     * shows its toast and returns false. On success it writes the form into mCitySelectData,
     * including a full address string made from location, optional street name and detail.
     */
    private boolean judge() {
        String consignee=mConsigneeEt.getText().toString().trim();
        String phone=mPhoneEt.getText().toString().trim();
        String location=mLocationTv.getText().toString().trim();
        String street=mStreetTv.getText().toString().trim();
        String streetDetail=mStreetDetailTv.getText().toString().trim();
        String label=mLabelTv.getText().toString().trim();
        if (TextUtils.isEmpty(consignee)){
            ToastUtil.show(this,"请添加收货人姓名");
            return false;
        }

        if (TextUtils.isEmpty(phone)){
            ToastUtil.show(this,"请填写电话号码");
            return false;
        }

        if (TextUtils.isEmpty(location)){
            ToastUtil.show(this,"请选择所在区域");
            return false;
        }

        if (TextUtils.isEmpty(streetDetail)){
            ToastUtil.show(this,"请填写地址详细信息");
            return false;
        }

        if (TextUtils.isEmpty(label)){
            ToastUtil.show(this,"请选择标签类型");
            return false;
        }
        // The server's default flag is "1" for checked and "0" otherwise.
        String is_default;
        if (bChecked){
            is_default="1";
        }else {
            is_default="0";
        }

        if (mCitySelectData!=null){
            mCitySelectData.label=label;
            mCitySelectData.area_info=streetDetail;
            mCitySelectData.is_default=is_default;

            // With location "AB", street "S" and detail "D" the address becomes "ABSD". With no
            // street name it becomes "ABD".
            if (TextUtils.isEmpty(mCitySelectData.street_name)){
                mCitySelectData.address=location+streetDetail;
            }else {
                mCitySelectData.address=location+mCitySelectData.street_name+streetDetail;
            }
            // Name, phone and address id are written back because a region pick may have replaced
            // the bean with one that lacks them.
            mCitySelectData.name=consignee;
            mCitySelectData.phone=phone;
            mCitySelectData.address_id=mAddressId;
        }

        return true;
    }
}
