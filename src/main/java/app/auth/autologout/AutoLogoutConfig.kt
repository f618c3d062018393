/*
 * Configures a Ktor HTTP client with an auth plugin whose hooks supply the stored token pair,
 * classify unauthorized responses, refresh tokens and log the user out. applyConfig installs the
 * plugin and hands its config to configureHooks, which registers lambdas that read and write
 * tokens through userSettingsManager. A 401 on a non-excluded "/api/v4/" path qualifies for auto
 * logout. A 401 on any non-excluded path counts as an expired session when an access token is
 * stored and the request carried a "user-token" header. Refreshing goes through UserRemoteApi from
 * ServiceLocator2, and logout is serialized by a mutex shared by every hook call on this instance.
 */
package app.auth.autologout

import app.di2.ServiceLocator2
import io.ktor.client.HttpClientConfig
import io.ktor.client.statement.request
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.ServiceHolder
import loginfo.ActivityStatus.Message as LogMessage
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.utils.network.ApiException
import ru.sylalio.lanmenix.utils.network.LanmenixKtorConfig
import app.pelsara.UserRepository
import app.user.model.UserTokens
import app.user.remote.UserRemoteApi
import usersettings.UserSettingsManager

class AutoLogoutConfig(
    private val userSettingsManager: UserSettingsManager,
) : LanmenixKtorConfig {
    /**
     * Guards autoLogout so that overlapping unauthorized responses trigger one logout while
     * another is still running.
     */
    private val mutex = Mutex()

    override fun applyConfig(config: HttpClientConfig<*>) {
        config.install(getPlugin()) {
            configureHooks(this)
        }
    }

    /**
     * Requests to this path are flagged by isDeauthRequest and also appear in excludedPaths, so a
     * 401 from it neither logs out nor counts as an expired session.
     */
    private val deauthPath: String = "/api/v3/user/deauth"

    private fun configureHooks(install: AuthConfig) {
        install.currentSession {
            val tokens = userSettingsManager.getUserTokens()
            // Missing or invalid tokens yield null, so the plugin gets no current session instead
            // of a stale pair.
            if (tokens?.isValid() == true) {
                TokenPair(tokens.accessToken, tokens.refreshToken)
            } else {
                null
            }
        }

        install.onUnauthorized(::autoLogout)

        install.shouldAutoLogout { error ->
            val fullPath: String = error.response.path
            val statusCode = error.response.code
            val unauthorizedStatusCode = HttpStatusCode.Unauthorized.value

            // Auto logout is limited to unauthorized responses on "/api/v4/" paths that do not
            // start with one of the excluded prefixes.
            statusCode == unauthorizedStatusCode
                && fullPath.startsWith("/api/v4/")
                && excludedPaths().none { path ->
                fullPath.startsWith(path)
            }
        }

        // Unlike shouldAutoLogout, this check is not limited to "/api/v4/". For example, a 401 on
        // "/api/v3/orders" counts as expired if an access token is stored and the request had a
        // non-empty "user-token" header.
        install.isExpiredSession { error ->
            val fullPath = error.response.path
            val statusCode = error.response.code

            val unauthorizedStatusCode = HttpStatusCode.Unauthorized.value

            statusCode == unauthorizedStatusCode
                && !excludedPaths().any { path ->
                fullPath.startsWith(prefix = path)
            }
                && !userSettingsManager.getStoredAccessToken().isNullOrEmpty()
                && !error.response
                .requestInfo
                .headers["user-token"]
                .isNullOrEmpty()
        }

        install.isDeauthRequest { httpRequest ->
            val sourceRequest = httpRequest.request
            // encodedPath excludes the host and query, so "/api/v3/user/deauth?x=1" still matches.
            sourceRequest
                .url
                .encodedPath
                .startsWith(prefix = deauthPath)
        }

        install.onRefreshTokens { error, tokens ->
            val refreshToken = tokens?.refreshToken ?: userSettingsManager.getStoredRefreshToken()

            if (refreshToken != null) {
                refreshTokens(
                    refreshToken, error
                )
            } else {
                // With no refresh token available, no refresh call is made and null is returned.
                null
            }
        }
    }

    private suspend fun autoLogout(
        exception: ApiException
    ) {
        // A logout already in progress is not repeated
        if (mutex.isLocked) return

        mutex.withLock {
            ServiceHolder
                .instance
                .log(
                    error = LogErrorType.AutoLogoutError(
                        message = "Автологаут по пути ${exception.response.method} ${exception.response.path}",
                        cause = exception,
                        path = exception.response.path
                    )
                )

            // Logout runs inside the lock, so isLocked stays true until it finishes and later
            // callers return early.
            ServiceLocator2.getRegistry()
                .get<UserRepository>()
                .logout()
        }
    }

    private suspend fun refreshTokens(
        refreshToken: String,
        exception: ApiException,
    ): TokenPair? {
        // On success, the new access and refresh tokens replace the stored ones. The user and cart
        // tokens are kept, taking non-blank current values first, then preferences, then an empty
        // string.
        return ServiceLocator2.getRegistry()
            .get<UserRemoteApi>()
            .refreshAuthTokens(
                refreshToken = refreshToken
            )
            .fold(
                onSuccess = { authApi ->
                    val currentTokens = userSettingsManager.getUserTokens()

                    val userToken =
                        currentTokens?.userToken?.takeIf { it.isNotBlank() } ?: userSettingsManager.getPreferences().userToken.orEmpty()

                    val cartToken =
                        currentTokens?.cartToken?.takeIf { it.isNotBlank() } ?: userSettingsManager.getPreferences().cartToken.orEmpty()
                    val tokens = UserTokens(
                        accessToken = authApi.accessToken,
                        refreshToken = authApi.refreshToken,
                        expTimestamp = authApi.expTimestamp,
                        userToken = userToken,
                        cartToken = cartToken
                    )

                    userSettingsManager.saveTokens(tokens)

                    TokenPair(tokens.accessToken, tokens.refreshToken)
                },
                onFailure = { throwable ->
                    ServiceHolder
                        .instance
                        .log(
                            event = LogMessage(
                                message = "Ошибка рефреш токена по пути ${exception.response.method} ${exception.response.path} по причине ${throwable.message ?: "неизвестной"}"
                            )
                        )

                    when (throwable) {
                        is ApiException -> when (throwable.response.code) {
                            // A 401 from the refresh call itself yields null. Any other failure is
                            // logged and then rethrown to the caller.
                            401 -> null

                            else -> throw throwable
                        }

                        else -> throw throwable
                    }
                }
            )
    }

    /**
     * Entries are matched with startsWith, so any path under them is excluded, e.g.
     * "/api/v3/user/auth-token-refresh/x".
     */
    private fun excludedPaths(): List<String> = listOf(
        "/api/v3/proxy/payment/sber/bonus",
        "/api/v3/proxy/payment/sb/bonus",
        deauthPath,
        "/api/v3/user/auth-token-refresh",
    )
}
