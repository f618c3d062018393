/*
 * Encodes a payload to JSON with kotlinx.serialization, posts it to the configured URL, and logs
 * through settings.retryPolicy whether the response code counts as success.
 */
package data.sender

import data.network.NetworkPayload
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import net.garrobex.ClientConfig
import net.garrobex.NetworkClient

class NetworkDelegate(
    private val settings: ClientConfig,
    private val networkClient: NetworkClient,
) : DataSender {

    override suspend fun send(payload: NetworkPayload) {
        val json = Json.encodeToString(payload)
        val code = networkClient.post(settings.url, json)
        // Codes 200 to 206 inclusive count as sent, so 204 logs success while 301 or 500 log "Data
        // not sent". Either way, the method only logs.
        if (code in 200..206) {
            settings.retryPolicy.log("NetworkDelegate", "Data sent successfully")
        } else {
            settings.retryPolicy.log("NetworkDelegate", "Data not sent")
        }
    }

    private companion object
}
