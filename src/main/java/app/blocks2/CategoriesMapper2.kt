package app.blocks2

import content.block.ContentBlock
import app.offers2.BlockMapper
import xq.d
import xq.e0_2
import xq.h
import xq.i
import xq.j

class CategoriesMapper2 : BlockMapper {
    override val type: String = "categories"

    override fun invoke(parameter: e0_2): ContentBlock.Categories {
        val payload = parameter.get("payload")?.i()
        val items = payload?.get("items")?.h()?.map { jsonItem ->
            val title = jsonItem.i().get("item_title")?.j()?.d() ?: ""
            val url = jsonItem.i().get("image_url")?.j()?.d() ?: ""
            val deeplink = jsonItem.i().get("click_deeplink")?.j()?.d() ?: ""
            val clickUrl =  jsonItem.i().get("click_url")?.j()?.d() ?: ""
            ContentBlock.Categories.Category(url, title, deeplink, clickUrl)
        } ?: emptyList()
        // Only the first three categories are shown; extras are dropped.
        return ContentBlock.Categories(items.take(3))
    }

    companion object
}
