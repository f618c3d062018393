/*
 * Lazily builds a NetworkException2 from the response, reading the shared IntRef's error code only
 * when invoked.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Ref

class ErrorInfoSupplier(
    val errorCodeRef: Ref.IntRef,
    val response: br.d0_2,
) : () -> NetworkException2 {
    override fun invoke(): NetworkException2 {
        return NetworkException2(response.K(), errorCodeRef.element, response.J().b("x-elk-error-code"))
    }
}
