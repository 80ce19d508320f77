package app.filemanager;

import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;

import java.util.List;

public final class FileListChangeCallback extends Observable.OnPropertyChangedCallback {

	public final FileListFragment fragment;

	public FileListChangeCallback(FileListFragment filelistfragment) {



		fragment = filelistfragment;
	}

	/**
	 * Runs on every fileList change; the property id and sender are ignored, and the whole list is
	 * regrouped.
	 */
	@Override
	public final void c(int i, BaseObservable observable) {
		fragment.groupFiles(((List) (fragment.viewModel.fileList.g)));
		fragment.refreshRows();
	}
}
