package bottombar

import ui.bottomtabbar.MainBottomTabBarItem

/**
 * The main container's bottom tabs, the items of MainBottomTabBar. The order is the tab routers' index order:
 * MainContainerScreen builds one TabScreen per entry and maps router indices back by ordinal.
 */
typealias BottomBarTab = MainBottomTabBarItem
