package app.course.edit

import app.course.result.CourseCreateResult
import kotlinx.coroutines.flow.FlowCollector

// Forwards every emitted state to the fragment for rendering.
internal class StateCollector(
    private val owner: TallaVoEditCourseFragment,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The unchecked cast throws ClassCastException if the flow emits anything other than a
        // CourseCreateResult, null included.
        owner.renderViewState(value as CourseCreateResult)
    }
}
