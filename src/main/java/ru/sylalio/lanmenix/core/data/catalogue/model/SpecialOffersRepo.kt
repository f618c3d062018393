/*
 * Groups offers under a title; count is stored as given and is not computed from the offers list.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class SpecialOffersRepo(

    val title: String,

    val count: Int,

    val offers: List<OfferRepo>
) : RepoModel
