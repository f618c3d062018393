/*
 * Resets a banner's show count, hide time and click time once both its show-limit period and its
 * click-hide period have passed.
 */
package mainscreen.services

import app.recommendation2.AdvBanner
import neon.NeonClient

class UpdateBannerInfoUseCase(
    private val neonClient: NeonClient
) {
    companion object

    // Converts a period given in seconds to milliseconds
    private fun Long.seconds(): Long = this * 1000

    suspend fun refreshBannerIfStale(banner: AdvBanner) {
        val now = System.currentTimeMillis()
        // Stored times are in milliseconds and periods in seconds: with userShowLimitPeriod 3600
        // and hideTimeValue 0, now minus 0 exceeds 3,600,000, so the limit counts as expired.
        val isShowLimitExpired =
            now - banner.behavior.hideTimeValue >= banner.behavior.userShowLimitPeriod.seconds()
        val isClickHideExpired =
            now - banner.behavior.bannerClickTime >= banner.behavior.userClickHidePeriod.seconds()

        // The reset copy is sent only when both periods have expired; the banner passed in is left
        // unchanged.
        if (isShowLimitExpired && isClickHideExpired) {
            neonClient.updateBanner(
                banner.copy(
                    behavior = banner.behavior.copy(
                        showCount = 0,
                        hideTimeValue = 0L,
                        bannerClickTime = 0L
                    )
                )
            )
        }
    }
}
