package app.tallavo.data

import app.tallavo.repository.MedsScheduleRepository
import course.model.CourseIntake
import java.time.LocalDate

/**
 * Every member forwards to the shared MedsScheduleRepository without changing arguments or
 * results.
 */
class TallaVoScheduleImpl(private val repository: MedsScheduleRepository) : TallaVoMainScreenUseCase {
    override suspend fun saveSchedule(schedule: CourseIntake) = repository.saveSchedule(schedule)
    override suspend fun getDosesBetween(startDate: LocalDate, endDate: LocalDate) = repository.getDosesBetween(startDate, endDate)
    override suspend fun syncNotifications() = repository.syncNotifications()
}
