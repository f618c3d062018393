/*
 * Copies an AdvBanner field by field into a BannerState, with src becoming source. Nothing is
 * computed or filtered.
 */
package app.banner

import ru.sylalio.lanmenix.banners.BannerState
import app.recommendation2.AdvBanner

object BannerStateMapper {
    fun toBannerState(banner: AdvBanner): BannerState = with(banner) {
        BannerState(
            source = src,
            height = height,
            eridMarker = eridMarker,
            alias = alias,
            offer = offer,
            route = route,
            organization = organization,
            inn = inn,
            organizationSite = organizationSite,
        )
    }
}
