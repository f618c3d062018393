/*
 * Waits on the coroutine engine tied to a scope registry and completes with Unit.
 */
package app.flow;

import app.extensions.CoroutineEngineKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class FlowCollectHelper {
    public static final Object collectFlow(ScopeRegistry scopeRegistry, Continuation<? super Unit> continuation) {
        Object result = CoroutineEngineKt.getCoroutineEngine(scopeRegistry).await(continuation);
        // The suspension marker is passed back unchanged so the calling coroutine suspends. Any
        // other result means the wait finished at once.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
