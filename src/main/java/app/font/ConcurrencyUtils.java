/*
 * Supplies executors and helpers for running font work off the calling thread. createThreadPool
 * builds a one-thread pool whose worker runs at a given Android process priority and ends after
 * sitting idle. executeAsync runs a Callable on any executor and posts its result back to a looper
 * thread. awaitResult blocks with a time limit for a result. HandlerExecutor lets a Handler stand
 * in wherever an Executor is expected, so callbacks can be delivered on that Handler's thread.
 */
package app.font;

import android.os.Handler;

import android.os.Looper;

import androidx.core.util.Consumer;
import androidx.core.util.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

abstract class ConcurrencyUtils {
    static ThreadPoolExecutor createThreadPool(String threadName, int priority, int keepAliveMs) {
        PriorityThreadFactory priorityThreadFactory = new PriorityThreadFactory(threadName, priority);
        // Core size 0 and max size 1 with an unbounded queue: the queue never fills, so the pool
        // never starts a second thread, and tasks run one at a time in submission order.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, keepAliveMs, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), priorityThreadFactory);
        // keepAliveMs must be greater than zero here, or allowCoreThreadTimeOut throws
        // IllegalArgumentException.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    static Executor newHandlerExecutor(Handler handler) {
        return new HandlerExecutor(handler);
    }

    static void executeAsync(Executor executor, Callable callable, final Consumer consumer) {
        // The looper is captured when the call is made. A thread without a looper falls back to
        // the main looper, so the consumer always runs on a looper thread.
        Handler handler = new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        executor.execute(new CallbackRunnable(handler, callable, consumer));
    }

    static Object awaitResult(ExecutorService executorService, Callable callable, int timeoutMs) {
        try {
            Future future = executorService.submit(callable);
            try {
                // On timeout the future is not cancelled, so the callable may keep running on the
                // pool after this method gives up.
                return future.get(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (ExecutionException e) {
                // A failure inside the callable reaches callers as a RuntimeException that wraps
                // the ExecutionException.
                throw new RuntimeException(e);
            } catch (InterruptedException e) {
                throw e;
            } catch (TimeoutException e) {
                // A timeout is reported as an InterruptedException with message "timeout", the
                // same type as a real interrupt.
                throw new InterruptedException("timeout");
            }
        } catch (Throwable throwable) {
            // Every throwable, including the ones thrown above, is rethrown unchanged. The
            // RuntimeException return type only lets the statement compile.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable object is thrown as is.
        throw (T) thrown;
    }

    private static class HandlerExecutor implements Executor {
        private final Handler handler;

        HandlerExecutor(Handler handler) {
            this.handler = Preconditions.checkNotNull(handler);
        }

        @Override
        public void execute(Runnable runnable) {
            // Handler.post returns false when the looper is quitting, and that becomes the
            // RejectedExecutionException that the Executor contract expects.
            if (!this.handler.post(Preconditions.checkNotNull(runnable))) {
                throw new RejectedExecutionException(this.handler + " is shutting down");
            }
        }
    }

    private static class PriorityThreadFactory implements ThreadFactory {
        private String namePrefix;
        private int priority;

        PriorityThreadFactory(String namePrefix, int priority) {
            this.namePrefix = namePrefix;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Every thread gets namePrefix as its whole name, so all threads from one factory
            // share a name.
            return new PriorityThread(runnable, this.namePrefix, this.priority);
        }

        private static class PriorityThread extends Thread {
            private final int threadPriority;

            PriorityThread(Runnable runnable, String name, int threadPriority) {
                super(runnable, name);
                this.threadPriority = threadPriority;
            }

            @Override
            public void run() {
                // setThreadPriority without a thread id changes the calling thread. It must run
                // here, on the new thread, because the constructor runs on the creating thread.
                // The value is a Linux-style process priority, not a java.lang.Thread priority.
                android.os.Process.setThreadPriority(this.threadPriority);
                super.run();
            }
        }
    }

    private static class CallbackRunnable implements Runnable {
        private Callable callable;
        private Consumer callback;
        private Handler handler;

        CallbackRunnable(Handler handler, Callable callable, Consumer consumer) {
            this.callable = callable;
            this.callback = consumer;
            this.handler = handler;
        }

        @Override
        public void run() {
            Object obj;
            try {
                obj = this.callable.call();
            } catch (Exception e) {
                obj = null;
            }
            final Consumer consumer = this.callback;
            final Object objFinal = obj;
            // The return value of post is ignored: if the handler's looper has quit, the consumer
            // is never called.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    consumer.accept(objFinal);
                }
            });
        }
    }
}
