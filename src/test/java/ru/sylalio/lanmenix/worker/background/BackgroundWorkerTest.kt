/*
 * Runs the app's internal BackgroundWorker through a real WorkManager that uses Koin's worker
 * factory. Every repository and the logger are replaced by reflection-built fakes that record
 * method names and logged arguments. The first run, with user sync succeeding, must succeed, call
 * the four sync steps in order and log a successful SyncResultLog. The second run, with syncUser
 * failing, must fail, yet still reach syncLocalAddresses and log a failure. The Koin factory reads
 * userSync each time it builds a worker, so changing that field between runs changes the next
 * worker's fake.
 */
package ru.sylalio.lanmenix.worker.background

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.cart.CartRepository
import app.pelsara.UserRepository
import app.push.AppTokenRepository
import favourites.FavouritesRepository
import java.util.concurrent.Executors
import logging.Logger
import logmessages.SyncResultLog
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.resetStartup

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackgroundWorkerTest {
    private companion object {
        /**
         * The worker class is internal, so it is reached by name through reflection.
         */
        const val WORKER = "ru.sylalio.lanmenix.worker.background.BackgroundWorker"
    }

    /**
     * Shared by all fakes across both runs; the test clears it between runs.
     */
    private val calls = mutableListOf<String>()
    /**
     * Never cleared, so the second run's check finds the false entry among both runs' entries.
     */
    private val logged = mutableListOf<Any?>()

    /** A repository that records each call and answers [answers][name], else false or Unit. */
    private inline fun <reified T> fake(answers: Map<String, Any?> = emptyMap()): T =
        fake<T> { m, args ->
            val name = m.name.substringBefore('-') // Result-returning functions have mangled names
            // Records every call in order, log calls included; the assertions filter the log calls
            // out later.
            calls += name
            // Only the first argument of each log call is kept.
            if (name.startsWith("log")) logged += args?.firstOrNull()
            when {
                name in answers -> answers[name]
                // A primitive boolean return gets false; any other call without an answer gets
                // Unit.
                m.returnType == Boolean::class.javaPrimitiveType -> false
                else -> Unit // also a suspend Result<Unit>: success(Unit) is Unit unboxed
            }
        }

    /** What a suspend function hands back for this Result: its unboxed value. */
    private fun Result<*>.unboxed(): Any? = Result::class.java.getDeclaredField("value").let {
        // Result is an inline class, so its backing field is read by reflection: success(Unit)
        // gives Unit, and a failure gives Kotlin's internal failure wrapper.
        it.isAccessible = true
        it.get(this)
    }

    /**
     * Starts as a success, so the first worker's user sync succeeds.
     */
    private var userSync: Result<Any> = Result.success(Unit)

    private fun startWorkManager(): WorkManager {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Startup runs only if it has not already finished; before that, the package's application
        // metadata is replaced with a single entry naming the image loader startup module.
        if (!StartupManager.isFinished()) {
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
                Bundle().apply { putString("ru.sylalio.lanmenix.imageloader.initializer.ImageLoaderStartupModule", "module.startup") }
            StartupManager.start(app, async = false)
        }
        // Drains any main-looper work that startup posted.
        shadowOf(Looper.getMainLooper()).idle()
        // Starts an empty Koin if startup left no global context.
        if (GlobalContext.getOrNull() == null) startKoin { }
        // As WorkerStartupModule's worker<BackgroundWorker> registers it (the class is internal):
        // a Koin worker under the class name, made by the Koin worker factory.
        loadKoinModules(module {
            // The single constructor is called with the application, the WorkerParameters given to
            // the factory, and the five fakes in constructor order; single() fails if the class
            // has more than one constructor.
            factory<ListenableWorker>(named(WORKER)) { params ->
                Class.forName(WORKER).constructors.single().newInstance(app, params.get<WorkerParameters>(),
                    fake<CartRepository>(), fake<FavouritesRepository>(), fake<AppTokenRepository>(),
                    fake<UserRepository>(mapOf("syncUser" to userSync.unboxed())), fake<Logger>()) as ListenableWorker
            }
        })
        // WorkerStartupModule.onLoaded initializes WorkManager the same way once the app has started.
        runCatching {
            // WorkManager.initialize throws if WorkManager is already initialized; runCatching
            // swallows that error, and getInstance then returns the existing instance.
            WorkManager.initialize(app, Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).setDefaultProcessName(app.packageName)
                .setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Executors.newSingleThreadExecutor()).build())
        }
        return WorkManager.getInstance(app)
    }

    private fun WorkManager.run(): WorkInfo.State {
        @Suppress("UNCHECKED_CAST")
        val request = OneTimeWorkRequest.Builder(Class.forName(WORKER) as Class<ListenableWorker>).build()
        enqueue(request)
        // Polls up to 300 times with 10 ms sleeps, about 3 seconds, idling the main looper on each
        // poll; it returns the last state even if unfinished, so a timeout shows up as a failed
        // equality check.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = getWorkInfoById(request.id).get()!!.state
            if (state.isFinished) return state
            Thread.sleep(10)
        }
        return getWorkInfoById(request.id).get()!!.state
    }

    @After
    fun tearDown() {
        // Runs after the test so that the next test begins with startup reset.
        resetStartup()
    }

    @Test
    fun syncsFavouritesTokenUserAndCartAddressesAndFailsTheRunOnAFailedStep() {
        val workManager = startWorkManager()
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.run())
        // The expected list is the worker's call order once log calls are filtered out.
        assertEquals(listOf("uploadFavourites", "refreshTokenIfNeeded", "syncUser", "syncLocalAddresses"), calls.filter { !it.startsWith("log") })
        assertTrue(SyncResultLog("BackgroundWorker", true) in logged)

        calls.clear()
        // The next worker built by the factory gets a fake whose syncUser returns this failure.
        userSync = Result.failure(IllegalStateException("offline"))
        assertEquals(WorkInfo.State.FAILED, workManager.run())
        // The address sync still runs after the user sync has failed.
        assertTrue("syncLocalAddresses" in calls)
        assertTrue(SyncResultLog("BackgroundWorker", false) in logged)
    }
}
