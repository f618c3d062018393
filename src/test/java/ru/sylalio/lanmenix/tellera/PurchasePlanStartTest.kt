/*
 * Starts the app the same way as the aid-kit test but also switches on RC_PURCHASE_PLAN_ENABLED.
 * After signing in and opening the kit from the profile, it clicks the kit fragment's top informer
 * view. It then waits until an AlviDexFragment is resumed. Both toggles are set after startApp,
 * because the RemoteConfig is read from the Koin context that startApp starts.
 */
package ru.sylalio.lanmenix.tellera

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.tellera.search.TelleraMainFragment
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

/** The purchase plan from the app's start: the profile's "aid kit" row opens the kit, its plan banner the purchase plan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class PurchasePlanStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun aidKitPlanBannerOpensThePurchasePlan() {
        val users = UserEndpoints()
        startApp(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(), SearchEndpoints(listOf(StubOffer(7, "4607", "Nurofen", 250.0))),
            MedsCourseEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        GlobalContext.get().get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_APTECHKI_ENABLED.key, "true")
            setTestFeatureToggle(RemoteConfigKey.RC_PURCHASE_PLAN_ENABLED.key, "true")
        }

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.signIn(users, PHONE)
            val row = text(R.string.profile_first_aid_kit)
            compose.waitFor(row)
            compose.onNodeWithText(row).performScrollTo().performClick()
            // The shared wait helper polls until the kit fragment is the resumed
            // TelleraMainFragment.
            compose.waitIdle { scenario.resumed<TelleraMainFragment>() != null }
            // Its plan banner (shown while the flag is on) opens the purchase plan.
            scenario.onActivity { scenario.resumed<TelleraMainFragment>()!!.requireView().findViewById<View>(app.resources2.ViewIds.topInformer).performClick() }
            // The test counts the purchase plan as open once an AlviDexFragment is the resumed
            // fragment.
            compose.waitIdle { scenario.resumed<app.tellera.search.AlviDexFragment>() != null }
        }
    }

    private companion object {
        /**
         * This number differs from the one used in the aid-kit test.
         */
        const val PHONE = "+79000000006"
    }
}
