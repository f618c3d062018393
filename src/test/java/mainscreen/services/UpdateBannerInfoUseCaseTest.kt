/*
 * Calls refreshBannerIfStale with banners just inside or just past their periods, and reads
 * NeonClient's bannerUpdates for any reset banner written back.
 */
package mainscreen.services

import app.recommendation2.AdvBanner
import app.recommendation2.AdvBannerBehavior
import kotlinx.coroutines.runBlocking
import neon.NeonClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The home popup banner's counters are reset only once both its show-limit and click-hide periods (seconds) have passed. */
class UpdateBannerInfoUseCaseTest {
    @Test
    fun countersResetOnlyAfterBothPeriods() = runBlocking {
        val neon = NeonClient()
        val useCase = UpdateBannerInfoUseCase(neon)
        val now = System.currentTimeMillis()
        fun banner(hiddenAt: Long, clickedAt: Long) = AdvBanner(
            behavior = AdvBannerBehavior(showCount = 3, userShowLimitPeriod = 3600, hideTimeValue = hiddenAt,
                userClickHidePeriod = 60, bannerClickTime = clickedAt)
        )

        // Hidden 3,000,000 ms ago, under the 3,600 s (3,600,000 ms) show-limit period, so there is
        // no update even though the click time of 0 is long past.
        useCase.refreshBannerIfStale(banner(hiddenAt = now - 3_000_000, clickedAt = 0))
        // The show period has passed (3,700,000 ms), but the click 30,000 ms ago is still inside
        // the 60 s click period.
        useCase.refreshBannerIfStale(banner(hiddenAt = now - 3_700_000, clickedAt = now - 30_000))
        assertTrue(neon.bannerUpdates.isEmpty())

        // At 61,000 ms both periods are over, so there is exactly one update, with showCount
        // cleared from 3 to 0.
        useCase.refreshBannerIfStale(banner(hiddenAt = now - 3_700_000, clickedAt = now - 61_000))
        assertEquals(0, neon.bannerUpdates.single().behavior.showCount)
    }
}
