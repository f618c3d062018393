package app.auth.autologout

import http.response.HttpResponseBase
import ru.sylalio.lanmenix.utils.network.ApiException
import ru.sylalio.lanmenix.utils.network.HttpException

/**
 * Конфигурация обработчиков ошибок авторизации.
 * Предоставляет точки расширения с поведением по умолчанию.
 */
internal class AuthConfig {
    /**
     * By default a failure yields null.
     */
    internal var failureHandler: suspend (e: ApiException, x: TokenPair) -> Any? = { _, _ -> null }

    internal var cleanupHandler: suspend () -> Any? = { null }

    internal var errorLogger: suspend (ApiException) -> Unit = {}

    /**
     * Only an HttpException may be passed here, since any other ApiException fails the cast. A 401
     * code triggers a refresh.
     */
    internal var refreshPredicate: suspend (ApiException) -> Boolean = { e -> (e as HttpException).response.code == 401 }
    internal var unauthorizedPredicate: suspend (ApiException) -> Boolean = { e -> (e as HttpException).response.code == 401 }
    /**
     * By default no response blocks a retry.
     */
    internal var neverRetryPredicate: suspend (HttpResponseBase) -> Boolean = { false }
}
