/*
 * Holds the swappable hooks an auth error handler relies on. Public setters store suspend lambdas
 * in fields, and internal wrappers call those fields, so the handler is configured first and
 * queried later through the wrappers. By default no tokens are refreshed, nothing is logged and no
 * request is treated as deauth, while HTTP 401 counts as both expired and unauthorized.
 */
package app.auth.autologout

import io.ktor.client.statement.HttpResponse
import ru.sylalio.lanmenix.utils.network.ApiException
import ru.sylalio.lanmenix.utils.network.HttpException

/**
 * Конфигурация обработчиков ошибок авторизации.
 * Предоставляет точки расширения с поведением по умолчанию.
 */
internal class AuthConfig {
    internal var failureHandler: suspend (e: ApiException, x: TokenPair?) -> TokenPair? = { _, _ -> null }

    internal var cleanupHandler: suspend () -> Any? = { null }

    internal var errorLogger: suspend (ApiException) -> Unit = {}

    /**
     * The default casts to HttpException, so it expects HTTP errors only and gives true only for
     * status 401.
     */
    internal var refreshPredicate: suspend (ApiException) -> Boolean = { e -> (e as HttpException).response.code == 401 }
    internal var unauthorizedPredicate: suspend (ApiException) -> Boolean = { e -> (e as HttpException).response.code == 401 }
    internal var neverRetryPredicate: suspend (HttpResponse) -> Boolean = { false }

    internal var tokenStorage: suspend () -> TokenPair? = { null }

    /**
     * Each setter replaces the earlier lambda, so only the last call for a hook takes effect.
     */
    fun currentSession(block: suspend () -> TokenPair?) { tokenStorage = block }
    fun onUnauthorized(block: suspend (ApiException) -> Unit) { errorLogger = block }
    fun shouldAutoLogout(block: suspend (ApiException) -> Boolean) { unauthorizedPredicate = block }
    fun isExpiredSession(block: suspend (ApiException) -> Boolean) { refreshPredicate = block }
    fun isDeauthRequest(block: suspend (HttpResponse) -> Boolean) { neverRetryPredicate = block }
    fun onRefreshTokens(block: suspend (ApiException, TokenPair?) -> TokenPair?) { failureHandler = block }

    /**
     * Wrapper names differ from their setters: shouldRefresh runs the isDeauthRequest lambda,
     * shouldRetry the isExpiredSession one and shouldAbort the shouldAutoLogout one.
     */
    internal suspend fun shouldRefresh(response: HttpResponse) = neverRetryPredicate(response)
    internal suspend fun shouldRetry(e: ApiException) = refreshPredicate(e)
    internal suspend fun shouldAbort(e: ApiException) = unauthorizedPredicate(e)
    internal suspend fun refreshToken(e: ApiException, token: TokenPair?) = failureHandler(e, token)
    internal suspend fun onAbort(e: ApiException) = errorLogger(e)
}
