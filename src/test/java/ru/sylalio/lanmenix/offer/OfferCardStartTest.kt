package ru.sylalio.lanmenix.offer

import app.mvi.ScopeRegistry
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onLast
import org.junit.Assert.assertEquals
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import app.prefs.PreferencesClient
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.di.tapTab
import ru.sylalio.lanmenix.di.text
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import java.time.Duration

/**
 * From the app's start: the catalogue tab, a category's product, its card; the card's personal price opens its sheet, its
 * reviews show and a complaint about one reaches the server through the complaint sheet; its buy button fills the cart; its
 * subscription banner opens the "about" sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class OfferCardStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        ScopeRegistry.clearKeyScopes("standalone")
        resetStartup()
    }

    private fun tag(id: String) = hasTestTag("com.example.app:id/$id")

    /** Scrolls the card's list until a row that [matcher] finds is composed. */
    private fun scrollTo(matcher: SemanticsMatcher) = compose.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        runCatching { compose.onAllNodes(tag("offerLazyList"))[0].performScrollToNode(matcher) }.isSuccess
    }

    /** Taps [target] until [shown] is composed: on a slow machine a tap while the list still moves only stops it. */
    private fun tapUntil(target: SemanticsMatcher, shown: SemanticsMatcher) {
        var polls = 0
        compose.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val done = compose.onAllNodes(shown).fetchSemanticsNodes().isNotEmpty()
            if (!done && polls++ % 20 == 0) runCatching { compose.onAllNodes(target)[0].performClick() }
            done
        }
    }

    /** Starts the app on a server with [offers] in the catalogue's meta category and opens the first one's card. */
    private fun openCard(offers: List<StubOffer>, reviews: ReviewEndpoints, users: UserEndpoints = UserEndpoints(), signedIn: Boolean = false, cart: CartEndpoints = CartEndpoints(), test: () -> Unit) {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val server = StubServer(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), users, BonusEndpoints(), FirstAidKitEndpoints(),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to offers)),
            OfferEndpoints(offers, reviews), reviews, FavouriteEndpoints(), cart, RecommendationEndpoints(offers),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        val koin = GlobalContext.get()
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitFor(hasText("Sales of the week"))
            if (signedIn) compose.signIn(users, PHONE)
            compose.tapTab(R.string.bottomBarCatalog)
            compose.waitFor(hasText("Pain relief"))
            compose.onAllNodes(hasText("Pain relief"))[0].performClick()
            compose.waitFor(tag("catalog_offer_item") and hasText(offers[0].name, substring = true))
            compose.onAllNodes(tag("catalog_offer_item"))[0].performClick()
            test()
        }
        server.close()
    }

    @Test
    fun theCardOpensItsPersonalPriceAndTakesAComplaintAboutAReview() {
        val offers = listOf(StubOffer(1, "4601", "Aspirin", 80.0, oldPrice = 100.0))
        val reviews = ReviewEndpoints(listOf(StubReview(31, "4601", "Anna", 5, "Helps quickly")))
        openCard(offers, reviews) {
            // The server's review, and a complaint about it through its sheet.
            scrollTo(hasText("Helps quickly"))
            // Clear of the buy button over the list's foot.
            compose.onAllNodes(tag("offerLazyList"))[0].performTouchInput { swipeUp() }
            tapUntil(tag("reviewItemAbuse"), hasSetTextAction())
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Advertising, not a review")
            compose.onAllNodes(hasText("Abuse send"))[0].performClick()
            compose.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                reviews.abuses.isNotEmpty()
            }
            // The card: 80 against 100 is a personal price 20% off; its sheet shows the price.
            scrollTo(tag("personalPrice") and hasText("20%", substring = true))
            tapUntil(tag("personalPrice"), tag("personal_price_tv"))
            assertEquals(31 to "Advertising, not a review", reviews.abuses.single())
        }
    }

    @Test
    fun theCardOpensItsAnaloguesSheet() {
        // Offers of one ingredient are analogues: the card's analogues row opens their sheet (RenrinoBottomSheetScreen).
        val offers = listOf(StubOffer(1, "4601", "Aspirin", 80.0, ingredient = "acid"), StubOffer(2, "4602", "Upsarin", 95.0, ingredient = "acid"))
        openCard(offers, ReviewEndpoints(emptyList())) {
            scrollTo(tag("analogs"))
            tapUntil(tag("analogs"), hasText("Analogs title bottom sheet"))
            compose.waitFor(hasText("Upsarin", substring = true))
        }
    }

    @Test
    fun theCardOpensItsSimilarOffersSheet() {
        // A VMT offer: its "similar products" row opens their sheet (VmtOffersBottomSheetScreen), the server's similar offers in it.
        val offers = listOf(StubOffer(1, "4601", "Aspirin", 80.0, vmt = true), StubOffer(2, "4602", "Upsarin", 95.0))
        openCard(offers, ReviewEndpoints(emptyList())) {
            scrollTo(tag("vmtOffers"))
            tapUntil(tag("vmtOffers"), hasText("Vmt offers title"))
            compose.waitFor(hasText("Upsarin", substring = true))
            // A similar offer opens its card in place of the sheet.
            compose.onAllNodes(hasText("Upsarin", substring = true))[0].performClick()
            compose.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                compose.onAllNodes(hasText("Vmt offers title")).fetchSemanticsNodes().isEmpty() &&
                    compose.onAllNodes(tag("offerPrice") and hasText("95", substring = true)).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    @Test
    fun theCardsBuyButtonPutsTheOfferInTheCart() {
        // The server's catalogue prices the cart's item, so the cart tab lists it by name.
        val offers = listOf(StubOffer(1, "4601", "Aspirin", 80.0))
        openCard(offers, ReviewEndpoints(emptyList()), cart = CartEndpoints(catalogue = offers)) {
            compose.waitFor(hasText(text(R.string.addToCart)))
            compose.onAllNodes(hasText(text(R.string.addToCart)))[0].performClick()
            compose.tapTab(R.string.bottomBarCart)
            compose.waitFor(hasText("Aspirin"))
        }
    }

    /** A phone's screen: the about sheet doesn't scroll, and on Robolectric's default 470 dp its promo-code row lies below the window. */
    @Test
    @Config(qualifiers = "w411dp-h914dp")
    fun theCardsSubscriptionBannerOpensTheAboutSheet() {
        openCard(listOf(StubOffer(1, "4601", "Aspirin", 80.0)), ReviewEndpoints(emptyList())) {
            val banner = hasText(text(R.string.offer_subscription_title)) and hasClickAction()
            scrollTo(banner)
            tapUntil(banner, hasText(text(R.string.talvirio_about_title)))
            // Its "how the promo code works" opens the subscriptions' promo-code sheet.
            tapUntil(hasText(text(R.string.talvirio_about_third_action)) and hasClickAction(), hasText(text(R.string.talvirio_promo_info_1)))
        }
    }

    @Test
    fun aSignedInUserWritesAReview() {
        val reviews = ReviewEndpoints(emptyList())
        val users = UserEndpoints()
        // Signed in from the profile tab first; on the card "write review" opens its sheet.
        openCard(listOf(StubOffer(1, "4601", "Aspirin", 80.0)), reviews, users, signedIn = true) {
            scrollTo(tag("writeReviewButton"))
            compose.onAllNodes(tag("offerLazyList"))[0].performTouchInput { swipeUp() }
            tapUntil(tag("writeReviewButton"), tag("reviewStar_4"))
            compose.onAllNodes(tag("reviewStar_4"))[0].performClick()
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Works well")
            compose.onAllNodes(tag("sendReviewButton"))[0].performClick()
            compose.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                reviews.count("4601") == 1
            }
        }
    }

    private companion object {
        const val PHONE = "+79000000001"
    }
}
