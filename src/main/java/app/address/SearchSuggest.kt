/*
 * Pairs a suggestion's display strings with its source geocode result.
 */
package app.address

import app.region.GeocodeResult

data class SearchSuggest(
    val title: String,
    val subtitle: String,
    val displayText: String,
    val original: GeocodeResult,
)
