/*
 * Captures the generic type ArrayList<DeviceImportBean> so Gson can build typed device lists.
 */
package device;

import com.google.gson.reflect.TypeToken;

import app.device.DeviceImportBean;

import java.util.ArrayList;

public final class ImportListToken extends TypeToken<ArrayList<DeviceImportBean>> {
}
