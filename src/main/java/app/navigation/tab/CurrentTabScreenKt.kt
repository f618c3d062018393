/*
 * Renders the router's current tab with animated switches, and lets a predictive back gesture
 * scrub toward the previous tab when the current tab has nothing left to pop. One seekable
 * transition state drives a single AnimatedContent. Router changes animate it forward, while
 * back-gesture progress seeks it toward the pending tab. On release the switch finishes and
 * backAction runs; on cancel the transition animates back to the current tab. A shared switching
 * flag tells the transition spec whether gesture options or the enter/exit configs apply, and the
 * chosen ContentTransform is stored so its z-index can be reset once the transition settles.
 */
package app.navigation.tab

import androidx.activity.compose.PredictiveBackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.rememberTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import app.ui.transition.AndroidSlideTransitionTransitionPredictiveBack as PredictiveBackSlideTransition
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import navigation.compose.BottomSheetConfig
import navigation.compose.ScreenOptions
import navigation.compose.renderIn
import ru.sylalio.lanmenix.core.navigation.compose.tab.TabScreen
import zenvaza.StackAction
import java.util.concurrent.CancellationException

@Composable
internal fun CurrentTabScreen(router: TabRouterImpl, modifier: Modifier = Modifier, screenOptions: ScreenOptions = PredictiveBackSlideTransition(LocalDensity.current), enterConfig: BottomSheetConfig? = null, exitConfig: BottomSheetConfig? = null, backAction: () -> Unit) {
    // Seeded with the router's screen only once; later changes reach it only through the effect
    // below or the gesture handler.
    val tabLayout = remember {
        SeekableTransitionState(router.currentScreen)
    }
    val tabEntry = rememberTransition(tabLayout, label = "tab_entry")
    // Restarts on each change of the router's current screen and animates the seekable state to
    // it.
    LaunchedEffect(router.currentScreen) {
        tabLayout.animateTo(router.currentScreen)
    }
    // Re-keyed on the current screen so the derived state reads the new router state; it holds the
    // tab a back gesture would reveal, or null when the current tab's stack can still pop.
    val pendingTab = remember(router.currentScreen) {
        derivedStateOf {
            pendingTab(router)
        }
    }
    // True while a back gesture owns the transition; both the progress handler and the transition
    // spec read it.
    val tabSwitching = remember {
        mutableStateOf(false)
    }
    // Holds the last ContentTransform built by the transition spec, so its z-index can be cleared
    // after settling.
    val transitionState = remember {
        mutableStateOf<ContentTransform?>(null)
    }
    val scope = rememberCoroutineScope()
    // Enabled only while a pending tab exists; otherwise this handler does not take the gesture.
    PredictiveBackHandler(currentTab(pendingTab) != null) { progress ->
        val currentTab = currentTab(pendingTab)
        if (currentTab == null) {
            // The pending tab can be null here even though the handler was enabled; the progress
            // is still drained so the handler completes.
            progress.collect()
        }
        else {
            // Each event seeks toward the pending tab, e.g. progress 0.4 puts the transition 40%
            // of the way to it.
            progress.onEach { it ->
                if (!isSwitching(tabSwitching) && tabLayout.fraction > 0.0f) {
                    // A fraction above zero without the switching flag means a router-driven
                    // animation is running, so gesture events are dropped until it ends.
                    return@onEach
                }
                setSwitching(tabSwitching, true)
                tabLayout.seekTo(it.progress, currentTab)
            }.onCompletion {
                // A non-null cause means the gesture did not complete normally.
                if (it != null) {
                    if (it is CancellationException) {
                        // Gesture cancelled: animate the seek back to the start and settle on the current tab.
                        scope.launch {
                            // Starts from wherever the gesture left the fraction, e.g. 0.6, and
                            // animates down to 0.
                            val startProgress = tabLayout.fraction
                            val mutex = Mutex()
                            val targetProgress = 0.0f
                            animate(startProgress, targetProgress, animationSpec = screenOptions.backAnimationSpec()) { it, _ ->
                                launch {
                                    // Each animation frame launches its own coroutine; the mutex
                                    // makes their seeks run one at a time.
                                    mutex.lock()
                                    try {
                                        tabLayout.seekTo(it)
                                        if (it == targetProgress) {
                                            setSwitching(tabSwitching, false)
                                            // Snapping to the router's screen resets the state's
                                            // target, which the gesture seeks had pointed at the
                                            // pending tab.
                                            tabLayout.snapTo(router.currentScreen)
                                        }
                                    }
                                    finally {
                                        mutex.unlock()
                                    }
                                }
                            }
                        }
                    }
                    else {
                        // Any other failure only releases the switching flag and leaves the
                        // transition where the last seek put it.
                        setSwitching(tabSwitching, false)
                    }
                }
                else {
                    // Released before full progress: the switch to the pending tab is finished,
                    // e.g. from 0.8 up to 1.
                    if (tabLayout.fraction < 1.0) {
                        tabLayout.animateTo(currentTab)
                    }
                    // backAction runs only after that animation ends, and the switching flag is
                    // cleared only after backAction returns.
                    backAction()
                    setSwitching(tabSwitching, false)
                }
            }.collect()
        }
    }
    // Content is keyed by each tab's key, so two TabScreen values with equal keys share content
    // instead of animating between them.
    tabEntry.AnimatedContent(modifier = modifier, transitionSpec = {
        val nconfig = when {
            // During a back gesture the predictive-back options apply; otherwise a change that is
            // no pop of the target tab's stack takes enterConfig and a pop exitConfig.
            isSwitching(tabSwitching) -> {
                screenOptions
            }
            targetState.state.action != StackAction.Pop -> {
                enterConfig
            }
            else -> {
                exitConfig
            }
        }
        val nenter = nconfig?.enterTransition() ?: EnterTransition.None
        val nexit = nconfig?.exitTransition() ?: ExitTransition.None
        val nzIndex = nconfig?.zIndex() ?: 0.0f
        val nsizeTransform = nconfig?.sizeTransform() ?: SizeTransform()
        val transform = ContentTransform(nenter, nexit, nzIndex, nsizeTransform)
        setContentTransform(transitionState, transform)
        transform
    }, contentAlignment = Alignment.Center, contentKey = {
        tabKey(it)
    }) { tab ->
        if (transition.currentState == transition.targetState) {
            // Once the transition has settled, drop the z-index raise of the last transform.
            DisposableEffect(Unit) {
                // Changes the stored transform object in place; nothing happens while no transform
                // has been built yet.
                getTransitionState(transitionState)?.targetContentZIndex = 0.0f
                onDispose { }
            }
        }
        // During a transition this runs for both the outgoing and the incoming tab.
        renderIn(router.router, tab)
    }
}

private fun tabKey(it: TabScreen): Any {
    return it.key
}

private fun pendingTab(router: TabRouterImpl): TabScreen? {
    // A tab whose stack can pop handles back itself, so only a tab at its root exposes the
    // previous screen, which may itself be null.
    return if (!router.currentScreen.canPop()) router.previousScreen else null
}

private fun currentTab(`$this$currentTab`: State<TabScreen?>): TabScreen? {
    return `$this$currentTab`.value
}

/**
 * These accessors are the only places the composable reads or writes its state holders.
 */
private fun isSwitching(`$this$isSwitching`: MutableState<Boolean>): Boolean {
    return `$this$isSwitching`.value
}

private fun setSwitching(`$this$setSwitching`: MutableState<Boolean>, value: Boolean) {
    `$this$setSwitching`.value = value
}

private fun getTransitionState(`$this$transitionState`: MutableState<ContentTransform?>): ContentTransform? {
    return `$this$transitionState`.value
}

/**
 * Called from the transition spec each time a transform is computed, so it always holds the most
 * recent one.
 */
private fun setContentTransform(`$this$setContentTransform`: MutableState<ContentTransform?>, value: ContentTransform) {
    `$this$setContentTransform`.value = value
}
