/*
 * Builds the app's dependency graph during AndroidX App Startup and returns StartupManager as the
 * initialized object. create reads up to two process exit reports, registers core singletons
 * through preConfig, starts Koin, then starts StartupManager, passing whether a restore is needed.
 * A restore is needed when the memory-trim flag is set or the first exit report is a failure.
 * Afterwards it installs the loader timeout provider and the deep-link logging callbacks, which
 * look up Logger and RemoteConfig in the global Koin context each time they run.
 */
package ru.sylalio.lanmenix.application.initializers

import app.analytics.events.ExtensionAnalytics
import android.content.Context
import androidx.startup.Initializer
import app.command.AuthorizationFlowType
import chat.ChatRepository
import app.config.ConfigValues
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.koin.KoinInitializer
import app.support.ExitReport
import app.support.LogSink
import app.support.NetworkConfigHolder
import events.EventLog
import events.logError
import events.logInfo
import integration.ServiceClient
import app.resources2.LoaderTimeoutHolder
import loggers.DefaultTimberLogger
import logging.Logger
import app.memory.setShouldRestoreAfterMemoryTrim
import app.memory.shouldRestoreAfterMemoryTrim
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import provider.ClientProvider
import loginfo.ActivityStatus.Message as LogMessage
import app.remoteconfig.RemoteConfigSettingsWrapper
import app.remoteconfig.RemoteConfigWrapper
import app.router.CommandRouter
import app.router.DeepLink
import app.core.App
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.utils.deeplink.DeepLinkParserException
import app.obmedor.JsonConfig
import logging.ErrorLogger

class LanmenixDIGraphInitializer : Initializer<StartupManager> {

    /**
     * An empty list means App Startup runs this initializer without waiting on any other
     * initializer.
     */
    override fun dependencies() = mutableListOf<Class<out Initializer<*>>>()

    private fun buildCoreConfig(context: Context): RemoteConfigWrapper {
        val rc = RemoteConfigWrapper.create(context)

        val flags = LogSink
        // Release builds use an interval of 3600 seconds and a 10-second fetch timeout; all other
        // builds pass 0 for both.
        val rcSettings = RemoteConfigSettingsWrapper.SettingsBuilderWrapper()
            .setMinFetchIntervalSeconds(if (flags.isReleaseBuild) 3600 else 0)
            .setFetchTimeoutSeconds(if (flags.isReleaseBuild) 10 else 0)
            .build()
        rc.setDefaults(ConfigValues.values)
        rc.setSettings(rcSettings)

        return rc
    }

    override fun create(context: Context): StartupManager {
        LogSink.setApplicationId("ru.sylalio.lanmenix")

        // Only the first two reports are kept, and the crash check reads just the first, so a
        // failure in the second report alone does not trigger recovery.
        val internalLogs = NetworkConfigHolder.getProcessExitReports(context).take(2)
        val isRecoveryFromCrashNeeded = internalLogs.firstOrNull()?.isFailure == true

        StartupManager.preConfig {
            // The lambda casts the given context to App, so resolving App throws
            // ClassCastException if the context is not an App.
            single<App> { context as App }
            single { buildCoreConfig(context) }
            single { ExtensionAnalytics.create(context) }
            // A factory, so each resolution under the "galvenor" qualifier builds a new
            // ServiceClient.
            factory<ServiceClient>(named("galvenor")) { ClientProvider.create() }
        }

        if (internalLogs.isNotEmpty()) {
            // Reporting is deferred to a post-initializer and is skipped entirely when there are
            // no exit reports.
            StartupManager.addPostInitializer { reportExitReasons(internalLogs) }
        }

        KoinInitializer.start(context.filesDir.resolve("datasource"), json = JsonConfig.createJson())

        // Example: the trim flag is false but the first report is a failure, so needsRestore is
        // true and start receives false.
        val needsRestore = context.shouldRestoreAfterMemoryTrim() || isRecoveryFromCrashNeeded
        StartupManager.start(context, !needsRestore)

        if (needsRestore) {
            // Resolves the chat repository eagerly before the restore flag is cleared
            GlobalContext.get().get<ChatRepository>()
            context.setShouldRestoreAfterMemoryTrim(false)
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
        // The provider is a lambda, so each read queries remote config at that moment instead of
        // capturing a value at startup.
        LoaderTimeoutHolder.loaderTimeout = { getLoaderTimeout() }
    }

    private companion object {
        private const val DEEP_LINK_TAG = "DeepLink"

        /**
         * Each report is written to the Koin Logger (if registered), ErrorLogger and EventLog.
         * Pending WAIT_INITIALIZATION commands then run once, after all reports are logged.
         */
        private fun reportExitReasons(logs: List<ExitReport>) {
            DefaultTimberLogger.initialize()
            val logger = GlobalContext.get().getOrNull<Logger>()

            logs.forEach { status ->
                val message = "Last exit reason: ${status.reasonName}. And description ${status.description}"

                logger?.log(LogMessage(message))
                ErrorLogger.tag("ExitReason").log(message)
                EventLog.logInfo("ExitReason", message)
            }

            GlobalContext.get().getOrNull<CommandRouter>()?.runPending(AuthorizationFlowType.WAIT_INITIALIZATION)
        }

        private fun logDeepLinkReceived(tag: String, link: String) = logEvent(tag, "Link ($link) received for processing")

        private fun logDeepLinkMoved(tag: String, fromScreen: String, newDeepLink: DeepLink) =
            logEvent(tag, "DeepLink ($newDeepLink) is being received from ($fromScreen)")

        /**
         * newDeepLink may be null and then appears as "null" in the message.
         */
        private fun logDeepLinkChanged(tag: String, oldDeepLink: DeepLink, newDeepLink: DeepLink?) =
            logEvent(tag, "DeepLink ($newDeepLink) is being received from ($oldDeepLink)")

        private fun logDeepLinkError(tag: String, error: DeepLinkParserException) {
            error.printStackTrace()
            // Falls back to a fixed label when the exception has no message.
            EventLog.logError(tag, error.message ?: "DeepLinkParserException")
            GlobalContext.get().getOrNull<Logger>()?.logError(LogErrorType.FromException(error))
        }

        /**
         * Each sink is tried independently; a missing Koin Logger only skips the first one.
         */
        private fun logEvent(tag: String, message: String) {
            GlobalContext.get().getOrNull<Logger>()?.log(LogMessage(message))
            ErrorLogger.tag(tag).log(message)
            EventLog.logInfo(tag, message)
        }

        /**
         * Returns 0L when RemoteConfig is not registered in Koin.
         */
        private fun getLoaderTimeout(): Long = GlobalContext.get().getOrNull<RemoteConfig>()
            ?.getLong(RemoteConfigKey.RC_LOADER_TIMEOUT)
            ?: 0L
    }
}
