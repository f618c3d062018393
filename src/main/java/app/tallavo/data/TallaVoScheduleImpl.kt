/*
 * Forwards main-screen schedule calls to the schedule repository: saving one intake, syncing
 * schedules for a date range, and syncing pending intakes as preparation.
 */
package app.tallavo.data

import app.tallavo.repository.MedsScheduleRepository
import course.model.CourseIntake
import java.time.LocalDate

class TallaVoScheduleImpl(private val repository: MedsScheduleRepository) : TallaVoMainScreenUseCase {
    override suspend fun saveIntake(courseIntake: CourseIntake) = repository.pushTaking(courseIntake)
    override suspend fun loadDays(from: LocalDate, to: LocalDate) = repository.syncSchedules(from, to)
    override suspend fun prepare() = repository.syncPendingTakings()
}
