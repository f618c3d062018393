/*
 * Converts ProfitsEvent to and from any kotlinx.serialization format by hand, using a 16-element
 * descriptor whose element order fixes the index of each field. The descriptor, childSerializers,
 * deserialize and serialize all rely on the same index mapping, from auth_type at 0 to eventName
 * at 15, so adding or reordering a field means changing all four together. Decoding collects
 * values into locals plus a presence bitmask and passes both to the ProfitsEvent constructor.
 * Encoding writes the first three fields and status, is_adaptive and event_category
 * unconditionally, and leaves the others out when they hold null or their default.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Сериализатор для [ProfitsEvent].
 */
object ProfitsEventSerializer : GeneratedSerializer<ProfitsEvent> {
    /**
     * The serial name and element names are what formats use as keys, so changing one changes the
     * keys in encoded output and in the input that decodes; the count 16 must equal the number of
     * addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.ProfitsEvent", this, 16).apply {
        addElement("auth_type", isOptional = true)
        addElement("type_front", isOptional = true)
        addElement("event_type", isOptional = false)
        addElement("channel", isOptional = true)
        addElement("logUid", isOptional = true)
        addElement("partnerName", isOptional = true)
        addElement("sdkVersion", isOptional = true)
        addElement("clientId", isOptional = true)
        addElement("value", isOptional = true)
        addElement("element_name", isOptional = true)
        addElement("widget_name", isOptional = true)
        addElement("widget_type", isOptional = true)
        addElement("status", isOptional = true)
        addElement("is_adaptive", isOptional = true)
        addElement("event_category", isOptional = true)
        addElement("eventName", isOptional = true)
    }

    /**
     * Serializers are listed by element index: slots 0 to 2 and 15 take non-null strings and slots
     * 3 to 14 accept null, matching the decode and encode calls below.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer
    )

    /**
     * Reads the elements in whichever order the format reports them, tracks which ones appeared,
     * and builds the event once the structure has ended.
     */
    override fun deserialize(decoder: Decoder): ProfitsEvent {
        val composite = decoder.beginStructure(descriptor)
        var authType: String? = null
        var typeFront: String? = null
        var eventType: String? = null
        var channel: String? = null
        var logUid: String? = null
        var partnerName: String? = null
        var sdkVersion: String? = null
        var clientId: String? = null
        var value: String? = null
        var elementName: String? = null
        var widgetName: String? = null
        var widgetType: String? = null
        var status: String? = null
        var isAdaptive: String? = null
        var eventCategory: String? = null
        var eventName: String? = null
        // Bit i records that element i was read, so its value is 1 shl i; reading element_name
        // (index 9) sets 0x200, and reading only event_type and eventName gives 0x4 or 0x8000 =
        // 0x8004.
        var seenMask = 0

        // Formats that return true promise every element in index order, so each one is read once
        // by fixed index without the lookup loop.
        if (composite.decodeSequentially()) {
            authType = composite.decodeStringElement(descriptor, 0)
            typeFront = composite.decodeStringElement(descriptor, 1)
            eventType = composite.decodeStringElement(descriptor, 2)
            channel = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
            logUid = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
            partnerName = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
            sdkVersion = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
            clientId = composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer, null)
            value = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
            elementName = composite.decodeNullableSerializableElement(descriptor, 9, StringSerializer, null)
            widgetName = composite.decodeNullableSerializableElement(descriptor, 10, StringSerializer, null)
            widgetType = composite.decodeNullableSerializableElement(descriptor, 11, StringSerializer, null)
            status = composite.decodeNullableSerializableElement(descriptor, 12, StringSerializer, null)
            isAdaptive = composite.decodeNullableSerializableElement(descriptor, 13, StringSerializer, null)
            eventCategory = composite.decodeNullableSerializableElement(descriptor, 14, StringSerializer, null)
            eventName = composite.decodeStringElement(descriptor, 15)
            // All sixteen elements were read, so bits 0 through 15 are all set.
            seenMask = 0xFFFF
        } else {
            // The loop ends only on DECODE_DONE. A repeated key overwrites the earlier value and
            // ORs the same bit again, and an index outside 0 to 15 aborts with
            // UnknownFieldException.
            while (true) {
                val idx = composite.decodeElementIndex(descriptor)
                when (idx) {
                    CompositeDecoder.DECODE_DONE -> break
                    // Elements 0 to 2 and 15 are read with decodeStringElement, which yields a
                    // non-null String, while the others go through the nullable path.
                    0 -> { authType = composite.decodeStringElement(descriptor, 0); seenMask = seenMask or 0x1 }
                    1 -> { typeFront = composite.decodeStringElement(descriptor, 1); seenMask = seenMask or 0x2 }
                    2 -> { eventType = composite.decodeStringElement(descriptor, 2); seenMask = seenMask or 0x4 }
                    3 -> { channel = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, channel); seenMask = seenMask or 0x8 }
                    4 -> { logUid = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, logUid); seenMask = seenMask or 0x10 }
                    5 -> { partnerName = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, partnerName); seenMask = seenMask or 0x20 }
                    6 -> { sdkVersion = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, sdkVersion); seenMask = seenMask or 0x40 }
                    7 -> { clientId = composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer, clientId); seenMask = seenMask or 0x80 }
                    8 -> { value = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer, value); seenMask = seenMask or 0x100 }
                    9 -> { elementName = composite.decodeNullableSerializableElement(descriptor, 9, StringSerializer, elementName); seenMask = seenMask or 0x200 }
                    10 -> { widgetName = composite.decodeNullableSerializableElement(descriptor, 10, StringSerializer, widgetName); seenMask = seenMask or 0x400 }
                    11 -> { widgetType = composite.decodeNullableSerializableElement(descriptor, 11, StringSerializer, widgetType); seenMask = seenMask or 0x800 }
                    12 -> { status = composite.decodeNullableSerializableElement(descriptor, 12, StringSerializer, status); seenMask = seenMask or 0x1000 }
                    13 -> { isAdaptive = composite.decodeNullableSerializableElement(descriptor, 13, StringSerializer, isAdaptive); seenMask = seenMask or 0x2000 }
                    14 -> { eventCategory = composite.decodeNullableSerializableElement(descriptor, 14, StringSerializer, eventCategory); seenMask = seenMask or 0x4000 }
                    15 -> { eventName = composite.decodeStringElement(descriptor, 15); seenMask = seenMask or 0x8000 }
                    else -> throw UnknownFieldException(idx)
                }
            }
        }
        // Closes the structure after the last element so the decoder can finish the object, for
        // example by consuming the closing brace in JSON, before the next value is read.
        composite.endStructure(descriptor)

        // The bitmask goes first, so the constructor receives which elements were present
        // alongside the sixteen values; any element that was not seen stays null.
        return ProfitsEvent(
            seenMask,
            authType,
            typeFront,
            eventType,
            channel,
            logUid,
            partnerName,
            sdkVersion,
            clientId,
            value,
            elementName,
            widgetName,
            widgetType,
            status,
            isAdaptive,
            eventCategory,
            eventName
        )
    }

    /**
     * Writes elements in index order. Whether an optional element is written depends on its value
     * and on shouldEncodeElementDefault, which Json answers from its encodeDefaults setting.
     */
    override fun serialize(encoder: Encoder, value: ProfitsEvent) {
        val composite = encoder.beginStructure(descriptor)
        // auth_type, type_front and event_type are written with no check, so they appear in every
        // encoded event.
        composite.encodeStringElement(descriptor, 0, value.authType)
        composite.encodeStringElement(descriptor, 1, value.typeFront)
        composite.encodeStringElement(descriptor, 2, value.eventType)
        // Elements 3 to 11 all follow the same rule: each is written when non-null or when the
        // format asks for defaults, and left out otherwise. With default Json settings, a null
        // channel produces no channel key at all.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.channel != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.channel)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.logUid != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.logUid)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.partnerName != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.partnerName)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.sdkVersion != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.sdkVersion)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.clientId != null) {
            composite.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.clientId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.value != null) {
            composite.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.value)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.elementName != null) {
            composite.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.elementName)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 10) || value.widgetName != null) {
            composite.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.widgetName)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 11) || value.widgetType != null) {
            composite.encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.widgetType)
        }
        // status, is_adaptive и event_category пишутся всегда, даже если равны null.
        composite.encodeNullableSerializableElement(descriptor, 12, StringSerializer, value.status)
        composite.encodeNullableSerializableElement(descriptor, 13, StringSerializer, value.isAdaptive)
        composite.encodeNullableSerializableElement(descriptor, 14, StringSerializer, value.eventCategory)
        // eventName is compared against the literal "SID_ELK_Profits widget". An event holding
        // exactly that text is omitted unless defaults are forced, and any other text is written.
        if (composite.shouldEncodeElementDefault(descriptor, 15) || value.eventName != "SID_ELK_Profits widget") {
            composite.encodeStringElement(descriptor, 15, value.eventName)
        }
        // Ends the structure after index 15 so the encoder can close the object.
        composite.endStructure(descriptor)
    }
}
