/*
 * Handles transport errors only while the view is started: a send-message failure after the client
 * info answer marks the message failed, network errors show a configured error text, and other
 * errors show their own message if the fragment is resumed.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.flow.FlowCollector
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.state.ChatStateEnum
import edna.chatcenter.core.transport.NetworkException
import edna.chatcenter.core.transport.TransportException
import edna.chatcenter.ui.visual.uiStyle.getFlows

/**
 * Обработчик ошибок от транспорта.
 */
internal class TransportExceptionCollector(private val controller: ChatController) : FlowCollector<TransportException> {
    override suspend fun emit(value: TransportException) {
        if (controller.isViewStarted()) {
            // This case needs both that state and SEND_MESSAGE in the message; without a
            // correlation id no message can be marked, and nothing is logged.
            if (controller.chatState.getCurrentState() == ChatStateEnum.CLIENT_INFO_ANSWER_RECEIVED && value.message?.contains("SEND_MESSAGE") == true) {
                if (!value.correlationId.isNullOrBlank()) {
                    controller.fragment?.get()?.setMessageState(value.correlationId, null, MessageStatus.FAILED)
                }
            } else {
                if (value is NetworkException) {
                    // The network error text is a string resource id taken from the chat flow's
                    // error screen settings.
                    val errorOptions = getFlows(controller.appContext).chatFlow.errorScreenMessage
                    controller.fragment?.get()?.showErrorView(controller.appContext.getString(errorOptions.networkErrorText))
                } else if (controller.fragment?.get()?.isResumed() == true) {
                    controller.fragment?.get()?.showErrorView(value.message)
                }
                // Every error outside the send-failure case is logged, even when no error view was
                // shown.
                LoggerEdna.error("subscribeToTransportException ", value)
            }
        }
    }
}
