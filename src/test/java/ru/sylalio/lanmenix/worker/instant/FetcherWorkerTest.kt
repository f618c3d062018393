/*
 * Starts only the worker startup module, then calls WorkerActions.start with force and checks the
 * unique "FetcherWorker" work. The plain Application keeps the app's own startup out. The
 * meta-data entry names the module for StartupManager, which starts synchronously; the main looper
 * is idled before Koin is read. The check expects one run, carrying the worker's class name as a
 * tag.
 */
package ru.sylalio.lanmenix.worker.instant

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import worker.WorkerActions

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FetcherWorkerTest {
    @After
    fun tearDown() = resetStartup()

    @Test
    fun theLoginsSyncStartIsOneUniqueFetcherWorkerRun() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The meta-data is written into the package info Robolectric serves, where the application
        // info is read from.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("ru.sylalio.lanmenix.worker.initializer.WorkerStartupModule", "module.startup") }
        StartupManager.start(app, async = false)
        // Runs whatever the start posted to the main thread, so the bindings exist before
        // GlobalContext is asked.
        shadowOf(Looper.getMainLooper()).idle()

        GlobalContext.get().get<WorkerActions>().start(force = true)

        val runs = WorkManager.getInstance(app).getWorkInfosForUniqueWork("FetcherWorker").get()
        // listOf(true) fails on zero runs, on two runs and on a run without the tag.
        assertEquals(listOf(true), runs.map { "ru.sylalio.lanmenix.worker.instant.FetcherWorker" in it.tags })
    }
}
