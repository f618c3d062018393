// Stand-in for the Yandex Varioqub SDK (experiments config; not served here): no server, so only defaults and client features are kept.
package com.yandex.varioqub.config

import android.content.Context
import com.yandex.varioqub.appmetricaadapter.AppMetricaAdapter
import com.yandex.varioqub.config.impl.Params
import com.yandex.varioqub.config.impl.VarioqubConfigImpl
import java.util.UUID

object Varioqub {

    class ConfigValue(val value: String?)

    private var settings: VarioqubSettings? = null
    private val defaults = LinkedHashMap<String, String>()
    private val clientFeatures = LinkedHashMap<String, String>()
    private val installId: String by lazy { UUID.randomUUID().toString() }
    private val config = VarioqubConfigImpl()

    fun init(settings: VarioqubSettings, adapter: AppMetricaAdapter, context: Context) {
        this.settings = settings
    }

    fun setDefaults(values: Map<String, Any?>) {
        values.forEach { (key, value) -> if (value != null) defaults[key] = value.toString() }
    }

    fun putClientFeature(key: String, value: String) {
        clientFeatures[key] = value
        config.updateParams(Params(clientFeatures.toMap()))
    }

    /** Nothing was fetched, so there is nothing new to activate. */
    fun activateConfig() = Unit

    /** There is no experiments server to reach: the fetch always fails. */
    fun fetchConfig(listener: OnFetchCompleteListener) {
        listener.onError("Varioqub server unavailable", FetchError.NETWORK_ERROR)
    }

    fun getId(): String = installId

    fun getAllKeys(): Set<String> = defaults.keys

    fun getValue(key: String): ConfigValue? = defaults[key]?.let { ConfigValue(it) }

    fun getString(key: String, default: String): String = defaults[key] ?: default
}
