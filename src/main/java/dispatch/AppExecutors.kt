/*
 * Hands out background and main-thread Schedulers, each replaced by the scheduler from
 * DispatcherOverride when that returns non-null. Background blocks run on an elastic thread pool,
 * and delayed ones first wait on a single timer thread before moving to that pool. Main-thread
 * blocks are posted to a Handler on the main looper. Every delayed task returns a ScheduledTask
 * whose dispose cancels the pending work.
 */
package dispatch

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object AppExecutors {

    /**
     * This single thread only times delays and hands each block on to threadPool, so a slow block
     * cannot hold back other timers.
     */
    private val scheduledPool by lazy { ScheduledThreadPoolExecutor(1) }
    private val threadPool by lazy {
        // SynchronousQueue stores no tasks, so each execute goes to an idle thread or starts a new
        // one; threads beyond the three core ones exit after ten idle seconds.
        ThreadPoolExecutor(3, Int.MAX_VALUE, 10L, TimeUnit.SECONDS, SynchronousQueue())
    }
    private val backgroundDispatcher by lazy { BackgroundDispatcher() }
    private val mainFallback by lazy { MainDispatcher(Handler(Looper.getMainLooper())) }

    /** Background scheduler, unless an override is installed */
    fun background(): Scheduler {
        // The override is queried on every call, so one installed later applies to later callers.
        return DispatcherOverride.instance.getIoScheduler() ?: backgroundDispatcher
    }

    /** Main-thread scheduler, unless an override is installed */
    fun main(): Scheduler {
        return DispatcherOverride.instance.getMainScheduler() ?: mainFallback
    }

    /** Runs blocks on the calling thread */
    private val fallback: Scheduler = ImmediateDispatcher

    private class BackgroundDispatcher : Scheduler {
        override fun runImmediately(block: () -> Unit) {
            threadPool.execute { block() }
        }

        override fun schedule(
            delay: Long,
            timeUnit: TimeUnit,
            block: () -> Unit
        ): Disposable {
            val task = scheduledPool.schedule({
                threadPool.execute(block)
            }, delay, timeUnit)
            // Passing false never interrupts a block already running on threadPool.
            return ScheduledTask { task.cancel(false) }
        }
    }

    private class MainDispatcher(private val handler: Handler) : Scheduler {
        override fun runImmediately(block: () -> Unit) {
            handler.post { block() }
        }

        override fun schedule(
            delay: Long,
            timeUnit: TimeUnit,
            block: () -> Unit
        ): Disposable {
            val runnable = Runnable { block() }
            // The delay is truncated to whole milliseconds, so 1500 microseconds posts after 1 ms.
            handler.postDelayed(runnable, timeUnit.toMillis(delay))
            // Removing the callback only stops a block that has not yet started.
            return ScheduledTask { handler.removeCallbacks(runnable) }
        }
    }

    /** Runs [cancel] on the first dispose only; a second dispose is a no-op. */
    private class ScheduledTask(private val cancel: () -> Unit) : Disposable {
        private val disposed = AtomicBoolean()
        override fun isDisposed(): Boolean = disposed.get()

        override fun dispose() {
            if (disposed.compareAndSet(false, true)) {
                cancel()
            }
        }
    }
}
