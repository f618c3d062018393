package navigation

import app.navigation8.getOrLoadScope
import ru.sylalio.lanmenix.core.ui.saa.LanmenixBaseActivity

/**
 * Makes the activity the host of the fragment screens' navigation: the root navigation scope
 * (app.navigation8) is bound for it, so its presenter and the screens' routers reach its navigator.
 */
fun LanmenixBaseActivity.setupNavigationLauncherAndDeepLinkAtActivity() {
    getOrLoadScope(javaClass.simpleName)
}
