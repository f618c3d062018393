package ru.sylalio.lanmenix.banners

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An advertising banner as the screens show it (mapped from app.recommendation2.AdvBanner by
 * app.banner.toBannerState): [source] is the image, [route] the deep link it opens, [offer] its id;
 * [eridMarker], [organization], [inn] and [organizationSite] are the advertiser's ad marking.
 */
@Parcelize
data class BannerState(
    val source: String = "",
    val height: Int = -1,
    val eridMarker: String = "",
    val alias: String = "",
    val offer: Int = 0,
    val route: String = "",
    val organization: String = "",
    val inn: String = "",
    val organizationSite: String = "",
    val title: String = "",
    val description: String = "",
    val text: String = "",
    val icon: String = "",
    val logo: String = "",
    val abTest: String? = null,
    val analyticsData: Map<String, String> = emptyMap(),
) : Parcelable {
    val id: Int get() = offer
    val imageUrl: String get() = source
    val link: String get() = route

    /** The ad marking shown under the info button; empty when the banner carries none. */
    val infoText: String get() = eridMarker

    val advertiserInfo: AdvertiserInfo
        get() = AdvertiserInfo(organization, eridMarker, inn, organizationSite)

    data class AdvertiserInfo(val organization: String, val erid: String, val inn: String, val siteLink: String)
}
