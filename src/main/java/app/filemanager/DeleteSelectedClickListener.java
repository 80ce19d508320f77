/*
 * Click handler that removes the selected files from the shown list and the repository, then
 * deletes them through a DeleteFilesTask on a shared executor.
 */
package app.filemanager;

import android.view.View;

import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.tv.model.data.FileManagerRepository;

import app.exec.ExecutorHolder;
import app.task.DeleteFilesTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public final class DeleteSelectedClickListener implements View.OnClickListener {

	public final FileListViewModel viewModel;
	public final List<FileItemData> files;

	public DeleteSelectedClickListener(FileListViewModel filelistviewmodel, ArrayList<FileItemData> arraylist) {



		viewModel = filelistviewmodel;
		files = arraylist;
	}

	@Override
	public final void onClick(View view) {
		// removeAll edits the list in place without calling set, so notifyChange must fire the
		// callbacks that regroup and redraw the rows.
		viewModel.fileList.get().removeAll(files);
		viewModel.fileList.notifyChange();
		// Removing the files from the repository as well keeps a later reloadFiles from bringing
		// them back.
		FileManagerRepository.INSTANCE.files.removeAll(files);
		DeleteFilesTask task = new DeleteFilesTask(files);
		// Files are deleted on a lazily created single background thread
		synchronized (ExecutorHolder.class) {
			if (ExecutorHolder.executor == null) {
				ExecutorHolder.executor = Executors.newSingleThreadExecutor();
			}
			ExecutorHolder.executor.execute(task);
		}
	}
}
