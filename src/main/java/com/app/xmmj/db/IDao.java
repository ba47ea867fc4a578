/*
 * Declares the operations of the app's local store, grouped by what they keep: per-park banners
 * and home data, the city table, two shopping carts, OA alarms, and per-user caches of messages,
 * contacts, moments, strangers and camera device lists. Most of the per-user caches are written as
 * a single String and read back as typed lists of beans. The moments cache is the one exception:
 * it is read back as a String. Keys are the userid, joined by a companyId for one device list, and
 * the park id for banners and home data.
 */
package com.app.xmmj.db;

import com.app.xmmj.bean.Banner;
import com.app.xmmj.bean.City;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.bean.HomeInfo;
import com.app.xmmj.bean.Item;
import com.app.xmmj.bean.Message;
import com.app.xmmj.bean.NearbyCameraBean;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.bean.ShoppingCar;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.ezopen.bean.DevicesInfo;
import com.app.xmmj.group.alarm.OAAlarmBean;
import com.app.xmmj.mine.bean.MineCameraAttentionBean;
import com.app.xmmj.mine.bean.MineCameraPrivateBean;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.shop.bean.GroupGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local SQLite store (App.getDao()): banner and city caches, the shopping cart, OA alarms,
 * and JSON caches of contacts, moments, strangers and camera lists. Dao is the implementation.
 */
public interface IDao {

    void closeDb();

    /**
     * Banners are addressed by park id plus a position number, the same pair the two update
     * methods take.
     */
    ArrayList<Banner> getBanners(String parkId, int position);

    void setHomeCache(String parkId, HomeInfo info);

    void updateBanners(String parkId, List<Banner> banners, int position);

    void updateBanner(String parkId, Banner banner, int position);

    void clearAllSearchHistories();

    /**
     * Cities can be found by exact name, by keyword, or read all at once; isCityTableEmpty and
     * batchAddAllCities cover filling the table.
     */
    City getCityByName(String cityname);

    List<City> getCitiesByKey(String keyword);

    List<City> getAllCities();

    boolean isCityTableEmpty();

    void clearAllCities();

    void batchAddAllCities(List<City> cities);

    /**
     * First cart, keyed by ids: delItem with one argument takes a shop id, with two a goods id and
     * a shop id.
     */
    void setItem(Goods p);

    void delItem(String shop_id);

    void delItem(String goods_id, String shop_id);

    void delItemList(List<Item> item, String parkId);

    List<ShoppingCar> getItemList();

    void delMeal();

    ArrayList<Shop> getShopGoodsSum(List<Shop> shops);

    List<Message> getLeaveMessage(String userid);

    void setLeaveMessage(String userid, List<Message> list);

    /**
     * The methods with the Zjz suffix work on a second cart, read back as goods grouped by store
     * (GroupGoods).
     */
    void updateCartZjz(List<GroupGoods> groups);

    void clearCartZjz();

    List<GroupGoods> getCartListZjz();

    void addGoodsToCartZjz(Goods goods);

    void updateGoodsPayPrice(String goods_id, String pay_price);

    void deleteGoodsFromCartZjz(String goods_id);

    void deleteStoreGoodsFromCartZjz(String store_id);

    void goodsNumMinusOneZjz(String goods_id);

    GroupGoods getGroupGoodsByStoreIdZjz(String store_id);

    GroupGoods getGroupGoodsByStoreIdWhitchSelectedZjz(String store_id);

    Goods getGoodsZjz(String goods_id);

    void checkGoods(String goods_id, boolean checked);

    void cancelCheckExceptGoodsidZjz(String goods_id);

    void cancelCheckExceptStoreidZjz(String store_id);

    void setAlarm(OAAlarmBean p);

    ArrayList<OAAlarmBean> getAlarm();

    void deleteAlarm();

    /**
     * Each per-user cache below pairs an update method taking one String with a getter for the
     * same userid.
     */
    List<CommunicationUser> getCommunicationContacts(String userid);

    void updataCommunicationContacts(String userid, String contacts);

    /**
     * Unlike the other caches, moments come back as a String rather than as beans.
     */
    String getCommunicationMoments(String userid);

    void updataorInsertCommunicationMoments(String userid, String moments);

    List<UserInfo> getStrangerContacts(String userid);

    void updataStrangerContacts(String userid, String stranger);

    /**
     * This device list is the only one keyed by both userid and companyId; the other camera caches
     * use userid alone, and their delete methods take no key.
     */
    List<DevicesInfo> getDevicesInfo(String userid, String companyId);

    void updateDevicesInfo(String userid, String companyId, String deviceinfo);

    List<MineCameraPrivateBean> getMyCreateDevicesInfo(String userid);

    void updateMyCreateDevicesInfo(String userid, String deviceinfo);

    void deleteMycreateDevices();

    List<MineCameraPrivateBean> getMySharedDevicesInfo(String userid);

    void updateMySharedDevicesInfo(String userid, String deviceinfo);

    void deleteMySharedDevices();

    List<MineCameraAttentionBean> getMyAttentionDevicesInfo(String userid);

    void updateMyAttentionDevicesInfo(String userid, String deviceinfo);

    List<NearbyCameraBean> getNearDevicesInfo(String userid);

    void updateNearDevicesInfo(String userid, String deviceinfo);

    void delNearCamera();

    void deleteDevices();

    void deleteMyAttentionDevices();

    List<DevicesInfo> getShareDevicesInfo(String userid);

    void updateShareDevicesInfo(String userid, String deviceinfo);

    void deleteShareDevices();

    void clearHomeCodesByParkId(String parkId);

    void delLeaveMessage(String userid);

    /**
     * Home data is stored per park: setHomeCache, getHomeCache and clearHomeCodesByParkId all take
     * the park id.
     */
    HomeInfo getHomeCache(String parkId);
}
