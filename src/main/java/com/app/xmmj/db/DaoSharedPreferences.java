/*
 * Keeps the app's session, account, location, booking and privacy settings in one private
 * SharedPreferences file named "DbConfig", reached through a lazily created singleton. Each getter
 * reads one key and supplies its own default when the key is absent. Each setter writes through
 * one shared editor and commits at once, so a value is on disk before the setter returns.
 * remove(String) is the exception and uses apply instead. Several privacy flags are stored as
 * strings and read back as true only for "1". The login password is stored Base64-encoded, and the
 * user profile is kept as raw JSON that is parsed into a UserInfo on every read.
 */
package com.app.xmmj.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.library.utils.BASE64;
import com.app.library.utils.LogUtil;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.UserInfo;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoSharedPreferences {

	/**
	 * Set by the first getInstance call and returned by every later one.
	 */
	private static DaoSharedPreferences sInstance;

	/**
	 * Opened once in the constructor; every getter reads from this same instance.
	 */
	private SharedPreferences mPreferences;
	/**
	 * One editor, created in the constructor, is shared by all setters. Each setter commits
	 * straight after its put, so no edit is left pending between calls.
	 */
	private SharedPreferences.Editor mEditor;

	/**
	 * File name for every stored value; renaming it would make all getters return their defaults,
	 * because values already written stay in the old file.
	 */
	private final static String NAME = "DbConfig";
	private final static String LOGIN_NAME = "login_name";
	/**
	 * The value under this key is the Base64 text written by setLoginPwd, not the plain password.
	 */
	private final static String LOGIN_PWD = "user_pwd";
	private final static String USER_ID = "user_id";
	private static final String UUID = "uuid";
	private static final String CURRENT_TOKEN_CODE = "current_token_code";
	private static final String CURRENT_TOKEN_INFO = "current_token_info";
	private static final String USER_INFO = "user_info";
	private static final String IS_FIRST_LOGIN = "is_first_login";
	private static final String IS_LOGIN = "is_login";
	private static final String IS_HAS_STROE = "is_has_stroe";
	private static final String IS_FIRST_CREATE = "is_first_create";
	private static final String LOCATION_CITY = "location_addr";
	private static final String LOCATION_LAT = "location_lat";
	private static final String LOCATION_LON = "location_lon";
	private static final String ONLIE_BOOK_SEAT = "online_book_seat";
	private static final String ONLIE_BOOK_SEAT_PRICE = "online_book_seat_price";
	private static final String ONLIE_BOOK_TIME = "online_book_time";
	private static final String ONLIE_BOOK_SERVICE_TIME = "online_book_service_time";
	private final static String PARK_ID = "park_id";
	private final static String PARK_NAME = "park_name";
	private final static String PARK_DO_MAIN = "park_do_main";
	public static final String RONG_TOKEN = "rong_token";

	public static final String THEME_LOGO_AUTHOR_WIDTH = "theme_logo_author_width";
	public static final String THEME_LOGO_AUTHOR_HEIGHT = "theme_logo_author_height";
	public static final String AUTH = "auth";

	private static final String AVATAR_PATH = "avatar_path";
	public static final String IS_WX_PAY = "is_wx_pay";
	public static final String IS_ALI_PAY = "is_ali_pay";
	public static final String LAST_MESSAGE_TIME = "last_message_time";
	public static final String HAS_PASS_WORD = "has_pass_word";
	public static final String CONTACT_TO_NET = "contact_to_net";
	public static final String COMPANY_ID = "company_id";
	public static final String COMPANY_NAME = "company_name";
	public static final String HOME_ID = "home_id";
	public static final String HOME_NAME = "home_name";
	public static final String SHOP_COMPANY_ID = "shop_company_id";

	public static final String SHOP_ID = "shop_id";
	public static final String SHOP_NAME = "shop_name";

	/**
	 * Keys from here to IS_SHOW_REALNAME_TO_FRIEND hold strings, and their getters turn them into
	 * booleans by comparing with "1".
	 */
	public static final String IS_DISPLAY_IN_THE_NEARBY = "is_display_in_the_nearby";
	public static final String IS_ALLOW_STRANGERS_TO_VIEW_NAME = "is_allow_strangers_to_view_name";
	public static final String IS_ALLOW_STRANGERS_TO_VIEW_WORK = "is_allow_strangers_to_view_work";
	public static final String IS_ALLOW_STRANGERS_TO_VIEW_COMMUNICAITON = "is_allow_strangers_to_view_communication";
	public static final String IS_ALLOW_STRANGERS_TO_VIEW_GALLERY = "is_allow_strangers_to_view_gallery";
	public static final String IS_RECEIVE_MSG_FROM_STRANGER = "is_receive_msg_from_stranger";
	public static final String IS_SHOW_PHONE_TO_FRIEND = "is_show_phone_to_friend";
	public static final String IS_CHAT_TO_SERVICES = "is_chat_to_services";
	public static final String IS_SHOW_REALNAME_IN_CHAT = "is_show_realname_in_chat";
	public static final String IS_SHOW_REALNAME_TO_FRIEND = "is_show_realname_to_friend";

	/**
	 * The three first-open flags below all default to true until a setter stores false.
	 */
	public static final String IS_FIRST_OPEN_OA = "is_first_open_oa";
	public static final String IS_FIRST_OPEN_MINE_INFO = "is_first_open_myinfo";
	public static final String IS_FIRST_USER_APP = "is_first_open_app";
	public static final String IS_SHOW_MASTER_INDEX = "is_show_master_index";
	public static final String IS_SELECT_DONT_REMIND = "is_select_dont_remind";
	public static final String DISCOVER_OTHER_DATA = "discover_other_data";
	public static final String LAST_REFRESH_TIME = "showLastRefreshTimeKey";
	public static final String SHOW_NEARBY = "show_nearby";
	public static final String SHOW_STRANGER = "show_stranger";
	public static final String TALK_STRANGER = "talk_stranger";

	public static final String GROUP_ID = "group_id";
	public static final String GROUP_NAME = "group_name";

	/**
	 * The first call runs the constructor, so App.getInstance() must already return a live
	 * application by then.
	 */
	public static DaoSharedPreferences getInstance() {
		if (null == sInstance) {
			sInstance = new DaoSharedPreferences();
		}
		return sInstance;
	}

	private DaoSharedPreferences() {
		// Using the application context means the singleton keeps no reference to any Activity.
		// MODE_PRIVATE limits the file to this app.
		mPreferences = App.getInstance().getApplicationContext()
				.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();
	}

	public String getCurrentTokenCode() {
		// Returns null until setCurrentTokenCode has stored a value.
		return mPreferences.getString(CURRENT_TOKEN_CODE, null);
	}

	public void setCurrentTokenInfo(String tokenInfo) {
		mEditor.putString(CURRENT_TOKEN_INFO, tokenInfo);
		// commit() writes synchronously on the calling thread. Its boolean result is ignored, so a
		// failed write goes unnoticed here.
		mEditor.commit();
	}

	public String getCurrentTokenInfo() {
		return mPreferences.getString(CURRENT_TOKEN_INFO, null);
	}

	public void setCurrentUUID(String uuid){
		mEditor.putString(UUID,uuid);
		mEditor.commit();
	}

	public String getCurrentUUID(){
		return mPreferences.getString(UUID,null);
	}

	public void setCurrentTokenCode(String tokenCode) {
		mEditor.putString(CURRENT_TOKEN_CODE, tokenCode);
		mEditor.commit();
	}

	public UserInfo getUserInfo() {
		String userInfo = mPreferences.getString(USER_INFO, null);
		// An absent key or a stored "" both return null without attempting to parse.
		if (TextUtils.isEmpty(userInfo)) {
			return null;
		}
		UserInfo info = null;
		try {
			// Only this constructor can throw JSONException, and it does so before info is
			// assigned. Malformed JSON is therefore logged and the method returns null.
			JSONObject json = new JSONObject(userInfo);

			info = new UserInfo();
			// optString gives "" and optInt gives 0 for missing keys. A profile that lacks some
			// fields still yields a UserInfo with defaults instead of failing.
			info.member_id = json.optString("member_id");
			info.avatar = json.optString("avatar");
			info.nickname = json.optString("nickname");
			// mobile and member_name are both filled from the "member_name" key, so they always
			// hold the same value.
			info.mobile = json.optString("member_name");
			info.member_name = json.optString("member_name");
			info.usercity = json.optString("usercity");
			info.predeposit = json.optString("predeposit");
			info.vip = json.optInt("vip");
			info.account = json.optString("account");
			info.isOrg = json.optInt("isOrg");
			info.isValidOrg = json.optInt("isValidOrg");
			info.isParkOrg = json.optInt("isParkOrg");
			info.name = json.optString("name");
		} catch (JSONException e) {
			LogUtil.error(DaoSharedPreferences.class, e.getMessage());
		}
		return info;
	}

	public void setUserInfo(String userInfo) {
		// The string is stored as given without validation. Whether it can be read back is decided
		// only when getUserInfo parses it.
		mEditor.putString(USER_INFO, userInfo);
		mEditor.commit();
	}

	public void setLocationCity(String loctaionCity) {
		mEditor.putString(LOCATION_CITY, loctaionCity);
		mEditor.commit();
	}

	public String getLocationCity() {
		// The location and booking getters default to "" rather than null, so callers can compare
		// without null checks.
		return mPreferences.getString(LOCATION_CITY, "");
	}

	public void setOnlineBookSeatTime(String time) {
		mEditor.putString(ONLIE_BOOK_TIME, time);
		mEditor.commit();
	}

	public String getOnlineBookSeatTime() {
		return mPreferences.getString(ONLIE_BOOK_TIME, "");
	}

	public void setOnlineBookSeatServiceTime(String time) {
		mEditor.putString(ONLIE_BOOK_SERVICE_TIME, time);
		mEditor.commit();
	}

	public String getOnlineBookSeatServiceTime() {
		return mPreferences.getString(ONLIE_BOOK_SERVICE_TIME, "");
	}

	public void setLocationLatInfo(String lat) {
		mEditor.putString(LOCATION_LAT, lat);
		mEditor.commit();
	}

	public String getLocationLatInfo() {
		return mPreferences.getString(LOCATION_LAT, "");
	}

	public void setLocationLonInfo(String lon) {
		mEditor.putString(LOCATION_LON, lon);
		mEditor.commit();
	}

	public String getLocationLonInfo() {
		return mPreferences.getString(LOCATION_LON, "");
	}

	public String getUserId() {
		// Unlike most string getters here, user id, login name and the RongCloud token default to
		// null.
		return mPreferences.getString(USER_ID, null);
	}

	public void setUserId(String user_id) {
		mEditor.putString(USER_ID, user_id);
		mEditor.commit();
	}

	public String getLoginName() {
		return mPreferences.getString(LOGIN_NAME, null);
	}

	public void setLoginName(String user_name) {
		mEditor.putString(LOGIN_NAME, user_name);
		mEditor.commit();
	}

	public String getRongCloudToken() {
		return mPreferences.getString(RONG_TOKEN, null);
	}

	public void setRongCloudToken(String token) {
		mEditor.putString(RONG_TOKEN, token);
		mEditor.commit();
	}

	public String getLoginPwd() {
		String encoded = mPreferences.getString(LOGIN_PWD, null);
		// Only a non-empty stored value is decoded; the bytes are turned back into text with the
		// platform default charset.
		if (!TextUtils.isEmpty(encoded)) {
			return new String(BASE64.decode(encoded));
		}
		// Reached when nothing is stored (null) or when setLoginPwd cleared the value (""); the
		// value is returned unchanged.
		return encoded;
	}

	public void setIsHasStore(Boolean isHasStore) {
		// The Boolean parameter is auto-unboxed, so passing null throws NullPointerException
		// before anything is written. The same holds for the other Boolean setters below.
		mEditor.putBoolean(IS_HAS_STROE, isHasStore);
		mEditor.commit();
	}

	public Boolean getIsHasStroe() {
		return mPreferences.getBoolean(IS_HAS_STROE, false);
	}

	public void setIsShowNearby(Boolean nearby) {
		mEditor.putBoolean(SHOW_NEARBY, nearby);
		mEditor.commit();
	}

	public Boolean getIsShowNearyby() {
		return mPreferences.getBoolean(SHOW_NEARBY, false);
	}

	public void setIsShowStranger(Boolean Stranger) {
		mEditor.putBoolean(SHOW_STRANGER, Stranger);
		mEditor.commit();
	}

	public Boolean getIsShowStranger() {
		return mPreferences.getBoolean(SHOW_STRANGER, false);
	}

	public void setIsTalkStranger(Boolean Stranger) {
		mEditor.putBoolean(TALK_STRANGER, Stranger);
		mEditor.commit();
	}

	public Boolean getIsTalkStranger() {
		return mPreferences.getBoolean(TALK_STRANGER, false);
	}

	public void setLoginPwd(String user_pwd) {
		if (!TextUtils.isEmpty(user_pwd)) {
			// Encodes the password's platform-default-charset bytes. For example, "abc" is stored
			// as "YWJj".
			user_pwd = new String(BASE64.encode(user_pwd.getBytes()));
		} else {
			// A null or empty password is stored as "", so getLoginPwd then returns "" rather than
			// null.
			user_pwd = "";
		}
		mEditor.putString(LOGIN_PWD, user_pwd);
		mEditor.commit();
	}

	public boolean isFirstLogin() {
		// Defaults to true, so a fresh install counts as a first login until
		// setIsFirstLogin(false) is called.
		return mPreferences.getBoolean(IS_FIRST_LOGIN, true);
	}

	public void setIsFirstLogin(boolean isFirstLogin) {
		mEditor.putBoolean(IS_FIRST_LOGIN, isFirstLogin);
		mEditor.commit();
	}

	public boolean isLogin() {
		// Also defaults to true when nothing has been stored.
		return mPreferences.getBoolean(IS_LOGIN, true);
	}

	public void setIsLogin(boolean isLogin) {
		mEditor.putBoolean(IS_LOGIN, isLogin);
		mEditor.commit();
	}

	public boolean isFirstNewCreate() {
		return mPreferences.getBoolean(IS_FIRST_CREATE, true);
	}

	public void setIsFirstNewCreate(boolean isFirstCreate) {
		mEditor.putBoolean(IS_FIRST_CREATE, isFirstCreate);
		mEditor.commit();
	}

	public int getAuth() {
		// 0 when no auth value has been stored.
		return mPreferences.getInt(AUTH, 0);
	}

	public void setIsAuth(int auth) {
		mEditor.putInt(AUTH, auth);
		mEditor.commit();
	}

	public boolean getIsHadBindWxPay() {
		// Both payment-binding flags default to false.
		return mPreferences.getBoolean(IS_WX_PAY, false);
	}

	public void setIsHadBindWxPay(boolean isBind) {
		mEditor.putBoolean(IS_WX_PAY, isBind);
		mEditor.commit();
	}

	public boolean getIsHadBindAliPay() {
		return mPreferences.getBoolean(IS_ALI_PAY, false);
	}

	public void setIsHadBindAliPay(boolean isBind) {
		mEditor.putBoolean(IS_ALI_PAY, isBind);
		mEditor.commit();
	}

	/**
	 * 线上选座
	 */
	public String getOnlieBookSeat(){
		return mPreferences.getString(ONLIE_BOOK_SEAT, "");
	}

	public void setOnlineBookSeat(String seatInfo){
		mEditor.putString(ONLIE_BOOK_SEAT,seatInfo);
		mEditor.commit();
	}

	/**
	 * 线上选座
	 */
	public String getOnlieBookSeatPrice(){
		return mPreferences.getString(ONLIE_BOOK_SEAT_PRICE, "");
	}

	public void setOnlineBookSeatPrice(String seatInfo){
		mEditor.putString(ONLIE_BOOK_SEAT_PRICE,seatInfo);
		mEditor.commit();
	}


	public String getAvatarPath() {
		return mPreferences.getString(AVATAR_PATH, "");
	}

	public void setAvatarPath(String path) {
		mEditor.putString(AVATAR_PATH, path);
		mEditor.commit();
	}

	/**
	 * Width and height default to 0 when never set.
	 */
	public int getVedioPathWidth() {
		return mPreferences.getInt(THEME_LOGO_AUTHOR_WIDTH, 0);
	}

	public void setVedioPathWidth(int width) {
		mEditor.putInt(THEME_LOGO_AUTHOR_WIDTH, width);
		mEditor.commit();
	}

	public int getVedioPathHeight() {
		return mPreferences.getInt(THEME_LOGO_AUTHOR_HEIGHT, 0);
	}

	public void setVedioPathHeight(int height) {
		mEditor.putInt(THEME_LOGO_AUTHOR_HEIGHT, height);
		mEditor.commit();
	}

	public boolean isMoreThanOneDay() {
		// With nothing stored, the current time is stored first, so the first call sees a gap of
		// zero and returns false. Later calls measure from that stored time.
		if (!mPreferences.contains(LAST_MESSAGE_TIME)) {
			setLastMessageDate();
		}
		// The key always exists here after the check above, so the Date fallback is never used; if
		// it were, the gap would be zero.
		long lastTime = mPreferences.getLong(LAST_MESSAGE_TIME,
				new Date().getTime());
		// Milliseconds are reduced to whole hours by integer division. A gap of 7,200,000 ms gives
		// 2 and returns true, while 7,199,999 ms gives 1 and returns false, so true needs two full
		// hours.
		long diffTime = (new Date().getTime() - lastTime) / 60 / 60 / 1000;
		if (diffTime > 1) {
			// Storing the current time before returning true means the next true result needs
			// another full gap measured from now.
			setLastMessageDate();
			return true;
		}
		return false;
	}
	/**
	 * 设置最后一次刷新时间
	 */
	public void setLastReFreshDate() {
		// Epoch milliseconds, the same scale that getLastReFreshDate returns.
		mEditor.putLong(LAST_REFRESH_TIME, System.currentTimeMillis());
		mEditor.commit();
	}
	/**
	 * 获取最后一次刷新时间
	 */
	public long getLastReFreshDate() {
		// 0 means no refresh has been recorded yet.
		return mPreferences.getLong(LAST_REFRESH_TIME, 0);
	}

	/**
	 * Only isMoreThanOneDay calls this, both to seed the timestamp and to reset it.
	 */
	private void setLastMessageDate() {
		mEditor.putLong(LAST_MESSAGE_TIME, new Date().getTime());
		mEditor.commit();
	}

	public void setHasPassWord(String hadPass) {
		mEditor.putString(HAS_PASS_WORD, hadPass);
		mEditor.commit();
	}

	public String getHasPassWord() {
		// This getter and getHasContactToNet default to "0" rather than "".
		return mPreferences.getString(HAS_PASS_WORD, "0");
	}

	public String getHasContactToNet() {
		return mPreferences.getString(CONTACT_TO_NET, "0");
	}

	public void setHasContactToNet(String hasContact) {
		mEditor.putString(CONTACT_TO_NET, hasContact);
		mEditor.commit();
	}

	public void setCompanyId(String company_id) {

		// When a value already exists it is removed and committed, and then the new value is put
		// and committed. The final stored value is the same as a single put would leave, but it
		// takes two disk writes. The same pattern repeats for the company, home and shop setters
		// below.
		if (!TextUtils.isEmpty(getCompanyId())) {
			// 如果之前有值，先删除
			mEditor.remove(COMPANY_ID);
			mEditor.commit();
		}
		// Passing null to putString acts as a removal, after which getCompanyId returns "".
		mEditor.putString(COMPANY_ID, company_id);
		mEditor.commit();
	}

	public String getCompanyId() {
		return mPreferences.getString(COMPANY_ID, "");
	}

	public void setCompanyName(String company_name) {

		if (!TextUtils.isEmpty(getCompanyName())) {
			// 如果之前有值，先删除
			mEditor.remove(COMPANY_NAME);
			mEditor.commit();
		}
		mEditor.putString(COMPANY_NAME, company_name);
		mEditor.commit();
	}

	public String getCompanyName() {
		return mPreferences.getString(COMPANY_NAME, "");
	}

	public void setHomeId(String homeId) {

		if (!TextUtils.isEmpty(getHomeId())) {
			// 如果之前有值，先删除
			mEditor.remove(HOME_ID);
			mEditor.commit();
		}
		mEditor.putString(HOME_ID, homeId);
		mEditor.commit();
	}

	public String getHomeId() {
		return mPreferences.getString(HOME_ID, "");
	}

	public void setHomeName(String homeName) {

		if (!TextUtils.isEmpty(getHomeName())) {
			// 如果之前有值，先删除
			mEditor.remove(HOME_NAME);
			mEditor.commit();
		}

		mEditor.putString(HOME_NAME, homeName);
		mEditor.commit();
	}

	public String getHomeName() {
		return mPreferences.getString(HOME_NAME, "");
	}


	public void setShopId(String shopId) {

		if (!TextUtils.isEmpty(getShopId())) {
			// 如果之前有值，先删除
			mEditor.remove(SHOP_ID);
			mEditor.commit();
		}
		mEditor.putString(SHOP_ID, shopId);
		mEditor.commit();
	}

	public String getShopId() {
		return mPreferences.getString(SHOP_ID, "");
	}


	public void setShopcompanyId(String shopcompanyId) {

		// This pre-removal step depends on getShopId() being non-empty. In either case, the put
		// that follows leaves shopcompanyId as the stored value.
		if (!TextUtils.isEmpty(getShopId())) {
			// 如果之前有值，先删除
			mEditor.remove(SHOP_COMPANY_ID);
			mEditor.commit();
		}
		mEditor.putString(SHOP_COMPANY_ID, shopcompanyId);
		mEditor.commit();
	}

	public String getShopcompanyId() {
		return mPreferences.getString(SHOP_COMPANY_ID, "");
	}


	public void setShopName(String shopName) {

		if (!TextUtils.isEmpty(getShopName())) {
			// 如果之前有值，先删除
			mEditor.remove(SHOP_NAME);
			mEditor.commit();
		}
		mEditor.putString(SHOP_NAME, shopName);
		mEditor.commit();
	}

	public String getShopName() {
		return mPreferences.getString(SHOP_NAME, "");
	}


	public void setDisplayInTheNearby(String display) {

		// Stored as a string. Callers are expected to pass "1" to switch the flag on.
		mEditor.putString(IS_DISPLAY_IN_THE_NEARBY, display);
		mEditor.commit();
	}

	public boolean isDisplayInTheNearby() {
		String display = mPreferences.getString(IS_DISPLAY_IN_THE_NEARBY, "");
		// Only the exact string "1" gives true. An absent key (""), "0" or "true" all give false.
		return display.equals("1") ? true : false;
	}

	public void setAllowStrangersToViewName(String display) {

		mEditor.putString(IS_ALLOW_STRANGERS_TO_VIEW_NAME, display);
		mEditor.commit();
	}

	public boolean isAllowStrangersToViewName() {
		String display = mPreferences.getString(IS_ALLOW_STRANGERS_TO_VIEW_NAME, "");
		return display.equals("1") ? true : false;
	}

	public void setAllowStrangersToViewWork(String display) {

		mEditor.putString(IS_ALLOW_STRANGERS_TO_VIEW_WORK, display);
		mEditor.commit();
	}

	public boolean isAllowStrangersToViewWork() {
		String display = mPreferences.getString(IS_ALLOW_STRANGERS_TO_VIEW_WORK, "");
		return display.equals("1") ? true : false;
	}


	public void setAllowStrangersToViewCommunication(String display) {

		mEditor.putString(IS_ALLOW_STRANGERS_TO_VIEW_COMMUNICAITON, display);
		mEditor.commit();
	}

	public boolean isAllowStrangersToViewCommunicaiton() {
		String display = mPreferences.getString(IS_ALLOW_STRANGERS_TO_VIEW_COMMUNICAITON, "");
		return display.equals("1") ? true : false;
	}

	public void setAllowStrangersToViewGallery(String display) {

		mEditor.putString(IS_ALLOW_STRANGERS_TO_VIEW_GALLERY, display);
		mEditor.commit();
	}

	public boolean isAllowStrangersToViewGallery() {
		String display = mPreferences.getString(IS_ALLOW_STRANGERS_TO_VIEW_GALLERY, "");
		return display.equals("1") ? true : false;
	}


	public void setReceiveMsgFromStranger(String display) {

		mEditor.putString(IS_RECEIVE_MSG_FROM_STRANGER, display);
		mEditor.commit();
	}

	/**
	 * Same rule applies: only a stored "1" counts as true.
	 */
	public boolean isReceiveMsgFromStranger() {
		String display = mPreferences.getString(IS_RECEIVE_MSG_FROM_STRANGER, "");
		return display.equals("1") ? true : false;
	}

	public void setShowPhoneToFriend(String display) {

		mEditor.putString(IS_SHOW_PHONE_TO_FRIEND, display);
		mEditor.commit();
	}

	public boolean isShowPhoneToFriend() {
		String display = mPreferences.getString(IS_SHOW_PHONE_TO_FRIEND, "");
		return display.equals("1") ? true : false;
	}


	public void setChatFromServices(String display) {

		mEditor.putString(IS_CHAT_TO_SERVICES, display);
		mEditor.commit();
	}

	public boolean isChatFromServices() {
		String status = mPreferences.getString(IS_CHAT_TO_SERVICES, "");
		// Like the other string flags, any stored value other than "1" reads as false.
		return status.equals("1") ? true : false;
	}

	public void setShowRealName(String showRealName) {
		mEditor.putString(IS_SHOW_REALNAME_IN_CHAT, showRealName);
		mEditor.commit();
	}

	public boolean isShowRealName() {
		String showRealName = mPreferences.getString(IS_SHOW_REALNAME_IN_CHAT, "");
		return showRealName.equals("1") ? true : false;
	}


	public void setShowRealNameToFriend(String showRealName) {
		mEditor.putString(IS_SHOW_REALNAME_TO_FRIEND, showRealName);
		mEditor.commit();
	}

	/**
	 * Reads the real-name-to-friend key, which is separate from the in-chat key used by
	 * isShowRealName.
	 */
	public boolean getShowRealNameToFriend() {
		String showRealName = mPreferences.getString(IS_SHOW_REALNAME_TO_FRIEND, "");
		return showRealName.equals("1") ? true : false;
	}

	public boolean isFirstUseOa() {
		// Stays true until setIsFirstOpenOa(false) is stored.
		return mPreferences.getBoolean(IS_FIRST_OPEN_OA, true);
	}

	public void setIsFirstOpenOa(boolean isFirstOpenOa) {
		mEditor.putBoolean(IS_FIRST_OPEN_OA, isFirstOpenOa);
		mEditor.commit();
	}

	public boolean isFirstUseMyInfo() {
		return mPreferences.getBoolean(IS_FIRST_OPEN_MINE_INFO, true);
	}

	public void setIsFirstOpenMyInfo(boolean isFirstOpenMyInfo) {
		mEditor.putBoolean(IS_FIRST_OPEN_MINE_INFO, isFirstOpenMyInfo);
		mEditor.commit();
	}

	public boolean isFirstUseApp() {
		return mPreferences.getBoolean(IS_FIRST_USER_APP, true);
	}

	public void setIsFirstOpenApp(boolean isFirstOpenApp) {
		mEditor.putBoolean(IS_FIRST_USER_APP, isFirstOpenApp);
		mEditor.commit();
	}

	public String getShowMasterIndex() {
		// Returned as the raw stored string, with "" when unset. No conversion to a boolean is
		// done.
		return mPreferences.getString(IS_SHOW_MASTER_INDEX, "");
	}

	public void setShowMasterIndex(String showMasterIndex) {
		mEditor.putString(IS_SHOW_MASTER_INDEX, showMasterIndex);
		mEditor.commit();
	}

	public boolean getIsSelectDontRemind() {
		// Defaults to false, so the reminder stays enabled until the user opts out.
		return mPreferences.getBoolean(IS_SELECT_DONT_REMIND, false);
	}

	public void setIsSelectDontRemind(boolean isSelectDontRemind) {
		mEditor.putBoolean(IS_SELECT_DONT_REMIND, isSelectDontRemind);
		mEditor.commit();
	}

	public String getDiscoverOtherData() {
		// Stored and returned as an opaque string, with "" when unset.
		return mPreferences.getString(DISCOVER_OTHER_DATA, "");
	}

	public void setDiscoverOtherData(String discoverOtherData) {
		mEditor.putString(DISCOVER_OTHER_DATA, discoverOtherData);
		mEditor.commit();
	}


	public void remove(String key) {
		// apply() updates the in-memory map at once and writes to disk in the background. A
		// following getter already sees the removal, but unlike the setters' commit, the write may
		// not be finished when this returns.
		mEditor.remove(key).apply();
	}
}
