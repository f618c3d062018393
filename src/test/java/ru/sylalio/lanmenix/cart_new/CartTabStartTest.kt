package ru.sylalio.lanmenix.cart_new

import app.mvi.ScopeRegistry
import ru.sylalio.lanmenix.di.tapTab
import ru.sylalio.lanmenix.di.text
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.buy
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import app.resources2.StringRes
import androidx.compose.ui.test.onNodeWithText
import ru.sylalio.lanmenix.R
import cafe.adriel.voyager.core.model.ScreenModelStore
import app.cart.pricing.CartCommonInteractor
import app.prefs.PreferencesClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import java.time.Duration

/** The cart tab from the app's start: it lists what the cart holds, and its counters change the server's cart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class CartTabStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        ScopeRegistry.clearKeyScopes("standalone")
        // The cart screen's model is kept by voyager for the process; a new start needs a new one.
        ScreenModelStore.onDispose(ValvabexScreen())
        resetStartup()
    }

    private val users = UserEndpoints()

    /**
     * Scrolls the cart's list down, as a user does, until it shows [node] (the payment block lies below the pharmacy's);
     * from the list's end it goes back to the top, as what loads late may lie above.
     */
    private fun scrollTo(node: SemanticsMatcher) = compose.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val list = compose.onAllNodes(hasScrollToIndexAction())[0]
        val range = list.fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange]
        compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() || false.also {
            if (range.value() >= range.maxValue()) list.performScrollToIndex(0)
            else list.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 200f) }
        }
    }

    /** Starts the app, puts Aspirin x2 in the cart as a user does (its card's buy button, the cart's plus) and opens the cart tab. */
    private fun withCartTab(signedIn: Boolean = false, block: (org.koin.core.Koin) -> Unit) {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        val server = StubServer(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), users, BonusEndpoints(), FirstAidKitEndpoints(),
            CheckoutEndpoints(listOf(7 to "Pharmacy on Arbat", 8 to "Pharmacy on Tverskaya"), catalogue).apply { favouriteStores += 7 },
            OfferEndpoints(catalogue), FavouriteEndpoints(), CartEndpoints(catalogue = catalogue),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to catalogue)), InstallmentEndpoints(minSum = 100),
        ).start()
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true)))
        }
        koin.get<PreferencesClient>().setNullableCount(1)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitFor("Sales of the week")
            if (signedIn) compose.signIn(users, "+79000000001")
            compose.buy("Aspirin")
            compose.tapTab(R.string.bottomBarCart)
            compose.waitFor("Aspirin")
            compose.onAllNodes(hasText("+"))[0].performClick()
            compose.waitFor("240 ₽")
            block(koin)
        }
        server.close()
    }

    /**
     * Chooses the pharmacy [name] as a user does: the order bar's pickup line opens the sheet of the user's favourite
     * pharmacies (not the server's other one), whose row's check makes it the cart's; the cart's pickup block then shows it.
     */
    private fun choosePharmacy(name: String) {
        compose.waitFor(text(StringRes.noPickupText))
        compose.onNode(hasText(text(StringRes.noPickupText)) and hasClickAction()).performClick()
        val row = hasClickAction() and hasAnySibling(hasText(name, substring = true))
        compose.waitFor(row)
        assertEquals(0, compose.onAllNodes(hasText("Pharmacy on Tverskaya", substring = true)).fetchSemanticsNodes().size)
        compose.onAllNodes(row)[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitFor("$name, 1")
    }

    @Test
    fun cartTabListsTheCartsItemsAndItsCountersChangeTheCart() = withCartTab { koin ->
        compose.onAllNodes(hasText("+"))[0].performClick()
        // The row's sum: the bottom bar's cart badge shows the count as well.
        compose.waitFor("360 ₽")
        assertEquals(3, runBlocking { koin.get<CartCommonInteractor>().recalculate() }.getOrThrow().cartItems.single().cartItem.quantity)

        // Minus down to zero takes the item out of the cart.
        for (left in listOf("240 ₽", "120 ₽", text(StringRes.emptyCartText))) {
            compose.onAllNodes(hasText("−"))[0].performClick()
            compose.waitFor(left)
        }
        // The empty cart's shopping button opens the catalogue tab, on the product's card where the user left it.
        compose.onNode(hasText(text(StringRes.shoppingButton)) and hasClickAction()).performClick()
        compose.waitFor(text(R.string.addToCart))

        // What another screen puts in the cart is there when the cart tab is opened again.
        compose.onAllNodes(hasText(text(R.string.addToCart)))[0].performClick()
        compose.tapTab(R.string.bottomBarCart)
        compose.waitFor("Aspirin")
    }

    @Test
    fun promoCodeAppliedOnTheCartTabLowersTheTotalAndCancelRestoresIt() = withCartTab {
        compose.waitFor("240 ₽")
        compose.onNode(hasSetTextAction()).performTextInput("LANMENIX10")
        // The order bar lies over the list's end, where the promo block is: its buttons are pressed through their actions.
        compose.onNode(hasText(text(StringRes.promocode_apply)) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // The server's cart takes 10% off; the block shows the applied code with its cancel.
        compose.waitFor("216 ₽")
        compose.waitFor(text(StringRes.promocode_cancel))
        compose.onNode(hasText(text(StringRes.promocode_cancel)) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitFor("240 ₽")
    }

    /**
     * The payment tab of a signed-in cart with a pharmacy chosen in it (the user's favourites only): its payments, the
     * first available one written back as the cart's; a row chooses another, "all methods" opens the list sheet, whose
     * choice is the cart's and closes it.
     */
    @Test
    fun paymentTabListsTheCartsPaymentsAndTheListSheetChoosesOne() = withCartTab(signedIn = true) { koin ->
        val cart = koin.get<CartCommonInteractor>()
        choosePharmacy("Pharmacy on Arbat")
        assertEquals("7", cart.cartState.value.pickupPoint)
        scrollTo(hasText("Cash on receipt"))
        compose.waitUntil(60_000) { cart.cartState.value.paymentMethod == "cash" }
        fun choose(name: String) = compose.onAllNodes(hasText(name) and hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }
            .performSemanticsAction(SemanticsActions.OnClick)
        choose("Card online")
        compose.waitUntil(60_000) { cart.cartState.value.paymentMethod == "cardOneStage" }
        compose.onNodeWithText(text(R.string.payment_methods_all)).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitFor(text(R.string.payment_methods_title))
        assertEquals(2, compose.onAllNodes(hasText("Cash on receipt")).fetchSemanticsNodes().size)
        choose("Cash on receipt")
        compose.waitUntil(60_000) { cart.cartState.value.paymentMethod == "cash" }
        compose.waitUntil(60_000) { compose.onAllNodes(hasText(text(R.string.payment_methods_title))).fetchSemanticsNodes().isEmpty() }
    }

    /** The installment payment's info icon on the payment tab opens the installment info sheet with the server's terms. */
    @Test
    fun installmentPaymentsInfoIconOpensTheInstallmentInfoSheet() = withCartTab(signedIn = true) { koin ->
        koin.get<app.config.RemoteConfig>().run {
            setTestModeEnabled(true); setTestFeatureToggle(app.config.RemoteConfigKey.RC_IS_INSTALLMENT_AVAILABLE.key, "true")
        }
        choosePharmacy("Pharmacy on Arbat")
        scrollTo(hasTestTag("payment_additional_bnpl"))
        compose.onNode(hasTestTag("payment_additional_bnpl")).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitFor("4 payments, one every 14 days")
    }
}
