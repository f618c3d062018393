/*
 * Converts OffersEvent to and from any kotlinx.serialization format by describing its 14 string
 * elements by hand. The descriptor fixes each element's index and serial name, and
 * childSerializers gives one serializer per index in the same order. deserialize and serialize
 * address elements by those same indices, so all three must change together. Decoding records
 * which indices were read in a bit mask that it passes into the OffersEvent constructor. Encoding
 * leaves out nullable elements that are null, and eventName when it equals its default text,
 * unless the format asks for defaults.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A stateless singleton whose descriptor is built once, when the object initialises, and shared by
 * every call.
 */
object OffersEventSerializer :
  GeneratedSerializer<OffersEvent> {
  /**
   * Registers elements in index order from 0 to 13. The boolean marks whether an element may be
   * missing from input, so only event_type is required. The count of 14 given to the constructor
   * must match the number of addElement calls.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.OffersEvent", this, 14).apply {
    addElement("event_type", false)
    addElement("auth_type", true)
    addElement("type_front", true)
    addElement("channel", true)
    addElement("clientId", true)
    addElement("logUid", true)
    addElement("sdkVersion", true)
    addElement("partnerName", true)
    addElement("event_category", true)
    addElement("widget_type", true)
    addElement("widget_name", true)
    addElement("side", true)
    addElement("value", true)
    addElement("eventName", true)
  }

  /**
   * Array position equals element index: 0, 1, 2 and 13 are non-null strings and 3 through 12
   * accept null, matching the decode and encode calls below.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val stringSerializer = String.serializer()
    return arrayOf(stringSerializer, stringSerializer, stringSerializer, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer)
  }

  /**
   * Delegates to the interface default; nothing in this serializer depends on type arguments.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

  /**
   * For each element read, sets bit (1 shl index) in seenFields, so input holding only event_type
   * and eventName gives 0x1 or 0x2000 = 0x2001. Elements that are never read stay null. This
   * method does no required-field check itself and hands the mask to the constructor.
   */
  override fun deserialize(decoder: Decoder): OffersEvent {
    var reading = true
    var seenFields = 0
    var eventType: String? = null
    var authType: String? = null
    var typeFront: String? = null
    var channel: String? = null
    var clientId: String? = null
    var logUid: String? = null
    var sdkVersion: String? = null
    var partnerName: String? = null
    var eventCategory: String? = null
    var widgetType: String? = null
    var widgetName: String? = null
    var side: String? = null
    var value: String? = null
    var eventName: String? = null
    // Reads the property once into a local that every decode call below reuses.
    val descriptor = descriptor
    val composite = decoder.beginStructure(descriptor)
    // Formats that report sequential decoding supply all 14 elements in index order, so each is
    // read exactly once and the mask ends as 0x3FFF.
    if (composite.decodeSequentially()) {
      eventType = composite.decodeStringElement(descriptor, 0)
      seenFields = seenFields or 0x1
      authType = composite.decodeStringElement(descriptor, 1)
      seenFields = seenFields or 0x2
      typeFront = composite.decodeStringElement(descriptor, 2)
      seenFields = seenFields or 0x4
      // The current local, still null on this path, is passed as the previous-value argument.
      channel = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), channel)
      seenFields = seenFields or 0x8
      clientId = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), clientId)
      seenFields = seenFields or 0x10
      logUid = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), logUid)
      seenFields = seenFields or 0x20
      sdkVersion = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), sdkVersion)
      seenFields = seenFields or 0x40
      partnerName = composite.decodeNullableSerializableElement(descriptor, 7, String.serializer(), partnerName)
      seenFields = seenFields or 0x80
      eventCategory = composite.decodeNullableSerializableElement(descriptor, 8, String.serializer(), eventCategory)
      seenFields = seenFields or 0x100
      widgetType = composite.decodeNullableSerializableElement(descriptor, 9, String.serializer(), widgetType)
      seenFields = seenFields or 0x200
      widgetName = composite.decodeNullableSerializableElement(descriptor, 10, String.serializer(), widgetName)
      seenFields = seenFields or 0x400
      side = composite.decodeNullableSerializableElement(descriptor, 11, String.serializer(), side)
      seenFields = seenFields or 0x800
      value = composite.decodeNullableSerializableElement(descriptor, 12, String.serializer(), value)
      seenFields = seenFields or 0x1000
      eventName = composite.decodeStringElement(descriptor, 13)
      seenFields = seenFields or 0x2000
    } else while (reading) {
      // Returns the next index present in the input, or -1 once the structure is exhausted; any
      // other unexpected index reaches the else branch and throws UnknownFieldException.
      val index = composite.decodeElementIndex(descriptor)
      when (index) {
        0 -> {
          eventType = composite.decodeStringElement(descriptor, 0)
          seenFields = seenFields or 0x1
        }
        1 -> {
          authType = composite.decodeStringElement(descriptor, 1)
          seenFields = seenFields or 0x2
        }
        2 -> {
          typeFront = composite.decodeStringElement(descriptor, 2)
          seenFields = seenFields or 0x4
        }
        3 -> {
          // If an index appears twice, the later value overwrites the earlier one, which is passed
          // in as the previous value.
          channel = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), channel)
          seenFields = seenFields or 0x8
        }
        4 -> {
          clientId = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), clientId)
          seenFields = seenFields or 0x10
        }
        5 -> {
          logUid = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), logUid)
          seenFields = seenFields or 0x20
        }
        6 -> {
          sdkVersion = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), sdkVersion)
          seenFields = seenFields or 0x40
        }
        7 -> {
          partnerName = composite.decodeNullableSerializableElement(descriptor, 7, String.serializer(), partnerName)
          seenFields = seenFields or 0x80
        }
        8 -> {
          eventCategory = composite.decodeNullableSerializableElement(descriptor, 8, String.serializer(), eventCategory)
          seenFields = seenFields or 0x100
        }
        9 -> {
          widgetType = composite.decodeNullableSerializableElement(descriptor, 9, String.serializer(), widgetType)
          seenFields = seenFields or 0x200
        }
        10 -> {
          widgetName = composite.decodeNullableSerializableElement(descriptor, 10, String.serializer(), widgetName)
          seenFields = seenFields or 0x400
        }
        11 -> {
          side = composite.decodeNullableSerializableElement(descriptor, 11, String.serializer(), side)
          seenFields = seenFields or 0x800
        }
        12 -> {
          value = composite.decodeNullableSerializableElement(descriptor, 12, String.serializer(), value)
          seenFields = seenFields or 0x1000
        }
        13 -> {
          eventName = composite.decodeStringElement(descriptor, 13)
          seenFields = seenFields or 0x2000
        }
        -1 -> {
          // Stopping here lets control fall through to endStructure below.
          reading = false
        }
        else -> throw UnknownFieldException(index)
      }
    }
    // Runs only after every element is read, so the format can consume the end of the structure
    // before the object is built.
    composite.endStructure(descriptor)
    // The mask comes first, followed by the element values in index order.
    return OffersEvent(seenFields, eventType, authType, typeFront, channel, clientId, logUid, sdkVersion, partnerName, eventCategory, widgetType, widgetName, side, value, eventName)
  }

  /**
   * Elements 0, 1 and 2 are always written. Nullable elements 3 to 12 are written when they are
   * non-null or when the format requests defaults, so under default settings a null element is
   * simply absent from the output.
   */
  override fun serialize(encoder: Encoder, value: OffersEvent) {
    val descriptor = descriptor
    val composite = encoder.beginStructure(descriptor)
    composite.encodeStringElement(descriptor, 0, value.eventType)
    composite.encodeStringElement(descriptor, 1, value.authType)
    composite.encodeStringElement(descriptor, 2, value.typeFront)
    if (composite.shouldEncodeElementDefault(descriptor, 3) || value.channel != null) composite.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.channel)
    if (composite.shouldEncodeElementDefault(descriptor, 4) || value.clientId != null) composite.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.clientId)
    if (composite.shouldEncodeElementDefault(descriptor, 5) || value.logUid != null) composite.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.logUid)
    if (composite.shouldEncodeElementDefault(descriptor, 6) || value.sdkVersion != null) composite.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.sdkVersion)
    if (composite.shouldEncodeElementDefault(descriptor, 7) || value.partnerName != null) composite.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.partnerName)
    // Element 8 is written on every call, including when eventCategory is null.
    composite.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.eventCategory)
    if (composite.shouldEncodeElementDefault(descriptor, 9) || value.widgetType != null) composite.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.widgetType)
    if (composite.shouldEncodeElementDefault(descriptor, 10) || value.widgetName != null) composite.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.widgetName)
    if (composite.shouldEncodeElementDefault(descriptor, 11) || value.side != null) composite.encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.side)
    if (composite.shouldEncodeElementDefault(descriptor, 12) || value.value != null) composite.encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.value)
    // eventName is left out when it equals the text below, unless the format requests defaults;
    // any other value is written.
    if (composite.shouldEncodeElementDefault(descriptor, 13) || value.eventName != "SID_ELK_Offer widget") composite.encodeStringElement(descriptor, 13, value.eventName)
    // Closes the structure opened at the start of this method.
    composite.endStructure(descriptor)
  }
}
