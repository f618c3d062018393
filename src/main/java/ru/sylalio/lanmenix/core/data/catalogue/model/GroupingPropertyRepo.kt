/*
 * Serializable grouping property with a name, a title and its variants, each tied to an offer.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class GroupingPropertyRepo(
    val propName: String,
    val propTitle: String,
    val groupPropertyVariants: List<GroupPropertyVariantRepo>
) : RepoModel {
    /**
     * True only if some variant's offerId equals parentOfferId; an empty variant list gives false.
     */
    fun isValid(parentOfferId: Int): Boolean {
        return groupPropertyVariants.firstOrNull { gpv -> gpv.offerId == parentOfferId } != null
    }
}
