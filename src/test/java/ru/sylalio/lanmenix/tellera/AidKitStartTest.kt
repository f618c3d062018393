/*
 * Drives the whole app under Robolectric against stub endpoints. It starts the app with a search
 * stub that holds a single offer, switches on the RC_IS_APTECHKI_ENABLED toggle and signs in. It
 * then walks from the profile row to the kit and on into the product search. Compose nodes are
 * reached through the compose rule, while fragment views are reached through the activity
 * scenario, so each step first waits until the expected fragment is resumed. The search check
 * passes once the last adapter inside the list's ConcatAdapter holds exactly one item.
 */
package ru.sylalio.lanmenix.tellera

import android.content.Context
import android.os.Looper
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.tellera.search.TelleraMainFragment
import app.tellera.search.TelleraSearchFragment
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.*
import stubserver.*

/** My aid kit from the app's start: the profile's "aid kit" row opens the kit, its "add from the catalogue" the product search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class AidKitStartTest {

    // The empty compose rule launches nothing itself; it attaches to the Compose activity that the
    // scenario launches below.
    @get:Rule
    val compose = createEmptyComposeRule()

    // Runs after each test so that the next test starts the app afresh.
    @After
    fun tearDown() = resetStartup()

    @Test
    fun aidKitRowOpensTheKitAndItsSearch() {
        val users = UserEndpoints()
        startApp(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(), SearchEndpoints(listOf(StubOffer(7, "4607", "Nurofen", 250.0))),
            MedsCourseEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        // These toggles are set after startApp because the RemoteConfig is taken from the global
        // Koin context, and GlobalContext.get() fails if Koin has not been started.
        GlobalContext.get().get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_APTECHKI_ENABLED.key, "true")
        }
        val context = ApplicationProvider.getApplicationContext<Context>()

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.signIn(users, PHONE)
            val row = context.getString(R.string.profile_first_aid_kit)
            compose.waitFor(row)
            compose.onNodeWithText(row).performScrollTo().performClick()
            // Waits up to 60 seconds for the kit fragment to reach the resumed state.
            compose.waitUntil(60_000) { scenario.resumed<TelleraMainFragment>() != null }
            // The kit is empty: its "add from the catalogue" button opens the product search.
            val add = context.getString(R.string.aid_kit_add_from_catalogue)
            // The add button is a view, not a Compose node, so it is tapped through the activity's
            // view tree on the main thread.
            scenario.onActivity { it.window.decorView.tapText(add) }
            compose.waitUntil(60_000) {
                // Each poll idles the main looper, so that posted work such as the fragment
                // transaction runs between checks.
                shadowOf(Looper.getMainLooper()).idle()
                scenario.resumed<TelleraSearchFragment>() != null
            }
            // Its search field takes typing: the server's drug comes back among the suggested offers.
            val search = scenario.resumed<TelleraSearchFragment>()!!.requireView()
            // Takes the first EditText under the fragment's view as the search field; "Nuro" is a
            // prefix of the stub offer's name.
            scenario.onActivity { views(search).filterIsInstance<EditText>().first().setText("Nuro") }
            val list = search.findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources2.ViewIds.itemsList)
            compose.waitUntil(60_000) {
                // Each poll advances the looper by 100 ms, so that work posted with a delay gets
                // to run before the count is read.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                (list.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.last().itemCount == 1
            }
        }
    }

    private companion object {
        /**
         * The number signed in with; this class and the purchase-plan test use different numbers.
         */
        const val PHONE = "+79000000002"
    }
}
