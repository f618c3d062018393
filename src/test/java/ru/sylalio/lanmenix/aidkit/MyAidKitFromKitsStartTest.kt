/*
 * Starts the app through the shared startApp helper with a stub server holding one curated kit,
 * then turns on both aid-kit toggles in test remote config. Signed in, the test walks from the
 * home tab's aid-kit header to the kits list. There it presses the card labelled created_by_you
 * and waits until a TelleraMainFragment is resumed in the activity. Teardown clears the
 * "standalone" scopes and resets startup so the next app start runs fresh.
 */
package ru.sylalio.lanmenix.aidkit

import app.mvi.ScopeRegistry
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.tellera.search.TelleraMainFragment
import androidx.compose.ui.test.hasClickAction
import app.resources2.StringRes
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
import ru.sylalio.lanmenix.di.*
import stubserver.*

/**
 * From the app's start, signed in: the home tab's aid-kit block's header opens the aid kits list, which shows the user's own kit first; its card
 * ("my aid kit", a ShowTelleraCommand on the profile tab) opens the user's kit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class MyAidKitFromKitsStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        ScopeRegistry.clearKeyScopes("standalone")
        resetStartup()
    }

    @Test
    fun theUsersKitCardOpensMyAidKit() {
        val users = UserEndpoints()
        startApp(
            AidKitEndpoints(listOf(StubAidKit(31, "Travel kit", 10, emptyList()))), HandbookEndpoints(emptyList(), emptyList()),
            users, BonusEndpoints(), FirstAidKitEndpoints(), CatalogueEndpoints(emptyList(), listOf(CatalogueNode(5, 0, "Pain relief"))),
            OfferEndpoints(), FavouriteEndpoints(), CartEndpoints(), MedsCourseEndpoints(), RecommendationEndpoints(),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        val koin = GlobalContext.get()
        // The toggles are set after startApp but before the activity launches, so the home tab is
        // first drawn with aid kits enabled.
        koin.get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_APTECHKI_ENABLED.key, "true")
            setTestFeatureToggle(RemoteConfigKey.RC_IS_AID_KIT_ENABLED.key, "true")
        }

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.signIn(users, PHONE)
            compose.tapTab(R.string.bottomBarMain)
            val header = hasText(text(StringRes.Ea)) and hasClickAction()
            // waitIdle keeps idling until a clickable header node exists, since the block appears
            // only after the server's data arrives.
            compose.waitIdle { compose.onAllNodes(header).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(header)[0].performClick()
            compose.waitFor(text(R.string.aidKitTitle))
            val mine = text(R.string.created_by_you)
            compose.waitFor(mine)
            // More than one node may carry the text; the first is taken as the user's card, which
            // the list shows first.
            compose.onAllNodes(hasText(mine))[0].performClick()
            // resumed returns null until a TelleraMainFragment is resumed, so this waits for the
            // card's navigation to finish.
            compose.waitIdle { scenario.resumed<TelleraMainFragment>() != null }
        }
    }

    private companion object {
        /**
         * The phone that signIn enters and registers with this test's UserEndpoints.
         */
        const val PHONE = "+79000000004"
    }
}
