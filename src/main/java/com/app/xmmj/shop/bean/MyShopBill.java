/*
 * Holds one store account transaction record, with every field a string, and parcels it as nine
 * strings in a fixed order.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyShopBill implements Parcelable {
	/** id */
	public String id;
	/** 订单号 */
	public String order_sn;
	/** 店铺id */
	public String store_id;
	/** 交易金额 */
	public String amount;

	/** 手续费 */
	public String fee;

	/** 手续费千分比例 */
	public String fee_rate;

	/**
	 * 状态： 1:医康币新增;2:医院币提现3:医康币冻结拼团交易4:医康币支付;5：订单退款；6：拼团失败加钱
	 * 7：体验豆新增；8：体验豆兑换
	 */
	public String type;
	/** 付款时间 */
	public String pay_time;

	/** 账户余额 */
	public String money;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(order_sn);
		dest.writeString(store_id);
		dest.writeString(amount);
		dest.writeString(fee);
		dest.writeString(fee_rate);
		dest.writeString(type);
		dest.writeString(pay_time);
		dest.writeString(money);
	}

	public static final Parcelable.Creator<MyShopBill> CREATOR = new Parcelable.Creator<MyShopBill>() {

		// Builds the object through the no-arg constructor and fills its fields directly, so there
		// is no Parcel constructor to keep in step; the read order is the only contract with
		// writeToParcel.
		@Override
		public MyShopBill createFromParcel(Parcel source) {
			MyShopBill bill = new MyShopBill();
			bill.id = source.readString();
			bill.order_sn = source.readString();
			bill.store_id = source.readString();
			bill.amount = source.readString();
			bill.fee = source.readString();
			bill.fee_rate = source.readString();
			bill.type = source.readString();
			bill.pay_time = source.readString();
			bill.money = source.readString();
			return bill;
		}

		@Override
		public MyShopBill[] newArray(int size) {
			return new MyShopBill[size];
		}
	};
}
