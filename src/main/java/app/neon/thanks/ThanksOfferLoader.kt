/*
 * Fetches banners for the bottom slot of the thanks screen, reports a view for the first one and
 * returns it, or null when none come back.
 */
package app.neon.thanks

import app.neon.NeonReporter
import neon.NeonClient
import app.recommendation2.AdvBanner

class ThanksOfferLoader(
    private val neon: NeonClient,
    private val neonReporter: NeonReporter,
) {

    suspend fun fetchThanksOffer(): AdvBanner? = neon.getBanners(view = "thanks_bottom_mobile")
        .firstOrNull()
        ?.takeIf { banner ->
            neonReporter.trackViews(
                eans = listOf(banner.offer.toString()),
                bannerAlias = banner.alias,
            )
            // The predicate is always true, so takeIf only runs the report and returns the banner
            // unchanged.
            true
        }
}
