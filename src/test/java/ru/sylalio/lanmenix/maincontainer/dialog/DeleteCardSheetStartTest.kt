package ru.sylalio.lanmenix.maincontainer.dialog

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import navigation.compose.Screen
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import regionfeatures.RegionServices
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.*
import stubserver.*

/** Profile -> saved cards -> a card's delete: the yes/no sheet asks, its yes unbinds the card on the server and the row goes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class DeleteCardSheetStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun confirmingTheSheetUnbindsTheCard() {
        val users = UserEndpoints()
        val server = startApp(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            MedsCourseEndpoints(), RecommendationEndpoints(), FeatureEndpoints(emptyMap()), SavedCardEndpoints(mapOf("b1" to "411111******4242")),
            RegionEndpoints(listOf(1 to "Moscow"), features = mapOf(1 to mapOf("is_user_cards_available" to true))),
            region = RegionDbModel(id = 1, name = "Moscow", isActive = true, features = RegionServices(isUserCardsAvailable = true)),
        ) {
            single<mainscreen.MainScreenFactory> { fake { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) StubRoot("home") else null } }
            gap<cartsource.CartRemoteSource>(); gap<favourites.FavouritesScreenFactory>(); gap<support.SupportLauncher>()
            gap<articles.ArticleScreenFactory>(); gap<navigators.PharmacySelectionNavigator>(); gap<navigators.BonusAccountNavigator>()
            gap<navigators.PersonalOffersNavigator>(); gap<navigation.PickupScreenAction>(); gap<navigation.BonusesExportService>()
            gap<navigation.DeliveryScreenAction>(); gap<navigation.AuthNavigator>(); gap<navigation.WebLauncher>(); gap<app.webapp.SnackbarShower>()
            gap<navigation.SolreDorDataSource>(); gap<navigators.ChatScreenFactory>(); gap<app.devmenu.DevMenuListener>()
            gap<app.routing.ScreenRouter>(); gap<navigation.BooleanCallback>()
        }
        GlobalContext.get().get<RemoteConfig>().apply {
            setTestModeEnabled(true); setTestFeatureToggle(RemoteConfigKey.RC_IS_CARD_TOKENS_ENABLED.key, "true")
        }
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitFor(text(R.string.tab_profile))
            signIn(users, "+79000000016")
            compose.onNodeWithText(text(R.string.tab_profile)).performClick()
            compose.waitFor(text(R.string.profile_saved_cards))
            compose.onNodeWithText(text(R.string.profile_saved_cards)).performClick()
            compose.waitIdle { compose.onAllNodes(hasText("4242", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasText(text(R.string.delete_card_confirm)) and hasClickAction()).performClick()
            compose.waitFor(text(R.string.delete_card_title))
            // The sheet's yes button is the second "delete" on screen (the row's is first).
            compose.onAllNodes(hasText(text(R.string.delete_card_confirm)) and hasClickAction())[1].performClick()
            compose.waitIdle {
                synchronized(server.log) { "POST api/v3/user/cards/deactivate" in server.log } &&
                    compose.onAllNodes(hasText("4242", substring = true)).fetchSemanticsNodes().isEmpty()
            }
        }
    }
}
