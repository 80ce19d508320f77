/*
 * Atomic holder that gathers errors into one composite until it is terminated. After that it
 * accepts none. Termination is marked by storing the shared TERMINATED sentinel, so any reader
 * must compare the value with it.
 */
package util.concurrent;

import java.util.concurrent.atomic.AtomicReference;

import errors.CompositeError;

public final class TerminalErrorHolder extends AtomicReference<Throwable> {

    private static final long serialVersionUID = 3949248817947090603L;


    // Combines the given error with any stored one; fails once the holder was terminated.
    public final boolean tryAddThrowable(Throwable exception) {
        TerminationSupport.Termination sentinel1 = TerminationSupport.TERMINATED;

        boolean removed;
        do {
            // Rereads on every retry, so an error added concurrently is folded in rather than
            // lost.
            Throwable oldException = this.get();
            TerminationSupport.Termination sentinel2 = TerminationSupport.TERMINATED;
            if (oldException == sentinel2) {
                return false;
            }

            Throwable newException;
            if (oldException == null) {
                newException = exception;
            } else {
                // With an error already stored, the new one is combined with it. The stored error
                // is replaced by the composite.
                newException = new CompositeError(oldException, exception);
            }

            removed = false;

            // Retries the compare-and-set only while the value is still unchanged. If another
            // thread changed it, the outer loop rebuilds from the new value.
            do {
                if (this.compareAndSet(oldException, newException)) {
                    removed = true;
                    break;
                }
            } while (this.get() == oldException);
        } while (!removed);

        return true;
    }

    /**
     * Returns what was stored before termination: null, a single error or a composite. If already
     * terminated, it returns the sentinel itself and leaves the value as it is.
     */
    public final Throwable terminate() {
        TerminationSupport.Termination sentinel1 = TerminationSupport.TERMINATED;
        Throwable e = this.get();
        TerminationSupport.Termination sentinel2 = TerminationSupport.TERMINATED;
        return e != sentinel2 ? this.getAndSet(sentinel2) : e;
    }


}
