/*
 * Builds a ContentBlock.BannerList from a "banner_list" block. The title and subtitle come from
 * metadata, and the advertising placements come from payload.placements. Banners are gathered from
 * every entry of payload.banners.meta_mobile and flattened into one list. That list is ordered by
 * sort, and banners whose end date lies before today are then dropped.
 */
package app.blocks2

import kotlinx.serialization.json.*
import content.block.ContentBlock
import app.offers2.BlockMapper
import app.obmedor.DateUtils2
import app.obmedor.LocalDateSerializer
import app.recommendation2.AdvBanner
import app.recommendation2.AdvPlacement

class BannerListMapper(
    private val elementByName: ElementByNameUseCase,
    private val json: Json
) : BlockMapper {

    override val type: String = "banner_list"

    override fun invoke(parameter: JsonObject): ContentBlock.BannerList {
        val metadata = parameter["metadata"]?.jsonObject
        val title = metadata?.let { elementByName(metadata to "title") } ?: ""
        val subtitle = metadata?.let { elementByName(metadata to "subtitle") } ?: ""

        val payload = parameter["payload"]?.jsonObject

        // Each placement element must be a JSON object, because ElementByNameUseCase calls
        // jsonObject on it. A missing placements array gives an empty list.
        val advPlacements = payload?.get("placements")?.jsonArray?.map { jsonPlacement ->
            AdvPlacement(
                alias = elementByName(jsonPlacement to "alias"),
                value = elementByName(jsonPlacement to "value"),
                organization = elementByName(jsonPlacement to "organization"),
                token = elementByName(jsonPlacement to "token"),
                organizationSite = elementByName(jsonPlacement to "organizationSite"),
                inn = elementByName(jsonPlacement to "inn")
            )
        } ?: emptyList()

        // An entry without a data array adds nothing. A missing or non-numeric offer or sort
        // becomes 0, so those banners come before any with a positive sort, and sortedBy keeps
        // source order among equal values. date_end is wrapped as a JSON string primitive and
        // decoded by LocalDateSerializer.
        val advBanners = payload?.get("banners")?.jsonObject
            ?.get("meta_mobile")
            ?.jsonArray?.flatMap { jsonMeta ->
                jsonMeta.jsonObject["data"]?.jsonArray?.map { jsonData ->
                    AdvBanner(
                        alias = elementByName(jsonData to "alias"),
                        offer = elementByName(jsonData to "offer").toIntOrNull() ?: 0,
                        src = elementByName(jsonData to "src"),
                        route = elementByName(jsonData to "route"),
                        type = elementByName(jsonData to "type"),
                        sort = elementByName(jsonData to "sort").toIntOrNull() ?: 0,
                        dateEnd = json.decodeFromJsonElement(
                            LocalDateSerializer,
                            JsonPrimitive(elementByName(jsonData to "date_end"))
                        ),
                        organization = elementByName(jsonData to "organization"),
                        eridMarker = elementByName(jsonData to "erid_marker"),
                        organizationSite = elementByName(jsonData to "organizationSite"),
                        inn = elementByName(jsonData to "inn")
                    )
                } ?: emptyList()
            }
            ?.sortedBy { it.sort }
            ?.filter { banner -> !with(DateUtils2) { banner.dateEnd.isBeforeToday() } }

        // A missing banners path gives an empty list rather than null.
        return ContentBlock.BannerList(
            title = title,
            subTitle = subtitle,
            placements = advPlacements,
            banners = advBanners ?: emptyList()
        )
    }
}
