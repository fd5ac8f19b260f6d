/*
 * Linked task chain: the root from createRoot forwards dispatch to head, start passes 1, and each
 * node must call next itself.
 */
package app.reward;

/**
 * 用于实现串行任务链结构
 */
public abstract class TaskChain {
    public TaskChain head;
    public TaskChain next;

    public static TaskChain createRoot() {
        return new TaskChain() {
            @Override
            public void dispatch(Object... args) {
                if(head != null) {
                    head.dispatch(args);
                }
            }
        };
    }

    public TaskChain append(TaskChain node) {
        if(next == null) {
            // On a root, next serves as the tail: the first node becomes head, and later nodes
            // link after the tail.
            head = next = node;
        } else {
            next.next = node;
            next = node;
        }
        return this;
    }

    public void start() {
        dispatch(1);
    }

    public abstract void dispatch(Object... args);
}
