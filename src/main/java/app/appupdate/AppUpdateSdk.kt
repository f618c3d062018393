package app.appupdate

import agent.SdkUserAgent
import android.content.Context
import app.update.AppUpdateManagerImpl
import dispatch.AppExecutors
import manager.AppUpdateManager
import params.SdkParameters
import rx.observable.Observable2
import rx.observable.subscribe
import rx.observable.subscribeOn
import startup.SdkStartup

public object AppUpdateSdk {
    fun getUpdateManager(context: Context, providedParams: Map<String, Any>? = null): AppUpdateManager {
        // Startup runs on the io executor without blocking, so the manager is returned before
        // startup has finished.
        Observable2.create {
            SdkStartup.start(
                context,
                context.packageName,
                SdkUserAgent(
                    "ru.rustore.sdk:appupdate",
                    "10.0.0",
                    SdkParameters.create(providedParams).metadata.value
                )
            )
        }.subscribeOn(AppExecutors.io()).subscribe {}

        // A new manager is built on each call.
        return AppUpdateManagerImpl(context)
    }
}
