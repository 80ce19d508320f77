/*
 * Gives Gson the full ArrayList<DeviceImportBean> type, which plain class literals cannot express.
 */
package device;

import com.google.gson.reflect.TypeToken;

import app.device.DeviceImportBean;

import java.util.ArrayList;

public final class ListToken extends TypeToken<ArrayList<DeviceImportBean>> {
}
