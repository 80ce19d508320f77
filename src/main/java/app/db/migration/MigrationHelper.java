package app.db.migration;

import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import app.db.AppDaoMaster;
import app.db.migration.MigrationUtils.ColumnInfo;
import app.db.migration.MigrationUtils.SchemaCallback;

import com.dallatia.camviewplus.db.dao.ChannelModelDao;
import com.dallatia.camviewplus.db.dao.DeviceModelDao;
import com.dallatia.camviewplus.tv.DallaTiaApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Manages database version migrations by preserving data in temporary tables,
 * and then restoring the data in the new table structure.
 */
public final class MigrationHelper extends AppDaoMaster.OpenHelper {

    /**
     * Creates an open helper for database version management operations.
     *
     * @param context application context
     */
	public MigrationHelper(DallaTiaApplication context) {
		super(context);
	}

    /**
     * Migrates from the current database version to a newer schema version,
     * preserving existing data through temporary tables.
     *
     * @param db         database being migrated
     * @param oldVersion current database version
     * @param newVersion target database version
     */
	@Override
	public final void onUpgrade(Database db, int oldVersion, int newVersion) {
		// Only these two tables are backed up and restored. Any other table the schema callback
		// drops comes back empty.
		final Class[] classes = {DeviceModelDao.class , ChannelModelDao.class};
        // The local variable keeps the callback strongly reachable until it is used below.
        final TableSchemaCallback callback = new TableSchemaCallback();
        MigrationUtils.callbackRef = new WeakReference<>(callback);
        
		for (int i = 0; i < classes.length; i++) {
			final DaoConfig config = new DaoConfig(db, classes[i]);
			final String tableName = config.tablename;
			// A table missing from the old schema has no data to back up.
			if (MigrationUtils.tableExists(db, false, tableName)) {
				String tempTableName = null;
				try {
					tempTableName = config.tablename.concat("_TEMP");
					// Clears a leftover copy so the CREATE below cannot fail on an existing name.
					db.execSQL("DROP TABLE IF EXISTS " + tempTableName + SEMICOLON); //Remove the pre-existing temp table
					db.execSQL("CREATE TEMPORARY TABLE " + tempTableName + 
							" AS SELECT * FROM " + tableName + SEMICOLON); //Creating a temp table and backing up data

					final StringBuilder insertTableStringBuilder = new StringBuilder();
					
					for (String column : config.allColumns) {
						insertTableStringBuilder.append(column);
						insertTableStringBuilder.append(SEPARATOR);
					}
                    // Removes the trailing separator, so "ID,NAME," becomes "ID,NAME". Skipped
                    // when there are no columns.
                    if (insertTableStringBuilder.length() > 0) {
                        insertTableStringBuilder.deleteCharAt(insertTableStringBuilder.length() - 1);
                    }
				} catch(SQLException e) {
					// The loop goes on after a failed backup. That table is still dropped and
					// recreated below, so its rows are not restored.
					Log.e(TAG, "【Failed to generate temp table】" + tempTableName, e); //Log error state
				}
			}
		}
		
		SchemaCallback schemaCallback = callback;
        if (schemaCallback != null) {
        	/** Recreate all database tables using callback **/
        	schemaCallback.dropTables(db);
        	schemaCallback.createTables(db);
        } else {
		    /** Recreate all database tables **/
		    MigrationUtils.executeDaoMethod(db, "dropTable", true, classes);
		    MigrationUtils.executeDaoMethod(db, "createTable", false, classes);
        }
			
		for (int i = 0; i < classes.length; i++) {
			final DaoConfig config = new DaoConfig(db, classes[i]);
			final String tableName = config.tablename;
			final String tempTableName = tableName.concat("_TEMP");

			if (MigrationUtils.tableExists(db, true, tempTableName)) {
                try {
		    	// Despite the names, oldColumns describes the freshly created table and newColumns
		    	// describes the backup copy.
		    	final List<ColumnInfo> oldColumns = ColumnInfo.getColumns(db, tableName);
		    	final List<ColumnInfo> newColumns = ColumnInfo.getColumns(db, tempTableName);
		    	
		    	final List<String> insertColumns = new ArrayList<>(oldColumns.size());
		    	final List<String> selectColumns = new ArrayList<>(oldColumns.size());

                // Copies only the columns that both tables share, as judged by ColumnInfo
                // equality.
                for (ColumnInfo newColumn : newColumns) {
                    if (oldColumns.contains(newColumn)) {
                        final String name = '`' + newColumn.name + '`';
                        insertColumns.add(name);
                        selectColumns.add(name);
                    }
                }

                // A NOT NULL column of the new table that the backup lacks is filled with its
                // default, or with '' when it has none. A default of 0 on FLAG selects '0' AS
                // `FLAG`.
                for (ColumnInfo oldColumn : oldColumns) {
                    if (oldColumn.notNull && !newColumns.contains(oldColumn)) {
                        final String name = '`' + oldColumn.name + '`';
                        insertColumns.add(name);
                        if (oldColumn.defaultValue != null) {
                            selectColumns.add("'" + oldColumn.defaultValue + "' AS " + name);
                        } else {
                            selectColumns.add("'' AS " + name);
                        }
                    }
                }

	                // With no usable columns, nothing is inserted, but the backup is still
	                // dropped.
	                if (insertColumns.size() != 0) {
	                    // REPLACE overwrites rows that collide on a unique key instead of aborting
	                    // the insert.
	                    db.execSQL("REPLACE INTO " + tableName + " (" + TextUtils.join(SEPARATOR, insertColumns) +
	                            ") SELECT " + TextUtils.join(SEPARATOR, selectColumns) + " FROM " + tempTableName + SEMICOLON);
	                }
					// If an exception skips this drop, the TEMPORARY table ends with the
					// connection or is cleared by the next upgrade.
					db.execSQL(DROP_TABLE + tempTableName);
				} catch(SQLException e) {
					Log.e(TAG, "【Failed to restore data from temp table 】" + tempTableName, e);
				}
			}
		}
	}
    
	private static final String TAG = "MigrationHelper";
	private static final String SEMICOLON = ";";
	private static final String SEPARATOR = ",";
	private static final String DROP_TABLE = "DROP TABLE ";
}
