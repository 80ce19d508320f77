/*
 * Wraps a NumberPicker and an OK button in a focusable PopupWindow. The button and OK or Enter on
 * the picker both go through pick(), and the dismiss listener then uses the picked flag to decide
 * whether onCancel fires. pick() reports the value but does not dismiss the popup.
 */
package dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

/**
 * A popup with one number picker and a confirm button; confirm hands the value to onPickListener.
 */
public class NumberPickerDialog extends PopupWindow {
    public final NumberPicker picker;
    public OnPickListener onPickListener;
    /**
     * True from a pick until the next dismiss, which resets it so the next showing reports a
     * cancel unless something is picked again.
     */
    private boolean picked;

    public NumberPickerDialog(Context context, int width) {
        super(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        picker = new NumberPicker(context);
        // Keeps focus off the picker's inner text field, so D-pad keys go to the picker and its
        // key listener rather than to an editor.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(picker);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        layout.addView(confirm);
        setContentView(layout);
        // A focusable popup receives the key events the D-pad handling above depends on.
        setFocusable(true);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
            }
        });
        // OK on the picker itself also confirms
        picker.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key-up fires once per press; the matching key-down returns false
                // and passes on.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    pick();
                    return true;
                }
                return false;
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!picked && onPickListener != null) {
                    onPickListener.onCancel();
                }
                picked = false;
            }
        });
    }

    public final void pick() {
        picked = true;
        if (onPickListener != null) {
            onPickListener.onPicked(picker.getValue());
        }
    }

    public interface OnPickListener {
        void onPicked(int value);

        void onCancel();
    }
}
