package ru.sylalio.lanmenix.maincontainer

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.resources2.StringRes
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.text
import ru.sylalio.lanmenix.di.waitIdle
import ru.sylalio.lanmenix.R
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasText
import stubserver.*

/** Links whose app command no handler took before: the main container opens the screen each names (DeepLinkRouter -> StartupRouteHandler -> handleCommand). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class AppCommandLinksStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun linksOpenTheirScreens() {
        startApp(
            UserEndpoints(), PromoCodeEndpoints(), PickupEndpoints(listOf(StubPickupPoint(7, "Pharmacy on Arbat", "Arbat, 1", 55.75, 37.59))),
            BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Each link's command goes through the profile tab's wrapper or straight to the main container (DeepLinkRouter).
        for ((link, title) in listOf(
            "lanmenix://?action=show_promo_codes" to text(StringRes.promoCodesTitle),
            // The purchase plan is a fragment's views inside the tab (TelleraContainer).
            "lanmenix://?action=tellera" to text(R.string.aid_kit_expiry_banner_button),
            "lanmenix://?action=purchase_plan" to text(R.string.aid_kit_expiry_banner_button),
            "lanmenix://?action=pickup" to text(R.string.listTab),
            "lanmenix://?action=pill_box_order_products&order_number=5&products_ids=11" to app.getString(R.string.pill_box_order_title, "5"),
        )) {
            ActivityScenario.launch<LanmenixComposeSingleActivity>(Intent(Intent.ACTION_VIEW, Uri.parse(link), app, LanmenixComposeSingleActivity::class.java)).use {
                var views = emptyList<String>()
                val shown = runCatching {
                    compose.waitIdle {
                        it.onActivity { a -> views = texts(a.window.decorView) }
                        title in views || compose.onAllNodes(hasText(title)).fetchSemanticsNodes().isNotEmpty()
                    }
                }.isSuccess
                assertTrue(link, shown)
            }
        }
    }

    private fun texts(v: View): List<String> = listOfNotNull((v as? TextView)?.text?.toString()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
}
