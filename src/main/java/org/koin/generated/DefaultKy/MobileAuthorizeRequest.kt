package org.koin.generated.DefaultKy

import sid.sdk.global.models.OIDCParams

/** The body of the mobile-authorize request. */
data class MobileAuthorizeRequest(
    val authorizeCode: String,
    val clientId: String,
    val requestId: String,
    val params: OIDCParams,
)
