/*
 * Node of a singly linked list, chained through next.
 */
package queue;

/**
 * One entry of TaskQueue's linked list; next is null on the last entry.
 */
public class QueueNode {
    public QueueNode next;
}
