/*
 * Keeps the app's local SQLite store: a prebuilt database file copied from the app assets on first
 * use, extended with a chat record table, a liked-works table, a city white-list table and an sn
 * table. Callers reach it only through the lazily built singleton from getInstance(), whose
 * constructor copies the file if needed and then creates any tables that are missing. Most public
 * methods open the database, run one query or write, close it and return plain values or model
 * objects. Region lookups read tdc_region, which no method here creates, so they depend on it
 * being present in the copied file. Chat methods filter by the current account's ids held in
 * Constants.currentAccount, so that account must be set before they run.
 */
package com.renvarel.topvogue.db;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.TdcApp;
import com.renvarel.topvogue.model.PrivateMessage;
import com.renvarel.topvogue.model.Region;
import com.renvarel.topvogue.view.MessageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Serves both as the on-device file name and as the asset name read in copyDataBase, so the
     * bundled asset must carry the same name.
     */
    private static final String DATABASE_NAME = "tdc.db";
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_MESSAGE_RECORD = "tdc_chat_record";

    /**
     * Single shared helper, built on the first getInstance() call and kept for the life of the
     * process.
     */
    private static DatabaseHelper mInstance = null;
    private final String TABLE_REGION = "tdc_region";
    private final String TABLE_LIKE = "tdc_like";
    private final String TABLE_CITY_WHITE = "tdc_city_white";
    private final String TABLE_SN ="tdc_sn";
    private final String SN = "sn";
    /**
     * Set in the constructor before copyDataBase runs, because the copy reads the bundled file
     * through this object's assets.
     */
    private Application application = null;

    private DatabaseHelper(final Context context) {
        this(context, DATABASE_NAME);
    }

    private DatabaseHelper(final Context context, String name) {
        this(context, name, DATABASE_VERSION);
    }

    private DatabaseHelper(final Context context, String name, final int version) {
        this(context, name, null, version);
    }

    /**
     * Every shorter constructor ends here; the context must be an Application or the cast below
     * throws ClassCastException.
     */
    private DatabaseHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory,
            final int version) {
        super(context, name, factory, version);
        application = (Application) context;
        // Resolves the path SQLiteOpenHelper will open, so the check and the copy act on the same
        // file the helper uses later.
        File databaseFile = context.getDatabasePath(name);
        if(!databaseFile.exists()){
        	try {
        		// The databases directory may not exist yet on a fresh install, and
        		// FileOutputStream cannot create missing parent directories.
        		databaseFile.getParentFile().mkdirs();
				copyDataBase(databaseFile);
			} catch (IOException e) {
				// A failed copy can leave a partial file; deleting it means the next construction
				// sees no file and copies again instead of opening a broken one.
				databaseFile.delete();
				throw new Error(e);
			}
		}
        // Runs on every construction, not only on first install; the CREATE TABLE IF NOT EXISTS
        // statements make repeat runs leave existing tables and rows alone.
        createDataTable();
    }

    /**
     * Streams the asset into databaseFile in 1024-byte chunks, overwriting whatever is there; both
     * streams are closed in finally even when a read or write throws.
     */
    private void copyDataBase(File databaseFile) throws IOException {
    	InputStream myInput = null;

    	FileOutputStream myOutput = null;
    	try {
	        myInput = application.getAssets().open(DATABASE_NAME);
	        myOutput = new FileOutputStream(databaseFile);
	
	        int length;
	        byte[] buffer = new byte[1024];
	        
	        // read returns -1 at end of stream, which ends the loop; each pass writes only the
	        // length bytes actually read, so the last partial chunk is not padded.
	        while ((length = myInput.read(buffer)) > 0) {
	            myOutput.write(buffer, 0, length);
	        }
	
	        myOutput.flush();
    	}finally{
    		if(myOutput != null)
    			myOutput.close();
    		if(myInput != null)
    			myInput.close();
    	}
    }
    /**
     * Creates the chat record table: id is the local autoincrement key that update and delete
     * methods match on, while ids is a separate integer used for duplicate checks and for the
     * highest received value.
     */
    private void createChatTable(SQLiteDatabase db){
    	StringBuilder sql = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append(DatabaseHelper.TABLE_MESSAGE_RECORD)
                .append(" (").append("id")
                .append(" INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT, ")
                .append("ids INTEGER NOT NULL,")
                .append("myId TEXT NOT NULL,")
                .append("targetId TEXT NOT NULL,")
                .append("messageType INTEGER NOT NULL,")
                .append("content TEXT,")
                .append("sendReceiveType INTEGER NOT NULL,")
                .append("time TEXT NOT NULL,")
                .append("sendState INTEGER NOT NULL,")
                .append("original_photo_path TEXT,")
                .append("thumb_photo_path TEXT,")
                .append("fromUserPhoto TEXT,")
                .append("isRead INTEGER NOT NULL,")
                .append("fromUserName String)");
        // Each create method catches and logs its own SQLException, so a failure in one table
        // still lets createDataTable go on to the next.
        try {
            db.execSQL(sql.toString());
        } catch (SQLException e) {
            Log4Trace.e(e);
        }
    }
    /**
     * Opens the writable database, which is the copied file, and creates the four extra tables in
     * a fixed order. If the file's stored version differs from DATABASE_VERSION, SQLiteOpenHelper
     * calls onCreate or onUpgrade first, and both only log here.
     */
    private void createDataTable() {
        SQLiteDatabase db = getWritableDatabase();
        createLikeTable(db);
        createO2OCityWhite(db);
        createSN(db);
        createChatTable(db);
        db.close();
    }
    /**
     * The sn table has one varchar column and no key, so nothing limits how many rows it holds.
     */
    private void createSN(SQLiteDatabase db){
    	 StringBuilder sql = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append(TABLE_SN)
                 .append(" (").append(SN).append(" varchar(60)").append(")");
         try {
             db.execSQL(sql.toString());
         } catch (SQLException e) {
             Log4Trace.e(e);
         }
    }
    /**
     * cityId is the primary key, so inserting a city that is already listed fails, and db.insert
     * returns -1 for that row.
     */
    private void createO2OCityWhite(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append(TABLE_CITY_WHITE)
                .append(" (cityId INTEGER PRIMARY KEY)");
        try {
            db.execSQL(sql.toString());
        } catch (SQLException e) {
            Log4Trace.e(e);
        }
    }

    /**
     * The like table has no uniqueness on ids, so recording the same work twice stores two rows.
     */
    private void createLikeTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append(TABLE_LIKE)
                .append(" (").append("_id")
                .append(" INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT, ").append("ids TEXT NOT NULL").append(")");
        try {
            db.execSQL(sql.toString());
        } catch (SQLException e) {
            Log4Trace.e(e);
        }
    }

    /**
     * Synchronized so that two threads calling at once cannot both run the constructor; the first
     * call may copy the asset file on the calling thread.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (mInstance == null) {
            mInstance = new DatabaseHelper(TdcApp.getApp());
        }
        return mInstance;
    }

    /**
     * Takes an open database so the public overload decides when to open and close it; any
     * matching row counts as found.
     */
    private boolean isO2OCity(SQLiteDatabase db, int cityId) {
        Cursor cur = db.query(TABLE_CITY_WHITE, null, "cityId=?", new String[] {
                String.valueOf(cityId)
        }, null, null, null);
        boolean found = cur != null && cur.getCount() > 0;
        if (cur != null) {
            cur.close();
        }
        return found;
    }

    /**
     * Inserts one chat row and returns its new local id, or -1 when SQLite rejects it, for example
     * when a NOT NULL column such as targetId gets null.
     */
    public long addMessageIntoDB(PrivateMessage message,Context ctx) {
        SQLiteDatabase db = getWritableDatabase();
        long id;
        ContentValues values = new ContentValues();
        // myId comes from the signed-in account rather than from the message, so the row is filed
        // under whoever is current at insert time.
        values.put("myId", Constants.currentAccount.ids);
        values.put("targetId", message.getTargetId());
        values.put("messageType", message.getMessageType());
        values.put("sendReceiveType", message.getSendOrReceiveType());
        values.put("content", message.getContent());
        values.put("time", message.getTime());
        values.put("sendState", message.getSendState());
        values.put("original_photo_path", message.getOriginalPhotoPath());
        values.put("thumb_photo_path", message.getThumbPhotoPath());
        values.put("fromUserPhoto",message.getFromUserPhoto());
        values.put("fromUserName",message.getFromUserName());
        values.put("ids",message.getIds());
        values.put("isRead", message.getIsRead());
        id = db.insert(TABLE_MESSAGE_RECORD, null, values);
        if(id!=-1){
        	// Only after a successful insert, stores the highest received ids as a string
        	// preference "lastId"; with received rows holding ids 5 and 9 the stored value is "9".
        	Utils.setSpValue(ctx, "lastId", ""+getInstance().getTheLastIds());
        }
        db.close();
        return id;
    }

    /**
     * Writes the message's getThumbPhotoPath() value into the content column of the row whose
     * local id matches message.getId().
     */
    public void changeContent(PrivateMessage message) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("content", message.getThumbPhotoPath());
        db.update(TABLE_MESSAGE_RECORD, values, "id = ?", new String[]{message.getId()+""});
        db.close();
    }

    /**
     * Turns every row still in the sending state into failed, across all accounts, since no myId
     * filter is applied.
     */
    public void checkDatabase(){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sendState",PrivateMessage.TYPE_SEND_FAILED);
        db.update(TABLE_MESSAGE_RECORD, values, "sendState = ?", new String[]{PrivateMessage.TYPE_SENDING + ""});
    }

    /**
     * The table name is appended straight into the SQL, so it must be a real table name; the
     * caller owns db and must close it. Returns false only when the DELETE throws.
     */
    public boolean clearTable(SQLiteDatabase db, String tableName) {
        StringBuilder sql = new StringBuilder().append("DELETE FROM ").append(tableName);
        try {
            db.execSQL(sql.toString());
        } catch (SQLException e) {
            Log4Trace.e(e);
            return false;
        }
        return true;
    }
    
    // 删除消息
    public void deleteMessage(Context context, PrivateMessage pm) {

        // The context must implement MessageManager.MessageCallBack, because the cast is made
        // whenever a row is deleted.
        SQLiteDatabase db = getWritableDatabase();
        int result = db.delete(TABLE_MESSAGE_RECORD, "id = ?",
                new String[] {
                     pm.getId() + ""
                });
        // The callback fires only when a row was actually deleted, and it runs before the database
        // is closed, on the calling thread.
        if (result > 0) {
            ((MessageManager.MessageCallBack) context).deleteMessageSuccess(pm);
        }
        db.close();
    }

    /**
     * Closes the helper when this object is finalized; any exception from close is ignored so
     * super.finalize still runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            this.close();
        } catch (Exception e) {
        }
        super.finalize();
    }

    /**
     * Finds region_id for a name with region_type "3"; returns 0 when the query throws or nothing
     * matches, and the first row when several match.
     */
    public int getAreaId(String address) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = null;
        try {
            cur = db
                    .query(TABLE_REGION, null, "region_name=? and region_type=?", new String[] {address,"3"}, null, null, null);
        } catch (SQLException e) {
            Log4Trace.e(e);
        }
        // 0 is the not-found result, so callers cannot tell a missing name from a region whose id
        // is 0.
        int areaId = 0;
        if (cur != null) {
            int idColumn = cur.getColumnIndex("region_id");
            // On an empty cursor moveToFirst leaves it after the last row, so the isAfterLast
            // check is what keeps getInt from reading a missing row.
            cur.moveToFirst();
            if(!cur.isAfterLast())
            	areaId = cur.getInt(idColumn);
        	cur.close();
        }
        db.close();
    	return areaId;
    }

    /**
     * Lists region names whose parent_id equals the id found for the province name.
     */
    public ArrayList<String> getCityByProvince(String provinceName){
    	// Opens and closes the database on its own before this method opens it again; an unknown
    	// name gives 0, so the list then holds rows with parent_id 0.
    	int id = getProvinceId(provinceName);
    	SQLiteDatabase db = getReadableDatabase();
    	ArrayList<String> citys = new ArrayList<String>();
        Cursor cur = null;
        try {
            cur = db
                    .query(TABLE_REGION, null, "parent_id=?", new String[] { id + "" }, null, null, null);
        } catch (SQLException e) {
            Log4Trace.e(e);
        }
        if (cur != null) {
            int nameColumn = cur.getColumnIndex("region_name");
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                citys.add(cur.getString(nameColumn));
                cur.moveToNext();
            }
            cur.close();
        }
        db.close();
    	return citys;
    }
    
    /**
     * Same lookup as getAreaId but with region_type "2"; returns 0 when nothing matches.
     */
    public int getCityId(String cityName) {
    	SQLiteDatabase db = getReadableDatabase();
    	Cursor cur = null;
        try {
            cur = db
                    .query(TABLE_REGION, null, "region_name=? and region_type=?", new String[] {cityName,"2"}, null, null, null);
        } catch (SQLException e) {
            Log4Trace.e(e);
        }
        int cityId = 0;
        if (cur != null) {
            int idColumn = cur.getColumnIndex("region_id");
            cur.moveToFirst();
            if(!cur.isAfterLast())
            	cityId = cur.getInt(idColumn);
        	cur.close();
        }
        db.close();
    	return cityId;
    }
    
    /**
     * Reverse of getCityId: maps an id string with region_type "2" back to its name, returning an
     * empty string when nothing matches.
     */
    public String getCityName(String cityId) {
    	SQLiteDatabase db = getReadableDatabase();
    	Cursor cur = null;
        try {
            cur = db
                    .query(TABLE_REGION, null, "region_id=? and region_type=?", new String[] {cityId,"2"}, null, null, null);
        } catch (SQLException e) {
            Log4Trace.e(e);
        }
        String cityName = "";
        if (cur != null) {
            int nameColumn = cur.getColumnIndex("region_name");
            cur.moveToFirst();
            if(!cur.isAfterLast())
            	cityName = cur.getString(nameColumn);
        	cur.close();
        }
        db.close();
    	return cityName;
    }

    //根据id获取消息内容
    public String getContentById(Context context,long id){
    	// id is the autoincrement primary key, so at most one row can match; null comes back when
    	// none does or when the stored content is null.
    	SQLiteDatabase db = getWritableDatabase();
        String contentColumnName = null;
        String columnName = "content";
        Cursor cur = db.query(TABLE_MESSAGE_RECORD, null, "id = ?", new String[]{id+""}, null, null, null);
        int nameColumn = cur.getColumnIndex(columnName);
        int cursorCount = cur.getCount();
        if(cursorCount == 1){
            cur.moveToFirst();
            contentColumnName = cur.getString(nameColumn);
        }
        cur.close();
        db.close();
        return contentColumnName;
    }
    // 根据Id加载message
    public PrivateMessage getMessageByIdFromDB(long messageId) {
        // Always returns a new PrivateMessage; when no row matches its fields keep whatever
        // defaults the constructor sets, so callers cannot rely on a null result.
        SQLiteDatabase db = getReadableDatabase();
        PrivateMessage pm = new PrivateMessage();
        Cursor cur = db.query(TABLE_MESSAGE_RECORD, null, "id = ?", new String[]{messageId + ""}, null, null, null);
        int idColumn = cur.getColumnIndex("id");
        int myIdColumn = cur.getColumnIndex("myId");
        int targetIdColumn = cur.getColumnIndex("targetId");
        int messageTypeColumn = cur.getColumnIndex("messageType");
        int contentColumn = cur.getColumnIndex("content");
        int sendOrReceiveTypeColumn = cur.getColumnIndex("sendReceiveType");
        int timeColumn = cur.getColumnIndex("time");
        int sendStateColumn = cur.getColumnIndex("sendState");
        int originalPhotoPathColumn = cur.getColumnIndex("original_photo_path");
        int thumbPhotoPathColumn = cur.getColumnIndex("thumb_photo_path");
        int fromUserPhotoColumn = cur.getColumnIndex("fromUserPhoto");
        int idsColumn = cur.getColumnIndex("ids");
        int cursorCount = cur.getCount();
        // Only a single-row result is copied. isRead and fromUserName are not read back onto the
        // object.
        if(cursorCount == 1){
            cur.moveToFirst();
            int idColumnName = cur.getInt(idColumn);
            String myIdColumnName = cur.getString(myIdColumn);
            String targetIdColumnName = cur.getString(targetIdColumn);
            // messageType is stored as INTEGER but read with getString, so SQLite hands back its
            // text form for setMessageType.
            String messageTypeColumnName = cur.getString(messageTypeColumn);
            String contentColumnName = cur.getString(contentColumn);
            int sendOrReceiveTypeColumnName = cur.getInt(sendOrReceiveTypeColumn);
            String timeColumnName = cur.getString(timeColumn);
            int sendStateColumnName = cur.getInt(sendStateColumn);
            String originalPhotoPathColumnName = cur.getString(originalPhotoPathColumn);
            String thumbPhotoPathColumnName = cur.getString(thumbPhotoPathColumn);
            String fromUserPhoto = cur.getString(fromUserPhotoColumn);
            int ids = cur.getInt(idsColumn);
            pm.setId(idColumnName);
            pm.setMyId(myIdColumnName);
            pm.setTargetId(targetIdColumnName);
            pm.setMessageType(messageTypeColumnName);
            pm.setContent(contentColumnName);
            pm.setSendOrReceiveType(sendOrReceiveTypeColumnName);
            pm.setTime(timeColumnName);
            pm.setSendState(sendStateColumnName);
            pm.setOriginalPhotoPath(originalPhotoPathColumnName);
            pm.setThumbPhotoPath(thumbPhotoPathColumnName);
            pm.setFromUserPhoto(fromUserPhoto);
            pm.setIds(ids);
        }
        cur.close();
        db.close();
        return pm;
    }
    
    //获取聊天记录表
    public ArrayList<PrivateMessage> getMessageRecord(String targetId){
    	// Loads every chat row between the current account and targetId; an empty list means no
    	// rows or a failed query. No ORDER BY is given, so rows come in whatever order SQLite
    	// returns them.
    	ArrayList<PrivateMessage> msgList = new ArrayList<PrivateMessage>();
    	SQLiteDatabase db = getReadableDatabase();
    	Cursor cur = null;
        try {
            // The current account's ids fills the myId placeholder, so another account's rows with
            // the same targetId are not returned.
            cur = db
                    .query(TABLE_MESSAGE_RECORD, null, "myId=? and targetId=?", new String[] {
                            Constants.currentAccount.ids,targetId}, null, null, null);
        } catch (SQLException e) {
            Log4Trace.e(e);
        }
        if (cur != null) {
        	int idColumn = cur.getColumnIndex("id");
            int myIdColumn = cur.getColumnIndex("myId");
            int targetIdColumn = cur.getColumnIndex("targetId");
            int messageTypeColumn = cur.getColumnIndex("messageType");
            int contentColumn = cur.getColumnIndex("content");
            int sendOrReceiveTypeColumn = cur.getColumnIndex("sendReceiveType");
            int timeColumn = cur.getColumnIndex("time");
            int sendStateColumn = cur.getColumnIndex("sendState");
            int originalPhotoPathColumn = cur.getColumnIndex("original_photo_path");
            int thumbPhotoPathColumn = cur.getColumnIndex("thumb_photo_path");
            int fromUserPhotoColumn = cur.getColumnIndex("fromUserPhoto");
            int idsColumn = cur.getColumnIndex("ids");
            cur.moveToFirst();
            while(!cur.isAfterLast()){
            	int idColumnName = cur.getInt(idColumn);
                String myIdColumnName = cur.getString(myIdColumn);
                String targetIdColumnName = cur.getString(targetIdColumn);
                String messageTypeColumnName = cur.getString(messageTypeColumn);
                String contentColumnName = cur.getString(contentColumn);
                int sendOrReceiveTypeColumnName = cur.getInt(sendOrReceiveTypeColumn);
                String timeColumnName = cur.getString(timeColumn);
                int sendStateColumnName = cur.getInt(sendStateColumn);
                String originalPhotoPathColumnName = cur.getString(originalPhotoPathColumn);
                String thumbPhotoPathColumnName = cur.getString(thumbPhotoPathColumn);
                String fromUserPhotoColumnName = cur.getString(fromUserPhotoColumn);
                int ids = cur.getInt(idsColumn);
                PrivateMessage pm = new PrivateMessage();
                pm.setId(idColumnName);
                pm.setMyId(myIdColumnName);
                pm.setTargetId(targetIdColumnName);
                pm.setMessageType(messageTypeColumnName);
                pm.setContent(contentColumnName);
                pm.setSendOrReceiveType(sendOrReceiveTypeColumnName);
                pm.setTime(timeColumnName);
                pm.setSendState(sendStateColumnName);
                pm.setOriginalPhotoPath(originalPhotoPathColumnName);
                pm.setThumbPhotoPath(thumbPhotoPathColumnName);
                pm.setFromUserPhoto(fromUserPhotoColumnName);
                pm.setIds(ids);
                msgList.add(pm);
            	cur.moveToNext();
            }
        	cur.close();
        }
        db.close();
    	return msgList;
    }
    //根据id获取消息原图地址
    public String getOriginalPathById(Context context,long id){
    	// Same single-row lookup as getContentById, but for original_photo_path; returns null when
    	// no row or more than one row matches.
    	SQLiteDatabase db = getWritableDatabase();
        String pathColumnName = null;
        String columnName = "original_photo_path";
        Cursor cur = db.query(TABLE_MESSAGE_RECORD, null, "id = ?", new String[]{id + ""}, null, null, null);
        int nameColumn = cur.getColumnIndex(columnName);
        int cursorCount = cur.getCount();
        if(cursorCount == 1){
            cur.moveToFirst();
            pathColumnName = cur.getString(nameColumn);
        }
        cur.close();
        db.close();
        return pathColumnName;
    }
    
    /**
     * Finds region_id for a name with region_type "1", the same type value getProvinces lists;
     * returns 0 when nothing matches.
     */
    public int getProvinceId(String name) {
    	SQLiteDatabase db = getReadableDatabase();
        Cursor cur = null;
        try {
            cur = db
                    .query(TABLE_REGION, null, "region_name=? and region_type=?", new String[] {
                            name,"1"}, null, null, null);
        } catch (SQLException e) {
            Log4Trace.e(e);
        }
        int provinceId = 0;
        if (cur != null) {
            int idColumn = cur.getColumnIndex("region_id");
            cur.moveToFirst();
            if(!cur.isAfterLast())
            	provinceId = cur.getInt(idColumn);
        	cur.close();
        }
        db.close();
    	return provinceId;
    }
    
    /**
     * Every row whose region_type is "1", as id and name pairs.
     */
    public ArrayList<Region> getProvinces(){
        return getRegions("region_type=?", "1");
    }
    //根据父Id获取下级区域（城市或区县）
    public ArrayList<Region> getSubListByParentId(int parentId){
        return getRegions("parent_id=?", String.valueOf(parentId));
    }
    // 按条件查询区域（省、城市或区县）
    private ArrayList<Region> getRegions(String selection, String arg){
    	// Shared by getProvinces and getSubListByParentId; selection must hold exactly one
    	// placeholder, since arg is passed as the only bind value.
    	SQLiteDatabase db = getReadableDatabase();
        Cursor cur = null;
        try {
            cur = db
                    .query(TABLE_REGION, null, selection, new String[] { arg }, null, null, null);
        } catch (SQLException e) {
            Log4Trace.e(e);
        }
        ArrayList<Region> rs = new ArrayList<Region>();
        if (cur != null) {
            int idColumn = cur.getColumnIndex("region_id");
            int nameColumn = cur.getColumnIndex("region_name");
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                int id = cur.getInt(idColumn);
                String name = cur.getString(nameColumn);
                rs.add(new Region(id, name));
                cur.moveToNext();
            }
            cur.close();
        }
        db.close();
        return rs;
    }
    //根据Id获取区域名称
    public String getRegionNameById(String id){
    	// Matches region_id of any region_type, unlike getCityName; returns an empty string when
    	// nothing matches.
    	SQLiteDatabase db = getReadableDatabase();
        Cursor cur = null;
        try {
            cur = db
                    .query(TABLE_REGION, null, "region_id=?", new String[] { id }, null, null, null);
        } catch (SQLException e) {
            Log4Trace.e(e);
        }
        String regionName = "";
        if (cur != null) {
        	int nameColumn = cur.getColumnIndex("region_name");
            cur.moveToFirst();
            if(!cur.isAfterLast())
            	regionName = cur.getString(nameColumn);
            cur.close();
        }
        db.close();
        return regionName;
    }
    /**
     * 获取已接收消息中最大的ids
     */
    public int getTheLastIds(){
    	int ids = 0;
    	SQLiteDatabase db = getReadableDatabase();
    	// max() over no matching rows still yields one row holding NULL, so moveToLast succeeds
    	// and getInt turns the NULL into 0.
    	String sql = "select max(ids) from tdc_chat_record where sendReceiveType = "+PrivateMessage.MESSAGE_RECEIVE;
    	Cursor cur = db.rawQuery(sql, null);
    	if(cur.moveToLast()){
    		ids = cur.getInt(0);
    	} else {
    	    db.close();
    	}
    	cur.close();
    	return ids;
    }
    
    /**
     * 获取sn
     */
    public String getSN(){
    	// Reads the sn column of the first row the query returns, or null when the table is empty.
    	String sn = null;
    	SQLiteDatabase db = getWritableDatabase();
    	String sql = "select * from tdc_sn";
    	Cursor cur = db.rawQuery(sql, null);
    	if(cur.moveToFirst()){
    		sn = cur.getString(cur.getColumnIndex(SN));
    	}
    	cur.close();
    	return sn;
    }
    /**
     * 判断数据库中是否已有这条消息
     */
    public boolean isMessageInDatabase(int ids){
    	// Checks the ids column, not the local id, and across all accounts; any one matching row
    	// makes the result true.
    	SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query(TABLE_MESSAGE_RECORD, null, "ids=?", new String[] {
                String.valueOf(ids)
        }, null, null, null);
        boolean found = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        if(found){
        	db.close();
        	return true;
        }
        db.close();
		return false;
    }
    /**
     * The schema comes from the copied asset plus createDataTable, so these callbacks only log.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log4Trace.e("DatabaseHelper onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log4Trace.e("DatabaseHelper onCreate");
    }

    /**
     * Wraps the private overload with its own open and close.
     */
    public boolean isO2OCity(int cityId) {
        SQLiteDatabase db = getWritableDatabase();
        boolean o2OCity = isO2OCity(db, cityId);
        db.close();
        return o2OCity;
    }
    
    //记录已赞的作品
    public void addIsLike(String ids) {
        // Each call adds a row, even when ids is already recorded.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ids", ids);
        db.insert(TABLE_LIKE, null, values);
        db.close();
    }

    //取消已赞的作品
    public void deleteIsLike(String ids) {
        // Deletes every row with this ids, so duplicates added by addIsLike all go at once.
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_LIKE, "ids=?", new String[] { ids });
        db.close();
    }
    
    /**
     * Each call appends a new row rather than replacing the old one; getSN keeps reading whichever
     * row the query returns first. Returns false when insert reports -1.
     */
    public boolean saveSN(String sn) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SN, sn);
		long ret = db.insert(TABLE_SN, null, values);
		return ret != -1;
	}

    /**
     * Marks all messages between the current account and targetId as read, whatever their
     * direction.
     */
    public void setMessageIsRead(String targetId){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        db.update(TABLE_MESSAGE_RECORD, values, "myId = ? and targetId= ?", new String[]{Constants.currentAccount.ids,targetId});
        db.close();
    }

    public void setMessageSendStateFailed(PrivateMessage message) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sendState", PrivateMessage.TYPE_SEND_FAILED);
        db.update(TABLE_MESSAGE_RECORD, values, "id = ?", new String[]{message.getId() + ""});
        db.close();
    }

    /**
     * 修改消息状态
     * @return 是否更新成功
     */
	public boolean setMessageSendStateSuccess(PrivateMessage message) {
        // Along with the success state, overwrites ids with the message's value, which matters for
        // isMessageInDatabase and getTheLastIds.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ids", message.getIds());
        values.put("sendState", PrivateMessage.TYPE_SEND_SUCCESS);
        int result = db.update(TABLE_MESSAGE_RECORD, values, "id = ?", new String[] { message.getId() + "" });
        db.close();
        // true only when exactly one row changed; an unknown local id updates nothing and gives
        // false.
        return result == 1 ? true : false;
    }

    /**
     * Both photo path columns are overwritten together; a null path on the message clears that
     * column.
     */
    public void setPhotoMessagePath(PrivateMessage message) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("original_photo_path", message.getOriginalPhotoPath());
        values.put("thumb_photo_path", message.getThumbPhotoPath());
        db.update(TABLE_MESSAGE_RECORD, values, "id = ?", new String[]{message.getId() + ""});
        db.close();
    }

    /**
     * Makes the white-list table match cityIds: cities already stored are kept, new ones are
     * inserted, and stored ones not in the list are deleted. A null list leaves the table
     * untouched.
     */
    public void synO2OCityWhite(List<String> cityIds) {
        SQLiteDatabase db = getWritableDatabase();
        if (cityIds != null) {
            Cursor cur = db.query(TABLE_CITY_WHITE, null, null, null, null, null, null);
            List<String> dbO2OCityIds = new ArrayList<String>();
            // cityId is read with getString, so matching against the input is by text; "2" matches
            // a stored 2, but "02" does not and would then fail to insert on the primary key.
            while(cur.moveToNext()){
                dbO2OCityIds.add(cur.getString(cur.getColumnIndex("cityId")));
            }
            cur.close();
            //增加城市
            for (String cityId : cityIds) {
                // Removing a matched id from the stored list is what spares it from the delete
                // pass. With stored 1, 2, 3 and input "2", "4": 2 is kept, 4 is inserted, and 1
                // and 3 are left for deletion.
                if (dbO2OCityIds.contains(cityId)) {
                    dbO2OCityIds.remove(cityId);
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("cityId", cityId);
                db.insert(TABLE_CITY_WHITE, null, values);
            }
            //删除城市
            for (String delO2OCityId : dbO2OCityIds) {
                db.delete(TABLE_CITY_WHITE, "cityId=?" , new String[] {delO2OCityId});
            }
        }
        db.close();
    }
}
