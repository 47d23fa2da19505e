/*
 * Owns the single app database, which is built lazily through the holder class the first time
 * getInstance is called. The constructor first registers the helper with ApplicationContextHolder.
 * It then opens the Room database named DATABASE_NAME with the application context.
 */
package com.tordatec.common.database;

import com.xl.basic.coreutils.application.ApplicationContextHolder;

public class AppDatabaseHelper {
    public static final String DATABASE_NAME = "app-alvotia.db";

    public AppDatabase mAppDatabase;

    private AppDatabaseHelper() {
        ApplicationContextHolder.SingletonHolder.INSTANCE.putApplicationContext(AppDatabaseHelper.class, this);
        mAppDatabase = AppDatabase.newDatabase(
                ApplicationContextHolder.getApplicationContext(), DATABASE_NAME);
    }

    static class InstanceHolder {
        public static final AppDatabaseHelper sInstance = new AppDatabaseHelper();
    }

    public static AppDatabaseHelper getInstance() {
        return InstanceHolder.sInstance;
    }

    public void initDatabase() {
    }

    public AppDatabase getDatabase() {
        return mAppDatabase;
    }
}
