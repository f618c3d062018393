/*
 * Starts the app against the stub server with the pill box flag forced on through test-mode remote
 * config, signs the user in and checks that the profile's pill box row leads to
 * TallaVoMainFragment being resumed. Notification permission, exact alarms and
 * battery-optimisation exemption are set on Robolectric's shadows before launch, so the app finds
 * them already granted when it checks.
 */
package ru.sylalio.lanmenix.profile

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.tallavo.ui.TallaVoMainFragment
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.*
import stubserver.*

/** The profile tab's menu from the app's start: a signed-in user's "pill box" row opens the pill box's week schedule. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class ProfileMenuStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun pillBoxRowOpensThePillBox() {
        val users = UserEndpoints()
        // startApp runs start-up and the stub server together, unlike the tests that build
        // StubServer by hand; this list also includes MedsCourseEndpoints.
        startApp(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            MedsCourseEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        // Test mode is switched on first, then the feature flag is forced to "true".
        GlobalContext.get().get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_TALLAVO_ENABLED.key, "true")
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The user has allowed the reminders (notifications, exact alarms, no battery saving), so the pill box opens without its permission sheet.
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // These shadow settings stand in for the real system settings that the app's checks read.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(context.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.signIn(users, PHONE)
            val row = context.getString(R.string.profile_pill_box)
            compose.waitFor(row)
            compose.onNodeWithText(row).performScrollTo().performClick()
            // A null result keeps the wait going; it passes once the pill box fragment is resumed,
            // within 60 s.
            compose.waitUntil(60_000) { scenario.resumed<TallaVoMainFragment>() != null }
        }
    }

    private companion object {
        /**
         * Unmasked digits here, unlike the masked phone in the tests that key data by it directly.
         */
        const val PHONE = "+79000000001"
    }
}
