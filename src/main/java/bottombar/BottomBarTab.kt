package bottombar

/**
 * The main container's bottom tabs. The order is the tab routers' index order: MainContainerScreen
 * builds one TabScreen per entry and maps router indices back by ordinal.
 */
enum class BottomBarTab {
    MAIN,
    CATALOG,
    CART,
    FAVOURITE,
    PROFILE,
}
