package org.koin.generated.DefaultKy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A decoded missing "type" stays null, while the no-argument constructor gives "openid".
 */
@Serializable
internal data class ScopeItem(
    @SerialName("type")
    val type: String? = null
) {
    // Created in code with "openid"; a missing field when decoding stays null.
    constructor() : this("openid")
}
