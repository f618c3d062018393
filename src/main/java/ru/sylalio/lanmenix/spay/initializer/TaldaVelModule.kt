package ru.sylalio.lanmenix.spay.initializer

import android.app.Application
import android.util.Log
import app.support.LogSink
import org.koin.core.context.GlobalContext
import org.koin.dsl.lazyModule
import app.payment2.CartErrorHandler
import app.payment2.PaymentLauncher
import app.prefs.PreferencesClient
import app.ui.isMainProcess
import ru.sylalio.lanmenix.di.StartupModule
import spay.sdk.SPaySdkApp
import spay.sdk.api.InitializationResult
import spay.sdk.api.SPayHelperConfig
import spay.sdk.api.SPaySdkInitConfig
import spay.sdk.api.SPayStage
import spay.sdk.api.SdkReadyCheckResult

/**
 * Модуль для интеграции Sber Pay SDK.
 *
 * Выполняет:
 * - Проверку среды запуска (только в главном процессе)
 * - Базовую инициализацию TaldaVel SDK
 * - Проверка готовности SDK для использования
 */
class TaldaVelModule : StartupModule {

    // SDK инициализируется при первом запросе TaldaVelState
    override val module = lazyModule {
        // Initialization runs inside the factory, so the SDK starts only when TaldaVelState is
        // first resolved; the returned object is PaymentLauncher.
        single<CartErrorHandler> { initSbPaySdk(get()); PaymentLauncher }
    }

    override val isInstant = true

    /**
     * Logging is on only when the build is debug; this flag gates both the SDK's logging and
     * the local log output.
     */
    private val enableLogging = LogSink.isDebug()

    private fun getSpayStage(isRelease: Boolean): SPayStage {
        val savedStage = GlobalContext.get().get<PreferencesClient>().getTaldaVelStage()
        // A saved stage name wins; with none saved the build-type default is used.
        val sPayStage = savedStage?.let { parseStage(it, isRelease) } ?: if (isRelease) SPayStage.Prod else SPayStage.SandboxRealBankApp
        log("Stage ${sPayStage.name}")
        return sPayStage
    }

    /**
     * Outside the main process nothing is initialized and the ready flag is never set.
     */
    private fun initSbPaySdk(context: Application) {
        if (context.isMainProcess()) {
            // The debug flag is passed as isRelease, so debug builds default to Prod and other
            // builds to SandboxRealBankApp.
            val sPayStage = getSpayStage(LogSink.isDebug())
            val sPaySdkInit = SPaySdkInitConfig(
                staticSdk = true,
                oauthStage = sPayStage,
                spayHelperConfig = SPayHelperConfig(false, emptyList()),
                enableTip = true,
                enableLogging = enableLogging,
                initializationCallback = { result: InitializationResult ->
                    when (result) {
                        InitializationResult.Success -> log("Initialize Success")
                        is InitializationResult.ConfigError -> log("Initialize Config Error")
                    }
                }
            )
            SPaySdkApp.instance.initialize(context, sPaySdkInit)
            // The readiness check runs after initialize; Ready sets the in-progress flag to true,
            // any other result sets it to false.
            SPaySdkApp.instance.isReadyForSPaySdk(context) {
                PaymentLauncher.setInProgress(it is SdkReadyCheckResult.Ready)
            }
        }
    }

    private fun parseStage(savedStage: String, isRelease: Boolean): SPayStage {
        return try {
            // valueOf matches the enum name exactly and case-sensitively; any other string falls
            // back to the same default as an absent value.
            SPayStage.valueOf(savedStage)
        } catch (e: IllegalArgumentException) {
            log("Stage {$savedStage} parsing failed, using default value: {${e.message}}")
            if (isRelease) {
                SPayStage.Prod
            } else {
                SPayStage.SandboxRealBankApp
            }
        }
    }

    private fun log(message: String) {
        if (enableLogging)
            Log.d(TAG, message)
    }

    private companion object {
        const val TAG = "TaldaVel"
    }
}
