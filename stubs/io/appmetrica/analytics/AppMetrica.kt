// Stand-in for the AppMetrica analytics SDK: the app's key is a placeholder the real SDK rejects (we make no key), and its threads die under Robolectric; this keeps what it is given in memory and sends nothing.
package io.appmetrica.analytics

import android.app.Application
import android.content.Context
import io.appmetrica.analytics.ecommerce.ECommerceEvent

object AppMetrica {
    /** Everything reported, oldest first: events as (name, attributes), e-commerce events and revenues. */
    val reported: MutableList<Any> = mutableListOf()

    var config: AppMetricaConfig? = null
        private set

    var userProfileId: String? = null
        private set

    private val reporters = mutableMapOf<String, IReporter>()

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        this.config = config
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {
    }

    /** With no AppMetrica server there are no start-up parameters: the callback hears a network error. */
    @JvmStatic
    fun requestStartupParams(context: Context, callback: StartupParamsCallback, params: List<String>) {
        callback.onRequestError(StartupParamsCallback.Reason.NETWORK, null)
    }

    @JvmStatic
    fun setUserProfileID(id: String?) {
        userProfileId = id
    }

    @JvmStatic
    fun reportEvent(name: String, attributes: Map<String, Any?>? = null) {
        reported += name to attributes
    }

    @JvmStatic
    fun reportECommerce(event: ECommerceEvent) {
        reported += event
    }

    @JvmStatic
    fun reportRevenue(revenue: Revenue) {
        reported += revenue
    }

    @JvmStatic
    fun activateReporter(context: Context, config: ReporterConfig) {
        reporters.getOrPut(config.apiKey) { IReporter.InMemory() }
    }

    @JvmStatic
    fun getReporter(context: Context, apiKey: String): IReporter = reporters.getOrPut(apiKey) { IReporter.InMemory() }
}
