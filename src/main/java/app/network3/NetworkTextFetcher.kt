/*
 * Fetches the text body of an HTTP GET request for the Loader interface, treating the requested
 * name as the URL. Each load asks NetworkConfig for a client, builds and executes the request,
 * then wraps the body text or any non-cancellation error in a Result.
 */
package app.network3

import app.loader.Loader
import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import kotlin.coroutines.cancellation.CancellationException

internal class NetworkTextFetcher(
    private val networkConfig: NetworkConfig
) : Loader {

    private fun obtainClient(): HttpClient {
        // The client is requested from the config on every load, so whether calls share one client
        // is up to NetworkConfig.
        return networkConfig.httpClient()
    }

    /**
     * The name is used as the request URL. Any Throwable other than CancellationException,
     * including a malformed URL, is returned as Result.failure instead of being thrown.
     */
    override suspend fun load(name: String): Result<String> {
        return try {
            val httpClient = obtainClient()
            val requestBuilder = HttpRequestBuilder()
            requestBuilder.url(name)
            requestBuilder.method = HttpMethod.Get
            val executor = HttpStatement(requestBuilder, httpClient)
            val httpResponse = executor.execute()
            // bodyAsText reads the whole response body into one String before the Result is built.
            val parsedResponse = httpResponse.bodyAsText()
            Result.success(parsedResponse)
        } catch (cancellation: CancellationException) {
            // Rethrown so coroutine cancellation still reaches the caller instead of being
            // reported as an ordinary failure.
            throw cancellation
        } catch (throwable: Throwable) {
            Result.failure<String>(throwable)
        }
    }
}
