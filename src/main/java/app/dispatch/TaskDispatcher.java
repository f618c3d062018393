/*
 * Abstracts where work runs: a plain executor, a serial executor or a coroutine dispatcher.
 */
package app.dispatch;

import androidx.work.impl.utils.taskexecutor.SerialExecutor;

import kotlinx.coroutines.CoroutineDispatcher;

import java.util.concurrent.Executor;

public interface TaskDispatcher {
    Executor getExecutor();

    SerialExecutor getSerialExecutor();

    /**
     * Runs the task after any tasks queued earlier on the serial executor.
     */
    default void executeSerially(Runnable runnable) {
        getSerialExecutor().execute(runnable);
    }

    CoroutineDispatcher getScope();
}
