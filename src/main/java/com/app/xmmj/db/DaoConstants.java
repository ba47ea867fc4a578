/*
 * Holds the database file name and schema version that DaoHelper hands to SQLiteOpenHelper, plus
 * one nested group per table naming the table and its columns. DaoHelper builds every CREATE TABLE
 * statement from these strings, so each value here is the literal SQL identifier written into the
 * database. Changing a value affects only tables created afterwards, because an installed database
 * keeps its old names and onCreate does not run for it again.
 */
package com.app.xmmj.db;

/**
 * 数据库名称、版本及表字段常量
 */
class DaoConstants {
    /**
     * Changing the file name makes SQLiteOpenHelper open or create a different file, so rows
     * stored under the old name are no longer read.
     */
    public static final String DAO_NAME = "park_v2.db"; //数据库名称
    /**
     * Raising this number makes SQLiteOpenHelper call DaoHelper.onUpgrade with the stored version
     * on the next open. DaoHelper defines no onDowngrade, so a stored version above this one gets
     * the SQLiteOpenHelper default handling.
     */
    public static final int DAO_VERSION = 13; //数据库版本



    /**
     * Each of the three communication groups keys its table on USER_ID, so the table holds at most
     * one row per user, with one text value beside it.
     */
    public static final class ContactsCarsh {
        public static final String TABLE_NAME = "communication_contacts";
        public static final String USER_ID = "userid";
        public static final String CONTACTS = "contacts";
    }

    public static final class MomentsCarsh {
        public static final String TABLE_NAME = "communication_moments";
        public static final String USER_ID = "userid";
        public static final String MOMENTS = "moments";
    }

    public static final class StrangerCarsh {
        public static final String TABLE_NAME = "communication_stranger";
        public static final String USER_ID = "userid";
        public static final String STRANGER = "stranger";
    }

    /**
     * The camera groups share a layout of an autoincrement ID plus a USER_ID that is not unique,
     * so one user may own many device rows.
     */
    public static final class CameraInfoCarsh {
        public static final String TABLE_NAME = "camera_device_info";
        public static final String ID = "id";
        public static final String USER_ID = "userid";
        /**
         * Only this camera group has a company column; the other camera groups carry just ID,
         * USER_ID and DEVICE_INFO.
         */
        public static final String COMPANY_ID = "companyid";
        public static final String DEVICE_INFO = "deviceinfo";
    }

    public static final class MyCreateCameraInfoCarsh {
        public static final String TABLE_NAME = "my_create_camera_info";
        public static final String ID = "id";
        public static final String USER_ID = "userid";
        public static final String DEVICE_INFO = "deviceinfo";
    }

    public static final class MySharedCameraInfoCarsh {
        public static final String TABLE_NAME = "my_shared_camera_info";
        public static final String ID = "id";
        public static final String USER_ID = "userid";
        public static final String DEVICE_INFO = "deviceinfo";
    }

    public static final class MyAttentionCameraInfoCarsh {
        public static final String TABLE_NAME = "my_attention_camera_info";
        public static final String ID = "id";
        public static final String USER_ID = "userid";
        public static final String DEVICE_INFO = "deviceinfo";
    }

    public static final class NearCameraInfoCarsh {
        public static final String TABLE_NAME = "near_public_camera_info";
        public static final String ID = "id";
        public static final String USER_ID = "userid";
        public static final String DEVICE_INFO = "deviceinfo";
    }

    public static final class OAShareCameraInfoCarsh {
        public static final String TABLE_NAME = "oa_share_camera_device_info";
        public static final String ID = "id";
        public static final String USER_ID = "userid";
        public static final String DEVICE_INFO = "deviceinfo";
    }

    /**留言*/
    public static final class LeaveMessageTable {
        public static final String TABLE_NAME = "t_leave_message";
        public static final String ID = "id";
        public static final String USER_ID = "userid";
        public static final String CONTENT = "content";
        public static final String TIME = "time";
        public static final String CREATE_TIME = "createtime";
        public static final String TYPE = "type";
    }
    /**
     * GOODS_ID is the sole primary key of goods_zjz and is declared as an integer column, unlike
     * the text goods id in goodsTable.
     */
    public static final class GoodsTableZjz {
        public static final String TABLE_NAME = "goods_zjz";
        public static final String GOODS_ID = "goods_id";
        public static final String GOODS_NAME = "goods_name";
        public static final String GOODS_PRICE = "goods_price";
        public static final String GOODS_PAY_PRICE = "goods_pay_price";
        public static final String GOODS_NUM = "goods_num";
        public static final String DISCOUNT = "discount";
        public static final String CARD = "card";
        public static final String LOGO = "logo";
        public static final String LOGO_X = "logo_x";
        public static final String LOGO_Y = "logo_y";
        public static final String GOODS_CONTENT = "goods_content";
        public static final String ADD_TIME = "add_time";
        public static final String STORE_ID = "store_id";
        public static final String STORE_NAME = "store_name";
        public static final String GC_ID = "gc_id";
        public static final String STORAGE = "storage";
        public static final String SALE_NUM = "salenum";
        public static final String COMMENT_NUM = "comment_num";
        public static final String CHECKED = "checked";

    }

    /**下载*/
    public static final class OADownload {
        public static final String TABLE_NAME = "oa_download";
        /**
         * The value equals BaseColumns._ID, the column name Android cursor adapters look up; here
         * it is a text primary key, not an integer one.
         */
        public static final String ID = "_id";
        public static final String NAME = "name";
        public static final String URL = "url";
        public static final String URI = "uri";
        public static final String TYPE = "type";
    }

    public static final class OAAlarm {
        public static final String TABLE_NAME = "oa_alarm";
        /**
         * The alarm's own number is kept under alarm_id because DaoHelper gives this table a
         * separate BaseColumns._ID autoincrement key.
         */
        public static final String ID = "alarm_id";
        public static final String HOUR = "hour";
        public static final String MINUTE = "minute";
        public static final String FLAG = "flag";
    }
    /**
     * Fields of an interface are implicitly public static final, so these groups are read exactly
     * like the nested classes above.
     */
    public interface CityTable{
        String TABLENAME = "city";
        String CODE = "code";
        String NAME = "name";
        String FULLSPELL = "fullSpell";
        String SIMPLESPELL = "simpleSpell";
    }

    public interface RouteHistoryTable{
        /**
         * DaoHelper keys this table on the ORIGIN and TERMINAL pair, so each route is stored once
         * however often it is searched.
         */
        String TABLENAME = "routeHistory";
        String ORIGIN = "origin";	//起点名
        String TERMINAL = "terminal";	//终点名
        String SEARCHTIME = "searchTime";	//搜索时间
    }


    public interface HomeCodeTable{
        String TABLENAME = "homeCode";
        String PARKID = "parkId";	//停车场id
        String FUNCODE = "funcode";	//功能编号
        String FUNNAME = "funname";	//功能名
        String POSITION = "position";	//位置
    }

    public interface BannerTable{
        String TABLENAME = "t_banner";
        String PARKID = "parkId";	//停车场id
        String ID = "id";	//banner图id
        String NAME = "name";	//banner图名称
        String PATH = "path";	//banner图路径
        String CODE = "code";	//业务代码
        String IMAGE = "image";	//活动海报
        String IS_WEB = "isWeb";	//是否跳h5
        String EXTEND = "extend";	//跳转h5地址
        String POSITION = "position";	//位置
    }

    public interface UserInfoTable {
        String USERID = "userId";
    }

    public interface goodsTable {
        String TABLE_NAME = "goods";
        String PARK_ID = "parkId";//停车场id
        String SHOPID = "shopid";//微店id
        String GOODS_ID = "goodsid";//商品id
        String GOODS_NUM = "goodsnum";//商品数量
        String GOODS = "goods";
        String COUNT = "count";
        String IMAGE = "image";
        String NAME = "name";
        String SHOP_NAME = "shopname";

        /**
         * The constant name and the stored column name differ; the column is created as
         * onlineunitprice2.
         */
        String MEAL_PRICE = "onlineunitprice2";

        String PURCHASEQUANTITY = "purchaseQuantity";
        String QUOTA = "quota";
        String YPRICE = "yprice";
        String PAY_WAY = "payway";
        String MIN_PRICE = "minprice";
        String SUPPLY = "supply";
        String NATURE = "nature";
        String SHOP_TYPE = "shoptype";
    }
}
