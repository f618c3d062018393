package ru.sylalio.lanmenix.pickup

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.router.RouterState
import org.junit.After
import org.junit.Assert.assertEquals
import org.koin.core.qualifier.named
import router.ActivityRouterKey
import ru.sylalio.lanmenix.pickup.container.PickupPointsMapContainer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.resetStartup
import stubserver.*
import ru.sylalio.lanmenix.di.*

/** The pickup-points job from the app's start: the profile's "pickup" row opens the map, its list tab shows the server's pharmacies, a row opens the card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class PickupStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun pickupRowListsTheServersPharmaciesAndOpensTheirCard() {
        val users = UserEndpoints()
        val pickup = PickupEndpoints(listOf(StubPickupPoint(7, "Pharmacy on Arbat", "Arbat, 1", 55.75, 37.59), StubPickupPoint(8, "Pharmacy on Tverskaya", "Tverskaya, 7", 55.76, 37.61)))
        startApp(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), RecommendationEndpoints(),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
            pickup,
        )
        val koin = GlobalContext.get()
        val context = ApplicationProvider.getApplicationContext<Context>()

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.signIn(users, PHONE)
            val row = context.getString(R.string.pickupInfo)
            compose.waitFor(row)
            compose.onNodeWithText(row).performScrollTo().performClick()

            val listTab = context.getString(R.string.listTab)
            // The map shows once its points have come and the app has taken them in (its points cache); then the user turns to the list.
            compose.waitIdle {
                pickup.served > 0 && koin.get<app.pickuppoints.cache.ListCache>().findById(8) != null &&
                    compose.onAllNodes(hasText(listTab)).fetchSemanticsNodes().isNotEmpty()
            }
            compose.waitForIdle()
            compose.onNodeWithText(listTab).performClick()
            compose.waitFor("Pharmacy on Tverskaya")
            compose.onNodeWithText("Pharmacy on Arbat").performClick()
            val takeHere = context.getString(R.string.pickup_details_take_here)
            compose.waitFor(takeHere)
            // "Pick up here" closes the card and the map and hands the pharmacy back to the screen that opened the map.
            compose.onNodeWithText(takeHere).performClick()
            val router = koin.get<RouterState>(named<ActivityRouterKey>())
            compose.waitIdle { router.state.peek() !is PickupPointsMapContainer }
            assertEquals(7, router.callbacks.getResultFlow<Int>(Int::class.javaObjectType.name, "address_extra").replayCache.single().peekContent())
        }
    }

    private companion object {
        const val PHONE = "+79000000002"
    }
}
