/*
 * On each emitted value, shows the consultant typing indicator if the scope is active, the
 * fragment resumed and the controller active, then suspends eight seconds and hides it if the
 * fragment is still resumed.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * Обработчик отображения сообщения о наборе консультантом текста в чате.
 */
internal class TypingCollector(private val scope: CoroutineScope, private val controller: ChatController) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!scope.isActive) {
            return
        }
        if (controller.fragment?.get()?.isResumed() != true || !controller.isControllerActive) {
            return
        }

        controller.fragment?.get()?.showConsultTypingMessage()
        // Stored on the controller rather than locally, so the check after the delay reads
        // whatever time is recorded there at that moment.
        controller.lastConsultTypingTime = System.currentTimeMillis()
        delay(8000L)
        // скрываем индикатор, если за 8 секунд не пришло нового события набора
        if (System.currentTimeMillis() - controller.lastConsultTypingTime >= 8000L) {
            if (controller.fragment?.get()?.isResumed() == true) {
                controller.fragment?.get()?.hideConsultTypingMessage()
            }
        }
    }
}
