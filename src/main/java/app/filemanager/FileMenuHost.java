package app.filemanager;

/**
 * The Files page that holds the file list (FileListFragment.parent): it opens the side menus and
 * the fragments that show a file, through the BaseMainFragment key hooks.
 */
public interface FileMenuHost {
}
