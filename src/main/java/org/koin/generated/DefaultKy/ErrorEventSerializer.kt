/*
 * Converts ErrorEvent to and from a structured format through a descriptor of 11 named elements,
 * indexed 0 to 10 in the order they are registered in init. Elements 0, 1, 2 and 10 are handled as
 * plain strings and elements 3 to 9 through the wrapped string serializer. childSerializers,
 * deserialize and serialize must all agree on this split. Decoding records which indices arrived
 * in a bit mask that goes to the ErrorEvent constructor. Encoding writes some elements on every
 * call and others only when they are non-null, differ from a fixed literal, or the encoder asks
 * for them.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.UnknownFieldException

object ErrorEventSerializer : wq.n0_2<ErrorEvent> {
    override val descriptor: uq.f_2

    init {
        val pluginGeneratedSerialDescriptor = wq.h2_2(
            "sid.sdk.global.analytics.models.AnalyticModels.ErrorEvent",
            this,
            11
        )

        // Each index follows registration order, so auth_type is 0 and eventName is 10, and
        // reordering these lines changes every index used below; only event_type and error_type
        // are registered with false as the second argument.
        pluginGeneratedSerialDescriptor.o("auth_type", true)
        pluginGeneratedSerialDescriptor.o("type_front", true)
        pluginGeneratedSerialDescriptor.o("event_type", false)
        pluginGeneratedSerialDescriptor.o("error_type", false)
        pluginGeneratedSerialDescriptor.o("channel", true)
        pluginGeneratedSerialDescriptor.o("logUid", true)
        pluginGeneratedSerialDescriptor.o("partnerName", true)
        pluginGeneratedSerialDescriptor.o("sdkVersion", true)
        pluginGeneratedSerialDescriptor.o("clientId", true)
        pluginGeneratedSerialDescriptor.o("event_category", true)
        pluginGeneratedSerialDescriptor.o("eventName", true)
        descriptor = pluginGeneratedSerialDescriptor
    }

    /**
     * Array position must equal element index: positions 3 to 9 wrap stringSerializer with
     * rq.a_2.u, matching the elements read with C() and written with D().
     */
    override fun childSerializers(): Array<qq.e_2<*>> {
        val stringSerializer = wq.x2_2.a
        return arrayOf<qq.e_2<*>>(
            stringSerializer,
            stringSerializer,
            stringSerializer,
            rq.a_2.u(stringSerializer),
            rq.a_2.u(stringSerializer),
            rq.a_2.u(stringSerializer),
            rq.a_2.u(stringSerializer),
            rq.a_2.u(stringSerializer),
            rq.a_2.u(stringSerializer),
            rq.a_2.u(stringSerializer),
            stringSerializer
        )
    }

    override fun deserialize(decoder: vq.e_2): ErrorEvent {
        val descriptor = descriptor
        val compositeDecoder = decoder.b(descriptor)
        // compositeDecoder.m() chooses between reading every element in index order and looping
        // over the indices the decoder reports.
        val decodeSequentially = compositeDecoder.m()
        var authType: String? = null
        var typeFront: String? = null
        var eventType: String? = null
        var errorType: String? = null
        var channel: String? = null
        var logUid: String? = null
        var partnerName: String? = null
        var sdkVersion: String? = null
        var clientId: String? = null
        var eventCategory: String? = null
        var eventName: String? = null
        var seen = 0

        if (decodeSequentially) {
            authType = compositeDecoder.e(descriptor, 0)
            typeFront = compositeDecoder.e(descriptor, 1)
            eventType = compositeDecoder.e(descriptor, 2)
            errorType = compositeDecoder.C(descriptor, 3, wq.x2_2.a, null) as String?
            channel = compositeDecoder.C(descriptor, 4, wq.x2_2.a, null) as String?
            logUid = compositeDecoder.C(descriptor, 5, wq.x2_2.a, null) as String?
            partnerName = compositeDecoder.C(descriptor, 6, wq.x2_2.a, null) as String?
            sdkVersion = compositeDecoder.C(descriptor, 7, wq.x2_2.a, null) as String?
            clientId = compositeDecoder.C(descriptor, 8, wq.x2_2.a, null) as String?
            eventCategory = compositeDecoder.C(descriptor, 9, wq.x2_2.a, null) as String?
            eventName = compositeDecoder.e(descriptor, 10)
            // 2047 is 0x7FF, the low 11 bits all set, marking every element as present after the
            // in-order read.
            seen = 2047
        } else {
            var decodeElementIndex = true
            while (decodeElementIndex) {
                // Each element sets bit 1 shl index, for example index 4 sets 0x10 and index 10
                // sets 0x400; -1 ends the loop, and any index outside 0 to 10 throws
                // UnknownFieldException.
                when (val index = compositeDecoder.f(descriptor)) {
                    -1 -> decodeElementIndex = false
                    0 -> {
                        authType = compositeDecoder.e(descriptor, 0)
                        seen = seen or 0x1
                    }
                    1 -> {
                        typeFront = compositeDecoder.e(descriptor, 1)
                        seen = seen or 0x2
                    }
                    2 -> {
                        eventType = compositeDecoder.e(descriptor, 2)
                        seen = seen or 0x4
                    }
                    3 -> {
                        // In the loop the field's current value is passed to C(), where the
                        // in-order path passes null.
                        errorType = compositeDecoder.C(descriptor, 3, wq.x2_2.a, errorType) as String?
                        seen = seen or 0x8
                    }
                    4 -> {
                        channel = compositeDecoder.C(descriptor, 4, wq.x2_2.a, channel) as String?
                        seen = seen or 0x10
                    }
                    5 -> {
                        logUid = compositeDecoder.C(descriptor, 5, wq.x2_2.a, logUid) as String?
                        seen = seen or 0x20
                    }
                    6 -> {
                        partnerName = compositeDecoder.C(descriptor, 6, wq.x2_2.a, partnerName) as String?
                        seen = seen or 0x40
                    }
                    7 -> {
                        sdkVersion = compositeDecoder.C(descriptor, 7, wq.x2_2.a, sdkVersion) as String?
                        seen = seen or 0x80
                    }
                    8 -> {
                        clientId = compositeDecoder.C(descriptor, 8, wq.x2_2.a, clientId) as String?
                        seen = seen or 0x100
                    }
                    9 -> {
                        eventCategory = compositeDecoder.C(descriptor, 9, wq.x2_2.a, eventCategory) as String?
                        seen = seen or 0x200
                    }
                    10 -> {
                        eventName = compositeDecoder.e(descriptor, 10)
                        seen = seen or 0x400
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Called once after all elements are read and before the event is built; seen goes to the
        // constructor unchanged, so a payload with only event_type and error_type gives 0x4 or 0x8
        // = 0xC.
        compositeDecoder.d(descriptor)
        return ErrorEvent(
            seen = seen,
            authType = authType,
            typeFront = typeFront,
            eventType = eventType,
            errorType = errorType,
            channel = channel,
            logUid = logUid,
            partnerName = partnerName,
            sdkVersion = sdkVersion,
            clientId = clientId,
            eventCategory = eventCategory,
            eventName = eventName
        )
    }

    override fun serialize(encoder: vq.f_2, value: ErrorEvent) {
        val descriptor = descriptor
        val compositeEncoder = encoder.b(descriptor)

        // Elements 0 to 3 and element 9 are written on every call whatever their values: 0 to 2
        // through t(), and 3 and 9 through D() with the string serializer.
        compositeEncoder.t(descriptor, 0, value.authType)
        compositeEncoder.t(descriptor, 1, value.typeFront)
        compositeEncoder.t(descriptor, 2, value.eventType)
        compositeEncoder.D(descriptor, 3, wq.x2_2.a, value.errorType)

        // Elements 4 to 8 are written when F(descriptor, index) returns true or the value is
        // non-null, so a null value is left out unless F asks for it.
        if (compositeEncoder.F(descriptor, 4) || value.channel != null) {
            compositeEncoder.D(descriptor, 4, wq.x2_2.a, value.channel)
        }

        if (compositeEncoder.F(descriptor, 5) || value.logUid != null) {
            compositeEncoder.D(descriptor, 5, wq.x2_2.a, value.logUid)
        }

        if (compositeEncoder.F(descriptor, 6) || value.partnerName != null) {
            compositeEncoder.D(descriptor, 6, wq.x2_2.a, value.partnerName)
        }

        if (compositeEncoder.F(descriptor, 7) || value.sdkVersion != null) {
            compositeEncoder.D(descriptor, 7, wq.x2_2.a, value.sdkVersion)
        }

        if (compositeEncoder.F(descriptor, 8) || value.clientId != null) {
            compositeEncoder.D(descriptor, 8, wq.x2_2.a, value.clientId)
        }

        compositeEncoder.D(descriptor, 9, wq.x2_2.a, value.eventCategory)

        // eventName is skipped only when it equals "SID_Error screen" and F(descriptor, 10) is
        // false; any other value is written.
        if (compositeEncoder.F(descriptor, 10) || value.eventName != "SID_Error screen") {
            compositeEncoder.t(descriptor, 10, value.eventName)
        }

        // Called after the last element, mirroring the call that ends decoding.
        compositeEncoder.d(descriptor)
    }

    override fun typeParametersSerializers(): Array<qq.e_2<*>> {
        return wq.n0_2.a_2.a(this)
    }
}
