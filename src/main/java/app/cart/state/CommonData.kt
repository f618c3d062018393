package app.cart.state

import app.region.Region
import app.user.model.User

/**
 * All fields default, so CommonData() stands for no user, no token and an empty favourites list.
 */
data class CommonData(
    // Текущий юзер
    val currentUser: User = User(),
    // признак авторизации по токену
    val isAuthorizedWithToken: Boolean = false,
    // текущий регион
    val currentRegion: Region? = null,
    // таблица избранного
    val favourites: List<*> = emptyList<Any>(),
    // параметры FRC
    val frcSettings: FrcSettings = FrcSettings()
) {
    /**
     * Fixed when the instance is built; copy with a new favourites list to refresh it.
     */
    val hasFavourites: Boolean = favourites.isNotEmpty()
}
