/*
 * Checks that the microphone of a search result's search field starts VoiceSearchActivity, using
 * the shared startApp, waitFor and waitIdle helpers. The test searches "aspirin" from the
 * catalogue tab and waits for result rows. It then empties Robolectric's record of started
 * activities so that only starts after the microphone tap count. Last, it taps the last "voice"
 * node and waits for the recorded start.
 */
package ru.sylalio.lanmenix.catalogue.offers

import app.mvi.ScopeRegistry
import android.app.Application
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.*
import ru.sylalio.lanmenix.maincontainer.barcodeandvoice.VoiceSearchActivity
import stubserver.*

/** From the app's start: the product list a query found, its search field's microphone starts the voice search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class VoiceSearchStartTest {
    // The rule owns no activity; it finds the one ActivityScenario launches.
    @get:Rule
    val compose = createEmptyComposeRule()

    // JUnit runs this after each test, clearing the "standalone" scopes and then resetting
    // startup.
    @After
    fun tearDown() {
        ScopeRegistry.clearKeyScopes("standalone")
        resetStartup()
    }

    @Test
    fun theProductListsMicrophoneStartsTheVoiceSearch() {
        // A single offer, served both to the search and as an offer.
        val offers = listOf(StubOffer(1, "4601", "Aspirin Cardio", 120.0))
        // Takes the same kind of endpoint list the other tests pass to StubServer.
        startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief"))), SearchEndpoints(offers), OfferEndpoints(offers),
            FavouriteEndpoints(), CartEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitFor("Sales of the week")
            compose.tapTab(R.string.bottomBarCatalog)
            compose.waitFor("Pain relief")
            // The first node with the text "Поиск" is tapped to open the search field.
            compose.onAllNodes(hasText("Поиск"))[0].performClick()
            // Waits until an editable node exists before typing into it.
            compose.waitIdle { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("aspirin")
            // The keyboard's action submits the typed query.
            compose.onAllNodes(hasSetTextAction())[0].performImeAction()
            // Result rows must exist before the microphone is looked for.
            compose.waitIdle { compose.onAllNodes(hasTestTag("com.example.app:id/catalog_offer_item")).fetchSemanticsNodes().isNotEmpty() }
            // The application's shadow records each activity start as an intent.
            val started = shadowOf(ApplicationProvider.getApplicationContext<Application>())
            // nextStartedActivity removes the intent it returns, so the loop leaves the record
            // empty.
            while (started.nextStartedActivity != null) Unit // the search's own start is not the voice search's
            // More than one node can carry the "voice" description; the last one is tapped.
            compose.onAllNodes(hasContentDescription("voice")).onLast().performClick()
            // peekNextStartedActivity reads without removing. Because the record was emptied, the
            // next start is the first one after the tap.
            compose.waitIdle { started.peekNextStartedActivity()?.component?.className == VoiceSearchActivity::class.java.name }
        }
    }
}
