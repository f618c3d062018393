// Stand-in for the checkout API of the app's server: delivery methods worked out from the cart sent.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Pickup is open to any cart with items; courier delivery also needs the address of the request. */
class CheckoutEndpoints : StubEndpoints {
    private fun deliveryMethods(request: StubRequest): StubResponse {
        val cart = Json.parseToJsonElement(request.body.ifBlank { "{}" }).jsonObject
        val hasItems = cart["cart"]?.jsonArray?.isNotEmpty() == true
        val address = cart["delivery"]?.jsonObject?.get("address")?.jsonPrimitive?.content.orEmpty()
        val methods = listOf("pickup" to hasItems, "delivery" to (hasItems && address.isNotBlank())).map { (code, active) ->
            buildJsonObject {
                put("code", JsonPrimitive(code))
                put("title", JsonPrimitive(code))
                put("active", JsonPrimitive(active))
            }
        }
        return StubResponse(200, buildJsonObject { put("methods", JsonArray(methods)) }.toString())
    }

    override fun routes() = listOf(
        StubRoute("POST", Regex("api/v4/(user/)?checkout/delivery-methods")) { request, _ -> deliveryMethods(request) },
    )
}
