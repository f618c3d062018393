/*
 * Reads and writes PopupErrorEvent as a ten-field structure whose fields are addressed by index 0
 * to 9, in the same order in the descriptor, childSerializers, deserialize and serialize, so
 * adding or moving a field means changing all four together. deserialize collects fields into
 * locals, records which indices arrived in the bitmask seen0, then fills absent fields with
 * defaults. serialize writes fields 0, 1, 2 and 8 every time and the rest only when defaults are
 * requested or the value differs from its default.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object PopupErrorEventSerializer : GeneratedSerializer<PopupErrorEvent> {
  /**
   * The boolean beside each name marks the element optional; only event_type is required, and it
   * is the one field with no fallback in deserialize.
   */
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.PopupErrorEvent",
      this, 10).apply {
        addElement("auth_type", true)
        addElement("type_front", true)
        addElement("event_type", false)
        addElement("channel", true)
        addElement("logUid", true)
        addElement("partnerName", true)
        addElement("sdkVersion", true)
        addElement("clientId", true)
        addElement("event_category", true)
        addElement("eventName", true)
      }

  /**
   * Entry i is the serializer for descriptor element i; entries 3 to 8 accept null, matching the
   * nullable properties.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer,
      StringSerializer,
      StringSerializer,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer,
  )

  public override fun deserialize(decoder: Decoder): PopupErrorEvent {
    val descriptor = descriptor
    val composite = decoder.beginStructure(descriptor)
    var index = 0
    var seen0 = 0
    var authType: String? = null
    var typeFront: String? = null
    var eventType: String? = null
    var channel: String? = null
    var logUid: String? = null
    var partnerName: String? = null
    var sdkVersion: String? = null
    var clientId: String? = null
    var eventCategory: String? = null
    var eventName: String? = null
    // In sequential mode the format delivers every element in index order, so all ten are read
    // straight through and seen0 becomes 1023, the ten low bits set.
    if (composite.decodeSequentially()) {
      authType = composite.decodeStringElement(descriptor, 0)
      typeFront = composite.decodeStringElement(descriptor, 1)
      eventType = composite.decodeStringElement(descriptor, 2)
      channel = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer)
      logUid = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer)
      partnerName = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer)
      sdkVersion = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer)
      clientId = composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer)
      eventCategory = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer)
      eventName = composite.decodeStringElement(descriptor, 9)
      seen0 = 1023
    } else {
      var elementIndex = 0
      // Otherwise the decoder names each next index in any order until -1 ends the loop; each
      // field read sets bit 1 shl index, so event_category at index 8 sets 256, and any other
      // index throws UnknownFieldException.
      while (elementIndex != -1) {
        when (composite.decodeElementIndex(descriptor).also { index = it }) {
          -1 -> {
            elementIndex = -1
          }
          0 -> {
            authType = composite.decodeStringElement(descriptor, 0)
            seen0 = seen0 or 1
            elementIndex = index
          }
          1 -> {
            typeFront = composite.decodeStringElement(descriptor, 1)
            seen0 = seen0 or 2
            elementIndex = index
          }
          2 -> {
            eventType = composite.decodeStringElement(descriptor, 2)
            seen0 = seen0 or 4
            elementIndex = index
          }
          3 -> {
            // The value read so far is passed as the previous value in case the key repeats.
            channel = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer,
                channel)
            seen0 = seen0 or 8
            elementIndex = index
          }
          4 -> {
            logUid = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer,
                logUid)
            seen0 = seen0 or 16
            elementIndex = index
          }
          5 -> {
            partnerName = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer,
                partnerName)
            seen0 = seen0 or 32
            elementIndex = index
          }
          6 -> {
            sdkVersion = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer,
                sdkVersion)
            seen0 = seen0 or 64
            elementIndex = index
          }
          7 -> {
            clientId = composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer,
                clientId)
            seen0 = seen0 or 128
            elementIndex = index
          }
          8 -> {
            eventCategory = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer,
                eventCategory)
            seen0 = seen0 or 256
            elementIndex = index
          }
          9 -> {
            eventName = composite.decodeStringElement(descriptor, 9)
            seen0 = seen0 or 512
            elementIndex = index
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // The structure is closed before the object is built, pairing the earlier beginStructure.
    composite.endStructure(descriptor)
    // For channel through clientId an explicit null and a missing key both end as null, but
    // event_category checks bit 256: an explicit null stays null while a missing key yields "ELK".
    // event_type has no fallback, so the non-null assertion needs it to have been read.
    return PopupErrorEvent(
      authType = authType ?: "SID",
      typeFront = typeFront ?: "app",
      eventType = eventType!!,
      channel = channel ?: null,
      logUid = logUid ?: null,
      partnerName = partnerName ?: null,
      sdkVersion = sdkVersion ?: null,
      clientId = clientId ?: null,
      eventCategory = if ((seen0 and 256) != 0) eventCategory else "ELK",
      eventName = eventName ?: "SID_ELK_Popup Error",
    )
  }

  public override fun serialize(encoder: Encoder, `value`: PopupErrorEvent) {
    val descriptor = descriptor
    val composite = encoder.beginStructure(descriptor)

    // The first three fields are written even when authType and typeFront hold their defaults
    // "SID" and "app".
    composite.encodeStringElement(descriptor, 0, value.authType)

    composite.encodeStringElement(descriptor, 1, value.typeFront)

    composite.encodeStringElement(descriptor, 2, value.eventType)
    // Fields 3 to 7 default to null, so with default encoding off a null value is left out, and
    // decoding restores null.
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
    // event_category is always written, null included, so a decoder sees bit 256 set and keeps the
    // value instead of substituting "ELK".
    composite.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.eventCategory)
    // eventName is omitted only when it equals its default and defaults are not requested;
    // decoding a missing eventName puts that default back.
    if (composite.shouldEncodeElementDefault(descriptor, 9) || value.eventName != "SID_ELK_Popup Error") {
      composite.encodeStringElement(descriptor, 9, value.eventName)
    }
    composite.endStructure(descriptor)
  }
}
