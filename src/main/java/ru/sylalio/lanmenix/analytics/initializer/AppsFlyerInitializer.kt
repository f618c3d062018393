/*
 * Configures and starts the AppsFlyer SDK at app startup through androidx.startup, returning the
 * shared library instance. Debug logging is on only outside release builds, and on devices with
 * HMS the advertising OAID is fetched in the background and handed to the SDK.
 */
package ru.sylalio.lanmenix.analytics.initializer

import com.huawei.hms.ads.identifier.AdvertisingIdClient
import android.content.Context
import androidx.startup.Initializer
import app.hms.HmsCapability
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import app.support.LogSink
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import logging.ErrorLogger

class AppsFlyerInitializer : Initializer<AppsFlyerLib> {
    override fun create(context: Context): AppsFlyerLib {
        return AppsFlyerLib.getInstance().apply {
            setHost("", "appsflyersdk.com")

            if (LogSink.isRelease().not()) {
                setDebugLog(true)
            }

            if (HmsCapability.isAvailable()) {
                // The launched job is not awaited, so init and start below run at once and the
                // OAID may reach the SDK only after start.
                CoroutineScope(
                    SupervisorJob() + Dispatchers.IO.limitedParallelism(1)
                ).launch {
                    // A lookup over 5,000 ms or an IOException both yield null, and then
                    // setOaidData is skipped.
                    withTimeoutOrNull(5_000) {
                        try {
                            AdvertisingIdClient.getInfo(context).id
                        } catch (e: IOException) {
                            ErrorLogger.logError(e)
                            null
                        }
                    }?.let { setOaidData(it) }
                }
            }

            init("YOUR_APPSFLYER_DEV_KEY", ConversionListener(), context)
            start(context)
        }
    }

    /**
     * No dependencies, so this initializer waits on no other.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList()
    }

    /**
     * Every callback ignores its conversion or attribution result.
     */
    private class ConversionListener : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {}
        override fun onConversionDataFail(error: String?) {}
        override fun onAppOpenAttribution(data: MutableMap<String, String>?) {}
        override fun onAttributionFailure(error: String?) {}
    }
}
