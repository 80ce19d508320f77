/*
 * Helpers for the reactive scheduler code: getting a scheduler from a Callable, routing an error
 * to the current thread's uncaught-exception handler, and a null check for a Runnable.
 */
package rx.util;

import rx.Scheduler;
import rx.exceptions.FatalException;
import rx.exceptions.ReactiveException;
import rx.exceptions.WrappedException;
import util.concurrent.ConcurrentExceptions;

import java.util.concurrent.Callable;

public final class SchedulerUtils {
    /**
     * Any throwable from the callable or from the result check goes to ConcurrentExceptions.wrap,
     * and what that returns is thrown.
     */
    public static Scheduler requireScheduler(Callable<Scheduler> call) {
        try {
            Object result = call.call();
            androidx.appcompat.widget.h_2.s(result, "Scheduler Callable result can't be null");
            return (Scheduler) result;
        }
        catch(Throwable e) {
            throw ConcurrentExceptions.wrap(e);
        }
    }

    /**
     * A null error becomes a NullPointerException. Errors of the listed kinds pass through
     * unchanged, and any other throwable is wrapped in a WrappedException before reporting.
     */
    public static void onError(Throwable error) {
        if(error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }
        else {
            boolean known = (error instanceof ReactiveException) || (error instanceof IllegalStateException) || (error instanceof NullPointerException) || (error instanceof IllegalArgumentException) || (error instanceof FatalException) ? true : false;
            if(!known) {
                error = new WrappedException(error);
            }
        }

        error.printStackTrace();
        Thread thread = Thread.currentThread();
        // When no handler is set on the thread, getUncaughtExceptionHandler returns its thread
        // group, so the error still reaches a handler.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }

    public static void requireRunnable(Runnable run) {
        if(run == null) {
            throw new NullPointerException("run is null");
        }
    }
}
