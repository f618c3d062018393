package bduiusecase

import app.offers2.BlockMapper
import content.block.ContentBlock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads a page `{"blocks": [{"type": ..., "payload": ..., "metadata": ...}, ...]}` into its content
 * blocks, in order; a block whose type no mapper takes is left out, and text that is no such page
 * gives no blocks.
 */
class BduiJsonParser(private val mappers: List<BlockMapper>, private val json: Json = Json) {
    fun parse(text: String): List<ContentBlock> {
        val blocks = runCatching { json.parseToJsonElement(text).jsonObject["blocks"]?.jsonArray }.getOrNull()
            ?: return emptyList()
        return blocks.mapNotNull { element ->
            val block = element as? JsonObject ?: return@mapNotNull null
            val type = (block["type"] as? kotlinx.serialization.json.JsonPrimitive)?.contentOrNull
            mappers.firstOrNull { it.type == type }?.invoke(block)
        }
    }
}
