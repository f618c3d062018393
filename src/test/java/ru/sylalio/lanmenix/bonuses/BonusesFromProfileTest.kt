package ru.sylalio.lanmenix.bonuses

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import navigation.compose.Screen
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import regionfeatures.RegionServices
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.bonuses.initializer.BonusesExportStartupModule
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.StubRoot
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.gap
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
        ) {
            single<mainscreen.MainScreenFactory> { fake { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) StubRoot("home") else null } }
            gap<cartsource.CartRemoteSource>(); gap<favourites.FavouritesScreenFactory>(); gap<support.SupportLauncher>()
            gap<articles.ArticleScreenFactory>(); gap<navigators.PharmacySelectionNavigator>(); gap<navigators.BonusAccountNavigator>()
            gap<navigators.PersonalOffersNavigator>(); gap<navigation.PickupScreenAction>(); gap<navigation.DeliveryScreenAction>()
            gap<navigation.AuthNavigator>(); gap<navigation.WebLauncher>(); gap<app.webapp.SnackbarShower>(); gap<navigation.SolreDorDataSource>()
            gap<navigators.ChatScreenFactory>(); gap<app.devmenu.DevMenuListener>(); gap<app.routing.ScreenRouter>(); gap<navigation.BooleanCallback>()
        }
        // Until the manifest names BonusesExportStartupModule, load it as the start would.
        if (GlobalContext.get().getOrNull<navigation.BonusesExportService>() == null) loadKoinModules(BonusesExportStartupModule().module.value)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            val tab = text(R.string.tab_profile)
            compose.waitFor(tab)
            signIn(users, PHONE)
            compose.onNodeWithText(tab).performClick()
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
