/*
 * Holds the state of a suspended owner.updateState call; suppression lets this file use
 * Result.value and ContinuationImpl internals. On resumption it records the outcome, flags the
 * label, and calls updateState again with null arguments and this continuation, whose public
 * fields updateState can read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import sid.sdk.ui.models.root.ELKData

class RetryContinuation(
    private val owner: ElkViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var isNew: Boolean? = null
    var config: PartnerConfig? = null
    var data: ELKData? = null
    var wasStarted: Boolean? = null
    var mutex: jq.a_2? = null
    var wasShown: Boolean? = null
    var value: Any? = null
    var label = 0
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Result.value is the raw outcome, holding the failure object itself when resumed with an
        // exception, so nothing is thrown here.
        this.result = result.value
        // Marks the continuation as resumed before re-entering updateState.
        this.label = label or Int.MIN_VALUE
        return owner.updateState(
            null,
            null,
            null,
            null,
            null,
            this
        )
    }
}
