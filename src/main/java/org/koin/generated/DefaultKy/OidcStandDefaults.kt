package org.koin.generated.DefaultKy

/** The OIDC stand held before one is chosen: no address. */
object OidcStandDefaults {
    val DEFAULT: ValueHolder = object : ValueHolder("") {}
}
