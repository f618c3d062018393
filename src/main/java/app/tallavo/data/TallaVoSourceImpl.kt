/*
 * Routes course-editing calls to the schedule repository one to one. getCourse loads a course,
 * while fetchCourse calls refreshCourse for the same id; creating and updating a course both send
 * a MedsCourseSending.
 */
package app.tallavo.data

import app.tallavo.repository.MedsScheduleRepository
import course.model.MedsCourseSending

class TallaVoSourceImpl(private val repository: MedsScheduleRepository) : EditCourseUseCase {
    override suspend fun getCourse(courseId: Long) = repository.loadCourse(courseId)
    override suspend fun findUnits(name: String) = repository.fetchUnits(name)
    override suspend fun createCourse(course: MedsCourseSending) = repository.createCourse(course)
    override suspend fun fetchCourse(courseId: Long) = repository.refreshCourse(courseId)
    override suspend fun updateCourse(course: MedsCourseSending) = repository.updateCourse(course)
}
