/*
 * Pairs a GeocodeResult response with a SearchSuggestItem in one serializable value.
 */
package search.address.viewmodel

import app.region.GeocodeResult
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name stays fixed even if this class changes package.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.searchview.SearchAddressResult")
data class SearchAddressResult (
    val response: GeocodeResult,
    val suggest: SearchSuggestItem
)
