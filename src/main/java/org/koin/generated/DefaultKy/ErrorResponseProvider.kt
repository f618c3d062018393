/*
 * Builds a new ConfigError on each invoke, reading the captured statusCode and response again
 * every time.
 */
package org.koin.generated.DefaultKy

import br.d0_2
import kotlin.jvm.internal.n0_2

class ErrorResponseProvider(val statusCode: n0_2, val response: d0_2) : () -> ConfigError {

    override fun invoke(): ConfigError {
        val code = statusCode.a
        val errorBody = response.K()
        // The literal key x-elk-error-code is passed to b on what J() returns; the result becomes
        // code2.
        val errorCode = response.J().b("x-elk-error-code")
        return ConfigError(
            body = errorBody,
            code = code,
            code2 = errorCode,
        )
    }
}
