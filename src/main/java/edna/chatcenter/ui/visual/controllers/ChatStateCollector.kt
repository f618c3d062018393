/*
 * Drives the chat screen from chat state events. Each event first passes activity checks and a
 * demo-mode shortcut, then a probe that the backend and datastore APIs can be resolved. After that
 * it may show a loader, report a timeout message, or act on specific states. Device registration
 * refreshes the menu and sends device info over the websocket. A received client info answer moves
 * the state to history loading and starts loading messages. UI calls run on Dispatchers.Main and
 * the websocket send on Dispatchers.IO.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.rest.queries.BackendApi
import edna.chatcenter.core.rest.queries.DatastoreApi
import edna.chatcenter.core.state.ChatStateEnum
import edna.chatcenter.core.state.ChatStateEvent
import edna.chatcenter.core.transport.TransportException
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.fragments.ChatFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class ChatStateCollector(
    private val chatController: ChatController,
    private val scope: CoroutineScope,
) : FlowCollector<ChatStateEvent> {

    override suspend fun emit(event: ChatStateEvent) {
        // Enum comparison uses declaration order, so this and the range checks below depend on how
        // ChatStateEnum is ordered.
        val isRegistered = event.state >= ChatStateEnum.DEVICE_REGISTERED
        val isCloseScheduled = chatController.chatState.isWebSocketCloseScheduled
        // Events at or past device registration are ignored once a websocket close is scheduled.
        // Earlier states still pass.
        val shouldSkip = !chatController.isControllerActive || !scope.isActive ||
            (isRegistered && isCloseScheduled)

        if (shouldSkip) return

        // In demo mode, any state that is not the last observable one jumps straight to
        // HISTORY_LOADED. No loader or timeout handling runs for it.
        if (chatController.demoModeProvider.isDemoModeEnabled()) {
            if (!event.state.isLastObservableState) {
                chatController.chatState.changeState(ChatStateEnum.HISTORY_LOADED)
                return
            }
        }

        LoggerEdna.info("ChatState name: ${event.state.name}, isTimeout: ${event.isTimeout}")

        // Resolving the APIs fails while the library is not initialised
        try {
            // Reading each delegated value with ::class forces the delegate to resolve, so a
            // resolution failure surfaces inside this try.
            val backendApi by BackendApi.instance()
            val datastoreApi by DatastoreApi.instance()
            backendApi::class
            datastoreApi::class
        } catch (e: Exception) {
            val exception = TransportException(chatController.appContext.getString(R.string.ecc_errors_library_not_init))
            chatController.chatUpdateProcessor.postError(exception)
            return
        }

        val fragment = chatController.fragment?.get()
        // The loader appears only for non-timeout, intermediate states, and only when a fragment
        // exists and its error view is not shown.
        val shouldShowLoader = !event.isTimeout &&
            !event.state.isLastObservableState &&
            fragment != null &&
            fragment.isErrorViewNotVisible()
        if (shouldShowLoader) {
            withContext(Dispatchers.Main) {
                chatController.showLoadingView()
            }
        }

        // A timeout on an intermediate state shows a message and stops here, so the state-specific
        // handling below is skipped.
        val shouldHandleTimeout = event.isTimeout &&
            !event.state.isLastObservableState &&
            chatController.isViewStarted()
        if (shouldHandleTimeout) {
            val text = when {
                // States strictly between LOGGING_IN and REGISTERING_DEVICE report that settings
                // were not loaded. States from START_HISTORY_LOADING up to, but not including,
                // HISTORY_LOADED report a history load error.
                event.state > ChatStateEnum.LOGGING_IN &&
                    event.state < ChatStateEnum.REGISTERING_DEVICE &&
                    chatController.fragment != null ->
                    chatController.appContext.getString(R.string.ecc_settings_not_loaded)

                event.state >= ChatStateEnum.START_HISTORY_LOADING &&
                    event.state < ChatStateEnum.HISTORY_LOADED &&
                    chatController.fragment != null ->
                    chatController.appContext.getString(R.string.ecc_error_when_history_load)

                else -> {
                    // Uses the fragment's timeout text, or a hard-coded fallback when no fragment
                    // is available, and appends the current chat state name.
                    val fragmentMessage = chatController.fragment?.get()
                        ?.getString(R.string.ecc_alert_timeout_message)
                        ?: "Превышен интервал ожидания для запроса"
                    "$fragmentMessage (${chatController.chatState.currentState})"
                }
            }

            withContext(Dispatchers.Main) {
                chatController.showMessage(text)
            }
            return
        }

        when (event.state) {
            ChatStateEnum.DEVICE_REGISTERED -> {
                // A scheduled logout skips the menu refresh and the device info send.
                if (chatController.chatState.isLogoutScheduled) {
                    return
                }

                withContext(Dispatchers.Main) {
                    chatController.refreshOptionMenu()
                }

                val websocketTransport by WebsocketTransport.instance()
                val forceRegistration = WebsocketTransport.isForceRegistration
                // Forced registration sends true only when no live ChatFragment instance is
                // started. For example, forceRegistration true with one started fragment sends
                // false.
                val hasAnyStartedFragments = ChatFragment.instances.any { weakRef ->
                    weakRef.get()?.isStarted() == true
                }
                val shouldSendDeviceInfo = forceRegistration && !hasAnyStartedFragments
                withContext(Dispatchers.IO) {
                    websocketTransport?.sendDeviceInfo(shouldSendDeviceInfo)
                }
            }
            // Advancing the state before calling callLoadMessagesState keeps the state consistent
            // with the load being started.
            ChatStateEnum.CLIENT_INFO_ANSWER_RECEIVED -> {
                chatController.chatState.changeState(ChatStateEnum.START_HISTORY_LOADING)
                chatController.callLoadMessagesState()
            }
            else -> Unit
        }
    }
}
