/*
 * Declares the pill box's data operations. Suspending calls return Result for course and intake
 * work, while plain calls cover local schedules, reminder settings and notifications.
 */
package app.tallavo.repository

import course.model.CourseIntake
import course.model.CourseUnitOption
import course.model.DaySchedule
import course.model.MedsCourse
import course.model.MedsCourseSending
import java.time.LocalDate

/** The pill box's courses and intake schedule, from the server and the device; TallaVoRepositoryImpl implements it. */
interface MedsScheduleRepository {
    fun rescheduleAllNotifications()

    /**
     * Unlike getTakings, this suspends and wraps its list in Result, so a failure reaches the
     * caller as a value rather than as an empty list.
     */
    suspend fun syncSchedules(from: LocalDate, to: LocalDate): Result<List<DaySchedule>>

    fun isNotificationsAvailable(): Boolean

    fun setRemindersEnabled(enabled: Boolean)

    fun getTakings(from: LocalDate, to: LocalDate): List<DaySchedule>

    suspend fun loadCourse(courseId: Long): Result<MedsCourse>

    suspend fun pushTaking(show: CourseIntake): Result<CourseIntake>

    suspend fun fetchUnits(name: String): Result<List<CourseUnitOption>>

    suspend fun createCourse(course: MedsCourseSending): Result<MedsCourse>

    suspend fun updateCourse(course: MedsCourseSending): Result<MedsCourse>

    suspend fun syncPendingTakings()

    suspend fun refreshCourse(courseId: Long): Result<MedsCourse>

    fun showTakingNotifications(takings: List<CourseIntake>, fromReset: Boolean)
}
