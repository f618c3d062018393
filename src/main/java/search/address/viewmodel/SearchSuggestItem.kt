/*
 * Holds one suggestion's three display strings together with its original GeocodeResult.
 */
package search.address.viewmodel

import app.region.GeocodeResult
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so input missing any field fails to deserialize.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.searchview.SearchSuggestItem")
data class SearchSuggestItem(
    val title: String,
    val subtitle: String,
    val displayText: String,
    val original: GeocodeResult
)
