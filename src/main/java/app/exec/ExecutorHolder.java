/*
 * Holds one shared, mutable static ExecutorService reference.
 */
package app.exec;

import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
    public static ExecutorService executor;

    static {
        Runtime.getRuntime().availableProcessors();
    }
}
