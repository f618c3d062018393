/*
 * Declares suspend recommendation reads: offers for a tab id as a plain list, plus add-to-order
 * and general recommendations built from a RequestRecommendationRepo. Both recommendation reads
 * are wrapped in Result, and the add-to-order one also takes the user's authorization state.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import kotlin.Result

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RecommendationRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RequestRecommendationRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.add_to_order.AddToOrderRepo

interface RepoRecommendation {
    suspend fun getOffersByCategoryId(tabId: String): List<OfferRepo>
    suspend fun getAddToOrder(
        recommendation: RequestRecommendationRepo,
        isAuthorized: Boolean
    ): Result<AddToOrderRepo>

    suspend fun getRecommendation(recommendation: RequestRecommendationRepo): Result<RecommendationRepo>
}
