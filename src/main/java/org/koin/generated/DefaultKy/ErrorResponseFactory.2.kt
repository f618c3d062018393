package org.koin.generated.DefaultKy

import br.d0_2
import kotlin.jvm.internal.Ref

/**
 * Собирает ошибку из тела ответа, HTTP-статуса из `statusRef`
 * и заголовка `x-elk-error-code`.
 */
internal class ErrorResponseFactory(
    private val statusRef: Ref.IntRef,
    private val response: d0_2,
) : () -> ConfigError {
    override fun invoke(): ConfigError {
        // statusRef is read at invoke time, so the status must be stored before this runs.
        return ConfigError(
            errorBody = response.K(),
            errorStatus = statusRef.element,
            errorCode = response.J().b("x-elk-error-code"),
        )
    }
}
