/*
 * Joins SemaphoreNode2 with Semaphore2, passing both ints straight to the superclass constructor.
 */
package app.sync.mutex;

final class SemaphoreImpl extends SemaphoreNode2 implements Semaphore2 {
    public SemaphoreImpl(int i, int i2) {
        super(i, i2);
    }
}
