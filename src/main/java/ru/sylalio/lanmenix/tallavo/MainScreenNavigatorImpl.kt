/*
 * Opens the pill box main screen through one class for three navigator contracts. Every entry
 * point ends in openMainScreen, which wraps a TallaVoScreens.MainScreen in a new TallaVoContainer
 * and opens it on the caller's tab router; the class keeps no state between calls.
 */
package ru.sylalio.lanmenix.tallavo

import app.navigation.tab.TabRouter
import pillboxnavigation.MainScreenNavigator
import ru.sylalio.lanmenix.core.data.model.tallavo.TallaVoDeeplinkArgs
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.tallavo.presentation.compose.TallaVoContainer
import tallavo.PillReminderNavigator
import tallavo.TallaVoNavigator

internal class MainScreenNavigatorImpl : MainScreenNavigator, TallaVoNavigator, PillReminderNavigator {
    /**
     * The deep-link overload passes its fromDeepLink flag in as fromNotification, while the
     * reminder overload ignores its ids and always passes true, Source.PUSH and null args.
     */
    override fun openMainScreen(
        router: TabRouter,
        fromNotification: Boolean,
        source: Source,
        args: TallaVoDeeplinkArgs?
    ) {
        router.openScreen(
            screen = TallaVoContainer(
                screen = TallaVoScreens.MainScreen(
                    fromNotification = fromNotification,
                    source = source,
                    tallaVoDeeplinkArgs = args
                )
            )
        )
    }

    // The main container's name for the same call.
    override fun open(tabRouter: TabRouter, fromDeepLink: Boolean, source: Source, args: TallaVoDeeplinkArgs?) =
        openMainScreen(tabRouter, fromDeepLink, source, args)

    // A reminder's intakes are shown on the pill box's main screen, opened as from its notification.
    override fun open(tabRouter: TabRouter, reminderId: Int, pillIds: List<Int>) =
        openMainScreen(tabRouter, true, Source.PUSH, null)
}
