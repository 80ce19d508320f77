/*
 * Runs tasks on the Android main thread by posting each one to a main-looper Handler. Each task
 * stays in the synchronized pending list until it starts. While closed is true, execute drops new
 * tasks without any notice.
 */
package app.exec;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean closed = false;

    public final List<Runnable> pending =
            Collections.synchronizedList(new LinkedList<Runnable>());

    @Override
    public final synchronized void execute(final Runnable task) {
        if(!closed) {
            pending.add(task);
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    // The task leaves pending just before it runs, so pending holds only tasks
                    // that have not started.
                    pending.remove(task);
                    task.run();
                }
            });
        }
    }
}
