/*
 * Supplies three places to run work: a main-thread executor that posts to the main Looper, a
 * serial executor wrapping the executor given to the constructor, and a coroutine dispatcher built
 * on that same serial executor. Coroutines dispatched through getScope therefore share one queue
 * with tasks passed to executeSerially.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutorImpl;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import java.util.concurrent.Executor;

public class DefaultTaskDispatcher implements TaskDispatcher {
    /**
     * Bound to the main Looper, so runnables given to mainExecutor run on the UI thread in the
     * order they were posted.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Runs tasks on the main thread.
    private final Executor mainExecutor = new Executor() {
        @Override
        public final void execute(Runnable runnable) {
            DefaultTaskDispatcher.this.mainHandler.post(runnable);
        }
    };
    private final SerialExecutorImpl serialExecutor;
    private final CoroutineDispatcher scope;

    public DefaultTaskDispatcher(Executor executor) {
        this.serialExecutor = new SerialExecutorImpl(executor);
        // Built from the serial wrapper rather than the raw executor, so coroutine work and serial
        // tasks never run at the same time.
        this.scope = ExecutorsKt.from(this.serialExecutor);
    }

    @Override
    public Executor getExecutor() {
        return this.mainExecutor;
    }

    @Override
    public CoroutineDispatcher getScope() {
        return this.scope;
    }

    @Override
    public SerialExecutorImpl getSerialExecutor() {
        return this.serialExecutor;
    }
}
