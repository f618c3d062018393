/*
 * Parks currentScheduleInfo in tempScheduleInfo and clears it, then enables input and removes the
 * schedule on the fragment; HistoryLoadedHandler copies it back after history loads with the view
 * started.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.InputFieldEnableModel

internal fun ChatController.enableInputAfterHistory() {
    tempScheduleInfo = currentScheduleInfo
    currentScheduleInfo = null
    LoggerEdna.info("Включаю поле ввода в \"if (historyResult.hasThread)\"")
    val newInputFieldEnableModel = InputFieldEnableModel(true, true)
    fragment?.get()?.updateInputEnable(newInputFieldEnableModel)
    fragment?.get()?.removeSchedule(false)
}
