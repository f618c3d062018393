/*
 * Serializable id-and-name group of PrinetiaProduct entries whose products list can be reassigned
 * after construction.
 */
package ru.sylalio.lanmenix.core.data.model.prinetia

import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class PrinetiaData(
    val id: Int,
    val name: String,
    var products: List<PrinetiaProduct>
): RepoModel {
    companion object {
        /**
         * This instance is shared, so reassigning its products changes EMPTY for every caller.
         */
        val EMPTY = PrinetiaData(0, "", listOf())
    }
}
