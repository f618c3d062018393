package app.splash

import android.content.Intent
import analytics4.AnalyticsManager
import app.deeplink.VersionResult
import app.flow2.SessionView
import app.pelsara.UserRepository
import app.router.CommandRouter
import app.router.DeepLink
import auth.session.SidSettingsActions
import installer.InstallerResolver
import intents.ActivityStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.Logger
import loginfo.ActivityStatus.Message as LogMessage

/**
 * The launcher's intents at start: each goes to the sign-in SDK (its return from the browser), and a link in it
 * to the [CommandRouter], which defers it until start-up, the activity's router and the city are ready. Also holds
 * the start's version check.
 */
class SplashIntentHandler(
    private val userRepository: UserRepository,
    private val logger: Logger,
    private val sessionView: SessionView,
    private val analyticsManager: AnalyticsManager,
    private val commandRouter: CommandRouter,
    private val sidSettingsActions: SidSettingsActions,
    private val installerResolver: InstallerResolver,
) : ActivityStatus {

    private var launchHandled = false

    /** The version check's result; [VersionStore.dispatch] is called once per start. */
    val stateStore = VersionStore()

    /** True once the start's version check has been started. */
    fun isBackHandlingEnabled(): Boolean = launchHandled

    fun setLaunchHandled(value: Boolean) {
        launchHandled = value
    }

    override fun onInitialIntent(intent: Intent) = openLink(intent)

    override fun onIntent(intent: Intent) = openLink(intent)

    private fun openLink(intent: Intent) {
        sidSettingsActions.handleIntent(intent)
        // A tapped push carries its route in the extra its notification put it under (NotificationBuilder).
        val link = (intent.dataString ?: intent.getStringExtra("FirebaseServiceParamRoute"))?.takeIf { it.isNotBlank() } ?: return
        logger.log(LogMessage("Start link: $link"))
        commandRouter.openDeepLink(DeepLink(link))
    }

    class VersionStore {
        private val result = MutableStateFlow<VersionResult?>(null)

        val state: StateFlow<VersionResult?> get() = result

        fun dispatch(versionResult: VersionResult) {
            result.value = versionResult
        }
    }
}
