/*
 * Loads the single popup banner for the main screen, choosing its placement by login state, and
 * passes it to UpdateBannerInfoUseCase before returning it.
 */
package mainscreen.services

import app.recommendation2.AdvBanner
import app.pelsara.UserRepository
import neon.NeonClient

class PopupBannerLoader(
    private val neonClient: NeonClient,
    private val userRepo: UserRepository,
    private val updateBannerInfo: UpdateBannerInfoUseCase
) {

    companion object {}

    suspend fun loadPopupBanner(forceRefresh: Boolean = false): AdvBanner? {
        val placement = if (userRepo.isLoggedIn()) "popup_main_mobile" else "big_popup_main_mobile"
        val banner = neonClient.getBanners(isForce = forceRefresh, view = placement).firstOrNull()
            ?: return null
        // The caller gets the banner as fetched, not the copy with reset counters that this call
        // may send.
        updateBannerInfo.refreshBannerIfStale(banner)
        return banner
    }
}
