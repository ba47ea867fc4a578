/*
 * Caches app data in one local SQLite database opened through DaoHelper and serves it through the
 * IDao methods. Writes put bean fields, or JSON text given by the caller, into ContentValues rows,
 * and reads walk a Cursor back into new beans. The data covered is banners per parkId and
 * position, a city list searched by name or spelling, and a goods cart filtered by the user id
 * from DaoSharedPreferences. It also covers a second cart in goods_zjz grouped by store_id with
 * checked flags and price totals, leave messages, alarms, and per-user JSON blobs of contacts,
 * moments, strangers and camera lists that Gson parses on the way out. All methods share the
 * single handle in mDb, which the constructor opens and closeDb releases.
 */
package com.app.xmmj.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.app.library.utils.CollectionUtil;
import com.app.library.utils.LogUtil;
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
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Methods that read inside try/catch log failures through doExceptionWork and return what was
 * built before the failure. getCartListZjz is the only goods_zjz method that does so. The alarm
 * methods catch nothing, and the JSON-blob readers catch only JsonSyntaxException, so their
 * database errors reach the caller.
 */
public class Dao implements IDao {

    /**
     * The one connection every method uses. It is null before the constructor opens it, after
     * closeDb, or when opening failed and the failure was only logged. Apart from closeDb, only
     * clearAllCities checks it for null, so no other method may be called in those states.
     */
    private SQLiteDatabase mDb;

    /**
     * Kept so getWriteDatabase can ask it for the writable handle; it is created once per Dao from
     * the Context given to the constructor.
     */
    private DaoHelper mDaoHelper;

    /**
     * Opens the database at once, so every other method can use mDb without opening it first; if
     * opening fails the error is only logged and mDb stays null.
     */
    public Dao(Context context) {
        mDaoHelper = new DaoHelper(context);
        getWriteDatabase();
    }

    @Override
    public void closeDb() {
        // Setting the field to null after close lets a second call, or getWriteDatabase, run
        // without closing an already closed handle.
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
    }

    private void getWriteDatabase() {
        // Closes any handle still open first, so a repeated call replaces the old one instead of
        // keeping two; the constructor is the only caller, and at that point mDb is still null.
        closeDb();
        try {
            mDb = mDaoHelper.getWritableDatabase();
        } catch (Exception e) {
            doExceptionWork(e);
        }
    }

    /**
     * Public and static so other classes can log through the same tag; it records only
     * e.toString(), the exception class and message, not the stack trace.
     */
    public static void doExceptionWork(Exception e) {
        LogUtil.error(Dao.class, e.toString());
    }

    /**
     * Null-safe because a query that throws leaves the cursor variable null when finally runs.
     */
    private void closeCursor(Cursor c) {
        if (c != null) {
            c.close();
        }
    }

    /**
     * Reads the banners stored for one parkId and position. An empty or null parkId returns an
     * empty list without querying, and position is bound as its decimal string, so 1 becomes "1".
     * Columns map to fields under other names: name to keyword, image to x2, isWeb to isweb,
     * extend to appdeve. If a column is missing, getColumnIndexOrThrow throws, the catch logs it,
     * and the banners read before that row are returned.
     */
    @Override
    public ArrayList<Banner> getBanners(String parkId, int position) {
        ArrayList<Banner> list = new ArrayList<>();
        if (TextUtils.isEmpty(parkId)) {
            return list;
        }
        Cursor c = null;
        try {
            c = mDb.rawQuery("SELECT * FROM t_banner WHERE parkId = ? AND position = ?",
                    new String[]{parkId, String.valueOf(position)});
            // The count check keeps moveToFirst away from an empty cursor; the loop then visits
            // each row once, advancing with moveToNext until isAfterLast.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    Banner banner = new Banner();
                    banner.keyword = c.getString(c.getColumnIndexOrThrow("name"));
                    banner.path = c.getString(c.getColumnIndexOrThrow("path"));
                    banner.code = c.getInt(c.getColumnIndexOrThrow("code"));
                    banner.x2 = c.getString(c.getColumnIndexOrThrow("image"));
                    banner.isweb = c.getInt(c.getColumnIndexOrThrow("isWeb"));
                    banner.appdeve = c.getString(c.getColumnIndexOrThrow("extend"));
                    banner.code = c.getInt(c.getColumnIndexOrThrow("code"));
                    list.add(banner);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            doExceptionWork(e);
        } finally {
            closeCursor(c);
        }
        return list;
    }

    /**
     * Caches only the banner list of the home info, stored as the position 1 banners of parkId, by
     * way of updateHomeBanner.
     */
    @Override
    public void setHomeCache(String parkId, HomeInfo info) {
        updateHomeBanner(parkId, info);
    }

    /**
     * info must be non-null or this throws NullPointerException; a null ad_list still clears the
     * position 1 banners, because updateBanners deletes before it checks the list.
     */
    private void updateHomeBanner(String parkId, HomeInfo info) {
        updateBanners(parkId, info.ad_list, 1);
    }

    /**
     * Replaces the stored banners of one parkId and position with the given list. The delete runs
     * first and on its own, outside the transaction, so a null or empty list simply clears that
     * slot. For the same reason, a failed insert leaves the slot empty rather than restoring the
     * old rows. Each banner is written under the column names getBanners reads, plus its id and
     * the position.
     */
    @Override
    public void updateBanners(String parkId, List<Banner> banners, int position) {
        deleteBanner(parkId, position);

        if (CollectionUtil.isEmpty(banners)) {
            return;
        }

        try {
            mDb.beginTransaction();
            // One ContentValues is reused for all rows; clear keeps each row built only from the
            // current banner.
            ContentValues p = new ContentValues();
            for (Banner banner : banners) {
                p.clear();
                p.put("parkId", parkId);
                p.put("id", banner.id);
                p.put("name", banner.keyword);
                p.put("path", banner.path);
                p.put("code", banner.code);
                p.put("image", banner.x2);
                p.put("isWeb", banner.isweb);
                p.put("extend", banner.appdeve);
                p.put("position", position);
                // replaceOrThrow replaces any existing row that conflicts on a unique constraint
                // and throws on other errors. A throw skips setTransactionSuccessful, so
                // endTransaction in finally rolls back every row inserted by this call.
                mDb.replaceOrThrow("t_banner", null, p);
            }
            // Reached only when every banner was written, so endTransaction commits them together.
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            doExceptionWork(e);
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * Single-banner form of updateBanners. The slot is cleared first and a null banner leaves it
     * empty; otherwise the one row is written in its own transaction, with the same rollback on
     * failure.
     */
    @Override
    public void updateBanner(String parkId, Banner banner, int position) {
        deleteBanner(parkId, position);

        if (banner == null) {
            return;
        }
        try {
            mDb.beginTransaction();
            ContentValues p = new ContentValues();
            p.clear();
            p.put("parkId", parkId);
            p.put("id", banner.id);
            p.put("name", banner.keyword);
            p.put("path", banner.path);
            p.put("code", banner.code);
            p.put("image", banner.x2);
            p.put("isWeb", banner.isweb);
            p.put("extend", banner.appdeve);
            p.put("position", position);
            mDb.replaceOrThrow("t_banner", null, p);
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            doExceptionWork(e);
        } finally {
            mDb.endTransaction();
        }
    }

    private void deleteBanner(String parkId, int position) {
        // Not wrapped in try, so an SQL error here propagates out of updateBanners or updateBanner
        // before their own try starts.
        mDb.execSQL("DELETE FROM t_banner WHERE parkId = ? AND position = ?", new String[]{parkId, String.valueOf(position)});
    }

    @Override
    public void clearAllSearchHistories() {
        // Removes every stored route history row at once, with no user or park filter.
        String sql = "DELETE FROM routeHistory";
        mDb.execSQL(sql);
    }

    /**
     * Looks up one city by exact name, mapping code to cityavcode, fullSpell to namePy and
     * simpleSpell to jp. An empty or null name returns null, as does no match or a failed query.
     * When several rows match, only the first is used. If a column lookup throws after the City is
     * created, the partly filled City is returned.
     */
    @Override
    public City getCityByName(String cityname) {
        Cursor c = null;
        City city = null;
        try {
            if (TextUtils.isEmpty(cityname)) {
                return city;
            }
            c = mDb.rawQuery("SELECT * FROM city WHERE name = ? ", new String[]{cityname});
            if (null != c && c.getCount() > 0) {
                c.moveToFirst();
                city = new City();
                city.cityavcode = c.getString(c.getColumnIndexOrThrow("code"));
                city.cityName = c.getString(c.getColumnIndexOrThrow("name"));
                city.namePy = c.getString(c.getColumnIndexOrThrow("fullSpell"));
                city.jp = c.getString(c.getColumnIndexOrThrow("simpleSpell"));
            }
        } catch (Exception e) {
            doExceptionWork(e);
        } finally {
            closeCursor(c);
        }
        return city;
    }

    /**
     * Substring search over name, fullSpell and simpleSpell. The keyword is trimmed, single quotes
     * are removed, and it is wrapped in %, so " bei'j " becomes "%beij%". A keyword of only spaces
     * passes the isEmpty test but becomes "%%", which matches every row with any non-null value in
     * the three columns. % or _ in the keyword are not escaped and act as LIKE wildcards. An empty
     * or null keyword returns an empty list.
     */
    @Override
    public List<City> getCitiesByKey(String keyword) {
        List<City> list = new ArrayList<City>();
        String key;
        Cursor c = null;
        if (!TextUtils.isEmpty(keyword)) {
            key = "%" + keyword.trim().replaceAll("'", "") + "%";
            try {
                c = mDb
                        .rawQuery(
                                "SELECT * FROM city WHERE name LIKE ? OR fullSpell LIKE ? OR simpleSpell LIKE ? ",
                                new String[]{key, key, key});

                if (null != c && c.getCount() > 0) {
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        City city = new City();
                        city.cityavcode = c.getString(c.getColumnIndexOrThrow("code"));
                        city.cityName = c.getString(c.getColumnIndexOrThrow("name"));
                        city.namePy = c.getString(c.getColumnIndexOrThrow("fullSpell"));
                        city.jp = c.getString(c.getColumnIndexOrThrow("simpleSpell"));

                        list.add(city);
                        c.moveToNext();
                    }
                }
            } catch (Exception e) {
                doExceptionWork(e);
            } finally {
                closeCursor(c);
            }
        }

        return list;
    }

    /**
     * Returns every city in whatever order SQLite yields, since the query has no ORDER BY; a
     * failure part way returns the cities read so far.
     */
    @Override
    public List<City> getAllCities() {
        List<City> list = new ArrayList<City>();
        Cursor c = null;
        try {
            c = mDb.rawQuery("SELECT * FROM city ", null);

            if (null != c && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    City city = new City();
                    city.cityavcode = c.getString(c.getColumnIndexOrThrow("code"));
                    city.cityName = c.getString(c.getColumnIndexOrThrow("name"));
                    city.namePy = c.getString(c.getColumnIndexOrThrow("fullSpell"));
                    city.jp = c.getString(c.getColumnIndexOrThrow("simpleSpell"));

                    list.add(city);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            doExceptionWork(e);
        } finally {
            closeCursor(c);
        }

        return list;
    }

    /**
     * Starts from true, so a failed query also reports the table as empty; only whether any row
     * came back matters, and the code values are never read.
     */
    @Override
    public boolean isCityTableEmpty() {
        boolean empty = true;
        Cursor c = null;
        try {
            c = mDb.rawQuery("SELECT code FROM city", null);
            if (c != null && c.getCount() > 0) {
                empty = false;
            }
        } catch (Exception e) {
            doExceptionWork(e);
        } finally {
            closeCursor(c);
        }

        return empty;
    }

    @Override
    public void clearAllCities() {
        // The only data method that checks mDb for null; after closeDb it does nothing instead of
        // throwing.
        if (mDb != null) {
            mDb.execSQL("DELETE FROM city");
        }
    }

    @Override
    public void batchAddAllCities(List<City> cities) {
    }

    /**
     * Saves one goods item into the goods cart table, and a null item does nothing. The parkId
     * column receives the current user id from DaoSharedPreferences, which getItemList and
     * getShopGoodsSum filter on. The price is stored as its string form so getItemList can rebuild
     * it with new BigDecimal. replace returns -1 on failure instead of throwing, and this method
     * does not look at the result.
     */
    @Override
    public void setItem(Goods p) {
        if (p == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("goodsid", p.goods_id);
        cv.put("goodsnum", p.goods_num);
        cv.put("image", p.goods_pic);
        cv.put("name", p.goods_name);
        cv.put("shopname", p.store_name);
        cv.put("shopid", p.store_id);
        cv.put("parkId", DaoSharedPreferences.getInstance().getUserId());
        cv.put("yprice", p.goods_price + "");
        mDb.replace("goods", null, cv);
    }

    // 清除某店铺
    @Override
    public void delItem(String shop_id) {
        if (TextUtils.isEmpty(shop_id)) {
            return;
        }
        // No parkId filter, so the store's rows are removed for every user, not only the current
        // one.
        String sql = "DELETE FROM goods WHERE shopid = ? ";
        mDb.execSQL(sql, new String[]{shop_id});
    }

    // 清除某商品
    @Override
    public void delItem(String goods_id, String shop_id) {
        if (TextUtils.isEmpty(goods_id)) {
            return;
        }
        // Both ids must match, so the same goods id under another store stays; like the store
        // form, this ignores the parkId column and affects all users.
        String sql = "DELETE FROM goods WHERE goodsid = ? AND shopid = ? ";
        mDb.execSQL(sql, new String[]{goods_id, shop_id});
    }

    /**
     * Deletes each listed item by its goodsid and shopid through delItem, one statement per item
     * with no transaction. An exception midway leaves the earlier deletions in place, and a null
     * list throws NullPointerException.
     */
    @Override
    public void delItemList(List<Item> item, String parkId) {
        for (Item p : item) {
            delItem(p.goodsid, p.shopid);
        }
    }

    // 读取购物车
    @Override
    public List<ShoppingCar> getItemList() {
        // Groups the current user's goods rows into one ShoppingCar per store id, in the order
        // each store first appears: rows (A, s1), (B, s2), (C, s1) give [s1: A, C] and [s2: B].
        // goodsnum and yprice are parsed from text, so a non-numeric value throws. The catch logs
        // it and only the carts built from earlier rows are returned.
        List<ShoppingCar> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = mDb.rawQuery("SELECT * FROM goods WHERE parkId = ?", new String[]{DaoSharedPreferences.getInstance().getUserId()});
            if (null != c && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    Goods g = new Goods();
                    g.goods_id = c.getString(c.getColumnIndexOrThrow("goodsid"));
                    g.goods_num = Integer.parseInt(c.getString(c
                            .getColumnIndexOrThrow("goodsnum")));
                    g.goods_pic = c.getString(c.getColumnIndexOrThrow("image"));
                    g.goods_name = c.getString(c.getColumnIndexOrThrow("name"));
                    g.store_name = c.getString(c.getColumnIndexOrThrow("shopname"));
                    g.store_id = c.getString(c.getColumnIndexOrThrow("shopid"));
                    g.goods_price = new BigDecimal(c.getString(c
                            .getColumnIndexOrThrow("yprice")));
                    // Linear search over the carts built so far; a null store_id makes equals
                    // throw, which ends reading through the catch as above.
                    ShoppingCar it = null;
                    for (int i = 0; i < list.size(); i++) {
                        if (g.store_id.equals(list.get(i).shopid)) {
                            it = list.get(i);
                            it.goods.add(g);
                            break;
                        }
                    }
                    if (it == null) {
                        // A new cart takes its name from the first goods row of that store.
                        it = new ShoppingCar();
                        it.goods = new ArrayList<>();
                        it.shopid = g.store_id;
                        it.name = g.store_name;
                        it.goods.add(g);
                        list.add(it);
                    }
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            doExceptionWork(e);
        } finally {
            closeCursor(c);
        }
        return list;
    }

    // 删除全部
    @Override
    public void delMeal() {
        // Empties the goods table for all users, not only the current one.
        String sql = " DELETE FROM goods ";
        mDb.execSQL(sql);

    }

    /**
     * Recomputes purchaseQuantity and totalPrice for each given shop from the current user's goods
     * rows of that store, changing the passed Shop objects. totalPrice adds unit price times
     * quantity per row in double arithmetic: rows (2, 3.5) and (1, 10.0) give quantity 3 and total
     * 17.0. A shop whose query throws keeps whatever was summed before the failure. It is also
     * left out of the returned list, because list.add follows the query inside try.
     */
    @Override
    public ArrayList<Shop> getShopGoodsSum(List<Shop> shops) {
        ArrayList<Shop> list = new ArrayList<Shop>();
        for (Shop p : shops) {
            Cursor c = null;
            p.purchaseQuantity = 0;
            p.totalPrice = 0;
            try {
                c = mDb.rawQuery("SELECT purchaseQuantity,onlineunitprice2 FROM goods WHERE shopid = ? AND parkId = ? ", new String[]{p.store_id, DaoSharedPreferences.getInstance().getUserId()});
                if (null != c && c.getCount() > 0) {
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        p.purchaseQuantity += c.getInt(c.getColumnIndexOrThrow("purchaseQuantity"));
                        p.totalPrice += c.getDouble(c.getColumnIndexOrThrow("onlineunitprice2")) * c.getInt(c.getColumnIndexOrThrow("purchaseQuantity"));
                        c.moveToNext();
                    }
                }
                list.add(p);
            } catch (Exception e) {
                doExceptionWork(e);
            } finally {
                closeCursor(c);
            }
        }
        return list;
    }

    /**
     * Reads one user's stored messages in table order. A null userid makes the argument binding
     * throw IllegalArgumentException, which the catch logs, returning an empty list. Unlike most
     * readers here it uses getColumnIndex, which yields -1 rather than throwing for a missing
     * column.
     */
    @Override
    public List<Message> getLeaveMessage(String userid) {
        List<Message> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = mDb.rawQuery("SELECT * FROM t_leave_message WHERE userid=?", new String[]{userid});
            if (null != c && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    Message message = new Message();
                    message.setId(c.getString(c
                            .getColumnIndex("id")));
                    message.setTime(c.getLong(c.getColumnIndex("time")));
                    message.setCreatetime(c.getString(c
                            .getColumnIndex("createtime")));
                    message.setType(c.getInt(c
                            .getColumnIndex("type")));
                    message.setContent(c
                            .getString(c.getColumnIndex("content")));
                    list.add(message);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            doExceptionWork(e);
        } finally {
            closeCursor(c);
        }

        return list;
    }

    /**
     * Writes at most the last 15 messages: with 20 given, subList(5, 20) keeps messages 5 through
     * 19. The batch is one transaction. A message with a null id returns from inside the try, so
     * finally ends the transaction without setTransactionSuccessful and every row inserted by this
     * call is rolled back. insert returns -1 instead of throwing, so a single failed row is
     * skipped while the others commit.
     */
    @Override
    public void setLeaveMessage(String userid, List<Message> list) {
        delLeaveMessage(userid);
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        try {
            mDb.beginTransaction();
            // subList is a view of the caller's list, not a copy; the caller's list is not
            // changed, only read through it.
            if (list.size() > 15) {
                list = list.subList(list.size() - 15, list.size());
            }
            for (Message p : list) {
                if (p.getId() == null) {
                    return;
                }
                ContentValues cv = new ContentValues();
                cv.put("userid", userid);
                cv.put("id", p.getId());
                cv.put("time", p.getTime());
                cv.put("createtime", p.getCreatetime());
                cv.put("type", p.getType());
                cv.put("content", p.getContent());
                mDb.insert("t_leave_message", null, cv);
            }
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            doExceptionWork(e);
        } finally {
            mDb.endTransaction();
        }

    }

    /**
     * Rewrites goods_zjz from the given groups. The table is cleared first, then each non-null
     * goods of each group is written, with prices as strings and checked as 1 or 0. There is no
     * transaction, so each replaceOrThrow commits alone. An exception propagates to the caller and
     * leaves only the rows written before it, and a null groups list throws after the table is
     * already cleared. Readers rebuild the groups from each row's store_id and store_name.
     */
    @Override
    public void updateCartZjz(List<GroupGoods> groups) {
        clearCartZjz();
        for (GroupGoods groupGoods : groups) {
            for (Goods goods : groupGoods.goods) {
                if (goods == null) {
                    continue;
                }
                ContentValues cv = new ContentValues();
                cv.put("goods_id", goods.goods_id);
                cv.put("goods_name", goods.goods_name);
                cv.put("goods_price", goods.goods_price + "");
                cv.put("goods_pay_price", goods.goods_pay_price + "");
                cv.put("goods_num", goods.goods_num);
                cv.put("logo", goods.logo);
                cv.put("discount", goods.discount);
                cv.put("card", goods.card);
                cv.put("logo_x", goods.logo_x);
                cv.put("logo_y", goods.logo_y);
                cv.put("goods_content", goods.goods_content);
                cv.put("add_time", goods.add_time);
                cv.put("store_id", goods.store_id);
                cv.put("store_name", goods.store_name);
                cv.put("gc_id", goods.gc_id);
                cv.put("storage", goods.storage);
                cv.put("salenum", goods.salenum);
                cv.put("comment_num", goods.comment_num);
                cv.put("checked", goods.checked ? 1 : 0);
                mDb.replaceOrThrow("goods_zjz", null, cv);
            }
        }
    }

    @Override
    public void clearCartZjz() {
        String sql = " DELETE FROM goods_zjz ";
        mDb.execSQL(sql);
    }

    /**
     * Rebuilds the store groups from every goods_zjz row in descending goods_id order. The first
     * pass turns rows into Goods and makes one GroupGoods per distinct store_id, in first-seen
     * order. The second pass attaches each goods to its group, and a group is checked only when
     * all its goods are. Rows g3 (s1, checked), g2 (s2, unchecked), g1 (s1, checked) give s1
     * holding g3 and g1, checked, and s2 holding g2, unchecked.
     */
    @Override
    public List<GroupGoods> getCartListZjz() {
        List<Goods> list = new ArrayList<>();
        List<GroupGoods> list_goodsGroup = new ArrayList<>();
        List<String> list_storeId = new ArrayList<>();
        Cursor c = null;
        try {
            c = mDb.rawQuery("SELECT * FROM goods_zjz ORDER BY goods_id DESC", null);
            if (null != c && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    Goods goods = new Goods();
                    goods.goods_id = c.getString(c.getColumnIndexOrThrow("goods_id"));
                    goods.goods_name = c.getString(c.getColumnIndexOrThrow("goods_name"));
                    goods.goods_price = new BigDecimal(c.getString(c.getColumnIndexOrThrow("goods_price")));
                    goods.goods_pay_price = new BigDecimal(c.getString(c.getColumnIndexOrThrow("goods_pay_price")));
                    // Numeric columns are read as text and parsed, so a null or non-numeric value
                    // throws NumberFormatException, the catch logs it, and reading stops at that
                    // row.
                    goods.goods_num = Integer.valueOf(c.getString(c.getColumnIndexOrThrow("goods_num")));
                    goods.discount = c.getString(c.getColumnIndexOrThrow("discount"));
                    goods.card = c.getString(c.getColumnIndexOrThrow("card"));
                    goods.logo = c.getString(c.getColumnIndexOrThrow("logo"));
                    goods.logo_x = c.getString(c.getColumnIndexOrThrow("logo_x"));
                    goods.logo_y = c.getString(c.getColumnIndexOrThrow("logo_y"));
                    goods.goods_content = c.getString(c.getColumnIndexOrThrow("goods_content"));
                    goods.add_time = c.getString(c.getColumnIndexOrThrow("add_time"));
                    goods.store_id = c.getString(c.getColumnIndexOrThrow("store_id"));
                    goods.store_name = c.getString(c.getColumnIndexOrThrow("store_name"));
                    goods.gc_id = c.getString(c.getColumnIndexOrThrow("gc_id"));
                    goods.storage = Integer.valueOf(c.getString(c.getColumnIndexOrThrow("storage")));
                    goods.salenum = Integer.valueOf(c.getString(c.getColumnIndexOrThrow("salenum")));
                    goods.comment_num = Integer.valueOf(c.getString(c.getColumnIndexOrThrow("comment_num")));
                    // A stored checked value other than 0 or 1 leaves goods.checked at its
                    // default.
                    int temp_checked = Integer.valueOf(c.getString(c.getColumnIndexOrThrow("checked")));
                    if (temp_checked == 0) {
                        goods.checked = false;
                    } else if (temp_checked == 1) {
                        goods.checked = true;
                    }
                    list.add(goods);
                    // contains is a linear search, so grouping work grows with the number of
                    // stores times the number of rows.
                    if (!list_storeId.contains(goods.store_id)) {
                        list_storeId.add(goods.store_id);
                        GroupGoods groupGoods = new GroupGoods();
                        groupGoods.store_id = goods.store_id;
                        groupGoods.store_name = goods.store_name;
                        list_goodsGroup.add(groupGoods);
                    }
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            doExceptionWork(e);
        } finally {
            closeCursor(c);
        }

        // Runs even after a caught read failure, so groups created from earlier rows still receive
        // their goods. A row with a null store_id makes equals throw here, outside the try, and
        // that exception reaches the caller.
        for (int i = 0; i < list_goodsGroup.size(); i++) {
            GroupGoods groupGoods = list_goodsGroup.get(i);
            // Starts true and turns false at the first unchecked goods of the store.
            groupGoods.checked = true;
            for (Goods goods : list) {
                if (groupGoods.store_id.equals(goods.store_id)) {
                    groupGoods.goods.add(goods);
                    if (!goods.checked) {
                        groupGoods.checked = false;
                    }
                }
            }
        }

        return list_goodsGroup;
    }

    /**
     * Adds one goods to goods_zjz; a null goods does nothing. If a row with this goods_id exists,
     * only its stored goods_num is raised by one, whatever goods.goods_num holds, so a stored 2
     * becomes 3. Otherwise the full goods is inserted as checked with at least one unit: goods_num
     * 0 is stored as 1, and 4 stays 4. Errors propagate because there is no catch.
     */
    @Override
    public void addGoodsToCartZjz(Goods goods) {
        if (goods == null) {
            return;
        }
        Cursor c = mDb.query("goods_zjz", null, "goods_id=?", new String[]{goods.goods_id}, null, null, null);
        if (null != c && c.getCount() > 0) {
            int myColumn;
            int goods_num = 0;
            myColumn = c.getColumnIndex("goods_num");
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // When several rows share the id, the loop leaves the count from the last row, and
                // the update then sets all of them to that count plus one.
                goods_num = c.getInt(myColumn);
                goods_num = goods_num + 1;
                c.moveToNext();
            }

            ContentValues values = new ContentValues();
            values.put("goods_num", goods_num);
            String[] whereArgs = {String.valueOf(goods.goods_id)};
            mDb.update("goods_zjz", values, "goods_id=?", whereArgs);
        } else {
            ContentValues cv = new ContentValues();
            // The insert branch writes checked and the adjusted goods_num back into the caller's
            // object as well as into the row.
            goods.checked = true;
            goods.goods_num = goods.goods_num > 0 ? goods.goods_num : 1;
            cv.put("goods_id", goods.goods_id);
            cv.put("goods_name", goods.goods_name);
            cv.put("goods_price", goods.goods_price + "");
            cv.put("goods_pay_price", goods.goods_pay_price + "");
            cv.put("goods_num", goods.goods_num);
            cv.put("logo", goods.logo);
            cv.put("discount", goods.discount);
            cv.put("card", goods.card);
            cv.put("logo_x", goods.logo_x);
            cv.put("logo_y", goods.logo_y);
            cv.put("goods_content", goods.goods_content);
            cv.put("add_time", goods.add_time);
            cv.put("store_id", goods.store_id);
            cv.put("store_name", goods.store_name);
            cv.put("gc_id", goods.gc_id);
            cv.put("storage", goods.storage);
            cv.put("salenum", goods.salenum);
            cv.put("comment_num", goods.comment_num);
            cv.put("checked", goods.checked ? 1 : 0);
            mDb.replaceOrThrow("goods_zjz", null, cv);
        }

        closeCursor(c);
    }

    /**
     * Sets the pay price of a goods row exactly as given. It must be a decimal string that new
     * BigDecimal accepts, because the group readers and getGoodsZjz parse it. An empty goods id
     * does nothing, and an unknown id updates no rows.
     */
    @Override
    public void updateGoodsPayPrice(String goods_id, String pay_price) {
        if (TextUtils.isEmpty(goods_id)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("goods_pay_price", pay_price);
        String[] whereArgs = {String.valueOf(goods_id)};
        mDb.update("goods_zjz", values, "goods_id=?", whereArgs);
    }

    /**
     * Removes every goods_zjz row with this goods id; an empty id does nothing.
     */
    @Override
    public void deleteGoodsFromCartZjz(String goods_id) {
        if (TextUtils.isEmpty(goods_id)) {
            return;
        }
        mDb.execSQL("DELETE FROM goods_zjz where goods_id = ?", new String[]{String.valueOf(goods_id)});
    }

    /**
     * Removes all goods of one store from goods_zjz, so that store's group no longer appears in
     * getCartListZjz.
     */
    @Override
    public void deleteStoreGoodsFromCartZjz(String store_id) {
        if (TextUtils.isEmpty(store_id)) {
            return;
        }
        mDb.execSQL("DELETE FROM goods_zjz where store_id = ?", new String[]{String.valueOf(store_id)});
    }

    /**
     * Lowers the stored quantity of one goods by one, deleting the row when the quantity would
     * fall below one: 3 becomes 2, and 1 removes the row. An empty or unknown id changes nothing.
     */
    @Override
    public void goodsNumMinusOneZjz(String goods_id) {
        if (TextUtils.isEmpty(goods_id)) {
            return;
        }
        int myColumn;     // 商品数量的列
        Cursor c = mDb.query("goods_zjz", null, "goods_id=?", new String[]{goods_id}, null, null, null);
        if (null != c && c.getCount() > 0) {
            int goods_num = 0;
            myColumn = c.getColumnIndex("goods_num");
            c.moveToFirst();
            while (!c.isAfterLast()) {
                goods_num = c.getInt(myColumn);
                c.moveToNext();
            }
            // A stored goods_num of 0 or less also takes the delete branch.
            if (goods_num > 1) {
                ContentValues values = new ContentValues();
                values.put("goods_num", --goods_num);
                String[] whereArgs = {String.valueOf(goods_id)};
                mDb.update("goods_zjz", values, "goods_id=?", whereArgs);
            } else {
                deleteGoodsFromCartZjz(goods_id);
            }
        }
        closeCursor(c);
    }

    /**
     * Builds the group for one store from all its goods_zjz rows, checked or not. num sums the
     * quantities. total_price sums quantity times goods_pay_price when discount or card is "1",
     * and quantity times goods_price otherwise. Goods A (price 10, pay 8, discount "1", 2 units)
     * and B (price 5, neither flag, 3 units) give num 5 and total 16 + 15 = 31. An empty store id
     * returns null, and a store with no rows returns an empty group whose store fields are unset.
     */
    @Override
    public GroupGoods getGroupGoodsByStoreIdZjz(String store_id) {
        if (TextUtils.isEmpty(store_id)) {
            return null;
        }
        GroupGoods groupGoods = new GroupGoods();
        groupGoods.goods = new ArrayList<>();
        int goods_num_column;     // 商品数量的列
        int goods_price_column;           // 商品价格列
        int goods_pay_price_column;       // 商品支付价格列
        int discount_column;              // 折扣商品
        int card_column;                  // 卡券商品
        int cheked_column;                // 是否选中列
        Cursor c1 = mDb.query("goods_zjz", null, "store_id=?", new String[]{store_id}, null, null, null);
        if (null != c1 && c1.getCount() > 0) {
            goods_num_column = c1.getColumnIndex("goods_num");
            goods_price_column = c1.getColumnIndex("goods_price");
            goods_pay_price_column = c1.getColumnIndex("goods_pay_price");
            discount_column = c1.getColumnIndex("discount");
            card_column = c1.getColumnIndex("card");
            cheked_column = c1.getColumnIndex("checked");
            BigDecimal count = new BigDecimal("0");
            c1.moveToFirst();
            while (!c1.isAfterLast()) {
                int goods_num = c1.getInt(goods_num_column);
                groupGoods.num += goods_num;
                BigDecimal goods_price = new BigDecimal(c1.getString(goods_price_column));
                BigDecimal goods_pay_price = new BigDecimal(c1.getString(goods_pay_price_column));
                String discount = c1.getString(discount_column);
                String card = c1.getString(card_column);
                int checked = c1.getInt(cheked_column);
                // Only the exact text "1" selects the pay price; any other value, including null,
                // prices the row at goods_price.
                if ("1".equals(discount) || "1".equals(card)) {
                    count = count.add(goods_pay_price.multiply(new BigDecimal(goods_num)));
                } else {
                    count = count.add(goods_price.multiply(new BigDecimal(goods_num)));
                }

                // Reassigned on every row, so after the loop it holds the sum over all rows.
                groupGoods.total_price = count;


                Goods goods = new Goods();
                goods.goods_id = c1.getString(c1.getColumnIndexOrThrow("goods_id"));
                goods.goods_name = c1.getString(c1.getColumnIndexOrThrow("goods_name"));
                goods.goods_price = new BigDecimal(c1.getString(c1.getColumnIndexOrThrow("goods_price")));
                goods.goods_pay_price = new BigDecimal(c1.getString(c1.getColumnIndexOrThrow("goods_pay_price")));
                goods.goods_num = Integer.valueOf(c1.getString(c1.getColumnIndexOrThrow("goods_num")));
                goods.discount = c1.getString(c1.getColumnIndexOrThrow("discount"));
                goods.card = c1.getString(c1.getColumnIndexOrThrow("card"));
                goods.logo = c1.getString(c1.getColumnIndexOrThrow("logo"));
                goods.logo_x = c1.getString(c1.getColumnIndexOrThrow("logo_x"));
                goods.logo_y = c1.getString(c1.getColumnIndexOrThrow("logo_y"));
                goods.goods_content = c1.getString(c1.getColumnIndexOrThrow("goods_content"));
                goods.add_time = c1.getString(c1.getColumnIndexOrThrow("add_time"));
                goods.store_id = c1.getString(c1.getColumnIndexOrThrow("store_id"));
                goods.store_name = c1.getString(c1.getColumnIndexOrThrow("store_name"));
                goods.gc_id = c1.getString(c1.getColumnIndexOrThrow("gc_id"));
                goods.storage = Integer.valueOf(c1.getString(c1.getColumnIndexOrThrow("storage")));
                goods.salenum = Integer.valueOf(c1.getString(c1.getColumnIndexOrThrow("salenum")));
                goods.comment_num = Integer.valueOf(c1.getString(c1.getColumnIndexOrThrow("comment_num")));
                int temp_checked = Integer.valueOf(c1.getString(c1.getColumnIndexOrThrow("checked")));
                if (temp_checked == 0) {
                    goods.checked = false;
                } else if (temp_checked == 1) {
                    goods.checked = true;
                }
                groupGoods.goods.add(goods);
                // store_id and store_name are taken from the first row; the query guarantees every
                // row has the same store_id.
                if (TextUtils.isEmpty(groupGoods.store_id)) {
                    groupGoods.store_id = goods.store_id;
                }
                if (TextUtils.isEmpty(groupGoods.store_name)) {
                    groupGoods.store_name = goods.store_name;
                }
                c1.moveToNext();
            }
        }
        closeCursor(c1);

        return groupGoods;
    }

    /**
     * Like getGroupGoodsByStoreIdZjz, but counts and returns only rows whose checked is 1. With A
     * checked and B unchecked from that example, num is 2, total_price is 16, and goods holds only
     * A. If no row is checked, total_price is never set and goods stays empty, even though the
     * store has rows.
     */
    @Override
    public GroupGoods getGroupGoodsByStoreIdWhitchSelectedZjz(String store_id) {
        if (TextUtils.isEmpty(store_id)) {
            return null;
        }
        GroupGoods groupGoods = new GroupGoods();
        groupGoods.goods = new ArrayList<>();
        int goods_num_column;     // 商品数量的列
        int goods_price_column;           // 商品价格列
        int goods_pay_price_column;       // 商品支付价格列
        int discount_column;              // 折扣商品
        int card_column;                  // 卡券商品
        int cheked_column;                // 是否选中列
        Cursor c1 = mDb.query("goods_zjz", null, "store_id=?", new String[]{store_id}, null, null, null);
        if (null != c1 && c1.getCount() > 0) {
            goods_num_column = c1.getColumnIndex("goods_num");
            goods_price_column = c1.getColumnIndex("goods_price");
            goods_pay_price_column = c1.getColumnIndex("goods_pay_price");
            discount_column = c1.getColumnIndex("discount");
            card_column = c1.getColumnIndex("card");
            cheked_column = c1.getColumnIndex("checked");
            BigDecimal count = new BigDecimal("0");
            c1.moveToFirst();
            while (!c1.isAfterLast()) {
                int checked = c1.getInt(cheked_column);
                // checked is compared with 1 exactly, so any other stored value is treated as not
                // selected.
                if (checked == 1) {
                    int goods_num = c1.getInt(goods_num_column);
                    groupGoods.num += goods_num;
                    BigDecimal goods_price = new BigDecimal(c1.getString(goods_price_column));
                    BigDecimal goods_pay_price = new BigDecimal(c1.getString(goods_pay_price_column));
                    String discount = c1.getString(discount_column);
                    String card = c1.getString(card_column);
                    if ("1".equals(discount) || "1".equals(card)) {
                        count = count.add(goods_pay_price.multiply(new BigDecimal(goods_num)));
                    } else {
                        count = count.add(goods_price.multiply(new BigDecimal(goods_num)));
                    }

                    groupGoods.total_price = count;


                    Goods goods = new Goods();
                    goods.goods_id = c1.getString(c1.getColumnIndexOrThrow("goods_id"));
                    goods.goods_name = c1.getString(c1.getColumnIndexOrThrow("goods_name"));
                    goods.goods_price = new BigDecimal(c1.getString(c1.getColumnIndexOrThrow("goods_price")));
                    goods.goods_pay_price = new BigDecimal(c1.getString(c1.getColumnIndexOrThrow("goods_pay_price")));
                    goods.goods_num = Integer.valueOf(c1.getString(c1.getColumnIndexOrThrow("goods_num")));
                    goods.discount = c1.getString(c1.getColumnIndexOrThrow("discount"));
                    goods.card = c1.getString(c1.getColumnIndexOrThrow("card"));
                    goods.logo = c1.getString(c1.getColumnIndexOrThrow("logo"));
                    goods.logo_x = c1.getString(c1.getColumnIndexOrThrow("logo_x"));
                    goods.logo_y = c1.getString(c1.getColumnIndexOrThrow("logo_y"));
                    goods.goods_content = c1.getString(c1.getColumnIndexOrThrow("goods_content"));
                    goods.add_time = c1.getString(c1.getColumnIndexOrThrow("add_time"));
                    goods.store_id = c1.getString(c1.getColumnIndexOrThrow("store_id"));
                    goods.store_name = c1.getString(c1.getColumnIndexOrThrow("store_name"));
                    goods.gc_id = c1.getString(c1.getColumnIndexOrThrow("gc_id"));
                    goods.storage = Integer.valueOf(c1.getString(c1.getColumnIndexOrThrow("storage")));
                    goods.salenum = Integer.valueOf(c1.getString(c1.getColumnIndexOrThrow("salenum")));
                    goods.comment_num = Integer.valueOf(c1.getString(c1.getColumnIndexOrThrow("comment_num")));
                    int temp_checked = Integer.valueOf(c1.getString(c1.getColumnIndexOrThrow("checked")));
                    if (temp_checked == 0) {
                        goods.checked = false;
                    } else if (temp_checked == 1) {
                        goods.checked = true;
                    }
                    groupGoods.goods.add(goods);
                    if (TextUtils.isEmpty(groupGoods.store_id)) {
                        groupGoods.store_id = goods.store_id;
                    }
                    if (TextUtils.isEmpty(groupGoods.store_name)) {
                        groupGoods.store_name = goods.store_name;
                    }
                }
                c1.moveToNext();
            }
        }
        closeCursor(c1);

        return groupGoods;
    }

    /**
     * Returns the goods_zjz row with this goods id as a Goods, or null when there is none. If
     * several rows share the id, each is parsed and the last one is returned. A null id makes the
     * query's argument binding throw IllegalArgumentException.
     */
    @Override
    public Goods getGoodsZjz(String goods_id) {
        Goods goods = null;
        Cursor c = mDb.query("goods_zjz", null, "goods_id=?", new String[]{goods_id}, null, null, null);
        if (null != c && c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                goods = new Goods();
                goods.goods_id = c.getString(c.getColumnIndexOrThrow("goods_id"));
                goods.goods_name = c.getString(c.getColumnIndexOrThrow("goods_name"));
                goods.goods_price = new BigDecimal(c.getString(c.getColumnIndexOrThrow("goods_price")));
                goods.goods_pay_price = new BigDecimal(c.getString(c.getColumnIndexOrThrow("goods_pay_price")));
                goods.goods_num = Integer.valueOf(c.getString(c.getColumnIndexOrThrow("goods_num")));
                goods.discount = c.getString(c.getColumnIndexOrThrow("discount"));
                goods.card = c.getString(c.getColumnIndexOrThrow("card"));
                goods.logo = c.getString(c.getColumnIndexOrThrow("logo"));
                goods.logo_x = c.getString(c.getColumnIndexOrThrow("logo_x"));
                goods.logo_y = c.getString(c.getColumnIndexOrThrow("logo_y"));
                goods.goods_content = c.getString(c.getColumnIndexOrThrow("goods_content"));
                goods.add_time = c.getString(c.getColumnIndexOrThrow("add_time"));
                goods.store_id = c.getString(c.getColumnIndexOrThrow("store_id"));
                goods.store_name = c.getString(c.getColumnIndexOrThrow("store_name"));
                goods.gc_id = c.getString(c.getColumnIndexOrThrow("gc_id"));
                goods.storage = Integer.valueOf(c.getString(c.getColumnIndexOrThrow("storage")));
                goods.salenum = Integer.valueOf(c.getString(c.getColumnIndexOrThrow("salenum")));
                goods.comment_num = Integer.valueOf(c.getString(c.getColumnIndexOrThrow("comment_num")));
                int temp_checked = Integer.valueOf(c.getString(c.getColumnIndexOrThrow("checked")));
                if (temp_checked == 0) {
                    goods.checked = false;
                } else if (temp_checked == 1) {
                    goods.checked = true;
                }
                c.moveToNext();
            }
        }
        closeCursor(c);

        return goods;
    }

    /**
     * Sets the checked flag of one goods row to 1 or 0. An empty id does nothing, and the update
     * runs only after a query shows a row exists.
     */
    @Override
    public void checkGoods(String goods_id, boolean checked) {
        if (TextUtils.isEmpty(goods_id)) {
            return;
        }
        Cursor c = mDb.query("goods_zjz", null, "goods_id=?", new String[]{goods_id}, null, null, null);
        if (null != c && c.getCount() > 0) {
            ContentValues values = new ContentValues();
            values.put("checked", checked ? 1 : 0);
            String[] whereArgs = {String.valueOf(goods_id)};
            mDb.update("goods_zjz", values, "goods_id=?", whereArgs);
        }
    }

    /**
     * Clears checked on every row whose goods_id differs from the given one, leaving that goods'
     * own flag as it is. With rows 5, 3 and 1 and goods_id "3", rows 5 and 1 become unchecked and
     * row 3 keeps its value. Each differing row costs one update, and a null goods_id throws
     * NullPointerException at the first row.
     */
    @Override
    public void cancelCheckExceptGoodsidZjz(String goods_id) {
        Cursor c = mDb.rawQuery("SELECT * FROM goods_zjz ORDER BY goods_id DESC", null);
        if (null != c && c.getCount() > 0) {
            int goods_id_column = c.getColumnIndex("goods_id");
            int checked_column = c.getColumnIndex("checked");
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String id = c.getString(goods_id_column);
                int checked = c.getInt(checked_column);
                if (!goods_id.equals(id)) {
                    ContentValues values = new ContentValues();
                    values.put("checked", 0);
                    String[] whereArgs = {String.valueOf(id)};
                    mDb.update("goods_zjz", values, "goods_id=?", whereArgs);
                }
                c.moveToNext();
            }
        }
    }

    /**
     * Clears checked for every store other than the given one, leaving the given store's rows
     * untouched. The update matches by store_id, so a store with two rows is updated twice, each
     * time on both rows, with the same result. A null store_id throws NullPointerException at the
     * first row.
     */
    @Override
    public void cancelCheckExceptStoreidZjz(String store_id) {
        Cursor c = mDb.rawQuery("SELECT * FROM goods_zjz ORDER BY store_id DESC", null);
        if (null != c && c.getCount() > 0) {
            int store_id_column = c.getColumnIndex("store_id");
            int checked_column = c.getColumnIndex("checked");
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String id = c.getString(store_id_column);
                int checked = c.getInt(checked_column);
                if (!store_id.equals(id)) {
                    ContentValues values = new ContentValues();
                    values.put("checked", 0);
                    String[] whereArgs = {String.valueOf(id)};
                    mDb.update("goods_zjz", values, "store_id=?", whereArgs);
                }
                c.moveToNext();
            }
        }
    }

    /**
     * Adds one alarm row from the bean's id, hour, minute and flag, and a null bean throws
     * NullPointerException. insert returns -1 instead of throwing on a failed row, and the result
     * is not checked.
     */
    @Override
    public void setAlarm(OAAlarmBean p) {
        ContentValues cv = new ContentValues();
        cv.put("alarm_id", p.id);
        cv.put("hour", p.hour);
        cv.put("minute", p.minute);
        cv.put("flag", p.flag);
        mDb.insert("oa_alarm", null, cv);
    }

    /**
     * Returns null, not an empty list, when the table has no rows, so callers must check for null.
     * Rows come back in table order, with each bean's id taken from alarm_id.
     */
    @Override
    public ArrayList<OAAlarmBean> getAlarm() {
        ArrayList<OAAlarmBean> list = null;
        Cursor c = mDb.query("oa_alarm", null, null, null, null, null, null);
        if (null != c && c.getCount() > 0) {
            list = new ArrayList<>();
            c.moveToFirst();
            while (!c.isAfterLast()) {
                OAAlarmBean bean = new OAAlarmBean();
                int alarm_id = c.getInt(c.getColumnIndexOrThrow("alarm_id"));
                int hour = c.getInt(c.getColumnIndexOrThrow("hour"));
                int minute = c.getInt(c.getColumnIndexOrThrow("minute"));
                int flag = c.getInt(c.getColumnIndexOrThrow("flag"));
                bean.id = alarm_id;
                bean.hour = hour;
                bean.minute = minute;
                bean.flag = flag;
                list.add(bean);
                c.moveToNext();
            }
        }

        closeCursor(c);
        return list;
    }

    /**
     * Deletes every alarm row.
     */
    @Override
    public void deleteAlarm() {
        mDb.delete("oa_alarm", null, null);
    }

    /**
     * The contacts column holds a JSON array of CommunicationUser, which Gson parses into a new
     * list. Each matching row replaces the list, so the last row wins. Malformed JSON is logged
     * and the previous list is kept, which is the empty list for the first row. A null or empty
     * stored text makes Gson return null, so the result can be null. An empty userid returns an
     * empty list.
     */
    @Override
    public List<CommunicationUser> getCommunicationContacts(String userid) {
        List<CommunicationUser> list = new ArrayList<>();
        if (TextUtils.isEmpty(userid)) {
            return list;
        }

        Cursor c = mDb.query("communication_contacts", null, "userid=?", new String[]{userid}, null, null, null);
        if (null != c && c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String contacts = c.getString(c.getColumnIndexOrThrow("contacts"));
                try {
                    list = new Gson().fromJson(contacts, new TypeToken<ArrayList<CommunicationUser>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    LogUtil.error(CommunicationUser.class, e.getMessage());
                }
                c.moveToNext();
            }
        }

        closeCursor(c);
        return list;
    }

    /**
     * Saves the contacts JSON text for a user, updating the row when the query finds one and
     * inserting otherwise. The text is stored as given, and getCommunicationContacts parses it
     * later. An empty userid does nothing.
     */
    @Override
    public void updataCommunicationContacts(String userid, String contacts) {
        if (TextUtils.isEmpty(userid)) {
            return;
        }

        Cursor c = mDb.query("communication_contacts", null, "userid=?", new String[]{userid}, null, null, null);

        ContentValues values = new ContentValues();
        values.put("userid", userid);
        values.put("contacts", contacts);
        String[] whereArgs = {String.valueOf(userid)};
        if (null != c && c.getCount() > 0) {
            mDb.update("communication_contacts", values, "userid=?", whereArgs);
        } else {
            mDb.insert("communication_contacts", null, values);
        }
    }

    /**
     * Returns the stored moments text for a user unparsed, or null for an empty userid or no row;
     * with several rows, the last one wins.
     */
    @Override
    public String getCommunicationMoments(String userid) {
        String moments = null;
        if (TextUtils.isEmpty(userid)) {
            return moments;
        }

        Cursor c = mDb.query("communication_moments", null, "userid=?", new String[]{userid}, null, null, null);
        if (null != c && c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                moments = c.getString(c.getColumnIndexOrThrow("moments"));
                c.moveToNext();
            }
        }

        closeCursor(c);

        return moments;
    }

    /**
     * Update-or-insert of the moments text, following the same query-then-write steps as
     * updataCommunicationContacts.
     */
    @Override
    public void updataorInsertCommunicationMoments(String userid, String moments) {
        if (TextUtils.isEmpty(userid)) {
            return;
        }

        Cursor c = mDb.query("communication_moments", null, "userid=?", new String[]{userid}, null, null, null);

        ContentValues values = new ContentValues();
        values.put("userid", userid);
        values.put("moments", moments);
        String[] whereArgs = {String.valueOf(userid)};
        if (null != c && c.getCount() > 0) {
            mDb.update("communication_moments", values, "userid=?", whereArgs);
        } else {
            mDb.insert("communication_moments", null, values);
        }
    }

    /**
     * Same steps as getCommunicationContacts for the stranger column, parsed into UserInfo
     * objects. The last row wins, malformed JSON keeps the previous list, and null or empty text
     * yields null.
     */
    @Override
    public List<UserInfo> getStrangerContacts(String userid) {
        List<UserInfo> list_strangers = new ArrayList<>();
        if (TextUtils.isEmpty(userid)) {
            return list_strangers;
        }

        Cursor c = mDb.query("communication_stranger", null, "userid=?", new String[]{userid}, null, null, null);
        if (null != c && c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String stranger = c.getString(c.getColumnIndexOrThrow("stranger"));
                try {
                    list_strangers = new Gson().fromJson(stranger, new TypeToken<ArrayList<UserInfo>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    LogUtil.error(UserInfo.class, e.getMessage());
                }
                c.moveToNext();
            }
        }

        closeCursor(c);
        return list_strangers;
    }

    /**
     * Update-or-insert of the stranger JSON text for a user; an empty userid does nothing.
     */
    @Override
    public void updataStrangerContacts(String userid, String stranger) {
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        Cursor c = mDb.query("communication_stranger", null, "userid=?", new String[]{userid}, null, null, null);
        ContentValues values = new ContentValues();
        values.put("userid", userid);
        values.put("stranger", stranger);
        String[] whereArgs = {String.valueOf(userid)};
        if (null != c && c.getCount() > 0) {
            mDb.update("communication_stranger", values, "userid=?", whereArgs);
        } else {
            mDb.insert("communication_stranger", null, values);
        }
    }

    /**
     * Reads the DevicesInfo list stored as JSON for one userid and companyId pair. companyId is
     * bound as a selection argument, so it must be non-null, or the query throws
     * IllegalArgumentException, which is not caught. JSON handling matches the other blob readers:
     * the last row wins, and bad JSON is logged and skipped.
     */
    @Override
    public List<DevicesInfo> getDevicesInfo(String userid, String companyId) {
        List<DevicesInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(userid)) {
            return list;
        }

        Cursor c = mDb.query("camera_device_info", null, "userid=? and companyid=?", new String[]{userid, companyId}, null, null, null);
        if (null != c && c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String deviceInfo = c.getString(c.getColumnIndexOrThrow("deviceinfo"));
                try {
                    list = new Gson().fromJson(deviceInfo, new TypeToken<ArrayList<DevicesInfo>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    LogUtil.error(DevicesInfo.class, e.getMessage());
                }
                c.moveToNext();
            }
        }

        closeCursor(c);
        return list;
    }

    /**
     * Update-or-insert of the device JSON for a userid and companyId pair. userid is written
     * through Integer.valueOf, so it must be a decimal number: "42" is stored as 42, while "abc"
     * throws NumberFormatException before anything is written. The lookup and the update still
     * bind it as text.
     */
    @Override
    public void updateDevicesInfo(String userid, String companyId, String deviceinfo) {

        if (TextUtils.isEmpty(userid)) {
            return;
        }
        Cursor c = mDb.query("camera_device_info", null, "userid=? and companyid=?", new String[]{userid, companyId}, null, null, null);
        ContentValues values = new ContentValues();
        values.put("userid", Integer.valueOf(userid));
        values.put("companyid", companyId);
        values.put("deviceinfo", deviceinfo);
        String[] whereArgs = {String.valueOf(userid), String.valueOf(companyId)};
        if (null != c && c.getCount() > 0) {
            mDb.update("camera_device_info", values, "userid=? and companyid=?", whereArgs);
        } else {
            mDb.insert("camera_device_info", null, values);
        }
    }

    /**
     * Reads the MineCameraPrivateBean list saved as JSON for a user, with the same last-row-wins
     * and bad-JSON handling as the other blob readers.
     */
    @Override
    public List<MineCameraPrivateBean> getMyCreateDevicesInfo(String userid) {
        List<MineCameraPrivateBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(userid)) {
            return list;
        }

        Cursor c = mDb.query("my_create_camera_info", null, "userid=?", new String[]{userid}, null, null, null);
        if (null != c && c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String deviceInfo = c.getString(c.getColumnIndexOrThrow("deviceinfo"));
                try {
                    list = new Gson().fromJson(deviceInfo, new TypeToken<ArrayList<MineCameraPrivateBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    LogUtil.error(MineCameraPrivateBean.class, e.getMessage());
                }
                c.moveToNext();
            }
        }

        closeCursor(c);
        return list;
    }

    /**
     * Update-or-insert of the created-camera JSON; userid must be numeric because it is written
     * through Integer.valueOf.
     */
    @Override
    public void updateMyCreateDevicesInfo(String userid, String deviceinfo) {

        if (TextUtils.isEmpty(userid)) {
            return;
        }
        Cursor c = mDb.query("my_create_camera_info", null, "userid=?", new String[]{userid}, null, null, null);
        ContentValues values = new ContentValues();
        values.put("userid", Integer.valueOf(userid));
        values.put("deviceinfo", deviceinfo);
        String[] whereArgs = {String.valueOf(userid)};
        if (null != c && c.getCount() > 0) {
            mDb.update("my_create_camera_info", values, "userid=?", whereArgs);
        } else {
            mDb.insert("my_create_camera_info", null, values);
        }
    }

    /**
     * Deletes the created-camera rows of every user.
     */
    @Override
    public void deleteMycreateDevices() {
        mDb.delete("my_create_camera_info", null, null);
    }

    /**
     * Reads the shared-camera list, also parsed as MineCameraPrivateBean, from its own table under
     * the same parsing rules.
     */
    @Override
    public List<MineCameraPrivateBean> getMySharedDevicesInfo(String userid) {
        List<MineCameraPrivateBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(userid)) {
            return list;
        }

        Cursor c = mDb.query("my_shared_camera_info", null, "userid=?", new String[]{userid}, null, null, null);
        if (null != c && c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String deviceInfo = c.getString(c.getColumnIndexOrThrow("deviceinfo"));
                try {
                    list = new Gson().fromJson(deviceInfo, new TypeToken<ArrayList<MineCameraPrivateBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    LogUtil.error(MineCameraPrivateBean.class, e.getMessage());
                }
                c.moveToNext();
            }
        }

        closeCursor(c);
        return list;
    }

    /**
     * Update-or-insert of the shared-camera JSON; userid must be numeric because it is written
     * through Integer.valueOf.
     */
    @Override
    public void updateMySharedDevicesInfo(String userid, String deviceinfo) {
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        Cursor c = mDb.query("my_shared_camera_info", null, "userid=?", new String[]{userid}, null, null, null);
        ContentValues values = new ContentValues();
        values.put("userid", Integer.valueOf(userid));
        values.put("deviceinfo", deviceinfo);
        String[] whereArgs = {String.valueOf(userid)};
        if (null != c && c.getCount() > 0) {
            mDb.update("my_shared_camera_info", values, "userid=?", whereArgs);
        } else {
            mDb.insert("my_shared_camera_info", null, values);
        }

        getMySharedDevicesInfo(userid);
    }

    /**
     * Deletes the shared-camera rows of every user.
     */
    @Override
    public void deleteMySharedDevices() {
        mDb.delete("my_shared_camera_info", null, null);
    }

    /**
     * Reads the MineCameraAttentionBean entries stored as JSON for a user, under the same parsing
     * rules as the other blob readers.
     */
    @Override
    public List<MineCameraAttentionBean> getMyAttentionDevicesInfo(String userid) {
        List<MineCameraAttentionBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(userid)) {
            return list;
        }

        Cursor c = mDb.query("my_attention_camera_info", null, "userid=?", new String[]{userid}, null, null, null);
        if (null != c && c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String deviceInfo = c.getString(c.getColumnIndexOrThrow("deviceinfo"));
                try {
                    list = new Gson().fromJson(deviceInfo, new TypeToken<ArrayList<MineCameraAttentionBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    LogUtil.error(MineCameraAttentionBean.class, e.getMessage());
                }
                c.moveToNext();
            }
        }

        closeCursor(c);
        return list;
    }

    /**
     * Update-or-insert of the attention-camera JSON; userid must be numeric because it is written
     * through Integer.valueOf.
     */
    @Override
    public void updateMyAttentionDevicesInfo(String userid, String deviceinfo) {
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        Cursor c = mDb.query("my_attention_camera_info", null, "userid=?", new String[]{userid}, null, null, null);
        ContentValues values = new ContentValues();
        values.put("userid", Integer.valueOf(userid));
        values.put("deviceinfo", deviceinfo);
        String[] whereArgs = {String.valueOf(userid)};
        if (null != c && c.getCount() > 0) {
            mDb.update("my_attention_camera_info", values, "userid=?", whereArgs);
        } else {
            mDb.insert("my_attention_camera_info", null, values);
        }
    }

    /**
     * Reads the NearbyCameraBean entries stored as JSON for a user, under the same parsing rules
     * as the other blob readers.
     */
    @Override
    public List<NearbyCameraBean> getNearDevicesInfo(String userid) {
        List<NearbyCameraBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(userid)) {
            return list;
        }

        Cursor c = mDb.query("near_public_camera_info", null, "userid=?", new String[]{userid}, null, null, null);
        if (null != c && c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String deviceInfo = c.getString(c.getColumnIndexOrThrow("deviceinfo"));
                try {
                    list = new Gson().fromJson(deviceInfo, new TypeToken<ArrayList<NearbyCameraBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    LogUtil.error(NearbyCameraBean.class, e.getMessage());
                }
                c.moveToNext();
            }
        }

        closeCursor(c);
        return list;
    }

    /**
     * Update-or-insert of the nearby-camera JSON; userid must be numeric because it is written
     * through Integer.valueOf.
     */
    @Override
    public void updateNearDevicesInfo(String userid, String deviceinfo) {
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        Cursor c = mDb.query("near_public_camera_info", null, "userid=?", new String[]{userid}, null, null, null);
        ContentValues values = new ContentValues();
        values.put("userid", Integer.valueOf(userid));
        values.put("deviceinfo", deviceinfo);
        String[] whereArgs = {String.valueOf(userid)};
        if (null != c && c.getCount() > 0) {
            mDb.update("near_public_camera_info", values, "userid=?", whereArgs);
        } else {
            mDb.insert("near_public_camera_info", null, values);
        }
    }

    /**
     * Deletes the nearby-camera rows of every user.
     */
    @Override
    public void delNearCamera() {
        mDb.delete("near_public_camera_info", null, null);
    }

    /**
     * Deletes every row of camera_device_info, for all users and companies.
     */
    @Override
    public void deleteDevices() {
        mDb.delete("camera_device_info", null, null);
    }

    /**
     * Deletes the attention-camera rows of every user.
     */
    @Override
    public void deleteMyAttentionDevices() {
        mDb.delete("my_attention_camera_info", null, null);
    }

    /**
     * Reads DevicesInfo entries from oa_share_camera_device_info, keyed by userid alone, unlike
     * getDevicesInfo, which also needs a companyId.
     */
    @Override
    public List<DevicesInfo> getShareDevicesInfo(String userid) {
        List<DevicesInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(userid)) {
            return list;
        }
        Cursor c = mDb.query("oa_share_camera_device_info", null, "userid=? ", new String[]{userid}, null, null, null);
        if (null != c && c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String deviceInfo = c.getString(c.getColumnIndexOrThrow("deviceinfo"));
                try {
                    list = new Gson().fromJson(deviceInfo, new TypeToken<ArrayList<DevicesInfo>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    LogUtil.error(DevicesInfo.class, e.getMessage());
                }
                c.moveToNext();
            }
        }

        closeCursor(c);
        return list;
    }

    /**
     * Update-or-insert of the shared device JSON keyed by userid; userid must be numeric because
     * it is written through Integer.valueOf.
     */
    @Override
    public void updateShareDevicesInfo(String userid, String deviceinfo) {
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        Cursor c = mDb.query("oa_share_camera_device_info", null, "userid=? ", new String[]{userid}, null, null, null);
        ContentValues values = new ContentValues();
        values.put("userid", Integer.valueOf(userid));
        values.put("deviceinfo", deviceinfo);
        String[] whereArgs = {String.valueOf(userid)};
        if (null != c && c.getCount() > 0) {
            mDb.update("oa_share_camera_device_info", values, "userid=?", whereArgs);
        } else {
            mDb.insert("oa_share_camera_device_info", null, values);
        }
    }

    /**
     * Deletes every row of oa_share_camera_device_info, for all users.
     */
    @Override
    public void deleteShareDevices() {
        mDb.delete("oa_share_camera_device_info", null, null);
    }

    @Override
    public void clearHomeCodesByParkId(String parkId) {
    }

    @Override
    public void delLeaveMessage(String userid) {
    }

    /**
     * Returns null for every parkId, so callers must handle a null home cache.
     */
    @Override
    public HomeInfo getHomeCache(String parkId) {
        return null;
    }
}
