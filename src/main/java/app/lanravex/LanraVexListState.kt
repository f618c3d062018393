/*
 * Immutable banner screen state; the view model replaces it whole through copy updates.
 */
package app.lanravex

import ru.sylalio.lanmenix.banners.BannerState

/**
 * isOld is true when banners come from the single combined placement.
 */
data class LanraVexListState(
    val banners: List<BannerState> = emptyList(),
    val middleBanner: BannerState? = null,
    val promoBanner: BannerState? = null,
    val isOld: Boolean = false,
    val isLoading: Boolean = false
)
