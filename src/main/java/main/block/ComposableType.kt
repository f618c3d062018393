package main.block

/**
 * One block of the home tab (services, banners, product lists ...) in MainScreenState.blocks; a
 * block whose [shouldHide] is true is left out of the page.
 */
interface ComposableType {
    fun shouldHide(): Boolean
}

/** The home model and its renderer name the blocks MainBlock: the same type. */
typealias MainBlock = ComposableType
