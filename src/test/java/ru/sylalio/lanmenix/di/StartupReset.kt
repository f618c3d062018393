package ru.sylalio.lanmenix.di

import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** Stops Koin and puts the process-wide StartupManager back to a fresh process's start-up state. */
fun resetStartup() {
    settleStartedServer()
    // Screen models are kept per screen key for the process (ours and Voyager's, whose scopes are its dependencies; a
    // model an earlier start made asks its server): the next start makes its own. Their work is cancelled and awaited
    // while this start's state stands, so none of it fails later on state the next test reset (an uncaught exception
    // there fails the next test).
    val voyager = cafe.adriel.voyager.core.model.ScreenModelStore
    @Suppress("UNCHECKED_CAST")
    fun <T> voyagerMap(name: String) = voyager.javaClass.getMethod(name).invoke(voyager) as MutableMap<String, T>
    val dependencies = voyagerMap<Pair<Any, (Any) -> Unit>>("getDependencies")
    val jobs = (app.mvi.ScopeRegistry.scopeEntries.values + dependencies.values)
        .mapNotNull { (it.first as? kotlinx.coroutines.CoroutineScope)?.coroutineContext?.get(kotlinx.coroutines.Job) }
    app.mvi.ScopeRegistry.clearKeyScopes("")
    voyagerMap<cafe.adriel.voyager.core.model.ScreenModel>("getScreenModels").run { values.toList().forEach { runCatching { it.onDispose() } }; clear() }
    dependencies.run { values.toList().forEach { (d, onDispose) -> runCatching { onDispose(d) } }; clear() }
    jobs.forEach { it.cancel() }
    val end = System.currentTimeMillis() + 10_000
    while (jobs.any { !it.isCompleted } && System.currentTimeMillis() < end) {
        runCatching { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle() }
        Thread.sleep(5)
    }
    val startedConfig = GlobalContext.getOrNull()?.getOrNull<app.config.RemoteConfig>()
    stopKoin()
    fun field(name: String) = StartupManager::class.java.getDeclaredField(name).apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    (field("state").get(StartupManager) as MutableStateFlow<LoadState>).value = LoadState.PENDING
    field("pendingInitializers").set(StartupManager, mutableListOf<() -> Unit>())
    (field("startupModules").get(StartupManager) as MutableMap<*, *>).clear()
    // ModuleManager keeps the dynamic modules it registered for the process: the next start registers and loads its own.
    (ModuleManager::class.java.getDeclaredField("modules").apply { isAccessible = true }.get(ModuleManager) as MutableMap<*, *>).clear()
    // WorkerStartupModule.onLoaded initializes WorkManager, which a process allows once: let the next start do it again.
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    WorkManagerImpl.setDelegate(null)
    // androidx.startup keeps the initializers it ran (LanmenixDIGraphInitializer): the next start in this sandbox runs them again.
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    // app.config's remoteConfig is looked up once for the process (FeatureFlagChecker): let it answer from each start's
    // own, and a check still running after that start stopped from the last one bound.
    val config = Class.forName("app.config.FeatureFlagCheckerKt").getDeclaredField("configLazy").apply { isAccessible = true }.get(null)
    val value = config.javaClass.getDeclaredField("_value").apply { isAccessible = true }
    var last = startedConfig ?: value.get(config) as? app.config.RemoteConfig
    value.set(config, java.lang.reflect.Proxy.newProxyInstance(
        app.config.RemoteConfig::class.java.classLoader, arrayOf(app.config.RemoteConfig::class.java)) { _, method, args ->
        val current = GlobalContext.getOrNull()?.getOrNull<app.config.RemoteConfig>()?.also { last = it } ?: last
        try { method.invoke(current, *(args ?: emptyArray())) } catch (e: java.lang.reflect.InvocationTargetException) { throw e.targetException }
    })
    // The sign-in SDK keeps for the process what it made with its first start's application (the launcher's context,
    // its container's instances, SID's lookups of them, the login manager): the next start makes its own.
    fun Lazy<*>.reset(initializer: () -> Any?) {
        javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(this, initializer)
        javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(this, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
    }
    org.koin.generated.DefaultKy.SidLoginLauncher.appContextLazy.reset(org.koin.generated.DefaultKy.AppContextProvider)
    org.koin.generated.DefaultKy.DependencyResolver17.registry.instances.clear()
    for (part in listOf("Initializer", "Settings", "Events", "Login")) {
        val c = Class.forName("sid.sdk.init.SID$$part")
        for (f in c.declaredFields.filter { it.name.endsWith("\$delegate") }) {
            val getter = "get" + f.name.removeSuffix("\$delegate").replaceFirstChar(Char::uppercase)
            val type = c.declaredMethods.first { it.name.substringBefore('$') == getter && it.parameterCount == 0 }.returnType.kotlin
            (f.apply { isAccessible = true }.get(null) as Lazy<*>).reset { org.koin.generated.DefaultKy.DependencyResolver17.get(type) }
        }
    }
    Class.forName("sid.sdk.init.SID\$Login").getDeclaredField("loginManager").apply { isAccessible = true }.set(null, null)
    // SIDLoginManager's own lookups (its config, where a test may have put a web sign-in address; its session) start over.
    val manager = org.koin.generated.DefaultKy.SIDLoginManager::class.java
    for (f in manager.declaredFields.filter { it.name.endsWith("\$delegate") && java.lang.reflect.Modifier.isStatic(it.modifiers) }) {
        val make = manager.getDeclaredMethod(f.name.removeSuffix("\$delegate") + "_delegate\$lambda\$0").apply { isAccessible = true }
        (f.apply { isAccessible = true }.get(null) as Lazy<*>).reset { make.invoke(null) }
    }
    // EventScope's bus is the process's: an earlier start's subscribers and the posts still waiting on them would reach
    // the next start's. Each start gets a new bus (the fields are final, so they are set through Unsafe).
    val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    val bus = kotlinx.coroutines.flow.MutableSharedFlow<app.flow3.EventBusResult>()
    for ((name, value) in listOf("eventFlow" to bus, "sharedEvents" to bus.asSharedFlow())) {
        val f = app.flow3.EventScope::class.java.getDeclaredField(name)
        unsafe.putObjectVolatile(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), value)
    }
    // CborStoreManager keeps its stores (each with what it read, in the files folder of the start that made it): the next
    // start's configure makes its own.
    (app.cbor.CborStoreManager::class.java.getDeclaredField("stores").apply { isAccessible = true }.get(app.cbor.CborStoreManager) as MutableMap<*, *>).clear()
    // The chat core keeps its transport, messenger and signed-in chat user for the process: the next start signs in its own.
    val chat = edna.chatcenter.core.serviceLocator.core.LocatorContext.locator
    (chat.resolveInstanceOrNull(edna.chatcenter.core.transport.websocketGate.WebsocketTransport::class)?.instance
        as? edna.chatcenter.core.transport.websocketGate.WebsocketTransport)?.closeWebSocket()
    listOf(edna.chatcenter.core.transport.websocketGate.WebsocketTransport::class, edna.chatcenter.core.utils.messenger.Messenger::class,
        edna.chatcenter.core.config.ChatUser::class).forEach(chat::removeService)
}

/** The network client the start made before a test bound its stub server reads its base address per request: point it at [baseUrl]. */
fun pointStartClientAt(baseUrl: String) = app.network.KtorClientFactory::class.java.getDeclaredField("baseUrl")
    .apply { isAccessible = true }.set(GlobalContext.get().get<app.network.NetworkConfig>(), baseUrl)
