/*
 * Loads offers for a bracketed, comma-separated list of EANs given at construction, and compares
 * instances by that string alone.
 */
package offer.list

import kotlinx.coroutines.delay
import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.model.enums.CompilationType
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

data class OfferListEansUseCase(
    private val eans: String,
    private val type: CompilationType?,
    val neonEventName: RecommendationSlot?,
    private val repoCatalogue: RepoCatalogue
) : OfferListUseCase() {

    override suspend fun loadOffers(params: PaginationSortAndFilterParams): Result<OffersWithPagination> {
        // Whitespace is stripped first, then the brackets, then the string is split on commas:
        // "[12, ab, 34]" yields [12, 34], because tokens that are not Ints are dropped.
        val size = eans
            .filterNot { it.isWhitespace() }
            .removeSurrounding(prefix = "[", suffix = "]")
            .split(",")
            .mapNotNull { it.toIntOrNull() }

        // A list holding only -1 waits 200 ms before the request.
        if (size.size == 1 && size[0] == -1) {
            delay(200)
        }

        // The request is built with fresh default PaginationSortAndFilterParams rather than the
        // params argument.
        return repoCatalogue.getOffersByEan(
            eans = size.map { it.toString() }.toTypedArray(),
            params = PaginationSortAndFilterParams()
        )
    }

    // Equality and hash are based on eans only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so instances of a subclass are never equal to this
        // one.
        if (javaClass != other?.javaClass) return false
        other as OfferListEansUseCase
        if (!eans.contentEquals(other.eans)) return false
        return true
    }

    override fun hashCode(): Int = eans.hashCode() * 31

    companion object
}
