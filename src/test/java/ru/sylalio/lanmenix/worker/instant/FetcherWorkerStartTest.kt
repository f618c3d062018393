/*
 * Runs the whole app under Robolectric against a stub server and checks that an e-mail login
 * starts the data sync. The test buys an item, opens the cart and starts a pickup order, which
 * leads to the login screen, then logs in with the one account the user endpoints know. It then
 * waits for the unique work "FetcherWorker" to finish and checks its state. The server's request
 * log is measured before the login, so only later requests are searched for the sync's calls.
 * tearDown drops the state that outlives a test, so the next test starts a fresh app.
 */
package ru.sylalio.lanmenix.worker.instant

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.resources2.StringRes
import cafe.adriel.voyager.core.model.ScreenModelStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.auth.initializer.AuthDynamicModule
import ru.sylalio.lanmenix.cart_new.ValvabexScreen
import ru.sylalio.lanmenix.checkout.initializer.CheckoutDynamicModule
import ru.sylalio.lanmenix.di.*
import stubserver.*

/** The data sync from the app's start: the e-mail login (from the cart's order button) enqueues FetcherWorker, which runs and asks the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class FetcherWorkerStartTest {
    // An empty rule launches no activity of its own; the scenario below launches the app's single
    // activity, and the rule only finds and drives its nodes.
    @get:Rule
    val compose = createEmptyComposeRule()

    // These hold process-wide state: the screen models kept for the cart screen, the auth and
    // checkout modules kept by ModuleManager, and the startup state.
    @After
    fun tearDown() {
        ScreenModelStore.onDispose(ValvabexScreen())
        ModuleManager.release(AuthDynamicModule::class.java.simpleName, force = true)
        ModuleManager.release(CheckoutDynamicModule::class.java.simpleName, force = true)
        resetStartup()
    }

    @Test
    fun theEmailLoginRunsTheFetcherWorkersSync() {
        // One list feeds the offer, cart and catalogue endpoints, as the meta offers of node 5, so
        // the offer bought from the start screen is the same one the cart shows.
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        // This is the only account the stub accepts; the same pair is typed into the form below.
        val users = UserEndpoints().apply { passwords["ann@example.org"] = "secret1" }
        val server = startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), users, BonusEndpoints(), FirstAidKitEndpoints(),
            OfferEndpoints(catalogue), FavouriteEndpoints(), CartEndpoints(catalogue = catalogue),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to catalogue)),
        )
        // On a device the application info names the app's (default) process; Robolectric leaves it null, and WorkManager
        // then takes itself for another process and runs no work.
        ApplicationProvider.getApplicationContext<Context>().applicationInfo.apply { processName = packageName }
        // The WorkManager is taken from the context whose process name was just set.
        val work = WorkManager.getInstance(ApplicationProvider.getApplicationContext<Context>())

        // use closes the scenario when the block ends, including when an assertion fails.
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.buy("Aspirin")
            compose.tapTab(R.string.bottomBarCart)
            compose.waitFor("Aspirin")
            compose.onNode(hasText(text(StringRes.cart_make_pickup_order)) and hasClickAction()).performClick()
            // The request count at this point marks where the login's traffic begins. It is read
            // under the log's monitor, as the server may append from its own threads.
            val before = synchronized(server.log) { server.log.size }
            compose.waitFor(text(StringRes.phoneLabel))
            compose.waitSberIdGone()
            // The e-mail option can lie below the fold, so it is scrolled to before the click.
            compose.onNode(hasText(text(StringRes.authByEmailOption)) and hasClickAction()).performScrollTo().performClick()
            compose.waitFor(text(StringRes.emailLabel))
            // The set-text nodes are taken by position: the first is the e-mail field, the second
            // the password.
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("ann@example.org")
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret1")
            compose.onNode(hasText(text(StringRes.authButtonTitle)) and hasClickAction()).performScrollTo().performClick()
            // Polls until any run of the unique work reaches a finished state (succeeded, failed
            // or cancelled), so the next line reads a final state and not a running one.
            compose.waitIdle { work.getWorkInfosForUniqueWork("FetcherWorker").get().any { it.state.isFinished } }
            // The expected list of one state also shows that exactly one run was enqueued under
            // the name.
            assertEquals(listOf(WorkInfo.State.SUCCEEDED), work.getWorkInfosForUniqueWork("FetcherWorker").get().map { it.state })
            // Its sync reached the server: the partner features handbook and the popular suggestions, which the start and the login do not ask.
            val asked = synchronized(server.log) { server.log.drop(before) }
            // The failure message is the full list of requests made since the login, so a missing
            // call can be seen.
            assertTrue(asked.toString(), "GET api/v3/handbook/sber/features" in asked && "GET api/v3/suggest/popular" in asked)
        }
    }
}
