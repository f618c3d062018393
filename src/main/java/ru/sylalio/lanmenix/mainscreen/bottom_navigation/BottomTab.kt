package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import app.resources2.DrawableIds
import cartsource.CartRemoteSource
import catalog.CatalogDestination
import catalog.CatalogScreenFactory
import favourites.FavouritesScreenFactory
import mainscreen.MainScreenDestination
import mainscreen.MainScreenFactory
import navigation.compose.Screen
import org.koin.core.context.GlobalContext
import profile.ProfileDestination
import profile.ProfileScreenFactory
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.core.model.enums.Tab

/**
 * The legacy main activity's bottom tabs. A tab's bar item id is its core [Tab]'s value; its root is
 * the screen the main container's tab opens on, made by the same factories.
 */
enum class BottomTab(val tab: Tab, val title: Int, val icon: Int) {
    MAIN(Tab.MAIN, R.string.tab_main, R.drawable.home_icon),
    CATALOG(Tab.CATALOGUE, R.string.tab_catalog, R.drawable.ic_bottom_bar_catalog),
    CART(Tab.CART, R.string.tab_cart, R.drawable.ic_bottom_bar_cart),
    FAVOURITES(Tab.FAVOURITES, R.string.tab_favourite, R.drawable.ic_bottom_bar_favourite),
    PROFILE(Tab.PROFILE, R.string.tab_profile, R.drawable.ic_bottom_bar_profile);

    val menuId: Int get() = tab.value

    /** The key of the tab's own screen stack. */
    val navigationKey: String get() = "MainActivityWithBottomBar:$name"

    fun rootScreen(): Screen = with(GlobalContext.get()) {
        when (this@BottomTab) {
            MAIN -> get<MainScreenFactory>().create(MainScreenDestination.Home.Default)
            CATALOG -> get<CatalogScreenFactory>().create(CatalogDestination.Root())
            CART -> get<CartRemoteSource>().createCart()
            FAVOURITES -> get<FavouritesScreenFactory>().create()
            PROFILE -> get<ProfileScreenFactory>().create(ProfileDestination.Root)
        }
    }

    companion object {
        fun fromTab(tab: Tab): BottomTab = entries.firstOrNull { it.tab == tab } ?: MAIN

        fun fromMenuId(id: Int): BottomTab? = entries.firstOrNull { it.menuId == id }
    }
}

/** The tab a navigation command opens on (the view model's name for it). */
typealias CatalogueRepository = BottomTab
