/*
 * Creates one notification controller per provider, exposes it to content through a composition
 * local, and registers it in Koin while the provider stays composed. Each queued config is drawn
 * in its own top-centred popup. Each popup slides in from -500 px on first composition and slides
 * back out when dismissed or hidden. The entry is removed from the controller's list after that
 * exit animation finishes. The user can drag a popup upward: releasing it more than 150 px up
 * animates it off and removes it, and a shorter drag animates it back to rest.
 */
package inappnotification2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.koin.core.context.unloadKoinModules
import ru.sylalio.lanmenix.di.ModuleManager
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * There is no default controller, so reading this local outside InAppNotificationProvider throws.
 */
val localController: ProvidableCompositionLocal<InAppNotificationController> = staticCompositionLocalOf {
    throw IllegalStateException("InAppNotificationController not initialized")
}

@Composable
fun InAppNotificationProvider(content: @Composable () -> Unit) {
    // remember keeps the same controller across recompositions of this provider.
    val controller = remember { InAppNotificationController() }

    // The Unit key runs the registration once when the provider enters composition and undoes it
    // when it leaves.
    DisposableEffect(Unit) {
        // The controller is registered in Koin only when none is registered yet
        val module = when {
            GlobalContext.get().getOrNull<InAppNotificationController>() == null -> ModuleManager.loadPlainModule {
                single { controller }
            }

            else -> null
        }
        // Only a module this provider loaded itself is unloaded, so a controller registered
        // elsewhere is left in place.
        onDispose {
            module?.let { unloadKoinModules(it) }
        }
    }

    CompositionLocalProvider(localController provides controller) {
        content()

        // Iterating this snapshot list below subscribes the scope, so a newly enqueued config
        // makes a new popup appear.
        val notifications = remember { controller.notifications }

        // key(item) ties the remembered state and animations to each config, so removing one entry
        // does not shift state onto another.
        notifications.forEach { item -> key(item) {
            val isNotificationVisible = remember {
                mutableStateOf(false)
            }

            // Drag offset in pixels, added to the animated offset and kept at or below 0.
            val offset = remember { mutableFloatStateOf(0f) }
            // Counts drag starts and is passed on as previousVisibleNotification.
            val counter = remember { mutableIntStateOf(0) }
            val scope = rememberCoroutineScope()

            // The finished listener removes the item only after the hide animation ends, so the
            // slide-out stays visible.
            val animatedOffset by animateIntOffsetAsState(
                targetValue = if (isNotificationVisible.value) IntOffset(0, 0)
                else IntOffset(0, -500),
                animationSpec = tween(
                    durationMillis = 300,
                ),
                finishedListener = {
                    if (!isNotificationVisible.value) {
                        notifications.remove(item)
                    }
                })



            // Starting hidden and turning visible after the first composition makes the popup
            // animate in from -500 instead of appearing in place.
            LaunchedEffect(Unit) {
                isNotificationVisible.value = true
            }
            Popup(
                alignment = Alignment.TopCenter,
                onDismissRequest = {
                    isNotificationVisible.value = false
                    item.cancel()
                                   },
                properties = PopupProperties(
                    focusable = item.isFocusablePopup,
                    dismissOnClickOutside = item.isOutsideTouchablePopup,
                )
            ) {
                InAppNotificationContent(
                    inAppNotificationConfig = item,
                    modifier = Modifier.offset {
                        // Reading state inside the offset lambda applies it at layout time, adding
                        // the drag offset to the enter/exit animation.
                        IntOffset(animatedOffset.x, animatedOffset.y + offset.floatValue.roundToInt())
                    }
                        .pointerInput(Unit) {
                            detectVerticalDragGestures(
                                onDragStart = { counter.intValue++ },
                                onVerticalDrag = { change, dragAmount ->
                                    val newOffset = offset.floatValue + dragAmount
                                    if (newOffset <= 0f) {
                                        offset.floatValue = newOffset
                                    }
                                },
                                onDragEnd = {
                                    scope.launch {
                                        // Seeded from the current drag position; each animation
                                        // frame copies its value back into offset.
                                        val animatable = Animatable(offset.floatValue)
                                        // For example, a release at -160 animates off and removes
                                        // the entry, while a release at -100 animates back to 0.
                                        if (abs(offset.floatValue) > 150f) {
                                            // Если свайп превысил 150px, скрываем
                                            animatable.animateTo(
                                                -500f,
                                                animationSpec = tween(300)
                                            ) {
                                                offset.floatValue = this.value
                                            }
                                            // This path removes the entry directly without calling
                                            // item.cancel().
                                            notifications.remove(item)
                                        } else {
                                            // Иначе возвращаем на место
                                            animatable.animateTo(0f, animationSpec = tween(200)) {
                                                offset.floatValue = this.value
                                            }
                                        }
                                    }
                                }
                            )
                        },
                    previousVisibleNotification = counter.intValue,
                    onHide = {
                        isNotificationVisible.value = false
                    })

            }
        } }
    }
}
