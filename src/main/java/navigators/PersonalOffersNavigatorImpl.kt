package navigators

import app.navigation7.PersonalBannersType
import app.productnav.ProductScreens
import routing.compose.getTabRouter
import search.SearchNavigator

/** The user's personal offers are the "best for you" product list the profile opens (ProfileEffectHandler), on the current tab. */
class PersonalOffersNavigatorImpl(private val searchNavigator: SearchNavigator) : PersonalOffersNavigator {
    override fun open() = ProductScreens.open(searchNavigator, getTabRouter(), PersonalBannersType(), isTransparent = true)
}
