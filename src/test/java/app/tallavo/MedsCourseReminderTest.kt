/*
 * Exercises pill-box reminder planning against a StubServer with MedsCourseEndpoints and counts
 * the alarms held by Robolectric's shadow AlarmManager. A repository built on a plain Ktor client
 * stores a course with one intake due now and syncs its schedule. No alarm is expected with the
 * user's reminders off, and none when the WorkManager job runs with every Boolean remote flag
 * false. Two intakes scheduled directly give two alarms each. One test checks that the course edit
 * model takes the dose and units from a medicine name.
 */
package app.tallavo

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import app.config.RemoteConfig
import app.course.edit.CourseEditViewModel
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.tallavo.repository.MedsScheduleRepository
import course.model.CourseIntake
import course.model.CourseRule
import course.model.LessonStatus
import course.model.MedsCourseSending
import java.util.concurrent.Executors
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.tallavo.initializer.TallaVoWorkerStartupModule
import ru.sylalio.lanmenix.tallavo.worker.MedsTakingScheduler
import app.network.NetworkConfig
import app.notification.AlarmNotificationScheduler
import app.notification.NotificationLogRepositoryImpl
import app.obmedor.JsonConfig
import app.prefs.PreferencesClientImpl
import app.tallavo.api.MedsCourseApiClient
import app.tallavo.data.TallaVoSourceImpl
import app.tallavo.repository.TallaVoRepositoryImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pillboxdb.OfferDao
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import stubserver.MedsCourseEndpoints
import stubserver.StubServer
import tallavo.mapper.TallavoMapperModule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MedsCourseReminderTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Three SharedPreferences files back the global, user and raw stores; the reminders switch
     * that the tests flip is kept here, and the repository is given this same instance.
     */
    private val prefs = PreferencesClientImpl(
        context.getSharedPreferences("global", 0), context.getSharedPreferences("user", 0),
        context.getSharedPreferences("raw", 0), JsonConfig.createJson(),
    )
    private val log = NotificationLogRepositoryImpl(context)
    /**
     * Remote config handed to the alarm scheduler in the tests that do not bind their own flags.
     */
    private val remoteConfig = fake<RemoteConfig>()

    /**
     * Builds the real repository over a Ktor OkHttp client that points at [baseUrl], sends and
     * reads JSON and adds no extra headers; alarms go through an AlarmNotificationScheduler on the
     * test context.
     */
    private fun repository(baseUrl: String): TallaVoRepositoryImpl {
        val config = object : NetworkConfig {
            private val client = HttpClient(OkHttp) {
                install(ContentNegotiation) { json(JsonConfig.createJson()) }
                defaultRequest { url(baseUrl); contentType(ContentType.Application.Json) }
            }
            override fun headers() = emptyMap<String, String>()
            override fun httpClient() = client
            override fun createOkHttpClient() = OkHttpClient()
        }
        return TallaVoRepositoryImpl(context, OfferDao(prefs), prefs, MedsCourseApiClient(config),
            MapperStrategy(TallavoMapperModule()), AlarmNotificationScheduler(context, remoteConfig, log))
    }

    @After
    fun tearDown() = resetStartup() // stops Koin and lets the next start initialize WorkManager again

    /**
     * A course on the server with one intake due this minute, today: planning keeps intakes up to an hour past for their
     * follow-up an hour later, so with nothing stopping it the follow-up is planned, whatever the time of day.
     */
    private suspend fun storeIntakeDueNow(repository: TallaVoRepositoryImpl) {
        // Truncating to the whole minute keeps the intake time at or just before the present
        // moment, never seconds ahead of it.
        val now = LocalDateTime.now().withSecond(0).withNano(0)
        // getOrThrow makes a failed create fail the test here, rather than leaving an empty
        // schedule for the checks that follow.
        repository.createCourse(MedsCourseSending(null, null, "Aspirin", null, now.toLocalDate(), 1, CourseRule.ANY_TIME, listOf(now.toLocalTime()), "", 1, null, null, null, null)).getOrThrow()
        // Pulls the schedule for today up to tomorrow, which covers the intake just stored.
        repository.syncSchedules(now.toLocalDate(), now.toLocalDate().plusDays(1)).getOrThrow()
    }

    @Test
    fun withTheUsersRemindersOffNothingIsPlanned() = runBlocking {
        // The Context binding is the only thing this test puts in Koin; resetStartup in tearDown
        // stops it again.
        startKoin { modules(module { single<Context> { context } }) }
        StubServer(MedsCourseEndpoints()).start().use { server ->
            prefs.setRemindersEnabled(false)
            storeIntakeDueNow(repository(server.baseUrl))
            // Zero alarms: with the reminders off, neither the due intake nor its follow-up is
            // planned.
            assertEquals(0, shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
        }
    }

    /** Remote config whose flags all read [on]. */
    private fun flags(on: Boolean) = fake<RemoteConfig> { method, _ ->
        if (method.returnType == Boolean::class.javaPrimitiveType) on else null
    }

    @Test
    fun withThePillBoxSwitchedOffRemotelyTheWorkerPlansNothing() = runBlocking {
        StubServer(MedsCourseEndpoints()).start().use { server ->
            val repository = repository(server.baseUrl)
            // Koin gets the worker module plus this repository, the test context and a remote
            // config whose Boolean flags all read false, built anew for each request.
            startKoin { modules(TallaVoWorkerStartupModule().module.value, module {
                single<Context> { context }; single<MedsScheduleRepository> { repository }; factory { flags(false) }
            }) }
            // The intake is stored while the reminders are off (nothing planned yet); then they are switched on.
            prefs.setRemindersEnabled(false)
            storeIntakeDueNow(repository)
            // With the reminders on, a zero alarm count below can only come from the worker
            // honouring the remote flags.
            prefs.setRemindersEnabled(true)
            runCatching { // as the app's WorkerStartupModule does (another test may have done it already)
                // KoinWorkerFactory makes the worker take its dependencies from the Koin graph
                // just started; the single-thread executors run the work off the main thread.
                WorkManager.initialize(context, Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).setDefaultProcessName(context.packageName)
                    .setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Executors.newSingleThreadExecutor()).build())
            }
            // Asks for today's planning run; the work is found below by the scheduler's class name
            // used as its tag.
            MedsTakingScheduler.scheduleExecution(context, isScheduleTodayMeds = true)
            val work = WorkManager.getInstance(context)
            fun runs() = work.getWorkInfosByTag(MedsTakingScheduler::class.java.name).get()
            // Polls for up to 30 seconds, idling the main looper every 10 ms so that posted work
            // completes, until a tagged run has finished.
            val end = System.currentTimeMillis() + 30_000
            while (runs().none { it.state.isFinished } && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            // Exactly one run, and it succeeded: the worker did run, so zero alarms means it
            // planned nothing.
            assertEquals(listOf(WorkInfo.State.SUCCEEDED), runs().map { it.state })
            assertEquals(0, shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
        }
    }

    @Test
    fun takesWithConsecutiveIdsEachGetBothReminders() {
        // Two hours ahead keeps both intakes and their reminders in the future, whatever the time
        // of day.
        val at = LocalDateTime.now().plusHours(2).withSecond(0).withNano(0)
        fun take(id: Long, time: LocalDateTime) = CourseIntake(id, 1, "Aspirin", null, time, LessonStatus.WAITING, false, 1, 0, null, null)
        // Ids 1 and 2, half an hour apart; schedule = true asks for their alarms to be set.
        TallaVoNotificationScheduler.scheduleTakes(context, AlarmNotificationScheduler(context, remoteConfig, log), listOf(take(1, at), take(2, at.plusMinutes(30))), schedule = true)
        // Two intakes with both reminders each make four alarms, so neither intake's alarms may
        // replace the other's.
        assertEquals(4, shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
    }

    @Test
    fun dosesFoundInTheMedicineNameFillTheCourse() {
        StubServer(MedsCourseEndpoints()).start().use { server ->
            // The course form asks for the units written in the name: a known abbreviation maps onto
            // its unit, an unknown one joins the choices; the first found gives the dose.
            val viewModel = CourseEditViewModel(TallaVoSourceImpl(repository(server.baseUrl)))
            // Snapshot of the unit names before loading; toList copies the list, so later
            // additions to the model's list don't change it.
            val known = viewModel.unitNames.toList()
            var done = false
            viewModel.loadUnitOptions("Ибупрофен 200 мг, 10 капс") { done = true }
            // Waits at most 300 rounds of 10 ms, idling the main looper so that results posted
            // there arrive and the callback flips done.
            repeat(300) { if (!done) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
            // 'мг' is a known unit, so it becomes the unit with 200 as the total; 'капс' is not
            // known, so it is appended to the names.
            assertEquals(listOf("мг", 200.0, known + "капс"), listOf(viewModel.unitName, viewModel.totalUnits, viewModel.unitNames))
        }
    }
}
