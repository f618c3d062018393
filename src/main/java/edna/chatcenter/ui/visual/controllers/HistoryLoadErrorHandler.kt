/*
 * Logs a history load failure; with a started view it hides progress, updates the welcome screen
 * and posts the error, otherwise it only answers the callback.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.transport.HistoryLoader
import edna.chatcenter.core.transport.TransportException

internal fun handleHistoryLoadError(
    throwable: Throwable,
    controller: ChatController,
    callback: HistoryLoader.HistoryLoadingCallback?,
) {
    LoggerEdna.error("Произошла ошибка при загрузке истории: ${throwable.message}")
    if (controller.fragment != null && controller.isViewStarted()) {
        controller.fragment?.get()?.hideProgressBar()
        controller.fragment?.get()?.showWelcomeScreen(controller.isNeedToShowWelcome ())
        callback?.onLoaded(listOf())
        controller.chatUpdateProcessor.postError(TransportException(throwable.message))
    } else {
        // Either branch passes an empty list, so callers waiting on the callback are released.
        callback?.onLoaded(listOf())
    }
}
