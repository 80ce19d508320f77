/*
 * Single shared holder for the video and image folders, the filter that screens capture files and
 * an in-memory list of file items.
 */
package com.dallatia.camviewplus.tv.model.data;

import app.support.AppPaths;

import java.io.File;
import java.util.ArrayList;

public enum FileManagerRepository implements DataSource<FileItemData> {

    INSTANCE;

    public static final File videoDir = new File(AppPaths.videoPath);
    public static final File imageDir = new File(AppPaths.imagesPath);
    public static final MediaFileFilter mediaFilter = new MediaFileFilter();

    public final ArrayList<FileItemData> files = new ArrayList<>();
}
