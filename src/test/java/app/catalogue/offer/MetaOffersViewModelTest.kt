/*
 * Checks that a meta category's offer list survives a failed next page. The repository answers
 * only the page at offset 20 and fails every other page with an IOException. The first refresh
 * shows that page, and the second refresh must keep it. Dispatchers.Unconfined runs the model's
 * work on the calling thread, and these repository calls never suspend, so the state is final when
 * refresh returns.
 */
package app.catalogue.offer

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.catalogue.RepoMeta
import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryWrapperData
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination

/** A meta category's offers, page by page: a page that fails to load leaves the offers already shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MetaOffersViewModelTest {

    @Test
    fun aFailedNextPageKeepsTheOffersShown() = runBlocking {
        // The default offer with id 21 and a name the assertions can find.
        val shown = OfferRepo.getDefaultOffer().copy(id = 21, name = "Offer 21")
        // The page at offset 20 loads; the one after it fails as a dropped connection does.
        val repo = object : RepoMeta {
            override suspend fun getMetaCategorySync(id: Int): MetaCategoryRepo? = null
            // Fails if called; this test asks only for offers.
            override suspend fun getMetaCategories(parentId: Int, params: Map<String, Int>): Result<MetaCategoryWrapperData> =
                Result.failure(IllegalStateException("not asked"))
            // Only the request with offset "20" succeeds, returning one offer and the pagination
            // pair (2, 3).
            override suspend fun getOffersWithPaginationByMetaId(parentId: Int, params: Map<String, String>): Result<OffersWithPagination> =
                if (params["offset"] == "20") Result.success(OffersWithPagination.Offers(listOf(shown), 2 to 3))
                else Result.failure(java.io.IOException("connection dropped"))
        }
        // Unconfined starts each launched coroutine at once on this thread, so no test dispatcher
        // has to be advanced.
        val model = MetaOffersViewModel(5, repo, MetaInteractor(), Dispatchers.Unconfined)

        model.refresh()
        // The first refresh got the offset-20 page.
        assertEquals(listOf("Offer 21"), model.state.value.offers?.list?.map { it.name })
        // This refresh asks for another offset and receives the IOException.
        model.refresh()

        assertEquals(listOf("Offer 21"), model.state.value.offers?.list?.map { it.name })
        // The failure still clears the loading flag.
        assertFalse(model.state.value.isLoading)
    }
}
