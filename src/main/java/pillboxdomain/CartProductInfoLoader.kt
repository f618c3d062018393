package pillboxdomain

import course.model.CourseDraft

/** Loads catalogue products by id as course drafts (implemented by app.tallavo.data.CatalogueOffersSourceImpl). */
interface CartProductInfoLoader {
    suspend fun getOffersByIds(integer: Array<Int>, includeClicksReasons: Boolean = false): Result<List<CourseDraft>>
}
