/*
 * Unlike the library's, neither Parcelable nor Serializable here.
 */
package androidx.databinding;

/**
 * Stand-in for androidx.databinding.ObservableLong (databinding-runtime, not served): holds a
 * long and notifies its callbacks when it changes.
 */
public class ObservableLong extends BaseObservable {
    private long mValue;

    public ObservableLong() {
    }

    public ObservableLong(long value) {
        mValue = value;
    }

    public long get() {
        return mValue;
    }

    public void set(long value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
