/*
 * Checks that the order products fragment's retry button sends one navigation command, even when
 * its view is destroyed and built again after the click. Koin supplies fakes, a NavigationHost
 * whose navigator counts the commands it gets, and a TallaVoOrderViewModel whose fake dependency
 * answers every call with COROUTINE_SUSPENDED, so its suspending calls never resume.
 */
package app.tallavo.orderproducts

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.image.ImageLoader2
import app.ui.binding.ListScreenBinding
import app.navigation4.NavigationHost
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Navigator
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import qualifiers.RootScopeQualifier
import ru.sylalio.lanmenix.di.fake

/** The order's products screen: its retry button opens the pill box. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TallaVoOrderProductsFragmentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theRetryOpensThePillBoxOnceWhenTheViewIsBuiltAgain() {
        val host = NavigationHost()
        var opened = 0
        // Adds up every command handed to the navigator; one open should arrive as one command.
        host.holder.commandSource.setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) { opened += commands.size }
        })
        startKoin {
            modules(module {
                single<Logger> { fake() }
                single<ImageLoader2> { fake() }
                single(named<RootScopeQualifier>()) { host }
                viewModel { params -> TallaVoOrderViewModel(params[0], fake { _, _ -> COROUTINE_SUSPENDED }) }
            })
        }
        // The Material theme is set before setup(), so it is in place when the fragment's views
        // inflate.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).apply {
            get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        }.setup().get()
        val fragment = TallaVoOrderProductsFragment.create(5, intArrayOf(1))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        ListScreenBinding.bind(fragment.requireView()).retryButton.performClick()
        // Runs what the click posted to the main looper, so the event reaches the view that exists
        // at this point.
        shadowOf(Looper.getMainLooper()).idle()
        // Back from the back stack: the view is built again while the posted event is still held.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        // Detach then attach destroys the view and makes a new one with fresh observers; the event
        // still held must not be handed out again.
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // One command: the rebuilt view did not repeat the navigation.
        assertEquals(1, opened)
    }
}
