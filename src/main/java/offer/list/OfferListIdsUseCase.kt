/*
 * Loads offers for ids parsed from a bracketed, comma-separated string in one repository call,
 * without using the pagination params; equality and hash depend only on that string.
 */
package offer.list

import app.recommendation2.RecommendationSlot
import kotlinx.coroutines.delay
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.model.enums.CompilationType
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

data class OfferListIdsUseCase(
    val ids: String,
    val type: CompilationType?,
    val neonEventName: RecommendationSlot?,
    private val repoCatalogue: RepoCatalogue,
) : OfferListUseCase() {
    override suspend fun loadOffers(params: PaginationSortAndFilterParams): Result<OffersWithPagination> {
        // For example " [1, 2,3]" becomes "[1,2,3]", then "1,2,3", then [1, 2, 3]; any non-integer
        // entry, including an empty one, makes toInt throw.
        val idList = ids.filterNot { it.isWhitespace() }.removeSurrounding(prefix = "[", suffix = "]")
            .split(",").map { it.toInt() }

        // A single -1 id waits briefly before the request
        if (idList.size == 1 && idList.single() == -1) delay(200)

        return repoCatalogue.getOffersByIds(idList.toTypedArray())
    }

    /**
     * Only ids are compared, so use cases that differ only in type or neonEventName are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OfferListIdsUseCase
        if (!ids.contentEquals(other.ids)) return false
        return true
    }

    override fun hashCode(): Int {
        return ids.hashCode() * 31
    }

    companion object
}
