package app.sync.mutex;

import um.b_2;

/**
 * Counting permit source; acquire suspends while no permit is free.
 */
public interface Semaphore2 {
    Object acquire(b_2 continuation);

    int getAvailablePermits();

    void release();
}
