/*
 * Drives the app from its real start-up through sign-in to one personal promo code's details,
 * against an in-process stub server holding one code issued for the test user. openSpringCode does
 * all of the setup and navigation, then runs a per-test block while the activity is still open;
 * the first test passes an empty block, so reaching the details screen is its whole check. Setup
 * order matters: start-up is run and awaited before Koin is read, and the server address and
 * network config are swapped in before the activity launches.
 */
package ru.sylalio.lanmenix.profile

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.checkout2.OrderRepository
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
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.pointStartClientAt
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** The personal promo codes from the app's start: the profile's promo codes row, the list of the user's codes from the server, a code's details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class PersonalPromoCodesStartTest {

    // An empty rule launches no activity itself; it attaches to whatever ActivityScenario starts,
    // so the test decides when the app opens.
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun promoCodesRowListsTheUsersCodesAndOpensOne() = openSpringCode {}

    @Test
    fun usingAnOpenedCodeAppliesItToTheOrder() = openSpringCode { context ->
        // "Use" stores the code in the order cache for the order form and, with an empty cart,
        // announces it and leads to the catalogue.
        compose.onAllNodes(hasText(context.getString(app.resources2.StringRes.Zg)))[0].performClick()
        val applied = context.getString(app.resources2.StringRes.promo_code_copied_title)
        // The click only starts the flow, so this waits up to 60 s for the confirmation text
        // before reading the order cache.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText(applied)).fetchSemanticsNodes().isNotEmpty() }
        // Reads the order cache from the same Koin graph the app uses; equality means the map must
        // hold exactly this one entry, so any other stored program would fail it.
        assertEquals(mapOf("discount" to "SPRING15"), GlobalContext.get().get<OrderRepository>().getOrderPrograms())
    }

    private fun openSpringCode(then: (Context) -> Unit) {
        // Creates the androidx.startup provider so its initializers run; the wait below needs them
        // started.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Polls up to 6000 × 10 ms = 60 s for start-up to finish; it never fails on its own, so a
        // slow start shows up later as a failing wait or Koin lookup.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val users = UserEndpoints()
        val promoCodes = PromoCodeEndpoints().apply {
            // The code is keyed by "token-" plus PHONE, which is already in masked form, the token
            // shape this user's session gets in these tests.
            issue("token-$PHONE", "SPRING15", "Spring sale", 15.0, "2020-01-01T00:00:00+03:00", "2099-12-31T23:59:59+03:00")
        }
        // The stub serves each endpoint group the start-up and profile screens call; it is closed
        // only after the activity scenario has ended.
        val server = StubServer(
            users, promoCodes, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        val koin = GlobalContext.get()
        // Both the start client and the NetworkConfigManager binding point at the stub before
        // launch, so the activity's requests go to the local server.
        pointStartClientAt(server.baseUrl)
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        // Seeds one active region with id 1 and the same name the stub's RegionEndpoints serves;
        // runBlocking is needed because replaceRegions suspends.
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)
        val context = ApplicationProvider.getApplicationContext<Context>()

        // use closes the scenario when the block ends, also when the per-test block throws.
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.signIn(users, PHONE)
            val row = context.getString(R.string.profile_promo_codes)
            compose.waitUntil(60_000) { compose.onAllNodes(hasText(row)).fetchSemanticsNodes().isNotEmpty() }
            // Scrolls first, since the row may sit below the visible part of the profile.
            compose.onNodeWithText(row).performScrollTo().performClick()
            val all = context.getString(app.resources2.StringRes.promoCodesTitle)
            // The discounts screen lists the user's codes it loaded (and kept) from the server.
            compose.waitUntil(60_000) {
                compose.onAllNodes(hasText(all)).fetchSemanticsNodes().isNotEmpty() && compose.onAllNodes(hasText("Spring sale")).fetchSemanticsNodes().isNotEmpty()
            }
            // Takes the first of possibly several nodes carrying the title.
            compose.onAllNodes(hasText(all))[0].performClick()
            // The list: the switcher of active and other codes over the pages of codes.
            val active = context.getString(app.resources2.StringRes.activePromoCodes)
            compose.waitUntil(60_000) {
                compose.onAllNodes(hasText(active)).fetchSemanticsNodes().isNotEmpty() && compose.onAllNodes(hasText("Spring sale")).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onAllNodes(hasText("Spring sale"))[0].performClick()
            // Matches the code anywhere inside a node's text, not as the whole text.
            compose.waitUntil(60_000) { compose.onAllNodes(hasText("SPRING15", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            // Runs while the details screen is still shown and before the server is closed.
            then(context)
        }
        server.close()
    }

    private companion object {
        /**
         * The same value is both the sign-in phone and part of the promo code's token.
         */
        const val PHONE = "+7 (900) 000-00-01"
    }
}
