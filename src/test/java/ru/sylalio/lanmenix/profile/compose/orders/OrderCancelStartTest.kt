package ru.sylalio.lanmenix.profile.compose.orders

import address.repository.StubNetworkConfig
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.network.cart.CheckoutNetworkApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import regions.data.RegionRepository
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartItemShortApi
import ru.sylalio.lanmenix.di.*
import stubserver.*

/** From the app's start: the profile's "My orders", the order's detail, its cancel button and the two cancel sheets cancel the order on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class OrderCancelStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun theOrdersCancelButtonCancelsItThroughTheSheets() {
        val users = UserEndpoints()
        val server = startApp(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(), MedsCourseEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()), CheckoutEndpoints(),
        )
        val koin = GlobalContext.get()
        koin.get<RegionRepository>().setRegionId(1)
        koin.get<RemoteConfig>().apply { setTestModeEnabled(true); setTestFeatureToggle(RemoteConfigKey.RC_IS_CANCELING_ORDER_READY_ISSUE_STATUS_ENABLED.key, "true") }
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.signIn(users, "+79000000003")
            val placed = runBlocking {
                CheckoutNetworkApi(StubNetworkConfig(server.baseUrl)).fetchOrderInfo(CartInitialApi(cart = listOf(CartItemShortApi("7", 2, 150)))).getOrThrow()
            }
            compose.onNodeWithText(text(R.string.tab_profile)).performClick()
            compose.waitFor(text(R.string.profile_orders))
            compose.onNodeWithText(text(R.string.profile_orders)).performScrollTo().performClick()
            compose.waitIdle { compose.onAllNodes(hasText("№${placed.id}", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("№${placed.id}", substring = true).performClick()
            // The detail's cancel button opens the reasons sheet; "next" its mark sheet, whose submit cancels the order.
            compose.waitFor(text(R.string.order_detail_cancel))
            compose.onNodeWithText(text(R.string.order_detail_cancel)).performClick()
            compose.waitFor("Changed my mind")
            compose.onNodeWithText("Changed my mind").performClick()
            compose.onNodeWithText(text(app.resources2.StringRes.nextButtonText)).performClick()
            val star = hasTestTag("com.example.app:id/reviewStar_4")
            compose.waitIdle { compose.onAllNodes(star).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(star).performClick()
            compose.onNodeWithText(text(R.string.submit)).performScrollTo().performClick()
            compose.waitIdle { java.net.URL("${server.baseUrl}api/v4/orders/${placed.id}").readText().contains("Отменён") }
        }
    }
}
