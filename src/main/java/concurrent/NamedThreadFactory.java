/*
 * Thread factory that gives every thread the same name and wraps each task so it runs at Android
 * priority 0.
 */
package concurrent;

import common.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A {@link ThreadFactory} that creates threads with a specific name and priority.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory(String name) {
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The default factory supplies the thread group and daemon setting; setName then replaces
        // its generated name.
        Thread result = defaultFactory.newThread(new PriorityRunnable(runnable, 0));
        result.setName(name);
        return result;
    }
}
