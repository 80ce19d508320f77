/*
 * Wraps a task so that running it first removes the task from its owner's pending list, then runs
 * it.
 */
package app.exec;

public final class PendingTask implements Runnable {
    public final Runnable task;
    public final MainThreadExecutor owner;

    public PendingTask(MainThreadExecutor owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        owner.pending.remove(task);
        task.run();
    }
}
