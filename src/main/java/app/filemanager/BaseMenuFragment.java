/*
 * Abstract base for the file manager's child screens, whose visibility callbacks
 * FileManagerFragment forwards through currentMenu.
 */
package app.filemanager;

import app.base.BaseFragment;

public abstract class BaseMenuFragment extends BaseFragment {

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }
}
