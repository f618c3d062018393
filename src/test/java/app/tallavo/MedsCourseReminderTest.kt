package app.tallavo

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import app.config.RemoteConfig
import app.course.edit.CourseEditViewModel
import androidx.work.Configuration
import androidx.work.WorkManager
import app.tallavo.repository.MedsScheduleRepository
import course.model.CourseRule
import course.model.MedsCourseSending
import java.util.concurrent.Executors
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.tallavo.initializer.TallaVoWorkerStartupModule
import ru.sylalio.lanmenix.tallavo.worker.MedsTakingScheduler
import app.course.result.CourseCreateResult
import app.network.NetworkConfig
import app.notification.AlarmNotificationScheduler
import app.notification.NotificationLogRepositoryImpl
import app.obmedor.JsonConfig
import app.prefs.PreferencesClientImpl
import app.push.status.PushStatus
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
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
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
    private val prefs = PreferencesClientImpl(
        context.getSharedPreferences("global", 0), context.getSharedPreferences("user", 0),
        context.getSharedPreferences("raw", 0), JsonConfig.createJson(),
    )
    private val log = NotificationLogRepositoryImpl(context)
    private val remoteConfig = fake<RemoteConfig>()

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

    @Test
    fun savedCourseGetsItsIntakeReminders() = runBlocking {
        val at = LocalTime.now().plusMinutes(2).withSecond(0).withNano(0)
        assumeTrue(at > LocalTime.now()) // the intake must fall later today
        startKoin { modules(module { single<Context> { context } }) }
        StubServer(MedsCourseEndpoints()).start().use { server ->
            val repository = repository(server.baseUrl)
            val viewModel = CourseEditViewModel(TallaVoSourceImpl(repository)).apply {
                courseName = "Aspirin"; startDate = LocalDate.now(); cost = 1.0; rate = 10.0; title = "шт"; periodIndex = 3; weeksTotal = 1
                takingTimes.add(at)
            }
            assertTrue(viewModel.canSave())
            viewModel.saveCourse("Aspirin", "", isUpdate = false)
            repeat(500) {
                if (viewModel.uiEvents.value is CourseCreateResult.Success2) return@repeat
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
            }
            val course = (viewModel.uiEvents.value as CourseCreateResult.Success2).medsCourse!!
            assertEquals(listOf("Aspirin", "3 intakes"), listOf(course.name, "${course.takes.size} intakes"))

            // With the user's reminders off nothing is scheduled; switched on, today's intake gets
            // its reminder and the follow-up an hour later.
            val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
            prefs.setRemindersEnabled(false)
            repository.syncSchedules(LocalDate.now(), LocalDate.now().plusDays(1)).getOrThrow()
            assertEquals(0, alarms.scheduledAlarms.size)
            prefs.setRemindersEnabled(true)
            val days = repository.syncSchedules(LocalDate.now(), LocalDate.now().plusDays(1)).getOrThrow()
            assertEquals(2, days.size)
            val today = LocalDateTime.of(LocalDate.now(), at)
            assertEquals(listOf(today, today.plusHours(1)).map { it.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() },
                alarms.scheduledAlarms.map { it.triggerAtTime }.sorted())
            assertEquals(listOf(PushStatus.SCHEDULED, PushStatus.SCHEDULED), log.getAll().map { it.status })
        }
    }

    /** Remote config whose flags all read [on]. */
    private fun flags(on: Boolean) = fake<RemoteConfig> { method, _ ->
        if (method.returnType == Boolean::class.javaPrimitiveType) on else null
    }

    @Test
    fun workerReplansStoredIntakesAfterReboot() = runBlocking {
        val at = LocalTime.now().plusMinutes(2).withSecond(0).withNano(0)
        assumeTrue(at > LocalTime.now())
        StubServer(MedsCourseEndpoints()).start().use { server ->
            val repository = repository(server.baseUrl)
            var pillBoxOn = true
            startKoin { modules(TallaVoWorkerStartupModule().module.value, module {
                single<Context> { context }; single<MedsScheduleRepository> { repository }; factory { flags(pillBoxOn) }
            }) }
            prefs.setRemindersEnabled(true)
            repository.createCourse(MedsCourseSending(null, null, "Aspirin", null, LocalDate.now(), 1, CourseRule.ANY_TIME, listOf(at), "", 1, null, null, null, null)).getOrThrow()
            repository.syncSchedules(LocalDate.now(), LocalDate.now().plusDays(1)).getOrThrow()

            // A reboot drops the alarms and the log; the worker (through the app's Koin worker factory) plans them again from the stored schedule.
            val alarmManager = context.getSystemService(AlarmManager::class.java)!!
            val alarms = shadowOf(alarmManager)
            fun reboot() { alarms.scheduledAlarms.forEach { alarmManager.cancel(it.operation!!) }; log.clear() }
            reboot()
            runCatching { // as the app's WorkerStartupModule does (another test may have done it already)
                WorkManager.initialize(context, Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).setDefaultProcessName(context.packageName)
                    .setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Executors.newSingleThreadExecutor()).build())
            }
            fun runWorker() {
                MedsTakingScheduler.scheduleExecution(context, isScheduleTodayMeds = true)
                val work = WorkManager.getInstance(context)
                repeat(300) { if (!work.getWorkInfosByTag(MedsTakingScheduler::class.java.name).get().all { it.state.isFinished }) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
                work.pruneWork().result.get()
            }
            runWorker()
            assertEquals(2, alarms.scheduledAlarms.size)

            // With the pill box switched off remotely the worker plans nothing.
            reboot()
            pillBoxOn = false
            runWorker()
            assertEquals(0, alarms.scheduledAlarms.size)
        }
    }

    @Test
    fun dosesFoundInTheMedicineNameFillTheCourse() {
        StubServer(MedsCourseEndpoints()).start().use { server ->
            // The course form asks for the units written in the name: a known abbreviation maps onto
            // its unit, an unknown one joins the choices; the first found gives the dose.
            val viewModel = CourseEditViewModel(TallaVoSourceImpl(repository(server.baseUrl)))
            val known = viewModel.unitNames.toList()
            var done = false
            viewModel.loadTeachersByName("Ибупрофен 200 мг, 10 капс") { done = true }
            repeat(300) { if (!done) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
            assertEquals(listOf("мг", 200.0, known + "капс"), listOf(viewModel.title, viewModel.rate, viewModel.unitNames))
        }
    }
}
