package org.koin.generated.DefaultKy

import sid.sdk.global.models.TypeAuthModel

/** A stored sign-in token: the token, when it was made and by which kind of sign-in. */
interface AuthTokenInfo {
    val token: String
    val createTime: Long
    val typeAuth: TypeAuthModel?
}
