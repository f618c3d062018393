/*
 * Builds error info for an HTTP response when it is invoked.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Ref

internal class HttpErrorSupplier(
    private val statusCode: Ref.IntRef,
    private val response: okhttp3.Response,
) : () -> HttpErrorInfo {
    override fun invoke(): HttpErrorInfo {
        // The status code is read from the shared reference at call time, so a code set after
        // construction is still used.
        val code = statusCode.element
        val message = response.message
        val errorCode = response.headers["x-elk-error-code"]
        return HttpErrorInfo(message, code, errorCode)
    }
}
