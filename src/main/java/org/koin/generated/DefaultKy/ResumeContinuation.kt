/*
 * Continuation object for TableGeneratorService.renderPdfPages, carrying the service plus int,
 * object, list, bitmap and other slots between resumptions. Each resume goes through
 * invokeSuspend, which re-enters renderPdfPages with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import android.graphics.Bitmap
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspended state of TableGeneratorService.renderPdfPages.
class PdfPageRenderer(
    @JvmField val service: TableGeneratorService,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * Written by invokeSuspend with the raw resume value, so a failure is stored unwrapped and not
     * thrown here.
     */
    @JvmField var result: Any? = null
    @JvmField var intSlot0: Int = 0
    @JvmField var label: Int = 0
    /**
     * The spilled and slot fields are not written anywhere in this class.
     */
    @JvmField var spilledService: TableGeneratorService? = null
    @JvmField var intSlot1: Int = 0
    @JvmField var spilledObject: Any? = null
    @JvmField var intSlot2: Int = 0
    @JvmField var spilledList: List<*>? = null
    @JvmField var spilledMutex: jq.a_2? = null
    @JvmField var intSlot3: Int = 0
    @JvmField var spilledBitmap: Bitmap? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // ORing in Int.MIN_VALUE sets only the sign bit: label 2 becomes Int.MIN_VALUE + 2, and
        // clearing that bit gives back 2.
        label = label or Int.MIN_VALUE
        // Passes null as the first argument and this object as the continuation, and returns
        // renderPdfPages' result unchanged.
        return service.renderPdfPages(null, this)
    }
}
