package app.banner

import ru.sylalio.lanmenix.banners.BannerState
import app.recommendation2.AdvBanner

/**
 * Maps field by field; src becomes source, all other names carry over unchanged.
 */
fun AdvBanner.toBannerState(): BannerState {
    return BannerState(
        source = src,
        height = height,
        eridMarker = this.eridMarker,
        alias = alias,
        offer = offer,
        route = route,
        organization = organization,
        inn = inn,
        organizationSite = organizationSite,
    )
}
