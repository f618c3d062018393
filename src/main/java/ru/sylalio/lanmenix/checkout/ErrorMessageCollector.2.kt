/*
 * Reports each non-blank string as an analytics event: blank or whitespace-only strings are
 * dropped, and the rest go as an Error event carrying a fixed error text and the raw server
 * response, sent only to AppMetricaReporter.
 */
package ru.sylalio.lanmenix.checkout

import analytics3.ParamPair
import kotlinx.coroutines.flow.FlowCollector
import app.analytics4.AppMetricaReporter

internal class ErrorMessageCollector(
    private val model: CheckoutOrderViewModel,
) : FlowCollector<String> {

    override suspend fun emit(value: String) = handleResponse(value)

    private suspend fun handleResponse(string: String) {
        if (string.isNotBlank()) {
            // The error_text value is the same for every report; only server_response varies.
            model.neon.reportEvent(
                name = "Error",
                arrayOf(
                    ParamPair(
                        "error_text",
                        "\u041d\u0435 \u043f\u0440\u0438\u0448\u043b\u0438 \u0441\u043f\u043e\u0441\u043e\u0431\u044b \u0434\u043e\u0441\u0442\u0430\u0432\u043a\u0438"
                    ),
                    ParamPair("server_response", string),
                ),
                destinationList = listOf(
                    AppMetricaReporter::class
                ),
                true
            )
        }
    }
}
