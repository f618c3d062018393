/*
 * Acts as a coroutine exception handler for history loading, routing any uncaught failure to
 * handleHistoryLoadError with its controller and callback.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.transport.HistoryLoader

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadHistoryExceptionHandler(
    private val controller: ChatController,
    private val callback: HistoryLoader.HistoryLoadingCallback?,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A fresh scope on the Main dispatcher runs the handler, since it updates the fragment's
        // views.
        CoroutineScope(Dispatchers.Main).launch {
            handleHistoryLoadError(exception, controller, callback)
        }
    }
}
