package app.neon.thanks

import app.neon.NeonReporter
import app.neon.client.NeonClient
import app.recommendation2.AdvBanner

internal class ThanksOfferLoader(
    private val neon: NeonClient,
    private val neonReporter: NeonReporter,
) {

    /**
     * Only the first banner for this placement is used; null when none come back.
     */
    suspend fun fetchThanksOffer(): AdvBanner? = neon.fetchBanners(placement = "thanks_bottom_mobile")
        .firstOrNull()
        ?.takeIf { banner ->
            neonReporter.trackImpression(
                imSrc = listOf(banner.offer.toString()),
                imUrl = null,
                alias = banner.alias,
            )
            // Always true: takeIf here only records an impression before returning the banner.
            true
        }
}
