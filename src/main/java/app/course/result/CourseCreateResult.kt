/*
 * The closed set of course-creation outcomes: idle, loading, success or error, plus
 * TallaVoCourseResult, whose course cannot be null, unlike the one in Success.
 */
package app.course.result

import course.model.MedsCourse

sealed class CourseCreateResult {
    object Idle : CourseCreateResult()
    object Loading : CourseCreateResult()
    data class Success(val medsCourse: MedsCourse?) : CourseCreateResult()
    data class Error(val exception: Throwable?) : CourseCreateResult()

    data class TallaVoCourseResult(val medsCourse: MedsCourse) : CourseCreateResult()
}
