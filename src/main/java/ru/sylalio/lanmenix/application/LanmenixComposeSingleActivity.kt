/*
 * Hosts the app's whole Compose UI in one activity: it sets up edge-to-edge system bars, then
 * draws a themed screen where a splash overlay fades over routed content. The splash flag starts
 * true, is cleared at once when the activity is recreated from saved state, and afterwards follows
 * whether the router's top screen is the splash container. Routed content appears only after
 * StartupManager reports initialization; then every ActivityStatus from Koin gets the launch
 * intent. Each new RouterState is bound into Koin under ActivityRouterKey before commands waiting
 * for Compose initialization run, and later intents go to the same ActivityStatus instances.
 */
package ru.sylalio.lanmenix.application

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import bottomsheet.ModalBottomSheet
import chat.ChatInitializer
import inappnotification2.InAppNotificationProvider
import intents.ActivityStatus
import kotlinx.coroutines.flow.MutableStateFlow
import app.command.AuthorizationFlowType
import app.navigation.router.RouterState
import app.router.CommandRouter
import navigation.currentRouterContent
import org.koin.android.ext.android.inject
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import router.ActivityRouterKey
import router.SingleScreenRouterProvider
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.core.ui.saa.BaseSingleActivity
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.di.StartupManager
import splashcontrol.SplashController
import app.splash2.SplashComposables
import app.chat.pharmacist.AppTheme
import uiextensions.getColorCompat

@Suppress("TooManyFunctions")
class LanmenixComposeSingleActivity : BaseSingleActivity() {

    /**
     * Drives splash visibility; starts true so a fresh launch shows the splash until the router's
     * top screen says otherwise.
     */
    private val splashState = MutableStateFlow(true)

    private val scope: SplashController by inject()
    /**
     * Chooses between onIntent and onInitialIntent once startup finishes.
     */
    private var restored = false
    /**
     * Makes the fragment restoration check in onStart run once per activity instance.
     */
    private var started = false

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.configureSystemBars()

        // RESTORED_KEY is written only in onSaveInstanceState, so it is true only for a bundle
        // from a prior instance; a null bundle gives false.
        restored = savedInstanceState?.getBoolean(RESTORED_KEY, false) == true
        if (restored) {
            splashState.value = false
        }

        val activity = this
        setContent {
            setupContent(activity)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        GlobalContext.get().getAll<ActivityStatus>().forEach {
            it.onIntent(intent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreate of the recreated instance to skip the splash and treat the intent
        // as non-initial.
        outState.putBoolean(RESTORED_KEY, true)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        if (!started) {
            started = true
            // Fragments present before super.onStart were restored by the fragment manager, so
            // startup is started here if not finished.
            if (supportFragmentManager.fragments.isNotEmpty()) {
                if (!StartupManager.isFinished()) {
                    StartupManager.initializeAsync()
                }
                // Matches class names case-insensitively, e.g. ChatFragment or chatScreen both
                // count.
                val hasChat = supportFragmentManager.fragments.any {
                    it::class.java.simpleName.startsWith("Chat", ignoreCase = true)
                }
                if (hasChat) {
                    // Resolve the chat dependency eagerly when a chat fragment is being restored
                    GlobalContext.get().get<ChatInitializer>()
                }
            }
        }
        // Called after the checks, so dependencies are requested before the restored fragments
        // start.
        super.onStart()
    }


    private fun configureSystemBars() {
        enableEdgeToEdge()
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.show(WindowInsetsCompat.Type.systemBars())
        insetsController.isAppearanceLightStatusBars = true
        insetsController.isAppearanceLightNavigationBars = true
        // White navigation bar pairs with the light bar appearance set above.
        window.navigationBarColor = this.getColorCompat(R.color.lanmenix_white)
    }

    @Composable
    private fun setupContent(activity: LanmenixComposeSingleActivity) {
        AppTheme {
            buildScreen(activity)
        }
    }

    @Composable
    private fun buildScreen(activity: LanmenixComposeSingleActivity) {
        val splash by splashState.collectAsStateWithLifecycle()
        // Treated as false until StartupManager emits.
        val initialized by StartupManager.getState().collectAsStateWithLifecycle(false)
        Box(modifier = Modifier) {
            if (initialized) {
                // Keyed on Unit, so it runs once each time initialized becomes true and this
                // branch enters composition.
                LaunchedEffect(Unit) {
                    GlobalContext.get().getAll<ActivityStatus>().forEach {
                        if (activity.restored) {
                            it.onIntent(activity.intent)
                        } else {
                            it.onInitialIntent(activity.intent)
                        }
                    }
                }
                InAppNotificationProvider {
                    buildSheet(activity, this@Box)
                }
            }
            // Declared after the content in the Box, so the splash draws on top of it.
            AnimatedVisibility(
                visible = splash,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                SplashComposables.splashContent(this)
            }
        }
    }

    @Composable
    private fun buildSheet(activity: LanmenixComposeSingleActivity, boxScope: BoxScope) {
        ModalBottomSheet {
            buildRouterHost(activity, boxScope)
        }
    }

    @Composable
    private fun buildRouterHost(activity: LanmenixComposeSingleActivity, boxScope: BoxScope) {
        SingleScreenRouterProvider(
            rootScreen = scope.config,
            key = boxScope::class.qualifiedName
        ) { router ->
            buildRouterEffects(activity, router)
        }
    }

    @Composable
    private fun buildRouterEffects(activity: LanmenixComposeSingleActivity, router: RouterState) {
        // Keyed on router, so a new RouterState loads a new module binding it under
        // ActivityRouterKey.
        DisposableEffect(router) {
            registerRouterDisposable(router)
        }
        // Keyed on router, so pending commands run once per new RouterState.
        LaunchedEffect(router) {
            GlobalContext.get().get<CommandRouter>()
                .runPending(AuthorizationFlowType.WAIT_COMPOSE_INITIALIZATION)
        }
        currentRouterContent(router)
        // Keyed on the top entry, so every top-screen change re-evaluates the flag; an empty stack
        // gives null and hides the splash.
        LaunchedEffect(router.state.peek()) {
            val current = router.state.peek()
            activity.splashState.value = current?.key == "SplashContainerScreen"
        }
    }


    /**
     * Loads the module in init, when the effect starts; dispose does nothing, so the binding is
     * not removed when the router leaves composition.
     */
    private fun registerRouterDisposable(router: RouterState) = object : DisposableEffectResult {
        init {
            ModuleManager.loadPlainModule {
                loadRouterModule(router, this)
            }
        }

        override fun dispose() {}
    }

    private fun loadRouterModule(router: RouterState, module: Module) {
        // Each resolution under ActivityRouterKey returns this exact router instance.
        module.single<RouterState>(named<ActivityRouterKey>()) { router }
    }

    private companion object {
        private const val RESTORED_KEY = "is_single_activity_restored"
    }
}
