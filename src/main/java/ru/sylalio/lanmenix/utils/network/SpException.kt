package ru.sylalio.lanmenix.utils.network

/** A request stopped by the server's bot protection; [extraParams] are the parameters of its block page. */
class SpException(response: ErrorResponse, override val extraParams: Map<String, String>) : HttpException(
    response,
    "Blocked on ${response.method} ${response.url} with error code: ${response.code}"
)
