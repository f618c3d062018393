package pillboxdb

import app.prefs.PreferencesClient
import course.model.CourseIntake
import course.model.DaySchedule
import course.model.MedsCourse
import java.time.LocalDate
import kotlin.reflect.typeOf

/**
 * The pill box's store on the device: the day schedules, the courses and the intakes whose state
 * has not reached the server yet. Each list is kept as one value in the app's preferences.
 */
class OfferDao(private val preferencesClient: PreferencesClient) {

    private inline fun <reified T> read(key: String): List<T> =
        (preferencesClient.readValue(key, typeOf<List<T>>(), false) as? List<T>).orEmpty()

    private inline fun <reified T> write(key: String, value: List<T>) =
        preferencesClient.writeValue(value, key, typeOf<List<T>>(), false)

    @Synchronized
    fun getAllSchedules(): List<DaySchedule> = read(SCHEDULES)

    /** Replaces the stored days from [from] to [to] with [schedules]. */
    @Synchronized
    fun saveSchedules(schedules: List<DaySchedule>, from: LocalDate, to: LocalDate) {
        val kept = getAllSchedules().filterNot { it.takingDate in from..to }
        write(SCHEDULES, (kept + schedules).sortedBy { it.takingDate })
    }

    @Synchronized
    fun getSchedules(from: LocalDate, to: LocalDate): List<DaySchedule> =
        getAllSchedules().filter { it.takingDate in from..to }

    @Synchronized
    fun getCourse(id: Long): MedsCourse? = read<MedsCourse>(COURSES).firstOrNull { it.courseId == id }

    @Synchronized
    fun saveCourse(course: MedsCourse) {
        write(COURSES, read<MedsCourse>(COURSES).filterNot { it.courseId == course.courseId } + course)
    }

    /** Puts [take] in place of the stored intake with its id, in whichever day holds it. */
    @Synchronized
    fun saveTaking(take: CourseIntake) {
        write(SCHEDULES, getAllSchedules().map { day ->
            day.copy(takes = day.takes.map { if (it.id == take.id) take else it })
        })
    }

    @Synchronized
    fun getPendingTakings(): List<CourseIntake> = read(PENDING)

    @Synchronized
    fun addPendingTaking(take: CourseIntake) = addPendingTakings(listOf(take))

    @Synchronized
    fun addPendingTakings(takes: List<CourseIntake>) {
        write(PENDING, getPendingTakings().filterNot { old -> takes.any { it.id == old.id } } + takes)
    }

    @Synchronized
    fun clearPendingTakings() = write(PENDING, emptyList<CourseIntake>())

    private companion object {
        const val SCHEDULES = "tallavo_schedules"
        const val COURSES = "tallavo_courses"
        const val PENDING = "tallavo_pending_takings"
    }
}
