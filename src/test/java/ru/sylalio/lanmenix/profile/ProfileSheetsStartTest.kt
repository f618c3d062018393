package ru.sylalio.lanmenix.profile

import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.*
import stubserver.*

/** The profile's re-login sheet from the app's start: a session the server has ended asks the member to sign in again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class ProfileSheetsStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun aSessionTheServerEndedShowsTheReLoginSheet() {
        val users = UserEndpoints()
        val server = startApp(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            MedsCourseEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.signIn(users, PHONE)
            // The member signs out on another device: the server ends the session's token.
            val path = "api/v3/user/deauth"
            val token = "token-" + app.validation.PhoneMasker.formatPhone(PHONE)
            val deauth = users.routes().first { route -> route.method == "POST" && route.path.matches(path) }
            deauth.handle(StubRequest("POST", path, emptyMap(), mapOf("user-token" to token), ""), deauth.path.matchEntire(path)!!)
            // Back on the profile, its reload meets the server's refusal of the session.
            fun userFetches() = synchronized(server.log) { server.log.count { it == "GET api/v3/user" } }
            val fetched = userFetches()
            compose.tapTab(R.string.bottomBarCatalog)
            compose.tapTab(R.string.bottomBarProfile)
            compose.waitIdle { userFetches() > fetched && server.idle }
            // The member leaves the app and comes back to it: the profile asks to sign in again (once the refusal is taken in).
            compose.waitIdle {
                scenario.moveToState(Lifecycle.State.STARTED)
                scenario.moveToState(Lifecycle.State.RESUMED)
                compose.onAllNodes(hasText(text(R.string.need_logout_title))).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    private companion object {
        const val PHONE = "+79000000007"
    }
}
