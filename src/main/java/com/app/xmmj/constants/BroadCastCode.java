/*
 * Names the integer codes passed with in-app broadcasts to say what changed, such as profile
 * edits, orders, the wallet, groups, albums and contacts. All values lie between 1 and 96 and none
 * repeats, and the six-digit BROADCAST codes in AppConfig never overlap them. The constants are
 * inlined into callers at compile time, so renumbering needs a full rebuild.
 */
package com.app.xmmj.constants;

public class BroadCastCode {

	// 头像修改
	public static final int REFRESHPHOTO = 1;
	// 昵称修改
	public static final int REFRESHNICKNAME = 2;

	// 重新登录成功
	public static final int LOGIN = 3;
	// 刷新地址
	public static final int REFRESH_ADDR = 4;
	// 刷新机构列表
	public static final int REFRESH_ORGN = 5;

	// 修改绑定车队列表
	public static final int REFRESH_UNBIND_ORGN = 6;

	public static final int REFRESH_STORE = 7;
	// 刷新拼车 小红点
	public static final int REFRESH_CHECK_MY = 8;
	// 刷新二手列表
	public static final int REFRESH_SECOND_LIST = 9;
	// 退出登陆
	public static final int LOGINOUT = 16;

	// 刷新帖子列表
	public static final int REFRESH_POST_LIST = 17;

	public static final int REFRESH_ACTION_LIST = 19;
	// 预定之后刷新当前座位是否被预定
	public static final int ONLINE_BOOK_SEAT = 20;
	// 推送
	public static final int PUSH = 21;
	//刷新私聊
	public static final  int MESSAGE_REFRESH = 22;
	
	public static final  int ORDER_REFRESH = 23;  //刷新订单系统

	/**
	 * Declared among the low codes but valued 51, inside the 48 to 57 block with REFRESH at 52.
	 */
	public static final int REFRESH_PAY_SUCCESS = 51;
//拨打电话刷新
	public static final  int PHONE_MAKE_CALL = 24;  //激发电话
	//刷新收藏
	public static final int FAVORITES_ABOUT = 32;  // 收藏相关
	
	public static final int REFRESH = 52;  // 刷新
	
	public static final int PAY_SUCESS = 33;  // 购买成功
	
	
	public static final int COMFIRM_ORDER = 36;  // 确认订单
	
	
	public static final int DEL_ADDR = 35;  // 删除收货地址
	
	/**
	 * Same name as ActivityRequestCode.MODIFY_GOODS_TYPE but a different number: 34 here against
	 * 280 there.
	 */
	public static final int MODIFY_GOODS_TYPE = 34;  // 修改商品信息	
	
	public static final int MODIFY_HEAD= 37;  // 修改头像
//	提现
	public static final int PAY_WITHDRAWAL = 38;	
	public static final int UPDATE_MY_STORE_STATUS = 39;
	public static final int CITY_ORDER_UPDATE_STATUS = 40;  //修改城际状态
//	钱包界面更新
	public static final int WALLET_UPDATE = 41;
	/**
	 * 80 opens the 80 to 87 block whose remaining codes are declared further down.
	 */
	public static final int REFRESH_NEW_INIT_MINE = 80;
//	刷新我的界面
	public static final int REFRESH_MINE = 48;
	
	public static final int SHOP_ORDER_UPDATE_STATUS = 49;  //修改商城状态
	
	public static final int DEL_GOODS = 50;  // 删除商品
	
	public static final int CREATE_GROUP_SUCCESS = 69;
	
	public static final int NEED_CREATE_GROUP_SUCCESS = 81;
	
	public static final int ADD_CAMERA_DEVICES_SUCESS = 82;
	
	/**
	 * 84 is declared before 83; together the two cover camera Wi-Fi setup and adding a home.
	 */
	public static final int WIFI_CONFIG_CAMERA_SUCESS = 84;
	public static final int ADD_MY_HOME_SUCESS = 83;
	//Camera translate
	public static final int CAMERA_TRANSLATE_VIEW = 85;
//	刷新会话列表
	public static final int REFRESH_CONVERSATIONLIST = 86;
//	腾讯云自定义以及管理员权限
	public static final int CHANGE_CREATER_SUCESS = 87;
//	删除好友刷新
	public static final int DELETE_FRIEND_BROADCAST = 73;
//	退出聊天界面
	public static final int EXIT_MSG_BOX = 74;
//	刷新商品列表
	public static final int REFRESH_CITY_SHOP_GOODS_LIST = 75;
	//群组解散
	public static final int DISMISS_GROUP_SUCCESS = 56;
	//群组更改
	public static final int MODIFY_GROUP_NAME_SUCCESS = 55;
	//回复买家
	public static final int REPLY_BUYER = 53;
	public static final int RELEASE_MOVIE_SUCCESS = 54;
	public static final int REFRESH_ALBUM = 57;
//	退出群组
	public static final int QUIT_GROUP_SUCCESS = 67;
	/**
	 * 68 sits in the 64 to 75 run, which has no gaps.
	 */
	public static final int HAVE_READ = 68;
//	电子相册 上传成功	
	public static final int MOMENTS_SHOW_STORE = 65;
	//电子相册 上传命名成功
	public static final int ALBUM_ADD_PHOTO_SUCCESS = 66;
//	删除相册
	public static final int REMOVE_ALBUM_SUCCESS = 64;
	public static final int PHONE_TO_NET_PHONEBOOK = 70;
	public static final int PHONE_RECOMMAND_ADD_FRIEND = 71;
	//设置朋友圈背景
	public static final int SET_MOMENT_BG = 72;
	
	
	/**
	 * 25 is declared last but fills the slot after PHONE_MAKE_CALL at 24; free values include 10
	 * to 15, 18, 26 to 31, 42 to 47, 58 to 63, 76 to 79 and 88 to 95.
	 */
	public static final int BUSSINESS = 25;
	//通讯录实时更新
	public static final int COMMUNICATION_REFRESH = 96;
	
}
