/*
 * Describes one saved capture file for data binding, recovering the device, channel, time and
 * thumbnail from the file name alone. Both constructors set the path and name, then call
 * parseFileName. parseFileName splits the name on the %^% separator, looks the device and channel
 * up in DeviceRepository, formats the millisecond stamp with timeFormat and picks a thumbnail
 * path. When the live channel is found, getDeviceName and getChannelName read from it; otherwise
 * they fall back to the names parsed from the file name.
 */
package com.dallatia.camviewplus.tv.model.data;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;

import app.support.AppPaths;

public class FileItemData extends BaseObservable {

    public final ObservableField<String> fileName = new ObservableField<>();
    public final ObservableField<String> filePath = new ObservableField<>();

    public final ObservableLong deviceKey = new ObservableLong(-1);
    public final ObservableField<String> deviceName = new ObservableField<>();
    public final ObservableLong channelKey = new ObservableLong(-1);
    public final ObservableField<String> channelName = new ObservableField<>();
    public final ObservableField<String> createDate = new ObservableField<>();
    public final ObservableField<String> createTime = new ObservableField<>();
    public final ObservableField<String> extension = new ObservableField<>();
    public final ObservableField<String> thumbnailPath = new ObservableField<>();

    public final ObservableBoolean selected = new ObservableBoolean(false);

    //毫秒
    public final ObservableLong stamp = new ObservableLong();
    public final ObservableField<RSChannel> channel = new ObservableField<>();

    public FileItemData(String path) {
        filePath.set(path);
        File f = new File(path);
        this.fileName.set(f.getName());
        parseFileName();
    }

    public FileItemData(File file) {
        filePath.set(file.getPath());
        this.fileName.set(file.getName());
        parseFileName();
    }

    /*
     * 文件名规则
     * fileName = deviceKey + SPLITTER + deviceName + SPLITTER + channelKey + SPLITTER + channelName + SPLITTER + time
     */
    public final void parseFileName() {

        // The name must contain a dot; with none, lastIndexOf gives -1 and substring throws.
        String nameWithoutExt = fileName.get().substring(0, fileName.get().lastIndexOf("."));
        extension.set(fileName.get().substring(fileName.get().lastIndexOf(".") + 1));
        // Limit 5 keeps any later separators inside the fifth part. Example:
        // 12%^%Front%^%3%^%Door%^%1000.jpg gives device key 12, device name Front, channel key 3,
        // channel name Door and stamp 1000.
        String[] numData = nameWithoutExt.split("%\\^%", 5);

        // A name with fewer than five parts, or non-numeric key or stamp fields, makes these
        // parses throw; MediaFileFilter only admits names of this shape.
        long devKey = Long.parseLong(numData[0]);
        if (devKey != deviceKey.get()) {
            this.deviceKey.set(devKey);
        }

        long chanKey = Long.parseLong(numData[2]);
        if (chanKey != channelKey.get()) {
            this.channelKey.set(chanKey);
        }

        // This touches DeviceRepository.INSTANCE, which on first use loads and logs in every
        // stored device.
        RSDevice device = DeviceRepository.INSTANCE.findDevice(deviceKey.get());
        if (device == null) {
            deviceName.set(numData[1]);
            channelName.set(numData[3]);
        }else {
            // When both the device and the channel are live, only channel is set and the name
            // fields stay empty; the getters below then read the names from the channel.
            RSChannel tmp = device.findChannelByPrimaryKey(channelKey.get());
            if (tmp != null) {
                channel.set(tmp);
            }else {
                deviceName.set(numData[1]);
                channelName.set(numData[3]);
            }
        }

        long timestamp = Long.parseLong(numData[4]);
        String format = TimeUtils.millis2String(timestamp, timeFormat);
        if (timestamp != stamp.get()) {
            stamp.set(timestamp);
        }

        // createTime keeps the whole formatted string, while createDate keeps the yyyy-MM-dd part
        // before the first space.
        createTime.set(format);
        String[] dates = format.split(" ");
        createDate.set(dates[0]);

        // Videos get a cover from the cover folder named after the file: the .jpg when it can be
        // found, otherwise the .png path, which is set without checking that it exists. Any other
        // file is its own thumbnail.
        if ("mp4".equals(extension.get()) || "avi".equals(extension.get())) {
            String coverFilePath = AppPaths.coverPath + nameWithoutExt + ".jpg";
            File coverFile = FileUtils.getFileByPath(coverFilePath);
            boolean isFileExists = false;
            if (coverFile != null) {
                if (coverFile.exists()) {
                    isFileExists = true;
                } else if (Build.VERSION.SDK_INT >= 29) {
                    // Content URIs are checked through the content resolver.
                    try {
                        Uri uri = Uri.parse(coverFilePath);
                        AssetFileDescriptor descriptor = Utils.getApp().getContentResolver()
                                .openAssetFileDescriptor(uri, "r");
                        // A descriptor that opens is closed at once, since only its success
                        // matters; a FileNotFoundException leaves the cover counted as missing.
                        if (descriptor != null) {
                            try {
                                descriptor.close();
                            } catch (IOException ignored) {
                            }
                            isFileExists = true;
                        }
                    } catch (FileNotFoundException ignored) {
                    }
                }
            }
            if (isFileExists) {
                thumbnailPath.set(coverFilePath);
            }else {
                String noCoverFilePath = AppPaths.coverPath + nameWithoutExt + ".png";
                thumbnailPath.set(noCoverFilePath);
            }
        }else {
            thumbnailPath.set(filePath.get());
        }
    }

    /**
     * One formatter is shared by every item; its pattern includes milliseconds and uses the
     * default locale.
     */
    public static final SimpleDateFormat timeFormat;
    static {
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    }

    /**
     * Equality rests on the file name alone, so the same name in two folders counts as the same
     * item.
     */
    @Override
    public final boolean equals(Object obj) {
        if (super.equals(obj)) return true;
        if (obj instanceof FileItemData) {
            return this.fileName.get().equals(((FileItemData) obj).fileName.get());
        }else {
            return false;
        }
    }

    /**
     * The live channel's name takes precedence over the one parsed from the file name.
     */
    public final String getChannelName(){
        if (channel.get() == null) {
            return channelName.get();
        }else {
            return channel.get().model.channelName;
        }
    }
    /**
     * The device name comes from the live channel's device when one was found, otherwise from the
     * file name.
     */
    public final String getDeviceName(){
        if (channel.get() == null) {
            return deviceName.get();
        }else {
            return channel.get().device.model.devName;
        }
    }

    public final boolean isVideo(){
        return "mp4".equals(extension.get()) || "avi".equals(extension.get());
    }

    @Override
    public final String toString() {
        return "FileItemData{" +
                "selected=" + selected.get() +
                ", createDate=" + createDate.get() +
                ", createTime=" + createTime.get() +
                ", stamp=" + stamp.get() +
                ", fileName=" + fileName.get() +
                '}';
    }
}
