/*
 * Converts UserInfoEvent to and from a fifteen-element kotlinx.serialization structure by hand.
 * The descriptor fixes each element's name and index from 0 to 14, and serialize, childSerializers
 * and deserialize all rely on that same order. Elements 0 to 2 and 14 are non-nullable strings,
 * while elements 3 to 13 are nullable strings. serialize drops some elements when they are null or
 * equal to their default. deserialize accepts input either in strict index order or keyed by
 * index, and records in a bit mask which elements it actually read. It then passes that mask to
 * the event's constructor as the first argument, ahead of all fifteen values.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object UserInfoEventSerializer
	: GeneratedSerializer<UserInfoEvent> {
	// Indices come from the order of the addElement calls, so reordering or inserting a call
	// shifts every index that serialize, deserialize and childSerializers use. Element 2,
	// event_type, is the only one marked as required.
	override val descriptor: SerialDescriptor =
		PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.UserInfoEvent",
			this, 15).apply {
		// Element 0 is marked optional here, but serialize still writes it every time.
		addElement(name = "auth_type",
			isOptional = true)
		addElement(name = "type_front",
			isOptional = true)
		addElement(name = "event_type",
			isOptional = false)
		addElement(name = "channel",
			isOptional = true)
		addElement(name = "logUid",
			isOptional = true)
		addElement(name = "partnerName",
			isOptional = true)
		addElement(name = "sdkVersion",
			isOptional = true)
		addElement(name = "clientId",
			isOptional = true)
		addElement(name = "widget_content",
			isOptional = true)
		addElement(name = "widget_name",
			isOptional = true)
		addElement(name = "widget_type",
			isOptional = true)
		addElement(name = "avatar",
			isOptional = true)
		addElement(name = "element_name",
			isOptional = true)
		addElement(name = "event_category",
			isOptional = true)
		// Element 14 is named eventName in the output but is read from and written to the
		// eventLabel property.
		addElement(name = "eventName",
			isOptional = true)
	}

	// Opens one structure, writes the elements in ascending index order, and closes it. Each
	// element falls into one of three cases: some are always written, some are skipped when null,
	// and one is skipped when it equals a literal default.
	override fun serialize(encoder: Encoder, value: UserInfoEvent) {
		val composite: CompositeEncoder = encoder.beginStructure(descriptor = descriptor)
		// Elements 0 to 2 have no null or default check, so every output contains auth_type,
		// type_front and event_type.
		composite.encodeStringElement(descriptor = descriptor,
			index = 0,
			value = value.authType)
		composite.encodeStringElement(descriptor = descriptor,
			index = 1,
			value = value.typeFront)
		composite.encodeStringElement(descriptor = descriptor,
			index = 2,
			value = value.eventType)
		run {
			// An element is written if the format asks for defaults or the value is non-null. For
			// example, if channel is null and the format does not encode defaults, element 3 is
			// left out entirely, but if the format does encode defaults, it is written as an
			// explicit null. Elements 4 to 12 follow the same rule.
			if (composite.shouldEncodeElementDefault(descriptor = descriptor, index = 3)
				|| (value.channel != null)) {
				val serializer: KSerializer<String> = String.serializer()
				val fieldValue: String? = value.channel
				composite.encodeNullableSerializableElement(descriptor = descriptor,
					index = 3,
					serializer = serializer,
					value = fieldValue)
			}
		}
		run {
			if (composite.shouldEncodeElementDefault(descriptor = descriptor, index = 4)
				|| (value.logUid != null)) {
				val serializer: KSerializer<String> = String.serializer()
				val fieldValue: String? = value.logUid
				composite.encodeNullableSerializableElement(descriptor = descriptor,
					index = 4,
					serializer = serializer,
					value = fieldValue)
			}
		}
		run {
			if (composite.shouldEncodeElementDefault(descriptor = descriptor, index = 5)
				|| (value.partnerName != null)) {
				val serializer: KSerializer<String> = String.serializer()
				val fieldValue: String? = value.partnerName
				composite.encodeNullableSerializableElement(descriptor = descriptor,
					index = 5,
					serializer = serializer,
					value = fieldValue)
			}
		}
		run {
			if (composite.shouldEncodeElementDefault(descriptor = descriptor, index = 6)
				|| (value.sdkVersion != null)) {
				val serializer: KSerializer<String> = String.serializer()
				val fieldValue: String? = value.sdkVersion
				composite.encodeNullableSerializableElement(descriptor = descriptor,
					index = 6,
					serializer = serializer,
					value = fieldValue)
			}
		}
		run {
			if (composite.shouldEncodeElementDefault(descriptor = descriptor, index = 7)
				|| (value.clientId != null)) {
				val serializer: KSerializer<String> = String.serializer()
				val fieldValue: String? = value.clientId
				composite.encodeNullableSerializableElement(descriptor = descriptor,
					index = 7,
					serializer = serializer,
					value = fieldValue)
			}
		}
		run {
			if (composite.shouldEncodeElementDefault(descriptor = descriptor, index = 8)
				|| (value.widgetContent != null)) {
				val serializer: KSerializer<String> = String.serializer()
				val fieldValue: String? = value.widgetContent
				composite.encodeNullableSerializableElement(descriptor = descriptor,
					index = 8,
					serializer = serializer,
					value = fieldValue)
			}
		}
		run {
			if (composite.shouldEncodeElementDefault(descriptor = descriptor, index = 9)
				|| (value.widgetName != null)) {
				val serializer: KSerializer<String> = String.serializer()
				val fieldValue: String? = value.widgetName
				composite.encodeNullableSerializableElement(descriptor = descriptor,
					index = 9,
					serializer = serializer,
					value = fieldValue)
			}
		}
		run {
			if (composite.shouldEncodeElementDefault(descriptor = descriptor, index = 10)
				|| (value.widgetType != null)) {
				val serializer: KSerializer<String> = String.serializer()
				val fieldValue: String? = value.widgetType
				composite.encodeNullableSerializableElement(descriptor = descriptor,
					index = 10,
					serializer = serializer,
					value = fieldValue)
			}
		}
		run {
			if (composite.shouldEncodeElementDefault(descriptor = descriptor, index = 11)
				|| (value.avatar != null)) {
				val serializer: KSerializer<String> = String.serializer()
				val fieldValue: String? = value.avatar
				composite.encodeNullableSerializableElement(descriptor = descriptor,
					index = 11,
					serializer = serializer,
					value = fieldValue)
			}
		}
		run {
			if (composite.shouldEncodeElementDefault(descriptor = descriptor, index = 12)
				|| (value.elementName != null)) {
				val serializer: KSerializer<String> = String.serializer()
				val fieldValue: String? = value.elementName
				composite.encodeNullableSerializableElement(descriptor = descriptor,
					index = 12,
					serializer = serializer,
					value = fieldValue)
			}
		}
		run {
			// Element 13 has no condition, so event_category is always present in the output, as
			// an explicit null when eventCategory is null.
			val serializer: KSerializer<String> = String.serializer()
			val fieldValue: String? = value.eventCategory
			composite.encodeNullableSerializableElement(descriptor = descriptor,
				index = 13,
				serializer = serializer,
				value = fieldValue)
		}
		// eventName is only written when it differs from its default.
		run {
			// The comparison is against a fixed literal, so changing the property's default
			// without changing this literal would make the default value appear in the output
			// again.
			if (composite.shouldEncodeElementDefault(descriptor = descriptor, index = 14)
				|| value.eventLabel != "SID_ELK_UserInfo widget") {
				composite.encodeStringElement(descriptor = descriptor,
					index = 14,
					value = value.eventLabel)
			}
		}
		// Closes the structure only after all fifteen element writes have been issued.
		composite.endStructure(descriptor = descriptor)
	}

	// Returns one serializer per index, in descriptor order. Indices 3 to 13 are wrapped in
	// nullable to match the nullable element calls used in serialize and deserialize.
	override fun childSerializers(): Array<KSerializer<*>> {
		val string: KSerializer<String> = String.serializer()
		return arrayOf<KSerializer<*>>(string,
			string,
			string,
			string.nullable,
			string.nullable,
			string.nullable,
			string.nullable,
			string.nullable,
			string.nullable,
			string.nullable,
			string.nullable,
			string.nullable,
			string.nullable,
			string.nullable,
			string,
		)
	}

	// Reads the elements into nullable locals, builds the bit mask, and passes both to the
	// UserInfoEvent constructor.
	override fun deserialize(decoder: Decoder): UserInfoEvent {
		val composite: CompositeDecoder = decoder.beginStructure(descriptor = descriptor)
		// Every local starts as null, even those for non-nullable elements, because on the indexed
		// path any element may be missing from the input.
		var authType: String? = null
		var typeFront: String? = null
		var eventType: String? = null
		var channel: String? = null
		var logUid: String? = null
		var partnerName: String? = null
		var sdkVersion: String? = null
		var clientId: String? = null
		var widgetContent: String? = null
		var widgetName: String? = null
		var widgetType: String? = null
		var avatar: String? = null
		var elementName: String? = null
		var eventCategory: String? = null
		var eventLabel: String? = null
		// Bit mask of the elements that were present in the input.
		var seen: Int
		// When the decoder reports sequential decoding, it guarantees that every element comes in
		// index order, so each one is read exactly once without asking for indices.
		if (composite.decodeSequentially()) {
			authType = composite.decodeStringElement(descriptor = descriptor,
				index = 0)
			typeFront = composite.decodeStringElement(descriptor = descriptor,
				index = 1)
			eventType = composite.decodeStringElement(descriptor = descriptor,
				index = 2)
			// On this path nothing has been read yet, so there is never an earlier value to pass.
			channel = composite.decodeNullableSerializableElement(descriptor = descriptor,
				index = 3,
				deserializer = String.serializer(),
				previousValue = null)
			logUid = composite.decodeNullableSerializableElement(descriptor = descriptor,
				index = 4,
				deserializer = String.serializer(),
				previousValue = null)
			partnerName = composite.decodeNullableSerializableElement(descriptor = descriptor,
				index = 5,
				deserializer = String.serializer(),
				previousValue = null)
			sdkVersion = composite.decodeNullableSerializableElement(descriptor = descriptor,
				index = 6,
				deserializer = String.serializer(),
				previousValue = null)
			clientId = composite.decodeNullableSerializableElement(descriptor = descriptor,
				index = 7,
				deserializer = String.serializer(),
				previousValue = null)
			widgetContent = composite.decodeNullableSerializableElement(descriptor = descriptor,
				index = 8,
				deserializer = String.serializer(),
				previousValue = null)
			widgetName = composite.decodeNullableSerializableElement(descriptor = descriptor,
				index = 9,
				deserializer = String.serializer(),
				previousValue = null)
			widgetType = composite.decodeNullableSerializableElement(descriptor = descriptor,
				index = 10,
				deserializer = String.serializer(),
				previousValue = null)
			avatar = composite.decodeNullableSerializableElement(descriptor = descriptor,
				index = 11,
				deserializer = String.serializer(),
				previousValue = null)
			elementName = composite.decodeNullableSerializableElement(descriptor = descriptor,
				index = 12,
				deserializer = String.serializer(),
				previousValue = null)
			eventCategory = composite.decodeNullableSerializableElement(descriptor = descriptor,
				index = 13,
				deserializer = String.serializer(),
				previousValue = null)
			eventLabel = composite.decodeStringElement(descriptor = descriptor,
				index = 14)
			// 32767 is 2^15 − 1, which sets all fifteen bits, since every element was read.
			seen = 32767
		} else {
			// On the indexed path, the mask starts empty and gains the bit 1 shl index for each
			// element as it is read.
			seen = 0
			var reading = true
			while (reading) {
				// Reading stops when this returns −1, the end-of-structure marker. Any index
				// outside 0 to 14 falls through to the else branch and throws
				// UnknownFieldException.
				val index = composite.decodeElementIndex(descriptor = descriptor)
				when (index) {
					-1 -> reading = false
					0 -> {
						authType = composite.decodeStringElement(descriptor = descriptor,
							index = 0)
						// For example, input holding only event_type and channel leaves seen at 4
						// or 8, which is 12.
						seen = seen or 1
					}
					1 -> {
						typeFront = composite.decodeStringElement(descriptor = descriptor,
							index = 1)
						seen = seen or 2
					}
					2 -> {
						eventType = composite.decodeStringElement(descriptor = descriptor,
							index = 2)
						seen = seen or 4
					}
					3 -> {
						// If channel appears more than once, the value decoded earlier is passed
						// as previousValue. The same applies to elements 4 to 13.
						channel = composite.decodeNullableSerializableElement(descriptor = descriptor,
							index = 3,
							deserializer = String.serializer(),
							previousValue = channel)
						seen = seen or 8
					}
					4 -> {
						logUid = composite.decodeNullableSerializableElement(descriptor = descriptor,
							index = 4,
							deserializer = String.serializer(),
							previousValue = logUid)
						seen = seen or 16
					}
					5 -> {
						partnerName = composite.decodeNullableSerializableElement(descriptor = descriptor,
							index = 5,
							deserializer = String.serializer(),
							previousValue = partnerName)
						seen = seen or 32
					}
					6 -> {
						sdkVersion = composite.decodeNullableSerializableElement(descriptor = descriptor,
							index = 6,
							deserializer = String.serializer(),
							previousValue = sdkVersion)
						seen = seen or 64
					}
					7 -> {
						clientId = composite.decodeNullableSerializableElement(descriptor = descriptor,
							index = 7,
							deserializer = String.serializer(),
							previousValue = clientId)
						seen = seen or 128
					}
					8 -> {
						widgetContent = composite.decodeNullableSerializableElement(descriptor = descriptor,
							index = 8,
							deserializer = String.serializer(),
							previousValue = widgetContent)
						seen = seen or 256
					}
					9 -> {
						widgetName = composite.decodeNullableSerializableElement(descriptor = descriptor,
							index = 9,
							deserializer = String.serializer(),
							previousValue = widgetName)
						seen = seen or 512
					}
					10 -> {
						widgetType = composite.decodeNullableSerializableElement(descriptor = descriptor,
							index = 10,
							deserializer = String.serializer(),
							previousValue = widgetType)
						seen = seen or 1024
					}
					11 -> {
						avatar = composite.decodeNullableSerializableElement(descriptor = descriptor,
							index = 11,
							deserializer = String.serializer(),
							previousValue = avatar)
						seen = seen or 2048
					}
					12 -> {
						elementName = composite.decodeNullableSerializableElement(descriptor = descriptor,
							index = 12,
							deserializer = String.serializer(),
							previousValue = elementName)
						seen = seen or 4096
					}
					13 -> {
						eventCategory = composite.decodeNullableSerializableElement(descriptor = descriptor,
							index = 13,
							deserializer = String.serializer(),
							previousValue = eventCategory)
						seen = seen or 8192
					}
					14 -> {
						eventLabel = composite.decodeStringElement(descriptor = descriptor,
							index = 14)
						// 16384 is 1 shl 14, the highest bit of the mask.
						seen = seen or 16384
					}
					else -> throw UnknownFieldException(index)
				}
			}
		}
		// The structure is closed only after the loop or the sequential reads have consumed every
		// element.
		composite.endStructure(descriptor = descriptor)
		// The mask comes first, then the values in index order, so this argument order must match
		// the constructor's parameter order.
		return UserInfoEvent(seen,
			authType,
			typeFront,
			eventType,
			channel,
			logUid,
			partnerName,
			sdkVersion,
			clientId,
			widgetContent,
			widgetName,
			widgetType,
			avatar,
			elementName,
			eventCategory,
			eventLabel)
	}

	// Returns the inherited default unchanged, because UserInfoEvent is handled here without type
	// arguments.
	override fun typeParametersSerializers(): Array<KSerializer<*>> {
		val serializers: Array<KSerializer<*>> = super.typeParametersSerializers()
		return serializers
	}
}
