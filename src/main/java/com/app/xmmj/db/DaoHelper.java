/*
 * Creates and migrates the app's local SQLite database through SQLiteOpenHelper, using the names
 * and version from DaoConstants. On a fresh install the framework calls onCreate, which runs one
 * private create method per table. When the stored version is lower than DAO_VERSION it calls
 * onUpgrade instead, which walks forward one version at a time and reruns only the create methods
 * tied to particular versions. Each create method builds one CREATE TABLE statement by
 * concatenation and executes it; none uses IF NOT EXISTS, so running one twice on the same
 * database throws.
 */
package com.app.xmmj.db;

import static com.app.xmmj.db.DaoConstants.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

class DaoHelper extends SQLiteOpenHelper {
    /**
     * Nothing is opened here; SQLiteOpenHelper defers opening, and the onCreate or onUpgrade call,
     * until getWritableDatabase or getReadableDatabase is first called.
     */
    public DaoHelper(Context context) {
		super(context, DAO_NAME, null, DAO_VERSION);
		 Log.e("---DaoHelper","DaoHelper");
	}
	private boolean isUpdateGuide = true;
    /**
     * The framework calls this only when the file has no version yet, inside a transaction, so if
     * any statement throws, none of the tables is kept.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	createHomeCodeTable(db);
    	createBanner(db);
    	createRouteHistoryTable(db);
    	createCityTable(db);
		createGoodsTable(db);
		createGoodsTableZjz(db);
		createOADownload(db);
		createOAAlarm(db);

		// Creation order does not matter because no table declares a reference to another.
		createContactsCarsh(db);
		createMomentsCarsh(db);
		createStrangerCarsh(db);
		createDeviceInfoCarsh(db);
		createMyCreateDeviceInfoCarsh(db);
		createMySharedDeviceInfoCarsh(db);
		createMyAttentionDeviceInfoCarsh(db);
		createNearPublicDeviceInfoCarsh(db);
		createShareDeviceInfoCarsh(db);

		Log.e("---DaoHelper---onCreate","onCreate");
	}



	/**
	 * USER_ID is the primary key here, as in the contacts and moments tables, so saving a second
	 * row for the same user needs a replace or update rather than a plain insert.
	 */
	private void createStrangerCarsh(SQLiteDatabase db){
		String sql = "CREATE TABLE " + StrangerCarsh.TABLE_NAME + "("
				+ StrangerCarsh.USER_ID + " VARCHAR(32) NOT NULL, "
				+ StrangerCarsh.STRANGER + " VARCHAR "
				+ ", PRIMARY KEY (" + StrangerCarsh.USER_ID + ")"
				+ ")";
		db.execSQL(sql);

	}

	private void createContactsCarsh(SQLiteDatabase db){
		String sql = "CREATE TABLE " + ContactsCarsh.TABLE_NAME + " ("
				+  ContactsCarsh.USER_ID+" VARCHAR(32) NOT NULL, "
				+ ContactsCarsh.CONTACTS +" VARCHAR "
				+ ", PRIMARY KEY (" + ContactsCarsh.USER_ID + ")"
				+ ")";
		db.execSQL(sql);

	}

	private void createMomentsCarsh(SQLiteDatabase db){
		String sql = "CREATE TABLE " + MomentsCarsh.TABLE_NAME+" ("
				+  MomentsCarsh.USER_ID+" VARCHAR(32) NOT NULL, "
				+ MomentsCarsh.MOMENTS +" VARCHAR "
				+ ", PRIMARY KEY (" + MomentsCarsh.USER_ID + ")"
				+ ")";
		db.execSQL(sql);

	}


	/**
	 * Unlike the per-user tables, the camera tables get an AUTOINCREMENT integer id, so USER_ID
	 * repeats across rows and each device entry is its own row.
	 */
	private void createDeviceInfoCarsh(SQLiteDatabase db){
		// the id column name is preceded by an ideographic space (U+3000)
		String sql = "CREATE TABLE " + CameraInfoCarsh.TABLE_NAME +" (\u3000"
				+  CameraInfoCarsh.ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
				+  CameraInfoCarsh.USER_ID+" VARCHAR(32) NOT NULL, "
				+ CameraInfoCarsh.COMPANY_ID +" VARCHAR,"
				+ CameraInfoCarsh.DEVICE_INFO +" VARCHAR )";
		db.execSQL(sql);

	}

	private void createMyCreateDeviceInfoCarsh(SQLiteDatabase db){
		String sql = "CREATE TABLE " + MyCreateCameraInfoCarsh.TABLE_NAME +" (\u3000"
				+  MyCreateCameraInfoCarsh.ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
				+  MyCreateCameraInfoCarsh.USER_ID+" VARCHAR(32) NOT NULL, "
				+ MyCreateCameraInfoCarsh.DEVICE_INFO +" VARCHAR )";
		db.execSQL(sql);

	}

	private void createMySharedDeviceInfoCarsh(SQLiteDatabase db){
		Log.e("---","createMySharedDeviceInfoCarsh");
		// The id column name comes from MyCreateCameraInfoCarsh.ID, which holds the same string
		// "id" as MySharedCameraInfoCarsh.ID, so this table matches the layout of the other camera
		// tables.
		String sql = "CREATE TABLE " + MySharedCameraInfoCarsh.TABLE_NAME +" (\u3000"
				+  MyCreateCameraInfoCarsh.ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
				+  MySharedCameraInfoCarsh.USER_ID+" VARCHAR(32) NOT NULL, "
				+ MySharedCameraInfoCarsh.DEVICE_INFO +" VARCHAR )";
		db.execSQL(sql);
		Log.e("---","createMySharedDeviceInfoCarsh--end");
	}


	private void createMyAttentionDeviceInfoCarsh(SQLiteDatabase db){
		String sql = "CREATE TABLE " + MyAttentionCameraInfoCarsh.TABLE_NAME +" (\u3000"
				+  MyAttentionCameraInfoCarsh.ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
				+  MyAttentionCameraInfoCarsh.USER_ID+" VARCHAR(32) NOT NULL, "
				+ MyAttentionCameraInfoCarsh.DEVICE_INFO +" VARCHAR )";
		db.execSQL(sql);

	}

	private void createNearPublicDeviceInfoCarsh(SQLiteDatabase db){
		String sql = "CREATE TABLE " + NearCameraInfoCarsh.TABLE_NAME +" (\u3000"
				+  NearCameraInfoCarsh.ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
				+  NearCameraInfoCarsh.USER_ID+" VARCHAR(32) NOT NULL, "
				+ NearCameraInfoCarsh.DEVICE_INFO +" VARCHAR )";
		db.execSQL(sql);

	}

	private void createShareDeviceInfoCarsh(SQLiteDatabase db){
		String sql = "CREATE TABLE " + OAShareCameraInfoCarsh.TABLE_NAME +" (\u3000"
				+  OAShareCameraInfoCarsh.ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
				+  OAShareCameraInfoCarsh.USER_ID+" VARCHAR(32) NOT NULL, "
				+ OAShareCameraInfoCarsh.DEVICE_INFO +" VARCHAR )";
		db.execSQL(sql);

	}


	/**
     * 创建城市表
     *
     * @param db
     */
    private void createCityTable(SQLiteDatabase db) {
        // SQLite does not enforce lengths such as VARCHAR(32). Under SQLite's type-name rules LONG
        // gets numeric affinity, so fullSpell values that look numeric are converted and other
        // text stays text.
        String sql = "CREATE TABLE " + CityTable.TABLENAME + " ("
                + CityTable.CODE + " VARCHAR(32) NOT NULL, "
                + CityTable.NAME + " VARCHAR(32) NOT NULL, "
                + CityTable.FULLSPELL + " LONG(16) not null, "
                + CityTable.SIMPLESPELL + " VARCHAR(32) NOT NULL, "
                + "PRIMARY KEY (" + CityTable.CODE + ")"
                + ")";
        db.execSQL(sql);
    }
    
    /**
     * 历史搜索
     * @param db
     */
    private void createRouteHistoryTable(SQLiteDatabase db) {
        // The key is the (origin, terminal) pair, so repeating a search for the same route must
        // replace the existing row, for example to refresh searchTime, rather than add one.
        String sql = "CREATE TABLE " + RouteHistoryTable.TABLENAME + " ("
                + RouteHistoryTable.ORIGIN + " VARCHAR(32) NOT NULL, "
                + RouteHistoryTable.TERMINAL + " VARCHAR(32) NOT NULL, "
                + RouteHistoryTable.SEARCHTIME + " LONG(16) not null, "
                + "PRIMARY KEY (" + RouteHistoryTable.ORIGIN+", "+RouteHistoryTable.TERMINAL+ ")"
                + ")";
        db.execSQL(sql);
    }
    
    /**
     * 首页业务代码
     *
     * @param db
     */
    private void createHomeCodeTable(SQLiteDatabase db) {
    	//parkId, funcode, funname, position
        String sql = "CREATE TABLE " + HomeCodeTable.TABLENAME + " ("
                + HomeCodeTable.PARKID + " VARCHAR(32) NOT NULL, "
                + HomeCodeTable.FUNCODE + " INTEGER(10) NOT NULL, "
                + HomeCodeTable.FUNNAME + " VARCHAR(32) , "
                + HomeCodeTable.POSITION + " INTEGER(10) NOT NULL, "
                + "PRIMARY KEY (" + HomeCodeTable.PARKID+", "+HomeCodeTable.FUNCODE+ ")"
                + ")";
        db.execSQL(sql);
    }

    
    private void createBanner(SQLiteDatabase db){
    	StringBuilder sql = new StringBuilder();
    	sql.append("CREATE TABLE ").append(BannerTable.TABLENAME).append(" (");
    	sql.append(BannerTable.PARKID).append(" VARCHAR(32) NOT NULL, ");
    	sql.append(BannerTable.ID).append(" VARCHAR(32) NOT NULL, ");
    	sql.append(BannerTable.NAME).append(" VARCHAR(32) NOT NULL, ");
    	sql.append(BannerTable.PATH).append(" VARCHAR(255), ");
    	sql.append(BannerTable.CODE).append(" INTEGER(3), ");
    	sql.append(BannerTable.IMAGE).append(" VARCHAR(255), ");
    	sql.append(BannerTable.IS_WEB).append(" INTEGER(1) NOT NULL, ");
    	sql.append(BannerTable.EXTEND).append(" INTEGER(255), ");
    	sql.append(BannerTable.POSITION).append(" INTEGER(2), ");
    	// Only ID forms the key, so the same banner id under two parks cannot be stored as two
    	// rows.
    	sql.append("PRIMARY KEY (" + BannerTable.ID + ") ").append(")");
    	db.execSQL(sql.toString());
    }

	private void createGoodsTable(SQLiteDatabase db) {
		// GOODS_ID alone is the key, so a goods id appears once across all parks and shops. QUOTA
		// and SUPPLY default to -1 while the other numeric columns default to 0, so an unset row
		// holds -1 in those two.
		String sql = "CREATE TABLE " + goodsTable.TABLE_NAME + " ("
				+ goodsTable.PARK_ID + " VARCHAR(32) NOT NULL, "
				+ goodsTable.SHOPID + " VARCHAR(64) NOT NULL, "
				+ goodsTable.GOODS_ID + " VARCHAR(64) NOT NULL, "
				+ goodsTable.GOODS_NUM + " VARCHAR(16), "
				+ goodsTable.GOODS + " INTEGER(10) DEFAULT 0, "
				+ goodsTable.COUNT + " INTEGER(10) DEFAULT 0, "
				+ goodsTable.IMAGE + " VARCHAR(32), "
				+ goodsTable.NAME + " VARCHAR(32), "
				+ goodsTable.SHOP_NAME + " VARCHAR(32), "
				+ goodsTable.MEAL_PRICE + " DOUBLE(16) DEFAULT 0, "
				+ goodsTable.PURCHASEQUANTITY + " INTEGER(10) DEFAULT 0, "
				+ goodsTable.QUOTA + " INTEGER(16) DEFAULT -1, "
				+ goodsTable.YPRICE + " DOUBLE(16) DEFAULT 0, "
				+ goodsTable.PAY_WAY + " VARCHAR(16), "
				+ goodsTable.MIN_PRICE + " DOUBLE(16) DEFAULT 0, "
				+ goodsTable.SUPPLY + " INTEGER(32) DEFAULT -1, "
				+ goodsTable.NATURE + " INTEGER(10) DEFAULT 0, "
				+ goodsTable.SHOP_TYPE + " INTEGER(10) DEFAULT 0, "
				+ "PRIMARY KEY (" + goodsTable.GOODS_ID + ")" + ")";
		db.execSQL(sql);
	}


	private void createGoodsTableZjz(SQLiteDatabase db) {
		// goods_num defaults to 1 rather than 0, so a row inserted without a count stands for one
		// item.
		String sql = "CREATE TABLE " + GoodsTableZjz.TABLE_NAME + " ("
				+ GoodsTableZjz.GOODS_ID + " INTEGER(32) NOT NULL, "
				+ GoodsTableZjz.GOODS_NAME + " VARCHAR(64) NOT NULL, "
				+ GoodsTableZjz.GOODS_PRICE + " VARCHAR(16) , "
				+ GoodsTableZjz.GOODS_PAY_PRICE + " VARCHAR(16) , "
				+ GoodsTableZjz.GOODS_NUM + " INTEGER(10) DEFAULT 1, "
				+ GoodsTableZjz.DISCOUNT + " VARCHAR(2), "
				+ GoodsTableZjz.CARD + " VARCHAR(2), "
				+ GoodsTableZjz.LOGO + " VARCHAR(64), "
				+ GoodsTableZjz.LOGO_X + " VARCHAR(10), "
				+ GoodsTableZjz.LOGO_Y + " VARCHAR(10), "
				+ GoodsTableZjz.GOODS_CONTENT + " VARCHAR(100), "
				+ GoodsTableZjz.ADD_TIME + " VARCHAR(32), "
				+ GoodsTableZjz.STORE_ID + " INTEGER(32), "
				+ GoodsTableZjz.STORE_NAME + " VARCHAR(50), "
				+ GoodsTableZjz.GC_ID + " INTEGER(16), "
				+ GoodsTableZjz.STORAGE + " INTEGER(16), "
				+ GoodsTableZjz.SALE_NUM + " INTEGER(16), "
				+ GoodsTableZjz.COMMENT_NUM + " INTEGER(16), "
				+ GoodsTableZjz.CHECKED + " INTEGER(1), "
				+ "PRIMARY KEY (" + GoodsTableZjz.GOODS_ID + ")" + ")";
		db.execSQL(sql);
	}

    /**
     * A new table must be created both in onCreate, for fresh installs, and in a case here, for
     * existing installs; the framework runs only one of the two for a given database.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e("---onUpgrade","onUpgrade"+oldVersion+","+newVersion);
		// This check also ends the recursion below: each pass raises oldVersion by one until it
		// reaches newVersion.
		if(newVersion <= oldVersion){
    		return; 
    	}
		try {
		// A case runs only when the step starts at that version, and break keeps it from running
		// the next case's create. For old 11 and new 13: 11 matches nothing, 12 creates the OA
		// share table, and the call with 13 returns at the check above.
		switch (oldVersion) {
			case 1:
				createBanner(db);
				break;
			case 7:
				createMySharedDeviceInfoCarsh(db);
				break;
			 case 12:
				createShareDeviceInfoCarsh(db);
			 	break;
		  }
        Log.e("---onUpgrade--try---","onUpgrade"+oldVersion+","+newVersion);
		}catch (RuntimeException e) {
			Log.i(DAO_NAME, e.getMessage());
		}finally {
			// Placing this in finally makes the next step run even after a caught error. The
			// framework calls onUpgrade once, so this self-call is what visits each intermediate
			// version.
			onUpgrade(db, oldVersion + 1, newVersion);//随着版本的迭代,就执行对应的case
		}
    }
    
    /**
     * 下载
     * @param db
     */
    private void createOADownload(SQLiteDatabase db) {
    	// All five columns are NOT NULL, so an insert must supply every one of them; _id here is a
    	// text key.
    	StringBuilder sql = new StringBuilder();
    	sql.append("CREATE TABLE ").append(OADownload.TABLE_NAME).append(" (");
    	sql.append(OADownload.ID).append(" VARCHAR(32) NOT NULL, ");
    	sql.append(OADownload.NAME).append(" VARCHAR(32) NOT NULL, ");
    	sql.append(OADownload.URL).append(" VARCHAR(32) NOT NULL, ");
    	sql.append(OADownload.URI).append(" VARCHAR(32) NOT NULL, ");
    	sql.append(OADownload.TYPE).append(" VARCHAR(32) NOT NULL, ");
    	sql.append("PRIMARY KEY (" + OADownload.ID + ") ").append(")");
    	db.execSQL(sql.toString());
    }
    
    
    private void createOAAlarm(SQLiteDatabase db) {
    	StringBuilder sql = new StringBuilder();
    	sql.append("create table ").append(OAAlarm.TABLE_NAME).append(" (");
    	// BaseColumns._ID gives each alarm row its own autoincrement key, while OAAlarm.ID keeps
    	// the alarm's number as an ordinary column with no unique constraint.
    	sql.append(BaseColumns._ID).append(" integer primary key autoincrement, ");
    	sql.append(OAAlarm.ID).append(" integer not null, ");
    	sql.append(OAAlarm.HOUR).append(" integer not null, ");
    	sql.append(OAAlarm.MINUTE).append(" integer not null, ");
    	sql.append(OAAlarm.FLAG).append(" integer not null)");
    	db.execSQL(sql.toString());
    }
}
