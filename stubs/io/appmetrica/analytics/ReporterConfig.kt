// Stand-in for the AppMetrica analytics SDK: the app's key is a placeholder the real SDK rejects (we make no key), and its threads die under Robolectric; this keeps what it is given in memory and sends nothing.
package io.appmetrica.analytics

class ReporterConfig private constructor(val apiKey: String, val logs: Boolean) {
    class Builder internal constructor(private val apiKey: String) {
        private var logs = false

        fun withLogs(): Builder = apply { logs = true }

        fun build(): ReporterConfig = ReporterConfig(apiKey, logs)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String): Builder = Builder(apiKey)
    }
}
