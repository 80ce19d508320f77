/*
 * View-model holding the list that the file list fragment shows; reloadFiles replaces it with a
 * fresh copy of the repository list.
 */
package app.filemanager;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentActivity;

import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.tv.model.data.FileManagerRepository;

import java.util.ArrayList;
import java.util.List;

public final class FileListViewModel extends BaseObservable  {

	public final ObservableField<List<FileItemData>> fileList;
	public final Context context;

	public FileListViewModel(FragmentActivity context) {
		fileList= new ObservableField<List<FileItemData>>();
		this.context = context;
	}

	public final void reloadFiles() {
		// A new list object is set on every reload, so ObservableField notifies its callbacks each
		// time, and the copy can be edited without changing the repository list.
		ArrayList filelist = (ArrayList) FileManagerRepository.INSTANCE.files.clone();
		this.fileList.set(filelist);
	}
}
