// Stand-in for the cart's autopayment-subscription API of the app's server (api/v4/subscription-enabled, subscription-content).
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * A subscription can be set up for a cart paid by any method but those paid on receipt ([onReceipt]); its
 * description is [header] with one info row per [rows] entry (title to subtitle).
 */
class CartSubscriptionEndpoints(
    private val header: String,
    private val rows: List<Pair<String, String>>,
    private val onReceipt: Set<String> = setOf("cash"),
) : StubEndpoints {
    private fun content() = buildJsonObject {
        put("header", JsonPrimitive(header))
        put("info", JsonArray(rows.map { (title, subtitle) ->
            buildJsonObject { put("title", JsonPrimitive(title)); put("subtitle", JsonPrimitive(subtitle)) }
        }))
    }.toString()

    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v4/subscription-enabled/(.*)")) { _, match ->
            StubResponse(200, buildJsonObject { put("available", JsonPrimitive(match.groupValues[1] !in onReceipt)) }.toString())
        },
        StubRoute("GET", Regex("api/v4/subscription-content")) { _, _ -> StubResponse(200, content()) },
    )
}
