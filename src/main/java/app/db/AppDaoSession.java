/*
 * Builds one greenDAO session over a shared database. For each of the four entity types it copies
 * the master's DaoConfig, gives the copy an identity scope of the requested type, builds the DAO
 * on it and registers that DAO under its entity class. Three DAOs are also exposed as public
 * fields; the online-device DAO is reachable only through its registration.
 */
package app.db;

import com.dallatia.camviewplus.db.dao.ChannelModelDao;
import com.dallatia.camviewplus.db.dao.DeviceModelDao;
import com.dallatia.camviewplus.db.dao.HotkeyModelDao;
import com.dallatia.camviewplus.db.dao.OnlineDeviceDetailDao;
import com.dallatia.camviewplus.tv.model.ChannelModel;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.HotkeyModel;
import com.dallatia.camviewplus.tv.model.OnlineDeviceDetail;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class AppDaoSession extends AbstractDaoSession {

    public final ChannelModelDao channelModelDao;

    public final DeviceModelDao deviceModelDao;

    public final HotkeyModelDao hotkeyModelDao;

    public AppDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned before initIdentityScope, so the scope lives on this session's
        // copy. The master's map stays untouched, and later sessions can pick their own scope
        // type.
        DaoConfig daoConfig = daoConfigMap.get(ChannelModelDao.class).clone();
        daoConfig.initIdentityScope(type);
        DaoConfig daoConfig2 = daoConfigMap.get(DeviceModelDao.class).clone();
        daoConfig2.initIdentityScope(type);
        DaoConfig daoConfig3 = daoConfigMap.get(HotkeyModelDao.class).clone();
        daoConfig3.initIdentityScope(type);
        DaoConfig daoConfig4 = daoConfigMap.get(OnlineDeviceDetailDao.class).clone();
        daoConfig4.initIdentityScope(type);
        ChannelModelDao channelModelDao = new ChannelModelDao(daoConfig, this);
        this.channelModelDao = channelModelDao;
        DeviceModelDao deviceModelDao = new DeviceModelDao(daoConfig2, this);
        this.deviceModelDao = deviceModelDao;
        HotkeyModelDao hotkeyModelDao = new HotkeyModelDao(daoConfig3, this);
        this.hotkeyModelDao = hotkeyModelDao;
        OnlineDeviceDetailDao onlineDeviceDetailDao = new OnlineDeviceDetailDao(daoConfig4, this);
        // Registering by entity class lets the session's generic entity methods find the right DAO
        // from an object's class.
        registerDao(ChannelModel.class, channelModelDao);
        registerDao(DeviceModel.class, deviceModelDao);
        registerDao(HotkeyModel.class, hotkeyModelDao);
        registerDao(OnlineDeviceDetail.class, onlineDeviceDetailDao);
    }
}
