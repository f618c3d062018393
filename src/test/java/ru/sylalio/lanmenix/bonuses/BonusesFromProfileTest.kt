package ru.sylalio.lanmenix.bonuses

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import regionfeatures.RegionServices
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.text
import ru.sylalio.lanmenix.di.waitFor
import stubserver.*

/** From the app's start: a signed-in user outside the bonus program taps the profile's loyalty banner and gets the bonus registration form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class BonusesFromProfileTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun loyaltyBannerOpensBonusRegistration() {
        val users = UserEndpoints()
        startApp(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow"), features = mapOf(1 to mapOf("bonus_program" to true))), FeatureEndpoints(emptyMap()),
            // The city was chosen on an earlier run, its bonus program stored with it (the profile reads it when the user loads).
            region = RegionDbModel(id = 1, name = "Moscow", isActive = true, features = RegionServices(isBonusesProgram = true)),
        )

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.signIn(users, PHONE)
            val banner = text(R.string.loyalty_banner_title)
            compose.waitFor(banner)
            compose.onNodeWithText(banner).performClick()
            compose.waitFor(text(R.string.headerTitle))
        }
    }

    private companion object {
        const val PHONE = "+79000000002"
    }
}
