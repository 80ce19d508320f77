package app.db.migration;

import android.database.Cursor;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * Helpers for MigrationHelper: table lookups, column lists and the schema callback.
 */
public final class MigrationUtils {

    private static final String TAG = "MigrationUtils";

    /** Set by MigrationHelper.onUpgrade; only weakly held, so it may be cleared before use. */
    public static WeakReference<SchemaCallback> callbackRef;

    /**
     * Looks the name up in sqlite_temp_master when isTemp is set, otherwise in sqlite_master.
     */
    public static boolean tableExists(Database db, boolean isTemp, String tableName) {
        // A missing database, null or blank name answers false without querying.
        if (db == null || tableName == null || tableName.trim().length() == 0) {
            return false;
        }
        String master = isTemp ? "sqlite_temp_master" : "sqlite_master";
        Cursor cursor = null;
        int count = 0;
        try {
            // The name goes in as a bound argument, while the catalogue table name is chosen from
            // two fixed strings.
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?", new String[]{"table", tableName});
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "tableExists failed: " + tableName, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A failed query leaves count at 0, so errors read as the table being absent.
        return count > 0;
    }

    /**
     * Calls the static method name(Database, boolean) of each DAO class, e.g. dropTable(db, true).
     * A DAO without that method is logged and skipped.
     */
    public static void executeDaoMethod(Database db, String name, boolean ifExists, Class[] daoClasses) {
        for (Class daoClass : daoClasses) {
            try {
                // getDeclaredMethod looks only at the class itself, so the method must be declared
                // there with exactly a (Database, boolean) signature.
                Method method = daoClass.getDeclaredMethod(name, Database.class, boolean.class);
                // The null receiver works only for static methods; a failure in one DAO is logged
                // and the loop goes on to the next.
                method.invoke(null, db, ifExists);
            } catch (Exception e) {
                Log.e(TAG, name + " failed on " + daoClass.getSimpleName(), e);
            }
        }
    }

    /** Drops and recreates the tables during an upgrade. */
    public interface SchemaCallback {
        void dropTables(Database db);

        void createTables(Database db);
    }

    /** One row of PRAGMA table_info. Two columns are equal when their names are. */
    public static class ColumnInfo {
        public String name;
        public boolean notNull;
        public String defaultValue;

        public static List<ColumnInfo> getColumns(Database db, String tableName) {
            List<ColumnInfo> columns = new ArrayList<>();
            Cursor cursor = null;
            try {
                // The table name is wrapped in backquotes so names that clash with SQL words still
                // parse.
                cursor = db.rawQuery("PRAGMA table_info(`" + tableName + "`)", null);
                while (cursor != null && cursor.moveToNext()) {
                    ColumnInfo info = new ColumnInfo();
                    info.name = cursor.getString(cursor.getColumnIndex("name"));
                    // SQLite reports notnull as 1 or 0.
                    info.notNull = cursor.getInt(cursor.getColumnIndex("notnull")) == 1;
                    info.defaultValue = cursor.getString(cursor.getColumnIndex("dflt_value"));
                    columns.add(info);
                }
            } catch (Exception e) {
                Log.e(TAG, "getColumns failed: " + tableName, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // An exception midway returns the columns read so far, or an empty list.
            return columns;
        }

        @Override
        public boolean equals(Object o) {
            // Only names count, so lists of columns from two tables can be intersected with
            // contains or retainAll; a column with a null name equals only itself.
            return this == o || (o instanceof ColumnInfo && name != null && name.equals(((ColumnInfo) o).name));
        }

        @Override
        public int hashCode() {
            return name == null ? 0 : name.hashCode();
        }
    }
}
