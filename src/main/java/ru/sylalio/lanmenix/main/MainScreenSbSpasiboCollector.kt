/*
 * Reacts to block events from a flow. ShowMessage shows an in-app notification whose texts come
 * from the action's string resources, resolved through context. ShowSbSpasiboSheet pushes a bottom
 * sheet onto the router. ShowSnackbarFallback hands a fallback action to screenHost.runOnce. Idle
 * and null events do nothing.
 */
package ru.sylalio.lanmenix.main

import android.content.Context
import analytics4.AnalyticsManager
import inappnotification2.InAppNotificationController
import kotlinx.coroutines.flow.FlowCollector
import events.EventWrapper
import blocks.BlockEvent
import host.ScreenHost
import ru.sylalio.lanmenix.main.garlavik.SbSpasiboBottomSheetScreen
import zenvaza.Router
import navigation.compose.Screen

class MainScreenSbSpasiboCollector(
    private val context: Context,
    private val screenHost: ScreenHost,
    private val router: Router<Screen>,
    private val analytics: AnalyticsManager,
    private val notifications: InAppNotificationController
) : FlowCollector<EventWrapper<BlockEvent>?> {

    override suspend fun emit(value: EventWrapper<BlockEvent>?) {
        handleState(value)
    }

    private fun handleState(event: EventWrapper<BlockEvent>?) {
        // If the event or its content is null, the method returns early.
        when (val action = event?.content ?: return) {
            is BlockEvent.ShowMessage -> {
                // title and text are resource ids, so they are resolved to strings here before
                // MainScreen.showNotification is called.
                MainScreen.showNotification(
                    screen = screenHost,
                    analyticsManager = analytics,
                    title = context.getString(action.title),
                    subtitle = context.getString(action.text),
                    notifications = notifications
                )
            }
            // The sheet is pushed only when the router is empty, so a repeat event does not stack
            // a second sheet on this router.
            BlockEvent.ShowSbSpasiboSheet -> if (router.isEmpty()) {
                router.push(SbSpasiboBottomSheetScreen())
            }
            BlockEvent.Idle -> Unit
            // A ShowMessageSnackbarFallbackAction is built with notifications and context and
            // passed to screenHost.runOnce, not run directly here.
            BlockEvent.ShowSnackbarFallback -> screenHost.runOnce(
                ShowMessageSnackbarFallbackAction(
                    notifications,
                    context
                )
            )
        }
    }
}
