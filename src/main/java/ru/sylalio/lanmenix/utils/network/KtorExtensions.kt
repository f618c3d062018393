/*
 * Extension functions on Ktor's HttpClient that send GET, DELETE, PUT and POST requests and decode
 * the response body into a caller-chosen type R. Each overload follows the same path: parse the
 * endpoint into the request URL, set the method, add every header from the map, optionally append
 * query parameters and a body, then read the body as R. Any thrown exception, including a decoding
 * failure, becomes Result.failure, except cancellation, which is rethrown. The functions are
 * inline so that R and P can be reified, which gives body and setBody the runtime type information
 * they need.
 */
package ru.sylalio.lanmenix.utils.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import kotlin.coroutines.cancellation.CancellationException

// Wrap the network calls in a Result object for clean error handling

suspend inline fun <reified R> HttpClient.get(endPoint: String, headers: Map<String, String>): Result<R> {
    // runCatching turns every thrown exception into Result.failure; a CancellationException is
    // rethrown afterwards so that cancellation of the calling coroutine still propagates.
    return runCatching {
        this.request {
            this.url(endPoint)
            method = HttpMethod.Get
            // Map keys are unique, so this loop adds each header name at most once; an empty map
            // adds no headers.
            headers.forEach { (key, value) -> header(key, value) }
        }.body<R>()
    }.onFailure { if (it is CancellationException) throw it }
}

/**
 * Adds plain key/value query parameters to the plain GET; the other overloads combine these parts
 * in different ways.
 */
suspend inline fun <reified R> HttpClient.get(endPoint: String, headers: Map<String, String>, queryParams: Map<String, String>): Result<R> {
    return runCatching {
        this.request {
            this.url(endPoint)
            method = HttpMethod.Get
            headers.forEach { (key, value) -> header(key, value) }
            // The url block edits the builder that url(endPoint) has just filled, so parameters
            // appended here are added to any query already in the endpoint string rather than
            // replacing it. Keep url(endPoint) first, because it loads the builder from the
            // string.
            url {
                queryParams.forEach { (key, value) -> this.parameters.append(key, value) }
            }
        }.body<R>()
    }.onFailure { if (it is CancellationException) throw it }
}

/**
 * Sends one key with many values, such as filtering by several ids.
 */
suspend inline fun <reified R> HttpClient.get(endPoint: String, headers: Map<String, String>, listParamsKey: String, listParams: List<String>): Result<R> {
    return runCatching {
        this.request {
            this.url(endPoint)
            method = HttpMethod.Get
            headers.forEach { (key, value) -> header(key, value) }
            url {
                // Repeats the same key once per value, so listParamsKey "id" with ["1", "2"]
                // yields id=1&id=2. An empty list appends nothing.
                listParams.forEach { value -> this.parameters.append(listParamsKey, value) }
            }
        }.body<R>()
    }.onFailure { if (it is CancellationException) throw it }
}

suspend inline fun <reified R> HttpClient.get(endPoint: String, headers: Map<String, String>, listParamsKey: String, listParams: List<String>, queryParams: Map<String, String>): Result<R> {
    return runCatching {
        this.request {
            this.url(endPoint)
            method = HttpMethod.Get
            headers.forEach { (key, value) -> header(key, value) }
            url {
                listParams.forEach { value -> this.parameters.append(listParamsKey, value) }
                // The list values are appended before the map entries. For example, id ["1","2"]
                // plus {"sort":"asc"} gives id=1&id=2&sort=asc. A map key equal to listParamsKey
                // adds another value for that key and does not overwrite the list values.
                queryParams.forEach { (key, value) -> this.parameters.append(key, value) }
            }
        }.body<R>()
    }.onFailure { if (it is CancellationException) throw it }
}

suspend inline fun <reified R> HttpClient.delete(endPoint: String, headers: Map<String, String>): Result<R> {
    return runCatching {
        this.request {
            this.url(endPoint)
            method = HttpMethod.Delete
            headers.forEach { (key, value) -> header(key, value) }
        }.body<R>()
    }.onFailure { if (it is CancellationException) throw it }
}

suspend inline fun <reified R> HttpClient.delete(endPoint: String, headers: Map<String, String>, queryParams: Map<String, String>): Result<R> {
    return runCatching {
        this.request {
            this.url(endPoint)
            method = HttpMethod.Delete
            headers.forEach { (key, value) -> header(key, value) }
            url {
                queryParams.forEach { (key, value) -> this.parameters.append(key, value) }
            }
        }.body<R>()
    }.onFailure { if (it is CancellationException) throw it }
}

/**
 * A DELETE that carries a body. P is reified so that setBody records the body's type along with
 * the value.
 */
suspend inline fun <reified P, reified R> HttpClient.delete(endPoint: String, headers: Map<String, String>, params: P): Result<R> {
    return runCatching {
        this.request {
            this.url(endPoint)
            method = HttpMethod.Delete
            headers.forEach { (key, value) -> header(key, value) }
            // How params is turned into bytes depends on the plugins installed on this HttpClient.
            // This function only passes the value and its type along.
            setBody(params)
        }.body<R>()
    }.onFailure { if (it is CancellationException) throw it }
}

/**
 * Sends params as the PUT body and decodes the reply as R.
 */
suspend inline fun <reified P, reified R> HttpClient.put(endPoint: String, headers: Map<String, String>, params: P): Result<R> {
    return runCatching {
        this.request {
            this.url(endPoint)
            method = HttpMethod.Put
            headers.forEach { (key, value) -> header(key, value) }
            setBody(params)
        }.body<R>()
    }.onFailure { if (it is CancellationException) throw it }
}

/**
 * A PUT with no body; nothing but the URL, method and headers is sent.
 */
suspend inline fun <reified R> HttpClient.put(endPoint: String, headers: Map<String, String>): Result<R> {
    return runCatching {
        this.request {
            this.url(endPoint)
            method = HttpMethod.Put
            headers.forEach { (key, value) -> header(key, value) }
        }.body<R>()
    }.onFailure { if (it is CancellationException) throw it }
}

/**
 * A POST with no body, for endpoints that act on the URL alone.
 */
suspend inline fun <reified R> HttpClient.post(endPoint: String, headers: Map<String, String>): Result<R> {
    return runCatching {
        this.request {
            this.url(endPoint)
            method = HttpMethod.Post
            headers.forEach { (key, value) -> header(key, value) }
        }.body<R>()
    }.onFailure { if (it is CancellationException) throw it }
}

/**
 * The most complete overload: repeated list parameters, map parameters and a body in one POST
 * request.
 */
suspend inline fun <reified P, reified R> HttpClient.post(endPoint: String, headers: Map<String, String>, listParamsKey: String, listParams: List<String>, queryParams: Map<String, String>, params: P): Result<R> {
    return runCatching {
        this.request {
            this.url(endPoint)
            method = HttpMethod.Post
            headers.forEach { (key, value) -> header(key, value) }
            url {
                listParams.forEach { value -> this.parameters.append(listParamsKey, value) }
                queryParams.forEach { (key, value) -> this.parameters.append(key, value) }
            }
            // Setting the body after the URL block is independent of it; the two steps could be
            // swapped without changing the request.
            setBody(params)
        }.body<R>()
    }.onFailure { if (it is CancellationException) throw it }
}

/**
 * A POST whose data goes only in the query string, with no body.
 */
suspend inline fun <reified R> HttpClient.post(endPoint: String, headers: Map<String, String>, queryParams: Map<String, String>): Result<R> {
    return runCatching {
        this.request {
            this.url(endPoint)
            method = HttpMethod.Post
            headers.forEach { (key, value) -> header(key, value) }
            url {
                queryParams.forEach { (key, value) -> this.parameters.append(key, value) }
            }
        }.body<R>()
    }.onFailure { if (it is CancellationException) throw it }
}

suspend inline fun <reified P, reified R> HttpClient.post(endPoint: String, headers: Map<String, String>, params: P): Result<R> {
    return runCatching {
        this.request {
            this.url(endPoint)
            method = HttpMethod.Post
            headers.forEach { (key, value) -> header(key, value) }
            setBody(params)
        }.body<R>()
    }.onFailure { if (it is CancellationException) throw it }
}

/**
 * Like the full overload but without list parameters: query map entries are appended to the
 * endpoint, then params is sent as the body.
 */
suspend inline fun <reified P, reified R> HttpClient.post(endPoint: String, headers: Map<String, String>, queryParams: Map<String, String>, params: P): Result<R> {
    return runCatching {
        this.request {
            this.url(endPoint)
            method = HttpMethod.Post
            headers.forEach { (key, value) -> header(key, value) }
            url {
                queryParams.forEach { (key, value) -> this.parameters.append(key, value) }
            }
            setBody(params)
        }.body<R>()
    }.onFailure { if (it is CancellationException) throw it }
}
