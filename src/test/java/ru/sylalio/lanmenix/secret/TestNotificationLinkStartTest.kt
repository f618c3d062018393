/*
 * Starts the app and launches the single activity with a lanmenix deep link whose action is
 * test_notification, then expects the PIN prompt to appear.
 */
package ru.sylalio.lanmenix.secret

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.waitFor
import stubserver.*

/** The test_notification link from the app's start opens the secret menu's PIN (the test push stays behind it). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class TestNotificationLinkStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun testNotificationLinkAsksForThePin() {
        // One startApp call does the start-up and serves these stub endpoints, in place of the
        // manual provider, polling and Koin steps in SecretMenuStartTest.
        startApp(
            UserEndpoints(), BonusEndpoints(), OfferEndpoints(), CatalogueEndpoints(emptyList()), CartEndpoints(),
            FavouriteEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The explicit component sends the VIEW link straight to the single activity instead of
        // leaving it to intent resolution of the lanmenix scheme.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("lanmenix://?action=test_notification"), context, LanmenixComposeSingleActivity::class.java)
        // use closes the scenario as soon as the prompt text has been seen.
        ActivityScenario.launch<LanmenixComposeSingleActivity>(intent).use { compose.waitFor("Введите Pin:") }
    }
}
