/*
 * Callback on the view model's fileList that, on every set or notifyChange, regroups the current
 * list and rebuilds the fragment's rows.
 */
package app.filemanager;

import androidx.databinding.Observable;

import java.util.List;

public final class FileListChangeCallback extends Observable.OnPropertyChangedCallback {

	public final FileListFragment fragment;

	public FileListChangeCallback(FileListFragment filelistfragment) {



		fragment = filelistfragment;
	}

	@Override
	public final void onPropertyChanged(Observable observable, int i) {
		fragment.groupFiles(((List) (fragment.viewModel.fileList.get())));
		fragment.refreshRows();
	}
}
