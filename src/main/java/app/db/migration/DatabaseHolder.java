package app.db.migration;

import android.database.sqlite.SQLiteDatabase;

import app.db.AppDaoSession;

/** Holder for database and DAO session. */
public final class DatabaseHolder {

    /** Shared database instance. */
    public static SQLiteDatabase database;

    /** Shared DAO session helper. */
    public static AppDaoSession helper;
}
