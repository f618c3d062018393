package ru.sylalio.lanmenix.auth

import androidx.appcompat.app.ActionBar
import com.github.terrakok.cicerone.Screen
import navigation.Navigation
import navigation.SecretStateHolder

/** The login activity's layout. */
object AuthLayoutIds {
    val layout: Int get() = ru.sylalio.lanmenix.R.layout.activity_authorization
}

/** The login activity's menu (its close item). */
object MenuIds {
    val authorizationMenu: Int get() = ru.sylalio.lanmenix.R.menu.menu_authorization
}

/** Shows or hides the action bar's own title (the toolbar's title view shows the screen's). */
fun ActionBar.v(enabled: Boolean) = setDisplayShowTitleEnabled(enabled)

/** Shows or hides the up arrow. */
fun ActionBar.t(enabled: Boolean) = setDisplayHomeAsUpEnabled(enabled)

fun ActionBar.y(enabled: Boolean) = setDisplayShowHomeEnabled(enabled)

/** The login module's router. */
val Navigation.router: SecretStateHolder get() = router()

/** Opens [screen] over the current one. */
fun SecretStateHolder.open(screen: Screen) = navigateTo(screen)

/** Opens the login's first screen as its root. */
fun SecretStateHolder.showPhone(screen: Screen) = newRootScreen(screen)

fun SecretStateHolder.back() = exit()
