package bottombarindex

/** Bottom bar positions as analytics reads them; index is the tab's router index. */
enum class BottomBarItem(val index: Int) {
    MAIN(0),
    CATALOG(1),
    CART(2),
    FAVORITES(3),
    PROFILE(4),
}
