package app.neon

import neon.NeonClient
import app.recommendation2.RecommendationSlot
import neon.PageEventDataHolder
import org.junit.Assert.assertEquals
import org.junit.Test

/** Recommendation tracking: a banner's loads reach the recommendation service once per product, until the cache is cleared. */
class NeonOfferTrackerTest {
    @Test
    fun bannerLoadsAreSentOncePerProductUntilTheCacheIsCleared() {
        val neon = NeonClient()
        val tracker = NeonOfferTracker(neon, PageEventDataHolder())

        tracker.trackLoads(listOf("1", "2"), null, emptyList(), null, "main_banner", null)
        tracker.trackLoads(listOf("2", "3"), null, emptyList(), null, "main_banner", null)
        assertEquals(listOf("1", "2", "3"), neon.events.map { it.sku })

        tracker.clearCache()
        tracker.trackLoads(listOf("1"), null, emptyList(), null, "main_banner", null)
        assertEquals(listOf("1", "2", "3", "1"), neon.events.map { it.sku })
    }

    @Test
    fun recommendationViewsWithoutStrategiesAreSentOncePerProduct() {
        val neon = NeonClient()
        val tracker = NeonOfferTracker(neon, PageEventDataHolder())

        // A listing reports the recommended offers on screen and gives no strategies.
        tracker.trackViews(listOf("1", "2"), RecommendationSlot.OFFER_RECOMMENDATION)
        tracker.trackViews(listOf("2", "3"), RecommendationSlot.OFFER_RECOMMENDATION)
        assertEquals(listOf("1", "2", "3"), neon.events.map { it.sku })
    }
}
