package offer.list

import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.model.enums.CompilationType

fun OfferListUseCase.isOfferListQuery(): Boolean = when (this) {
    is OfferListQueryUseCase -> true
    is RecommendationListQuery -> true
    is OfferListPersonalBannersUseCase -> neonEventName == RecommendationSlot.OFFER_RECOMMENDATION_PERSONAL
    is CatalogListQuery -> true
    is GreetingListQuery -> true
    is FormsListQuery -> compilationType == CompilationType.FORMS || slot == RecommendationSlot.ANALOGS
    else -> false
}
