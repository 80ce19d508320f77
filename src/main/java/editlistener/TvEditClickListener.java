/*
 * Turns a TV edit field into a typing field on demand: the saved input type comes back, the cursor
 * goes to the end and the soft keyboard is requested.
 */
package editlistener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dallatia.camviewplus.uisdk.widget.RSTvEditText;

/**
 * A click (OK key or touch) gives the field its declared input type back and shows the soft
 * keyboard for it.
 */
public final class TvEditClickListener implements View.OnClickListener {
    public final RSTvEditText editText;

    public TvEditClickListener(RSTvEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        RSTvEditText.applyInputType(editText, editText.savedInputType);
        // Moves the cursor after the last character so typing appends; for "abc" the selection is
        // 3.
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
