/*
 * Drives TallaVoSearchViewModel with a SearchRepository that records its history and a CartConfig
 * that returns one draft per page, carrying the requested offset and a total of 45. The test loads
 * a first page and then the next one. It checks the UI state, the offsets requested and the
 * history.
 */
package app.tallavo.search

import android.os.Looper
import app.config.RemoteConfig
import app.search.state.SearchState.SearchResultData
import app.tallavo.data.SearchRepository
import course.model.CourseDraft
import course.model.OffersPage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pillboxdomain.CartConfig
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestsRepo
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.di.fake

@RunWith(RobolectricTestRunner::class)
class TallaVoSearchViewModelTest {

    private val history = mutableListOf<String>()
    private val offsets = mutableListOf<Int>()

    private val searchRepository = object : SearchRepository {
        override suspend fun getSuggests(query: String) = Result.success(SuggestsRepo())
        override fun addToSearchHistory(q: String) { history += q }
        override fun removeFromSearchHistory(q: String) = Unit
        override fun clearSearchHistory() = Unit
        override fun clearCache() = Unit
        override fun getSearchHistory() = history
        override fun loadSearchHistory() = emptyList<String>()
    }

    /**
     * Each page holds one CourseDraft whose first value is the page's offset, so the state shows
     * which page it came from; every offset requested is recorded.
     */
    private val results = object : CartConfig {
        override suspend fun searchOffers(query: String, params: PaginationSortAndFilterParams) =
            Success(OffersPage(listOf(CourseDraft(params.offset, query, null)), 45, params.offset)).also { offsets += params.offset }
    }

    @Test
    fun searchPagesThroughResultsAndKeepsTheQuery() {
        val remoteConfig = fake<RemoteConfig>()
        val viewModel = TallaVoSearchViewModel(searchRepository, results, remoteConfig)

        viewModel.loadSearchResults(true, "aspirin")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SearchResultData(listOf(CourseDraft(0, "aspirin", null)), 45, true), viewModel.uiStateFlow.value)

        // loadNextPage moves the offset on, here from 0 to 20, and the following load with
        // newResult false requests that page.
        viewModel.loadNextPage()
        viewModel.loadSearchResults(false, "aspirin")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, (viewModel.uiStateFlow.value as SearchResultData).newResult)
        assertEquals(listOf(0, 20), offsets)
        // Each load adds the query to the history, so the repeated entry shows that both loads
        // kept 'aspirin'.
        assertEquals(listOf("aspirin", "aspirin"), history)
    }
}
