/*
 * Sends OffersNavigator.showOffersList through a NavigationRouter whose command source has a
 * Navigator that only records commands. It then builds the fragment of the one forwarded screen
 * and reads the "screen_args" parcel it carries to check the compilation type. Koin is started
 * with just an application Context binding and is stopped after each test.
 */
package app.offers.navigation

import android.content.Context
import androidx.fragment.app.FragmentFactory
import androidx.test.core.app.ApplicationProvider
import app.dialog.BaseDialog
import app.navigation4.NavigationRouter
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.core.model.enums.CompilationType
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.tellera.presentation.fragment.FirstAidOfferListScreenArgs

@RunWith(RobolectricTestRunner::class)
class OffersNavigatorTest {

    /**
     * Stopped after each test so the next startKoin finds no global Koin running.
     */
    @After
    fun tearDown() = stopKoin()

    /** The offers list opened for a search is built with the compilation type the caller asked for. */
    @Test
    fun theListKeepsItsCompilationType() {
        // the list fragment reads the app context when it is built
        startKoin { modules(module { single<Context> { ApplicationProvider.getApplicationContext() } }) }
        val router = NavigationRouter()
        val sent = mutableListOf<Command>()
        router.commandSource.setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) {
                sent.addAll(commands)
            }
        })
        OffersNavigator.showOffersList(SearchQuery("aspirin"), router, CompilationType.LAST_BUY, source = Source.TELLERA)

        // single() also checks that exactly one command was sent, and a plain FragmentFactory is
        // enough to build the screen's fragment with its arguments.
        val fragment = ((sent.single() as Forward).screen as BaseDialog).createFragment(FragmentFactory())
        @Suppress("DEPRECATION")
        val args = fragment.requireArguments().getParcelable<FirstAidOfferListScreenArgs>("screen_args")!!
        assertEquals(CompilationType.LAST_BUY, args.compilationType)
    }
}
