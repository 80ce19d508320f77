/*
 * Focus callback that returns false for left and up, does nothing on down, and returns true for
 * right unless the given view is a Button.
 */
package app.device;

import android.view.View;
import android.widget.Button;

import com.dallatia.camviewplus.tv.view.FocusFixedGridLayoutManager;

public final class ButtonFocusPolicy implements FocusFixedGridLayoutManager.FocusCallback {
    @Override
    public void moveDown() {

    }

    @Override
    public boolean moveLeft() {
        return false;
    }

    @Override
    public boolean moveRight(View view) {
        return !(view instanceof Button);
    }

    @Override
    public boolean moveUp() {
        return false;
    }
}
