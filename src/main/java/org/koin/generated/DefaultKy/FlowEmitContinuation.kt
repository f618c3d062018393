/*
 * Continuation that re-enters SessionEventCollector.emit after a suspension and keeps the resumed
 * value and the state label between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package org.koin.generated.DefaultKy

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Продолжение приостанавливаемого вызова [SessionEventCollector.emit].
 */
class FlowEmitContinuation(
    val collector: SessionEventCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
            this.result = result.value
            // Sets the sign bit and keeps the lower label bits, so emit gets this same object back
            // marked as resumed.
            label = label or Int.MIN_VALUE
            // Возобновление emit с этим продолжением
            return (collector::emit as (Any?, Continuation<Any?>) -> Any?).invoke(null, this)
        }

}
