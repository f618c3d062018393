package ru.sylalio.lanmenix.maincontainer.initializer

import android.app.Application
import android.content.Intent
import analytics3.ParamPair
import analytics4.AnalyticsService
import app.push.PushSdk
import androidx.test.core.app.ApplicationProvider
import intents.ActivityStatus
import kotlinx.coroutines.Job
import app.command.StartupCommand
import app.navigation.router.RouterState
import app.router.CommandRouter
import app.state2.MutableOrderedSet
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.DeliveryScreenAction
import navigation.compose.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import regions.data.RegionRepository
import router.ActivityRouterKey
import ru.sylalio.lanmenix.core.data.model.region.Region
import ru.sylalio.lanmenix.di.LoadState
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.maincontainer.container.MainContainerScreen
import ru.sylalio.lanmenix.splashscreen.SplashContainerScreen
import zenvaza.createStack

/**
 * The splash's StartupCommand reaches the handler MainActivityExportStartupModule binds, which opens the main container;
 * the activity's intents reach its push intent handler.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainActivityExportStartupModuleTest {

    @After
    fun tearDown() = resetStartup()

    @Test
    fun startupCommandReplacesTheSplashWithTheMainContainer() {
        val router = RouterState(
            listOf<Screen>(SplashContainerScreen()).createStack(1), "root", null, MutableOrderedSet.from(emptySet()),
            emptyList<Screen>().createStack(), MutableOrderedSet.from(emptySet()),
        )
        startKoin {
            modules(MainActivityExportStartupModule().module.value, MainContainerStartupModule().module.value, module {
                single(named<ActivityRouterKey>()) { router }
                single<RegionRepository> { fake { m, _ -> if (m.name == "getSettings") Region(id = 1, name = "Moscow", region = "Moscow") else null } }
                single<DeliveryScreenAction> { fake() }
            })
        }
        @Suppress("UNCHECKED_CAST")
        (StartupManager::class.java.getDeclaredField("state").apply { isAccessible = true }.get(StartupManager) as MutableStateFlow<LoadState>).value = LoadState.LOADED

        CommandRouter().execute(StartupCommand)

        assertTrue(router.state.peek() is MainContainerScreen)
        assertEquals(1, router.state.size)
    }

    @Test
    fun activityIntentsGoToThePushSdkAndReportTheOpenedPush() {
        val handed = mutableListOf<Intent>()
        val opened = java.util.concurrent.LinkedBlockingQueue<String>()
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(MainActivityExportStartupModule().module.value, module {
                single<PushSdk> { fake { m, args -> if (m.name == "handleIntent") handed += args[0] as Intent; null } }
                single<AnalyticsService> {
                    fake { m, args ->
                        if (m.name == "trackCategoryEvent") opened += (args[1] as Array<*>).joinToString { (it as ParamPair).run { "$paramName=$paramValue" } }
                        Job().apply { complete() }
                    }
                }
            })
        }.koin
        val intent = Intent().putExtra("uniqueKey", "k1").putExtra("buttonUniqKey", "b2")

        koin.getAll<ActivityStatus>().forEach { it.onIntent(intent) }

        assertSame(intent, handed.single())
        assertEquals("push_open=k1 button: b2", opened.poll(5, java.util.concurrent.TimeUnit.SECONDS))
    }
}
