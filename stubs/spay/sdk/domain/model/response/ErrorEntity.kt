// Stand-in for the pay SDK's error answer (the pay SDK's internals are not fetched): an unknown error, the pay
// service's error with its code and text, or a bad request with the fraud check's verdict.
package spay.sdk.domain.model.response

sealed class ErrorEntity {
    object Unknown : ErrorEntity()

    data class ApiError(val errorCode: String, val errorDescription: String) : ErrorEntity()

    data class BadRequest(val errorCode: String?, val errorDescription: String?, val verdict: String?) : ErrorEntity()
}
