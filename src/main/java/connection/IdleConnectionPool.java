/*
 * Keeps the scheduler and time unit it was built with for cleaning up idle connections. Both are
 * fixed at construction.
 */
package connection;

import java.util.concurrent.TimeUnit;

import scheduling.Scheduler;

/**
 * A pool of idle connections, cleaned up on a scheduler.
 */
public class IdleConnectionPool {
    private final Scheduler scheduler;
    private final TimeUnit timeUnit;

    public IdleConnectionPool(Scheduler scheduler, TimeUnit timeUnit) {
        this.scheduler = scheduler;
        this.timeUnit = timeUnit;
    }
}
