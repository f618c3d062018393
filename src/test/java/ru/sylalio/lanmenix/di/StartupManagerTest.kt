/*
 * Runs StartupManager.start against module entries planted in the application's manifest metadata,
 * then checks the order in which module callbacks and post-initializers fire and what Koin ends up
 * binding. The three StartupModule classes record their callbacks in the shared startupEvents
 * list. The two instant modules both bind Int, so the value Koin returns shows which of them
 * loaded last. The deferred module binds String. reset runs resetStartup both before and after the
 * test, so StartupManager and Koin start empty.
 */
package ru.sylalio.lanmenix.di

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.lazyModule
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Top-level so that module instances the test never holds can record their callbacks here; entries
 * are appended in the order the callbacks fire.
 */
val startupEvents = mutableListOf<String>()

class FirstInstantModule : StartupModule {
    override val module = lazyModule { single<Int> { 1 } }
    override val isInstant = true
    override fun onLoaded() { startupEvents += "first loaded" }
}

/**
 * Declares priority 5, while FirstInstantModule keeps the default. The test expects get<Int>() to
 * return 2, so this module must load after FirstInstantModule even though the metadata lists it
 * first.
 */
class LaterInstantModule : StartupModule {
    override val module = lazyModule { single<Int> { 2 } }
    override val priority = 5
    override val isInstant = true
}

/**
 * Not instant: onAdded is expected right after start returns, but onLoaded only later, just before
 * the post-initializers run.
 */
class DeferredModule : StartupModule {
    override val module = lazyModule { single { "deferred" } }
    override fun onAdded() { startupEvents += "deferred added" }
    override fun onLoaded() { startupEvents += "deferred loaded" }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupManagerTest {

    // Also before: a Robolectric test that booted LanmeNixApp earlier left its post-initializers pending.
    @Before
    @After
    fun reset() {
        resetStartup()
    }

    @Test
    fun startLoadsManifestModulesInPriorityOrderThenRunsPostInitializers() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Written into the package info Robolectric serves, so StartupManager reads these entries
        // as the app's manifest meta-data.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply {
                // Declared out of priority order; the unmarked and foreign entries are skipped.
                putString(LaterInstantModule::class.java.name, "module.startup")
                putString(FirstInstantModule::class.java.name, "module.startup")
                putString(DeferredModule::class.java.name, "module.startup")
                putString("ru.sylalio.lanmenix.di.NotThere", "other")
            }
        StartupManager.addPostInitializer { startupEvents += "post" }

        // With async = true, the instant modules are loaded by the time start returns (checked on
        // the next lines), while the deferred module loads on another thread.
        StartupManager.start(app, async = true)

        assertTrue("first loaded" in startupEvents)
        assertTrue("deferred added" in startupEvents)
        assertEquals(2, KoinPlatform.getKoin().get<Int>())
        // Finishing does not run "post": the finish is posted to the paused main looper, which
        // runs it only when idled below.
        while (!StartupManager.isFinished()) Thread.sleep(10)
        assertFalse("post" in startupEvents)
        // The finish is posted to the main thread right after LOADED.
        repeat(200) { if ("post" !in startupEvents) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(listOf("deferred loaded", "post"), startupEvents.takeLast(2))
        assertEquals("deferred", KoinPlatform.getKoin().get<String>())

        // After start-up, a post-initializer runs at once.
        StartupManager.addPostInitializer { startupEvents += "late" }
        assertEquals("late", startupEvents.last())
    }
}
