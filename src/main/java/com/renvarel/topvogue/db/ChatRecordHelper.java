package com.renvarel.topvogue.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvarel.common.util.Constants;
import com.renvarel.topvogue.model.Letter;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录
 */
public class ChatRecordHelper {
	
	/**
	 * All methods share this one helper. Each opens the database, queries, then closes it.
	 */
	private static DatabaseHelper dbh = DatabaseHelper.getInstance();
		
	/**
	 * 删除 聊天记录
	 */
	public static void deleteLetter(String userId) {
		// Every query here filters by Constants.currentAccount.ids, so an account must be logged
		// in.
		SQLiteDatabase db = dbh.getWritableDatabase();
		db.execSQL("delete from tdc_chat_record "
				+ " where targetId = ? and myId = ?", new String[] {userId, Constants.currentAccount.ids});
		db.close();
	}
	
	/**
	 * 获取和  userId 的消息
	 * @param userId
	 */
	public static Letter getLetter(String userId) {
		
		Letter letter = null;
		
		// ------------------------------------------------
        // --                 查询语句                                                         --
        // ------------------------------------------------
		StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("select b.myId fromId, b.targetId toId, b.time createtime, b.sendReceiveType flag, b.fromUserName name, ");
        sBuilder.append("b.fromUserPhoto photo, b.messageType type, b.content,b.isRead ");
        sBuilder.append("from tdc_chat_record b ");
        // Picks the single newest record (highest ids) between this user and the target. Returns
        // null when there is none.
        sBuilder.append("where b.ids = (select max(ids) ids from tdc_chat_record where myId=? and targetId=?)");
        
		
		// ------------------------------------------------
        // --                 执行查询                        --
        // ------------------------------------------------
		
		SQLiteDatabase db = dbh.getWritableDatabase();
		// Argument order matches the placeholders: myId first, then targetId.
		Cursor cursor = db.rawQuery(sBuilder.toString(), new String[] {Constants.currentAccount.ids, userId});
		if (cursor != null) {
			int fid = cursor.getColumnIndex("fromId");
			int tid = cursor.getColumnIndex("toId");
			int cid = cursor.getColumnIndex("createtime");
			int fl = cursor.getColumnIndex("flag");
			int isReadId = cursor.getColumnIndex("isRead");
			int n = cursor.getColumnIndex("name");
			int p = cursor.getColumnIndex("photo");
			int ty = cursor.getColumnIndex("type");
			int co = cursor.getColumnIndex("content");
			// The subquery yields at most one row, so a single moveToNext is enough.
			if(cursor.moveToNext()) {
				letter = new Letter();
				letter.fromId = cursor.getString(fid);
				letter.toId = cursor.getString(tid);
				letter.createtime = cursor.getString(cid);
				letter.flag = cursor.getInt(fl);
				letter.isRead = cursor.getInt(isReadId);
				letter.name = cursor.getString(n);
				letter.photo = cursor.getString(p);
				letter.type = cursor.getString(ty);
				letter.content = cursor.getString(co);
			}
		}

		db.close();
		
		return letter;
	}
	
	/**
	 * 获取消息列表 
	 */
	public static List<Letter> getLetterList() {

		// ------------------------------------------------
        // --                 查询语句                                                         --
        // ------------------------------------------------
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("select b.myId fromId, b.targetId toId, b.time createtime, b.sendReceiveType flag, b.fromUserName name, ");
        // Here isRead holds the number of unread records in each conversation, not the flag of one
        // row as in getLetter.
        sBuilder.append("b.fromUserPhoto photo, b.messageType type, b.content,(select count(0) from tdc_chat_record c where c.myId = ? and c.targetId = b.targetId and c.isRead = 0) isRead ");
        // One row per targetId, keeping its highest id. Conversations are then listed newest
        // first.
        sBuilder.append("from (select max(id) id from tdc_chat_record where myId = ? group by targetId) a ");
        sBuilder.append("left join tdc_chat_record b ");
        sBuilder.append("on a.id = b.id order by b.id desc");
		
		// ------------------------------------------------
        // --                 执行查询                        --
        // ------------------------------------------------
		
		SQLiteDatabase db = dbh.getWritableDatabase();
		// Both placeholders, the unread count and the grouping, take the same account id.
		Cursor cursor = db.rawQuery(sBuilder.toString(), new String[] {Constants.currentAccount.ids, Constants.currentAccount.ids});
		List<Letter> list = new ArrayList<Letter>();
		if (cursor != null) {
			int fid = cursor.getColumnIndex("fromId");
			int tid = cursor.getColumnIndex("toId");
			int cid = cursor.getColumnIndex("createtime");
			int fl = cursor.getColumnIndex("flag");
			int isReadId = cursor.getColumnIndex("isRead");
			int n = cursor.getColumnIndex("name");
			int p = cursor.getColumnIndex("photo");
			int ty = cursor.getColumnIndex("type");
			int co = cursor.getColumnIndex("content");
			while(cursor.moveToNext()) {
				Letter letter = new Letter();
				letter.fromId = cursor.getString(fid);
				letter.toId = cursor.getString(tid);
				letter.createtime = cursor.getString(cid);
				letter.flag = cursor.getInt(fl);
				letter.isRead = cursor.getInt(isReadId);
				letter.name = cursor.getString(n);
				letter.photo = cursor.getString(p);
				letter.type = cursor.getString(ty);
				letter.content = cursor.getString(co);
				list.add(letter);
			}
		}

		db.close();
		return list;
	}
	
	/**
	 * 未读消息总数
	 */
	public static int getLetterCount() {
		SQLiteDatabase db = dbh.getWritableDatabase();
		// Counts unread records across all conversations of the current account.
		Cursor cursor = db.rawQuery("select count(0) from tdc_chat_record  where isRead = 0 and myId = ?", new String[] {Constants.currentAccount.ids});
		int number = 0;
		if (cursor != null) {
			// count() always returns exactly one row, so moveToFirst always lands on the result.
			cursor.moveToFirst();
			number = cursor.getInt(0);
			db.close();
		}
		return number;
	}
	
}
