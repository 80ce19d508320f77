/*
 * Unlike the library's, not Serializable; no dependency constructor.
 */
package androidx.databinding;

/**
 * Stand-in for androidx.databinding.ObservableField (databinding-runtime, not served): holds a
 * value and notifies its callbacks when set to a different one.
 */
public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
