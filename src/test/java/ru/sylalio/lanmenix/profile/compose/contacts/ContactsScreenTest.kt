/*
 * Starts a small Koin graph in which ContactsViewModel gets a fake whose getCurrentRegion returns
 * a region with a fixed support phone, shows ContactsScreen in a bare ComponentActivity, taps the
 * phone row and checks the dial intent Robolectric recorded. Koin is started before each test and
 * stopped after it along with the scenario, so each test begins with a fresh graph.
 */
package ru.sylalio.lanmenix.profile.compose.contacts

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.contacts.ContactsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.model.region.Region
import ru.sylalio.lanmenix.di.fake

/** The profile's contacts sheet: tapping the phone row opens the dialer on the region's support number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Wraps the shared fake helper so answers depend only on the called method's name; without an
     * answer every method returns null.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
        fake<T> { m, _ -> answer(m.name) }

    @Before
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registers ComponentActivity with the shadow package manager so it can be launched
        // without a manifest entry.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        val region = Region(id = 77, name = "Moscow", region = "77", phone = "84950000077")
        startKoin {
            modules(module {
                // factory builds a new view model on each request; only the first fake answers
                // getCurrentRegion, the rest return null for everything.
                factory {
                    ContactsViewModel(
                        fake { if (it == "getCurrentRegion") region else null },
                        fake<logging.Logger>(),
                        fake<app.config.RemoteConfig>(),
                    )
                }
                single { fake<logging.Logger>() }
            })
        }
    }

    private lateinit var scenario: ActivityScenario<ComponentActivity>

    @After
    fun stop() {
        scenario.close()
        stopKoin()
    }

    @Test
    fun phoneRowDialsTheRegionsSupportNumber() {
        lateinit var activity: ComponentActivity
        ActivityScenario.launch(ComponentActivity::class.java).also { scenario = it }.onActivity {
            activity = it
            it.setContent { ContactsScreen().Content() }
        }
        compose.onNodeWithText("Contacts phone").performClick()
        compose.waitForIdle()

        // nextStartedActivity takes the intent the screen started; it is null if nothing was
        // started, and the next line would then fail.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, started.action)
        // The data is "tel:" plus the region's phone exactly as stored, with no formatting added.
        assertEquals("tel:84950000077", started.data.toString())
    }
}
