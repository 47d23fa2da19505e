/*
 * Room database that exposes the LikeDao. newDatabase builds it under the given file name, and
 * AppDatabaseHelper does this once for the app.
 */
package com.tordatec.common.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tordatec.common.database.model.LikeDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract LikeDao likeDao();

    public static AppDatabase newDatabase(Context context, String name) {
        // Room instantiates the generated AppDatabase_Impl by name
        return Room.databaseBuilder(context, AppDatabase.class, name).build();
    }
}
