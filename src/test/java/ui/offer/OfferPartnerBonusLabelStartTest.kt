/*
 * Starts the app over stub endpoints, switches on the remote-config toggle for listing bonuses,
 * then launches the single activity and walks a signed-in user from the catalogue tab through a
 * search to the offer's card. Each wait targets the node that the next step needs, so every step
 * acts only on a loaded screen, and resetStartup undoes startApp after each test.
 */
package ui.offer

import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.tapTab
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.waitIdle
import stubserver.*

/** From the app's start: a signed-in user's search finds an offer that earns the partner bonus; its card shows the bonus label (GarlaVikLabelKt). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class OfferPartnerBonusLabelStartTest {
    // An empty rule, because ActivityScenario creates the activity; the rule only finds and drives
    // its nodes.
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun aFoundOffersCardShowsItsPartnerBonus() {
        // The same list feeds the search and the offer endpoints, so the card found by search and
        // its offer agree; 36 is the bonus the label must show.
        val offers = listOf(StubOffer(1, "4601", "Aspirin Cardio", 120.0, partnerBonus = 36))
        val users = UserEndpoints()
        // GlobalContext.get() below needs a started Koin context, so the toggle is set after
        // startApp and before the activity launches.
        startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), users, BonusEndpoints(), FirstAidKitEndpoints(),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief"))), SearchEndpoints(offers), OfferEndpoints(offers),
            FavouriteEndpoints(), CartEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        // The remote config's switch for the partner bonus on listing cards.
        GlobalContext.get().get<RemoteConfig>().apply { setTestModeEnabled(true); setTestFeatureToggle(RemoteConfigKey.RC_OFFER_SPASIBO_EARN_SHOW.key, "true") }
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.signIn(users, "+79000000036")
            compose.tapTab(R.string.bottomBarCatalog)
            // The catalogue's stub node must appear before search is opened, which shows the tab
            // has loaded.
            compose.waitFor("Pain relief")
            compose.onAllNodes(hasText("Поиск"))[0].performClick()
            // Waits until an editable field exists; typing any earlier would find no node.
            compose.waitIdle { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("aspirin")
            // The keyboard action submits the query, as the search key would.
            compose.onAllNodes(hasSetTextAction())[0].performImeAction()
            compose.waitIdle { compose.onAllNodes(hasTestTag("com.example.app:id/catalog_offer_item") and hasText("Aspirin Cardio")).fetchSemanticsNodes().isNotEmpty() }
            // The card's picture corner: the bonus label with the bonus in whole rubles.
            compose.waitIdle { compose.onAllNodes(hasTestTag("com.example.app:id/bonus_label") and hasAnyDescendant(hasText("36", substring = true)), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
