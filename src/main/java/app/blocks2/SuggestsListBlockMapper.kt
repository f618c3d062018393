/*
 * Converts a suggests_list block's JSON into ContentBlock.SuggestsList, mapping each element of
 * payload.items to one Suggest in the same order.
 */
package app.blocks2

import app.offers2.BlockMapper
import content.block.ContentBlock
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class SuggestsListBlockMapper : BlockMapper {
    override val type: String = "suggests_list"

    override fun invoke(parameter: JsonObject): ContentBlock =
        parseSuggestsList(parameter)

    fun parseSuggestsList(parameter: JsonObject) : ContentBlock.SuggestsList {
        // No payload or no items gives an empty list; every element of items must be an object, or
        // jsonObject throws.
        val suggests = parameter["payload"]?.jsonObject
            ?.get("items")?.jsonArray?.map {
                val suggestObject = it.jsonObject
                ContentBlock.SuggestsList.Suggest(
                    title = suggestObject["item_title"]?.jsonPrimitive?.contentOrNull ?: "",
                    description = suggestObject["item_description"]?.jsonPrimitive?.contentOrNull ?: "",
                    descriptionClickable = suggestObject["is_description_clickable"]?.jsonPrimitive?.contentOrNull?.toBoolean() ?: false,
                    imageUrl = suggestObject["image_url"]?.jsonPrimitive?.contentOrNull ?: "",
                    clickDeeplink = suggestObject["click_deeplink"]?.jsonPrimitive?.contentOrNull ?: "",
                    clickUrl = suggestObject["click_url"]?.jsonPrimitive?.contentOrNull ?: ""
                )
            } ?: emptyList()

        return ContentBlock.SuggestsList(
            suggests = suggests
        )
    }
}
