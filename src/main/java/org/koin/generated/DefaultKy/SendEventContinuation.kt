/*
 * Holds the suspended state of ElkDataProcessor.processElkData. On resumption it stores the
 * result, sets the high bit of label and re-enters processElkData with null arguments, passing
 * itself as the continuation that carries the saved repository, data and event name.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import sid.sdk.ui.models.root.ELKData

class SendEventContinuation(val owner: ElkDataProcessor,
        completion: Continuation<Any?>?) : ContinuationImpl(completion) {

    public var repository: ElkDataProcessor? = null
    public var elkData: ELKData? = null
    public var eventName: String? = null
    public var label = 0
    override fun invokeSuspend(`$result`: Any?): Any? {
        this.result = `$result`
        this.label = this.label or (Int.MIN_VALUE)
        return ElkDataProcessor.processElkData(owner,null,null,null,this)
    }
    public var result: Any? = null
}
