/*
 * Sets up the greenDAO schema, version 3, for the appdata.db database. The master registers four
 * DAO classes against one wrapped SQLite connection, and each newSession call builds an
 * AppDaoSession from that shared config map. createAllTables issues the CREATE TABLE statements,
 * and OpenHelper runs it when the database file is first created. OpenHelper is abstract, so a
 * concrete subclass is needed to open the database.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dallatia.camviewplus.db.dao.ChannelModelDao;
import com.dallatia.camviewplus.db.dao.DeviceModelDao;
import com.dallatia.camviewplus.db.dao.HotkeyModelDao;
import com.dallatia.camviewplus.db.dao.OnlineDeviceDetailDao;
import com.dallatia.camviewplus.tv.DallaTiaApplication;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class AppDaoMaster extends AbstractDaoMaster {

    public AppDaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), 3);
        // Each registration adds a DaoConfig to daoConfigMap. AppDaoSession looks all four up by
        // class, so dropping one here makes its lookup there return null.
        registerDaoClass((Class) ChannelModelDao.class);
        registerDaoClass((Class) DeviceModelDao.class);
        registerDaoClass((Class) HotkeyModelDao.class);
        registerDaoClass((Class) OnlineDeviceDetailDao.class);
    }

    @Override
    public final AppDaoSession newSession() {
        // Session scope is the default, so repeated loads of one key within a session return the
        // same cached entity object.
        return new AppDaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public final AbstractDaoSession newSession(IdentityScopeType type) {
        return new AppDaoSession(this.db, type, this.daoConfigMap);
    }

    public static void createAllTables(Database database) {
        // These are plain CREATE TABLE statements with no existence check, so running them on a
        // database that already holds these tables makes execSQL fail.
        database.execSQL(new StringBuilder("CREATE TABLE ").append("").append("\"CHANNEL_MODEL\" (\"_id\" INTEGER PRIMARY KEY ,\"DEVICE_KEY\" INTEGER NOT NULL ,\"CHANNEL_NAME\" TEXT,\"CHANNEL_NO\" INTEGER NOT NULL ,\"STREAM_TYPE\" INTEGER NOT NULL );").toString());
        database.execSQL(new StringBuilder("CREATE TABLE ").append("").append("\"DEVICE_MODEL\" (\"_id\" INTEGER PRIMARY KEY ,\"DEV_NAME\" TEXT,\"ADDRESS\" TEXT,\"PORT\" INTEGER NOT NULL ,\"USER_NAME\" TEXT,\"PASSWORD\" TEXT,\"PUSH_ID\" TEXT,\"PUSH_TYPE\" INTEGER NOT NULL ,\"PUSH_ON\" INTEGER NOT NULL ,\"PROTOCOL\" TEXT);").toString());
        database.execSQL(new StringBuilder("CREATE TABLE ").append("").append("\"HOTKEY_MODEL\" (\"_id\" INTEGER PRIMARY KEY ,\"KEY_VALUE\" INTEGER NOT NULL ,\"FUNCATION\" TEXT);").toString());
        // Unlike the other three tables, this one is keyed by the DEVICE_NAME text column instead
        // of an integer _id.
        database.execSQL(new StringBuilder("CREATE TABLE ").append("").append("\"ONLINE_DEVICE_DETAIL\" (\"DEVICE_NAME\" TEXT PRIMARY KEY NOT NULL ,\"DEVICE_TYPE\" TEXT,\"DEVICE_P2_P\" TEXT,\"DEVICE_IP\" TEXT,\"DEVICE_PORT\" TEXT,\"MAC_ADDRESS\" TEXT,\"DEV_VERSION\" TEXT,\"NET_MASK\" TEXT,\"GATEWAY\" TEXT);").toString());
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(DallaTiaApplication ctx) {
            super(ctx, "appdata.db", null, 3);
        }

        @Override
        public final void onCreate(Database database) {
            Log.i("greenDAO", "Creating tables for schema version 3");
            AppDaoMaster.createAllTables(database);
        }
    }
}
