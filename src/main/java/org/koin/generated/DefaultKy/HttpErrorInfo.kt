package org.koin.generated.DefaultKy

/** An HTTP error of an ELK request: the response message, the status code and the x-elk-error-code header. */
data class HttpErrorInfo(
    val message: String,
    val code: Int,
    val errorCode: String?,
)
