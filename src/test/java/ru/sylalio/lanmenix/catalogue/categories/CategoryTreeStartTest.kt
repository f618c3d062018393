package ru.sylalio.lanmenix.catalogue.categories

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import app.prefs.PreferencesClient
import deeplink.AllCategoriesCommand
import deeplink.DeepLinkTarget
import deeplink.ScannerCommand
import deeplinkbus.DeepLinkDispatcher
import kotlinx.coroutines.runBlocking
import navigation.compose.Screen
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.maincontainer.barcodeandvoice.BarCodeSearchActivity
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import java.time.Duration

/**
 * From the app's start: the "all categories" link opens the category tree; a category opens its subcategories and a
 * leaf its products, sorted through the sorting sheet; the tree's scan button, and the scanner link through SearchNavigator, start the barcode search,
 * whose found offer opens its card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class CategoryTreeStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private class Root(override val key: String) : ParcelableScreen {
        @Composable
        override fun Content() = Text("$key root")
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /** The other tabs' roots and what the start does not bind yet; kept only while unbound. */
    private inline fun <reified T : Any> Module.gap() {
        if (runCatching { GlobalContext.get().getOrNull<T>() }.getOrNull() == null) single<T> {
            fake<T> { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) Root(T::class.java.simpleName) else null }
        }
    }

    @After
    fun tearDown() {
        Class.forName("app.mvi.ScopeRegistry").getField("INSTANCE").get(null)
            .let { it.javaClass.getMethod("clearKeyScopes", String::class.java).invoke(it, "standalone") }
        resetStartup()
    }

    private fun waitFor(matcher: SemanticsMatcher) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    }

    /** The scanner (BarCodeSearchActivity) was started for a result; it answers with the offer it found (no such start fails). */
    private fun scanFinds(scenario: ActivityScenario<LanmenixComposeSingleActivity>, offerId: Int) {
        var started: Intent? = null
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Skips what else was started for a result meanwhile (a permission request).
            scenario.onActivity { a -> started = started ?: shadowOf(a).nextStartedActivityForResult?.intent }
            started?.takeUnless { it.component?.className == BarCodeSearchActivity::class.java.name }?.let { started = null }
            started != null
        }
        scenario.onActivity { shadowOf(it).receiveResult(started, Activity.RESULT_OK,
            Intent().putExtra("barcode_request", true).putExtra("extra_offer_id", offerId)) }
    }

    @Test
    fun theCategoryTreeOpensSubcategoriesProductsAndTheBarcodeSearch() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val offers = listOf(StubOffer(1, "4601", "Aspirin", 120.0), StubOffer(2, "4602", "Nurofen", 250.0))
        val server = StubServer(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(),
            CatalogueEndpoints(emptyList(), listOf(CatalogueNode(5, 0, "Pain relief"), CatalogueNode(7, 5, "Tablets"))),
            OfferListEndpoints(mapOf(7 to offers)), OfferEndpoints(offers), FavouriteEndpoints(), CartEndpoints(), RecommendationEndpoints(),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        loadKoinModules(module {
            gap<cartsource.CartRemoteSource>(); gap<profile.ProfileScreenFactory>(); gap<articles.ArticleScreenFactory>()
            gap<navigators.PharmacySelectionNavigator>(); gap<tallavo.TallaVoNavigator>(); gap<tallavo.PillReminderNavigator>()
            gap<app.tallavo.repository.MedsScheduleRepository>()
        })
        val koin = GlobalContext.get()
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            waitFor(hasText("Sales of the week"))
            val dispatcher = koin.get<DeepLinkDispatcher>()
            dispatcher.forward(AllCategoriesCommand, DeepLinkTarget.MAIN)
            waitFor(hasText("Pain relief"))
            // The tree's scan button: the scanned offer's card.
            compose.onAllNodes(hasTestTag("com.example.app:id/barcode_button"))[0].performClick()
            scanFinds(scenario, 1)
            waitFor(hasTestTag("com.example.app:id/offerPrice"))
            waitFor(hasText("Aspirin"))
            // The scanner link (SearchNavigator -> BarcodeSearchScreen): the found offer's card.
            dispatcher.forward(ScannerCommand("catalog"), DeepLinkTarget.MAIN)
            scanFinds(scenario, 2)
            waitFor(hasText("Nurofen"))
            // A category opens its subcategories, a leaf its products.
            dispatcher.forward(AllCategoriesCommand, DeepLinkTarget.MAIN)
            waitFor(hasText("Pain relief"))
            compose.onAllNodes(hasText("Pain relief"))[0].performClick()
            waitFor(hasText("Tablets"))
            compose.onAllNodes(hasText("Tablets"))[0].performClick()
            val row = hasTestTag("com.example.app:id/catalog_offer_item")
            waitFor(row and hasText("Aspirin", substring = true))
            // The list's sorting sheet (OfferEffectHandler -> SortingBottomSheet): the list reloads sorted.
            compose.onAllNodes(hasText("Сортировка"))[0].performClick()
            waitFor(hasText(SortType.PRICE_DESC.value))
            compose.onAllNodes(hasText(SortType.PRICE_DESC.value))[0].performClick()
            compose.waitUntil(20_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                compose.onAllNodes(row).fetchSemanticsNodes().firstOrNull()?.let { "Nurofen" in it.config.toString() } == true
            }
        }
        server.close()
    }
}
