/*
 * Sits between the D-pad and an RSTvEditText. OK and Enter are consumed on both key-down and
 * key-up, with the click fired on key-up, so one press gives one click and the field never sees
 * the raw key.
 */
package editlistener;

import android.view.KeyEvent;
import android.view.View;

import com.dallatia.camviewplus.uisdk.widget.RSTvEditText;

/**
 * OK and Enter open the field for typing through its click listener; Back closes it again and
 * lets the key go on.
 */
public final class TvEditKeyListener implements View.OnKeyListener {
    public final RSTvEditText editText;

    public TvEditKeyListener(RSTvEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                editText.performClick();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            RSTvEditText.clearInputType(editText);
        }
        // Returning false lets Back go on to its normal handling.
        return false;
    }
}
