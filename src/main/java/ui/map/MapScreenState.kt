/*
 * Map screen state: the pharmacy points to draw and a loading flag.
 */
package ui.map

import app.pharmacy.model.PharmacyMapRepo

data class MapScreenState(
    val points: List<PharmacyMapRepo>,
    val isLoading: Boolean
)
