package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * Every field is optional and defaults to null, so absent keys still decode.
 */
@Serializable
data class SSOModel(
    @oe.c_2("webLink") val webLink: String? = null,
    @oe.c_2("openIn") val openIn: String? = null,
    @oe.c_2("clientId") val clientId: String? = null,
    @oe.c_2("partnerColor") val partnerColor: String? = null
)
