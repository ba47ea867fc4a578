/*
 * Gathers the keys and small integer codes that the rest of the program shares, so that a value
 * stored under a key in one place can be read back under the same key elsewhere. Most keys carry
 * the "extra:" prefix, a few do not, and some fields share one string and so address the same
 * slot. Every field is a public static final int or String literal, which Java inlines into each
 * class that reads it when that class is compiled, so changing a value needs those readers
 * rebuilt. No state or call order is involved.
 */
package com.app.xmmj.constants;

/**
 * Application Extra标记常量类
 * @ClassName: ExtraConstants
 */
public class ExtraConstants {
	/**
	 * Set to 20, the same number as PHOTO_SIZE_MAX below; the two are separate fields, so raising
	 * one leaves the other at 20 and a check written against one does not follow the other.
	 */
	public static final int ANNEX_SIZE_MAX = 20;
	/**
	 * A numeric limit, not a key; PHOTO_SIZE further down is the string key "extra:photo_size" and
	 * has no link to this value beyond its name.
	 */
	public static final int PHOTO_SIZE_MAX = 20;
	
	/**
	 * These three keys have no "extra:" prefix, so they cannot equal any prefixed key here; a
	 * reader must use exactly "home_name", "home_id" or "unreadnum".
	 */
	public static final String INTENT_HOME_NAME = "home_name";
	public static final String INTENT_HOME_ID = "home_id";
	public static final String INTENT_HOME_UNREAD_NUM = "unreadnum";
	// 判断是否第一次进入
	public static final String FIRST_LOGIN = "extra:first_login";
	/**
	 * A new key whose string equals an existing one becomes the same key as that one, because keys
	 * are matched by text and not by field name; check the values, not just the names, before
	 * adding one.
	 */
	public static final String IS_FROM_SHOP_INIT = "extra:is_from_shop_init";
	// 免费活动名称
	public static final String ACTION_ITEM = "extra:actionItem";
	/**
	 * ACTION_ITEM and ACTION_ID are separate keys, so an item passed under one is not found by a
	 * lookup under the other.
	 */
	public static final String ACTION_ID = "extra:actionId";
	public static final String EXTRA_MEDIA_OBJECT = "extra:media_object";
	/**
	 * Unrelated to MSGITEMINFO further down, whose key is "extra:msgItemInfo"; similar names here
	 * do not imply a shared value.
	 */
	public static final String MESSAGE_ID = "extra:message_id";
	public static final String NOTICE_TYPE = "extra:notice_type";
	// 头像
	public static final String IMAGE = "extra:image";
	// 手机号
	public static final String PHONE = "extra:phone";
	// 名字
	public static final String NAME = "extra:name";
	// 内容
	public static final String CONTENT = "extra:content";
	// 内容
	public static final String INFO = "extra:info";
	// 通过类型
	public static final String FROM_WHERT = "extra:from_where";
	// 验证码
	public static final String VCODE = "extra:code";
	/**
	 * Distinct from TRANSFER_GROUP, whose key is "extra:group_transfer", and from
	 * JUMP_TO_TRANSFER_TYPE; each of the three is its own slot.
	 */
	public static final String TRANSFER= "extra:transfer";
	// 住址区域列表
	public static final String AREA_ITEM= "extra:area_item";
	// 行业
	public static final String BUSSINESS_ITEM = "extra:bussinessItem";
	// 选择日期时间Key
	public static final String QUERY_DATE_INTENT_KEY = "extra:queryDate";
	// 注册
	public static final String REGISTER = "extra:register";
	// 修改登录密码
	public static final String FINDPWD = "extra:findPwd";
	// 其他人
	public static final String USERNAME = "extra:username";
	// 订单
	public static final String ORDER_ITEM = "extra:orderItem";
	// 支付是否成功
	public static final String PAY_STATE = "extra:pay_state";
	// 微信支付ID
	public static final String WX_ACC = "extra:wx_acc";
	// 支付宝支付ID
	public static final String ALI_ACC = "extra:ali_acc";
	// 添加维修列表
	public static final String REPAIR_INFO = "extra:repair_info";
	// 收货地址列表
	public static final String ADDRINFO = "extra:addrInfo";
	// 选择收货地址
	public static final String CHOOSED_ADDRESS_INFO = "extra:choosed_address_info";
	// 收货地址ID
	public static final String ADDRESS_ID_INFO = "extra:addressIdInfo";
	// 收货地址
	public static final String ADDRESS_INFO = "extra:addressInfo";
	// 编辑地址
	public static final String EDIT_ADDRESS_INFO = "extra:edit_address_info";
	// 可以编辑微商
	public static final String ISOWNER = "extra:isowner";
	// 联系人
	public static final String CONTACT_NAME = "extra:contact_name";
	// 联系电话
	public static final String CONTACT_PHONE = "extra:contact_phone";
	/**
	 * GROUP_ID, IS_MEMBER, GROUP_NAME and IS_NEW_GROUP are four distinct strings; GROUP_HEAD,
	 * GROUP_MEMBERS and GROUP_GOODS further down are separate keys again.
	 */
	public static final String GROUP_ID = "extra:group_id";
	public static final String IS_MEMBER = "extra:is_member";
	public static final String GROUP_NAME = "extra:group_name";
	public static final String IS_NEW_GROUP = "extra:is_new_group";
	/**
	 * Field name and key text need not match word for word, as here the field says
	 * COMMUNICATION_MOMENTS_DETAIL_ID while the key is "extra:moments_detail_id"; search by field
	 * name to find its readers.
	 */
	public static final String COMMUNICATION_MOMENTS_DETAIL_ID = "extra:moments_detail_id";
	public static final String COMMUNICATION_MOMENTS_DETAIL_MEMBER_ID = "extra:moments_detail_member_id";

	
	/**
	 * The related price keys are defined later as ONWARD_TICKET_PRICE_INFO and
	 * BACKHAUL_TICKET_PRICE_INFO; those strings differ from these, so ticket and price travel in
	 * separate slots.
	 */
	public static final String ONWARD_TICKET = "extra:onward_ticket";
	public static final String BACKHAUL_TICKET = "extra:backhaul_ticket";
	public static final String AIR_TICKET = "extra:air_ticket";
	public static final String START_CITY = "extra:start_city";
	public static final String END_CITY = "extra:end_city";
	public static final String START_TIME = "extra:start_time";
	public static final String END_TIME = "extra:end_time";
	/**
	 * START_DATE and END_DATE are different strings from START_TIME and END_TIME above, so a value
	 * written under a date key is not found under the matching time key.
	 */
	public static final String START_DATE = "extra:start_date";
	public static final String END_DATE = "extra:end_date";
	
	//编辑身份选择
	public static final String SELECT_SEX = "extra:select_sex";
	
	/**
	 * ADD_NEW_FRIEND and IS_FRIEND are distinct keys.
	 */
	public static final String ADD_NEW_FRIEND = "extra:add_new_friend";
	/**
	 * Differs from ISFRIEND, whose key is "extra:isFriend"; string keys compare case-sensitively
	 * and this one uses an underscore, so the two never alias.
	 */
	public static final String IS_FRIEND = "extra:is_friend";
	
	/**
	 * Separate from QUERY_DATE_INTENT_KEY ("extra:queryDate"); picking the wrong one of the two
	 * leaves the reader with no value.
	 */
	public static final String SELECT_TIME = "extra:select_time";
	
	//点赞数目，用于通知我的页面消息数目的变换
	public static final String NEW_ROSTER_MESSAGE_UNREAD = "extra:roster_unread_num";

	public static final String GROUP_HEAD = "extra:group_head";
    
	public static final String RONG_COMVERSATION_TYPE = "extra:rong_comversation_type";
	public static final String IS_NEW_CREUIT_ROUTE = "extra:is_new_creuit_route";
	
	/**
	 * Distinct from the generic STATUS and APPLY_STATUS keys later on.
	 */
	public static final String BUYER_STATUS = "extra:buyer_status";
	//我的商城有新订单的时候，通知订单页面刷新订单数据
	public static final String MINE_ORDER_UNREAD_MSG= "extra:mine_order_unread_msg";
	/**
	 * A separate key from MINE_ORDER_UNREAD_MSG above even though both carry unread order state,
	 * so each must be written and read under its own name.
	 */
	public static final String SELLER_ORDER_UNREAD_MSG = "extra:seller_order_unread_msg";
	
	//传评论数对象ID
	public static final String COMMENT_OBJECTID = "extra:commentObjectid";
	
	//传评论类型
	public static final String COMMENT_TYPE = "extra:commentType";
	
	
	//传产品ID
	public static final String GOODS_ID = "extra:goods_id";
	public static final String GOODS_TYPE = "extra:goods_type";
	
	public static final String CARD_ID = "extra:card_id";
	/**
	 * Key texts mix camelCase, as "extra:orderType", and underscores, as
	 * "extra:order_message_type"; the exact text matters, since "extra:order_type" would be a
	 * different key.
	 */
	public static final String ORDER_TYPE = "extra:orderType";
	//传产品订单ID
	public static final String ORDER_ID = "extra:orderId";
	
	public static final String ORDER_MESSAGE_TYPE = "extra:order_message_type";
	
	//来自商家
	public static final String FROM_MY= "extra:from_my";
	
	//推荐
	public static final String FROM_CONCERN= "extra:from_concern";
	
	//同城
	public static final String FROM_CURRENT= "extra:from_current";
	
	//待付款状态类型
	public static final String TYPE_ID= "extra:type_id";
	
	//商家ID
	public static final String SHOP_ID = "extra:shop_id";
	
	
	/**
	 * The "public final static" modifier order used in this block means the same in Java as
	 * "public static final" elsewhere in the class.
	 */
	public final static String CARPOOL_ITEM = "extra:carpoolItem";
	public final static String CARPOOL_ID = "extra:carpoolId";
	public final static String FROM_CARPOOL = "extra:fromCarpool";
	public final static String CARPOOL_START = "extra:carpoolStart";
	public final static String CARPOOL_END = "extra:carpoolEnd";
	
	public final static String GOODS_ITEM = "extra:goods_item";
	
	public final static String IMAGE_POSITION = "extra:imagePosition";
	
	/**
	 * Its key "extra:orderItems" differs from ORDER_ITEM's "extra:orderItem" only by the final s,
	 * so they are two separate keys.
	 */
	public final static String ORDER_MEAL_ITEMS = "extra:orderItems";
	public final static String MEAL_IMAGE = "extra:mealImage";

	public final static String SHOP_ITEM = "extra:shop_item";
	
	public final static String MSGITEMINFO = "extra:msgItemInfo";
	
	public final static String SECONDHAND_ITEM = "extra:secondhandItem";
	
	public static final String GROUP_MEMBERS = "extra:group_members";
	
	/**
	 * The key text ends in an uppercase "ID", so "extra:phone_id" would not match it.
	 */
	public static final String PHONE_ID = "extra:phone_ID";
	public static final String PHONE_HEAD = "extra:phone_head";
	public static final String PHONE_NAME = "extra:phone_name";
	public static final String PHONE_TIME = "extra:phone_time";
	public static final String PHONE_TYPE = "extra:phone_type";
	public static final String PHONE_DURING = "extra:phone_during";
	public static final String PHONE_NUM = "extra:phone_num";
	
	//修改
	public static final String MODIFYCONTENT = "extra:modifyContent";
	
	public static final String POST_ITEM = "extra:postItem";
	public static final String POST_ID = "extra:postId";
	public static final String FROM_ACTION = "extra:fromAction";
	public static final String FROM_CHOICE_ADDR = "extra:fromChoiceAddr";
	
	
	public final static String SHOPPING_CART = "extra:shopping_cart";
	//人选择的城市
	public final static String CITY_ID = "extra:city_id";
	public final static String CHECK_RESULT = "extra:check_result";
	
	//选择一级分类列表，选择的一级分类名称
	public static final String SECOND_CATEGORY_NAME = "action:second_category_name";
	
	/**
	 * The line just above, SECOND_CATEGORY_NAME, uses an "action:" prefix instead of "extra:", so
	 * its text cannot clash with any "extra:" key.
	 */
	public static final String COMEFROM = "extra:comefrom";
	public static final String KEY = "extra:key";
	
	/**
	 * ezopen 设备序列号
	 */
	public static final String EZCAMERA_SERIAL_NUM = "extra:ezcamera_serial_num";
	/**
	 * ezopen 设备 验证 码
	 */
	public static final String EZCAMERA_VERY_CODE = "extra:ezcamera_very_code";
	/**
	 * Holds the bare "verifycode" with no prefix and differs from EZCAMERA_VERY_CODE above, so the
	 * two are different keys despite their close names.
	 */
	public static final String EZCAMERA_DEVICES_VERIFY_CODE = "verifycode";
	public static final String IS_EZOPEN = "extra:is_ezopen";
	
	/**
	 * 监控创建类型
	 */
	public static final String EZCAMERA_CREATE_TYPE = "extra:ezcamere_create_type";
	
	/**
	 * 第三方推送 跳转 到  首页  点击 对应  模块
	 */
	public static final String JUMP_TO_HOME_SHOP_TYPE = "extra:jump_to_home_shop_type";
	
	/**
	 * 第三方推送 跳转 到  首页   消息中心  转账消息
	 */
	public static final String JUMP_TO_TRANSFER_TYPE = "extra:jump_to_transfer_type";
	
	/**
	 * 第三方极光 推送 文件 类型
	 */
	public static final String JPUSH_CODE = "extra:jpush_code";
	
	/**
	 * 第三方极光 推送 文件 内容对象
	 */
	public static final String JPUSH_OBJECT_CONTENT = "extra:jpush_object_content";
	
	
	/**
	 * 第三方极光 推送 公司类型
	 */
	public static final String JPUSH_COMPANYTYPE = "extra:jpush_companytype";
	
	/**
	 * 第三方极光 推送 公司ID
	 */
	public static final String JPUSH_COMPANYID = "extra:jpush_companyid";
	
	/**
	 * 第三方极光 推送 未读消息 
	 */
	public static final String JPUSH_UNREAD_COUNT = "extra:jpush_unread_count";
	
	/**
	 * ezopen 创建方式
	 */
	public static final String EZCAMERA_CREATE_FROM_ID = "extra:ezcamera_create_from_id";
	
	/**
	 * ezopen 选择类型
	 */
	public static final String CHOICE_CAMERA_TYPE_NAME = "extra:choice_camera_type";
	
	/**
	 * ezopen 选择类型
	 */
	public static final String CHOICE_DEVICES_CAMERA_NAME = "extra:choice_devices_camera_type";
	
	/**
	 * ezopen 选择类型
	 */
	public static final String CHOICE_GROUP_TYPE_NAME = "extra:choice_group_type";
	
	public static final String EXIT_SHOPKEEPER_CUSTOMSERVICE_NUM = "extra:exit_shopkeeper_customservice_num";
	
	/**
	 * ezopen 选择  屋主 or 客服 
	 */
	public static final String SELECT_SHOPKEEPER_CUSTOMSERVICE = "extra:select_shopkeeper_customservice";
	
	/**
	 * 选择好的  屋主 or 客服 数据
	 */
	public static final String SELECT_SHOPKEEPER_CUSTOMSERVICE_DATA = "extra:select_shopkeeper_customservice_data";
	
	
	/**
	 * 路线  状态 
	 */
	public static final String ROUTE_STATE = "extra:route_state";
	
	/**
	 * 领取  打开  百宝箱 频道 
	 */
	public static final String PACKAGE_OPENTYPE = "extra:package_opentype";
	
	/**
	 * 叽里咕噜消息
	 */
	public static final String TREASURE_MESSAGE = "extra:treasure_message";
	
	/**
	 * TREASURE_NUM and TREASURE_SIZE are separate keys; neither aliases TREASURE_MESSAGE.
	 */
	public static final String TREASURE_NUM = "extra:treasure_num";
	
	public static final String TREASURE_SIZE = "extra:treasure_size";
	
	public static final String EDUCATION_TYPE = "extra:education_type";
	public static final String CHOOSE_EDU = "extra:choose_edu";
	
	/**
	 * 点击  发现 模块下的  公司简介
	 */
	public static final String EXPLORE_TYPE_SHZZ = "厦门民建虚拟办公大楼";
	
	/**
	 *   TY 
	 */
	public static final String EXPLORE_TYPE_TY = "天眼";
	
	/**
	 * ID, TITLE and THUMBNAIL are generic keys; the more specific ones such as USER_ID, SHOP_ID or
	 * ARTICLE_TITLE are different strings and do not share their slots.
	 */
	public static final String ID = "extra:id";
	public static final String TITLE = "extra:title";
	public static final String THUMBNAIL = "extra:thumbnail";
	
	// 修改登录密码
	public static final String LOGIN_PWD= "extra:login_pwd";
	// 修改支付密码
	public static final String OLD_PAYPWD= "extra:old_paypwd";
	// 是否设置支付密码
	public static final String HAS_PAYPWD= "extra:has_paypwd";
	//公司ID
	public static final String COMPANY_ID = "extra:company_id";
	//公司名字
	public static final String DEPARTMENT = "extra:department";
	//部门名字
	public static final String PARENT_NAME = "extra:parent_name";
	//部门ID
	public static final String PARENT_ID = "extra:parent_id";
	//ＩＤ
	public static final String USER_ID = "extra:user_id";
	//获取从添加好友到新好友信息页的跳转
	public static final String FROM_ARCHIVE = "extra:from_archive";
	/**
	 * Shares "extra:permission" with PERMISSION_IS_ORIGINATOR below, so the two names are one key;
	 * COMPANY_ID and BOX_COMPANY_ID share "extra:company_id" in the same way.
	 */
	public static final String PERMISSION = "extra:permission";
	//地址
	public static final String LOCATION_NAME = "extra:location_name";
	public static final String LOCATION_ADDRESS = "extra:location_address";
	/**
	 * LOCATION_LAT and LOCATION_LON are distinct from the LATITUDE and LOGITUDE keys further down,
	 * so coordinates must be read under the names they were written with.
	 */
	public static final String LOCATION_LAT = "extra:location_lat";
	public static final String LOCATION_LON = "extra:location_lon";
	
	public static final String CHECK_MENU_LIST = "extra:check_menu_list";
	
	/**
	 * Same string as PERMISSION, so in any key-value store both names reach one slot and a second
	 * write under either name meets the first.
	 */
	public static final String PERMISSION_IS_ORIGINATOR = "extra:permission";
	// 抬头图文信息
	public static final String TOP_NEWS = "extra:top_news";
	// 排序
	public static final String OA_SELECT_TYPE = "extra:selectType";
	public static final String COMBO_ID = "extra:combo_id";
	// 签到地图
	public static final String SIGN_IN_MAP = "extra:sign_in_map";
	// 财务管理
	public static final String FINANCE_CHOICE_TYPE = "extra:finance_choice_type";
	
	public static final String STATUS = "extra:status";
	public static final String IMG_LIST = "extra:img_list";

	public static final String VERSION = "extra:version";
	
	public static final String MONTH = "extra:month";
	public static final String BEAN = "extra:bean";
	/**
	 * LIST, LIST_DATA, LIST_PICTURE and IMG_LIST are four separate keys.
	 */
	public static final String LIST = "extra:list";
	public static final String LIST_PICTURE = "extra:list_picture";
	//我在某地点签到列表
	public static final String SHOP_DETAIL = "extra:shop_detail";
	
	public static final String IS_SHARE = "extra:is_share";

	// 用账户金额
	public static final String VAMOUNT = "extra:vamount";

	/**
	 * Key text is "extra:logitude", spelled as the field name; "extra:longitude" would be a
	 * different key.
	 */
	public static final String LOGITUDE = "extra:logitude";
	public static final String LATITUDE = "extra:latitude";
	
	//重新选择设置应用权限
	public static final String IS_HAS_PERMISSION_TAG = "extra:is_has_new_permission";
	
	// 是否是自己的密码
	public static final String IS_SELF = "extra:is_self";
	
	public static final String ALBUM_MANAGE = "extra:album_manage";
	
	// 查看相册
	public static final String ALBUM_INFO = "extra:album_info";
	
	// 查看相册title
	public static final String ALBUM_TITLE = "extra:album_title";
	
	// 微商广告页需要分享的编码
	public static final String QR_URL = "extra:qr_url";
	
	// 查看自己的编码
	public static final String IS_MINE_EZOPEN = "extra:is_mine_ezopen";
	
	// 设置购买vip的类别
	public static final String ORDER_VIP = "extra:order_vip";
	
	// 从哪里跳转到设置购买绑定微信的页面
	public static final String BUY_VIP = "extra:buy_vip";
	
	// 伪造group的微信
	public static final String GROUP_GOODS = "extra:group_goods";
	
	// 退款
	public static final String OUT_BOND_MONEY = "extra:out_bond_money";
	public static final String IS_FROM_RONG = "extra:is_from_rong";
	
	// 物流转账
	public static final String TRANSFER_GROUP = "extra:group_transfer";
	
	// 仓库id
	public static final String WAREHOUSE_ID = "extra:warehouse_id";
	
	// 仓库名称
	public static final String WAREHOUSE_NAME = "extra:warehouse_name";
	
	// 共有多少人权限
	public static final String ALL_OWNERS = "extra:all_owners";
	
	// 用户微信钱包，个人支付信息
	public static final String PERSONAL_PAY_BEAN = "extra:personal_pay_bean";
	// 商家消息
	public static final String BOX_LIST = "extra:box_list";
	
	/**
	 * Video and image imports use separate keys, so a receiver must check the one that matches
	 * what was sent.
	 */
	public static final String EXTRA_MEDIA_IMPORT_VIDEO = "extra:media_import_video";
	public static final String EXTRA_MEDIA_IMPORT_IMAGE = "extra:media_import_image";
	
	public static final String WALLET_ALIPAY_ACCOUNT = "extra:wallet_alipay_account";
	public static final String WALLET_DATA = "extra:wallet_data";
	public static final String WALLET_FRIEND_PERSONAL_INFO = "extra:wallet_friend_personal_info";
	public static final String WALLET_WITHDRAWAL_AMOUNT = "extra:wallet_withdrawal_amount";
	
	
	/**
	 * The key text carries the same spelling as the field name, "extra:finace_month", and it is
	 * separate from the generic MONTH and YEAR keys at the end of the file.
	 */
	public static final String FINACE_CHOICE_MONTH = "extra:finace_month";
	public static final String FINACE_CHOICE_YEAR = "extra:finace_year";
	
	// 万用系列
	public static final String APPROVE_OPINION = "extra:approve_opinion";
	public static final String APPROVE_OPINION_DETAIL = "extra:approve_opinion_detail";
	public static final String APPROVE_OPINION_DETAIL_TIME = "extra:approve_opinion_detail_time";
	/**
	 * This string key is unrelated to the int PASS_MEMBER_ID further down, which is code 7 and not
	 * a key.
	 */
	public static final String APPROVE_OPINION_PASS_MEMBER_ID = "extra:pass_member_id";
	public static final String APPROVE_CREATE = "extra:approve_create";
	public static final String SERVICE_TYPE = "extra:service_type";
	public static final String SERVICE_COMPANY_TYPE = "extra:serviceCompanyType";
	public static final String APPROVE_TYPE = "extra:approve_type";
	/**
	 * The field name mixes case but the key text is all lower case, "extra:approve_level".
	 */
	public static final String APPROVE_lEVEl = "extra:approve_level";
	public static final String SECOND_BUY_OR_TRANFER = "extra:second_buy_or_tranfer";
	public static final String SECONDHAND_ID = "extra:secondhandId";
	/**
	 * String keys; the int codes APPROVE_INPUTBOX, APPROVE_NUMBERINPUTBOX and
	 * APPROVE_RADIOINPUTBOX near the end are the values 0, 1 and 2 and cannot stand in for these.
	 */
	public static final String INPUTBOX = "extra:inputbox";
	public static final String NUMBERINPUTBOX = "extra:numberinputbox";
	public static final String RADIOINPUTBOX = "extra:radioinputbox";
	//IM 聊天，包含红包，账户
	public static final String ANNOUN_ITEM = "extra:announ_item";
	public static final String ANNOUN_ID = "extra:announ_id";
	
	public static final String BUSINESS_CARD_DETAIL = "extra:business_card_detail";
	public static final String INDEX = "extra:index";
	
	public static final String SYSTEM_ANNO_CONTENT = "extra:system_anno_content";
	
	public static final String RED_MSG = "extra:red_msg";
	public static final String RED_NAME = "extra:red_name";
	
	public static final String ADDRESS_AMOUNT = "extra:address_amount";
	public static final String CARD = "extra:card";
	
	// 图文列表
	public static final String BOX_ARTICALE_TYPE = "extra:messagebox_article_type";
	// 公司id
	public static final String BOX_COMPANY_ID = "extra:company_id";
	// 图文详情id
	public static final String BOX_NEWS_ID = "extra:news_id";
	// 图文id
	public static final String BOX_LOG_ID = "extra:box_log_id";
	// 抄送人列表
	public static final String LOG_ADD_PEOPLE_LIST = "extra:log_add_people_list";
	// 日志详情
	public static final String LOG_DETAIL_INFO = "extra:log_people_info";
	// 应用权限部门id
	public static final String LOG_ADD_PEOPLE_DETAPART_ID = "extra:log_add_people_departid";
	/**
	 * Key text does not mirror the field name, "extra:from_share_oa_to_settiong"; copy the exact
	 * string when reading, since a retyped key will not match.
	 */
	public static final String FROM_OA_CAMERA_DEVICES_TO_SETTING = "extra:from_share_oa_to_settiong";
	
	public static final String IS_FROM_SHARE_DEVICES_TO_SETTING = "extra:is_from_share_to_settiong";
	
	public static final String ENTRY_FROM_HOME = "extra:entry_from_home";
	
	public static final String DEVICES_CREATE_USER= "extra:devices_create_user";
	
	public static final String DEVICES_NUM= "extra:devices_num";
	
	// 专有权限组织架构更改人员需要的数据
	public static final String OA_PERMISSION_OFFICE_CHANGE_PEOPLE = "extra:permission_office";
	public static final String OA_TASK_ATTTENTION_ADD_TYPE = "extra:task_add_attention_type";
	public static final String OA_TASK_MEMBER_REQUEST_TYPE = "extra:task_member_attention_request_type";
	
	public static final String OA_TASK_ATTENTION_CHANGE_PEOPLE = "extra:task_attention_change_people";
	/**
	 * Its key begins "extra_" with an underscore rather than the "extra:" prefix, so it can never
	 * equal any prefixed key and a lookup must use this exact text.
	 */
	public static final String OA_LOG_ATTENTION_CHANGE_PEOPLE = "extra_oa_attention_change_people";
	public static final String OA_TASK_MEMBER_USER_ID = "extra:task_member_user_id";
	public static final String OA_TASK_MEMBER_USER_NAME = "extra:task_member_user_name";
	public static final String IS_EDIT_MODE = "extra:is_edit_mode";
    
	public static final String FUNCTION_INFO = "extra:function_info";
	public static final String FUNCTION_TYPE = "extra:function_type";
	public static final String ORGNINFO = "extra:orgnInfo";
	
	public static final String USER_INFO = "extra:user_info";
	/**
	 * IS_EDIT and IS_EDIT_MODE above are different keys.
	 */
	public static final String IS_EDIT = "extra:is_edit";
	
	public static final String BUSINESS_ACTIVITIES_ACTIVITY_ID = "extra:business_activity_id";
	public static final String BUSINESS_ACTIVITIES_ADD_PREFERENT = "extra:business_add_preferent";
	public static final String BUSINESS_ACTIVITIES_EDIT_STATUS = "extra:business_edit_status";
	public static final String BUSINESS_ACTIVITIES_INFODATA = "extra:business_activity_infodata";
	
	// im中 获取城市选择的地域列表
	public static final String GET_CITY_SELECT_AREA_DATA = "extra:get_city_select_area_data";
	// im中 获取城市选择的地域id
	public static final String GET_CITY_SELECT_AREA_ID = "extra:get_city_select_area_id";
	
	public static final String AIRTICKET_ORDER = "extra:airticket_order";
	public static final String BACKHAUL_TICKET_PRICE_INFO = "extra:backhaul_ticket_price_info";
	public static final String ONWARD_TICKET_PRICE_INFO = "extra:onward_ticket_price_info";
	public static final String MY_SHOP_APPRAISE = "extra:my_shop_appraise";
	
	public static final String CITY_INFO = "extra:city_info";
	public static final String SEAT_LIST = "extra:seat_list";
	public static final String PASSENGER_LIST = "extra:passenger_list";
	public static final String PASSENGER_INFO = "extra:passenger_info";
	public static final String SEAT_INFO = "extra:seat_info";
	
	/** 天天事务添加一个标识，查看是否是从相机进入，判断是否清空 */
	public static final String OA_TASK_LIST_NEW_DATA_TAG = "extra:task_list_newdata_tag";
	
	public static final String COMPLAIN_DATA = "extra:complain_data";
	/**
	 * Camel-cased "extra:isFriend", a different key from IS_FRIEND's "extra:is_friend".
	 */
	public static final String ISFRIEND = "extra:isFriend";
	
	public static final String IS_FROM_BLACK = "extra:is_from_black";
	
	public static final String CITY_IMMEDIATE_PAYMENT_ORDRE_INFO = "extra:city_immediate_payment_order_info";
	
	public static final String SHARE_TYPE = "extra:share_type";
	public static final String SHARE_CONTENT = "extra:share_content";
	public static final String SHARE_TITLE = "extra:share_title";
	public static final String SHARE_URL = "extra:share_url";
	public static final String SHARE_IMAGE_URL = "extra:share_image_url";
	
	public static final String SHARE_ID = "extra:share_id";
	
	//JIBU_SHANGMEN
	public static final String CLASS_ID = "extra:class_id";
	public static final String IS_FROM_MYTRAVEL = "extra:is_from_mytravel";
	public static final String ARTICLE_IMG = "extra:article_img";
	public static final String ARTICLE_TITLE = "extra:article_title";
	public static final String ARTICLE_CONTENT = "extra:article_content";
	public static final String ARTICLE_DATA = "extra:article_data";
	public static final String ARTICLE_ID = "extra:article_id";
	
	public static final String ARTICLE_TYPE = "extra:article_type";
	public static final String CLASS_NAME = "extra:class_name";
	
	public static final String IS_SHARE_ONLY_IMAGE = "extra:is_share_only_image";
	public static final String IS_SHARE_APP = "extra:is_share_app";
	
	public static final String VID = "extra:vid";
	/**
	 * The key says "isFromMsg" while the field says FORM; the key text is what matches at runtime.
	 */
	public static final String IS_FORM_MSG = "extra:isFromMsg";
	public static final String IS_FORM_COMMENT = "extra:isFromComment";
	
	public static final String LIST_ANNEX = "extra:list_annex";
	/**
	 * Key text "extra:is_up_file_annex" leaves out the "from" that the field name has.
	 */
	public static final String IS_FROM_UP_FILE_ANNEX = "extra:is_up_file_annex";
	public static final String LOCAL_FOLDER_NAME = "extra:local_folder_name";
	
	public static final String READ_PERMISSION = "extra:read_permission";
	/**
	 * The codes APPROVE_INPUTBOX through DELETE_FORM run from 0 to 8 with no gaps and no repeats,
	 * so each number names one kind; for example a code of 4 matches APPROVE_PICTURE only. A new
	 * code reusing a taken number would be indistinguishable from it.
	 */
	public static final int APPROVE_INPUTBOX = 0;
	public static final int APPROVE_NUMBERINPUTBOX = 1;
	public static final int APPROVE_RADIOINPUTBOX = 2;
	public static final int APPROVE_DATE = 3;
	public static final int APPROVE_PICTURE = 4;
	public static final int APPROVE_COMMENT = 5;
	
	public static final int APPROVE_LIST = 6;
	/**
	 * Code 7 in the sequence above, not a key; the string key with a similar name is
	 * APPROVE_OPINION_PASS_MEMBER_ID.
	 */
	public static final int PASS_MEMBER_ID = 7;
	public static final int DELETE_FORM = 8;
	/**
	 * Also 0, the same value as APPROVE_INPUTBOX, so a stored 0 alone cannot tell which of the two
	 * is meant.
	 */
	public static final int SELECT_TYPE = 0;
	
	public static final String FUN_CODE = "extra:funcode";
	
	public static final String FROM_RONG_SEND_RED_PACKET= "extra:from_rong_send_red_packet";
	
	public static final String APPLY_STATUS="extra:apply_status";
	
	public static final String LIST_DATA="extra:list_data";

	
	public static final String SELECT_PEOPLE_SHOW_ME= "extra:select_people_show_me";
	
	public static final String IS_ONLY_LOCATION_STREET = "extra:is_only_location_street";
	
	/**
	 * From here to the end the keys are sorted by field name in character order, so
	 * SECONDHAND_TYPE comes before SECOND_TYPE because 'H' sorts before '_'; a new key's place
	 * shows at once whether its name is taken.
	 */
	public static final String ACCOUNT_INFO = "extra:accountInfo";
	public static final String ADBANNER_LIST = "extra:adbanner_list";
	public static final String CASH = "extra:cash";
	public static final String COMMENT = "extra:comment";
	public static final String CONVERSATION_PURPOSE_RECOMMEND_FRIEND = "extra:recommend_friend";
	public static final String CUSTOMER_ID = "extra:customerid";
	public static final String CUSTOMER_NAME = "extra:customername";
	public static final String DATE = "extra:date";
	public static final String DATE_INFO = "extra:date_info";
	public static final String DELETE = "extra:delete";
	public static final String EDIT_BUSINESS_CARD = "extra:edit_business_card";
	public static final String END_POINT = "extra:end_point";
	public static final String FAVORITE_TYPE = "extra:favorite_type";
	public static final String FINANCE_CHOICE_SECOND_TYPE = "extra:finance_choice_second_type";
	public static final String GOODS_LIST = "extra:goods_list";
	public static final String IS_CHECK = "extra:is_check";
	public static final String MAXLENGTH = "extra:maxlength";
	public static final String MEAL_ID = "extra:mealId";
	public static final String MEMBER_ID = "extra:member_id";
	public static final String MEMBER_IMAGE = "extra:member_image";
	public static final String MEMBER_NAME = "extra:member_name";
	public static final String MENU_LIST = "extra:menu_list";
	public static final String MESSAGE_REPLY = "extra:message_reply";
	public static final String MOBILE = "extra:mobile";
	public static final String MOMENTS_SHOW_STORE = "extra:moments_show_store";
	/**
	 * Same "extra:news_id" string as BOX_NEWS_ID, so the two names address one key.
	 */
	public static final String NEWS_ID = "extra:news_id";
	public static final String NICKNAME = "extra:nickname";
	public static final String ORGINEZ_OR_COMPANY_GROUP = "extra:orginze_company_group";
	public static final String PAY_AMOUNT = "extra:pay_amount";
	public static final String PAY_ID = "extra:pay_id";
	public static final String PHONE_CONTACT_TO_DETAIL_LIST = "extra:phone_contact_detail_list";
	/**
	 * A string key, unlike the int PHOTO_SIZE_MAX of 20 at the top of the class.
	 */
	public static final String PHOTO_SIZE = "extra:photo_size";
	public static final String PICTURE = "extra:picture";
	public static final String POSITION = "extra:position";
	public static final String PRIVILEGE_TYPE = "extra:privilege_type";
	public static final String PROFILE_INFO = "extra:profile_info";
	public static final String PROMPT = "extra:prompt";
	public static final String RADIO = "extra:radio";
	public static final String RED_CONTENT_ITEM = "extra:red_content_item";
	public static final String RED_HEAD = "extra:red_head";
	public static final String RED_ID = "extra:red_id";
	public static final String RESULT = "extra:result";
	public static final String ROUTE_INFO = "extra:route_info";
	public static final String SEARCH_KEY = "extra:search_key";
	public static final String SECONDHAND_TYPE = "extra:secondhandType";
	public static final String SECOND_TYPE = "extra:second_type";
	public static final String SEX = "extra:sex";
	public static final String SHOP_PAY_BEAN = "extra:shop_pay_bean";
	public static final String SHOP_TYPE = "extra:shop_type";
	public static final String START_POINT = "extra:start_point";
	public static final String TARGET_ID = "extra:target_id";
	public static final String TITLESIZE = "extra:titlesize";
	/**
	 * The field name and the key text "extra:total_price" are spelled differently, so a search for
	 * one does not find the other.
	 */
	public static final String TOTAL_PRCIE = "extra:total_price";
	public static final String TURNOVER = "extra:turnover";
	public static final String UNIT = "extra:unit";
	public static final String URL = "extra:url";
	public static final String YEAR = "extra:year";
}
