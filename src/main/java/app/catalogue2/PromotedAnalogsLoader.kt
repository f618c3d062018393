package app.catalogue2

import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * Загрузчик «промо-аналогов» для полного оффера.
 * См. [RepoCatalogue.getPromotedAnalogsForFullOffer]. При ошибке запроса — пустой список.
 */
class PromotedAnalogsLoader(private val repoCatalogue: RepoCatalogue) {

    /**
     * An error and an empty response both give an empty list. The eanList is passed to the
     * repository unchanged.
     */
    suspend fun loadPromotedAnalogs(eanList: List<Int>): List<OfferRepo> =
        repoCatalogue.getPromotedAnalogsForFullOffer(eanList).getOrNull().orEmpty()
}
