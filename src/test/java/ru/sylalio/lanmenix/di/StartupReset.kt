package ru.sylalio.lanmenix.di

import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** Stops Koin and puts the process-wide StartupManager back to a fresh process's start-up state. */
fun resetStartup() {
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
    // Screen models are kept per screen key for the process: the next start makes its own.
    app.mvi.ScopeRegistry.clearKeyScopes("")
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
    // The sign-in SDK's launcher keeps the application context of its first use: the next start's launches use their own.
    val launcher = org.koin.generated.DefaultKy.SidLoginLauncher.appContextLazy
    launcher.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(launcher, org.koin.generated.DefaultKy.AppContextProvider)
    launcher.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        .set(launcher, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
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
