/*
 * Hosts the file manager's child screens in fl_content and tracks the active one in currentMenu,
 * which starts as the file list. A long-press toggles an overlay menu in the activity's frame_menu
 * that matches the active child. Back is routed by child type: the record-play and snapshot
 * screens close the menu, restore the title or return to the list, while the list handles Back
 * itself.
 */
package app.filemanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import app.fragment.BaseMainFragment;
import app.menu.FileListMenuFragment;
import app.menu.RecordPlayMenuFragment;
import com.blankj.utilcode.util.FragmentUtils;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.event.ActionEvent;

public class FileManagerFragment extends BaseMainFragment implements FileMenuHost {

	/**
	 * Set only by showFileList here, but it may also hold a RecordPlayFragment or
	 * SnapShotDisplayFragment, which the Back and long-press logic test for.
	 */
	public BaseMenuFragment currentMenu;

	public FileManagerFragment() {


	}

	@Override
	public final void onLongPressSelect(FragmentActivity activity) {
		if (currentMenu == null)
			return;
		app.adapter.BaseMenuFragment menu = null;
		if ((currentMenu instanceof RecordPlayFragment)) {
			RecordPlayFragment recordPlayFragment = (RecordPlayFragment) currentMenu;
			// When a record-play menu is found, the long-press calls popFragment on it instead, so
			// repeated presses toggle the menu.
			app.adapter.BaseMenuFragment existing = findActivityFragment("RecordPlayMenuFragment");
			if (existing == null) {
				if (recordPlayFragment.getActivity() != null) {
					// A menu already in the activity's fragment manager under this tag is reused
					// before a new one is made.
					menu = (RecordPlayMenuFragment) recordPlayFragment.getActivity().getSupportFragmentManager().findFragmentByTag("RecordPlayMenuFragment");
					if (menu == null) {
						menu = new RecordPlayMenuFragment();
					}
					// The menu shares the player controller and the title state of the playing fragment
					RecordPlayMenuFragment recordPlayMenu = (RecordPlayMenuFragment) menu;
					// titleHidden is a boolean copied at this moment, so later toggles on either
					// fragment are not seen by the other.
					recordPlayMenu.playerController = recordPlayFragment.playerController;
					recordPlayMenu.titleHidden = recordPlayFragment.titleHidden;
				}
				if (menu != null) {
					FragmentUtils.add(activity.getSupportFragmentManager(), menu, R.id.frame_menu, "RecordPlayMenuFragment", false, true);
				}
			} else {
				popFragment(activity, existing);
			}
		} else if ((currentMenu instanceof FileListFragment)) {
			FileListFragment fileListFragment = (FileListFragment) currentMenu;
			app.adapter.BaseMenuFragment existing = findActivityFragment("FileListMenuFragment");
			if (existing == null) {
				app.adapter.BaseMenuFragment menu1 = null;
				// No list menu is offered while the list is in edit mode.
				if (!fileListFragment.editMode && fileListFragment.getActivity() != null) {
					menu1 = (FileListMenuFragment) fileListFragment.getActivity().getSupportFragmentManager().findFragmentByTag("FileListMenuFragment");
					if (menu1 == null) {
						menu1 = new FileListMenuFragment();
					}
				}
				if (menu1 != null) {
					FragmentUtils.add(activity.getSupportFragmentManager(), menu1, R.id.frame_menu, "FileListMenuFragment", false, true);
				}
			} else {
				popFragment(activity, existing);
			}
		}
	}

	@Override
	public final boolean onBackKeyPressed(FragmentActivity activity) {
		// For record-play, Back works in order: it closes an open menu, then restores a hidden
		// title, then leaves playback for the list.
		if ((currentMenu instanceof RecordPlayFragment) || (currentMenu instanceof SnapShotDisplayFragment)) {
			if (currentMenu != null) {
				if ((currentMenu instanceof RecordPlayFragment)) {
					RecordPlayFragment recordPlayFragment = (RecordPlayFragment) currentMenu;
					app.adapter.BaseMenuFragment existing = findActivityFragment("RecordPlayMenuFragment");
					if (existing != null) {
						popFragment(activity, existing);
						return true;
					}
					// With the menu closed, Back first brings a hidden title back
					boolean restored = false;
					if (recordPlayFragment.titleHidden) {
						EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessMainTitle));
						recordPlayFragment.titleHidden = !recordPlayFragment.titleHidden;
						restored = true;
					}
					if (restored) {
						return true;
					}
				}
				// The top child entry is popped only when the child manager holds fragments, and
				// then the list is shown again and becomes currentMenu.
				if (!FragmentUtils.getFragments(getChildFragmentManager()).isEmpty()) {
					getChildFragmentManager().popBackStackImmediate();
				}
				showFileList();
			}
		} else if (currentMenu instanceof FileListFragment) {
			FileListFragment fileListFragment = (FileListFragment) currentMenu;
			// The list's answer is returned, so false lets the activity handle Back when there is
			// no search text and no edit mode.
			return fileListFragment.onBackKeyPressed(activity);
		}
		// Every other case, including having no active child, consumes Back.
		return true;
	}

    @Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_file_manager, container, false);
	}

	@Override
	public final String getFragmentTag() {
		return "FileManagerFragment";
	}

	@Override
	public final void onFirstUserVisible() {
		super.onFirstUserVisible();
		showFileList();
	}

	@Override
	public final void onUserInvisible() {
		super.onUserInvisible();
		// Forwarded so the active child reacts as well, such as record-play pausing on hide and
		// the list reloading on show.
		if (currentMenu != null)
			currentMenu.onUserInvisible();
	}

	@Override
	public final void onUserVisible() {
		super.onUserVisible();
		if (currentMenu != null)
			currentMenu.onUserVisible();
	}

	/**
	 * Shows the file list as a child fragment, adding it if it does not exist yet.
	 */
	public final void showFileList() {
		FileListFragment fileListFragment = (FileListFragment) findChildFragment("FileListFragment");
		if (fileListFragment == null) {
			fileListFragment = new FileListFragment();
			// parent is set before adding; an existing list fragment is only shown again, which
			// keeps its rows and mode.
			fileListFragment.parent = this;
			FragmentUtils.add(getChildFragmentManager(), fileListFragment, R.id.fl_content,
					"FileListFragment", false);
		} else {
			FragmentUtils.show(fileListFragment);
		}
		currentMenu = fileListFragment;
	}
}
