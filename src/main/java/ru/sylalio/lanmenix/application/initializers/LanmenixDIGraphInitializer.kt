package ru.sylalio.lanmenix.application.initializers

import analytics.ExtensionAnalytics
import android.content.Context
import androidx.startup.Initializer
import app.command.AuthorizationFlowType
import chat.ChatRepository
import config.CartStartupModel
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.koin.KoinInitializer
import diagnostics.ActivityStatus
import diagnostics.LogSink
import diagnostics.NetworkConfigHolder
import events.EventLog
import events.logError
import events.logInfo
import integration.ServiceClient
import app.resources2.LoaderTimeoutHolder
import loggers.DefaultTimberLogger
import logging.Logger
import app.memory.RestoreAfterTrimStore
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import provider.ClientProvider
import records.LogMessage
import app.remoteconfig.RemoteConfigSettingsWrapper
import app.remoteconfig.RemoteConfigWrapper
import app.router.CommandRouter
import routing.DeepLink
import ru.sylalio.lanmenix.core.CoreApp
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.utils.deeplink.DeepLinkParserException
import app.obmedor.JsonConfig
import tracing.ErrorLogger

class LanmenixDIGraphInitializer : Initializer<StartupManager> {

    override fun dependencies() = mutableListOf<Class<out Initializer<*>>>()

    private fun buildCoreConfig(context: Context): RemoteConfigWrapper {
        val rc = RemoteConfigWrapper.getInstance(context)

        val flags = LogSink
        // Release builds cache remote config for an hour and time out fetches after ten seconds;
        // other builds use zero for both.
        val rcSettings = RemoteConfigSettingsWrapper.SettingsBuilderWrapper()
            .setMinimumFetchIntervalInSeconds(if (flags.isReleaseBuild()) 3600 else 0)
            .setFetchTimeoutInSeconds(if (flags.isReleaseBuild()) 10 else 0)
            .build()
        rc.setDefaults(CartStartupModel.defaults())
        rc.setConfigSettings(rcSettings)

        return rc
    }

    override fun create(context: Context): StartupManager {
        LogSink.setPackageName("ru.sylalio.lanmenix")

        // Only the two most recent exit reasons are kept, and only the newest decides whether a
        // crash recovery is needed.
        val internalLogs = NetworkConfigHolder.getExitReasons(context).take(2)
        val isRecoveryFromCrashNeeded = internalLogs.firstOrNull()?.isAbnormal() == true

        // These definitions are registered before KoinInitializer.start, so the app, remote
        // config, analytics and the named client are available when the graph starts.
        StartupManager.preConfig {
            single<CoreApp> { context as CoreApp }
            single { buildCoreConfig(context) }
            single { ExtensionAnalytics.getInstance(context) }
            factory<ServiceClient>(named("galvenor")) { ClientProvider.create() }
        }

        if (internalLogs.isNotEmpty()) {
            // Reporting is deferred to a post-initializer because it reads the logger and router
            // from the started graph.
            StartupManager.addPostInitializer { reportExitReasons(internalLogs) }
        }

        KoinInitializer.start(context.filesDir.resolve("datasource"), json = JsonConfig.get())

        // A restore is needed after a trim-driven restore request or after an abnormal last exit;
        // in that case the start flag passed to StartupManager is false.
        val needsRestore = RestoreAfterTrimStore.isRestoreNeeded(context) || isRecoveryFromCrashNeeded
        StartupManager.start(context, !needsRestore)

        if (needsRestore) {
            // Resolves the chat repository eagerly before the restore flag is cleared
            GlobalContext.get().get<ChatRepository>()
            RestoreAfterTrimStore.setRestoreNeeded(context, false)
        }

        setupLoaderTimeout()

        registerDeepLinkCallbacks()

        return StartupManager
    }

    private fun registerDeepLinkCallbacks() {
        DeepLink.setOnLinkReceived { link -> logDeepLinkReceived(DEEP_LINK_TAG, link) }
        DeepLink.setOnLinkParsed { before, after -> logDeepLinkMoved(DEEP_LINK_TAG, before, after) }
        DeepLink.setOnDeepLinkChanged { before, after -> logDeepLinkChanged(DEEP_LINK_TAG, before, after) }
        DeepLink.setOnParseError { error -> logDeepLinkError(DEEP_LINK_TAG, error) }
    }

    private fun setupLoaderTimeout() {
        LoaderTimeoutHolder.setTimeoutProvider { getLoaderTimeout() }
    }

    private companion object {
        private const val DEEP_LINK_TAG = "DeepLink"

        private fun reportExitReasons(logs: List<ActivityStatus>) {
            // The Timber logger is initialized before the exit reasons are written to it.
            DefaultTimberLogger.initialize()
            val logger = GlobalContext.get().getOrNull<Logger>()

            logs.forEach { status ->
                val message = "Last exit reason: ${status.reason()}. And description ${status.description()}"

                logger?.log(LogMessage(message))
                ErrorLogger.tag("ExitReason").log(message)
                EventLog.logInfo("ExitReason", message)
            }

            // After reporting, navigation goes to the wait-initialization authorization flow when
            // a router is registered.
            GlobalContext.get().getOrNull<CommandRouter>()?.navigate(AuthorizationFlowType.WAIT_INITIALIZATION)
        }

        private fun logDeepLinkReceived(tag: String, link: String) = logEvent(tag, "Link ($link) received for processing")

        private fun logDeepLinkMoved(tag: String, fromScreen: String, newDeepLink: DeepLink) =
            logEvent(tag, "DeepLink ($newDeepLink) is being received from ($fromScreen)")

        /**
         * The new deep link may be null and then prints as "null" in the message.
         */
        private fun logDeepLinkChanged(tag: String, oldDeepLink: DeepLink, newDeepLink: DeepLink?) =
            logEvent(tag, "DeepLink ($newDeepLink) is being received from ($oldDeepLink)")

        private fun logDeepLinkError(tag: String, error: DeepLinkParserException) {
            error.printStackTrace()
            EventLog.logError(tag, error.message ?: "DeepLinkParserException")
            GlobalContext.get().getOrNull<Logger>()?.logError(LogErrorType.FromException(error))
        }

        private fun logEvent(tag: String, message: String) {
            GlobalContext.get().getOrNull<Logger>()?.log(LogMessage(message))
            ErrorLogger.tag(tag).log(message)
            EventLog.logInfo(tag, message)
        }

        /**
         * Falls back to 0 when no RemoteConfig is registered or the key yields nothing.
         */
        private fun getLoaderTimeout(): Long = GlobalContext.get().getOrNull<RemoteConfig>()
            ?.getLong(RemoteConfigKey.RC_LOADER_TIMEOUT)
            ?: 0L
    }
}
