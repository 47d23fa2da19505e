/*
 * Runs LikeDao's reads and writes on `like_info` through a RoomDatabase. The constructor builds
 * three statement adapters, each pairing one SQL statement with a bind method that copies LikeInfo
 * fields into numbered parameters. insertAll, update and delete each wrap a single adapter call in
 * a Room transaction, so a multi-row insert either commits in full or is rolled back. findByUri
 * and getAll borrow a pooled RoomSQLiteQuery and read each cursor row into a fresh LikeInfo; the
 * cursor is always closed and the query released.
 */
package com.tordatec.common.database.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LikeDao_Impl implements LikeDao {
    /**
     * The same database the adapters below were built with; every method here runs its
     * transactions and queries through it.
     */
    public final RoomDatabase __db;
    public final EntityDeletionOrUpdateAdapter<LikeInfo> __deletionAdapterOfLikeInfo;
    public final EntityInsertionAdapter<LikeInfo> __insertionAdapterOfLikeInfo;
    public final EntityDeletionOrUpdateAdapter<LikeInfo> __updateAdapterOfLikeInfo;

    public LikeDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Parameters 1–6 follow the column list in createQuery. A null string binds as SQL NULL,
        // so a null uri makes the insert fail on the NOT NULL column, since that column has no
        // default for REPLACE to substitute.
        this.__insertionAdapterOfLikeInfo = new EntityInsertionAdapter<LikeInfo>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, LikeInfo likeInfo) {
                statement.bindLong(1, likeInfo.id);
                String str = likeInfo.uri;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                String str2 = likeInfo.resType;
                if (str2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str2);
                }
                String str3 = likeInfo.resId;
                if (str3 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str3);
                }
                String str4 = likeInfo.extra;
                if (str4 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str4);
                }
                statement.bindLong(6, likeInfo.status);
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns id 0 into NULL so that AUTOINCREMENT assigns a new id, while
                // any other id is kept. Under OR REPLACE, a row with the same id or the same uri
                // is deleted first. For example, inserting {id 0, uri "a"} while row 5 holds uri
                // "a" removes row 5 and adds a row with a fresh id. Nothing here copies that new
                // id back into the object.
                return "INSERT OR REPLACE INTO `like_info` (`id`,`uri`,`res_type`,`res_id`,`extra`,`status`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfLikeInfo = new EntityDeletionOrUpdateAdapter<LikeInfo>(database) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, LikeInfo likeInfo) {
                // Only the id selects the row and the other fields are ignored. The record must
                // therefore carry an id read back from the database, for example from findByUri or
                // getAll.
                statement.bindLong(1, likeInfo.id);
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "DELETE FROM `like_info` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfLikeInfo = new EntityDeletionOrUpdateAdapter<LikeInfo>(database) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, LikeInfo likeInfo) {
                // Parameters 1–6 are the new values and parameter 7 is the id in the WHERE clause.
                // Both ids come from the same field, so an update never moves a row to a different
                // id.
                statement.bindLong(1, likeInfo.id);
                String str = likeInfo.uri;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                String str2 = likeInfo.resType;
                if (str2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str2);
                }
                String str3 = likeInfo.resId;
                if (str3 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str3);
                }
                String str4 = likeInfo.extra;
                if (str4 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str4);
                }
                statement.bindLong(6, likeInfo.status);
                statement.bindLong(7, likeInfo.id);
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                // With OR REPLACE, if the new uri already belongs to another row, that row is
                // deleted so the unique index still holds. If no row has this id, nothing changes.
                return "UPDATE OR REPLACE `like_info` SET `id` = ?,`uri` = ?,`res_type` = ?,`res_id` = ?,`extra` = ?,`status` = ? WHERE `id` = ?";
            }
        };
    }

    @Override // com.tordatec.common.database.model.LikeDao
    public void delete(LikeInfo likeInfo) {
        this.__db.assertNotSuspendingTransaction();
        // handle() runs inside this transaction. If it throws, setTransactionSuccessful is skipped
        // and endTransaction in the finally block rolls the change back.
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfLikeInfo.handle(likeInfo);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.tordatec.common.database.model.LikeDao
    public LikeInfo findByUri(String uri) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `like_info`.`id` AS `id`, `like_info`.`uri` AS `uri`, `like_info`.`res_type` AS `res_type`, `like_info`.`res_id` AS `res_id`, `like_info`.`extra` AS `extra`, `like_info`.`status` AS `status` FROM like_info WHERE uri = ? LIMIT 1", 1);
        // A null uri binds NULL. Since `uri = NULL` is never true in SQL, the method then returns
        // null.
        if (uri == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uri);
        }
        this.__db.assertNotSuspendingTransaction();
        LikeInfo likeInfo = null;
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Each index is looked up by its alias from the SELECT, and the lookup throws if a
            // column is missing.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int uriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
            int resTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_type");
            int resIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_id");
            int extraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            // LIMIT 1 and the unique uri index mean at most one row is found. If there is no row,
            // likeInfo stays null and null is returned.
            if (cursor.moveToFirst()) {
                LikeInfo likeInfo2 = new LikeInfo();
                likeInfo2.id = cursor.getLong(idIndex);
                likeInfo2.uri = cursor.getString(uriIndex);
                likeInfo2.resType = cursor.getString(resTypeIndex);
                likeInfo2.resId = cursor.getString(resIdIndex);
                likeInfo2.extra = cursor.getString(extraIndex);
                likeInfo2.status = cursor.getInt(statusIndex);
                likeInfo = likeInfo2;
            }
            return likeInfo;
        } finally {
            cursor.close();
            // Both the close and query.release() run even if reading a row throws.
            query.release();
        }
    }

    @Override // com.tordatec.common.database.model.LikeDao
    public List<LikeInfo> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `like_info`.`id` AS `id`, `like_info`.`uri` AS `uri`, `like_info`.`res_type` AS `res_type`, `like_info`.`res_id` AS `res_id`, `like_info`.`extra` AS `extra`, `like_info`.`status` AS `status` FROM like_info", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int uriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
            int resTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_type");
            int resIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_id");
            int extraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            // The list is sized to the row count. There is no ORDER BY, so rows arrive in whatever
            // order SQLite returns them. An empty table gives an empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                LikeInfo likeInfo = new LikeInfo();
                likeInfo.id = cursor.getLong(idIndex);
                likeInfo.uri = cursor.getString(uriIndex);
                likeInfo.resType = cursor.getString(resTypeIndex);
                likeInfo.resId = cursor.getString(resIdIndex);
                likeInfo.extra = cursor.getString(extraIndex);
                likeInfo.status = cursor.getInt(statusIndex);
                arrayList.add(likeInfo);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.tordatec.common.database.model.LikeDao
    public void insertAll(LikeInfo... likeInfoArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Every element is bound to and executed with the same INSERT OR REPLACE statement. A
            // failure on any one of them, such as a null uri, rolls back the rows already inserted
            // in this call.
            this.__insertionAdapterOfLikeInfo.insert(likeInfoArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.tordatec.common.database.model.LikeDao
    public void update(LikeInfo likeInfo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the UPDATE OR REPLACE for this one record; if it throws, the transaction is
            // rolled back the same way as in delete.
            this.__updateAdapterOfLikeInfo.handle(likeInfo);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
