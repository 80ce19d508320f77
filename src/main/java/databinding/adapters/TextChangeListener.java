/*
 * Forwards each text change of a TextView first to an optional callback and then to an optional
 * inverse-binding listener, so a two-way bound text property learns that the view's text changed.
 * Only onTextChanged acts; the before and after hooks are empty.
 */
package databinding.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.InverseBindingListener;

import app.binding.FileListBinding;

public final class TextChangeListener implements TextWatcher {
    public final InverseBindingListener bindingListener;
    public final TextViewBindings.TextChangedCallback callback;

    public TextChangeListener(final FileListBinding.SearchFilter calback, final InverseBindingListener bindingListener) {
        super();
        this.callback = calback;
        this.bindingListener = bindingListener;
    }

    @Override
	public final void afterTextChanged(final Editable s) {
    }

    @Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Each of the two targets may be null and is then skipped. The callback runs first, before
        // the binding listener is told.
        TextViewBindings.TextChangedCallback textCallback = this.callback;
        if(textCallback != null) {
            textCallback.onChanged(s);
        }

        InverseBindingListener listener = this.bindingListener;
        if(listener != null) {
            listener.onChange();
        }
    }
}
