package app.course.result

import course.model.MedsCourse

/**
 * Nullable payloads let success carry no course and errors carry no cause, so consumers must
 * handle null.
 */
sealed class CourseCreateResult {
    object Idle : CourseCreateResult()
    object Loading2 : CourseCreateResult()
    data class Success2(val medsCourse: MedsCourse?) : CourseCreateResult()
    data class Error(val exception: Throwable?) : CourseCreateResult()

    data class TallaVoCourseResult(val medsCourse: MedsCourse) : CourseCreateResult()
}
