package app.tallavo.data

import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue

class CatalogueSearchRepository(
    private val catalogue: RepoCatalogue
) : SearchRepository {

    override suspend fun getSuggests(query: String): Result<List<String>>
        = catalogue.getSuggests(query)

    override fun clear() = catalogue.clear()
    override fun addToSearchHistory(query: String) = catalogue.addToSearchHistory(query)
    override fun getPopularSuggests(): List<String> = catalogue.getPopularSuggests()
    override fun clearSearchHistory() = catalogue.clearSearchHistory()
    override fun getSearchHistory(): List<String> = catalogue.getSearchHistory()

    override fun removeFromSearchHistory(suggest: String)
        = catalogue.removeFromSearchHistory(suggest)
}
