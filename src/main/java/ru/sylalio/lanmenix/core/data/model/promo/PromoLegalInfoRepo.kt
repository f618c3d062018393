/*
 * Holds legal-info text fields, each defaulting to an empty string so it can be built without
 * arguments.
 */
package ru.sylalio.lanmenix.core.data.model.promo

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PromoLegalInfoRepo(
    val info: String = "",
    val compositeText: String = "",
    val phonePart: String = "",
    val url: String = ""
) : RepoModel
