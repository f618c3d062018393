/*
 * kotlinx.serialization serializer for SIDColor with two optional nullable Int elements, light and
 * dark. Encoding hands off to SIDColor's write$Self between beginStructure and endStructure.
 * Decoding reads the elements, records in a bitmask which ones were present, and passes that mask
 * to the SIDColor constructor.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.UnknownFieldException
import qq.KSerializer
import rq.nullable
import uq.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import wq.GeneratedSerializer
import wq.IntSerializer
import wq.PluginGeneratedSerialDescriptor
import sid.sdk.global.models.SIDColor

object SIDColorSerializer : GeneratedSerializer<SIDColor>
{
	override val descriptor: SerialDescriptor = `PluginGeneratedSerialDescriptor`("sid.sdk.global.models.SIDColor", this, 2).apply {
		addElement("light", true)
		addElement("dark", true)
	}
	
	override fun serialize(encoder: Encoder, value: SIDColor) {
		val composite = encoder.beginStructure(descriptor)
		SIDColor.`write$Self`(value, composite, descriptor)
		composite.endStructure(descriptor)
	}
	
	override fun childSerializers(): Array<KSerializer<*>> = arrayOf(`IntSerializer`.nullable, `IntSerializer`.nullable)
	override fun deserialize(decoder: Decoder): SIDColor
	{
		val descriptor = descriptor
		var light: Int? = null
		var dark: Int? = null
		var mask = 0
		val composite = decoder.beginStructure(descriptor)
		// Sequential decoding reads both elements in order, so both bits are set and the mask is
		// 3.
		if (composite.decodeSequentially()) {
			light = composite.decodeNullableSerializableElement(descriptor, 0, `IntSerializer`, null)
			dark = composite.decodeNullableSerializableElement(descriptor, 1, `IntSerializer`, null)
			mask = 3
		}
		else {
			var done = true
			while (done) {
				// Reads elements in any order until -1 ends the structure. A repeated index
				// overwrites the value, with the earlier value passed in as the previous one.
				// Unknown indices throw. For example, input with only dark gives mask 2 and light
				// null.
				val index = composite.decodeElementIndex(descriptor)
				when (index) {
					-1 -> {
						done = false
					}
					0 -> {
						light = composite.decodeNullableSerializableElement(descriptor, 0, `IntSerializer`, light)
						mask = mask or 1
					}
					1 -> {
						dark = composite.decodeNullableSerializableElement(descriptor, 1, `IntSerializer`, dark)
						mask = mask or 2
					}
					else -> throw UnknownFieldException(index)
				}
			}
		}
		composite.endStructure(descriptor)
		return  SIDColor(mask, light, dark, null)
	}
}
