/*
 * Holds response timing, status, headers and an optional body for error reports.
 */
package ru.sylalio.lanmenix.utils.network

data class ResponseInfo(
    val url: String,
    val sentAtMillis: Long,
    val duration: Long,
    val body: String? = null,
    val code: Int = 200,
    val message: String = "OK",
    val headers: Map<String,String> = emptyMap(),
)
