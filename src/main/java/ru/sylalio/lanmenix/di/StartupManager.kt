/*
 * Finds startup modules in the app's manifest meta-data, starts Koin with them and tracks progress
 * through a state flow that moves from PENDING to LOADED to FINISHED. In async mode, instant
 * modules load during startKoin and the rest go through Koin's lazy modules; a coroutine waits for
 * them and then marks LOADED. A main-thread post then runs the queued post-initializers and sets
 * FINISHED. registerModule has to be called before start, since configureKoin reads the map only
 * once.
 */
package ru.sylalio.lanmenix.di

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.awaitAllStartJobs
import org.koin.core.lazyModules
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.mp.KoinPlatform

object StartupManager : CoroutineScope {
    val instance: StartupManager get() = this
    /**
     * Single-thread view of Default, so coroutines launched from this scope run one at a time.
     */
    private val dispatcher = Dispatchers.Default.limitedParallelism(1)
    /**
     * Keyed by simple class name, so a second instance of the same class replaces the first.
     */
    private val startupModules: MutableMap<String, StartupModule> = ConcurrentHashMap()
    /**
     * Filled by preConfig and loaded ahead of every startup module.
     */
    private val koinModule = module(moduleDeclaration = ::emptyModule)
    /**
     * Becomes null when the post-initializers run, so later additions run at once instead of
     * being queued.
     */
    private var pendingInitializers: MutableList<() -> Unit>? = mutableListOf()
    private val state = MutableStateFlow(LoadState.PENDING)

    override val coroutineContext: CoroutineContext
        get() = dispatcher

    private fun emptyModule(module: Module) {}


    private fun configureKoin(
        context: Context,
        async: Boolean,
        koin: KoinApplication
    ) {
        koin.androidContext(context)

        // Ascending priority; ties keep the map's undefined iteration order.
        val orderedModules = startupModules.values
            .sortedWith { x, y -> compareValues(x.priority, y.priority) }

        if (async) {
            // Instant modules are loaded right away, the others in the background
            val (instant, deffered) = orderedModules.partition { it.isInstant }

            // Instant modules' Lazy values are forced now, while deferred ones stay Lazy for Koin
            // to load in the background.
            koin.modules(koinModule + instant.map { it.module.value })
            if (deffered.isNotEmpty()) {
                koin.lazyModules(deffered.map { it.module })
            }
            startupModules.values.forEach { it.onAdded() }
            // Deferred modules get onLoaded later, in loadModules.
            instant.forEach { it.onLoaded() }
        } else {
            koin.modules(koinModule + orderedModules.map { it.module.value })

            startupModules.values.forEach { it.onAdded() }
            orderedModules.forEach { it.onLoaded() }
        }
    }

    private fun startKoin(context: Context, async: Boolean) {
        org.koin.core.context.startKoin { configureKoin(context, async, this) }
    }

    private fun runPostInitializers() {
        // Swapping the list to null under the lock means a racing addPostInitializer either queues
        // before the swap and runs here, or sees null and runs its initializer itself.
        val initializers = synchronized(this) {
            pendingInitializers.also { pendingInitializers = null }
        }
        initializers?.forEach { it() }
        state.value = LoadState.FINISHED
    }

    private fun scheduleFinish() {
        // Posting to the main looper runs initializers on the main thread whatever thread finished
        // loading.
        Handler(Looper.getMainLooper()).post { runPostInitializers() }
    }

    private suspend fun loadModules() {
        // Suspends until Koin's lazy module jobs complete.
        KoinPlatform.getKoin().awaitAllStartJobs()

        startupModules.values.filter { !it.isInstant }.forEach { it.onLoaded() }

        state.value = LoadState.LOADED

        scheduleFinish()
    }

    /**
     * True from LOADED on, before post-initializers have run.
     */
    fun isFinished() = state.value.isLoadedOrFinished()

    fun initializeAsync() {
        // Blocks the caller until FINISHED, which needs the main looper to run the posted
        // runPostInitializers.
        runBlocking(coroutineContext) {
            awaitFinished()
        }
    }

    suspend fun awaitFinished() {
        if (state.value == LoadState.FINISHED) return

        state.first { it == LoadState.FINISHED }
    }

    fun getModuleName(module: StartupModule): String {
        return nameOf(module::class)
    }

    fun nameOf(kClass: KClass<*>): String {
        return kClass.java.simpleName
    }


    fun getState() =
        state
            .map { it == LoadState.FINISHED }

    /**
     * With no meta-data bundle this returns without starting Koin.
     */
    fun start(context: Context, async: Boolean) {
        val ai = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        val metadata: Bundle = ai.metaData ?: return

        // Startup modules are declared as manifest meta-data entries keyed by class name
        metadata.keySet().filter { key -> key.startsWith("ru.sylalio.lanmenix") }.forEach { key ->
            metadata.getString(key, null)?.takeIf { it == "module.startup" }
                ?.let { Class.forName(key) }
                ?.takeIf {
                    // For a key "ru.sylalio.lanmenix.FooModule" with value "module.startup", the
                    // class is loaded, built through its no-argument constructor and registered as
                    // "FooModule".
                    StartupModule::class.java.isAssignableFrom(it)
                }
                ?.also { className ->
                    val module =
                        className.getDeclaredConstructor().newInstance() as StartupModule
                    registerModule(module)
                }
        }
        startKoin(context, async)

        if (async) {
            // Runs loadModules on the single-thread dispatcher.
            launch {
                loadModules()
            }
        } else {
            state.value = LoadState.LOADED
            scheduleFinish()
        }
    }

    fun addPostInitializer(postInitializer: () -> Unit) {
        // From LOADED on, a new initializer runs at once on the caller's thread, possibly before
        // queued ones.
        if (state.value.isLoadedOrFinished()) {
            postInitializer()
            return
        }

        val queued = synchronized(this) {
            // A null list means the queue was already drained, so the initializer runs right away.
            pendingInitializers?.add(postInitializer) != null
        }
        if (!queued) postInitializer()
    }

    fun preConfig(moduleBody: Module.() -> Unit) {
        koinModule.moduleBody()
    }

    fun registerModule(initializer: StartupModule) {
        startupModules[getModuleName(initializer)] = initializer
    }

}
