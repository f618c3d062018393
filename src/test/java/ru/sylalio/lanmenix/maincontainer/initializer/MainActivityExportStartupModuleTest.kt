/*
 * Starts Koin with MainActivityExportStartupModule's bindings plus a recording PushSdk and
 * AnalyticsService. It then hands one intent carrying uniqueKey "k1" and buttonUniqKey "b2" to
 * every bound ActivityStatus and checks both sides. The PushSdk must receive that same Intent
 * instance. The analytics call, which may arrive off the test thread, must come within five
 * seconds.
 */
package ru.sylalio.lanmenix.maincontainer.initializer

import android.app.Application
import android.content.Intent
import analytics3.ParamPair
import analytics4.AnalyticsService
import app.push.PushSdk
import androidx.test.core.app.ApplicationProvider
import intents.ActivityStatus
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.resetStartup

/**
 * The activity's intents reach the push intent handler MainActivityExportStartupModule binds. (The splash's StartupCommand
 * reaching the module's StartupRouteHandler is LauncherStartTest's job.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainActivityExportStartupModuleTest {

    @After
    fun tearDown() = resetStartup()

    @Test
    fun activityIntentsGoToThePushSdkAndReportTheOpenedPush() {
        val handed = mutableListOf<Intent>()
        // A blocking queue, so that poll can wait for an analytics call made on another thread.
        val opened = java.util.concurrent.LinkedBlockingQueue<String>()
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(MainActivityExportStartupModule().module.value, module {
                single<PushSdk> { fake { m, args -> if (m.name == "handleIntent") handed += args[0] as Intent; null } }
                single<AnalyticsService> {
                    fake { m, args ->
                        if (m.name == "trackCategoryEvent") opened += (args[1] as Array<*>).joinToString { (it as ParamPair).run { "$paramName=$paramValue" } }
                        // Every call gets back an already completed Job.
                        Job().apply { complete() }
                    }
                }
            })
        }.koin
        val intent = Intent().putExtra("uniqueKey", "k1").putExtra("buttonUniqKey", "b2")

        koin.getAll<ActivityStatus>().forEach { it.onIntent(intent) }

        // assertSame checks that this very instance was passed on, not an equal copy.
        assertSame(intent, handed.single())
        assertEquals("push_open=k1 button: b2", opened.poll(5, java.util.concurrent.TimeUnit.SECONDS))
    }
}
