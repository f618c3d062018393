/*
 * Watches activity creation across the app and, when a new activity's intent carries a data URI,
 * copies its query parameters into a map that replaces the testIds of the shared ParamsHolder.
 * register must be called first to add this object to the application's lifecycle callbacks, and a
 * failure there is only logged. The swap runs under the holder's lock, then each registered
 * listener is called outside it with the current params. Only onActivityCreated does any work; the
 * other callbacks are empty.
 */
package com.yandex.varioqub.config.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

public class DeeplinkListener(
    public val paramsHolder: ParamsHolder,
    public val logger: Logger,
) : Application.ActivityLifecycleCallbacks {
    public fun register() {
        try {
            (AppContextHolder.appContext as Application).registerActivityLifecycleCallbacks(this)
            if (logger.enabled) {
                val tag = "Varioqub-${logger.name}/[DeeplinkListener]"
                // Android log tags are limited to 23 characters
                Log.i(
                    tag.substring(0, 23.coerceAtMost(tag.length)),
                    "$tag : DeeplinkListener successfully registered as ActivityLifecycleCallbacks"
                )
            }
        } catch (tr: Throwable) {
            logger.log("[DeeplinkListener]", "Failed to initialize DeeplinkListener", tr)
        }
    }

    public fun updateParams(queryParams: LinkedHashMap<String?, String?>) {
        synchronized(paramsHolder) { paramsHolder.params = paramsHolder.params.copy(testIds = queryParams) }
        for (listener in paramsHolder.listeners) {
            listener(paramsHolder.params)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        try {
            val deeplink = activity.intent.data
            if (deeplink != null) {
                val queryParams = LinkedHashMap<String?, String?>()

                for (queryParam in deeplink.queryParameterNames) {
                    // A repeated key keeps only its first value, since getQueryParameter returns
                    // the first occurrence.
                    queryParams[queryParam] = deeplink.getQueryParameter(queryParam)!!
                }

                logger.log("[DeeplinkListener]", "found deeplink $deeplink with params: $queryParams")

                updateParams(queryParams)
            }
        } catch (e: Exception) {
            logger.log("[DeeplinkListener]", "error parsing deeplink", e)
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
