// Stand-in for the AppMetrica analytics SDK: the app's key is a placeholder the real SDK rejects (we make no key), and its threads die under Robolectric; this keeps what it is given in memory and sends nothing.
package io.appmetrica.analytics

import java.util.Currency

class Revenue private constructor(val priceMicros: Long, val currency: Currency, val payload: String?) {
    class Builder internal constructor(private val priceMicros: Long, private val currency: Currency) {
        private var payload: String? = null

        fun withPayload(payload: String): Builder = apply { this.payload = payload }

        fun build(): Revenue = Revenue(priceMicros, currency, payload)
    }

    companion object {
        @JvmStatic
        fun newBuilder(priceMicros: Long, currency: Currency): Builder = Builder(priceMicros, currency)
    }
}
