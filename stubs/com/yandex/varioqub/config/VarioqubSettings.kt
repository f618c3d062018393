// Stand-in for the Yandex Varioqub SDK settings (not served here).
package com.yandex.varioqub.config

/**
 * Settings built by Builder, with throttle interval 0 and logs off unless the builder sets them.
 */
class VarioqubSettings private constructor(val clientId: String, val throttleInterval: Long, val logs: Boolean) {

    class Builder(private val clientId: String) {
        private var throttleInterval = 0L
        private var logs = false

        fun withThrottleInterval(interval: Long) = apply { throttleInterval = interval }

        fun withLogs() = apply { logs = true }

        fun build() = VarioqubSettings(clientId, throttleInterval, logs)
    }
}
