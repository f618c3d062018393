/*
 * Holds a single optional banner along with loading and isOld flags.
 */
package main.block

import ru.sylalio.lanmenix.banners.BannerState

data class MainMiddleBannerBlockState(
    val banner: BannerState? = null,
    val isOld: Boolean = false,
    val isLoading: Boolean = true
) : ComposableType {
    /**
     * A null banner hides the block only after loading ends.
     */
    override fun shouldHide(): Boolean = !isLoading && banner == null
}
