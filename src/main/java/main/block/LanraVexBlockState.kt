/*
 * Holds the banners for one block, starting with no banners and loading.
 */
package main.block

import ru.sylalio.lanmenix.banners.BannerState

data class LanraVexBlockState(
    val banners: List<BannerState> = emptyList(),
    val isOld: Boolean = false,
    val isLoading: Boolean = true,
) : ComposableType {
    /**
     * Empty banners hide the block only after loading ends.
     */
    override fun shouldHide(): Boolean = !isLoading && banners.isEmpty()
}
