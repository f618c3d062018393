/*
 * Sealed base for request payloads: each subclass supplies both profiles, the ids it carries and
 * its own JSON.
 */
package platform.mobile.clickstream.models.network

import kotlinx.serialization.Serializable
import platform.mobile.clickstream.models.meta.ClickstreamProfile

@Serializable
sealed class RequestBean {
    abstract val meta: ClickstreamProfile
    abstract val profile: ClickstreamProfile
    abstract val ids: List<Long>
    abstract val json: String
}
