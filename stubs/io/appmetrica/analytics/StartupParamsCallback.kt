// Stand-in for the AppMetrica analytics SDK: the app's key is a placeholder the real SDK rejects (we make no key), and its threads die under Robolectric; this keeps what it is given in memory and sends nothing.
package io.appmetrica.analytics

interface StartupParamsCallback {
    fun onReceive(result: Result?)

    fun onRequestError(reason: Reason, result: Result?)

    class Result(val deviceId: String?)

    class Reason(val value: String) {
        companion object {
            @JvmField
            val NETWORK = Reason("NETWORK")
        }
    }
}
