// Stand-ins for the pay SDK's device-fingerprint pieces (its fingerprint library and internals are not fetched):
// the report is built from the device's build data, one `key=value` a line, and the payment's session keeps it.
package app.payment

import android.os.Build

/** The fingerprint's parameters (FingerprintReportContinuation). */
object FingerprintDefaults {
    val parameters: List<String> = listOf("manufacturer", "model", "sdk")
}

class FingerprintSettings(val parameters: List<String>)

/** One fingerprint run: started, read and released. */
class Fingerprint(private val settings: FingerprintSettings) {
    private var result: String? = null

    fun start(listener: Any?) {
        result = settings.parameters.joinToString("\n") { name ->
            when (name) {
                "manufacturer" -> "$name=${Build.MANUFACTURER}"
                "model" -> "$name=${Build.MODEL}"
                "sdk" -> "$name=${Build.VERSION.SDK_INT}"
                else -> "$name="
            }
        }
    }

    fun getResult(): Any? = result

    fun release() {
        result = null
    }
}

class FingerprintFactory {
    fun create(settings: FingerprintSettings) = Fingerprint(settings)
}

class FingerprintGenerator(val bizoneFingerprintFactory: FingerprintFactory = FingerprintFactory())

/** The payment's session: the device fingerprint sent with it. */
class PaymentSessionStore {
    var fingerprint: String? = null
}

class FingerprintInteractor(val fingerprintSource: Any, val sessionStore: Any)
