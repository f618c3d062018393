/*
 * Implements the medication schedule repository on top of a network service, a local DAO,
 * preferences and a notification scheduler. Wrapped network responses are unwrapped into Result by
 * toListResult or toSingleResult. Mappers fetched from mapperStrategy then turn the DTOs into
 * domain models, which are saved to the DAO before being returned. On failure, schedule sync and
 * course finishing return cached data, and recording a take stores it as pending so
 * syncPendingTakings can resend it later. showTakingNotifications schedules reminders only when
 * both the system permission and the reminders preference allow it.
 */
package app.tallavo.repository

import android.content.Context
import android.content.Intent
import app.obmedor.LocalDateSerializer2
import app.obmedor.LocalDateTimeSerializer2
import java.time.LocalDate
import java.time.LocalTime
import app.notification.NotificationScheduler
import org.koin.java.KoinJavaComponent.getKoin
import permissions.NotificationPermissionChecker
import pillboxdb.OfferDao
import course.model.CourseIntake
import course.model.CourseUnitOption
import course.model.DaySchedule
import course.model.LessonStatus
import course.model.MedsCourse
import course.model.MedsCourseSending
import app.tallavo.api.MedsCourseService
import app.tallavo.TallaVoNotificationScheduler
import app.prefs.PreferencesClient
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseErrorApi
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseListDataApi
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseSingleDataApi
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsCourseApi
import ru.sylalio.lanmenix.core.network.dto.tallavo.MedsCourseRequestApi
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsTakeDto
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsTakingFrequencyApi
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsTakingScheduleApi
import ru.sylalio.lanmenix.tallavo.notification.TallaVoNotificationReceiver

/**
 * All collaborators are injected through the constructor, although isNotificationsAvailable
 * resolves its Context from Koin instead of using applicationContext.
 */
internal class TallaVoRepositoryImpl(
    private val applicationContext: Context,
    private val tallaVoDbClient: OfferDao,
    private val preferencesClient: PreferencesClient,
    private val networkClient: MedsCourseService,
    private val mapperStrategy: MapperStrategy,
    private val notificationScheduler: NotificationScheduler,
) : MedsScheduleRepository {

    /**
     * Collects every take from every stored schedule and passes them with schedule = false. This
     * path does not go through isNotificationsAvailable, so it runs even when reminders are
     * switched off.
     */
    override fun rescheduleAllNotifications() {
        val scheduled = tallaVoDbClient.getAllSchedules()
            .flatMap { it.takes }
        TallaVoNotificationScheduler.scheduleTakes(applicationContext, notificationScheduler, scheduled, schedule = false)
    }

    override suspend fun syncSchedules(
        from: LocalDate,
        to: LocalDate,
    ): Result<List<DaySchedule>> {
        // The upper bound is the last day at LocalTime.MAX, so takes at any time on the `to` day
        // fall inside the requested range.
        return toListResult<MedsTakingScheduleApi>(
            networkClient.getSchedule(
                LocalDateSerializer2.toEpochMillis(from),
                LocalDateTimeSerializer2.toEpochMillis(to.atTime(LocalTime.MAX)),
            ),
        ).mapCatching { data ->
            val result = data.map {
                // Each API schedule is mapped on its own, so a single mapping exception fails the
                // whole block and sends control to recover.
                mapperStrategy
                    .getModelMapper<DaySchedule, MedsTakingScheduleApi, NetworkRepoMapper<DaySchedule, MedsTakingScheduleApi>>()
                    .map(it)
            }
            // The method returns the schedules read back from the DAO after saving, not the
            // freshly mapped list.
            tallaVoDbClient.saveSchedules(result, from, to)
            val schedules = tallaVoDbClient.getSchedules(from, to)
            // Only today's takes get reminders right away
            showTakingNotifications(
                schedules
                    .flatMap { it.takes }
                    .filter { it.takingTime.toLocalDate() == LocalDate.now() },
                fromReset = true,
            )
            // This is the block's last expression, so it becomes the success value. Any exception
            // thrown while mapping, saving or scheduling reminders above also ends in recover.
            schedules
        }.recover {
            // Falls back to the cached schedules when there are any
            tallaVoDbClient.getSchedules(from, to)
                .takeIf(List<DaySchedule>::isNotEmpty) ?: return Result.failure(it)
        }
    }

    /**
     * Returns true only when the system allows notifications and the user's reminders preference
     * is on.
     */
    override fun isNotificationsAvailable(): Boolean {
        val context = getKoin().get<Context>()

        val isNotificationsAllowed = NotificationPermissionChecker.areNotificationsEnabled(context)
        return isNotificationsAllowed && preferencesClient.isRemindersEnabled()
    }

    override fun setRemindersEnabled(enabled: Boolean) {
        preferencesClient.setRemindersEnabled(enabled)
    }

    override fun getTakings(from: LocalDate, to: LocalDate): List<DaySchedule> {
        return tallaVoDbClient.getSchedules(from, to)
    }

    /**
     * Before contacting the network, alarms are cancelled and reconciled for each take of the
     * cached course; if the course is not cached, nothing happens. Unlike refreshCourse, a network
     * failure here is returned as is, with no cache fallback.
     */
    override suspend fun loadCourse(courseId: Long): Result<MedsCourse> {
        tallaVoDbClient
            .getCourse(courseId)
            ?.takes
            ?.forEach { show ->
                scheduleAlarms(show)
            }
        return toSingleResult<MedsCourseApi>(
            networkClient.getCourse(courseId),
        ).mapCatching {
            mapperStrategy
                .getModelMapper<MedsCourse, MedsCourseApi, NetworkRepoMapper<MedsCourse, MedsCourseApi>>()
                .map(it)
                .also { course -> tallaVoDbClient.saveCourse(course) }
        }
    }

    /**
     * The server receives the take's id, the numeric code of its status and its time.
     */
    override suspend fun pushTaking(show: CourseIntake): Result<CourseIntake> {
        val response = networkClient.recordTake(
            MedsTakeDto(
                show.id,
                show.lessonStatus.code,
                show.takingTime,
            )
        )
        return toSingleResult<MedsTakingFrequencyApi>(
            response,
        ).mapCatching {
            // On success, the server's version of the take is what gets saved and returned.
            mapperStrategy
                .getModelMapper<CourseIntake, MedsTakingFrequencyApi, NetworkRepoMapper<CourseIntake, MedsTakingFrequencyApi>>()
                .map(it)
                .also { take -> tallaVoDbClient.saveTaking(take) }
        }.recover {
            // Keeps the take locally and queues it for a later sync
            tallaVoDbClient.addPendingTaking(show)
            // Because recover returns the original take, the caller gets a success even when
            // sending failed; only an exception inside recover itself would make it fail.
            tallaVoDbClient.saveTaking(show)
            show
        }
    }

    /**
     * This response is not unwrapped through toSingleResult. A missing unit becomes an empty
     * string and a missing volume becomes 0.0.
     */
    override suspend fun fetchUnits(name: String): Result<List<CourseUnitOption>> {
        return networkClient.getDrugUnits(name).mapCatching {
            it.data.map { unit ->
                CourseUnitOption(unit.unit ?: "", unit.volume ?: 0.0)
            }
        }
    }

    /**
     * The request model goes out through a RepoNetworkMapper (mapDto), and the response comes back
     * through a NetworkRepoMapper before being cached.
     */
    override suspend fun createCourse(course: MedsCourseSending): Result<MedsCourse> {
        return toSingleResult<MedsCourseApi>(
            networkClient.createCourse(
                mapperStrategy
                    .getModelMapper<MedsCourseSending, MedsCourseRequestApi, RepoNetworkMapper<MedsCourseSending, MedsCourseRequestApi>>()
                    .mapDto(course),
            ),
        ).mapCatching {
            mapperStrategy
                .getModelMapper<MedsCourse, MedsCourseApi, NetworkRepoMapper<MedsCourse, MedsCourseApi>>()
                .map(it)
                .also { saved -> tallaVoDbClient.saveCourse(saved) }
        }
    }

    /**
     * A course without an id is sent with id 0L; otherwise the flow matches createCourse.
     */
    override suspend fun updateCourse(course: MedsCourseSending): Result<MedsCourse> {
        return toSingleResult<MedsCourseApi>(
            networkClient.updateCourse(
                course.courseId ?: 0L,
                mapperStrategy
                    .getModelMapper<MedsCourseSending, MedsCourseRequestApi, RepoNetworkMapper<MedsCourseSending, MedsCourseRequestApi>>()
                    .mapDto(course),
            ),
        ).mapCatching {
            mapperStrategy
                .getModelMapper<MedsCourse, MedsCourseApi, NetworkRepoMapper<MedsCourse, MedsCourseApi>>()
                .map(it)
                .also { saved -> tallaVoDbClient.saveCourse(saved) }
        }
    }

    /**
     * Pending takes are resent one at a time. A take counts as sent whenever recordTake returns a
     * successful Result, whatever the body contains.
     */
    override suspend fun syncPendingTakings() {
        val unsynced = tallaVoDbClient.getPendingTakings()
        // Takes that fail to send stay pending for the next sync
        val stateTakes = unsynced
            .mapNotNull { show ->
                networkClient.recordTake(
                    MedsTakeDto(
                        show.id,
                        show.lessonStatus.code,
                        show.takingTime,
                    )
                )
                    .takeIf { it.isFailure }
                    ?.let { show }
            }

        // The whole pending list is replaced. For example, with three pending takes of which one
        // fails, the list is cleared and only that one take is added back.
        tallaVoDbClient.clearPendingTakings()
        tallaVoDbClient.addPendingTakings(stateTakes)
    }

    /**
     * Calls the finish endpoint and caches the returned course. On failure it returns the cached
     * course if there is one, or else the original error.
     */
    override suspend fun refreshCourse(courseId: Long): Result<MedsCourse> {
        return toSingleResult<MedsCourseApi>(
            networkClient.finishCourse(courseId),
        ).mapCatching {
            mapperStrategy
                .getModelMapper<MedsCourse, MedsCourseApi, NetworkRepoMapper<MedsCourse, MedsCourseApi>>()
                .map(it)
                .also { course -> tallaVoDbClient.saveCourse(course) }
        }.recover {
            tallaVoDbClient.getCourse(courseId) ?: return Result.failure(it)
        }
    }

    override fun showTakingNotifications(
        takings: List<CourseIntake>,
        fromReset: Boolean,
    ) {
        // Exits without touching any alarm when notifications are unavailable.
        if (isNotificationsAvailable().not()) {
            return
        }
        TallaVoNotificationScheduler.scheduleTakes(
            applicationContext,
            notificationScheduler,
            takings,
            schedule = fromReset,
        )
    }

    // Cancels the take's reminders and reschedules today's takes if another waiting one shares its time
    private fun scheduleAlarms(show: CourseIntake) {
        // Both ids are cancelled because a take may hold two reminders, one under its id and one
        // under its follow-up id; ids above Int range are truncated by toInt.
        notificationScheduler
            .cancelById(
                notificationId = show.id.toInt(),
                intent = Intent(applicationContext, TallaVoNotificationReceiver::class.java),
            )
        notificationScheduler
            .cancelById(
                notificationId = TallaVoNotificationScheduler.getSecondaryId(show.id).toInt(),
                intent = Intent(applicationContext, TallaVoNotificationReceiver::class.java),
            )
        // Only today's takes are considered, and the take being cancelled is left out.
        val scheduled = tallaVoDbClient.getSchedules(LocalDate.now(), LocalDate.now())
            .flatMap { it.takes }
            .filterNot {
                it.id == show.id
            }
        val currentTime = show.takingTime.toLocalTime()
        // For example, if the cancelled take is at 08:00 and another WAITING take is also at
        // 08:00, every remaining take of today is passed on, not just the matching one. If no such
        // take exists, the method stops after cancelling.
        if (scheduled.none {
                it.lessonStatus == LessonStatus.WAITING && it.takingTime.toLocalTime() == currentTime
            }
        ) {
            return
        }
        showTakingNotifications(scheduled, fromReset = true)
    }

    /**
     * Returns success when data is present. Otherwise it fails with the converted API error, or
     * with IllegalStateException when data and error are both null. A transport failure passes
     * through unchanged.
     */
    private fun <T : NetworkModel> toListResult(
        result: Result<BaseListDataApi<T, BaseErrorApi>>,
    ): Result<List<T>> {
        return result.fold(
            onSuccess = { response ->
                response.data?.let(Result.Companion::success)
                    ?: Result.failure(
                        exception = response.error?.toException()
                            ?: IllegalStateException("Data & error null"),
                    )
            },
            onFailure = {
                Result.failure(it)
            },
        )
    }

    /**
     * Uses the same rules as toListResult, but for responses that carry a single item.
     */
    private fun <T : NetworkModel> toSingleResult(
        result: Result<BaseSingleDataApi<T, BaseErrorApi>>,
    ): Result<T> {
        return result.fold(
            onSuccess = { response ->
                response.data?.let(Result.Companion::success)
                    ?: Result.failure(
                        exception = response.error?.toException()
                            ?: IllegalStateException("Data & error null"),
                    )
            },
            onFailure = {
                Result.failure(it)
            },
        )
    }
}
