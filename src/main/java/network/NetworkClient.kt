package network

/** Posts a metric's JSON to the metrics service; answers the HTTP status code, -1 when the request failed. */
interface NetworkClient {
    fun postMetric(url: String, requestBody: String): Int
}
