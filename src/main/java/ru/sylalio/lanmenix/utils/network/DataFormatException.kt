/*
 * Raised when a response has an unexpected content type, which it keeps for callers to inspect.
 */
package ru.sylalio.lanmenix.utils.network

class DataFormatException(response: ErrorResponse, val contentType: String) : HttpException(
    response, "Response from ${response.method} ${response.url} has invalid content type: $contentType"
)
