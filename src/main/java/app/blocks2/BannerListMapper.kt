package app.blocks2

import kotlinx.serialization.json.*
import content.block.ContentBlock
import app.offers2.BlockMapper
import pm.a
import app.obmedor.DateUtils2
import app.obmedor.LocalDateSerializer
import app.recommendation2.AdvBanner
import app.recommendation2.AdvPlacement

class BannerListMapper(
    private val elementByName: ElementByNameUseCase,
    private val json: c_2
) : BlockMapper {

    override val type: String = "banner_list"

    override fun invoke(parameter: JsonObject): ContentBlock.BannerList {
        // Title and subtitle default to empty strings when metadata is absent.
        val metadata = parameter["metadata"]?.jsonObject
        val title = metadata?.let { elementByName(metadata.a("title")) } ?: ""
        val subtitle = metadata?.let { elementByName(metadata.a("subtitle")) } ?: ""

        val payload = parameter["payload"]?.jsonObject

        // Missing "placements" yields an empty list, never null.
        val advPlacements = payload?.get("placements")?.jsonArray?.map { jsonPlacement ->
            AdvPlacement(
                alias = elementByName(jsonPlacement.a("alias")),
                value = elementByName(jsonPlacement.a("value")),
                organization = elementByName(jsonPlacement.a("organization")),
                token = elementByName(jsonPlacement.a("token")),
                organizationSite = elementByName(jsonPlacement.a("organizationSite")),
                inn = elementByName(jsonPlacement.a("inn"))
            )
        } ?: emptyList()

        // Banners sit under banners.meta_mobile[].data[]; groups are flattened into one list, and
        // a group without data adds nothing.
        val advBanners = payload?.get("banners")?.jsonObject
            ?.get("meta_mobile")
            ?.jsonArray?.flatMap { jsonMeta ->
                jsonMeta.jsonObject["data"]?.jsonArray?.map { jsonData ->
                    AdvBanner(
                        alias = elementByName(jsonData.a("alias")),
                        value = elementByName(jsonData.a("offer")).toIntOrNull() ?: 0,
                        imageSrc = elementByName(jsonData.a("src")),
                        route = elementByName(jsonData.a("route")),
                        placementType = elementByName(jsonData.a("type")),
                        sort = elementByName(jsonData.a("sort")).toIntOrNull() ?: 0,
                        dateEnd = json.f(
                            LocalDateSerializer,
                            xq.a(elementByName(jsonData.a("date_end")))
                        ),
                        organization = elementByName(jsonData.a("organization")),
                        eridMarker = elementByName(jsonData.a("erid_marker")),
                        organizationSite = elementByName(jsonData.a("organizationSite")),
                        inn = elementByName(jsonData.a("inn"))
                    )
                } ?: emptyList()
            }
            ?.sortedBy { it.sort }
            ?.filter { banner -> !DateUtils2.isBeforeToday(banner.dateEnd) }

        return ContentBlock.BannerList(
            title = title,
            subtitle = subtitle,
            advPlacements = advPlacements,
            advBanners = advBanners ?: emptyList()
        )
    }
}
