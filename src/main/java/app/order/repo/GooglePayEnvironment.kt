/*
 * Google Pay environment, serialized as "prod" or "test" rather than by its constant names.
 */
package app.order.repo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class GooglePayEnvironment {
    @SerialName("prod")
    PRODUCTION,

    @SerialName("test")
    TEST
}
