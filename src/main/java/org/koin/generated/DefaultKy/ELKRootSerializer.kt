/*
 * Converts ELKRoot values to and from kotlinx.serialization formats as a structure of fourteen
 * indexed elements. The descriptor fixes each element's name, index and optional flag.
 * childSerializers supplies one serializer per index in that same order, and deserialize and
 * serialize both address elements by those indices, so all three must change together. Decoding
 * gathers values into locals plus a presence bitmask, then builds ELKRoot in one constructor call.
 * Encoding skips any element still holding its default unless the format asks for defaults, except
 * rootType, which is always written; elements 7 and 8 use serializers taken from
 * ELKRoot.Companion.serializers.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Opt-in is required because GeneratedSerializer and PluginGeneratedSerialDescriptor are internal
 * kotlinx.serialization APIs; the suppressed unchecked casts are the ones applied to entries of
 * others0 below.
 */
@OptIn(InternalSerializationApi::class)
@Suppress("RedundantVisibilityModifier", "UNCHECKED_CAST")
public object ELKRootSerializer : GeneratedSerializer<ELKRoot> {
  /**
   * Built once when the object initialises and shared by every call; the count passed in must
   * equal the number of addElement calls, here fourteen, with indices assigned in call order
   * starting at 0.
   */
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("sid.sdk.ui.models.root.ELKRoot", this, 14).also {
    it.addElement("partnerProperty", true)
    it.addElement("versionPart", true)
    it.addElement("load", true)
    it.addElement("loadLite", true)
    it.addElement("elementName", true)
    it.addElement("widgetName", true)
    it.addElement("isLiteELK", true)
    it.addElement("widgets", true)
    // rootType is the only element registered as not optional, which matches serialize writing it
    // without any default check.
    it.addElement("rootType", false)
    it.addElement("type", true)
    it.addElement("statusAnalytic", true)
    it.addElement("widgetTypeAnalytic", true)
    it.addElement("widgetNameAnalytic", true)
    it.addElement("avatarAnalytic", true)
  }

  /**
   * Position in this array is the element index, so entry 7 pairs with widgets and entry 9 with
   * type. Formats that inspect the structure ahead of decoding rely on this order. isLiteELK (6)
   * and type (9) are non-nullable; the other serializers built here are wrapped in nullable.
   */
  public override fun childSerializers(): Array<KSerializer<*>> {
    val others0 = ELKRoot.Companion.serializers
    return arrayOf(
      PartnerPropertySerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      BooleanSerializer,
      others0[7],
      others0[8],
      StringSerializer,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
    )
  }

  /**
   * Reads one ELKRoot; an element that never appears keeps the initial value of its local below
   * (null, or false for isLiteELK) and its bit stays clear in flags0.
   */
  public override fun deserialize(decoder: Decoder): ELKRoot {
    val serialDesc = descriptor
    val composite = decoder.beginStructure(serialDesc)
    val others0 = ELKRoot.Companion.serializers
    // Bit i of flags0 marks element i as present in the input.
    var flags0 = 0
    var local0 = null as PartnerProperty?
    var local1 = null as String?
    var local2 = null as String?
    var local3 = null as String?
    var local4 = null as String?
    var local5 = null as String?
    var local6 = false
    // This and the other object locals are passed back as the old value on each decode call, so a
    // repeated element hands its earlier value to the element serializer.
    var local7 = null as List<ELKNode>?
    var local8 = null as ELKRootType?
    var local9 = null as String?
    var local10 = null as String?
    var local11 = null as String?
    var local12 = null as String?
    var local13 = null as String?
    if (composite.decodeSequentially()) {
      // Sequential mode, chosen by the decoder, reads all fourteen elements in index order without
      // asking for indices, so every bit is set and flags0 ends as 0b11111111111111 (16383).
      local0 =
          composite.decodeNullableSerializableElement(serialDesc, 0, PartnerPropertySerializer,
          local0)
      flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000000_00000001
      local1 = composite.decodeNullableSerializableElement(serialDesc, 1, StringSerializer, local1)
      flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000000_00000010
      local2 = composite.decodeNullableSerializableElement(serialDesc, 2, StringSerializer, local2)
      flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000000_00000100
      local3 = composite.decodeNullableSerializableElement(serialDesc, 3, StringSerializer, local3)
      flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000000_00001000
      local4 = composite.decodeNullableSerializableElement(serialDesc, 4, StringSerializer, local4)
      flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000000_00010000
      local5 = composite.decodeNullableSerializableElement(serialDesc, 5, StringSerializer, local5)
      flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000000_00100000
      local6 = composite.decodeBooleanElement(serialDesc, 6)
      flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000000_01000000
      // The unchecked cast relies on entry 7 of the companion's array being a serializer for
      // List<ELKNode>; entry 8 likewise must serialize ELKRootType.
      local7 = composite.decodeSerializableElement(serialDesc, 7,
          others0[7] as KSerializer<List<ELKNode>>, local7)
      flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000000_10000000
      local8 = composite.decodeSerializableElement(serialDesc, 8,
          others0[8] as KSerializer<ELKRootType>, local8)
      flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000001_00000000
      // type is read as a plain non-null string, unlike the nullable strings around it.
      local9 = composite.decodeStringElement(serialDesc, 9)
      flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000010_00000000
      local10 = composite.decodeNullableSerializableElement(serialDesc, 10, StringSerializer,
          local10)
      flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000100_00000000
      local11 = composite.decodeNullableSerializableElement(serialDesc, 11, StringSerializer,
          local11)
      flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00001000_00000000
      local12 = composite.decodeNullableSerializableElement(serialDesc, 12, StringSerializer,
          local12)
      flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00010000_00000000
      local13 = composite.decodeNullableSerializableElement(serialDesc, 13, StringSerializer,
          local13)
      flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00100000_00000000
    } else {
      while(true) {
        // Each call returns the index of the next element the format found, in whatever order the
        // input holds it. -1 ends the loop, and any other index outside 0..13 throws
        // UnknownFieldException, which aborts the whole decode.
        val index = composite.decodeElementIndex(serialDesc)
        // A repeated index decodes again and overwrites the local; its bit is already set, so
        // flags0 does not change. Example: input holding only widgets and rootType sets bits 7 and
        // 8, giving flags0 = 0b110000000 (384).
        when(index) {
          0 -> {
            local0 =
                composite.decodeNullableSerializableElement(serialDesc, 0,
                    PartnerPropertySerializer, local0)
            flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000000_00000001
          }
          1 -> {
            local1 = composite.decodeNullableSerializableElement(serialDesc, 1, StringSerializer,
                local1)
            flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000000_00000010
          }
          2 -> {
            local2 = composite.decodeNullableSerializableElement(serialDesc, 2, StringSerializer,
                local2)
            flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000000_00000100
          }
          3 -> {
            local3 = composite.decodeNullableSerializableElement(serialDesc, 3, StringSerializer,
                local3)
            flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000000_00001000
          }
          4 -> {
            local4 = composite.decodeNullableSerializableElement(serialDesc, 4, StringSerializer,
                local4)
            flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000000_00010000
          }
          5 -> {
            local5 = composite.decodeNullableSerializableElement(serialDesc, 5, StringSerializer,
                local5)
            flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000000_00100000
          }
          6 -> {
            local6 = composite.decodeBooleanElement(serialDesc, 6)
            flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000000_01000000
          }
          7 -> {
            local7 = composite.decodeSerializableElement(serialDesc, 7,
                others0[7] as KSerializer<List<ELKNode>>, local7)
            flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000000_10000000
          }
          8 -> {
            local8 = composite.decodeSerializableElement(serialDesc, 8,
                others0[8] as KSerializer<ELKRootType>, local8)
            flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000001_00000000
          }
          9 -> {
            local9 = composite.decodeStringElement(serialDesc, 9)
            flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000010_00000000
          }
          10 -> {
            local10 = composite.decodeNullableSerializableElement(serialDesc, 10, StringSerializer,
                local10)
            flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00000100_00000000
          }
          11 -> {
            local11 = composite.decodeNullableSerializableElement(serialDesc, 11, StringSerializer,
                local11)
            flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00001000_00000000
          }
          12 -> {
            local12 = composite.decodeNullableSerializableElement(serialDesc, 12, StringSerializer,
                local12)
            flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00010000_00000000
          }
          13 -> {
            local13 = composite.decodeNullableSerializableElement(serialDesc, 13, StringSerializer,
                local13)
            flags0 = flags0 or 0b00000000000000000000000000000000_00000000_00000000_00100000_00000000
          }
          -1 -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // Runs after either branch has finished reading and before construction, so the decoder can
    // close the structure it opened.
    composite.endStructure(serialDesc)
    // The mask goes first, followed by the fourteen values in element order; absent elements
    // arrive as their initial null or false.
    return ELKRoot(
      flags0,
      local0,
      local1,
      local2,
      local3,
      local4,
      local5,
      local6,
      local7,
      local8,
      local9,
      local10,
      local11,
      local12,
      local13,
    )
  }

  /**
   * Writes value element by element. Each optional element is skipped when it equals the default
   * tested in its condition and shouldEncodeElementDefault for that index returns false.
   */
  public override fun serialize(encoder: Encoder, `value`: ELKRoot) {
    val serialDesc = descriptor
    val composite = encoder.beginStructure(serialDesc)
    val others0 = ELKRoot.Companion.serializers
    // Example: with an encoder that skips defaults and partnerProperty null, element 0 is left out
    // entirely rather than written as null.
    if(composite.shouldEncodeElementDefault(serialDesc, 0) || value.partnerProperty != null) {
      composite.encodeNullableSerializableElement(serialDesc, 0, PartnerPropertySerializer,
          value.partnerProperty)
    }
    if(composite.shouldEncodeElementDefault(serialDesc, 1) || value.versionPart != null) {
      composite.encodeNullableSerializableElement(serialDesc, 1, StringSerializer, value.versionPart)
    }
    if(composite.shouldEncodeElementDefault(serialDesc, 2) || value.load != null) {
      composite.encodeNullableSerializableElement(serialDesc, 2, StringSerializer, value.load)
    }
    if(composite.shouldEncodeElementDefault(serialDesc, 3) || value.loadLite != null) {
      composite.encodeNullableSerializableElement(serialDesc, 3, StringSerializer, value.loadLite)
    }
    if(composite.shouldEncodeElementDefault(serialDesc, 4) || value.elementName != null) {
      composite.encodeNullableSerializableElement(serialDesc, 4, StringSerializer, value.elementName)
    }
    if(composite.shouldEncodeElementDefault(serialDesc, 5) || value.widgetName != null) {
      composite.encodeNullableSerializableElement(serialDesc, 5, StringSerializer, value.widgetName)
    }
    // false counts as the default here, so only true is written unless the encoder asks for
    // defaults.
    if(composite.shouldEncodeElementDefault(serialDesc, 6) || value.isLiteELK) {
      composite.encodeBooleanElement(serialDesc, 6, value.isLiteELK)
    }
    // The comparison with emptyList uses structural equality, so any empty widgets list is
    // omitted, not only one particular instance.
    if(composite.shouldEncodeElementDefault(serialDesc, 7) || value.widgets != emptyList<ELKNode>()) {
      composite.encodeSerializableElement(serialDesc, 7, others0[7] as KSerializer<List<ELKNode>>,
          value.widgets)
    }
    // rootType has no default check and is written on every call, in step with it being the one
    // required element in the descriptor.
    composite.encodeSerializableElement(serialDesc, 8, others0[8] as KSerializer<ELKRootType>,
        value.rootType)
    // The default for type is the string Root; only a different value is written unless defaults
    // are requested.
    if(composite.shouldEncodeElementDefault(serialDesc, 9) || value.type != "Root") {
      composite.encodeStringElement(serialDesc, 9, value.type)
    }
    if(composite.shouldEncodeElementDefault(serialDesc, 10) || value.statusAnalytic != null) {
      composite.encodeNullableSerializableElement(serialDesc, 10, StringSerializer,
          value.statusAnalytic)
    }
    if(composite.shouldEncodeElementDefault(serialDesc, 11) || value.widgetTypeAnalytic != null) {
      composite.encodeNullableSerializableElement(serialDesc, 11, StringSerializer,
          value.widgetTypeAnalytic)
    }
    if(composite.shouldEncodeElementDefault(serialDesc, 12) || value.widgetNameAnalytic != null) {
      composite.encodeNullableSerializableElement(serialDesc, 12, StringSerializer,
          value.widgetNameAnalytic)
    }
    if(composite.shouldEncodeElementDefault(serialDesc, 13) || value.avatarAnalytic != null) {
      composite.encodeNullableSerializableElement(serialDesc, 13, StringSerializer,
          value.avatarAnalytic)
    }
    // Closes the structure opened above. It runs even when every optional element was skipped,
    // leaving only rootType in the output.
    composite.endStructure(serialDesc)
  }

  /**
   * Keeps the interface's default instead of listing any type-parameter serializers.
   */
  public override fun typeParametersSerializers(): Array<KSerializer<*>> =
      super.typeParametersSerializers()
}
