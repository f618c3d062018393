package platform.mobile.clickstream.models.crash

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** One crash as a crash report's "data" list sends it. */
@Serializable
data class CrashEvent(
    val eventType: String = CrashType.CRASH.value,
) {
    /** The id of the stored row this crash was read from (0 until it is stored); not sent. */
    @Transient
    var syntheticId: Long = 0

    enum class CrashType(val value: String) {
        CRASH("crash"),
    }
}
