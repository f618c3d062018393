/*
 * Converts Item to and from kotlinx.serialization formats. The descriptor declares five elements
 * whose indices 0–4 must match both the childSerializers order and the when branches in
 * deserialize, so all three change together. Deserializing records which elements appeared as bits
 * in a mask that is passed to Item's constructor. Serializing hands field writing to Item.write
 * between the begin and end calls.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.UnknownFieldException
import serialization2.KSerializer
import rq.nullable
import app.schema.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import wq.GeneratedSerializer
import wq.PluginGeneratedSerialDescriptor
import wq.StringSerializer

object ElkSerializers : GeneratedSerializer<Item> {
    /**
     * The true flag marks each element optional, so input without that key is accepted and the
     * field stays null.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("sid.sdk.ui.models.root.Item", this, 5).apply {
            addElement("type", true)
            addElement("load", true)
            addElement("loadLite", true)
            addElement("data", true)
            addElement("property", true)
        }

    /**
     * Each entry allows null, matching the nullable types of the elements at the same index.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            ItemDataSerializer.nullable,
            ItemPropertySerializer.nullable,
        )

    override fun deserialize(decoder: Decoder): Item {
        val structure = decoder.beginStructure(descriptor)

        var type: String? = null
        var load: String? = null
        var loadLite: String?  = null
        var itemData: ElkDataResponse? = null
        var itemProperty: ItemProperty? = null
        // Bit mask of the elements that were present in the input
        var seen = 0

        // In sequential mode the decoder supplies every element in index order, so all five are
        // read directly with no index loop.
        if (structure.decodeSequentially()) {
            type = structure.decodeNullableSerializableElement(descriptor, 0, StringSerializer, null)
            load = structure.decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
            loadLite = structure.decodeNullableSerializableElement(descriptor, 2, StringSerializer  , null )
            itemData = structure.decodeNullableSerializableElement(descriptor, 3, ItemDataSerializer, null )
            itemProperty = structure.decodeNullableSerializableElement(descriptor, 4, ItemPropertySerializer, null)
            // 31 is 1+2+4+8+16, which sets the bit of all five elements.
            seen = 31

        } else {
            var index: Int
            do {
                // Other formats give elements in any order and may skip some, so each index sets
                // only its own bit; reading just type and data gives 1 or 8 = 9.
                index = structure.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        // The value decoded so far is passed as the previous value for the decoder
                        // to use if this key appears again.
                        type = structure.decodeNullableSerializableElement(descriptor, 0, StringSerializer, type)
                        seen = seen or 1
                    }
                    1 -> {
                        load = structure.decodeNullableSerializableElement(descriptor, 1, StringSerializer, load)
                        seen = seen or 2
                    }
                    2 -> {
                        loadLite = structure.decodeNullableSerializableElement(descriptor, 2, StringSerializer, loadLite)
                        seen = seen or 4
                    }
                    3 -> {
                        itemData = structure.decodeNullableSerializableElement(descriptor, 3, ItemDataSerializer, itemData)
                        seen = seen or 8
                    }
                    4 -> {
                        itemProperty = structure.decodeNullableSerializableElement(descriptor, 4, ItemPropertySerializer, itemProperty)
                        seen = seen or 16
                    }
                    // -1: no more elements to read
                    -1 -> break
                    else -> throw UnknownFieldException(index)
                }
            } while (true)
        }

        // Closes the structure opened at the start of this method; the two calls must stay paired.
        structure.endStructure(descriptor)
        // The mask goes first, followed by the five values in descriptor order.
        return Item(seen, type, load, loadLite, itemData, itemProperty)
    }

    /**
     * Only the structure framing happens here, with Item.write filling in the elements through the
     * open structure and descriptor.
     */
    override fun serialize(encoder: Encoder, value: Item){
        val structure = encoder.beginStructure(descriptor)
        Item.write(value, structure, descriptor)
        structure.endStructure(descriptor)
    }
}
