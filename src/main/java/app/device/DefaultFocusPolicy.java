/*
 * Focus callback that returns true for left and for right whatever the view, false for up, and
 * does nothing on down.
 */
package app.device;

import android.view.View;

import com.dallatia.camviewplus.tv.view.FocusFixedGridLayoutManager;

/**
 * 默认焦点策略
 *
 */
public final class DefaultFocusPolicy implements FocusFixedGridLayoutManager.FocusCallback {
    @Override
    public void moveDown() {

    }

    @Override
    public boolean moveLeft() {
        return true;
    }

    @Override
    public boolean moveRight(View view) {
        return true;
    }

    @Override
    public boolean moveUp() {
        return false;
    }
}
