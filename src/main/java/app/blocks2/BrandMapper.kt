/*
 * Maps a "brand" block to ContentBlock.Brand. Metadata supplies the title, image URL and item
 * limit. payload.items supplies product ids and EANs, and payload.placement supplies the
 * organization info.
 */
package app.blocks2

import kotlinx.serialization.json.*
import content.block.ContentBlock
import app.offers2.BlockMapper
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo

class BrandMapper(
    private val elementByName: ElementByNameUseCase
) : BlockMapper {

    override val type: String = "brand"

    override fun invoke(parameter: JsonObject): ContentBlock.Brand {
        val metadata = parameter["metadata"]?.jsonObject
        val title =  metadata?.get("title")?.jsonPrimitive?.contentOrNull ?: ""
        // Defaults to 4 when metadata or block_limit is absent or null.
        val limit =  metadata?.get("block_limit")?.jsonPrimitive?.contentOrNull?.toInt() ?: 4
        val url =  metadata?.get("image_url")?.jsonPrimitive?.contentOrNull ?: ""
        val payload = parameter["payload"]?.jsonObject
        val items = payload?.get("items")?.jsonArray?.map { item ->
            item.jsonObject
        }
        val ids = mutableListOf<Int>()
        val ean = mutableListOf<CharSequence>()
        // Ids and EANs are collected independently. An item with a missing, zero or non-numeric id
        // still adds a non-empty EAN, so the two lists need not line up by index.
        items?.map {
            val id = elementByName(it to "id").toIntOrNull() ?: 0
            if (id > 0)
                ids.add(id)
            val itemEan = elementByName(it to "ean")
            if (itemEan.isNotEmpty())
                ean.add(itemEan)
        }
        // If placement is absent, all four organization fields become empty strings.
        val placement = payload?.get("placement")?.jsonObject
        return ContentBlock.Brand(
            title = title,
            imageUrl = url,
            blockLimitItems = limit,
            ids = ids,
            eans = ean,
            organizationInfo = OrganizationInfo(
                placement?.let { elementByName(it to "organization") } ?: "",
                placement?.let { elementByName(it to "token") } ?: "",
                placement?.let { elementByName(it to "inn") } ?: "",
                placement?.let { elementByName(it to "organizationSite") } ?: ""
            )
        )
    }

    companion object
}
