/*
 * Adapts the catalogue repository to the SearchRepository interface, forwarding every call
 * unchanged, so suggestion and history behavior comes entirely from RepoCatalogue.
 */
package app.tallavo.data

import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestsRepo

class CatalogueSearchRepository(
    private val catalogue: RepoCatalogue
) : SearchRepository {

    override suspend fun getSuggests(query: String): Result<SuggestsRepo>
        = catalogue.getSuggests(query)

    override fun clearCache() = catalogue.clear()
    override fun addToSearchHistory(query: String) = catalogue.addToSearchHistory(query)
    /**
     * Returns the catalogue's popular suggests, a different source from getSearchHistory below,
     * which reads the stored history.
     */
    override fun loadSearchHistory(): List<String> = catalogue.getPopularSuggests()
    override fun clearSearchHistory() = catalogue.clearSearchHistory()
    override fun getSearchHistory(): List<String> = catalogue.getSearchHistory()

    override fun removeFromSearchHistory(suggest: String)
        = catalogue.removeFromSearchHistory(suggest)
}
