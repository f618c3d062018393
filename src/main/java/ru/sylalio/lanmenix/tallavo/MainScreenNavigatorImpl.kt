package ru.sylalio.lanmenix.tallavo

import app.navigation.tab.TabRouter
import pillboxnavigation.MainScreenNavigator
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.tallavo.presentation.compose.TallaVoContainer

internal class MainScreenNavigatorImpl : MainScreenNavigator {
    override fun openMainScreen(
        router: TabRouter,
        fromNotification: Boolean,
        source: Source,
        args: TallaVoDeeplinkArgs?
    ) {
        // Each call pushes a fresh container whose first screen is the main screen. Deeplink
        // arguments may be null when opened without a deeplink.
        router.openScreen(
            screen = TallaVoContainer(
                INIT_SCREEN = TallaVoScreens.MainScreen(
                    fromNotification = fromNotification,
                    source = source,
                    tallaVoDeeplinkArgs = args
                )
            )
        )
    }
}
