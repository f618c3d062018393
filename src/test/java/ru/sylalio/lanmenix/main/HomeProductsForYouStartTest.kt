package ru.sylalio.lanmenix.main

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.resources2.StringRes
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.text
import ru.sylalio.lanmenix.di.waitIdle
import stubserver.*

/**
 * The home's "products for you" block (`SpecialForYouProductListView`, `RecommendedOffers`): for a signed-in user the
 * server's recommendations for the main page's slot; a guest's come from the ad network (the stand-in serves none).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class HomeProductsForYouStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun signedInUserSeesProductsForYouOnTheHome() {
        val users = UserEndpoints()
        startApp(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(listOf(StubOffer(12, "4600000000012", "Zinc for you", 45.0))),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        // The recommendations are on (remote config, here its test values).
        GlobalContext.get().get<RemoteConfig>().run {
            setTestModeEnabled(true)
            listOf(RemoteConfigKey.RC_IS_PERSONAL_BANNERS_SHOW, RemoteConfigKey.RC_IS_NEON_ENABLED).forEach { setTestFeatureToggle(it.key, "true") }
        }
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { compose.signIn(users, PHONE) }
        // The user opens the app again: the home loads its blocks for the member; the product is in the list under the
        // block's own header (ItemsRenderer: SpecialForYouProductListView, titled StringRes.Oa without a server title).
        val block = hasTestTag("horizontalOffersList") and hasAnySibling(hasText(text(StringRes.Oa)))
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitIdle { runCatching { compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Zinc for you") and hasAnyAncestor(block)) }.isSuccess }
        }
    }

    private companion object {
        const val PHONE = "+7 (900) 000-00-12"
    }
}
