package org.koin.generated.DefaultKy

import sid.sdk.global.models.OIDCParams

/** Exchanges an authorization code for the app's sign-in result (MobileAuthorizeClient). */
interface AuthorizeRepository : ServiceTwo {
    suspend fun authorize(authorizeCode: String, params: OIDCParams): Any?
}
