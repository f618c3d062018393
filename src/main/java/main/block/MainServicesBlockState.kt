package main.block

import services.SkeletonItem

data class MainServicesBlockState(
    val services: List<SkeletonItem> = (0..4).map(::SkeletonItem)
) : ComposableType {
    /**
     * There is no loading check here, so the block hides only when the list is empty.
     */
    override fun shouldHide(): Boolean = services.isEmpty()
}
