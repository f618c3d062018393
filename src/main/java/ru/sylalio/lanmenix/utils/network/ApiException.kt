/*
 * General API error carrying the failed response; the message defaults to the method, URL and
 * code.
 */
package ru.sylalio.lanmenix.utils.network

class ApiException(response: ErrorResponse, message: String = "${response.method} ${response.url} responded with error code: ${response.code}") : HttpException(response, message)
