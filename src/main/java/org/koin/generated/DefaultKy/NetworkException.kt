/*
 * A load-failure result that carries a message, an optional details string and a numeric code.
 */
package org.koin.generated.DefaultKy

class NetworkException(
    val errorMessage: String,
    private val code: Int,
    val details: String?
) : ElkLoadResult(code) {
    override fun getCode(): Int = code
}
