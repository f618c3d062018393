package ui.bottomtabbar

/** The five items of the main bottom bar; MainBottomTabBar maps item types back with valueOf. */
enum class MainBottomTabBarItem { MAIN, CATALOG, CART, FAVOURITE, PROFILE }
