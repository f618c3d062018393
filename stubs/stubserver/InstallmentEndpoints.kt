// Stand-in for the app server's installment (pay in parts) endpoints, part of the loopback StubServer.
package stubserver

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * api/v3/installment answers the sum limits and the info sheet's texts (from the limits and the split); api/v3/installment/payment?sum=S splits S into
 * [parts] equal payments, one every [stepDays] days from today. A sum outside the limits gets
 * no period.
 */
class InstallmentEndpoints(
    private val minSum: Int = 3000,
    private val maxSum: Int = 30000,
    private val parts: Int = 4,
    private val stepDays: Int = 14,
) : StubEndpoints {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    override fun routes() = listOf(
        StubRoute("GET", Regex("api/v3/installment")) { _, _ ->
            StubResponse(200, buildJsonObject {
                put("min_bnpl_sum", minSum)
                put("max_bnpl_sum", maxSum)
                put("threshold_sum", minSum)
                // The info sheet's texts, worked out from the same limits and split as the payment periods below.
                put("description", "Orders from $minSum to $maxSum are paid in $parts parts")
                putJsonArray("content") {
                    addJsonObject { put("icon", "cart"); put("title", "From $minSum to $maxSum"); put("text", "The order's sum is split into $parts equal payments") }
                    addJsonObject { put("icon", "points"); put("title", "Every $stepDays days"); put("text", "The first payment is made today") }
                }
                putJsonArray("tabs") {
                    addJsonObject {
                        put("id", "parts_$parts"); put("name", "$parts payments"); put("show_tab_for_sum", true)
                        put("title", "In $parts parts"); put("description_cart", "$parts payments, one every $stepDays days")
                    }
                }
            }.toString())
        },
        StubRoute("GET", Regex("api/v3/installment/payment")) { request, _ ->
            val sum = request.query["sum"]?.firstOrNull()?.toDoubleOrNull()
                ?: return@StubRoute StubResponse(400, """{"error":"sum is required"}""")
            StubResponse(200, buildJsonObject {
                putJsonArray("payment_periods") {
                    if (sum >= minSum && sum <= maxSum) addJsonObject {
                        put("id", "parts_$parts")
                        put("name", "$parts payments")
                        put("show_tab_for_sum", true)
                        put("title_sum", Math.round(sum * 100 / parts) / 100.0)
                        put("title_text", "x $parts")
                        putJsonArray("payments") {
                            val day = Calendar.getInstance()
                            repeat(parts) {
                                addJsonObject { put("date", JsonPrimitive(dateFormat.format(day.time))) }
                                day.add(Calendar.DAY_OF_YEAR, stepDays)
                            }
                        }
                    }
                }
            }.toString())
        },
    )
}
