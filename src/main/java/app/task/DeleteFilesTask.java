/*
 * Deletes the records' files on whatever thread runs this Runnable. For videos the thumbnail is
 * removed as well. Each file's outcome is logged, and one FileDeleteEvent follows the loop.
 */
package app.task;

import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.tv.model.event.FileDeleteEvent;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

/**
 * Deletes the given files from disk, a video's cover with it, then posts FileDeleteEvent so the
 * file list reloads.
 */
public final class DeleteFilesTask implements Runnable {
    public final List<FileItemData> files;

    public DeleteFilesTask(List<FileItemData> files) {
        this.files = files;
    }

    @Override
    public final void run() {
        for (FileItemData file : files) {
            // delete() returns false when the file is missing or cannot be removed. The loop goes
            // on to the next record either way.
            boolean deleted = new File(file.filePath.get()).delete();
            if (file.isVideo()) {
                // The thumbnail's result is not checked or logged.
                new File(file.thumbnailPath.get()).delete();
            }
            Log.d("DeleteFilesTask", "delete " + file.fileName.get() + ": " + deleted);
        }
        // Posted once after all records, even when the list is empty or every delete failed.
        EventBus.getDefault().post(new FileDeleteEvent());
    }
}
