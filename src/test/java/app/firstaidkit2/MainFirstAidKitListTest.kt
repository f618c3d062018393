/*
 * Renders the home tab's aid-kit block from a fixed state, then clicks its curated card, its
 * header and the own-kit action, checking the exact commands routed in that order. Navigation is
 * captured by a Koin-registered CommandHandler that accepts every command and appends it to a
 * list, and the real CommandRouter hands the commands to it. The analytics manager is built on a
 * coroutine context whose job is already cancelled. Koin is started inside the test and stopped,
 * along with the activity, in tearDown.
 */
package app.firstaidkit2

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import app.command.AidKitCategoryCommand
import app.command.Command
import app.command.CommandHandler
import app.command.NavigationResult
import app.command.ShowAidKitCommand
import app.command.ShowTabOnMainCommand
import app.command.ShowTelleraCommand
import app.coroutine.ApiClientImpl
import app.prefs.PreferencesClientImpl
import app.resources2.StringRes
import app.router.CommandRouter
import firstaidkit.FirstAidKitItemState
import installreferrer.InstallReferrerClient
import kotlinx.coroutines.Job
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.di.fake

/** The home tab's aid-kit block: a curated kit opens its kit, the header all kits, a guest's own-kit action the profile's aid kit. */
@RunWith(RobolectricTestRunner::class)
class MainFirstAidKitListTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Set when the activity launches; tearDown closes it.
     */
    private lateinit var scenario: ActivityScenario<ComponentActivity>

    @After
    fun tearDown() {
        scenario.close()
        stopKoin()
    }

    @Test
    fun cardsAndHeaderOpenTheirScreens() {
        val routed = mutableListOf<Command>()
        startKoin {
            modules(module {
                single<CommandHandler> {
                    object : CommandHandler {
                        override fun canHandle(command: Command) = true
                        /**
                         * Every command is accepted, recorded in click order and reported as a
                         * success.
                         */
                        override fun handle(command: Command): NavigationResult { routed += command; return NavigationResult.Success }
                    }
                }
            })
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registers ComponentActivity with Robolectric's package manager so ActivityScenario can
        // launch it.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply { name = ComponentActivity::class.java.name; packageName = app.packageName })
        // One preferences file backs all three of the client's stores.
        val prefs = app.getSharedPreferences("prefs", 0).let { PreferencesClientImpl(it, it, it, Json) }
        // The job is cancelled at creation, and both the launcher and the manager are given this
        // context.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        val analytics = AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped, prefs, InstallReferrerClient(app), fake())
        // The first item is a curated kit with id 1; the second, with id 0 and not made by an
        // expert, stands for the user's own kit.
        val state = MainFirstAidKitListState(
            stateList = listOf(FirstAidKitItemState(1, "Travel", "", 0, 3, true), FirstAidKitItemState(0, "", "", 0, 0, false)),
            count = 2, medicamentCount = 0, isLoading = false,
        )
        ActivityScenario.launch(ComponentActivity::class.java).also { scenario = it }.onActivity {
            it.setContent { MainFirstAidKitListView(state, Modifier, fake(), analytics, CommandRouter(), fake()) }
        }
        compose.onNodeWithText("Travel").performClick()
        // The header title comes from string resources, so it is looked up through the same
        // application context.
        compose.onNodeWithText(app.getString(StringRes.Ea)).performClick()
        compose.onNodeWithText("Ask an expert").performClick()
        // Order follows the clicks: kit id 1 opens, the header opens the aid_kit_main category,
        // and the own-kit action switches to the profile tab with a nested command carrying the
        // MAIN tab and the same source.
        assertEquals(
            listOf(
                ShowAidKitCommand(1, null),
                AidKitCategoryCommand("aid_kit_main"),
                ShowTabOnMainCommand(ShowTabOnMainCommand.Tab.PROFILE, false, ShowTelleraCommand(true, ShowTabOnMainCommand.Tab.MAIN, "aid_kit_main")),
            ),
            routed,
        )
    }
}
