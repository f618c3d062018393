/*
 * kotlinx.serialization serializer for CustomElementElk with eleven string elements. The
 * descriptor fixes each element's name and index, childSerializers gives the matching serializer
 * per index, and deserialize and serialize walk the same indices. deserialize records which
 * elements it read in a bit mask handed to the CustomElementElk constructor as seen1. serialize
 * writes some elements always and skips others when they hold null or a given default, unless the
 * encoder asks for defaults.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object CustomElementSerializer : GeneratedSerializer<CustomElementElk>{
  /**
   * The position of each addElement call is the element index used everywhere else, so adding or
   * moving an element means changing childSerializers, both decode paths and serialize together;
   * the boolean marks whether the element is optional.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.CustomElementELK", this, 11).apply {
    // Only event_type is required; the rest are flagged optional.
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
    addElement("eventName", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    val stringSerializer = String.serializer()
    // Indices 0 to 2 and 10 are non-null strings and 3 to 9 are nullable, matching the decode and
    // encode calls below.
    return arrayOf(stringSerializer, stringSerializer, stringSerializer, stringSerializer.nullable,
        stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable,
        stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable,
        stringSerializer)
  }

  override fun deserialize(decoder: Decoder): CustomElementElk {
    val desc = descriptor
    val flds = decoder.beginStructure(desc)
    // bit mask of the elements read so far
    var index = 0
    var fld1_eventType: String? = null
    var fld2_authType: String? = null
    var fld3_typeFront: String? = null
    var fld4_channel: String? = null
    var fld5_clientId: String? = null
    var fld6_logUid: String? = null
    var fld7_sdkVersion: String? = null
    var fld8_partnerName: String? = null
    var fld9_eventCategory: String? = null
    var fld10_widgetType: String? = null
    var fld11_eventName: String? = null
    // When the decoder reads elements in fixed order, every element is taken once without an index
    // lookup; otherwise keys are read in whatever order they come.
    if (flds.decodeSequentially()) {
      fld1_eventType = flds.decodeStringElement(desc, 0)
      fld2_authType = flds.decodeStringElement(desc, 1)
      fld3_typeFront = flds.decodeStringElement(desc, 2)
      fld4_channel = flds.decodeNullableSerializableElement(desc, 3, String.serializer(), null)
      fld5_clientId = flds.decodeNullableSerializableElement(desc, 4, String.serializer(), null)
      fld6_logUid = flds.decodeNullableSerializableElement(desc, 5, String.serializer(), null)
      fld7_sdkVersion = flds.decodeNullableSerializableElement(desc, 6, String.serializer(), null)
      fld8_partnerName = flds.decodeNullableSerializableElement(desc, 7, String.serializer(), null)
      fld9_eventCategory = flds.decodeNullableSerializableElement(desc, 8, String.serializer(), null)
      fld10_widgetType = flds.decodeNullableSerializableElement(desc, 9, String.serializer(), null)
      fld11_eventName = flds.decodeStringElement(desc, 10)
      // All eleven bits, since 0x7ff is 2^11 - 1.
      index = index or 0x7ff
    } else while (true) {
      // The loop sets one bit per element seen: reading event_type, channel and eventName gives
      // 0x1 | 0x8 | 0x400 = 0x409, while elements never seen stay null with their bits clear.
      val i = flds.decodeElementIndex(desc)
      when (i) {
        // DECODE_DONE ends the loop; any index outside 0 to 10 throws UnknownFieldException.
        CompositeDecoder.DECODE_DONE -> break
        0 -> {
          fld1_eventType = flds.decodeStringElement(desc, 0)
          index = index or 0x1
        }
        1 -> {
          fld2_authType = flds.decodeStringElement(desc, 1)
          index = index or 0x2
        }
        2 -> {
          fld3_typeFront = flds.decodeStringElement(desc, 2)
          index = index or 0x4
        }
        3 -> {
          // Unlike the sequential path, this passes the value decoded so far as the previous
          // value.
          fld4_channel = flds.decodeNullableSerializableElement(desc, 3, String.serializer(), fld4_channel)
          index = index or 0x8
        }
        4 -> {
          fld5_clientId = flds.decodeNullableSerializableElement(desc, 4, String.serializer(), fld5_clientId)
          index = index or 0x10
        }
        5 -> {
          fld6_logUid = flds.decodeNullableSerializableElement(desc, 5, String.serializer(), fld6_logUid)
          index = index or 0x20
        }
        6 -> {
          fld7_sdkVersion = flds.decodeNullableSerializableElement(desc, 6, String.serializer(), fld7_sdkVersion)
          index = index or 0x40
        }
        7 -> {
          fld8_partnerName = flds.decodeNullableSerializableElement(desc, 7, String.serializer(), fld8_partnerName)
          index = index or 0x80
        }
        8 -> {
          fld9_eventCategory = flds.decodeNullableSerializableElement(desc, 8, String.serializer(), fld9_eventCategory)
          index = index or 0x100
        }
        9 -> {
          fld10_widgetType = flds.decodeNullableSerializableElement(desc, 9, String.serializer(), fld10_widgetType)
          index = index or 0x200
        }
        10 -> {
          fld11_eventName = flds.decodeStringElement(desc, 10)
          index = index or 0x400
        }
        else -> throw UnknownFieldException(i)
      }
    }
    // Closes the structure opened above, whichever decode path ran.
    flds.endStructure(desc)
    // seen1 receives the bit mask alongside the decoded values, including nulls for elements never
    // read.
    return CustomElementElk(seen1=index, eventType=fld1_eventType, authType=fld2_authType,
        typeFront=fld3_typeFront, channel=fld4_channel, clientId=fld5_clientId,
        logUid=fld6_logUid, sdkVersion=fld7_sdkVersion, partnerName=fld8_partnerName,
        eventCategory=fld9_eventCategory, widgetType=fld10_widgetType, eventName=fld11_eventName)
  }

  override fun serialize(encoder: Encoder, `value`: CustomElementElk) {
    val desc = descriptor
    val out = encoder.beginStructure(desc)
    // Elements 0 to 2 are always written, even though the descriptor marks 1 and 2 optional.
    out.encodeStringElement(desc, 0, value.eventType)
    out.encodeStringElement(desc, 1, value.authType)
    out.encodeStringElement(desc, 2, value.typeFront)
    // Nullable elements are written only when the encoder asks for defaults or the value is not
    // null; with defaults off, a null channel is left out entirely.
    if (out.shouldEncodeElementDefault(desc, 3) || value.channel != null) {
      out.encodeNullableSerializableElement(desc, 3, String.serializer(), value.channel)
    }
    if (out.shouldEncodeElementDefault(desc, 4) || value.clientId != null) {
      out.encodeNullableSerializableElement(desc, 4, String.serializer(), value.clientId)
    }
    if (out.shouldEncodeElementDefault(desc, 5) || value.logUid != null) {
      out.encodeNullableSerializableElement(desc, 5, String.serializer(), value.logUid)
    }
    if (out.shouldEncodeElementDefault(desc, 6) || value.sdkVersion != null) {
      out.encodeNullableSerializableElement(desc, 6, String.serializer(), value.sdkVersion)
    }
    if (out.shouldEncodeElementDefault(desc, 7) || value.partnerName != null) {
      out.encodeNullableSerializableElement(desc, 7, String.serializer(), value.partnerName)
    }
    // eventCategory is written every time, null included.
    out.encodeNullableSerializableElement(desc, 8, String.serializer(), value.eventCategory)
    if (out.shouldEncodeElementDefault(desc, 9) || value.widgetType != null) {
      out.encodeNullableSerializableElement(desc, 9, String.serializer(), value.widgetType)
    }
    // eventName is skipped when it equals "SID_ELK_Custom widget", unless defaults are requested.
    if (out.shouldEncodeElementDefault(desc, 10) || value.eventName != "SID_ELK_Custom widget") {
      out.encodeStringElement(desc, 10, value.eventName)
    }
    out.endStructure(desc)
  }
}
