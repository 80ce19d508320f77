/*
 * Unlike the library's, neither Parcelable nor Serializable here.
 */
package androidx.databinding;

/**
 * Stand-in for androidx.databinding.ObservableBoolean (databinding-runtime, not served): holds a
 * boolean and notifies its callbacks when it changes.
 */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
