package aidkit.navigation

import android.net.Uri
import navigation.compose.Screen
import ru.sylalio.lanmenix.aidkit.aidkit.AidKitScreen
import ru.sylalio.lanmenix.aidkit.list.ListAidKitScreen

/** The aid kits' screens: the list of kits, one kit, and the screen a kit's link names. */
object ScreenFactory {
    fun listScreen(): Screen = ListAidKitScreen()

    fun aidKitScreen(aidKitId: Int): Screen = AidKitScreen(aidKitId)

    /** An `aid_kit` link: its `id` names one kit (0 or none: the list of kits). */
    fun getScreenFromLink(link: String): Screen =
        Uri.parse(link).getQueryParameter("id")?.toIntOrNull()?.takeIf { it > 0 }?.let(::aidKitScreen) ?: listScreen()
}
