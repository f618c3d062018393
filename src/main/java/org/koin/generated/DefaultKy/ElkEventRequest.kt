package org.koin.generated.DefaultKy

/** The body of a widget event sent with the partner's token (PartnerApiClient). */
data class ElkEventRequest(val token: String?, val userId: String?)
