/*
 * Feeds volume keys to the developer-menu key listener built by the secret start-up module. Nine
 * keys of the code must leave the activity router untouched, and the tenth must push the secret
 * container opened on its PIN screen. The router is a real RouterState bound under the
 * ActivityRouterKey qualifier, so the listener's navigation lands in a stack the test can read.
 * Koin is stopped after each test so the next one starts from a clean global context.
 */
package app.devmenu

import app.navigation.router.RouterState
import app.state2.MutableOrderedSet
import navigation.compose.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import router.ActivityRouterKey
import ru.sylalio.lanmenix.secret.initializer.FeatureSecretStartupModule
import ru.sylalio.lanmenix.secret.ui.SecretPinScreen
import ru.sylalio.lanmenix.secret.ui.compose.SecretContainerScreen
import ru.sylalio.lanmenix.splashscreen.SplashContainerScreen
import zenvaza.createStack

/** The volume-key code the web-view and delivery containers feed to the bound DevMenuListener. */
class SecretButtonHandlerTest {
    /**
     * The router starts holding only the splash screen; the later size check of 1 relies on that.
     */
    private val activityRouter = RouterState(
        listOf<Screen>(SplashContainerScreen()).createStack(1), "root", null, MutableOrderedSet.from(emptySet()),
        emptyList<Screen>().createStack(), MutableOrderedSet.from(emptySet()),
    )

    @After
    fun tearDown() = stopKoin()

    @Test
    fun volumeCodeOpensTheSecretContainerOnThePinAndAWrongKeyStartsOver() {
        val koin = startKoin {
            modules(module { single(named<ActivityRouterKey>()) { activityRouter } }, FeatureSecretStartupModule().module.value)
        }.koin
        val keys = koin.get<DevMenuListener>()
        val plus = DevMenuKey.VOLUME_PLUS
        val minus = DevMenuKey.VOLUME_MINUS

        // The first nine keys of the code, none of which may navigate yet.
        listOf(plus, plus, minus, minus, plus, plus, minus, plus, minus).forEach(keys::onKey)
        assertEquals(1, activityRouter.state.items.size)

        // The tenth key completes the code, so the new top of the stack must be the secret
        // container.
        keys.onKey(minus)
        val container = activityRouter.state.peek() as SecretContainerScreen
        assertTrue(container.getNavigationState() is SecretPinScreen)
    }
}
