package ru.sylalio.lanmenix.checkout

import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesClient
import app.resources2.StringRes
import app.resources2.ViewIds
import cafe.adriel.voyager.core.model.ScreenModelStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue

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
import regionfeatures.RegionServices
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.cart_new.ValvabexScreen
import ru.sylalio.lanmenix.checkout.initializer.CheckoutDynamicModule
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.di.buy
import ru.sylalio.lanmenix.di.choosePayment
import ru.sylalio.lanmenix.di.makeOrder
import ru.sylalio.lanmenix.di.openOrderForm
import ru.sylalio.lanmenix.di.screen
import ru.sylalio.lanmenix.di.views
import ru.sylalio.lanmenix.di.waitForText
import ru.sylalio.lanmenix.di.waitForView
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.pointStartClientAt
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import java.time.Duration

/** The order form from the app's start: signed in, the cart tab's order button opens the form with its blocks, and the form checks its rules on "make order". */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class CheckoutOrderFormStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        ModuleManager.release(CheckoutDynamicModule::class.java.simpleName, force = true)
        ScreenModelStore.onDispose(ValvabexScreen())
        resetStartup()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private val feedback = CheckoutFeedbackEndpoints(mapOf(5 to "Glad you liked it", 2 to "What went wrong?"))
    private val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
    private val users = UserEndpoints()
    private val cart = CartEndpoints(catalogue = catalogue, balance = users::balanceOf)

    /**
     * Starts the app signed in with Aspirin in the cart (put there by its card's buy button) and a pharmacy, opens the cart tab
     * and presses its order button; [features]: the region's services (pickup only unless given).
     */
    fun withOrderForm(vararg flags: app.config.RemoteConfigKey, features: RegionServices = RegionServices(isPickup = true), block: (ActivityScenario<LanmenixComposeSingleActivity>, StubServer) -> Unit) {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val server = StubServer(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), users, BonusEndpoints(), FirstAidKitEndpoints(),
            OfferEndpoints(catalogue), FavouriteEndpoints(), cart, CheckoutEndpoints(listOf(7 to "Pharmacy"), catalogue, listOf("bank100000000111", "bank100000000004", "bank100000000008")),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow"), features = mapOf(1 to mapOf("pickup" to features.isPickup, "is_user_cards_available" to features.isUserCardsAvailable))), FeatureEndpoints(emptyMap()), feedback,
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to catalogue)),
        ).start()
        pointStartClientAt(server.baseUrl)
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true, features = features)))
        }
        koin.get<PreferencesClient>().setNullableCount(1)
        if (flags.isNotEmpty()) koin.get<app.config.RemoteConfig>().apply { setTestModeEnabled(true); flags.forEach { setTestFeatureToggle(it.key, "true") } }
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.waitUntil(60_000) { idle(); compose.onAllNodes(hasText("Sales of the week")).fetchSemanticsNodes().isNotEmpty() }
            compose.signIn(users, "+79990001122")
            compose.buy("Aspirin")
            compose.openOrderForm(scenario)
            block(scenario, server)
        }
        server.close()
    }

    private val context get() = ApplicationProvider.getApplicationContext<android.content.Context>()

    /** The rows of a list view (0 for none). */
    private fun rows(list: View?) = (list as? androidx.recyclerview.widget.RecyclerView)?.adapter?.itemCount ?: 0

    @Test
    fun cartsOrderButtonOpensTheFormWhoseMakeOrderChecksTheRulesAndWhoseAvailabilityRowOpensItsSheet() = withOrderForm { scenario, _ ->
        // The form: the delivery group and the contacts blocks, and the make-order button (payment shows once a way of receiving is chosen).
        scenario.onActivity { activity ->
            for (id in listOf(ViewIds.J, ViewIds.x)) assertTrue(activity.findViewById<View>(id).isShown)
        }
        // No pickup point nor payment is chosen yet: "make order" tells what is missing instead of ordering.
        scenario.onActivity { it.findViewById<View>(ViewIds.k).performClick() }
        compose.waitForText(scenario, context.getString(StringRes.error_payment_type))
        // The availability row opens the sheet of the cart's offers.
        scenario.onActivity { it.findViewById<View>(ViewIds.q).performClick() }
        compose.waitForText(scenario, context.getString(StringRes.checkout_offers_title))
        compose.waitForText(scenario, "Aspirin")
    }

    @Test
    fun backFromTheFormShowsTheCartWithItsItems() = withOrderForm { scenario, _ ->
        // The system's back on the form: the cart tab draws the cart again, with its items.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitFor("Aspirin")
    }

    @Test
    fun afterTheOrderItsThankPageListsNoCartRemnantsAndAsksForFeedback() = withOrderForm(app.config.RemoteConfigKey.RC_IS_CHECKOUT_EVALUATION_ENABLED) { scenario, _ ->
        compose.makeOrder(scenario, pharmacy = "Pharmacy", "Pay at the pharmacy")
        // The server's order (ids from 1001) is placed, and its thank page (paid at the pharmacy: placed) shows it.
        val thanks = context.getString(StringRes.thank_title_success, 1001)
        compose.waitUntil(60_000) { idle(); compose.onAllNodes(hasText(thanks, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The order took its items out of the cart: the page lists no cart remnants.
        assertTrue(compose.onAllNodes(hasText(context.getString(StringRes.cart_remnants_title))).fetchSemanticsNodes().isEmpty())
        // With the evaluation on, the thank page opens the order's feedback sheet: five stars give the mark's page.
        val star = hasTestTag("com.example.app:id/reviewStar_5")
        compose.waitUntil(60_000) { idle(); compose.onAllNodes(star).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(star).performClick()
        compose.waitUntil(60_000) { idle(); compose.onAllNodes(hasText("Glad you liked it")).fetchSemanticsNodes().isNotEmpty() }
        // Sent: the server has the order's mark, and the sheet thanks the user.
        compose.onNode(hasText(context.getString(StringRes.feedbackSubmit))).performClick()
        compose.waitUntil(60_000) { idle(); compose.onAllNodes(hasText(context.getString(StringRes.feedbackSuccessTitle))).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(5, feedback.marks["1001"])
    }

    @Test
    fun anSbpOrderAsksForItsBankInTheBanksSheetAndIsPaidInTheChosenBanksApp() = withOrderForm { scenario, server ->
        // The phone has the first bank's app, which opens that bank's links.
        val bankApp = android.content.ComponentName("bank.app", "bank.app.PayActivity")
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(bankApp)
            addIntentFilterForActivity(bankApp, android.content.IntentFilter(android.content.Intent.ACTION_VIEW).apply { addDataScheme("bank100000000111") })
        }
        compose.makeOrder(scenario, pharmacy = "Pharmacy", "SBP")
        // Paying by QR asks first which bank pays: the sheet lists the server's three banks and "another bank".
        val list = compose.waitForView(scenario) { activity -> screen(activity).firstOrNull { it.id == app.resources2.ViewIds.recyclerView && rows(it) > 0 && ((it as? androidx.recyclerview.widget.RecyclerView)?.childCount ?: 0) > 0 } }
        assertEquals(4, rows(list))
        // The first bank of the sheet is chosen: the order goes to the server with it, and its payment link opens the bank's app.
        (list as android.view.ViewGroup).getChildAt(0).performClick()
        var opened: android.content.Intent? = null
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        compose.waitUntil(60_000) { idle(); generateSequence { started.nextStartedActivity }.forEach { if (it.data?.scheme == "bank100000000111") opened = it }; opened != null }
        assertEquals(android.net.Uri.parse("bank100000000111://${server.baseUrl.removePrefix("http://").trimEnd('/')}/sbp/pay/1001"), opened!!.data)
    }

    @Test
    fun anSbpOrdersAnotherBankListsAllTheServersBanks() = withOrderForm { scenario, _ ->
        compose.makeOrder(scenario, pharmacy = "Pharmacy", "SBP")
        // "Another bank" of the banks sheet opens the full list of the server's banks (its own screen, whose choice comes back as the sheet's).
        compose.waitForText(scenario, "Another bank").let { (it.parent as View).performClick() }
        val all = compose.waitForView(scenario) { activity -> activity.findViewById<View>(ru.sylalio.lanmenix.R.id.other_banks_search)?.let { (it.parent as android.view.ViewGroup).getChildAt(2) }?.takeIf { rows(it) > 0 } }
        assertEquals(3, rows(all))
    }

    @Test
    fun anOrderPaidInPartsIsPlacedAndItsThankPageOffersToPayIt() = withOrderForm { scenario, server ->
        compose.makeOrder(scenario, pharmacy = "Pharmacy", "Pay in parts")
        // The server has the order paid in parts; nothing has paid it yet, so its thank page offers to pay again.
        compose.waitUntil(60_000) { idle(); compose.onAllNodes(hasText(context.getString(StringRes.thank_title_failure))).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText(context.getString(StringRes.payAgain)) and hasClickAction()).assertExists()
        assertTrue(java.net.URL("${server.baseUrl}api/v4/orders/1001").readText().contains("\"payment_type\":\"bnpl\""))
    }

    @Test
    fun aPaymentOnReceiptAsksForTheChangeFrom() = withOrderForm { scenario, _ ->
        val change = ru.sylalio.lanmenix.R.id.lanmenixModeTextInputLayoutCheckoutOrderCashNeedMoneyBack
        scenario.onActivity { assertFalse(it.findViewById<View>(change).isShown) }
        compose.choosePayment(scenario, pharmacy = "Pharmacy", "Pay at the pharmacy")
        compose.waitForView(scenario) { activity -> activity.findViewById<View>(change).takeIf { it.isShown } }
    }

    @Test
    fun aBonusMemberPayingOnlineSpendsBonusesOnTheCart() {
        // A bonus member with 50 bonuses, in a region where cards pay online.
        users.bonusMembers += "+7 (999) 000-11-22"
        users.balances["+7 (999) 000-11-22"] = 50.0
        withOrderForm(app.config.RemoteConfigKey.RC_SHOW_GALVENOR_PL, features = RegionServices(isPickup = true, isUserCardsAvailable = true)) { scenario, _ ->
            compose.choosePayment(scenario, pharmacy = "Pharmacy", "Card online")
            // Paid online, the cart may take the bonuses (50 of its 120): the switch shows enabled, and the user turns it on.
            val switch = compose.waitForView(scenario) { activity -> activity.findViewById<View>(R.id.useBonusSwitcher)?.takeIf { it.isShown && it.isEnabled } }
            views(switch).first { it is android.widget.CompoundButton }.performClick()
            // The cart is sent again with the bonuses on.
            compose.waitUntil(60_000) { idle(); cart.bonusesApplied }
        }
    }
}
