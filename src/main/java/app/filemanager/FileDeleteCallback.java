/*
 * Click handler for the image viewer's delete confirmation. It removes the file from the shared
 * repository list at once, then deletes it on a single background thread and navigates back.
 */
package app.filemanager;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dallatia.camviewplus.tv.model.data.FileManagerRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Executors;

import app.exec.ExecutorHolder;
import app.task.DeleteFilesTask;

/**
 * Confirm handler of the image viewer's delete: drops the file from the repository, deletes it on
 * the delete thread and goes back to the list.
 */
public final class FileDeleteCallback implements View.OnClickListener {
    public final FileItemViewModel item;

    public FileDeleteCallback(FileItemViewModel item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        FileManagerRepository.INSTANCE.files.remove(item.fileData);
        DeleteFilesTask task = new DeleteFilesTask(new ArrayList<>(Collections.singletonList(item.fileData)));
        // The executor is created lazily under the class lock, so concurrent first clicks share
        // one thread and deletions run in order.
        synchronized (ExecutorHolder.class) {
            if (ExecutorHolder.executor == null) {
                ExecutorHolder.executor = Executors.newSingleThreadExecutor();
            }
            ExecutorHolder.executor.execute(task);
        }
        // Navigation back happens only when the context is a FragmentActivity; otherwise the
        // deletion still runs.
        if (item.context instanceof FragmentActivity) {
            ((FragmentActivity) item.context).onBackPressed();
        }
    }
}
