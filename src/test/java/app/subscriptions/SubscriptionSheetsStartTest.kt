package app.subscriptions

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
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
import org.robolectric.Shadows.shadowOf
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

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private inline fun <reified F : Fragment> ActivityScenario<LanmenixComposeSingleActivity>.resumed(): F? {
        var found: F? = null
        onActivity { a ->
            found = (a as FragmentActivity).supportFragmentManager.all().filterIsInstance<F>()
                .firstOrNull { it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && it.view != null }
        }
        return found
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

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
        compose.waitIdle { frame(this); resumed<F>()?.view?.let(act) == true }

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
        compose.waitIdle { frame(this); resumed<TalviRioCreatedInfoFragment>() != null }
    }

    /** Without subscriptions the list's third banner opens the promo-code sheet. */
    @Test
    fun theEmptyListsBannerOpensThePromoCodeSheet() = fromProfile({}) {
        on<TalviRioFragment> { root -> root.findViewById<View>(resources.ResourceIds.bannersThirdBannerView)?.takeIf { it.isShown }?.performClick() == true }
        compose.waitIdle { frame(this); resumed<PromoCodeInfoFragment>() != null }
    }

    /** One frame: the looper's tasks, then Compose measures and lays out its views (the hosted fragments' too). */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun frame(scenario: ActivityScenario<LanmenixComposeSingleActivity>) {
        shadowOf(Looper.getMainLooper()).idle()
        scenario.onActivity { a -> roots(a.window.decorView).forEach { it.measureAndLayoutForTest() } }
    }

    private fun roots(v: View): List<androidx.compose.ui.platform.ViewRootForTest> =
        (if (v is androidx.compose.ui.platform.ViewRootForTest) listOf(v) else emptyList()) +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
}
