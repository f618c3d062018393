package app.catalogue2

import java.util.TreeMap
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.RenrinoFilterRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

/**
 * Загрузчик аналогов (full offers) по выбранным фильтрам.
 *
 * Бэкенд принимает фильтры в виде `filters[<key>][]=<value>` плюс сортировка,
 * здесь мы собираем эти параметры (сортировка по возрастанию цены) и зовём
 * `RepoCatalogue.getRenrinoForFullOffer`. При ошибке запроса — пустой список.
 */
class RenrinoLoader(private val repoCatalogue: RepoCatalogue) {

    /**
     * Filters are keyed as "filters[key][]". In a TreeMap a repeated key keeps only the last
     * value, and keys are sent in sorted order.
     */
    suspend fun loadRenrino(repo: RenrinoFilterRepo): List<OfferRepo> {
        val params = TreeMap<String, String>()
        // Each entry becomes one "filters[<key>][]" parameter. If two entries share a key, the
        // later one overwrites the earlier.
        repo.list.forEach { params["filters[${it.key}][]"] = it.value }

        val sortAndFilter = PaginationSortAndFilterParams().apply {
            sort = SortType.PRICE_ASC.sort
            order = SortType.PRICE_ASC.order
        }

        // Only the price sort and its order are set here. Offset and limit keep the defaults of
        // PaginationSortAndFilterParams.
        params["sort"] = sortAndFilter.sort
        params["order"] = sortAndFilter.order
        params["offset"] = sortAndFilter.offset.toString()
        params["limit"] = sortAndFilter.limit.toString()

        // A failed request gives an empty list, so callers cannot tell an error from a real empty
        // result.
        return repoCatalogue.getRenrinoForFullOffer(params).getOrNull() ?: emptyList()
    }
}
