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
import android.webkit.WebView
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import androidx.test.platform.app.InstrumentationRegistry.getInstrumentation
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.tapTab
import ru.sylalio.lanmenix.di.startedServer
import androidx.compose.ui.test.hasText
import stubserver.*

/** The app's links from the start: each opens the screen it names (DeepLinkRouter -> a command handler -> the main container's handleCommand or the app's router). */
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
            BonusEndpoints(), OfferEndpoints(listOf(StubOffer(23, "4607000000305", "Rosehip syrup", 80.0))), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
            CatalogueEndpoints(listOf(CatalogueNode(10, 0, "Vitamins")), metaOffers = mapOf(10 to listOf(StubOffer(21, "4601", "Vitamin D drops", 300.0)))),
            SearchEndpoints(listOf(StubOffer(22, "4602", "Aspirin Cardio", 120.0))), HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")),
        )
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)).addCategory(Intent.CATEGORY_BROWSABLE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser.example"; name = "Browser" } })
        // Each link's command goes through the profile tab's wrapper or straight to the main container (DeepLinkRouter).
        openLinks(
            "lanmenix://?action=chat" to text(R.string.ecc_empty_chat_placeholder_title),
            "lanmenix://?action=show_chat" to text(R.string.ecc_empty_chat_placeholder_title),
            "lanmenix://?action=search&query=aspirin" to "Aspirin Cardio",
            "lanmenix://?action=search_screen" to text(R.string.searchHintEmpty),
            "lanmenix://?action=category&id=10&category_name=Vitamins" to text(R.string.filters_title),
            "lanmenix://?action=meta&id=10" to "Vitamin D drops",
            "lanmenix://?action=offer&ean=4607000000305" to "Rosehip syrup",
            "lanmenix://?action=aid_kit&id=0" to text(R.string.aidKitTitle),
            "lanmenix://?action=cart" to text(R.string.cart_toolbar_title),
            "lanmenix://?action=favorites" to text(R.string.favouritesEmptyTitle),
            "lanmenix://?action=checkout" to text(R.string.contactsTitle),
            "lanmenix://?action=history&id=5" to "№5",
            "lanmenix://?action=regular_order&order_number=5" to text(R.string.ordersTitle),
            "lanmenix://?action=edit_user_data" to text(R.string.personal_data_title),
            "lanmenix://?action=activation" to text(R.string.enter_profile),
            "lanmenix://?action=delivery" to text(R.string.enter_profile),
            "lanmenix://?action=bonus_detail" to text(R.string.enter_profile),
            // The pill box (a fragment's views in the profile tab): its calendar starts at today.
            "lanmenix://?action=tallavo" to text(R.string.today),
            "lanmenix://?action=page&url=" + Uri.encode(PAGE) to PAGE,
            // The browser's start (with a browser on the device): its page.
            "lanmenix://?action=browser&url=" + Uri.encode(PAGE) to PAGE,
            "lanmenix://?action=show_promo_codes" to text(StringRes.promoCodesTitle),
            // The purchase plan is a fragment's views inside the tab (TelleraContainer).
            "lanmenix://?action=tellera" to text(R.string.aid_kit_expiry_banner_button),
            "lanmenix://?action=purchase_plan" to text(R.string.aid_kit_expiry_banner_button),
            "lanmenix://?action=pickup" to text(R.string.listTab),
            "lanmenix://?action=pill_box_order_products&order_number=5&products_ids=11" to app.getString(R.string.pill_box_order_title, "5"),
        )
        // Links to the open app, on its profile tab: the home tab's links, and those whose handlers push their screen on the app's router.
        openLinks(
            "lanmenix://?action=main" to "Sales of the week",
            "lanmenix://?action=sber_spasibo" to "Sales of the week",
            "lanmenix://?action=e_recipe" to "Sales of the week",
            "lanmenix://?action=auth" to text(StringRes.phoneLabel),
            "lanmenix://?action=authBySberID" to text(StringRes.phoneLabel),
            "lanmenix://?action=thank_you&order_id=5" to text(R.string.thank_top_bar_title),
            warm = true,
        )
    }

    /** Opens the app by each link and waits until its screen shows the text (a Compose node or a view's). */
    private fun openLinks(vararg links: Pair<String, String>, warm: Boolean = false) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val failed = links.mapNotNull { (link, title) ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link), app, LanmenixComposeSingleActivity::class.java)
            // A warm link comes to the open app (onNewIntent) while it shows its profile tab.
            ActivityScenario.launch<LanmenixComposeSingleActivity>(if (warm) Intent(app, LanmenixComposeSingleActivity::class.java) else intent).use {
                if (warm) {
                    compose.tapTab(R.string.bottomBarProfile)
                    compose.waitFor(text(R.string.enter_profile))
                    // The start's region refresh rewrites the stored regions (RegionConfigStore.replaceRegions: delete, then insert);
                    // a link handled meanwhile finds no city and opens the city picker, so the link comes once the app asks nothing.
                    compose.waitIdle { startedServer?.idle != false }
                    it.onActivity { a -> getInstrumentation().callActivityOnNewIntent(a, intent) }
                }
                var views = emptyList<String>()
                runCatching {
                    compose.waitIdle {
                        it.onActivity { a -> views = (views + texts(a.window.decorView) + generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { i -> i.dataString }).distinct() }
                        views.any { v -> v.startsWith(title) } || compose.onAllNodes(hasText(title)).fetchSemanticsNodes().isNotEmpty()
                    }
                }.exceptionOrNull()?.let { e -> "$link: views $views; ${e.message?.take(600)}" }
            }
        }
        assertTrue(failed.joinToString("\n"), failed.isEmpty())
    }

    private fun texts(v: View): List<String> = listOfNotNull((v as? TextView)?.text?.toString(), (v as? WebView)?.let { shadowOf(it).lastLoadedUrl }) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    private companion object {
        const val PAGE = "https://news.example/health/article"
    }
}
