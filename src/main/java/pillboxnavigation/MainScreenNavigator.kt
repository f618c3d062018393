package pillboxnavigation

import app.navigation.tab.TabRouter
import ru.sylalio.lanmenix.core.data.model.tallavo.TallaVoDeeplinkArgs
import ru.sylalio.lanmenix.core.model.enums.Source

/** Opens the pill box's main screen on a tab (implemented by ru.sylalio.lanmenix.tallavo.MainScreenNavigatorImpl). */
interface MainScreenNavigator {
    fun openMainScreen(router: TabRouter, fromNotification: Boolean, source: Source, args: TallaVoDeeplinkArgs?)
}
