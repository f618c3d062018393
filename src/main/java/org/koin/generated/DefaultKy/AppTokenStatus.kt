package org.koin.generated.DefaultKy

/** A status of the app token that the token handler posts to [WebLinkEventBus]. */
interface AppTokenStatus

/** The token service refused the client (400, 401, 403): the stored token is dropped. */
enum class ClientStatus : AppTokenStatus { DENIED }

/** The token service failed or answered without a token. */
enum class ServerStatus : AppTokenStatus { ERROR }

/** A new app token was received and stored. */
enum class AuthStatus : AppTokenStatus { SUCCESS }
