/*
 * Wraps a delegate and routes dispatch, dispatchYield, isDispatchNeeded and limitedParallelism on
 * each call either to d1_2.d() or to the delegate, depending on a volatile int flag. The flag
 * starts at 1, which selects d1_2.d(). setDeferred(false) switches later calls to the delegate,
 * and setDeferred(true) switches them back.
 */
package layoutnode;

import aq.d1_2;
import aq.k0_2;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

final class DeferredDispatcher extends k0_2 {

    public DeferredDispatcher(k0_2 delegate) {
        this.delegate = delegate;
        this.b = 1;
    }

    private k0_2 resolveDelegate() {
        if (DeferredDispatcher.getStateUpdater().get(this) == 1) {
            return d1_2.d();
        }
        return delegate;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        this.resolveDelegate().dispatch(context, block);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        this.resolveDelegate().dispatchYield(context, block);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return this.resolveDelegate().isDispatchNeeded(context);
    }

    @Override
    public k0_2 limitedParallelism(int parallelism, String name) {
        return resolveDelegate().limitedParallelism(parallelism, name);
    }

    public final void setDeferred(boolean deferred) {
        b = !deferred ? 0 : 1;
    }

    @Override
    public String toString() {
        return "DeferredDispatchCoroutineDispatcher(delegate=" + delegate + ")";
    }

    private final k0_2 delegate;
    private volatile int b;

    private static AtomicIntegerFieldUpdater getStateUpdater() {
        return stateUpdater;
    }

    /**
     * newUpdater looks up field b by its name when the class initializes, so renaming b without
     * changing this string breaks it.
     */
    private static final AtomicIntegerFieldUpdater stateUpdater = AtomicIntegerFieldUpdater.newUpdater(DeferredDispatcher.class, "b");
}
