/*
 * Pairs the request and response details of a failed call; the getters flatten the fields that
 * exception messages read.
 */
package ru.sylalio.lanmenix.utils.network

data class ErrorResponse(
    val requestInfo: RequestInfo,
    val responseInfo: ResponseInfo,
) {
    /**
     * These are computed getters that read through to the nested objects on every access.
     */
    val code get() = responseInfo.code
    val message get() = responseInfo.message
    val method get() = requestInfo.method
    val url get() = requestInfo.url
    val path get() = requestInfo.path
}
