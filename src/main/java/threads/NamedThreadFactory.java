/*
 * Creates plain threads for an executor, all with the same name.
 */
package threads;

import java.util.concurrent.ThreadFactory;

/**
 * A ThreadFactory that gives each thread the same name.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Each thread takes its daemon status and priority from the thread that creates it, as
        // Thread's constructor does.
        return new Thread(r, name);
    }
}
