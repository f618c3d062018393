package org.koin.generated.DefaultKy

import java.util.UUID

/** The client id and request id a mobile-authorize request carries. */
object AuthorizeDefaults {
    /** The partner's client id once loaded. */
    var clientId: String? = null

    /** The partner's client id: the partner id the SDK settings saved (setMainSettings' clientID). */
    fun loadClientId(): String = get<GeneralRamStorage>().getPartnerId().also { clientId = it }

    /** A new id for each request. */
    fun requestId(): String = UUID.randomUUID().toString()
}
