package app.subscriptions

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import obretor.TalviRioCreatedInfoFragment
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import promocode.info.PromoCodeInfoFragment
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.*
import stubserver.*

/** The subscriptions' sheets from the app's start: "created" after the settings are saved, and the promo code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SubscriptionSheetsStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    /** Starts the app (with [subscriptions] set up on its server), signs in and opens the profile's "subscriptions" row. */
    private fun fromProfile(subscriptions: RegularOrderEndpoints.() -> Unit, body: ActivityScenario<LanmenixComposeSingleActivity>.() -> Unit) {
        val users = UserEndpoints()
        val orders = RegularOrderEndpoints().apply(subscriptions)
        startApp(
            users, orders, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            MedsCourseEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        GlobalContext.get().get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_SUBSCRIPTION_ENABLED.key, "true")
            setTestFeatureToggle(RemoteConfigKey.RC_IS_OFFERS_SUBSCRIPTION_ENABLED.key, "true")
        }
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.signIn(users, "+79000000007")
            val row = context.getString(R.string.profile_subscriptions)
            compose.waitFor(row)
            compose.onNodeWithText(row).performScrollTo().performClick()
            scenario.body()
        }
    }

    /** Waits until [view] of the resumed [F] is found and [act] on it succeeds. */
    private inline fun <reified F : Fragment> ActivityScenario<LanmenixComposeSingleActivity>.on(crossinline act: (View) -> Boolean) =
        compose.waitFrames(this) { resumed<F>()?.view?.let(act) == true }

    /**
     * An unscheduled subscription's settings (its warning row), a period typed and saved: the settings hand the
     * created subscription back to the list, which shows the "created" sheet.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun savedSettingsShowTheCreatedSheet() = fromProfile({
        subscribe("A-1", Json.parseToJsonElement("""[{"id":"7","picture":"","name":"Aspirin","price":120.0,"quantity":2}]""") as JsonArray, 2, 0, "card-1")
    }) {
        on<TalviRioFragment> { root -> views(root).firstOrNull { it.javaClass.simpleName == "TalviRioWarningNotCompleteView" && it.isShown }?.performClick() == true }
        on<app.talvirio.viewmodel.TalviRioSettingsFragment> { root ->
            views(root.findViewById(resources.ResourceIds.detailsPeriodView)).filterIsInstance<EditText>().firstOrNull()?.setText("2") != null
        }
        on<app.talvirio.viewmodel.TalviRioSettingsFragment> { it.findViewById<View>(resources.ResourceIds.detailsDeleteButton).performClick() }
        compose.waitFrames(this) { resumed<TalviRioCreatedInfoFragment>() != null }
    }

    /** Without subscriptions the list's third banner opens the promo-code sheet. */
    @Test
    fun theEmptyListsBannerOpensThePromoCodeSheet() = fromProfile({}) {
        on<TalviRioFragment> { root -> root.findViewById<View>(resources.ResourceIds.bannersThirdBannerView)?.takeIf { it.isShown }?.performClick() == true }
        compose.waitFrames(this) { resumed<PromoCodeInfoFragment>() != null }
    }
}
