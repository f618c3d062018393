/*
 * Pairs an optional SberUserApi with an is_synchronized flag.
 */
package ru.sylalio.lanmenix.core.network.dto.user.checksame

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * An absent user decodes as null, but an absent is_synchronized key fails decoding because it has
 * no default.
 */
@Serializable
data class SberUserResponseApi(
    val user: SberUserApi? = null,
    @SerialName("is_synchronized")
    val isSynchronized: Boolean
) : NetworkModel
