/*
 * Carries the account details returned after an account is opened as a Parcelable, copying all six
 * string fields in one fixed order. writeToParcel and the CREATOR must keep that order in step,
 * because a Parcel stores values by position and holds no field names.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开通账户成功后返回的账户信息
 */
public class AccountInfo implements Parcelable{

    public String reqId; //开户和绑卡请求号

    public String createAcctBackUrl; //银行改变通知Url

    public String accountno; // 银行卡号

    public String identNo; // 商家身份证号

    public String custName; // 商家姓名

    /**
     * Written and read last, after custName. Any new field needs a matching position in both
     * writeToParcel and createFromParcel.
     */
    public String token;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(reqId);
        parcel.writeString(createAcctBackUrl);
        parcel.writeString(accountno);
        parcel.writeString(identNo);
        parcel.writeString(custName);
        parcel.writeString(token);
    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            AccountInfo mAccountInfo = new AccountInfo();
            mAccountInfo.reqId = in.readString( );
            mAccountInfo.createAcctBackUrl = in.readString( );
            mAccountInfo.accountno = in.readString( );
            mAccountInfo.identNo = in.readString( );
            mAccountInfo.custName = in.readString( );
            mAccountInfo.token = in.readString( );
            return mAccountInfo;
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
