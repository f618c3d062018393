/*
 * Holds an untyped value that is read back as a NetworkRequest, with equality, hashing and text
 * taken from that value.
 */
package work.compat

import android.net.NetworkRequest
import androidx.work.Logger

class NetworkRequestCompat(private val wrapped: Any? = null) {
    /**
     * The cast throws unless wrapped is null or a NetworkRequest.
     */
    val wrappedNetworkRequest: NetworkRequest? get() = wrapped as NetworkRequest?

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkRequestCompat) return false

        if (wrapped != other.wrapped) return false

        return true
    }

    /**
     * A null wrapped hashes to 0.
     */
    override fun hashCode(): Int = wrapped.hashCode()

    override fun toString(): String = "NetworkRequestCompat(wrapped=$wrapped)"

    companion object {
        val tag: String = Logger.tagWithPrefix("NetworkRequestCompat")
    }
}
