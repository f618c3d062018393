/*
 * Maps a "categories" block to ContentBlock.Categories. It builds one Category per payload item,
 * holding an image URL, title, deeplink and click URL, each defaulting to empty text.
 */
package app.blocks2

import kotlinx.serialization.json.*
import content.block.ContentBlock
import app.offers2.BlockMapper

class CategoriesMapper2 : BlockMapper {
    override val type: String = "categories"

    override fun invoke(parameter: JsonObject): ContentBlock.Categories {
        val payload = parameter.get("payload")?.jsonObject
        val items = payload?.get("items")?.jsonArray?.map { jsonItem ->
            val title = jsonItem.jsonObject.get("item_title")?.jsonPrimitive?.contentOrNull ?: ""
            val url = jsonItem.jsonObject.get("image_url")?.jsonPrimitive?.contentOrNull ?: ""
            val deeplink = jsonItem.jsonObject.get("click_deeplink")?.jsonPrimitive?.contentOrNull ?: ""
            val clickUrl =  jsonItem.jsonObject.get("click_url")?.jsonPrimitive?.contentOrNull ?: ""
            ContentBlock.Categories.Category(url, title, deeplink, clickUrl)
        } ?: emptyList()
        // Only the first three items are kept. For example, five items give three categories, and
        // no items give an empty list.
        return ContentBlock.Categories(items.take(3))
    }

    companion object
}
