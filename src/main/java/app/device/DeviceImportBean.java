/*
 * Device record for import that Gson maps to and from JSON under the m-prefixed keys, and that
 * Android can pass in a Parcel. Reading in the Parcel constructor and writing in writeToParcel use
 * the same field order. connected travels only through the Parcel, not through JSON.
 */
package app.device;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DeviceImportBean extends BaseObservable implements Parcelable {
    @Expose(deserialize = false, serialize = false)
    public final ObservableBoolean connected = new ObservableBoolean(true);
    @SerializedName("mVersion")
    @Expose(deserialize = true, serialize = true)
    public String version;
    @SerializedName("mDeviceName")
    @Expose(deserialize = true, serialize = true)
    public String name;
    @SerializedName("mDeviceType")
    @Expose(deserialize = true, serialize = true)
    public String type;
    @SerializedName("mDeviceP2PID")
    @Expose(deserialize = true, serialize = true)
    public String p2pId;
    @SerializedName("mAddress")
    @Expose(deserialize = true, serialize = true)
    public String address;
    @SerializedName("mPort")
    @Expose(deserialize = true, serialize = true)
    public int port;
    @SerializedName("mUserName")
    @Expose(deserialize = true, serialize = true)
    public String username;
    @SerializedName("mPassword")
    @Expose(deserialize = true, serialize = true)
    public String password;

    public DeviceImportBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: version, name, type, p2pId,
     * address, port, username, password, then connected as a byte; any change must be made in both
     * places.
     */
    public DeviceImportBean(Parcel in) {
        version = in.readString();
        name = in.readString();
        type = in.readString();
        p2pId = in.readString();
        address = in.readString();
        port = in.readInt();
        username = in.readString();
        password = in.readString();
        // Any non-zero byte reads back as true.
        connected.set(in.readByte() != 0);
    }

    /**
     * Lets Android rebuild single beans and arrays of beans from a Parcel.
     */
    public static final Creator<DeviceImportBean> CREATOR = new Creator<DeviceImportBean>() {
        @Override
        public DeviceImportBean createFromParcel(Parcel in) {
            return new DeviceImportBean(in);
        }

        @Override
        public DeviceImportBean[] newArray(int size) {
            return new DeviceImportBean[size];
        }
    };

    @Override
    public String toString() {
        // Labels here differ from the JSON keys for address and port: mDeviceAddress and
        // mDevicePort against mAddress and mPort.
        return "DeviceImportBean{" +
                "mVersion='" + version + '\'' +
                ", mDeviceName='" + name + '\'' +
                ", mDeviceType='" + type + '\'' +
                ", mDeviceAddress='" + address + '\'' +
                ", mDeviceP2PID='" + p2pId + '\'' +
                ", mDevicePort=" + port +
                ", mUserName='" + username + '\'' +
                ", mPassword='" + password + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(p2pId);
        dest.writeString(address);
        dest.writeInt(port);
        dest.writeString(username);
        dest.writeString(password);
        // Writes 1 for connected and 0 otherwise.
        dest.writeByte((byte) (connected.get() ? 1 : 0));
    }
}
