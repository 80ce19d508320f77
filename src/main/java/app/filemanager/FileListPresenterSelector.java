/*
 * Leanback ListRowPresenter with default settings, used as each file row's presenter.
 */
package app.filemanager;

import androidx.leanback.widget.ListRowPresenter;

public final class FileListPresenterSelector extends ListRowPresenter {
	
	
	public FileListPresenterSelector() {
	}
}
