/*
 * Holds every stored device in memory as a single enum instance. On first use, the constructor
 * loads all device rows, attaches each device's channel rows to a new RSDevice and logs each
 * device in. Later lookups scan that list by primary key. addDevice inserts into the database only
 * when no row shares the same address, port and user name, then keeps the list in ascending key
 * order.
 */
package com.dallatia.camviewplus.tv.model.data;

import com.dallatia.camviewplus.db.dao.DeviceModelDao;
import com.dallatia.camviewplus.tv.model.ChannelModel;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

import app.db.migration.DatabaseHolder;

public enum DeviceRepository implements DataSource<RSDevice>{

    INSTANCE;

    public List<RSDevice> devices = new ArrayList<>();

    /**
     * A device is unique when no existing row has the same address, port and user name together;
     * the device name and password are not compared.
     */
    public static boolean isUnique(DeviceModel device) {
        WhereCondition accept = DatabaseHolder.helper.deviceModelDao.queryBuilder().and(DeviceModelDao.Properties.Address.eq(device.address),
                DeviceModelDao.Properties.Port.eq(device.port),
                DeviceModelDao.Properties.UserName.eq(device.userName));
        List<DeviceModel> models = DatabaseHolder.helper.deviceModelDao.queryBuilder().where(accept).list();
        return models.size() <= 0;
    }

    DeviceRepository(){
        List<DeviceModel> models = DatabaseHolder.helper.deviceModelDao.loadAll();
        ArrayList<RSDevice> loaded = new ArrayList<>();
        for (DeviceModel model : models) {
            RSDevice device = new RSDevice(model);
            loaded.add(device);
            // Channels are matched by DEVICE_KEY. A device with no channel rows keeps whatever
            // channels list RSDevice gave it.
            List<ChannelModel> channelModels = DatabaseHolder.helper.channelModelDao
                    .queryRaw("where DEVICE_KEY=?", "" + model.primaryKey);
            if (channelModels.size() > 0) {
                ArrayList<RSChannel> channels = new ArrayList<>();
                for (ChannelModel channelModel : channelModels) {
                    RSChannel channel = new RSChannel(channelModel);
                    channel.setDevice(device);
                    channels.add(channel);
                }
                device.channels = channels;
            }
            // Login starts during construction, so the first access to INSTANCE triggers a login
            // for every stored device.
            device.login();
            Log.i("DeviceRepository", "===>>  login dev:" + device.deviceName.get());
        }
        devices = loaded;
    }

    public final RSChannel findChannel(long channelKey) {
        for (RSDevice device : devices) {
            for (RSChannel rsChannel : device.channels) {
                // The first match across all devices wins; null is returned when no device holds
                // the key.
                if (rsChannel.model.primaryKey == channelKey) {
                    return rsChannel;
                }
            }
        }
        return null;
    }

    public final RSDevice findDevice(long deviceKey) {
        for (RSDevice device : devices) {
            if (device.model.primaryKey == deviceKey) {
                return device;
            }
        }
        return null;
    }

    public final boolean addDevice(RSDevice device) {
        if (isUnique(device.model)) {
            DatabaseHolder.helper.insert(device.model);
            devices.add(device);
            // Resorting by primary key after each addition keeps the list in ascending key order
            // before the new device logs in.
            Collections.sort(devices, new PrimaryKeyComparator());
            device.login();
            return true;
        } else {
            return false;
        }
    }
}
