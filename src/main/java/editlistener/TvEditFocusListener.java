/*
 * Undoes what TvEditClickListener did when focus leaves the field. Gaining focus does nothing, so
 * the field stays non-typing until it is clicked.
 */
package editlistener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dallatia.camviewplus.uisdk.widget.RSTvEditText;

/**
 * Losing focus puts the field back to TYPE_NULL and hides the soft keyboard, so the D-pad moves
 * on without typing into it.
 */
public final class TvEditFocusListener implements View.OnFocusChangeListener {
    public final RSTvEditText editText;

    public TvEditFocusListener(RSTvEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            RSTvEditText.clearInputType(editText);
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Flag 0 puts no condition on hiding; getSystemService may give null, hence the
                // check.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }
}
