/*
 * Wraps a coroutine dispatcher so that toString returns a fixed name. Dispatching, yield
 * dispatching and the dispatch-needed check go unchanged to the wrapped dispatcher. Timing calls
 * (scheduleResumeAfterDelay and invokeOnTimeout) go to a delay chosen once in the constructor.
 * That delay is the wrapped dispatcher itself if it implements Delay, otherwise the library's
 * default delay. delay uses the interface's default implementation with this object as receiver,
 * which suspends and calls back into scheduleResumeAfterDelay.
 */
package app.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;

/**
 * Wrapper to wrap existing [CoroutineDispatcher] with a [name] used for [toString].
 */
public final class NamedDispatcher extends CoroutineDispatcher implements Delay {
    /**
     * Set once in the constructor and never null afterwards, since a missing Delay is replaced by
     * the default one.
     */
    private final Delay delegateDelay;
    private final CoroutineDispatcher dispatcher;
    private final String name;

    public NamedDispatcher(CoroutineDispatcher dispatcher, String name) {
        Delay delay;
        if (dispatcher instanceof Delay) {
            delay = (Delay) dispatcher;
        } else {
            delay = null;
        }

        // dispatchers without their own delay support fall back to the default one
        if (delay == null) {
            delay = DefaultExecutorKt.getDefaultDelay();
        }

        this.delegateDelay = delay;
        this.dispatcher = dispatcher;
        this.name = name;
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation continuation) {
        delegateDelay.scheduleResumeAfterDelay(timeMillis, continuation);
    }

    @Override
    public Object delay(long time, Continuation<? super Unit> continuation) {
        return Delay.DefaultImpls.delay(this, time, continuation);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        dispatcher.dispatch(context, runnable);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable runnable) {
        dispatcher.dispatchYield(context, runnable);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return dispatcher.isDispatchNeeded(context);
    }

    @Override
    public String toString() {
        // Only the given name is returned, so debug output shows it instead of the wrapped
        // dispatcher's own description.
        return name;
    }

    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        return delegateDelay.invokeOnTimeout(timeMillis, block, context);
    }
}
