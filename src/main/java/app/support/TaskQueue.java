/*
 * Keeps a synchronized singly linked FIFO of QueueNode items, appended at tail and removed from
 * head. take waits briefly for a producer.
 */
package app.support;

import queue.QueueNode;

public final class TaskQueue {

    public static TaskQueue instance;
    public Object head;
    public Object tail;

    public TaskQueue() {
        head = null;
    }

    public TaskQueue(int some) {
    }

    public final synchronized void enqueue(QueueNode queueNode) {
        // Empty means head and tail are both null; a head without a tail breaks that rule and
        // throws.
        if (this.tail != null) {
            ((QueueNode) this.tail).next = queueNode;
            this.tail = queueNode;
        } else if (this.head == null)
            this.tail = (this.head = queueNode);
        else
            throw new IllegalStateException("Head present, but no tail");
        notifyAll();
        return;
    }

    public final synchronized QueueNode dequeue() {
        QueueNode queueNode;
        if ((queueNode = (QueueNode) this.head) != null && (this.head = queueNode.next) == null)
            this.tail = null;
        return queueNode;
    }

    public final synchronized QueueNode take() throws InterruptedException {
        // It waits once, for at most about a second, so take can still return null.
        if (this.head == null)
            wait(1000);
        return dequeue();
    }
}
