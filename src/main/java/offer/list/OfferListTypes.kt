/*
 * Decides whether a use case counts as a query listing: the query, category, analogs and
 * ingredient kinds always do, while the personal-banner and ids kinds do only for certain slot or
 * type values.
 */
package offer.list

import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.model.enums.CompilationType

fun OfferListUseCase.isOfferListQuery(): Boolean = when (this) {
    is OfferListQueryUseCase -> true
    is OfferListCategoryUseCase -> true
    is OfferListPersonalBannersUseCase -> neonEventName == RecommendationSlot.OFFER_RECOMMENDATION_PERSONAL
    is OfferListAnalogsUseCase -> true
    is OfferListIngredientUseCase -> true
    is OfferListIdsUseCase -> type == CompilationType.FORMS || neonEventName == RecommendationSlot.ANALOGS
    else -> false
}
