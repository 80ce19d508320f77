/*
 * Shows the stored files as Leanback rows, one row per createDate group, with an edit mode for
 * selecting files. FileListViewModel holds a copy of the repository list, and each reload fires
 * FileListChangeCallback. That callback refills filesByGroup through groupFiles, and refreshRows
 * then turns the groups into ListRows. EventBus events switch edit mode, select or clear every
 * file, or reload after a deletion, and each one ends in the same regroup-and-refresh pass.
 */
package app.filemanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SinglePresenterSelector;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BackKeyListener;
import app.base.MenuTagProvider;
import app.binding.FileListBindingBase;
import dialog.AlertDialogs;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.prefs.SharedPrefs;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.tv.model.event.FileDeleteEvent;
import com.dallatia.camviewplus.tv.model.event.FileManagerEvent;
import com.dallatia.camviewplus.tv.model.event.FileSelectAllEvent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

public class FileListFragment extends BaseMenuFragment
		implements BackKeyListener, MenuTagProvider, SelectableHeaderPresenter.HeaderSelectionListener,
		FileItemPresenter.FileSelectionListener {

	public ArrayObjectAdapter rowsAdapter;
	public FileMenuHost parent;
	public FileListBindingBase binding;
	public FileListViewModel viewModel;
	/**
	 * Groups are keyed by the createDate text, and the comparator sorts the keys in descending
	 * string order, so a "B" row comes before an "A" row.
	 */
	public final TreeMap<String, List<FileItemData>> filesByGroup = new TreeMap<String, List<FileItemData>>(
			new DescendingKeyComparator());
	/**
	 * Passed to every header and item presenter when the rows are rebuilt, so a mode change only
	 * shows after refreshRows.
	 */
	public boolean editMode = false;

	public FileListFragment() {



	}

	@Override
	public final String getMenuTag() {
		return "FileListMenuFragment";
	}

	@Override
	public final boolean onBackKeyPressed(FragmentActivity activity) {
		// A non-empty search box is cleared first and the key is consumed, leaving edit mode and
		// the caller untouched.
		if (!TextUtils.isEmpty(binding.searchInput.getText().toString())) {
			binding.searchInput.setText("");
			return true;
		}
		// In edit mode Back is consumed and a FileManagerEvent is posted, which this fragment also
		// receives through onEvent; otherwise false hands Back to the caller.
		if (editMode) {
			EventBus.getDefault().post(new FileManagerEvent());
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
			Bundle bundle) {
		binding = (FileListBindingBase) DataBindingUtil.inflate(layoutinflater, R.layout.fragment_file_list, viewgroup, false);
		return binding.getRoot();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		unregisterEventBus();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FileManagerEvent event) {
		editMode = event.active;
		List filelist = ((List) (viewModel.fileList.get()));
		if (filelist != null) {
			// Every file is deselected on each mode switch; when no list is loaded yet, only
			// editMode changes.
			for (Iterator i = filelist.iterator(); i.hasNext(); ((FileItemData) i.next()).selected.set(false))
				;
			groupFiles(filelist);
			refreshRows();
			binding.slideLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// viewModel is null until onFirstUserVisible, so a show before that does not reload.
		if (!hidden && viewModel != null) {
			viewModel.reloadFiles();
		}
	}

	@Override
	public final String getFragmentTag() {
		return "FileListFragment";
	}

	@Override
	public final void onFirstUserVisible() {
		super.onFirstUserVisible();
		Log.e("FileListFragment", "FileListFragment onFirstUserVisible");
		viewModel = new FileListViewModel(getActivity());
		binding.setViewModel(viewModel);
		// The callback is registered before the first reloadFiles so that load groups the files.
		// refreshRows returns early at that point because rowsAdapter is still null, and the
		// explicit refreshRows below builds the rows once the adapter exists.
		viewModel.fileList.addOnPropertyChangedCallback(new FileListChangeCallback(this));
		viewModel.reloadFiles();
		rowsAdapter = new ArrayObjectAdapter();
		refreshRows();
		ItemBridgeAdapter adapter = new ItemBridgeAdapter(rowsAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity(), 1, false);
		binding.fileList.setLayoutManager(layoutManager);
		binding.fileList.setAdapter(adapter);
		binding.searchInput.setOnEditorActionListener(new SearchEditorActionListener());
		binding.searchInput.setOnFocusChangeListener(new SearchFocusListener());
		binding.fileList.setOnFocusChangeListener(new RecyclerFocusListener());
		registerEventBus();
		// The tip shows on each first visit until it is confirmed, because only
		// FirstEnterDismissListener clears the flag while Cancel does nothing.
		boolean first = SharedPrefs.getBooleanPref(getContext(), "firstEnterFile", true);
		if (first) {
			String msg = getString(R.string.USER_OPERATOR_TIP1);
			AlertDialogs.showConfirmDialog(getContext(), getString(R.string.AUTHORITY_NOTICE_TITLE), msg,
					getString(R.string.IDS_CONFIRM), new FirstEnterDismissListener(this),
					getString(R.string.IDS_CANCEL), new NoOpClickListener());
		}
	}

	@Override
	public final void onUserInvisible() {
		super.onUserInvisible();

	}

	@Override
	public final void onUserVisible() {
		super.onUserVisible();

		if (viewModel != null) {
			viewModel.reloadFiles();
		}
	}

	/** Groups the files by their creation date. */
	public final void groupFiles(List<FileItemData> filelist) {
		// A null list keeps the previous groups; otherwise the groups are rebuilt from scratch,
		// keeping list order inside each group.
		if (filelist != null) {
			filesByGroup.clear();
			for (FileItemData item : filelist) {
				// Each new key gets a list seeded with its first file, so no group is ever empty.
				List<FileItemData> group = filesByGroup.get(item.createDate.get());
				if (group == null) {
					group = new ArrayList<FileItemData>();
					group.add(item);
					filesByGroup.put(item.createDate.get(), group);
				} else {
					group.add(item);
				}
			}

		}
	}

	/** Rebuilds one row per date group; a group header is checked when all its files are selected. */
	public final void refreshRows() {
		// Before onFirstUserVisible creates the adapter there is nothing to draw, so this returns
		// without touching the view.
		if (rowsAdapter == null)
			return;
		int oldSize = rowsAdapter.size();
		if (oldSize != 0) {
			rowsAdapter.clear();
		}

		RowPresenter classPresenterSelector = new FileListPresenterSelector();
		// A fresh row presenter and header presenter are built on every refresh so they pick up
		// the current editMode.
		classPresenterSelector.setHeaderPresenter(new SelectableHeaderPresenter(editMode, this));
		// Replace the presenter selector; observers are notified only if one was set before
		ObjectAdapter vAdapter = rowsAdapter;
		SinglePresenterSelector presenterSelector = new SinglePresenterSelector(classPresenterSelector);
		vAdapter.setPresenterSelector(presenterSelector);

		String key;
		for (Iterator iterator = filesByGroup.keySet().iterator(); iterator.hasNext();) {
			key = (String) iterator.next();
			SelectableHeader selectableHeader = new SelectableHeader(key);
			List<FileItemData> filelist = filesByGroup.get(key);
			if (filelist != null) {
				ArrayObjectAdapter arrayObjectAdapter1 = new ArrayObjectAdapter(
						new FileItemPresenter(getActivity(), editMode, this));
				// Example: a group of three files with one unselected gets an unchecked header;
				// the header is checked only when every file in it is selected.
				boolean allSelected = true;
				Iterator iterator1 = filelist.iterator();
				do {
					if (!iterator1.hasNext())
						break;
					FileItemData filedata = (FileItemData) iterator1.next();
					arrayObjectAdapter1.add(filedata);
					if (allSelected && !filedata.selected.get()) {
						allSelected = false;
					}
				} while (true);
				selectableHeader.checked = allSelected;
				ArrayObjectAdapter rowsAdapterH = rowsAdapter;
				ListRow row_2 = new ListRow(selectableHeader, arrayObjectAdapter1);
				rowsAdapterH.add(row_2);
			}
		}

		// The list view is hidden when no group produced a row, such as after the last file is
		// deleted.
		if (rowsAdapter.size() > 0) {
			binding.fileList.setVisibility(View.VISIBLE);
		} else {
			binding.fileList.setVisibility(View.GONE);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FileSelectAllEvent fileselectallevent) {
		boolean selected = fileselectallevent.selectAll;
		List filelist = ((List) (viewModel.fileList.get()));
		if (filelist != null) {
			// Every file in the shown list gets the same selected value, and the rows are then
			// rebuilt so the headers match.
			for (Iterator iterator1 = filelist.iterator(); iterator1.hasNext();) {
				FileItemData filedata = (FileItemData) iterator1.next();
				filedata.selected.set(selected);
			}

			groupFiles(filelist);
			refreshRows();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FileDeleteEvent filedeleteevent) {
		// Deletion changed the repository, so a fresh copy is loaded, and that load triggers the
		// regroup and refresh through the change callback.
		viewModel.reloadFiles();
	}
}
