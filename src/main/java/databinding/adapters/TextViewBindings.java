/*
 * Data-binding helpers for TextView text: reading it as a String, writing it only when it differs,
 * and swapping a TextChangeListener on the view. The watcher currently attached is kept in the
 * view's tag under R.id.textWatcher. A later bind uses that tag to find and remove the old watcher
 * before adding the new one.
 */
package databinding.adapters;

import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.library.baseAdapters.R;

import app.binding.FileListBinding;

public final class TextViewBindings {
    public interface TextChangedCallback {
        void onChanged(CharSequence text);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface TriggerListener {
        void onTrigger();
    }

    public TextViewBindings() {
        super();
    }

    public static String getTextValue(final TextView view) {
        // Any span styling on the text is dropped by the conversion to String.
        return view.getText().toString();
    }

    /**
     * An equal value never reaches setText, so bound text watchers are not fired again by a write
     * that changes nothing.
     */
    public static void setTextValue(final TextView view, final String value) {
        CharSequence text = view.getText();

        boolean changed = (value != text);
        // A null value against empty current text counts as no change and is skipped.
        if (changed && (value != null || text.length() != 0)) {

            if (((Object) value) instanceof Spanned) {
                changed = !value.equals(text);
            } else {
                changed = ((value == null) != (text == null));
                if (!changed) {
                    if (value != null) {
                        // Plain strings are compared by length and then char by char. For example,
                        // "abc" against current text "abd" differs at index 2, so setText runs.
                        int length = value.length();
                        changed = length != text.length();
                        if (!changed) {
                            for (int i = 0; i < length; i++) {
                                if (value.charAt(i) != text.charAt(i)) {
                                    changed = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            if (changed) {
                view.setText(value);
            }
        }
    }

    public static void bindTextWatcher(final TextView view, final FileListBinding.SearchFilter value, final InverseBindingListener newValue) {
        // When both arguments are null no new watcher is made, and the code below only removes the
        // old one.
        TextChangeListener newListener = ((value == null) && (newValue == null)) ? null : new TextChangeListener(value, newValue);
        int mode = AdapterSupport.mode;
        // the current watcher is kept in the view's tag so it can be replaced later
        Object listener = view.getTag(R.id.textWatcher);
        view.setTag(R.id.textWatcher, newListener);
        // The old watcher comes off before the new one goes on, so this binding leaves at most one
        // of its watchers attached.
        if (listener != null) {
            view.removeTextChangedListener((TextWatcher) listener);
        }
        if (newListener != null) {
            view.addTextChangedListener(newListener);
        }
    }
}
