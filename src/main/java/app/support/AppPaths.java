/*
 * Holds the app's storage directories and builds names for captured files. The static block fixes
 * every directory once, at class load. Most sit under the internal files directory, but share,
 * qrCode and crash go under external storage when that path is non-empty. buildFilePaths joins
 * those directories with names from buildFileName, and limitStreamCount caps a requested stream
 * count by the application's device level.
 */
package app.support;

import android.text.TextUtils;

import com.dallatia.camviewplus.tv.DallaTiaApplication;
import com.dallatia.camviewplus.tv.model.ChannelModel;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDevice;

import java.io.File;

import com.blankj.utilcode.util.PathUtils;
import solver.ArrayUtils;

public final class AppPaths {
    public static final String glidePath;
    public static final String imagesPath;
    public static final String videoPath;
    public static final String coverPath;
    public static final String wirelessPath;
    public static final String logPath;
    public static final String tempPath;
    public static final String faceIntelligencePath;
    public static final String sharePath;
    public static final String qrCodePath;
    public static final String crashPath;

    static {
        File filesDir = com.blankj.utilcode.util.Utils.getApp().getFilesDir();
        // A null files directory leaves the base empty, so every internal path starts at the bare
        // separator; glidePath, for example, becomes /glide/ on a slash-separated system.
        String absolutePath = filesDir == null ? "" : filesDir.getAbsolutePath();
        String str = absolutePath + File.separator;
        glidePath = str + "glide" + File.separator;
        imagesPath = str + "images" + File.separator;
        videoPath = str + "video" + File.separator;
        coverPath = str + "cover" + File.separator;
        wirelessPath = str + "wireless" + File.separator;
        logPath = str + "log" + File.separator;
        tempPath = str + "temp" + File.separator;
        faceIntelligencePath = str + "faceIntelligence" + File.separator;
        sharePath = !TextUtils.isEmpty(PathUtils.getExternalStoragePath()) ? PathUtils.getExternalStoragePath() + File.separator + "share" + File.separator : str + File.separator + "share" + File.separator;
        qrCodePath = !TextUtils.isEmpty(PathUtils.getExternalStoragePath()) ? PathUtils.getExternalStoragePath() + File.separator + "qrCode" + File.separator : str + File.separator + "qrCode" + File.separator;
        crashPath = (!TextUtils.isEmpty(PathUtils.getExternalAppCachePath())) ? PathUtils.getExternalAppCachePath() + File.separator + "crash" + File.separator : str + File.separator + "crash" + File.separator;
    }

    //通道码流选择:不同机型支持不同
    public static int limitStreamCount(int str) {
        // The switch acts on the value ArrayUtils.decrement returns for the device level. A value
        // of 0 forces one stream, and 1 caps the request at four (6 returns 4, 3 stays 3). Any
        // other value returns the request unchanged.
        switch (ArrayUtils.decrement(DallaTiaApplication.instance.deviceLevel)) {
            case 0:
                str = 1;
                break;
            case 1:
                if (str > 4) {
                    str = 4;
                    break;
                } else {
                    break;
                }
        }
        return str;
    }

    //根据前缀生成不同类型的文件名:video, videoCover, images
    public static String buildFileName(long time, String s1, String s2) {
        // The prefix picks the extension, and VIDEOCOVER shares .jpg with IMAGE. An unknown prefix
        // yields an empty string instead of throwing.
        if (s1.equals("VIDEO")) {
            return s2.trim() + time + ".mp4";
        } else if (s1.equals("IMAGE")) {
            return s2.trim() + time + ".jpg";
        } else if (s1.equals("VIDEOCOVER")) {
            return s2.trim() + time + ".jpg";
        }
        return "";
    }

    public static String[] buildFilePaths(RSChannel channel, String path) {
        String[] paths = new String[2];
        RSDevice device = channel.device;
        ChannelModel model = channel.model;
        DeviceModel deviceModel = device.model;
        // Fields are joined by %^% with a trailing separator. Device 12 named Door with channel 3
        // named Cam1, captured as video at time 1000, gives 12%^%Door%^%3%^%Cam1%^%1000.mp4.
        String fileName = deviceModel.primaryKey + "%^%" + deviceModel.devName + "%^%" + model.primaryKey +
                "%^%" + model.channelName + "%^%";
        // One timestamp serves both names, so a video and its cover share a stem and differ only
        // in extension.
        long time = System.currentTimeMillis();
        String buildFileName = buildFileName(time, path, fileName);
        if (path.equals("VIDEO")) {
            String buildFileName2 = buildFileName(time, "VIDEOCOVER", fileName);
            StringBuilder sb = new StringBuilder();
            sb.append(videoPath);
            sb.append(buildFileName);
            paths[0] = sb.toString();
            paths[1] = coverPath + buildFileName2;
        } else if (path.equals("IMAGE")) {
            paths[0] = imagesPath + buildFileName;
        }
        // Slot 1 is filled only for VIDEO. For IMAGE it stays null, and for any other path both
        // slots are null.
        return paths;
    }

}
