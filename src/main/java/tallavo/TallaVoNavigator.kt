package tallavo

import app.navigation.tab.TabRouter
import ru.sylalio.lanmenix.core.data.model.tallavo.TallaVoDeeplinkArgs
import ru.sylalio.lanmenix.core.model.enums.Source

/** Opens the pill box on a tab, optionally with a pill preselected from a link. */
interface TallaVoNavigator {
    fun open(tabRouter: TabRouter, fromDeepLink: Boolean = false, source: Source, args: TallaVoDeeplinkArgs? = null)
}
