/*
 * Implements the app's one-table SQLite database on Room. createOpenHelper builds a delegate that
 * creates, drops, migrates and validates the `like_info` table, then hands it to the configured
 * SQLite open-helper factory. On each open, the delegate stores the connection in mDatabase and
 * starts an invalidation tracker that watches only `like_info`. likeDao lazily builds one
 * LikeDao_Impl per database instance and then reuses it. clearAllTables empties the table inside a
 * Room transaction and then compacts the file.
 */
package com.tordatec.common.database;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tordatec.common.database.model.LikeDao;
import com.tordatec.common.database.model.LikeDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Set once under the lock in likeDao(). It is volatile so that the unlocked fast-path read
     * there never sees a half-built object.
     */
    public volatile LikeDao _likeDao;

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // This is Room's guard against main-thread calls; the DELETE, checkpoint and VACUUM below
        // can block for a while.
        super.assertNotMainThread();
        SupportSQLiteDatabase readableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            readableDatabase.execSQL("DELETE FROM `like_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs only after the transaction has ended, so the deleted rows are
            // moved out of the write-ahead log into the main file before compaction.
            readableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction. If the caller already held an outer
            // transaction, endTransaction above closed only the nested level, so the vacuum is
            // skipped and the file keeps its size.
            if (!readableDatabase.inTransaction()) {
                readableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so the tracker watches just the one table named
        // in the constructor call.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "like_info");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets schema version 1. The first string after the delegate is the identity
        // hash, which must equal the value createAllTables writes into room_master_table; the
        // second is a legacy hash that Room also accepts.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `like_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT NOT NULL, `res_type` TEXT, `res_id` TEXT, `extra` TEXT, `status` INTEGER NOT NULL)");
                // This unique index is what makes the DAO's INSERT OR REPLACE and UPDATE OR
                // REPLACE remove any other row that already has the same uri.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_like_info_uri` ON `like_info` (`uri`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity that RoomOpenHelper checks on each later open. OR
                // REPLACE keeps a single row at the fixed id, even if this runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10f9ce415a5157487ce117370113b5d2')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Used for destructive migration: the table is dropped first, then each registered
                // callback is told, in list order.
                db.execSQL("DROP TABLE IF EXISTS `like_info`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i2)).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i2)).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set and the tracker initialised before the user callbacks run, so
                // those callbacks already find both in place for this connection.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i2)).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // All trigger names are read into a list first, and the DROPs run only after the
                // cursor is closed, so sqlite_master is never changed while it is being iterated.
                // Only names with the room_fts_content_sync_ prefix are dropped.
                ArrayList arrayList = new ArrayList();
                Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        arrayList.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    if (str.startsWith("room_fts_content_sync_")) {
                        db.execSQL("DROP TRIGGER IF EXISTS " + str);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The expected shape has six columns. Only id is in the primary key, at position
                // 1. uri and status are NOT NULL, no column has a default, there are no foreign
                // keys, and there is one unique index on uri.
                HashMap hashMap = new HashMap(6);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, 1));
                hashMap.put("res_type", new TableInfo.Column("res_type", "TEXT", false, 0, null, 1));
                hashMap.put("res_id", new TableInfo.Column("res_id", "TEXT", false, 0, null, 1));
                hashMap.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                hashSet2.add(new TableInfo.Index("index_like_info_uri", true, Arrays.asList("uri")));
                TableInfo expected = new TableInfo("like_info", hashMap, hashSet, hashSet2);
                SupportSQLiteDatabase database = db;

                // Columns as they exist in the database
                Cursor columnCursor = database.query("PRAGMA table_info(`" + "like_info" + "`)");
                HashMap<String, TableInfo.Column> columns = new HashMap<>();
                try {
                    if (columnCursor.getColumnCount() > 0) {
                        int nameIndex = columnCursor.getColumnIndex("name");
                        int typeIndex = columnCursor.getColumnIndex("type");
                        int notNullIndex = columnCursor.getColumnIndex("notnull");
                        int pkIndex = columnCursor.getColumnIndex("pk");
                        int defaultValueIndex = columnCursor.getColumnIndex("dflt_value");
                        while (columnCursor.moveToNext()) {
                            String name = columnCursor.getString(nameIndex);
                            String type = columnCursor.getString(typeIndex);
                            // SQLite reports notnull as 0 or 1.
                            boolean notNull = columnCursor.getInt(notNullIndex) != 0;
                            int primaryKeyPosition = columnCursor.getInt(pkIndex);
                            String defaultValue = columnCursor.getString(defaultValueIndex);
                            columns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                        }
                    }
                } finally {
                    columnCursor.close();
                }

                // Foreign keys and indices as they exist in the database, read by Room (indices
                // null when they cannot be read)
                TableInfo read = TableInfo.read(database, "like_info");
                Set<TableInfo.ForeignKey> foreignKeys = read.foreignKeys;
                Set<TableInfo.Index> indices = read.indices;
                TableInfo existing = new TableInfo("like_info", columns, foreignKeys, indices);

                // Name, columns and foreign keys must match exactly, but indices are compared only
                // when both sides are known. For example, if TableInfo.read returns null indices,
                // a table whose six columns match passes even when the uri index is missing.
                boolean equals;
                if (expected == existing) {
                    equals = true;
                } else if (!(expected.name != null ? expected.name.equals(existing.name) : existing.name == null)) {
                    equals = false;
                } else if (!(expected.columns != null ? expected.columns.equals(existing.columns) : existing.columns == null)) {
                    equals = false;
                } else if (!(expected.foreignKeys != null ? expected.foreignKeys.equals(existing.foreignKeys) : existing.foreignKeys == null)) {
                    equals = false;
                } else if (expected.indices == null || existing.indices == null) {
                    equals = true;
                } else {
                    equals = expected.indices.equals(existing.indices);
                }
                if (!equals) {
                    // The message names the table and its entity class and prints the expected and
                    // found descriptions one after the other.
                    return new RoomOpenHelper.ValidationResult(false, "like_info(com.tordatec.common.database.model.LikeInfo).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "10f9ce415a5157487ce117370113b5d2", "1ba094d710b4e00c51e35ca178c7bc0f");
        Context context = configuration.context;
        String name = configuration.name;
        // The context is checked only after the delegate has been built. A null context ends with
        // IllegalArgumentException, and no database is opened.
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(roomOpenHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // com.tordatec.common.database.AppDatabase
    public LikeDao likeDao() {
        LikeDao likeDao;
        // Double-checked locking: once the DAO exists, the fast path skips the lock. The second
        // check inside the lock stops two racing threads from each building an instance.
        if (this._likeDao != null) {
            return this._likeDao;
        }
        synchronized (this) {
            if (this._likeDao == null) {
                this._likeDao = new LikeDao_Impl(this);
            }
            likeDao = this._likeDao;
        }
        return likeDao;
    }
}
