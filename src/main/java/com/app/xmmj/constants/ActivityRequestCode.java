/*
 * Collects the integer codes that screens use to tag a request to another screen, an image pick,
 * crop or camera shot, or a permission request, so the result can be matched to where it came from
 * when it returns. Every field is a public static final int with a literal value, so it is a
 * compile-time constant that callers copy in when they are built, and changing a value means
 * rebuilding every class that uses it. Values are grouped loosely by feature rather than by
 * declaration order, and all of them lie between 1 and 320.
 */
package com.app.xmmj.constants;

/**
 * activity返回的时候携带的参数
 * 
 */
public class ActivityRequestCode {

	/** 本地图片 **/
	public static final int PICTURE_LOCAL_CODE = 1;
	/** 图片裁剪 **/
	public static final int PHOTO_CUT_CODE = 2;
	/** 拍照 **/
	public static final int TAKE_PHOTO_CODE = 3;
	/** 修改昵称 **/
	public static final int MODIFY_NICKNAME_CODE = 4;
	/** 修改qq **/
	public static final int MODIFY_QQ_CODE = 7;
	/** 修改邮箱 **/
	public static final int MODIFY_EMAIL_CODE = 8;
	/** 搜索机构 **/
	public static final int ORGN_SEARCH_CODE = 16;
	/** 添加收货地址 **/
	public static final int ADD_ADDR_CODE = 18;
	/** 搜索美食 **/
	public static final int MEAL_SERCH_CODE = 19;
	/** 美食列表的搜索 **/
	public static final int MEAL_LIST_CODE = 22;
	/** 店铺列表 **/
	public static final int SHOP_LIST_CODE = 23;
	/** 评论设置 **/
	public static final int COMMENT = 50;
	/** 扫描二维码 **/
	public static final int CAPTURE = 51;
	/** 选择起始城市 **/
	public static final int SELECT_STARTING_CITY = 52;
	/** 选择目的城市 **/
	public static final int SELECT_DESTATION_CITY = 53;
	/** 添加乘车人 **/
	public static final int ADD_PASSENGER = 54;
	/** 添加常用功能 **/
	public static final int ADD_FUNCTION = 55;
	/** 选择乘车人 **/
	public static final int SELECT_PASSENGER = 56;
	/** 选择本地通讯录 **/
	public static final int SELECT_LOCAL_CONTACT = 57;
	/** 选择出发时间 **/
	public static final int SELECT_START_DATE = 58;
	/** 选择返回时间 **/
	public static final int SELECT_BACK_DATE = 59;
	/** 地址选择 **/
	public static final int CHOICE_ADDR_CODE = 40;
	/** 添加备注 **/
	public static final int ORDER_REMARK_CODE = 41;
	/** 订单提醒说明 **/
	public static final int ORDER_REMARK = 60;
	/** 邮寄地址选择 **/
	public static final int SELECT_POST_ADDRESS = 61;
	/** 选择时间 **/
	public static final int SELECT_TIME = 62;
	/**
	 * Has no doc comment; its value 36 lies in the 33 to 37 run beside TO_PAY_CODE,
	 * ORDER_CONFIRM_ADDR_CODE, NO_MAIN_CODE and IDENTITY_CARD.
	 */
	public static final int REQUEST_RONG_IMG = 36;
	/** 身份证绑定 **/
	public static final int IDENTITY_CARD = 37;
	/** 地址编辑 **/
	public static final int EDIT_ADDR_CODE = 17;
	/** 去付款 **/
	public static final int TO_PAY_CODE = 33;
	/** 美食订单地址确认 **/
	public static final int ORDER_CONFIRM_ADDR_CODE = 34;
	public static final int NO_MAIN_CODE = 35;
	/** 选择筛选条件 **/
	public static final int SELECT_FLITER_CONDITION = 67;
	/** 选择活动日期 **/
	public static final int SELECT_ACTION_DATE = 68;
	/**
	 * 69 is the third of the selection run 67 to 69, after SELECT_FLITER_CONDITION and
	 * SELECT_ACTION_DATE.
	 */
	public static final int SELECT_LIMIT_DATE = 69;
	public static final int STORE_CODE = 70;
	/** 消息 **/
	public static final int MESSAGE_CODE = 71;
	/** 活动评论详情 **/
	public static final int ACTION_COMMENT_DETAIL = 74;
	/** 帖子评论详情 **/
	public static final int POST_COMMENT_DETAIL = 75;
	/** 活动详情 **/
	public static final int ACTION_ITEM_DETAIL = 76;
	/** 二手列表 **/
	public static final int SECOND_LIST = 72;
	/** 拼车账户和发布信息 需要进行登录的code **/
	public static final int CARPOOL_LOGIN_CODE = 32;
	public static final int MICROFINANCE_ACTIVE = 5;
	/** 切换路线状态 **/
	public static final int CHANGE_ROUTE_STATE = 77;
	/** 订单详情 **/
	public static final int ORDER = 77;
	/** 拼车发布成功code **/
	public static final int CARPOOL_RELEASE_CODE = 25;
	/** 修改手机号 **/
	public static final int MODIFY_MOBILE_CODE = 6;
	/** 我的收藏 **/
	public static final int MY_COLLECT = 73;
	/** 帖子发布成功code **/
	public static final int RELEASE_POST = 78;
	/** 截止时期点击 **/
	public static final int SELECT_DEADLINE = 79;
	/** 到店付款订单id **/
	public static final int ORDER_ID = 90;
	/** 选择时间 **/
	public static final int ONLINE_BOOK_TIME = 91;
	/** 订房主界面 **/
	public static final int ONLINE_BOOK_HOME = 92;
	/** 添加商品类型**/
	public static final int RELEASE_GOODS_TYPE = 93;
	/** 添加商品类型 **/
	public static final int ADD_GOODS_TYPE = 94;
	/** 商品预约 **/
	public static final int BOOK_SERVICE = 95;
	/** 添加账户 **/
	public static final int ADD_ACC = 98;
	/** 选择圈子类型 **/
	public static final int CHAOICE_CIRCLE = 99;
	/** 优惠卡管理 **/
	public static final int DISCOUNT_CARD_MANAGE = 126;
	/** 商家活动添加优惠 **/
	public static final int BUSINESS_ACTIVITIES_ADD_PREFERENT = 127;
	/** 商家活动修改价格 **/
	public static final int BUSINESS_ACTIVITIES_EDIT_PRICE = 128;
	/** 群详情 **/
	public static final int GROUP_DETAIL = 100;
	/**新朋友code**/
	public static final int NEW_FRIEND_CODE = 101; 
	/**朋友code**/
	public static final int MY_FRIEND_CODE = 102;
	/**朋友圈发布公告**/
	public static final int RELEASE_ANNOUN = 103;
	/**发表新的心情**/
	public static final int RELEASE_MOMENT = 104;
	/**创建一个店铺**/
	public static final int CREATE_SHOP = 105;
	/**发布群公告**/
	public static final int RELEASE_GROUP_ANNOU = 144;
	/**商家类型**/
	public static final int BUSINESS_TYPE = 121;
	/**文章信息修改**/
	public static final int ARTICLE_INFO_CHANGE = 145;
	/** 拼车搜索结果 **/
	public static final int CARPOOL_SERCH_CODE = 20;
	/**商品banner图片*/
	public static final int RELEASE_GOOD_BANNER_CODE = 120;
	/**相册*/
	public static final int ALBUM_CODE = 119;
	/**名片界面返回**/
	public static final int RONG_NAME_CARD_CODE = 5;
	/**二手模块搜索结果**/
	public static final int SECONDHAND_SERCH_CODE = 21;
	/**添加车队**/
	public static final int JOIN_ORGN_CODE = 9;
	/**我的钱包**/
	public static final int MY_WALLET = 96;
	/**个人认证**/
	public static final int MY_PERSON_IDENTIFY = 97;
	/**提现界面的银行卡管理**/
	public static final int CARD_MODIFY = 117;
	/**
	 * 118 fills the slot between CARD_MODIFY at 117 and ALBUM_CODE at 119.
	 */
	public static final int RED_FRIEND = 118;
	/**定位界面**/
	public static final int LOCATION_CODE = 116;
	/**实名认证**/
	public static final int REAL_NAME_AUTH = 148;
	/**消息盒子历史消息**/
	public static final int CLEAR_MESSAGE_BOX_HISTORY = 149;
	
	
	/**
	 * 115 follows the image codes 112 to 114, which are declared near the end of the class.
	 */
	public static final int CHECK_CODE = 115;
	
	/**
	 * 125 sits with the other card codes, REQUEST_CODE_CHOSE_DISCOUNT_CARD_OWNER at 124 and
	 * DISCOUNT_CARD_MANAGE at 126.
	 */
	public static final int ADD_CARD = 125;
	//选择优惠卡持有人
	public static final int REQUEST_CODE_CHOSE_DISCOUNT_CARD_OWNER = 124;
	
	//修改商品信息
	public static final int MODIFY_GOOD_DETAIL = 123;
	//banner图上传
	public static final int BUNNER_IMAGE = 122;

	
	//更新我的店铺
	public static final int UPDATE_MY_STORE = 139;
	//添加新地址
	public static final int ADD_NEW_ADDRESS = 132;
	//选择客户类型
	public static final int CHOICE_CRM_ADD_CUSTOMER_TYPE = 308;
	//选择财务类型
	public static final int CHOICE_FINANCE_TYPE = 307;
	/**
	 * 309 and 310 continue the picker run started by CHOICE_FINANCE_TYPE at 307 and
	 * CHOICE_CRM_ADD_CUSTOMER_TYPE at 308.
	 */
	public static final int CHOICE_HOPE_INDUSTARYY = 309;
	public static final int CHOICE_PURCHASE_ORDER_TYPE= 310;
	/**
	 * 140 drops back into the 129 to 149 block rather than following the 300s above it.
	 */
	public static final int EDIT_BUSINESS_CARD= 140;
	//城市选择
	public static final int CITY_SELECT = 130;
	//添加地址选择城市
	public static final int CITY_NEW_ADD_ADDRESS = 129;
	//街道选择
	public static final int STREET_SELECT = 131;
	//评论
	public static final int CITY_ADD_EVALUATION = 134;
	//退款
	public static final int CITY_REFUND = 133;
	//昵称设置
	public static final int SET_NICK_NAME = 135;
	//性别修改
	public static final int SET_SEX = 136;
	//选择性别
	public static final int SELECT_SEX = 143;
	//提现
	public static final int WALLET_WITHDRAWAL = 137;
	//转账
	public static final int WALLET_TRANSFER_FRIEND = 138;
	//获取学历
	public static final int GET_EDU = 141;
	//获取地址
	public static final int GET_LOCATION = 142;
	
	/**
	 * Shares its name with BroadCastCode.MODIFY_GOODS_TYPE, which is 34; importing the wrong class
	 * still compiles but yields the other number.
	 */
	public static final int MODIFY_GOODS_TYPE = 280;
//store界面详情
	public final static int SHOP_DETAIL = 281;
	//客户关系管理
	public final static int REQUEST_CODE_REFRESH = 256;
	/**
	 * The customer-relationship codes that follow run from 256 to 279 with only 275 left unused,
	 * so a result handler can switch on them as distinct cases.
	 */
	public final static int REQUEST_CODE_DELETE = 257;
	public final static int REQUEST_CODE_FILE = 258;
	public final static int REQUEST_CODE_DEPARTMENT = 259;
	public final static int REQUEST_CODE_DEPARTMENT_ADD = 260;
	public final static int REQUEST_CODE_DEPARTMENT_EDIT = 261;
	public final static int REQUEST_CODE_DEPARTMENT_SET = 262;
	public final static int REQUEST_CODE_MEMBER = 263;
	public final static int REQUEST_CODE_MEMBER_ADD = 264;
	public final static int REQUEST_CODE_MEMBER_EDIT = 265;
	public final static int REQUEST_CODE_MEMBER_DELETE = 266;
	public static final int REQUEST_CODE_PARENT_DEPARTMENT = 267;
	public static final int REQUEST_CODE_DEPARTMENT_HEADS = 268;
	public static final int REQUEST_CODE_CONTENT = 269;
	public static final int REQUEST_CODE_NAME = 270;
	public static final int REQUEST_CODE_PHONE = 271;
	public static final int REQUEST_CODE_ADDRESS = 272;
	public static final int REQUEST_CODE_CONTACT = 273;
	public static final int REQUEST_CODE_DELETE_OPTIONS = 274;
	public static final int REQUEST_CODE_ATTENTION = 276;
	public static final int REQUEST_CODE_MEET_END_ACTION = 277;
	public static final int REQUEST_CODE_PREVIEW = 278;
	/**
	 * 279 closes this run; MODIFY_GOODS_TYPE and SHOP_DETAIL, declared just above it, take 280 and
	 * 281.
	 */
	public static final int REQUEST_CODE_CREATE_GROUP = 279;
	/**
	 * 304 to 306 appear here in descending order, and 307 to 313 are declared elsewhere in the
	 * class, so check the whole list before taking a new number.
	 */
	public final static int REQUEST_CODE_ATTENTTION_DELETE = 306;
	public final static int REQUEST_CODE_SHOP_MEMBER = 305;
	public final static int REQUEST_CODE_SEND_REPLY_REFRESH = 304;
	//拒绝后选择审批人
	public final static int REQUEST_CODE_APPROVE_OPINION = 311;
	//采购订单 销售机会绑定客户
	public final static int REQUEST_CODE_CHOOSE_BUSSINESS = 312;
	//搜索刷新
	public final static int REQUEST_CODE_SEARCH_REFRESH = 313;
	//crm 刷新主界面
	public final static int REQUEST_CODE_BUSSINESS_REFRESH = 320;
	//crm 刷新我的界面
	public final static int REQUEST_CODE_CRM_MY_REFRESH = 320;
	/**添加联系人到选择界面**/
	public final static int REQUEST_COMPANY_NEW_PEOPLE_REFRESH = 296;
	/**
	 * 294 and 295 belong to a run from 288 to 297 that is spread over several places in this class
	 * and has no gaps.
	 */
	public static final int REQUEST_CODE_GET_GROUP_TYPE = 294;
	public static final int REQUEST_CODE_GET_CAMERA_TYPE = 295;

	
	
	//朋友圈设置专属背景
	public final static int REQUEST_CODE_MOMENT_SET = 147;
	//管理相册add photo
	public final static int REQUEST_CODE_MANAGE_PHOTO = 146;
	//审批申请角色刷新
	public final static int REQUEST_CODE_REVIEWER = 292;
	/**
	 * 290 and 291 pair with REQUEST_CODE_REVIEWER at 292, so each approval role has its own code.
	 */
	public final static int REQUEST_CODE_PRINCIPAL = 290;
	public final static int REQUEST_CODE_PARTICIPANT = 291;
	//添加角色
	public final static int REQUEST_CODE_MEMBER_RADIO = 288;
	/**
	 * 289 is the multi-select counterpart of REQUEST_CODE_MEMBER_RADIO at 288.
	 */
	public final static int REQUEST_CODE_MEMBER_MULTI = 289;
	//添加getimage by sdcard
	public final static int REQUEST_CODE_GETIMAGE_BYSDCARD = 112;
	
	
	/**
	 * Named for a permission request; Android expects request codes there to be non-negative, and
	 * 293 meets that.
	 */
	public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 293;
	/**
	 * The image codes are 112 for the sdcard pick, 113 for the camera and 114 for the crop, though
	 * they are not declared in that order.
	 */
	public static final int REQUEST_CODE_GETIMAGE_BYCROP = 114;
	public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 113;
	/**
	 * 297 is the top of the 288 to 297 run; 275, 298 to 303 and 314 to 319 are still unused.
	 */
	public static final int REQUEST_CODE_WEB_FILE = 297;
	
	

}
