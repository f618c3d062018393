package app.appupdate

import agent.SdkUserAgent
import android.content.Context
import app.update.AppUpdateManagerImpl
import manager.AppUpdateManager
import params.SdkParameters
import kotlin.concurrent.thread
import startup.SdkStartup

public object AppUpdateSdk {
    fun getUpdateManager(context: Context, providedParams: Map<String, Any>? = null): AppUpdateManager {
        // Startup runs on a background thread without blocking, so the manager is returned before
        // startup has finished.
        thread {
            SdkStartup.start(
                context,
                context.packageName,
                SdkUserAgent(
                    "ru.rustore.sdk:appupdate",
                    "10.0.0",
                    SdkParameters.create(providedParams).metadata.value
                )
            )
        }

        // A new manager is built on each call.
        return AppUpdateManagerImpl(context)
    }
}
