/*
 * Holds request details for error reports; the body defaults to null.
 */
package ru.sylalio.lanmenix.utils.network

data class RequestInfo(
    val url: String,
    val method: String,
    val path: String,
    val headers: Map<String,String> = emptyMap(),
    val body: String? = null,
)
