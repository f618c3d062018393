/*
 * Provides an analytics object in which every method does nothing: logs, events, user properties,
 * flushing and client setup are ignored, and pending events always come back empty.
 */
package app.analytics

import android.app.Application
import okhttp3.OkHttpClient

/**
 * Only logError and logWarning override CommonInteractor, so the other methods can be called only
 * through NoOpAnalytics directly.
 */
object NoOpAnalytics : CommonInteractor {
    override fun logError(tag: String, message: String, throwable: Throwable?) {}
    override fun logWarning(tag: String, message: String, throwable: Throwable?) {}
    fun logInfo(tag: String, message: String, throwable: Throwable?) {}
    fun logDebug(tag: String, message: String, throwable: Throwable?) {}
    fun logVerbose(tag: String, message: String, throwable: Throwable?) {}
    fun flush() {}
    fun initialize(application: Application) {}
    fun trackEvent(tag: String, event: String, eventProperties: HashMap<String, Any?>?) {}
    fun getPendingEvents(): List<Any> = emptyList()
    fun setUserProperties(properties: HashMap<String, Any?>) {}
    /**
     * withAnalytics calls this, and the builder is left unchanged.
     */
    fun configureClient(builder: OkHttpClient.Builder) {}
}
