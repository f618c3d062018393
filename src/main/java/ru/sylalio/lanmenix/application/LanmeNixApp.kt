/*
 * Sets up the application process when it starts. In non-release builds it first installs
 * StrictMode policies. It then registers lifecycle observers, error reporting, AppMetrica with
 * activity tracking and push, analytics and the crash reporter, and queues further work with
 * StartupManager to run later. That queued work runs feature migrations, subscribes to login and
 * logout events, and stores the AppMetrica device id through the preferences client. The lazily
 * resolved fields are first read inside that queued work, so none of them is touched while
 * onCreate runs.
 */
package ru.sylalio.lanmenix.application

import android.app.Application
import android.content.res.Configuration
import android.os.StrictMode
import androidx.lifecycle.ProcessLifecycleOwner
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.StartupParamsCallback
import io.appmetrica.analytics.push.AppMetricaPush
import app.analytics.NoOpAnalytics
import app.config.ActivityLogger
import app.support.LogSink
import app.support.NetworkConfigHolder
import app.core.App
import app.crash.CrashReporter
import app.di2.ServiceLocator2
import logging.ErrorLogger
import app.flow3.EventBusResult
import app.flow3.EventBusSubscription
import app.hms.HmsCapability
import app.koin2.scope2
import loginfo.ActivityStatus.Message as LogMessage
import logging.Logger
import app.memory.setShouldRestoreAfterMemoryTrim
import app.memory.shouldRestoreAfterMemoryTrim
import app.migration.Migration
import app.migration.MigrationRunner
import app.migration2.FeatureRegistry
import auth.session.SidPaymentActions
import app.prefs.PreferencesClient
import app.settings.AppSettings
import ru.sylalio.lanmenix.designsystem.LanmenixSearchWithButtonsView
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.utils.system.SessionProcessLifecycleObserver

class LanmeNixApp : Application(), App {

    /**
     * Each dependency is fetched from scope2 only on its first read. SYNCHRONIZED mode makes
     * racing first reads from different threads share one resolved instance.
     */
    private val authManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope2.get<EventBusSubscription>() }
    private val appSettings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope2.get<AppSettings>() }
    private val profileRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope2.get<PreferencesClient>() }
    /**
     * The value -1 matches no real font scale, so the first configuration change always counts as
     * a change.
     */
    private var lastFontScale: Float = -1f
    private val sessionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope2.get<SidPaymentActions>() }

    private fun initLogging() {
        NoOpAnalytics.initialize(this)
    }

    private fun initErrorReporting() {
        // Release builds return here, so only non-release builds register the reporter.
        if (LogSink.isReleaseBuild) return

        ErrorLogger.register(
            ErrorLogger.Reporter()
        )
    }

    private fun initAppMetrica() {
        val config = AppMetricaConfig.newConfigBuilder(
            "YOUR_APPMETRICA_API_KEY"
        )
            .apply {
                // SDK logging is turned on only outside release builds; the config is otherwise
                // the same.
                if (!LogSink.isReleaseBuild) {
                    withLogs()
                }
            }
            .build()

        AppMetrica.activate(this, config)
    }

    private fun initCrashHandler() {
        HmsCapability.setup(this, null)
    }

    private fun checkSessionState() {
        // The subscription is made only while the manager is not ready. Login marks the settings
        // as authorized, Logout ends the session, and any other event is ignored.
        if (!authManager.isReady()) {
            authManager.subscribe { event ->
                when (event) {
                    is EventBusResult.Login -> appSettings.setAuthorized(this@LanmeNixApp, true)
                    is EventBusResult.Logout -> this@LanmeNixApp.sessionManager.logout()
                    else -> Unit
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newFontScale = newConfig.fontScale
        // For example, the first call with scale 1.0 replaces -1 and resets the view. A later call
        // that is still at 1.0 returns here without resetting.
        if (newFontScale == lastFontScale) return
        lastFontScale = newFontScale

        LanmenixSearchWithButtonsView.reset()
    }

    override fun onCreate() {
        // The policies are installed before super.onCreate, so they also cover disk and leak
        // events from everything that follows.
        if (!LogSink.isReleaseBuild) {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectAll()
                .penaltyLog()
                .build())
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .build())
        }

        super.onCreate()

        ProcessLifecycleOwner.get().lifecycle.addObserver(SessionProcessLifecycleObserver(this))
        registerActivityLifecycleCallbacks(ActivityLogger)

        initErrorReporting()
        initCrashHandler()
        // initAppMetrica activates AppMetrica with its config before auto-tracking and push are
        // enabled on the lines below.
        initAppMetrica()

        AppMetrica.enableActivityAutoTracking(this)
        AppMetricaPush.activate(this)

        initLogging()

        CrashReporter.setup(this, !LogSink.isReleaseBuild, NetworkConfigHolder.sourceName)

        // The block is handed to StartupManager rather than run here, so migrations and the
        // device-id request run later, not during onCreate.
        StartupManager.addPostInitializer {
            initDeferredServices(this)
        }
    }

    override fun onTrimMemory(level: Int) {
        // TRIM_MEMORY_BACKGROUND is 40, so BACKGROUND, MODERATE (60) and COMPLETE (80) set the
        // flag, while RUNNING_* levels and UI_HIDDEN (20) do not. The flag is only ever set here,
        // never cleared.
        if (level >= TRIM_MEMORY_BACKGROUND
            && !shouldRestoreAfterMemoryTrim()) {
            setShouldRestoreAfterMemoryTrim(true)
        }
        super.onTrimMemory(level)
    }

    companion object {
        /**
         * migrate() is called before the session check and the startup-params request, so both
         * follow the migration pass.
         */
        private fun initDeferredServices(app: LanmeNixApp) {

            MigrationRunner(
                context = app,
                migrants = FeatureRegistry.allFeatures(),
                onMigrationFailed = { fromVersion: Int, migration: Migration, exception: Throwable ->
                    ServiceLocator2.getRegistry()
                        .get<Logger>().apply {
                            // A failure produces a message such as "SomeMigration failed to
                            // migrate from 3 version", followed by a second entry built from the
                            // exception.
                            log(LogMessage("${migration
                                ::class
                                .java
                                .simpleName} failed to migrate from $fromVersion version"))
                            log(LogErrorType.FromException(exception as Exception))
                        }
                }
            ).migrate()

            app.checkSessionState()

            AppMetrica.requestStartupParams(
                app,
                object : StartupParamsCallback {
                    override fun onReceive(result: StartupParamsCallback.Result?) {
                        // A null result or a null device id leaves the stored id unchanged. Only
                        // the "appmetrica_device_id" key is requested below.
                        result?.let { startupParams ->
                            startupParams.deviceId?.let {
                                app.profileRepository.setDeviceId(it)
                            }
                        }
                    }

                    override fun onRequestError(
                        reason: StartupParamsCallback.Reason,
                        result: StartupParamsCallback.Result?
                    ) {
                    }
                },
                listOf("appmetrica_device_id")
            )
        }
    }
}
