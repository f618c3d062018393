/*
 * Marks each successfully sent survey as sent and clears the controller's active survey, but only
 * while the view is started, the controller is active and the scope is alive.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.FlowCollector
import edna.chatcenter.core.extensions.withMainContext
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.Survey

internal class SurveySendSuccessCollector(private val controller: ChatController, private val scope: CoroutineScope) : FlowCollector<Survey> {
    override suspend fun emit(value: Survey) {
        if (controller.isViewStarted() && controller.isControllerActive && scope.isActive) {
            // Both updates run on the main context; an exception is logged, not rethrown, so emit
            // returns normally and collection continues.
            withMainContext {
                try {
                    controller.setSurveyStateSent(value)
                    controller.resetActiveSurvey()
                } catch (t: Exception) {
                    LoggerEdna.error("subscribeToSurveySendSuccess ", t)
                }
            }
        }
    }
}
