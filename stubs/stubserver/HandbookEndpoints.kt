// Stand-in for the handbook of the app's server: the sections the app asks for, of which the daily offers and the home services carry data.
package stubserver

import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** `handbook` (POST): the goods of the day are [dailyOffers], the home page's service row [services] (code to title); the other sections come back empty. */
class HandbookEndpoints(
    private val dailyOffers: List<StubOffer> = emptyList(),
    private val services: List<Pair<String, String>> = emptyList(),
) : StubEndpoints {
    override fun routes() = listOf(
        StubRoute("POST", Regex("api/v3/handbook")) { _, _ ->
            StubResponse(200, buildJsonObject {
                put("daily_offers", buildJsonArray {
                    dailyOffers.forEach { offer ->
                        add(buildJsonObject {
                            put("id", offer.id); put("ean", offer.ean); put("name", offer.name); put("price", offer.price); put("active", true)
                        })
                    }
                })
                put("service_blocks", buildJsonArray {
                    services.forEach { (code, title) ->
                        add(buildJsonObject { put("name", code); put("description", title); put("img", ""); put("active", true) })
                    }
                })
            }.toString())
        },
    )
}
