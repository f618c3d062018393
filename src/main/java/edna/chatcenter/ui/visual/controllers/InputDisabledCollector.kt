/*
 * Applies input-blocking flags. When the view is started and the controller is active, it stores
 * the flag on the controller. Then, on the main thread, it builds a new enable model and passes it
 * to the fragment for both the input field and the availability message. Unlike the other
 * collectors here, it checks no coroutine scope.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.InputFieldEnableModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class InputDisabledCollector(
    private val controller: ChatController,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!controller.isViewStarted || !controller.isControllerActive) return
        
        // Stored before the thread switch, so updateChatAvailabilityMessage below reads this
        // emission's flag.
        controller.isInputDisabled = value
        
        withContext(Dispatchers.Main) {
            val disabledUserInput = value
            // The existing model only acts as an upper bound: field enabled, button disabled and
            // value false give field true and button false; value true disables both; with no
            // model, both become !value.
            val newEnableModel =
                controller.enableModel?.copy(
                    isEnabledInputField = controller.enableModel?.isEnabledInputField == true && !disabledUserInput,
                    isEnabledSendButton = controller.enableModel?.isEnabledSendButton == true && !disabledUserInput,
                ) ?: InputFieldEnableModel(!disabledUserInput, !disabledUserInput)
            
            LoggerEdna.info("Проверка блока инпута в  \"subscribeToDisableInput(...)\"")
            
            controller.fragment?.get()?.run {
                updateInputEnable(newEnableModel)
            }
            
            controller.fragment?.get()?.run {
                updateChatAvailabilityMessage(newEnableModel, controller.isInputDisabled)
            }
        }
    }
}
