/*
 * Checks that an aid kit's "buy all" sends only the offers not flagged adultsOnly to the cart and
 * asks for age confirmation before adding any adult offer. The model runs under Robolectric with
 * faked repositories that answer by method name. The cart's fake records every id passed to
 * syncItems, and the model's effect stream is read for the dialog. Setup saves
 * ScopeRegistry.stateFlow and clears it. Teardown cancels the "standalone" scopes and then puts
 * the saved key back, so scoped work does not leak between tests.
 */
package aidkit

import app.mvi.ScopeRegistry
import aidkit.state.AidKitAction
import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.cart.CartRepository
import app.cart.model.CartItem
import app.coroutine.ApiClientImpl
import app.pelsara.UserRepository
import app.prefs.PreferencesClientImpl
import contract.AidKitEffect
import installreferrer.InstallReferrerClient
import kotlinx.coroutines.Job
import kotlinx.serialization.json.Json
import notify.NotifyWhenAvailableController
import offers.OffersData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.AidKitRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.di.fake

/** One aid kit's "buy all": the offers for adults only wait for the age confirmation. */
@RunWith(RobolectricTestRunner::class)
class AidKitScreenModelTest {

    // The models' scope is keyed by ScopeRegistry.stateFlow: run under the "standalone" key and cancel it afterwards.
    private val screenKey = ScopeRegistry.stateFlow
    /**
     * Holds the key from before the test, or null if there was none, so that tearDown can restore
     * it exactly.
     */
    private var keptKey: String? = null

    @Before
    fun setUp() {
        // Read before the overwrite on the next line; reversing the two lines would lose the
        // previous key.
        keptKey = screenKey.value
        screenKey.value = null
    }

    @After
    fun tearDown() {
        // Clears the scopes before restoring the old key, so only what this test created under
        // "standalone" is cancelled.
        ScopeRegistry.clearKeyScopes("standalone")
        screenKey.value = keptKey
    }

    /**
     * Runs every task queued on Robolectric's main looper. Each dispatch below is followed by
     * idle() so that the posted work has finished before the state or the effects are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun buyAllLeavesEveryOfferForAdultsOutUntilTheConfirmation() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // All three offers copy this base and differ only in id, ean, name and adultsOnly, so the
        // adultsOnly flag is the only thing buy-all can split them on.
        val offer = OfferRepo.getDefaultOffer().copy(active = true, price = 10.0)
        val offers = listOf(
            offer.copy(id = 1, ean = "1", name = "Plaster"),
            offer.copy(id = 2, ean = "2", name = "Tincture", adultsOnly = true),
            offer.copy(id = 3, ean = "3", name = "Balm", adultsOnly = true),
        )
        // Matches on the method name up to the first "-", so a name with a dash-separated suffix
        // still matches; any other call returns null.
        val catalogue = fake<RepoCatalogue> { m, _ ->
            when (m.name.substringBefore("-")) {
                "getAidKitSync" -> AidKitRepo(id = 5, name = "Kit")
                "getOffersByAidKit" -> OffersWithPagination.Offers(offers, offers.size to 0)
                "getNotifyOffersEanList" -> emptyList<String>()
                else -> null
            }
        }
        // Gets the ids from every syncItems call, in order; the expected content after buy-all is
        // [1].
        val synced = mutableListOf<Int>()
        // The cart starts empty, and syncItems returns Unit after recording its first argument's
        // ids.
        val cart = fake<CartRepository> { m, args ->
            when (m.name) {
                "getCartItems" -> emptyList<CartItem>()
                "syncItems" -> Unit.also { @Suppress("UNCHECKED_CAST") synced += (args[0] as List<CartItem>).map { it.id } }
                else -> null
            }
        }
        val users = fake<UserRepository>()
        val prefs = app.getSharedPreferences("aidkit", Context.MODE_PRIVATE)
        // The coroutine context is a Job that is already cancelled, so coroutines launched in it
        // by the analytics manager are cancelled before their body runs.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        val analytics = AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped,
            PreferencesClientImpl(prefs, prefs, prefs, Json), InstallReferrerClient(app), fake())
        // OffersData(5) matches the id 5 of the kit that getAidKitSync returns. The favourites
        // dependency answers an empty list to getFavouriteIds.
        val model = AidKitScreenModel(
            OffersData(5), catalogue, cart, fake { m, _ -> if (m.name == "getFavouriteIds") emptyList<Int>() else null },
            fake(), fake(), users, fake(), fake(), analytics, fake(), app, fake(),
            NotifyWhenAvailableController(catalogue, users, app, fake()),
        )
        // After OnCreate, the list holds all three offers in catalogue order, adult ones included;
        // they are only held back when buying.
        model.dispatch(AidKitAction.OnCreate); idle()
        assertEquals(listOf(1, 2, 3), model.currentState().list.map { it.offer.id })

        // Sends the current button state back as the action's argument, as the button itself
        // would.
        model.dispatch(AidKitAction.ChangeAllOffersButtonState(model.currentState().buttonBuyAllState)); idle()
        // Only Plaster (id 1) was synced. Tincture (2) and Balm (3) are adultsOnly and are not
        // sent to the cart.
        assertEquals(listOf(1), synced)
        // Takes the newest effect kept in the replay cache.
        val effect = model.eventsFlow.replayCache.last().peekContent()
        // The dialog is for offer 2, the first adult offer in list order, rather than for offer 3.
        assertEquals(2, (effect as AidKitEffect.ShowAdultDialog).product.offer.id)
    }
}
