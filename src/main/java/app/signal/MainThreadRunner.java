/*
 * Runs a callable either on the calling thread or on the Android main thread, depending on the
 * collector config. It returns the callable's result, or null if the callable throws.
 */
package app.signal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

import app.config.CollectorConfig;

public interface MainThreadRunner {
    private static void runAndRelease(AtomicReference reference, Callable callable, Semaphore semaphore) {
        try {
            reference.set(callable.call());
        } catch (Exception e) {
            // a failing call leaves the result empty
        }
        semaphore.release();
    }

    CollectorConfig getConfig();

    default Object runOnMainThread(Callable callable) {
        Object result;
        if (!getConfig().runsOnMainThread()) {
            result = null;
            try {
                return callable.call();
            } catch (Exception e) {
                return result;
            }
        }
        // The semaphore starts with no permits, so acquire blocks until runAndRelease has run on
        // the main thread. Calling this from the main thread while the config asks for main-thread
        // runs would wait forever, because the posted task cannot run while that thread waits.
        Semaphore semaphore = new Semaphore(0);
        AtomicReference reference = new AtomicReference<>();
        new Handler(Looper.getMainLooper()).post(() -> runAndRelease(reference, callable, semaphore));
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            // an interrupted wait returns whatever result is present
        }
        result = reference.get();
        return result;
    }
}
