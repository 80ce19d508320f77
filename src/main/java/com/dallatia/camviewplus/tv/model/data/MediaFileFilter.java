/*
 * Screens directory listings for capture files by size, directory status and name pattern.
 */
package com.dallatia.camviewplus.tv.model.data;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts non-empty files whose names follow the capture naming scheme.
 */
public final class MediaFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {

        boolean flag = false;
        if (file.length() != 0 && !file.isDirectory()) {
            String name = file.getName();
            // The pattern requires two groups of number, separator, text, separator, then a
            // numeric stamp and a png, jpg, mp4 or avi extension, which is the shape
            // FileItemData.parseFileName splits.
            flag = name != null && name.length() > 0
                    && Pattern.matches("^(\\d+%\\^%.+%\\^%){2}\\d+(\\.png|\\.jpg|\\.mp4|\\.avi)$", name);
        }
        return flag;
    }
}
