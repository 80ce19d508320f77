/*
 * Observable model of one displayed image, holding its context, file data and rotation.
 */
package app.filemanager;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableInt;

import com.dallatia.camviewplus.tv.model.data.FileItemData;

/**
 * The image shown by SnapShotDisplayFragment, with its turn in degrees (a multiple of 90).
 */
public final class FileItemViewModel extends BaseObservable {
    public final Context context;
    public final FileItemData fileData;
    /**
     * Starts at 0; SnapShotDisplayFragment copies each change onto the image view.
     */
    public final ObservableInt rotation = new ObservableInt(0);

    public FileItemViewModel(Context context, FileItemData fileData) {
        this.context = context;
        this.fileData = fileData;
    }
}
