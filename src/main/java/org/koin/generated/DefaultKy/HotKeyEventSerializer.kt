/*
 * Converts HotKeyEvent values to and from any kotlinx.serialization format by hand, element by
 * element. The descriptor fixes fifteen named string elements and their indexes, and
 * childSerializers, deserialize and serialize all rely on that same index order, so adding,
 * removing or reordering an element means changing all four places together. Decoding collects
 * values into locals plus a bit mask of the indexes seen, then hands both to the HotKeyEvent
 * constructor. Encoding always writes elements 0 to 2 and 13, and writes the rest only when they
 * differ from their default or the format asks for defaults.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object HotKeyEventSerializer : GeneratedSerializer<HotKeyEvent> {
        /**
         * The descriptor is built once, when the object is initialised, with room for 15 elements.
         * Each addElement call assigns the next index starting at 0, so the order here defines the
         * indexes used in every method below.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.HotKeyEvent", this, 15).apply {
                // The boolean marks the element as optional, meaning input may omit it; only
                // event_type is declared with false.
                addElement("auth_type", true)
                addElement("type_front", true)
                addElement("event_type", false)
                addElement("channel", true)
                addElement("logUid", true)
                addElement("partnerName", true)
                addElement("sdkVersion", true)
                addElement("clientId", true)
                addElement("widget_count", true)
                addElement("value", true)
                addElement("widget_number", true)
                addElement("widget_title", true)
                addElement("element_name", true)
                addElement("event_category", true)
                addElement("eventName", true)
            }

        /**
         * Returns one serializer per element, in index order: plain strings for 0 to 2 and 14,
         * nullable strings for 3 to 13. This list must match the element order and the value types
         * that deserialize and serialize use.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val stringSerializer = StringSerializer
            return arrayOf(stringSerializer, stringSerializer, stringSerializer, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer)
        }

        /**
         * Reads one structure into fifteen locals, one per element in declaration order: message
         * is element 0 (auth_type), nvarTestCoverage is element 1, and so on up to
         * decodeStringElement for element 14 (eventName). Every local starts as null, so an
         * element that never arrives stays null and its bit stays clear.
         */
        override fun deserialize(decoder: Decoder): HotKeyEvent {
            val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
            // True only when the format promises that every element arrives in index order with
            // none missing, which lets the reads run straight through without asking for indexes.
            val nvarError = compositeDecoder.decodeSequentially()
            var message: String? = null
            var nvarTestCoverage: String? = null
            var throwableStackTrackElement: String? = null
            var unknownClass: String? = null
            var tickEventType: String? = null
            var partnerCrash: String? = null
            var nvarSdkVersion: String? = null
            var exceptionAndroidType: String? = null
            var builtinName: String? = null
            var attributeValue: String? = null
            var longName: String? = null
            var javaType: String? = null
            var packageType: String? = null
            var androidClass: String? = null
            var decodeStringElement: String? = null
            // Bit n is set once element n has been read
            var elementIndexOrDone: Int
            // Sequential path: each element is read at its fixed index, so all fifteen reads must
            // stay in this order.
            if (nvarError) {
                message = compositeDecoder.decodeStringElement(descriptor, 0)
                nvarTestCoverage = compositeDecoder.decodeStringElement(descriptor, 1)
                throwableStackTrackElement = compositeDecoder.decodeStringElement(descriptor, 2)
                // Null is passed as the previous value because nothing has been read yet for this
                // index.
                unknownClass = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
                tickEventType = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
                partnerCrash = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
                nvarSdkVersion = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
                exceptionAndroidType = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, StringSerializer, null)
                builtinName = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
                attributeValue = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, StringSerializer, null)
                longName = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, StringSerializer, null)
                javaType = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, StringSerializer, null)
                packageType = compositeDecoder.decodeNullableSerializableElement(descriptor, 12, StringSerializer, null)
                androidClass = compositeDecoder.decodeNullableSerializableElement(descriptor, 13, StringSerializer, null)
                decodeStringElement = compositeDecoder.decodeStringElement(descriptor, 14)
                // 32767 is 0x7FFF, with bits 0 through 14 all set, marking all fifteen elements as
                // present.
                elementIndexOrDone = 32767
            } else {
                // Keyed path: the format reports which index comes next, in any order, and an
                // element absent from the input is never reported.
                elementIndexOrDone = 0
                var z = true
                while (z) {
                    // decodeElementIndex returns -1 once the structure has no more elements, which
                    // ends the loop. If an index repeats, the later read overwrites the earlier
                    // value and sets the same bit again.
                    when (val elementIndex: Int = compositeDecoder.decodeElementIndex(descriptor)) {
                        -1 -> z = false
                        0 -> {
                            message = compositeDecoder.decodeStringElement(descriptor, 0)
                            // Example: input holding only event_type and eventName sets 0x4 and
                            // then 0x4000, leaving the mask at 0x4004 and the other thirteen
                            // locals null.
                            elementIndexOrDone = elementIndexOrDone or 0x1
                        }

                        1 -> {
                            nvarTestCoverage = compositeDecoder.decodeStringElement(descriptor, 1)
                            elementIndexOrDone = elementIndexOrDone or 0x2
                        }

                        2 -> {
                            throwableStackTrackElement = compositeDecoder.decodeStringElement(descriptor, 2)
                            elementIndexOrDone = elementIndexOrDone or 0x4
                        }

                        3 -> {
                            // The current value is passed as the previous one, so a format that
                            // merges with an earlier value for this index receives it.
                            unknownClass = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, unknownClass)
                            elementIndexOrDone = elementIndexOrDone or 0x8
                        }

                        4 -> {
                            tickEventType = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer, tickEventType)
                            elementIndexOrDone = elementIndexOrDone or 0x10
                        }

                        5 -> {
                            partnerCrash = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, StringSerializer, partnerCrash)
                            elementIndexOrDone = elementIndexOrDone or 0x20
                        }

                        6 -> {
                            nvarSdkVersion = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, StringSerializer, nvarSdkVersion)
                            elementIndexOrDone = elementIndexOrDone or 0x40
                        }

                        7 -> {
                            exceptionAndroidType = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, StringSerializer, exceptionAndroidType)
                            elementIndexOrDone = elementIndexOrDone or 0x80
                        }

                        8 -> {
                            builtinName = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, StringSerializer, builtinName)
                            elementIndexOrDone = elementIndexOrDone or 0x100
                        }

                        9 -> {
                            attributeValue = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, StringSerializer, attributeValue)
                            elementIndexOrDone = elementIndexOrDone or 0x200
                        }

                        10 -> {
                            longName = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, StringSerializer, longName)
                            elementIndexOrDone = elementIndexOrDone or 0x400
                        }

                        11 -> {
                            javaType = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, StringSerializer, javaType)
                            elementIndexOrDone = elementIndexOrDone or 0x800
                        }

                        12 -> {
                            packageType = compositeDecoder.decodeNullableSerializableElement(descriptor, 12, StringSerializer, packageType)
                            elementIndexOrDone = elementIndexOrDone or 0x1000
                        }

                        13 -> {
                            androidClass = compositeDecoder.decodeNullableSerializableElement(descriptor, 13, StringSerializer, androidClass)
                            elementIndexOrDone = elementIndexOrDone or 0x2000
                        }

                        14 -> {
                            decodeStringElement = compositeDecoder.decodeStringElement(descriptor, 14)
                            elementIndexOrDone = elementIndexOrDone or 0x4000
                        }

                        else -> throw UnknownFieldException(elementIndex)
                    }
                }
            }
            // endStructure lets the decoder finish the structure, for example by consuming the
            // closing brace in JSON, before the caller continues reading.
            compositeDecoder.endStructure(descriptor)
            // The seen mask comes first, followed by the fifteen values in element index order,
            // and the constructor's parameters must follow that same order.
            return HotKeyEvent(elementIndexOrDone, message, nvarTestCoverage, throwableStackTrackElement, unknownClass, tickEventType, partnerCrash, nvarSdkVersion, exceptionAndroidType, builtinName, attributeValue, longName, javaType, packageType, androidClass, decodeStringElement)
        }

        /**
         * Writes elements in index order, and elements 0 to 2 are written every time. For 3 to 12,
         * shouldEncodeElementDefault reports whether the format wants default values written. When
         * it does not, an element is written only if it is non-null, so with such a format a null
         * channel leaves no channel key at all.
         */
        override fun serialize(encoder: Encoder, value: HotKeyEvent) {
            val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
            compositeEncoder.encodeStringElement(descriptor, 0, value.auth_type)
            compositeEncoder.encodeStringElement(descriptor, 1, value.type_front)
            compositeEncoder.encodeStringElement(descriptor, 2, value.event_type)
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.channel != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.channel)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.logUid != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.logUid)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.partnerName != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.partnerName)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.sdkVersion != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.sdkVersion)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.clientId != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.clientId)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.widget_count != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.widget_count)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.value != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.value)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || value.widget_number != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.widget_number)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || value.widget_title != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.widget_title)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 12) || value.element_name != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 12, StringSerializer, value.element_name)
            }
            // Element 13 has no check, so it is written even when null, and the format receives a
            // null for event_category.
            compositeEncoder.encodeNullableSerializableElement(descriptor, 13, StringSerializer, value.event_category)
            // eventName is compared with its literal default: a value equal to "SID_ELK_HotKeys
            // widget" is skipped unless the format asks for defaults, and any other string is
            // written.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 14) || value.eventName != "SID_ELK_HotKeys widget") {
                compositeEncoder.encodeStringElement(descriptor, 14, value.eventName)
            }
            // Closes the structure opened by beginStructure, so every element write above must
            // happen before this call.
            compositeEncoder.endStructure(descriptor)
        }
    }
