/*
 * Checks, under Robolectric with the single-activity Koin module loaded, that the root scope
 * follows whichever container is on top of a FragmentStackViewModel. Koin is started before each
 * test, with its lazy modules awaited, and stopped after each test, so every test sees fresh
 * registrations. The test pushes two containers and expects the root scope to be the scope-root
 * entry tagged with the top container's name. It then pops one and expects the root scope to fall
 * back to the container below.
 */
package app.navigation8

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.lazyModules
import org.koin.core.awaitAllStartJobs
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.ui.saa.module.SingleActivityStartupModule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FragmentScopesTest {

    /**
     * Minimal concrete screen whose content view throws, so these tests only push fragments onto
     * the stack and never inflate them.
     */
    abstract class Container : BaseScreenFragment() {
        override val scopeLevel = 0
        override val screenName = "container"
        override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            throw UnsupportedOperationException()
    }
    class Catalog : Container()
    class Cart : Container()

    @Before
    fun start() {
        startKoin { lazyModules(SingleActivityStartupModule().module) }
        /**
         * lazyModules loads in the background, so blocking on awaitAllStartJobs makes sure the
         * module's definitions are registered before anything is resolved.
         */
        runBlocking { GlobalContext.get().awaitAllStartJobs() }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun rootScopeFollowsTheTopContainerAndComesFromTheScopeRoot() {
        // Taken before any push, so the later assertion shows that pushing containers replaces the
        // root scope there at start.
        val activityHost = getRootScope()
        val stack = FragmentStackViewModel()
        val catalog = Catalog()
        stack.pushContainer(catalog)
        stack.pushContainer(Cart())
        assertSame(getScopeRootByTag().getOrCreate("Cart"), getRootScope())
        assertNotSame(activityHost, getRootScope())
        // A fragment's own scope is the registered root scope, whatever its tag.
        assertSame(getRootScope(), getOrLoadScope("Other"))
        // Pops Cart, the last one pushed, which leaves Catalog on top.
        stack.popContainer(stack.containers.last())
        assertSame(getScopeRootByTag().getOrCreate("Catalog"), getRootScope())
        // The scope root's holder is expected to be the same instance getRouter returns.
        assertSame(getScopeRootByTag().holder, getRouter())
    }
}
