/*
 * Adapts catalogue lookups of offers by id into course drafts for the cart product loader.
 */
package app.tallavo.data

import course.model.CourseDraft
import pillboxdomain.CartProductInfoLoader
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue

class CatalogueOffersSourceImpl(
    private val repoCatalogue: RepoCatalogue
) : CartProductInfoLoader {
    /**
     * Fetches the offers for the given ids and maps each one to a draft carrying its id, its name
     * and its first picture, or null when it has no picture; the mapping runs only on a successful
     * fetch.
     */
    override suspend fun getOffersByIds(
        integer: Array<Int>,
        includeClicksReasons: Boolean
    ) = repoCatalogue.getOffersByIds(
        integer
    ).mapCatching { page ->
        page.list.map { repo ->
            CourseDraft(
                id = repo.id,
                name = repo.name,
                picture = repo.pictures.firstOrNull()
            )
        }
    }
}
