/*
 * Compact offer record of an id, name, picture string and message, typed as RepoModel.
 */
package app.pharmacy.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class ShortOfferRepo(
    val offerId: String,
    val name: String,
    val picture: String,
    val message: String
) : RepoModel
