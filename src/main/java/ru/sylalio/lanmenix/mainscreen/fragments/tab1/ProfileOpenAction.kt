/*
 * Opens the profile tab from the main tab with push notifications set to false, and marks the
 * aid-kit main screen as the source.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import kotlin.jvm.functions.Function0

import profilenavigation.NavigationRoute
import profilenavigation.ProfileArgs
import profilenavigation.ProfileDestinations

import ru.sylalio.lanmenix.core.model.enums.Source

internal class ProfileOpenAction(
    private val fragment: MainFragment,
) : Function0<Unit> {
    override fun invoke() {
        // The destination is rebuilt from fixed arguments on each invoke, so every call targets
        // the same route.
        val target =
            ProfileDestinations.create(
                NavigationRoute.Tab.PROFILE,
                ProfileArgs(
                    pushNotifications = false,
                    from = NavigationRoute.Tab.MAIN,
                    source = Source.AID_KIT_MAIN.getScreen(),
                ),
            )
        fragment.profileNavigator.navigate(target)
    }
}
