/*
 * Captures a Throwable and its cause chain as a crash record that can be serialized and sent
 * through a Parcel. createFromThrowable walks the chain and stores, for each level, the class
 * name, a cleaned message and the stack frames. The constructor derives a capped description from
 * the name and message. Parcel fields are written and read in one fixed order, and the frames
 * travel as a JSON string.
 */
package platform.mobile.clickstream.models.crash

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import platform.mobile.clickstream.utils.cultivate
import platform.mobile.clickstream.utils.trimToSize

@Serializable
internal data class ClickstreamThrowable(
    val crashAction: String = "",
    val message: String? = null,
    var stackTrace: List<@Serializable(StackTraceElementToNetworkSerializer::class) StackTraceElement> =
        emptyList(),
    val cause: ClickstreamThrowable? = null,
) : Parcelable {
    /**
     * Neither serialized nor parcelled, so an instance rebuilt either way starts at 0.
     */
    @Transient
    var dataBaseId: Long = 0

    // Always written, even when it equals the computed default.
    @EncodeDefault
    val description: String? = when {
        crashAction.isEmpty() && message.isNullOrEmpty() -> null
        // Example: "java.io.IOException" with message "closed" gives "java.io.IOException: closed"
        // before cultivate and the 2500 cap.
        !message.isNullOrEmpty() -> "$crashAction: $message".cultivate().trimToSize(MAX_DESCRIPTION_LENGTH)
        else -> crashAction.cultivate().trimToSize(MAX_DESCRIPTION_LENGTH)
    }

    // The stack trace travels through the parcel as a JSON string.
    constructor(parcel: Parcel) : this(
        crashAction = parcel.readString().orEmpty(),
        message = parcel.readString(),
        stackTrace = parcel.readString()?.let {
            return@let Json.decodeFromString(ListSerializer(StackTraceElementSerializer), it)
        }.orEmpty(),
        cause = parcel.readTypedObject<ClickstreamThrowable>(CREATOR)
    )

    override fun describeContents(): Int = 0

    /**
     * The write order must match the Parcel constructor's read order: action, message, frames
     * JSON, cause.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(crashAction)
        parcel.writeString(message)
        parcel.writeString(Json.encodeToString(ListSerializer(StackTraceElementSerializer), stackTrace))
        parcel.writeTypedObject(cause, Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
    }

    companion object CREATOR : Parcelable.Creator<ClickstreamThrowable> {
        private const val MAX_INNER_CAUSE_COUNT = 5
        private const val MAX_DESCRIPTION_LENGTH = 2500
        private const val MAX_MESSAGE_LENGTH = 2000 + 48
        private const val DEFAULT_EXCEPTION_NAME = "UnhandledException"

        /**
         * Returns null for an empty cultivated message and otherwise at most 2048 characters, so a
         * 3000-character message keeps its first 2048.
         */
        private fun validateMessage(message: String?): String? {
            val trimmed = message.cultivate()
            if (trimmed.isEmpty()) return null
            return if (trimmed.length <= MAX_MESSAGE_LENGTH) {
                trimmed
            } else {
                trimmed.substring(0, MAX_MESSAGE_LENGTH)
            }
        }

        /**
         * countCall rises by one per cause, so levels 0 to 5 are kept and deeper causes become
         * null. A throwable with no stack frames yields null, which drops its causes too.
         */
        fun createFromThrowable(throwable: Throwable?, countCall: Int = 0): ClickstreamThrowable? {
            return when {
                throwable == null -> null
                countCall > MAX_INNER_CAUSE_COUNT -> null
                throwable.stackTrace.isEmpty() -> null
                else -> {
                    // canonicalName is null for anonymous and local classes, hence the fallback.
                    val crash = throwable::class.java.canonicalName ?: DEFAULT_EXCEPTION_NAME
                    val exceptionMessage = validateMessage(throwable.message)
                    ClickstreamThrowable(
                        crashAction = crash,
                        message = exceptionMessage,
                        stackTrace = throwable.stackTrace.toList(),
                        cause = createFromThrowable(throwable.cause, countCall + 1)
                    )
                }
            }
        }

        override fun createFromParcel(parcel: Parcel): ClickstreamThrowable {
            return ClickstreamThrowable(parcel)
        }

        override fun newArray(size: Int): Array<ClickstreamThrowable?> {
            return arrayOfNulls(size)
        }
    }
}
