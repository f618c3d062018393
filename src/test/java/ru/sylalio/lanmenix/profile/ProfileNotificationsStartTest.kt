/*
 * Runs start-up, starts a stub server holding one message for the test user and seeds a region,
 * then signs in and opens the profile's notifications row to find that message and its date label.
 * The expected label is rebuilt from the device's current day in Russian, so the check relies on
 * the app showing a message sent today as "Сегодня" followed by day and month name. Setup follows
 * the same fixed order as the other start tests: start-up, server, network config, region, then
 * launch.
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

/** The profile's notifications from the app's start: a signed-in user's "notifications" row lists the user's messages from the server, with the day each was sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class ProfileNotificationsStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun notificationsRowListsTheUsersMessages() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Polls up to 6000 × 10 ms = 60 s; it does not fail if start-up is still running after
        // that.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        // The message list is keyed by "token-" plus the masked phone, the key this user's session
        // carries after sign-in.
        val users = UserEndpoints().apply { messages["token-$PHONE"] = mutableListOf("Your order 1042 is ready") }
        val server = StubServer(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        val koin = GlobalContext.get()
        pointStartClientAt(server.baseUrl)
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        // Gives the app an active region with id 1, the one the stub also serves, before any
        // screen asks for it.
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)
        val context = ApplicationProvider.getApplicationContext<Context>()

        // use closes the activity before the server is closed below.
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.signIn(users, PHONE)
            val row = context.getString(R.string.profile_notifications)
            compose.waitUntil(60_000) { compose.onAllNodes(hasText(row)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(row).performScrollTo().performClick()
            // Waiting for the message text first ensures the list has loaded before the date label
            // is looked for.
            compose.waitUntil(60_000) { compose.onAllNodes(hasText("Your order 1042 is ready")).fetchSemanticsNodes().isNotEmpty() }
            // The message is dated as the server sent it: today.
            val today = "Сегодня, " + java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("d MMMM", java.util.Locale("ru", "RU")))
            // An exact match: the whole node text must be "Сегодня, " plus the day number and full
            // Russian month name from the "d MMMM" pattern.
            compose.waitUntil(60_000) { compose.onAllNodes(hasText(today)).fetchSemanticsNodes().isNotEmpty() }
        }
        // Runs only after the scenario is closed, so no screen is still calling the server.
        server.close()
    }

    private companion object {
        /**
         * Masked form, used unchanged as part of the message key.
         */
        const val PHONE = "+7 (900) 000-00-01"
    }
}
