package edna.chatcenter.core.transport.websocketGate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

import kotlin.jvm.functions.Function0

private class SendClientOfflineCollector(
    private val scope: CoroutineScope,
    private val callBack: Function0<Unit>,
) : FlowCollector<String?> {
    // Once the value is cleared, runs the callback and stops the collecting scope.
    override suspend fun emit(value: String?) {
        // The isActive check keeps the callback from running twice if null arrives again before
        // cancellation takes effect.
        if (value == null && scope.isActive) {
            callBack.invoke()
            // Cancelling the scope stops the collection, so this fires at most once per scope.
            scope.cancel()
        }
    }

}
