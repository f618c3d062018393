/*
 * Signals an anti-bot failure, naming the request method, URL and response code.
 */
package ru.sylalio.lanmenix.utils.network

class AntiBotException(response: ErrorResponse) : HttpException(
    response,
    "AntiBot failed on ${response.method} ${response.url} with error code: ${response.code}"
)
